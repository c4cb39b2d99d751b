/*
 * Keeps process-wide static lists of dictionaries: installed entries loaded from the database,
 * downloadable entries built from the SDK's full list minus the installed ones, and a map by
 * dbType over both lists. initDictListManager must run first, because it fills these lists and
 * hands them to the download manager. Download and update-check results come back through the two
 * anonymous callbacks, which change entry view state and progress, move entries between lists,
 * write to the database and forward to the callback given to setCallback. Reordering and deletion
 * rewrite each installed entry's priority to match its list position.
 */
package com.sec.android.app.dictionary.view.control;

import android.util.SparseArray;

import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.download.DownloadManager;
import com.sec.android.app.dictionary.module.download.UpdateManager;
import com.sec.android.app.dictionary.module.download.stub.DownloadCheckResult;

import java.util.ArrayList;

public class DictManager {

    /**
     * Receives UI-facing results; every method gets the shared DictionaryEntry object, so the
     * state set just before the call is already visible on it.
     */
    public static interface DictManagerCallback {
	public void publishProgress(DictionaryEntry dictionaryEntry);

	public void completeDownload(DictionaryEntry dictionaryEntry, boolean isUpdateCheck);

	public void failToDownload(DictionaryEntry dictionaryEntry, DownloadManager.DownloadManagerErrorType error);

	public void completeUpdateCheck(ArrayList<DictionaryEntry> updateList);

	public void failToUpdateCheck();

    }

    /**
     * Dereferenced without a check by both inner callbacks, so setCallback must be called before
     * any download or update event arrives.
     */
    private static DictManagerCallback mCallback = null;

    public static void setCallback(DictManagerCallback callback) {
	mCallback = callback;
    }

    /**
     * Translates download-manager events keyed by dbType into entry updates through mAllDictList
     * before notifying mCallback.
     */
    private static DownloadManager.DownloadManagerCallback mDownloadManagerCallback = new DownloadManager.DownloadManagerCallback() {
	@Override
	public void publishProgress(int dbType, int downloadProgress) {
	    DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	    // The first progress report moves an entry from the checking state set by downloadDict
	    // into the downloading state; later reports only change the number.
	    if (dictionaryEntry.getViewState() == DictionaryEntry.ViewDownloadState.PROGRESS_CHECK) {
		dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD);
	    }
	    dictionaryEntry.setDownloadProgress(downloadProgress);
	    mCallback.publishProgress(dictionaryEntry);
	}

	@Override
	public void completeDownload(int dbType, DownloadCheckResult checkResult, boolean isUpdateCheck) {
	    DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	    dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.INSTALLED);
	    // Progress is set to the configured maximum so a finished entry shows a full bar, for
	    // example 100 by default.
	    dictionaryEntry.setDownloadProgress(mMaxProgressValue);
	    dictionaryEntry.setVersionCode(checkResult.getVersionCode());

