/*
 * Holds the results of one search at a time as a process-wide singleton, grouped per dictionary
 * type and also flattened into a combined list where each dictionary's entries follow a header
 * entry. startExactSearchList hands the work to ExactSearchModule and fills the collections from
 * its callbacks. startPreSearchList takes ready word lists from PreSearchModule, orders the
 * dictionaries, fills previews and rebuilds the combined list, reporting onPreExactSearch, then
 * onUpdateDBTypeList per dictionary, then onPostUpdate. Both start by replacing the UpdateCallback
 * and clearing the three collections, and the getters hand out the live collections.
 */
package com.sec.android.app.dictionary.view.control;

import android.os.Handler;

import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntryMap;
import com.sec.android.app.dictionary.module.ExactSearchModule;
import com.sec.android.app.dictionary.module.PreSearchModule;
import com.sec.android.app.dictionary.module.ReorderDictListModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ExactSearchListManager {

    String TAG = this.getClass().getSimpleName();

    /**
     * finalizedInstance clears this; the next getInstance then builds a fresh manager with empty
     * collections.
     */
    private volatile static ExactSearchListManager mInstance = null;
    /**
     * Dictionary types which have search results.
     */
    private ArrayList<Integer> mDBTypeList = new ArrayList<Integer>();
    /**
     * Result lists keyed by dictionary type; mDBTypeList records the order in which those types
     * are presented.
     */
    private SearchEntryMap    mAllWordListEntryMap = new SearchEntryMap();
    /**
     * Flattened across dictionaries: for types 3 then 7 it holds header(3), the entries of 3,
     * header(7), the entries of 7.
     */
    private ArrayList<SearchEntry> mTotalSearchResultList = new ArrayList<SearchEntry>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * posted callbacks run on that thread, and that thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    public interface UpdateCallback {
        /**
         * Update DabatypeList after exact search done.
         */
        void onUpdateDBTypeList(int dbType, ArrayList<SearchEntry> searchList);

        /**
         * Update UI after exact search done.
         */
        void onPostUpdate(ArrayList<Integer> dbTypeList);

        /**
         * Update UI before exact search done.
         */
        void onPreExactSearch(Integer[] dbTypeList);

    }

    /**
     * Each start call replaces this; every result callback goes to the one set last and is skipped
     * while it is null.
     */
    private UpdateCallback mCallback = null;

    /**
     * ExactSearchCallback interface of ExactSearchModule.
     */
    private ExactSearchModule.ExactSearchCallback mExactSearchCallback = new ExactSearchModule.ExactSearchCallback() {
        @Override
        public void onPostExactSearch() {
            if (mCallback != null)
                mCallback.onPostUpdate(mDBTypeList);
        }

        @Override
        public void onUpdateUI(int dbType, ArrayList<SearchEntry> searchResultList) {
            // Appended in arrival order, so mDBTypeList and the combined list follow the order in
            // which ExactSearchModule reports dictionaries.
            mDBTypeList.add(dbType);
            mAllWordListEntryMap.put(dbType, searchResultList);

            //for total result
            SearchEntry header = new SearchEntry(UITools.LIST_ADAPTER_HEADER, -1, dbType, null, null);
            // The header entry uses keyword LIST_ADAPTER_HEADER and unique ID -1. The adapter
            // recognises header rows by that keyword.
            mTotalSearchResultList.add(header);
            mTotalSearchResultList.addAll(searchResultList);

            if (mCallback != null)
                mCallback.onUpdateDBTypeList(dbType, searchResultList);
        }

        @Override
        public void onPreExactSearch(Integer[] dbTypeList) {
            if (mCallback != null)
                mCallback.onPreExactSearch(dbTypeList);
        }
    };

    private ExactSearchListManager() {
    }

    /**
     * Initialize the only one instance of this ExactSearchListManager.
     *
     * @return ExactSearchListManager
     */
    public static ExactSearchListManager getInstance() {
        if (mInstance == null) {
            synchronized (ExactSearchListManager.class) {
                mInstance = new ExactSearchListManager();
            }
        }
        return mInstance;
    }

    /**
     * For relase cpu/memory.
     */
    public static void finalizedInstance() {
        mInstance = null;
    }

    public void startExactSearchList(UpdateCallback callback) {

        mCallback = callback;
        // Clearing before delegating keeps a previous search's results out of the new one's
        // callbacks.
        mDBTypeList.clear();
        mAllWordListEntryMap.clear();
        mTotalSearchResultList.clear();
        ExactSearchModule.getInstance().getSearchWordList(mExactSearchCallback);
    }

    /**
     * Update the search result lists with the pre-search word list
     * found for the normalized word.
     *
     * @param normalizeWord Text which is typed by user on field. This text is normalized in word.
     * @param callback An UpdateCallback instance.
     */
    public void startPreSearchList(String normalizeWord, UpdateCallback callback) {

        mCallback = callback;
        mDBTypeList.clear();
        mAllWordListEntryMap.clear();
        mTotalSearchResultList.clear();

        // Gives result lists keyed by dictionary type for the word; if it returns null, the
        // collections stay empty, yet the update below still runs and reports an empty type list.
        HashMap<Integer, ArrayList<SearchEntry>> searchEntryHashMap = PreSearchModule.getInstance().getWordListMapByNormalizeWord(normalizeWord);

        Set<Integer> dbTypeSet;
        if (searchEntryHashMap != null) {
            dbTypeSet = searchEntryHashMap.keySet();
            // With zero or one dictionary there is nothing to order, so the key set is taken as
            // is; two or more go through ReorderDictListModule.
            if(searchEntryHashMap.size() <= 1){
                mDBTypeList.addAll(dbTypeSet);
            }else {
                mDBTypeList.addAll(getReorderedDBTypeList(dbTypeSet));//reorder the dictionaries
            }
            // The map's lists are stored as they are, and updateUIBySearchedResultList then writes
            // previews into those same entries.
            mAllWordListEntryMap.put(searchEntryHashMap);
        }
        updateUIBySearchedResultList();
    }

    /**
     * Returns the given dictionary types in the order given by ReorderDictListModule.
     */
    private ArrayList<Integer> getReorderedDBTypeList(Set<Integer> dbTypeSet) {
        ArrayList<Integer> reorderedList = new ArrayList<>();
        // The order of the returned array becomes the presentation order in mDBTypeList.
        for (Integer dbType : ReorderDictListModule.getInstance().getReorderedDictList(dbTypeSet.toArray(new Integer[dbTypeSet.size()])))
            reorderedList.add(dbType);
        return reorderedList;
    }

    public ArrayList<SearchEntry> getSearchResultList(int dbType) {
        // 65520 requests the combined results of all dictionaries
        if(dbType == 65520) {
            return mTotalSearchResultList;
        } else if(mDBTypeList.contains(dbType)) {
            // Known types return the stored list itself, not a copy; unknown types return null.
            return mAllWordListEntryMap.get(dbType);
        } else {
            return null;
        }
    }

    public ArrayList<Integer> getDBTypeList() {
        // The live list, which the next start call clears and refills.
        return mDBTypeList;
    }

    /**
     * @see com.sec.android.app.dictionary.module.ExactSearchModule#getSearchWord()
     */
    public String getSearchWord() {
        return ExactSearchModule.getInstance().getSearchWord();
    }

    private void updateUIBySearchedResultList() {
        // The runnable posts onPreExactSearch, fills previews and the combined list for each
        // dictionary while posting onUpdateDBTypeList after each one, then posts onPostUpdate;
        // posting everything through mHandler keeps that order on the handler's thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                mHandler.post(new Runnable() {
                    public void run() {
                        if (mCallback != null)
                            mCallback.onPreExactSearch(mDBTypeList.toArray(new Integer[mDBTypeList.size()]));
                    }
                });

                for (final int dbType : mDBTypeList) {
                    final ArrayList<SearchEntry> searchResultList = mAllWordListEntryMap.get(dbType);
                    // Each preview is fetched from SDKWrapper by keyword, unique id and DBType and
                    // written into the entry in place.
                    for (SearchEntry entry : searchResultList) {
                        entry.setPreview(SDKWrapper.getInstance().getPreview(
                                entry.getKeyword(), entry.getUniqueID(), entry.getDBType()));
                    }

                    //for total result
                    SearchEntry header = new SearchEntry(UITools.LIST_ADAPTER_HEADER, -1, dbType, null, null);
                    // The same header form as the exact-search path, so the adapter groups both
                    // kinds of result alike.
                    mTotalSearchResultList.add(header);
                    mTotalSearchResultList.addAll(searchResultList);

                    mHandler.post(new Runnable() {
                        public void run() {
                            if (mCallback != null)
                                mCallback.onUpdateDBTypeList(dbType, searchResultList);
                        }
                    });
                }

                mHandler.post(new Runnable() {
                    public void run() {

                        if (mCallback != null)
                            mCallback.onPostUpdate(mDBTypeList);
                    }
                });
            }
        });
        // Thread.run() executes the runnable on the calling thread without starting a new one, so
        // previews and the combined list are complete when startPreSearchList returns, while the
        // posted callbacks run later through the handler's message queue.
        thread.run();

    }

}
