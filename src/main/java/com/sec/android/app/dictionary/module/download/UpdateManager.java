/*
 * Finds which of the given dictionaries have a newer version available. init indexes the entries
 * by package name. startUpdateCheck hands those names to an UpdateMultipleChecker. When it
 * finishes, each returned version code is compared with the stored entry's, and the DB types of
 * the newer ones go to the registered callback. Call setCallback before startUpdateCheck, because
 * results arrive only through mCallback.
 */
package com.sec.android.app.dictionary.module.download;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.module.download.stub.UpdateCheckResult;
import com.sec.android.app.dictionary.module.download.stub.UpdateMultipleChecker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @brief DiDT check dictionary update 
 */
public class UpdateManager {
	private ArrayList<DictionaryEntry> mUpdateCheckList = null;
	/**
	 * Maps package name to entry; a later entry with the same package name replaces the earlier
	 * one here, while mPackageNameList keeps both names.
	 */
	private HashMap<String, DictionaryEntry> mUpdateCheckMap = null;
	private ArrayList<String> mPackageNameList = null;
	private UpdateManagerCallback mCallback = null;

	public interface UpdateManagerCallback {
		public void failToCheck();
		public void completeUpdateCheck(ArrayList<Integer> dbTypeList);
	}

	public UpdateManager() {
		;
	}

	/**
	 * Returns false for a null list, a null entry, or an entry with a null or empty package name.
	 * The name list and map are replaced only when every entry passes.
	 */
	public boolean init(ArrayList<DictionaryEntry> updateCheckList) {
		if (updateCheckList == null) {
			return false;
		}

		mUpdateCheckList = updateCheckList;
		if (loadDictList(updateCheckList) == false) {
			return false;
		}

		return true;
	}

	public void startUpdateCheck() {
		// Without a successful init there are no package names to check, so the callback is told
		// of failure at once.
		if (mPackageNameList == null && mCallback != null) {
			mCallback.failToCheck();
			return;
		}

		UpdateMultipleChecker updateChecker = new UpdateMultipleChecker();
		updateChecker.setPackageNameList(mPackageNameList);
		UpdateMultipleChecker.UpdateMultipleCheckerCallback cb = new UpdateMultipleChecker.UpdateMultipleCheckerCallback() {
			@Override
			public void finishedUpdateCheck(ArrayList<UpdateCheckResult> resultList) {
				if (resultList == null) {
					if (mCallback != null) {
						mCallback.failToCheck();
					}
				} else {
					if (mCallback != null) {
						ArrayList<Integer> resultDBTypeList = getUpdateAvailableDBTypeList(resultList);
						mCallback.completeUpdateCheck(resultDBTypeList);
					}
				}
			}
		};

		updateChecker.setUpdateCompleteCallBack(cb);
		updateChecker.execute();
	}

	/**
	 * Example: a stored entry at version 3 and a returned version 4 adds that entry's DB type,
	 * while a returned 3 adds nothing. One result with a null app id turns the whole answer into
	 * null.
	 */
	private ArrayList<Integer> getUpdateAvailableDBTypeList(ArrayList<UpdateCheckResult> checkResultList) {
		ArrayList<Integer> resultDbTypeList = new ArrayList<Integer>();
		for (UpdateCheckResult checkResult : checkResultList) {
			String packageName = checkResult.getAppId();
			if (packageName == null) {
				resultDbTypeList = null;
				break;
			}

			// Looks up by the app id the checker returned, so results must carry the same package
			// names init stored.
			DictionaryEntry originDict = mUpdateCheckMap.get(packageName);
			int originVersion = originDict.getVersionCode();
			if (checkResult.getVersionCode() > originVersion) {
				resultDbTypeList.add(originDict.getDBType());
			}
		}

		return resultDbTypeList;
	}

	private boolean loadDictList(ArrayList<DictionaryEntry> dictList) {
		if (dictList == null) {
			return false;
		}

		ArrayList<String> resultList = new ArrayList<String>();
		HashMap<String, DictionaryEntry> resultMap = new HashMap<String, DictionaryEntry>();
		for (DictionaryEntry dict : dictList) {
			if (dict == null) {
				return false;
			}

			String packageName = dict.getPackageName();
			if (Strings.isNullOrEmpty(packageName)) {
				return false;
			}

			resultList.add(packageName);
			resultMap.put(packageName, dict);
		}

		mPackageNameList = resultList;
		mUpdateCheckMap = resultMap;
		return true;
	}

	public void setCallback(UpdateManagerCallback cb) {
		mCallback = cb;
	}
}