	    // An entry that is not yet available is a first install: it moves from the download list
	    // to the front of my list and is marked available in the SDK. An installed entry was
	    // updated, so its stored record is written again with the new version code.
	    if (!dictionaryEntry.getDictEntry().getAvailableDict()) {
		deleteFromDownloadDict(dictionaryEntry);
		addToMyDict(dictionaryEntry);
		SDKDictManager.getInstance().setAvailableDictEntry(dbType, true);
		SDKDictManager.getInstance().OnChangeDictList();
	    } else {
		DictDBManager.getInstance().getDictionaryDBManager().insert(dictionaryEntry);
	    }
	    mCallback.completeDownload(dictionaryEntry, isUpdateCheck);
	}

	@Override
	public void failToDownload(int dbType, DownloadManager.DownloadManagerErrorType errorType) {
	    DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	    // On failure, an installed entry goes back to update-ready and an uninstalled one to
	    // download-ready, with progress reset to 0.
	    if (dictionaryEntry.getDictEntry().getAvailableDict()) {
		dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY);
	    } else {
		dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY);
	    }
	    dictionaryEntry.setDownloadProgress(0);
	    mCallback.failToDownload(dictionaryEntry, errorType);
	}
    };

    /**
     * Marks installed dictionaries that have updates; a null dbType list reports an empty result.
     */
    private static UpdateManager.UpdateManagerCallback mUpdateManagerCallback = new UpdateManager.UpdateManagerCallback() {

	@Override
	public void completeUpdateCheck(ArrayList<Integer> dbTypes) {
	    ArrayList<DictionaryEntry> updatedDicts = new ArrayList<DictionaryEntry>();
	    if (dbTypes == null)
		mCallback.completeUpdateCheck(updatedDicts);
	    else {
		DictionaryEntry dictionaryEntry;
		for (int dbType : dbTypes) {
		    dictionaryEntry = onCompleteUpdateCheck(dbType);
		    if (dictionaryEntry != null)
			updatedDicts.add(dictionaryEntry);
		}
		// The reported list is rebuilt from my list as every installed entry whose isUpdatable()
		// is true.
		mCallback.completeUpdateCheck(getDictionaryEntryList(true));
	    }
	}

	// Returns the entry for any known dbType, but changes state and storage only when it is in my
	// list.
	private DictionaryEntry onCompleteUpdateCheck(int dbType) {

	    DictionaryEntry result;

	    result = getEntry(dbType);

	    if (result == null) {
		return null;
	    } else {
		if (mMyDictList.indexOf(result) != -1) {
		    result.setViewState(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY);
		    result.setDownloadProgress(0);
		    DictDBManager.getInstance().getDictionaryDBManager().insert(result);
		}
	    }
	    return result;

	}

	@Override
	public void failToCheck() {
	    mCallback.failToUpdateCheck();
	}
    };

    /**
     * default max progress value
     */
    private static final int UPDATE_MAX_PROGRESS_VALUE = 100;

    // ArrayList
    private static ArrayList<DictionaryEntry> mDownloadDictList = new ArrayList<DictionaryEntry>();
    /**
     * Order is the display order; an entry's priority equals its index after each renumbering.
     */
    private static ArrayList<DictionaryEntry> mMyDictList = new ArrayList<DictionaryEntry>();
    /**
     * Holds the same objects as the two lists, so a state change made through a lookup here is
     * seen in the lists too.
     */
    private static SparseArray<DictionaryEntry> mAllDictList = new SparseArray<DictionaryEntry>();

    private static DownloadManager mDownloadManager = new DownloadManager();
    private static UpdateManager mUpdateManager = new UpdateManager();

    private static int mMaxProgressValue = UPDATE_MAX_PROGRESS_VALUE;

    /**
     * Also forwarded to the download manager so its progress values and the completed value use
     * the same scale.
     */
    public static void setMaxProgressValue(int maxValue) {
	mMaxProgressValue = maxValue;
	mDownloadManager.setMaxProgressValue(mMaxProgressValue);
    }

    public static void initDictListManager() {

	// My list loads first because the download list is built by excluding entries already in it.
	loadMyDictList();

	loadDownloadDictList();

	// Rebuilt from both lists; for a dbType present in both, the download-list entry would replace
	// the installed one.
	mAllDictList.clear();
	for (DictionaryEntry curDictionaryEntry : mMyDictList) {
	    mAllDictList.put(curDictionaryEntry.getDBType(), curDictionaryEntry);
	}
	for (DictionaryEntry curDictionaryEntry : mDownloadDictList) {
	    mAllDictList.put(curDictionaryEntry.getDBType(), curDictionaryEntry);
	}
	mDownloadManager.init(mDownloadDictList, mMyDictList, MireZaSDKSettings.getDBPath(),
		MireZaSDKSettings.getAPKPath(), MireZaSDKSettings.getTempZipPath());
	mDownloadManager.setCallback(mDownloadManagerCallback);
    }

    private static void loadMyDictList() {
	mMyDictList.clear();
	mMyDictList.addAll(DictDBManager.getInstance().getDictionaryDBManager().getListItem());
    }

    /**
     * When the SDK returns null, the previous download list is kept unchanged.
     */
    private static void loadDownloadDictList() {
	SparseArray<DictEntry> availableList = SDKDictManager.getInstance().getAllDictEntryList();
	if (availableList != null) {
	    mDownloadDictList.clear();
	    for (int i = 0; i < availableList.size(); i++) {
		int dbType = availableList.keyAt(i);
		DictEntry dictEntry = availableList.valueAt(i);
		DictionaryEntry dictionaryEntry = new DictionaryEntry(dictEntry, dbType, -1, -1, false);
		// contains compares with equals, so exclusion depends on how DictionaryEntry defines
		// equality.
		if (!mMyDictList.contains(dictionaryEntry)) {
		    mDownloadDictList.add(dictionaryEntry);
		}
	    }
	}
    }

    /**
     * Returns null for a dbType not loaded by initDictListManager.
     */
    public static DictionaryEntry getEntry(int dbType) {
	if (mAllDictList == null) {
	    return null;
	}
	return mAllDictList.get(dbType);
    }

    /**
     * Returns the live list, so changes made by a caller change this manager's state.
     */
    public static ArrayList<DictionaryEntry> getMyDicts() {
	return mMyDictList;
    }

    public static ArrayList<DictionaryEntry> getDownloadDicts() {
	return mDownloadDictList;
    }

    public static ArrayList<Integer> getDBTypesInMyDicts() {
	ArrayList<Integer> dbTypeList = new ArrayList<Integer>();
	for (DictionaryEntry entry : mMyDictList) {
	    dbTypeList.add(entry.getDBType());
	}
	return dbTypeList;
    }

    /**
     * Returns false and changes nothing when either index is out of range. Example: [A,B,C] with
     * old 0, new 2 becomes [B,C] then [B,C,A], and priorities 0 to 2 are rewritten.
     */
    public static boolean changeOrderMyDict(int oldIndex, int newIndex) {
	boolean changed = false;

	DictionaryEntry oldEntry = (oldIndex >= 0 && oldIndex < mMyDictList.size()) ? mMyDictList.get(oldIndex) : null;

	if (mMyDictList != null && oldEntry != null && !mMyDictList.isEmpty()
		&& newIndex >= 0 && oldIndex >= 0
		&& oldIndex < mMyDictList.size() && newIndex < mMyDictList.size()) {
	    mMyDictList.remove(oldIndex);
	    mMyDictList.add(newIndex, oldEntry);

	    updatePriorityMyDict(oldIndex, newIndex);

	    SDKDictManager.getInstance().OnChangeDictList();
	    changed = true;
	}

	return changed;
    }

    /**
     * Swaps the bounds so the range is ascending; old 3, new 1 rewrites indices 1 to 3 only, and
     * only those rows are written to the database.
     */
    private static void updatePriorityMyDict(int oldIndex, int newIndex) {
	if (oldIndex > newIndex) {
	    int temp = oldIndex;
	    oldIndex = newIndex;
	    newIndex = temp;
	}

	// When the list becomes empty, the call (0, -1) swaps to (-1, 0) and returns here, so no
	// update is written.
	if (oldIndex < 0 || oldIndex >= mMyDictList.size() || newIndex >= mMyDictList.size())
	    return;

	for (int i = oldIndex; i < mMyDictList.size() && i <= newIndex; i++) {
	    DictionaryEntry curEntry = mMyDictList.get(i);
	    curEntry.setPriority(i);
	    mMyDictList.set(i, curEntry);
	}
	// subList is exclusive at the end, hence newIndex + 1 to include the last rewritten entry.
	ArrayList<DictionaryEntry> priorities = new ArrayList<DictionaryEntry>(mMyDictList.subList(oldIndex, newIndex + 1));
	DictDBManager.getInstance().getDictionaryDBManager().update(priorities);
    }

    /**
     * Unknown dbTypes are ignored; the entry shows the checking state until the first progress
     * report.
     */
    public static void downloadDict(int dbType) {

	DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	if (dictionaryEntry != null) {
	    dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK);
	    dictionaryEntry.setDownloadProgress(0);
	    mDownloadManager.registerReadyList(dbType);
	}

    }

    /**
     * Restores the same state as a failed download, but mCallback is not notified.
     */
    public static void cancelDownloadDict(int dbType) {

	DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);

	if (dictionaryEntry != null) {
	    mDownloadManager.cancelDownload(dictionaryEntry.getDBType());

	    if (dictionaryEntry.getDictEntry().getAvailableDict()) {
		dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY);
	    } else {
		dictionaryEntry.setViewState(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY);
	    }
	    dictionaryEntry.setDownloadProgress(0);
	}
    }

    /**
     * Skips unknown or not-installed dbTypes, then renumbers the remaining list once after all
     * removals.
     */
    public static void deleteDicts(ArrayList<Integer> selectedDBTypes) {
	if (selectedDBTypes == null) {
	    return;
	}
	for (int dbType : selectedDBTypes) {

	    DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	    if (dictionaryEntry == null || !mMyDictList.contains(dictionaryEntry)) {
		continue;
	    }

	    // The file name is read before the entry is removed and marked unavailable, then passed to
	    // the download manager.
	    String dbFileName = SDKWrapper.getInstance().getDBFileNameOn3Engine(dbType);
	    mDownloadManager.notifyDeletedDict(dbType, dbFileName);
	    deleteFromMyDict(dictionaryEntry);
	    addToDownloadDict(dictionaryEntry);

	}

	{
	    updatePriorityMyDict(0, mMyDictList.size() - 1);
	}
    }

    /**
     * Single-entry form of deleteDicts; priorities are renumbered before the entry joins the
     * download list.
     */
    public static void deleteDict(int dbType) {
	DictionaryEntry dictionaryEntry = mAllDictList.get(dbType);
	if (dictionaryEntry == null || !mMyDictList.contains(dictionaryEntry)) {
	    return;
	}

	String dbFileName = SDKWrapper.getInstance().getDBFileNameOn3Engine(dbType);

	mDownloadManager.notifyDeletedDict(dbType, dbFileName);
	deleteFromMyDict(dictionaryEntry);

	{
	    updatePriorityMyDict(0, mMyDictList.size() - 1);
	}
	addToDownloadDict(dictionaryEntry);
    }

    /**
     * Only installed entries not already marked updatable are checked; the callback is set before
     * the check starts.
     */
    public static void startUpdateCheck() {
	mUpdateManager.init(getDictionaryEntryList(false));
	mUpdateManager.setCallback(mUpdateManagerCallback);
	mUpdateManager.startUpdateCheck();
    }

    private static ArrayList<DictionaryEntry> getDictionaryEntryList(boolean isUpdate) {
	ArrayList<DictionaryEntry> entryList = new ArrayList<DictionaryEntry>();
	for (DictionaryEntry entry : getMyDicts()) {
	    if (entry.isUpdatable() == isUpdate)
		entryList.add(entry);
	}
	return entryList;
    }

    // move entry to my dict
    private static void addToMyDict(DictionaryEntry entry) {
	if (mMyDictList == null || mMyDictList.contains(entry)) {
	    return;
	}
	// A new install goes to the front with priority 0, and every other entry shifts down by one
	// when the whole list is renumbered.
	mMyDictList.add(0, entry);
	DictDBManager.getInstance().getDictionaryDBManager().insert(entry);
	updatePriorityMyDict(0, mMyDictList.size() - 1);
    }

    // remove entry from my dict
    private static void deleteFromMyDict(DictionaryEntry entry) {
	if (mMyDictList == null || !mMyDictList.contains(entry)) {
	    return;
	}
	// Resets the view state, removes the stored row and marks the dictionary unavailable in the
	// SDK, then notifies it of the list change.
	entry.setViewState(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY);
	mMyDictList.remove(entry);
	DictDBManager.getInstance().getDictionaryDBManager().delete(entry.getDBType());

	SDKDictManager.getInstance().setAvailableDictEntry(entry.getDBType(), false);
	SDKDictManager.getInstance().OnChangeDictList();

    }

    private static void addToDownloadDict(DictionaryEntry entry) {
	// The duplicate guard keeps an entry from appearing twice when it is already downloadable.
	if (mDownloadDictList == null || mDownloadDictList.contains(entry)) {
	    return;
	}
	entry.setViewState(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY);
	entry.setDownloadProgress(0);

	mDownloadDictList.add(entry);
    }

    private static void deleteFromDownloadDict(DictionaryEntry dictionaryEntry) {
	if (mDownloadDictList == null) {
	    return;
	}
	mDownloadDictList.remove(dictionaryEntry);
    }

    /**
     * True while any dictionary is either queued or actively downloading.
     */
    public static boolean isInProgressDownloading() {
	if (mDownloadManager == null)
	    return false;

	return (mDownloadManager.getReadyListCount() + mDownloadManager.getDownloadListCount() > 0);
    }

}
