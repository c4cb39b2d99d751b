/*
 * Wraps a native lemmatiser. open selects a language and loads its data, lemmatize sends the
 * sentence bytes to native code and parses the returned text into tokens, and close frees the
 * native state. The native libraries are loaded once when the class initialises, in the listed
 * order. The field result keeps the raw output of the latest lemmatize call.
 */
package mireza.lemma;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MireZaLemma {
    static {
        System.loadLibrary ("stlport_shared");
        System.loadLibrary ("huffman");
        System.loadLibrary ("cmph");
        System.loadLibrary ("jma2");
        System.loadLibrary ("nltk2");
        System.loadLibrary ("icu");
        System.loadLibrary ("diolemma2");
    }
    
    private native boolean lemmaInit(String inifile, String dbconv, int langcode);
    private native void lemmaRelease();
    private native byte[] getLemma(byte[] buffer);

    private String result;
    
    /**
     * A non-static inner class, so each token is created through a MireZaLemma instance.
     */
    public class LemmaToken {
        private int index;
        private String surface;
        private String lemma;
        private String pos;
        
        public LemmaToken(Integer index, String surface, String baseForm, String pos) {
            this.index = index;
            this.surface = surface;
            // remove combine footnote from lemma. - ex> book¹ book²
            this.lemma = baseForm.matches("^.*[¹²³⁴⁵⁶⁷⁸]$")?baseForm.substring(0, baseForm.length()-1):baseForm;
            this.pos = pos;
        }

        public int getIndex() {
            return index;
        }

        public String getSurface() {
            return surface;
        }

        public String getLemma() {
            return lemma;
        }

        public String getPos() {
            return pos;
        }
        
    }

    /**
     * Language enum values map to native codes 0 to 19; any other value falls back to 5, the code
     * used for ENGLISH. Returns whatever the native initialisation reports.
     */
    public boolean open(String inifile, String dbconv, LemmaLanguage eLangCode) {
        int langcode;
        switch (eLangCode) {
        case KOREAN:
            langcode = 0;
            break;
        case JAPANESE:
            langcode = 1;
            break;
        case CHINESE:
            langcode = 2;
            break;
        case DANISH:
            langcode = 3;
            break;
        case DUTCH:
            langcode = 4;
            break;
        case ENGLISH:
            langcode = 5;
            break;
        case FINNISH:
            langcode = 6;
            break;
        case FRENCH:
            langcode = 7;
            break;
        case GERMAN:
            langcode = 8;
            break;
        case GREEK:
            langcode = 9;
            break;
        case INDONESIAN:
            langcode = 10;
            break;
        case ITALIAN:
            langcode = 11;
            break;
        case NORWEGIAN:
            langcode = 12;
            break;
        case POLISH:
            langcode = 13;
            break;
        case PORTUGUESE:
            langcode = 14;
            break;
        case RUSSIAN:
            langcode = 15;
            break;
        case SPANISH:
            langcode = 16;
            break;
        case SWEDISH:
            langcode = 17;
            break;
        case TURKISH:
            langcode = 18;
            break;
        case UKRAINIAN:
            langcode = 19;
            break;
        default:
            langcode = 5;
        }
        return lemmaInit(inifile, dbconv, langcode);
    }

    public void close() {
        lemmaRelease();
    }

    public List<LemmaToken> lemmatize(String sent) {
        // getBytes here and new String below both use the platform default charset, so the text
        // sent and the text received are in that charset.
        byte[] buffer = sent.getBytes();
        byte[] newBuff = getLemma(buffer);
        // A null native result becomes the text No result, which has no tabs, so parse logs it and
        // returns an empty list.
        if (newBuff == null)
            result = "No result";
        else
            result = new String(newBuff);
            
        return parse(result);
    }

    /**
     * Expects one token per line with four tab-separated fields: index, surface, base form and
     * part of speech. Lines with any other field count, or with a non-numeric index, are logged
     * and skipped, so the list can be shorter than the number of lines. For example, the fields 2,
     * books, book and N give a token with index 2 and lemma book.
     */
    private List<LemmaToken> parse(String result) {
        List<LemmaToken> listLemTok = new ArrayList<LemmaToken>();
        // trim first drops leading and trailing newlines, so empty lines at the edges are not
        // logged as short tokens.
        String[] tokens = result.trim().split("\n");
        
        for (int i = 0; i < tokens.length; i++) {
            String[] attrs = tokens[i].split("\t");
            
            if (attrs.length == 4) {
                try {
                    listLemTok.add(new LemmaToken(Integer.parseInt(attrs[0]), attrs[1], attrs[2], attrs[3]));
                } catch (NumberFormatException e) {
                    Log.w("MireZaLemma", "lemma index is not NumberFormatted. :: "+tokens[i]);
                    Log.w("MireZaLemma", e.getMessage());
                }
            } else {
                Log.w("MireZaLemma", "lack of token entries. :: "+tokens[i]);
            }
        }
        return listLemTok;
    }
}
