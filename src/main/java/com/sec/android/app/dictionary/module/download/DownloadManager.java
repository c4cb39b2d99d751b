/*
 * Queues dictionary downloads and drives each one through a chain of AsyncTasks.
 * DownloadSingleChecker fetches the URI and size, a free-space check follows, DownloadAsync saves
 * the package as an .apk file and UnzipDBPackageAsync extracts it; for an update, FileMoveAsync
 * then moves the extracted files from a temporary folder into the save folder. Requests wait in a
 * ready queue, and at most MAX_DOWNLOAD_SIZE entries sit in the download list at once. Every stage
 * that ends, and every cancel, calls notifyQueueState to start the next entry. Entries and running
 * tasks are kept in SparseArrays keyed by DB type, and init must run first because every lookup
 * goes through mAllList.
 */
package com.sec.android.app.dictionary.module.download;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.CommonUtils.StorageState;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.module.FileMoveAsync;
import com.sec.android.app.dictionary.module.download.stub.DownloadCheckResult;
import com.sec.android.app.dictionary.module.download.stub.DownloadSingleChecker;
import com.sec.android.app.dictionary.module.download.stub.UnzipDBPackageAsync;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadManager {

	public String TAG = getClass().getSimpleName();
	/**
	 * Caps the size of mDownloadList; it is public and not final, so other code can change it.
	 */
	public static int MAX_DOWNLOAD_SIZE	=  3;
	/**
	 * A margin that isSufficientInternalStorage adds to the content size before comparing the sum
	 * with free internal storage.
	 */
	private final static int MIN_INTERNAL_STORAGE_SIZE = 1 * 1000 * 1000;

	public enum DownloadManagerErrorType{
		COMMON_ERROR,
		INSUFFICIENT_INTERNAL_MEMORY,
	}
	
	public interface DownloadManagerCallback{
		void publishProgress(int currentDBType, int percentage);
		void completeDownload(int currentDBType, DownloadCheckResult result, boolean isUpdate);
		void failToDownload(int currentDBType, DownloadManagerErrorType errorType);
	}

	private DownloadManagerCallback mCallback = null;

	private String mPathToSave = null;
	private String mTempUnzippedPath = null;
	private String mTempAPKPath = null;

	private SparseArray<DictionaryEntry> mUninstalledList = null; // 선택 가능한 사전 목록.
	/**
	 * First-in, first-out queue of entries waiting for a slot; notifyQueueState moves the head to
	 * mDownloadList when there is room.
	 */
	private Queue<DictionaryEntry> mReadyList = null;
	/**
	 * Holds entries from the start of the URL check until their last stage finishes or fails; its
	 * size is what MAX_DOWNLOAD_SIZE limits.
	 */
	private SparseArray<DictionaryEntry> mDownloadList = null;
	private SparseArray<DictionaryEntry> mInstalledList = null;
	private SparseArray<DictionaryEntry> mAllList = null; // 모든 사전 정보
	
	/**
	 * Last percentage reported for each DB type, so publishProgress fires only when the value
	 * changes.
	 */
	private SparseArray<Integer> mProgressPercent = null;
	private int mMaxProgressValue = 100;

	/**
	 * Running tasks per DB type, added when a stage starts and removed in its finish callback or
	 * on cancel; cancelDownload and stopTaskInProgress use these maps to stop work.
	 */
	private SparseArray<DownloadSingleChecker> mCheckerInProgress = null;
	private SparseArray<DownloadAsync> mDownloaderInProgress = null;
	private SparseArray<UnzipDBPackageAsync> mUnzipInProgres = null;
	private SparseArray<FileMoveAsync> mMoveInProgres = null;
	
	public DownloadManager(){
		mUninstalledList = new SparseArray<DictionaryEntry>();
		mReadyList = new LinkedList<DictionaryEntry>();
		mDownloadList = new SparseArray<DictionaryEntry>();
		mInstalledList = new SparseArray<DictionaryEntry>();
		mAllList = new SparseArray<DictionaryEntry>();
		mProgressPercent = new SparseArray<Integer>();
		
		mCheckerInProgress = new SparseArray<DownloadSingleChecker>();
		mDownloaderInProgress = new SparseArray<DownloadAsync>();
		mUnzipInProgres = new SparseArray<UnzipDBPackageAsync>();
		mMoveInProgres = new SparseArray<FileMoveAsync>();
	}
	
	/**
	 * Clears every list, cancels the running tasks, then replaces the task maps with new empty
	 * instances.
	 */
	public void clearAllTask(){
		mUninstalledList.clear();
		mReadyList.clear();
		mDownloadList.clear();
		mInstalledList.clear();
		mAllList.clear();
		mProgressPercent.clear();
		stopTaskInProgress();
 
		mCheckerInProgress = new SparseArray<DownloadSingleChecker>();
		mDownloaderInProgress = new SparseArray<DownloadAsync>();
		mUnzipInProgres = new SparseArray<UnzipDBPackageAsync>();
		mMoveInProgres = new SparseArray<FileMoveAsync>();
	}
	
	public void stopTaskInProgress(){
		// iterate backwards so removing an entry does not shift the ones still to visit
		for(int index = mCheckerInProgress.size() - 1 ; index >= 0 ; index--){
			int key = mCheckerInProgress.keyAt(index);
			DownloadSingleChecker checker = mCheckerInProgress.get(key);
			if(checker != null){
				// cancel(true) also interrupts the task's thread if the task is already running.
				checker.cancel(true);
				mCheckerInProgress.remove(key);
			}
		}

		for(int index = mDownloaderInProgress.size() - 1 ; index >= 0 ; index--){
			int key = mDownloaderInProgress.keyAt(index);
			DownloadAsync downloader = mDownloaderInProgress.get(key);
			if(downloader != null){
				downloader.cancel(true);
				mDownloaderInProgress.remove(key);
			}
		}

		for(int index = mUnzipInProgres.size() - 1 ; index >= 0 ; index--){
			int key = mUnzipInProgres.keyAt(index);
			UnzipDBPackageAsync unzip = mUnzipInProgres.get(key);
			if(unzip != null){
				unzip.cancel(true);
				mUnzipInProgres.remove(key);
			}
		}
	
		for(int index = mMoveInProgres.size() - 1 ; index >= 0 ; index--){
			int key = mMoveInProgres.keyAt(index);
			FileMoveAsync move = mMoveInProgres.get(key);
			if(move != null){
				move.cancel(true);
				mMoveInProgres.remove(key);
			}
		}
	}
	
	public void init(ArrayList<DictionaryEntry> uninstalledList, ArrayList<DictionaryEntry> installedList, 
			String pathToSave, String tempAPKPath, String tempUnzippedPath){

		// Cancels anything left over from an earlier init before loading the new lists.
		clearAllTask();
		
		// Both loops fill mAllList. If a DB type appears in both lists, mAllList keeps the
		// installed entry, because that loop runs second.
		for(DictionaryEntry entry : uninstalledList){
			mUninstalledList.put(entry.getDBType(), entry);
			mAllList.put(entry.getDBType(), entry);
		}

		for(DictionaryEntry entry : installedList){
			mInstalledList.put(entry.getDBType(), entry);
			mAllList.put(entry.getDBType(), entry);
		}
		
		mPathToSave = pathToSave;
		mTempUnzippedPath = tempUnzippedPath;
		mTempAPKPath = tempAPKPath;
		
	}
	
	public void setMaxProgressValue(int maxValue){
		mMaxProgressValue = maxValue;
	}
	
	public void setCallback(DownloadManagerCallback callback){
		mCallback = callback;
	}
	
	/**
	 * dbtype must already be in mAllList, because the entry is dereferenced. A dictionary that is
	 * not yet available leaves the selectable list while it is queued; an update to an available
	 * dictionary leaves that list untouched.
	 */
	public void registerReadyList(int dbtype){
		DictionaryEntry entry = mAllList.get(dbtype);  // 상세 사전 정보
		mReadyList.add(entry);
		
		if(!entry.getDictEntry().getAvailableDict()){
			mUninstalledList.delete(dbtype);
		}
		
		notifyQueueState();
	}
	
	/**
	 * Moves a deleted dictionary from the installed list back to the selectable list. fileName is
	 * appended to mPathToSave with no separator, so mPathToSave must end with one; the delete
	 * result is only logged.
	 */
	public void notifyDeletedDict(int dbKey, String fileName){
		mInstalledList.delete(dbKey);
		mUninstalledList.put(dbKey, mAllList.get(dbKey));
		
		// Delete DB
		if(fileName != null){
			File file = new File(mPathToSave + fileName);
			boolean result = file.delete();
			
			MSG.l(1,"delete : " +  mPathToSave + fileName + " ->" + result);
		}
	}	

	private void notifyQueueState(){
		
		// Starts at most one entry per call. Each stage that ends calls this again, so slots
		// refill one at a time; e.g. with a limit of 3 and two entries downloading, only the queue
		// head starts.
		if(mDownloadList.size() < MAX_DOWNLOAD_SIZE){ // Ready --> Download
			if(mReadyList.size()>0){
				moveDownloadList();
			}
		}
	}
	
	private void moveDownloadList(){
		// poll returns null on an empty queue, and then nothing moves.
		DictionaryEntry entry = mReadyList.poll();
		if(entry != null){
			mDownloadList.put(entry.getDBType(), entry);
			requestDownloadURL(entry);
		}
	}
	
	private boolean isSufficientInternalStorage(long fileSize){
		boolean result = true;
		
		// Example: a content size of 5,000,000 needs more than 6,000,000 free; exactly 6,000,000
		// fails because the test is <=.
		if(StorageState.getInternalStorageFreeSize() <= (MIN_INTERNAL_STORAGE_SIZE + fileSize)){
			result = false;
		}
		
		return result ;
	}
	
	/**
	 * Starts the URL and size check. Its callback either fails the entry and frees its slot, or
	 * passes the result to startDownload.
	 */
	private void requestDownloadURL(final DictionaryEntry entry){
		// Checker
		DownloadSingleChecker downloadChecker = new DownloadSingleChecker();
		mCheckerInProgress.put(entry.getDBType(), downloadChecker);
		
		downloadChecker.setPackageName(entry.getPackageName());
		
		DownloadSingleChecker.DownloadSingleCheckerCallback chckerCallback = new DownloadSingleChecker.DownloadSingleCheckerCallback() {

			@Override
			public void finishedDownloadCheck(DownloadCheckResult result) {
				DownloadSingleChecker checker = mCheckerInProgress.get(entry.getDBType());
				if(checker != null){
					mCheckerInProgress.remove(entry.getDBType());
				}

				// size 체크 
				boolean isSufficientInternalMemory = false;
				if(result != null){
					isSufficientInternalMemory = isSufficientInternalStorage(result.getContentSize());
				}
				
				// On failure the entry leaves mDownloadList, returns to the selectable list if its
				// dictionary is not yet available, and its freed slot goes to the next queued
				// entry.
				if(result == null || !isSufficientInternalMemory){
					if(mCallback != null){
						if(result == null){
							mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
						}else if(!isSufficientInternalMemory){
							mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.INSUFFICIENT_INTERNAL_MEMORY);
						}else{
							mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
						}
					}
					mDownloadList.remove(entry.getDBType());

					if(!entry.getDictEntry().getAvailableDict()){
						mUninstalledList.put(entry.getDBType(), entry);
					}
					notifyQueueState();
				}else{
					startDownload(entry, result);
				}
			}
		};
		
		downloadChecker.setUpdateCompleteCallBack(chckerCallback);
		// The thread pool lets several checks and downloads run in parallel instead of waiting in
		// turn on AsyncTask's serial executor.
		downloadChecker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
	

	
	/**
	 * The parts are joined with no separator, so mTempAPKPath must end with one; e.g. /tmp/ and
	 * a.b give /tmp/a.b.apk.
	 */
	private String getDownloadAPKPath(String packageName){
		return mTempAPKPath + packageName + ".apk";
	}
	
	/**
	 * Downloads the package to its temporary .apk path, using the URI and size from the check
	 * result.
	 */
	public void startDownload(final DictionaryEntry entry, final DownloadCheckResult checkResult){
		
		//start DownloadAsync
		DownloadAsync downloadAsync = new DownloadAsync();
		mDownloaderInProgress.put(entry.getDBType(), downloadAsync);
		downloadAsync.setURL(checkResult.getDownloadURI());
		downloadAsync.setFileTotalSize(checkResult.getContentSize());
		downloadAsync.setFileSavePath(getDownloadAPKPath(entry.getPackageName()));

		DownloadAsync.DownloadAsyncCallback downloadCallback = new DownloadAsync.DownloadAsyncCallback(){
			@Override
			public void finishedDownloadAsync(boolean isSuccess) {
				DownloadAsync downloader = mDownloaderInProgress.get(entry.getDBType());
				if(downloader != null){
					mDownloaderInProgress.remove(entry.getDBType());
				}
				// A dictionary that is not yet available is a new install and is extracted
				// straight into the save folder. An available one is an update, and its files go
				// through the temporary folder first.
				if(isSuccess){
					if(!entry.getDictEntry().getAvailableDict()){
						startUnzipToDownload(entry, checkResult);
					}else{
						startUnzipToUpdate(entry,checkResult);
					}
				}else{
					if(mCallback != null){
						mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
					}
					mDownloadList.remove(entry.getDBType());
					
					if(!entry.getDictEntry().getAvailableDict()){
						mUninstalledList.put(entry.getDBType(), entry);
					}
					notifyQueueState();
				}
			}

			@Override
			public void notifyProgressInfo(long downloadSize,
					long fileTotalSize) {

				// Scales bytes to mMaxProgressValue: 512 of 2048 bytes with the default 100 gives
				// 25. Float division keeps the fraction until the cast truncates it.
				int percent = (int)(((float)downloadSize/(float)fileTotalSize)*mMaxProgressValue);
				
 				Integer prePecent = mProgressPercent.get(entry.getDBType());
 				
 				if(prePecent != null){
 					// prePecent is unboxed for this comparison with the int, so the values are
 					// compared, not the references.
 					if(prePecent != percent){
						mProgressPercent.put(entry.getDBType(), percent);
						if(mCallback != null){
							mCallback.publishProgress(entry.getDBType(), percent);
						}
 					}
 				}else{
					mProgressPercent.put(entry.getDBType(), percent);
					if(mCallback != null){
						mCallback.publishProgress(entry.getDBType(), percent);
					}
 				}
			}
		};

		downloadAsync.setCallback(downloadCallback);
		downloadAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
	
	/**
	 * New-install path: extracts straight into mPathToSave. On success the entry is marked
	 * installed, on failure selectable, and either way its slot is freed.
	 */
	public void startUnzipToDownload(final DictionaryEntry entry, final DownloadCheckResult checkResult){
		//start UnzipToPathAsync -> to download
		UnzipDBPackageAsync unzipAsync = new UnzipDBPackageAsync();
		mUnzipInProgres.put(entry.getDBType(), unzipAsync);
		unzipAsync.setAPKFilePath(getDownloadAPKPath(entry.getPackageName())); 
		unzipAsync.setPathToSave(mPathToSave);
		
		UnzipDBPackageAsync.UnzipDBPackageAsyncCallback unzipCallback = new UnzipDBPackageAsync.UnzipDBPackageAsyncCallback(){
			@Override
			public void finish(boolean isSuccess, ArrayList<String> unzippedPathList) {
				
				UnzipDBPackageAsync unzip = mUnzipInProgres.get(entry.getDBType());
				if(unzip != null){
					mUnzipInProgres.remove(entry.getDBType());
				}
				
				if(isSuccess){
					if(mCallback != null){
						mCallback.completeDownload(entry.getDBType(), checkResult, false);
					}
					
					mDownloadList.remove(entry.getDBType());
					mInstalledList.put(entry.getDBType(), entry);
				}else{
					if(mCallback != null){
						mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
					}
					
					mDownloadList.remove(entry.getDBType());
					mUninstalledList.put(entry.getDBType(), entry);					
				}
				
				notifyQueueState();
			}
		};
		
		unzipAsync.setCallback(unzipCallback);
		unzipAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Update path: extracts into mTempUnzippedPath, so the installed files are replaced only by
	 * the move that follows.
	 */
	public void startUnzipToUpdate(final DictionaryEntry entry, final DownloadCheckResult checkResult){
		//start UnzipToPathAsync -> to TEMP
		UnzipDBPackageAsync unzipAsync = new UnzipDBPackageAsync();
		mUnzipInProgres.put(entry.getDBType(), unzipAsync);
		unzipAsync.setAPKFilePath(getDownloadAPKPath(entry.getPackageName()));
		unzipAsync.setPathToSave(mTempUnzippedPath);
		
		UnzipDBPackageAsync.UnzipDBPackageAsyncCallback unzipCallback = new UnzipDBPackageAsync.UnzipDBPackageAsyncCallback(){
			@Override
			public void finish(boolean isSuccess, ArrayList<String> unzippedPathList) {
				
				UnzipDBPackageAsync unzip = mUnzipInProgres.get(entry.getDBType());
				if(unzip != null){
					mUnzipInProgres.remove(entry.getDBType());
				}
				
				if(isSuccess){
					startFileMoveToUpdate(entry, checkResult, unzippedPathList, mTempUnzippedPath);
				}else{
					if(mCallback != null){
						mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
					}
					// Unlike the new-install path, a failed update is not put back into the
					// selectable list.
					mDownloadList.remove(entry.getDBType());
					notifyQueueState();
				}
			}
		};
		unzipAsync.setCallback(unzipCallback);
		unzipAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
	
	/**
	 * Maps each extracted path to the same relative path under mPathToSave by cutting off
	 * unzippedBasePath, e.g. base /t/ with /t/x/a.db gives mPathToSave + x/a.db. Every source path
	 * must start with that base.
	 */
	public void startFileMoveToUpdate(final DictionaryEntry entry,final DownloadCheckResult checkResult,
			 ArrayList<String>unzippedPathList,  String unzippedBasePath ){
		//start FileMoveAsync -> to download
		ArrayList<String> targetPathList = new ArrayList<String>();
		for(int index = 0 ; index < unzippedPathList.size();index++){
			targetPathList.add(mPathToSave+unzippedPathList.get(index).substring(unzippedBasePath.length()));
		}
		
		FileMoveAsync moveAsync = new FileMoveAsync();
		mMoveInProgres.put(entry.getDBType(), moveAsync);
		moveAsync.setSourcePathList(unzippedPathList);
		moveAsync.setTargetPathList(targetPathList);
		
		FileMoveAsync.FileMoveAsyncCallback fileMoveCallback = new FileMoveAsync.FileMoveAsyncCallback(){
			@Override
			public void finish(boolean isSuccess) {
				// Either way the entry's download slot is freed; an update does not change the
				// installed list.
				if(isSuccess){
					if(mCallback != null){
						mCallback.completeDownload(entry.getDBType(),checkResult, true);
					}
					
					mDownloadList.remove(entry.getDBType());
				}else{
					if(mCallback != null){
						mCallback.failToDownload(entry.getDBType(), DownloadManagerErrorType.COMMON_ERROR);
					}
					mDownloadList.remove(entry.getDBType());
				}
				notifyQueueState();
			}   
		};
		moveAsync.setCallback(fileMoveCallback);
		moveAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
	
	/**
	 * Stops whichever stage is running for dbKey, then undoes the queue state: a dictionary that
	 * is not yet available goes back to selectable, and the entry leaves both the ready queue and
	 * the download list. dbKey must be in mAllList.
	 */
	public void cancelDownload(int dbKey){
		// stop Checker or process -> DownloadAsync, UnzipAsync, FileMoveAsync
		DownloadSingleChecker checker = mCheckerInProgress.get(dbKey);
		if(checker != null){
			checker.cancel(true);
			mCheckerInProgress.remove(dbKey);
		}
		
		DownloadAsync downloader = mDownloaderInProgress.get(dbKey);
		if(downloader != null){
			downloader.cancel(true);
			mDownloaderInProgress.remove(dbKey);
		}

		UnzipDBPackageAsync unzip = mUnzipInProgres.get(dbKey);
		if(unzip != null){
			unzip.cancel(true);
			mUnzipInProgres.remove(dbKey);
		}
		
		FileMoveAsync move = mMoveInProgres.get(dbKey);
		if(move != null){
			move.cancel(true);
			mMoveInProgres.remove(dbKey);
		}
		
		DictionaryEntry removeDict = mAllList.get(dbKey);
		if(!removeDict.getDictEntry().getAvailableDict()){
			mUninstalledList.put(dbKey, removeDict);
		}
		
		DictionaryEntry entry = mAllList.get(dbKey);
		// Queue.remove(Object) drops the first equal element, which covers a request cancelled
		// while it was still waiting in the queue.
		mReadyList.remove(entry);
		mDownloadList.remove(dbKey);
		// The slot freed by the cancel goes to the next waiting entry.
		notifyQueueState();
	}
	
	public int getReadyListCount(){
		return mReadyList==null? 0 : mReadyList.size();
	}
	
	public int getDownloadListCount(){
		return mDownloadList==null? 0 : mDownloadList.size();
	}
}
