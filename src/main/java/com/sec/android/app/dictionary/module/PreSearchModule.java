/*
 * Runs the dictionary prefix search on an executor and builds the suggestion list that the UI
 * callback receives. searchWord queues a PreSearchTask, which drives PreSearchEngine through an
 * engine callback that adds entries, removes words during balancing and reports an empty result.
 * Added entries are grouped in mNormalizedMap by normalized keyword and then by dictionary type,
 * while mWordList keeps the distinct keywords in display order. The search thread and UI updates
 * posted to a handler share mWordList, coordinated by the task's lock and the isUIThreadIdle flag.
 * stopSearch or a new searchWord makes a running task cancel at its next added entry.
 */
package com.sec.android.app.dictionary.module;

import com.sec.android.app.dictionary.CommonUtils.StringUtil;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class PreSearchModule {
    private static volatile PreSearchModule mInstance = null;

    /**
     * Normalized keyword, then dictionary type, then the entries of that dictionary with that
     * keyword; it is cleared when a new search starts and kept when a search continues.
     */
    private HashMap<String, HashMap<Integer, ArrayList<SearchEntry>>> mNormalizedMap = new HashMap<String, HashMap<Integer, ArrayList<SearchEntry>>>();
    /**
     * Count of keywords already known when the current search began; it is passed to the UI
     * callback with each update.
     */
    private int mSortIndex = 0;
    private boolean isUIThreadIdle = true;
    /**
     * The word of the latest request; a running task whose word differs from this cancels itself.
     */
    private String mSearchWord = null;
    private boolean mForcedStopSearch = false;

    public static PreSearchModule getInstance() {
        if (mInstance == null) {
            synchronized (PreSearchModule.class) {
                if (mInstance == null) {
                    mInstance = new PreSearchModule();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the executor is closed; the instance itself is kept.
     */
    public static void finalizedInstance() {
        SearchExecutorServiceModule.getInstance().closeExecutor();
    }

    /**
     * Empty or null words start nothing; otherwise the task runs on the executor, not on the
     * caller's thread.
     */
    public void searchWord(String word, PreSearchCallback callback, boolean isNext) {
        if (!StringUtil.isEmptyOrNull(word)) {
            mForcedStopSearch = false;
            mSearchWord = word;

            BaseTask task = new PreSearchTask(mSearchWord, callback, isNext);
            SearchExecutorServiceModule.getInstance().execute(task);
        }
    }

    /**
     * Clearing mSearchWord makes the next OnAddToWordList throw, and the engine flag stops it
     * between SDK calls.
     */
    public void stopSearch() {
        mSearchWord = null;
        PreSearchEngine.getInstance().forcedStopSearch();
        mForcedStopSearch = true;
    }

    /**
     * Returns the per-dictionary entries for a listed keyword, or null if it is not listed.
     */
    public HashMap<Integer, ArrayList<SearchEntry>> getWordListMapByNormalizeWord(String normalizeWord) {
        if (mNormalizedMap != null && mNormalizedMap.containsKey(normalizeWord)) {
            return mNormalizedMap.get(normalizeWord);
        }

        return null;
    }

    public interface PreSearchCallback {
        public boolean finishedPreSearch(int sortIndex, ArrayList<String> wordList);
        public void OnSearchResultEmpty();
    }

    public class PreSearchTask extends BaseTask {
        /**
         * Total words requested from the engine per search call.
         */
        private static final int SEARCH_MAX_COUNT = 15;
        private ArrayList<String> mWordList = new ArrayList<String>();
        /**
         * Dictionary types that have contributed a keyword; more than one triggers sorting and
         * balancing.
         */
        private HashSet<Integer> mDictSet = new HashSet<Integer>();
        private String mWord = null;
        private PreSearchCallback mCallback = null;
        private boolean mIsNext = false;

        public PreSearchTask(String word, PreSearchCallback callback, boolean isNext) {
            mWord = word;
            mCallback = callback;
            mIsNext = isNext;
        }

        protected void startTask() {
            if (!mForcedStopSearch) {
                startSearchWord(mWord, mIsNext);
            }
        }

        private void startSearchWord(String word, boolean isNext) {
            if (isNext == false) {
                mNormalizedMap.clear();
                mSortIndex = 0;
            }
            // On a continued search this is the number of keywords already listed; on a fresh
            // search it is 0.
            mSortIndex = mNormalizedMap.size();
            PreSearchEngine.getInstance().searchAllDicts(word, SEARCH_MAX_COUNT, mPreSearchEngineCallback, isNext);
        }

        PreSearchEngine.PreSearchEngineCallback mPreSearchEngineCallback = new PreSearchEngine.PreSearchEngineCallback() {
            public boolean OnAddToWordList(SearchEntry entry) throws PreSearchEngine.CancelSearchException
            {
                // Compares the task's word with the latest request, so a newer search or
                // stopSearch cancels this one.
                if (mSearchWord == null || !mSearchWord.equals(mWord)) {
                    throw new PreSearchEngine.CancelSearchException();
                }

                final boolean isAdded = addToWordList(entry);
                if (isAdded) {
                    notifyFinishedPreSearch();
                }

                return isAdded;
            }

            public boolean OnNeedsWordListBalancing()
            {
                // Balancing needs at least two dictionaries to mix and at least two words.
                return mDictSet.size() > 1 && mWordList.size() > 1;
            }

            public HashMap<Integer, ArrayList<SearchEntry>> OnRemoveFromWordList(String word)
            {
                return removeFromWordList(word);
            }

            public String OnGetLastWord()
            {
                return getLastWord();
            }

            public void OnFinishedPreSearch()
            {
                // An empty result is reported on the handler only when no keyword was added at
                // all.
                if (mNormalizedMap.isEmpty()) {
                    getMyHandler().post(new Runnable() {
                        public void run() {
                            if (mCallback != null) {
                                mCallback.OnSearchResultEmpty();
                            }
                        }
                    });
                }
            }
        };

        private void notifyFinishedPreSearch() {
            // Coalesces updates: while a post is pending, new words post nothing. The callback's
            // return value decides whether the next added word posts again, so returning false
            // stops all later updates. The live mWordList is passed, not a copy; the search thread
            // waits to change it while the callback reads it.
            if (isUIThreadIdle) {
                isUIThreadIdle = false;

                getMyHandler().post(new Runnable() {
                    public void run() {
                        if (mCallback != null) {
                            synchronized (PreSearchTask.this) {
                                isUIThreadIdle = mCallback.finishedPreSearch(mSortIndex, mWordList);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Returns true only when the keyword was not listed yet, so the engine counts only new
         * words. For example, if two dictionaries both give one keyword, the first adds it to
         * mWordList and returns true, and the second is filed under its own dictionary type and
         * returns false.
         */
        private synchronized boolean addToWordList(final SearchEntry newEntry) {
            boolean result = true;
            String normalizedkeyword = newEntry.getNormalizeKeyword();
            HashMap<Integer, ArrayList<SearchEntry>> dictWordsMap = mNormalizedMap.get(normalizedkeyword);
            if (dictWordsMap != null) {
                ArrayList<SearchEntry> wordList = dictWordsMap.get(newEntry.getDBType());
                if (wordList != null) {
                    if (wordList.size() == 0) {
                        wordList.add(newEntry);
                    } else if (!wordList.contains(newEntry)) {
                        wordList.add(newEntry);
                    }
                } else {
                    ArrayList<SearchEntry> newWordList = new ArrayList<SearchEntry>() {
                        {
                            add(newEntry);
                        }
                    };

                    dictWordsMap.put(newEntry.getDBType(), newWordList);
                }
                result = false;
            } else {
                // first entry for this keyword
                HashMap<Integer, ArrayList<SearchEntry>> newDictWordsMap = new HashMap<Integer, ArrayList<SearchEntry>>();
                ArrayList<SearchEntry> wordList = new ArrayList<SearchEntry>() {
                    {
                        add(newEntry);
                    }
                };
                newDictWordsMap.put(newEntry.getDBType(), wordList);
                mNormalizedMap.put(normalizedkeyword, newDictWordsMap);
                mWordList.add(normalizedkeyword);
                mDictSet.add(newEntry.getDBType());

                //if several dictionaries are merged, sort may be needed
                if (mDictSet.size() > 1) {
                    // Results from a single dictionary are kept in arrival order; once a second
                    // dictionary contributes, the whole list is sorted by the keyword comparator.
                    Collections.sort(mWordList, PreSearchString.keywordComparator);
                }
            }

            return result;
        }

        /**
         * The returned per-dictionary entries are pushed back into the engine's queues during
         * balancing.
         */
        private synchronized HashMap<Integer, ArrayList<SearchEntry>> removeFromWordList(String word)
        {
            mWordList.remove(word);
            return mNormalizedMap.remove(word);
        }

        /**
         * Called only during balancing, which starts with at least two words and removes one word
         * for each word it adds.
         */
        private String getLastWord()
        {
            return mWordList.get(mWordList.size() - 1);
        }
    }
}
