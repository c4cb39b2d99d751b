/*
 * Finds dictionary entries whose normalized keyword starts with a typed word, across every
 * dictionary that applies to it, and passes them one at a time to a callback that builds the word
 * list. searchAllDicts runs rounds of searchByDict over the dictionaries, each with a
 * per-dictionary quota, and then can call balanceAllDicts to swap the list's last words for
 * alphabetically earlier entries from other dictionaries. SDK results are filtered by
 * appendToCacheList into mSearchCache, one queue per dictionary, which survives between calls so a
 * continued search resumes from unused entries. A volatile stop flag is checked between the slow
 * SDK calls, and CancelSearchException unwinds the search to the finish callback.
 */
package com.sec.android.app.dictionary.module;

import android.util.SparseArray;

import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PreSearchEngine {
    private static volatile PreSearchEngine mInstance = null;

    /**
     * appendToCacheList stops scanning a result batch once the count of consecutive non-matching
     * entries exceeds this, that is, on the sixth in a row.
     */
    private static final int SEARCH_DROP_MAX_COUNT = 5;
    /**
     * Lower bound on the batch size asked of the SDK, so a per-dictionary quota of 3 still fetches
     * 6 entries.
     */
    private static final int SEARCH_MIN_COUNT = 6;

    /**
     * Matched entries not yet offered to the callback, keyed by dictionary type; on a continued
     * search its keys are the dictionaries searched again.
     */
    private SparseArray<ArrayList<SearchEntry>> mSearchCache = new SparseArray<ArrayList<SearchEntry>>();
    private int mSearchMaxNum = 0;
    /**
     * Entries accepted by the callback during the current searchAllDicts call, across all
     * dictionaries; searching stops once it reaches mSearchMaxNum - 1.
     */
    private int mSearchNum = 0;
    private Integer[] mDBTypes = null;
    /**
     * Set by forcedStopSearch, possibly from another thread, and polled after each SDK call and
     * before each entry is handed over.
     */
    private volatile boolean mForcedStopSearch = false;

    public static PreSearchEngine getInstance() {
        if (mInstance == null) {
            synchronized (PreSearchEngine.class) {
                if (mInstance == null) {
                    mInstance = new PreSearchEngine();
                }
            }
        }
        return mInstance;
    }

    public static void finalizedInstance() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public interface PreSearchEngineCallback {
        public boolean OnAddToWordList(SearchEntry entry) throws CancelSearchException;

        public HashMap<Integer, ArrayList<SearchEntry>> OnRemoveFromWordList(String word);

        public boolean OnNeedsWordListBalancing();

        public String OnGetLastWord();

        public void OnFinishedPreSearch();
    }

    public void searchAllDicts(String word, int searchMaxNum, PreSearchEngineCallback callback, boolean isNext) {

        String lowerWord = word.toLowerCase();
        mForcedStopSearch = false;
        // A continued search keeps the queued entries so it can hand them out before asking the
        // SDK again.
        if (isNext == false) {
            mSearchCache.clear();
        }
        Integer[] dbTypes = getDictListByLanguage(lowerWord, isNext);

        if (dbTypes.length == 0) {
            callback.OnFinishedPreSearch();
            return;
        }

        mDBTypes        = dbTypes;
        mSearchMaxNum   = searchMaxNum;
        mSearchNum      = 0;

        // The total is split evenly: 15 over 4 dictionaries gives 3 each, and with 20 dictionaries
        // the integer result 0 is raised to 1.
        int maxNumPerDict = Math.max(searchMaxNum / dbTypes.length, 1);

        try {
            int prevSearchNum = 0;
            // Rounds repeat while the last round added something and the total is below the limit
            // minus one; from the second round on, each dictionary continues its SDK search
            // instead of restarting it.
            do {
                prevSearchNum = mSearchNum;
                for (int dbType : dbTypes) {
                    searchByDict(dbType, lowerWord, maxNumPerDict, isNext, callback);
                }
                isNext = true;
            } while (mSearchNum != prevSearchNum && mSearchNum < mSearchMaxNum - 1);

            if (callback.OnNeedsWordListBalancing()) {
                balanceAllDicts(lowerWord, maxNumPerDict, callback);
            }
        } catch (CancelSearchException e) {
            MSG.l(1, "search canceled: " + lowerWord);
        } finally {
            callback.OnFinishedPreSearch();
        }
    }

    public void forcedStopSearch() {
        mForcedStopSearch = true;
    }

    /**
     * returns all available dictionary databases for searching
     */
    private Integer[] getDictListByLanguage(String word, boolean isNext) {
        Integer[] dbTypes;

        if (isNext == false) {
            dbTypes = SDKWrapper.getInstance().getDictListByLanguage(word);
        } else {
            dbTypes = new Integer[mSearchCache.size()];
            for (int i = 0; i < dbTypes.length; i++) {
                dbTypes[i] = mSearchCache.keyAt(i);
            }
        }

        return dbTypes;
    }

    /**
     * Hands this dictionary's queued entries to the callback until searchMaxNum are accepted,
     * refilling the queue from the SDK whenever it runs dry. Returns when the SDK yields no more
     * prefix matches, when a batch adds nothing, or when a quota is met. It throws only if the
     * stop flag is set.
     */
    private void searchByDict(int dbType, String word, int searchMaxNum, boolean isNext, PreSearchEngineCallback callback) throws CancelSearchException {
        int searchCount = Math.max(searchMaxNum, SEARCH_MIN_COUNT);
        int totalAddedCount = 0;

        while (mForcedStopSearch == false) {

            ArrayList<SearchEntry> cacheList = getCacheList(dbType);

            if (cacheList.size() == 0) {
                // Only the first fetch of this call uses the caller's isNext; once entries were
                // taken, the SDK search must continue instead of restarting.
                if (totalAddedCount == 0) {
                    SDKWrapper.getInstance().searchWordWithoutPreview(dbType, word, searchCount, isNext);
                } else {
                    SDKWrapper.getInstance().searchWordWithoutPreview(dbType, word, searchCount, true);
                }

                //
                //  searchWordWithoutPreview() can take some time.
                //  to return from handling to OnFinishedPreSearch(),
                //
                if (mForcedStopSearch) {
                    throw new CancelSearchException();
                }

                ArrayList<SearchEntry> searchResult = SDKWrapper.getInstance().getSearchResultList();

                // A null result or a batch with no prefix match means this dictionary has nothing
                // more to give.
                if (searchResult == null || appendToCacheList(dbType, searchResult, word) == 0) {
                    return;
                }
            }

            int addedCount = 0;
            // The size is read once because remove(0) shrinks the list inside the loop; entries
            // left over when the quota is met stay queued for a later call.
            int cacheSize = cacheList.size();

            for (int i = 0; i < cacheSize; i++) {
                if (totalAddedCount >= searchMaxNum) {
                    break;
                }

                // Entries the callback rejects, such as a keyword already listed, are still taken
                // out of the queue and so are dropped.
                SearchEntry entry = cacheList.remove(0);
                boolean isAdded = callback.OnAddToWordList(entry);
                if (isAdded) {
                    addedCount++;
                    mSearchNum++;
                    totalAddedCount++;
                }
            }

            if (addedCount == 0 || totalAddedCount >= searchMaxNum || mSearchNum >= mSearchMaxNum - 1) {
                return;
            }
        }

        throw new CancelSearchException();
    }

    /**
     * For each dictionary, moves queued entries that sort before the list's current last word into
     * the list, removing that last word each time one is accepted. It keeps going until the next
     * entry no longer sorts earlier or the SDK has no more matches.
     */
    private void balanceAllDicts(String word, int searchMaxNum, PreSearchEngineCallback callback) throws CancelSearchException {
        for (int i = 0; i < mDBTypes.length; i++) {
            if (mForcedStopSearch) {
                throw new CancelSearchException();
            }

            int dbType = mDBTypes[i];
            // The batch size is at least 6, as in searchByDict.
            searchMaxNum = Math.max(searchMaxNum, SEARCH_MIN_COUNT);
            int totalAddedCount = 0;

            do {
                if (mForcedStopSearch) {
                    throw new CancelSearchException();
                }

                ArrayList<SearchEntry> cacheList = getCacheList(dbType);

                if (cacheList.size() == 0) {
                    SDKWrapper.getInstance().searchWordWithoutPreview(dbType, word, searchMaxNum, true);

                    if (mForcedStopSearch) {
                        throw new CancelSearchException();
                    }

                    ArrayList<SearchEntry> searchResult = SDKWrapper.getInstance().getSearchResultList();

                    if (searchResult == null || appendToCacheList(dbType, searchResult, word) == 0) {
                        break;
                    }
                }

                int cacheSize = cacheList.size();

                // totalAddedCount counts entries taken from the queue; if the whole queue is used
                // without meeting an entry at or after the last word, the do loop fetches another
                // batch.
                for (int j = 0; j < cacheSize; j++) {
                    SearchEntry entry = cacheList.remove(0);
                    String last = callback.OnGetLastWord();

                    // An entry that sorts at or after the last word cannot improve the list; it
                    // goes back to the front, and resetting the count ends the do loop for this
                    // dictionary.
                    if (PreSearchString.keywordComparator.compare(entry.getNormalizeKeyword(), last) >= 0) {
                        cacheList.add(0, entry);
                        totalAddedCount = 0;
                        break;
                    }

                    totalAddedCount++;

                    if (mForcedStopSearch) {
                        throw new CancelSearchException();
                    }

                    boolean isAdded = callback.OnAddToWordList(entry);
                    // Accepting an entry adds a word, so the previous last word is removed to keep
                    // the list the same size.
                    if (isAdded) {
                        HashMap<Integer, ArrayList<SearchEntry>> removedEntry
                                = callback.OnRemoveFromWordList(last);

                        Iterator<Integer> iterator = removedEntry.keySet().iterator();
                        while (iterator.hasNext()) {
                            int removeDBType = iterator.next();
                            ArrayList<SearchEntry> removeCacheList = mSearchCache.get(removeDBType);
                            if (removeCacheList != null) {
                                // The removed word's entries go back to the front of their
                                // dictionaries' queues, so a later search offers them first.
                                removeCacheList.addAll(0, removedEntry.get(removeDBType));
                            }
                        }
                    }
                }

            } while (totalAddedCount != 0);
        }
    }

    /**
     * Creates the queue on first use, which also adds the dictionary to the set that a continued
     * search revisits.
     */
    private ArrayList<SearchEntry> getCacheList(int dbType) {
        ArrayList<SearchEntry> cacheList = mSearchCache.get(dbType);
        if (cacheList == null) {
            cacheList = new ArrayList<SearchEntry>();
            mSearchCache.put(dbType, cacheList);
        }
        return cacheList;
    }

    /**
     * Normalizes each result's keyword and queues results whose normalized keyword starts with
     * word, returning how many were queued. Each match resets the drop count, so for example five
     * misses, a match and five more misses scan the whole batch, while six misses in a row end the
     * scan.
     */
    private int appendToCacheList(int dbType, ArrayList<SearchEntry> searchResult, String word) {
        int dropCount = 0;
        int num = 0;
        ArrayList<SearchEntry> cacheList = getCacheList(dbType);

        Iterator<SearchEntry> iterator = searchResult.iterator();
        while (iterator.hasNext()) {
            SearchEntry item = iterator.next();
            item.setNormalizeKeyword(DictString.normalizeKeyword(item.getKeyword(), false));

            if (PreSearchString.startsWith(item.getNormalizeKeyword(), word)) {
                cacheList.add(item);
                ++num;
                dropCount = 0;
            } else {
                if (++dropCount > SEARCH_DROP_MAX_COUNT) {
                    break;
                }
            }
        }

        return num;
    }

    /**
     * Thrown through the callback and these methods to abandon a search; searchAllDicts catches
     * it.
     */
    public static class CancelSearchException extends Exception {}
}
