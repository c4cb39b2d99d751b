/*
 * Singleton that runs an exact word search in two stages as tasks on the shared executor from
 * SearchExecutorServiceModule. startPreCheck finds the dictionaries for the word; when there is
 * exactly one and it yields exactly one hit, the callback opens that meaning, and otherwise it
 * asks for a full search with the dictionary list. getSearchWordList then searches each dictionary
 * in order and posts the pre, per-dictionary and post callbacks through the task's Handler. The
 * two tasks share mSearchWord and mDBTypeList, and cancelExactSearch sets a flag that is checked
 * between dictionaries.
 */
package com.sec.android.app.dictionary.module;

import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.CommonUtils.StringUtil;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ExactSearchModule {
	/**
	 * Passed to every totalSearchWord call as the result limit.
	 */
	private static final int MAX_SEARCH_COUNT = 10;
	private String mSearchWord = null;
	private Integer[] mDBTypeList = null;
	/**
	 * Volatile because cancelExactSearch and the search task may run on different threads.
	 */
	private volatile boolean mForcedStopSearch = false;

	private static volatile ExactSearchModule mInstance = null;

	/**
	 * Double-checked locking; mInstance is volatile so that another thread never sees a partly
	 * built instance.
	 */
	public static ExactSearchModule getInstance() {
		if (mInstance == null) {
			synchronized (ExactSearchModule.class) {
				if (mInstance == null) {
					mInstance = new ExactSearchModule();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Only shuts the shared executor; mInstance is kept.
	 */
	public static void finalizedInstance() {
		SearchExecutorServiceModule.getInstance().closeExecutor();
	}

	public interface ExactSearchCallback {
		void onUpdateUI(int dbType, ArrayList<SearchEntry> results);

		void onPreExactSearch(Integer[] dbTypeList);

		void onPostExactSearch();
	}

	public interface ExactPreSearchCallback {
		void onRunMeaning(SearchEntry entry);

		void onRunExactSearch(String keyword, final Integer[] dbTypeList);
	}

	public void cancelExactSearch() {
		mForcedStopSearch = true;
	}

	/**
	 * Returns false when the executor rejects the task or throws NullPointerException; the
	 * callback is then never called.
	 */
	public boolean startPreCheck(String searchWord,
			final ExactPreSearchCallback callback) {
		boolean ret = false;
		mSearchWord = searchWord;
		mDBTypeList = null;

		try {
			BaseTask task = new ExactPreSearchAsyncTask(callback);

			SearchExecutorServiceModule.getInstance().execute(task);
			ret = true;

		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean getSearchWordList(final ExactSearchCallback callback) {

		boolean ret = false;
		// Clears an earlier cancel so that it does not stop this new search.
		mForcedStopSearch = false;

		try {
			BaseTask task = new ExactSearchAsyncTask(callback);

			SearchExecutorServiceModule.getInstance().execute(task);
			ret = true;

		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return ret;
	}


	public String getSearchWord() {
		return mSearchWord;
	}

	/**
	 * Clearing the list makes the next ExactSearchAsyncTask work out the dictionaries again for
	 * the new word.
	 */
	public void initSearchWord(String word) {
		mSearchWord = word;
		mDBTypeList = null;
	}

	public class ExactPreSearchAsyncTask extends BaseTask {

		private SearchEntry mEntry = null;
		private ExactPreSearchCallback mCallback = null;

		public ExactPreSearchAsyncTask(final ExactPreSearchCallback callback) {
			mCallback = callback;
		}

		@Override
		protected void startTask() {
			// do auto detect lang first

			boolean runMeaning = false;
			// Never null, because an empty array stands for no dictionaries, so the length check
			// is safe.
			mDBTypeList = getSortedDictListByLanguage(mSearchWord);

			// Only a single-dictionary result can go straight to a meaning; two or more
			// dictionaries always lead to the full search.
			if (mDBTypeList.length == 1) {

				int dbtype = mDBTypeList[0];
				int totalSearchedCount = SDKWrapper.getInstance()
						.totalSearchWord(dbtype, mSearchWord, MAX_SEARCH_COUNT,
								false);

				// On no hits, retries once with the first spell-check suggestion.
				if (totalSearchedCount == 0) {

					List<String> keywordList = SDKWrapper.getInstance()
							.getSpellCheckKeywords(dbtype, mSearchWord);

					if (keywordList != null && !keywordList.isEmpty()) {
						totalSearchedCount = SDKWrapper.getInstance()
								.totalSearchWord(dbtype, keywordList.get(0),
										MAX_SEARCH_COUNT, false);
					}
				}

				// Exactly one hit; mEntry is read later on the Handler's thread inside
				// notifyFinishedPreSearch.
				if (totalSearchedCount == 1) {
					ArrayList<SearchEntry> totalSearchResultList = SDKWrapper
							.getInstance().getTotalSearchResultList();

					mEntry = totalSearchResultList.get(0);
					runMeaning = true;

				} else {
					runMeaning = false;
				}
			}

			notifyFinishedPreSearch(runMeaning);
		}

		private void notifyFinishedPreSearch(final boolean runMeaning) {
			// Posted to the Handler's thread, which is the thread that constructed this task.
			getMyHandler().post(new Runnable() {

				@Override
				public void run() {
					if (mCallback != null) {
						if (runMeaning) {
							mCallback.onRunMeaning(mEntry);
						} else {
							mCallback.onRunExactSearch(mSearchWord,
									mDBTypeList);
						}
					}
				}
			});
		}
	}

	public class ExactSearchAsyncTask extends BaseTask {

		private ExactSearchCallback mCallback = null;

		public ExactSearchAsyncTask(final ExactSearchCallback callback) {
			mCallback = callback;
		}

		@Override
		protected void startTask() {

			MSG.l(1, "startSearchWord word(): " + mSearchWord);

			// Reuses the list that the pre-check computed when the same word went through
			// startPreCheck first.
			if (mDBTypeList == null) {
				mDBTypeList = getSortedDictListByLanguage(mSearchWord);
			}

			notifyPreSearch();
			startExactSearchWord(mSearchWord);
			// Posted even after a cancel, because startExactSearchWord returns normally, so
			// callers always get onPostExactSearch.
			notifyFinishedSearch();
		}

		private void startExactSearchWord(String word) {
			if (mDBTypeList == null) {
				return;
			}
			for (final int dbType : mDBTypeList) {

				if (mForcedStopSearch) {
					return;
				}
				// The search uses getMaxKeyword(word), while the spell-check fallback below uses
				// the raw mSearchWord.
				int totalSearchedCount = SDKWrapper.getInstance()
						.totalSearchWord(dbType,
								StringUtil.getMaxKeyword(word),
								MAX_SEARCH_COUNT, false);

				if (totalSearchedCount == 0) {

					List<String> keywordList = SDKWrapper.getInstance()
							.getSpellCheckKeywords(dbType, mSearchWord);

					if (keywordList != null && !keywordList.isEmpty()) {
						totalSearchedCount = SDKWrapper.getInstance()
								.totalSearchWord(dbType, keywordList.get(0),
										MAX_SEARCH_COUNT, false);
					}
				}

				if (totalSearchedCount > 0) {

					MSG.l(1, "totalSearchWord(): " + totalSearchedCount);

					// Checked again after the search so that a cancel made during it posts no more
					// results.
					if (mForcedStopSearch) {
						return;
					}

					ArrayList<SearchEntry> totalSearchResultList = SDKWrapper
							.getInstance().getTotalSearchResultList();

					MSG.l(1,
							"getTotalSearchResultList(): searchResult size:"
									+ totalSearchResultList.size()
									+ " keyword:"
									+ totalSearchResultList.get(0).getKeyword());

					notifyAfterSearch(dbType, totalSearchResultList);
				}
			}
		}

		private void notifyPreSearch() {
			getMyHandler().post(new Runnable() {

				@Override
				public void run() {
					if (mCallback != null) {
						mCallback.onPreExactSearch(mDBTypeList);
					}
				}
			});
		}

		private void notifyAfterSearch(final int currentDBType,
				final ArrayList<SearchEntry> totalSearchResultList) {
			getMyHandler().post(new Runnable() {
				@Override
				public void run() {
					if (mCallback != null) {
						mCallback.onUpdateUI(currentDBType, totalSearchResultList);
					}
				}
			});
		}

		private void notifyFinishedSearch() {
			getMyHandler().post(new Runnable() {

				@Override
				public void run() {
					if (mCallback != null) {
						mCallback.onPostExactSearch();
					}
				}
			});
		}

	}
	
    /**
     * Returns an empty array when the SDK gives null or no dictionaries, and otherwise the list in
     * the order from ReorderDictListModule.
     */
    private Integer[] getSortedDictListByLanguage(String word) {

        Integer[] dictList = SDKWrapper.getInstance().getDictListByLanguage(word);

        Integer[] resultList;

        if ((dictList == null) || (dictList.length == 0)) {
            resultList = new Integer[0];
        }else{
            resultList = ReorderDictListModule.getInstance().getReorderedDictList(dictList);
        }
        return resultList;
    }

}
