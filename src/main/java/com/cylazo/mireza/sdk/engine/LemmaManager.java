package com.cylazo.mireza.sdk.engine;

import mireza.lemma.MireZaLemma;
import mireza.lemma.LemmaLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LemmaManager {
    private static final LemmaLanguage LEMMA_MAX = null;
    
    private static final String LEMMA_ICU_DATA_FILE = "icudt52l.dat";
    private String mLemmaDBPathRoot = null;
    
    private HashMap<LemmaLanguage, String> mLemmaLanguageDBpath = new HashMap<LemmaLanguage, String>();

    private MireZaLemma mLemma = null;
    private LemmaItem mLemmaItem = new LemmaItem();
    
    /**
     * the contents of result of Lemma for each MireZaSDKType.Languages
     *
     */
    class LemmaItem {
        /** The current searched keyword to be needed checking for getting lemma list of dictionary result */
        private String mKeyword = null;
        /** the lemma result of keyword */
        private HashMap<String, ArrayList<String>> mResultList = new HashMap<String, ArrayList<String>>();
        
        public void setResultList (String keyword, String srcEnLang, ArrayList<String> result) {
            if (mResultList == null) 
                mResultList = new HashMap<String, ArrayList<String>>();
            
            // A new keyword discards the stored results for every language. A repeated keyword
            // adds or replaces only that language's entry.
            if((mKeyword != null) && (!mKeyword.equals(keyword)))
                mResultList.clear();
            
            mKeyword = keyword;
            mResultList.put(srcEnLang, result);
        }
        
        public String getKeyword () {
            return mKeyword;
        }
        
        public ArrayList<String> getResult(String sdkTypeLanguage) {
            if (mResultList == null) 
                mResultList = new HashMap<String, ArrayList<String>>();
            
            return mResultList.get(sdkTypeLanguage);
        }
    }
    
    /**
     * Constructs lemma information to get lemma feature
     * @param root the root path of lemma DB
     * @param languages DB list set by MireZaSDKType.Languages
     */
    public LemmaManager (String root, HashMap<MireZaSDKType.Languages, String> languages) {
        mLemmaDBPathRoot = null;
        
        if (mLemmaLanguageDBpath == null)
            mLemmaLanguageDBpath = new HashMap<LemmaLanguage, String>();
        else 
            mLemmaLanguageDBpath.clear();
        
        // With a null root or map, or an empty map, the root stays null and no paths are
        // registered, so getLemmaPath yields "".
        if(root == null || languages == null)
            return;
        
        Set<MireZaSDKType.Languages> keyLanguages = languages.keySet();
        if(keyLanguages == null || keyLanguages.isEmpty())
            return;
        
        mLemmaDBPathRoot = root;
        
        for(MireZaSDKType.Languages item : keyLanguages) {
            LemmaLanguage sourceLang = LemmaLanguageManager.getLemmaLanguage(item);
            // Every unsupported language maps to the null key, which HashMap allows, so they all
            // share one entry. When two SDK languages give one lemma language, e.g. KOREAN and
            // KOREAN_OLD, the last one iterated wins, and HashMap iteration order is not defined.
            mLemmaLanguageDBpath.put(sourceLang, languages.get(item));
        }
    }
    
    /**
     * Gets the lemma words of a search word.
     * @param sdkTypeLanguage MireZaSDKType.Languages
     * @param searchWord search keyword
     * @return lemmatization word lists of searchWord, otherwise returns null
     */
    public ArrayList<String> getOriginWord (MireZaSDKType.Languages sdkTypeLanguage, String searchWord) {
        ArrayList<String> result = getLemma(searchWord, sdkTypeLanguage);
        if(result == null || result.isEmpty())
            result = null;
        
        return result;
    }
    
    /**
     * Gets searched result of Lemma
     * @param word search keyword
     * @param sdkTypeLanguage MireZaSDKType.Languages
     * @return searched result list of Lemma
     */
    public ArrayList<String> getLemma (String word, MireZaSDKType.Languages sdkTypeLanguage) {
        // A new engine is opened and closed on every call, so nothing stays open between calls.
        mLemma = new MireZaLemma();
        ArrayList<String> result = new ArrayList<String>();
        
        LemmaLanguage langCode = LemmaLanguageManager.getLemmaLanguage(sdkTypeLanguage);
        
        // Unsupported languages return an empty list, which getOriginWord turns into null.
        if(langCode == LEMMA_MAX) {
            return result;
        }
        
        // Paths are joined by plain concatenation, so the root must end with a separator. The ICU
        // file is read from root + "icudt52l.dat".
        String icuFilePath = mLemmaDBPathRoot + LEMMA_ICU_DATA_FILE;
        
        if (mLemma.open(getLemmaPath(langCode), icuFilePath, langCode)) {
            List<MireZaLemma.LemmaToken> tokens = mLemma.lemmatize(word);
            int oldindex = -1;
            for(int i = 0; i < tokens.size(); i++) {
                if(oldindex != tokens.get(i).getIndex()) {
                    oldindex = tokens.get(i).getIndex();
                }
                result.add(tokens.get(i).getLemma());
            }
        }
        // close runs whether or not open succeeded.
        mLemma.close();
        mLemmaItem.setResultList(word, sdkTypeLanguage.name(), result);
        
        return result;
    }
    
    /**
     * Gets lemma result based language
     * @param word search keyword
     * @param srcEnLang source language, the name of its MireZaSDKType.Languages constant
     * @return lemma result
     */
    public ArrayList<String> getSearchedLemmaResult (String word, String srcEnLang) {
        ArrayList<String> result = new ArrayList<String>();
        // word must not be null. Stored results are used only for the same keyword. Otherwise, or
        // when that language has none, an empty list comes back, never null.
        if(word.equals(mLemmaItem.getKeyword())) {
            result = mLemmaItem.getResult(srcEnLang);
            if(result == null)
                result = new ArrayList<String>();
        }
        
        return result;
    }
    
    private String getLemmaPath(LemmaLanguage langCode) {
        String dbpath = mLemmaDBPathRoot;
        if(mLemmaLanguageDBpath == null || dbpath == null)
            return "";
        
        String lemmaLangDBPath = mLemmaLanguageDBpath.get(langCode);
        dbpath += lemmaLangDBPath;
        // A language with no registered path yields "" rather than a path ending in "null".
        if(dbpath == null || lemmaLangDBPath == null) {
            dbpath = "";
        }
        return dbpath;
    }
}
