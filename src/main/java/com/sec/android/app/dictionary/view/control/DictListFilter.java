/*
 * Narrows a list of dictionary entries to those whose source and target languages, turned into
 * strings by LocaleUtil, match the requested strings. Passing the string for
 * MireZaSDKType.Languages.MAX on either side skips that side's check. The result is one member
 * list that is cleared and refilled on each call.
 */
package com.sec.android.app.dictionary.view.control;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.CommonUtils.LocaleUtil;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;

import java.util.ArrayList;
import java.util.Iterator;

public class DictListFilter {
    
    /**
     * The same list is reused on every call, so a list returned earlier changes when filtering
     * runs again.
     */
    private ArrayList<DictionaryEntry> mFilteredDictList = new ArrayList<DictionaryEntry>();
    
    public DictListFilter() {}
    
    /**
     * Performs filtering on the list.
     *
     * @param srcList
     *            data list to be filtered
     * @param srcLangString
     *            source language to filter on
     * @param targetLangString
     *            target language to filter on
     * @return filtered list
     */
    public ArrayList<DictionaryEntry> filtering(ArrayList<DictionaryEntry> srcList, String srcLangString, String targetLangString) {
        performFiltering(srcList, srcLangString, targetLangString);
        return mFilteredDictList;
    }
    
    @SuppressWarnings("static-access")
    private void performFiltering(ArrayList<DictionaryEntry> dictList, String srcLangString, String targetLangString) {

        mFilteredDictList.clear();
        // Entries are removed from this copy, so srcList keeps all its entries.
        mFilteredDictList.addAll(dictList);

        String languageMax = LocaleUtil.getStringByLanguageCode(MireZaSDKType.Languages.MAX);
        if (!languageMax.equals(srcLangString)) {
            // Iterator.remove drops entries during the walk without a
            // ConcurrentModificationException.
            for(Iterator<DictionaryEntry> it = mFilteredDictList.iterator(); it.hasNext(); ) {
                String srcLangStr = LocaleUtil.getStringByLanguageCode(it.next().getDictEntry().getSourceLanguage());
                if (!srcLangString.equals(srcLangStr)) {
                    it.remove();
                }
            }
        }

        // Runs on the list left by the source pass, so an entry is kept only if both of its
        // languages match.
        if(!languageMax.equals(targetLangString)) {
            for(Iterator<DictionaryEntry> it = mFilteredDictList.iterator(); it.hasNext(); ) {
                String targetLangStr = LocaleUtil.getStringByLanguageCode(it.next().getDictEntry().getTargetLanguage());
                if (!targetLangString.equals(targetLangStr)) {
                    it.remove();
                }
            }
        }
    }
}
