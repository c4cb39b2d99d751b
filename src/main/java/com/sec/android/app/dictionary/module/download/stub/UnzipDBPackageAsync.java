/*
 * Extracts a downloaded package's assets in the background with DictFile, then deletes the package
 * file. Call setAPKFilePath and setPathToSave before execute, because onPreExecute creates the
 * DictFile from the path, and without it the task fails. onPostExecute removes the archive whether
 * extraction succeeded or not, then gives the callback the extracted paths, or null on failure.
 */
package com.sec.android.app.dictionary.module.download.stub;

import android.os.AsyncTask;

import java.util.ArrayList;

public class UnzipDBPackageAsync extends AsyncTask<Void, Long, Boolean> {
	private String TAG = getClass().getSimpleName();
    private String mAPKFilePath = null;
    private String mPathToSave = null;
    private DictFile mDictFile = null;
    private UnzipDBPackageAsyncCallback mCallback = null;
	
    public interface UnzipDBPackageAsyncCallback {
    	void finish(boolean success, ArrayList<String> extractedPaths);
    }
    
    /**
     * @fn public void setCallback(UnzipDBPackageAsyncCallback callback)
     * @brief Set callback interface
     */
    public void setCallback(UnzipDBPackageAsyncCallback callback) {
    	mCallback = callback;
    }
    
    protected void onPreExecute() {
        if(mAPKFilePath != null) {
        	mDictFile = new DictFile(mAPKFilePath);
        }
        super.onPreExecute();	
    }
	
    protected Boolean doInBackground(Void... params) {
    	if(mDictFile == null) {
    		return false;
    	}
    	
        return mDictFile.extractTo(mPathToSave);
    }
	
    protected void onPostExecute(Boolean bResult) {
    	if (mDictFile != null) {
    		// The archive is deleted even after a failed extraction, so a retry needs the file
    		// downloaded again.
    		mDictFile.clearCacheFile();
    	}
    	
    	if (mCallback != null) {
    		if (bResult) {
    			mCallback.finish(true, mDictFile.getUnzippedFileList());
    		} else {
    			mCallback.finish(false, null);
    		}
    	}
    	
		super.onPostExecute(bResult);
    }
    
    public void setAPKFilePath(String apkFilePath) {
    	mAPKFilePath = apkFilePath;
    }
    
    public void setPathToSave(String pathToSave) {
    	mPathToSave = pathToSave;
    }
}
