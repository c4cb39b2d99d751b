/*
 * Orders downloadable dictionaries for display: those whose source or target language matches the
 * system language come first, then dictionaries whose source and target languages are the same,
 * then the rest by language name, ignoring case. initLocale must run before sortDownloadDict,
 * because the comparator reads mSystemLocale and a null locale throws NullPointerException.
 */
package com.sec.android.app.dictionary.module;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DownloadDictSortModule{

    private static Locale mSystemLocale = null;

    public static void initLocale() {
        mSystemLocale = SystemInfo.getSystemLanguage();
    }

    public static void sortDownloadDict(ArrayList<DictionaryEntry> dicts)   {
        Collections.sort(dicts, DOWNLOAD_DICT_COMPARATOR);
    }

    private static boolean isSameLocaleWithSystemOrKeyboard(DictionaryEntry dictEntry) {
        // Matches on three-letter ISO language codes, so region variants of one language count as
        // the same locale.
        String systemLanguage = mSystemLocale.getISO3Language();
        if ( systemLanguage.equals(dictEntry.getSourceISO3Language())) {
            return true;
        }

        if ( systemLanguage.equals(dictEntry.getTargetISO3Language())) {
            return true;
        }

        return false;
    }

    private static boolean isNativeDict(DictionaryEntry dictEntry) {
        return dictEntry.getDictEntry().getSourceLanguage() == dictEntry.getDictEntry().getTargetLanguage();
    }

    private final static Comparator<DictionaryEntry> DOWNLOAD_DICT_COMPARATOR = new Comparator<DictionaryEntry>() {

        @Override
        public int compare(DictionaryEntry lhs, DictionaryEntry rhs) {
            // A negative result puts lhs first.
            int result = -1;
            boolean isLeftSameLocale = isSameLocaleWithSystemOrKeyboard(lhs);
            boolean isRightSameLocale = isSameLocaleWithSystemOrKeyboard(rhs);

            if (isLeftSameLocale && !isRightSameLocale) {
                return result;
            } else if (!isLeftSameLocale && isRightSameLocale) {
                return 1;
            } else {
                if( isNativeDict(lhs) && ( !isNativeDict(rhs)) ) {
                    return result;
                } else if( !isNativeDict(lhs) && isNativeDict(rhs) ) {
                    return 1;
                } else {
                    String leftLanguage = lhs.getDictEntry().getLanguageName();
                    String rightLanguage = rhs.getDictEntry().getLanguageName();

                    // Reached when both entries tie on locale and on nativeness, so the language
                    // name decides.
                    result = leftLanguage.compareToIgnoreCase(rightLanguage);

                    return result;
                }

            }
        }
    };
}
