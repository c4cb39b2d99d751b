/*
 * Moves a list of files on AsyncTask's background thread through FileManager.moveFileList and
 * reports the boolean result to an optional callback on the UI thread. Both path lists must be set
 * before execute; if either is missing, the task reports false without moving anything.
 */
package com.sec.android.app.dictionary.module;

import android.os.AsyncTask;

import com.sec.android.app.dictionary.CommonUtils.FileManager;

import java.util.ArrayList;

public class FileMoveAsync extends AsyncTask<Void, Long, Boolean> {

    private String TAG = getClass().getSimpleName();
    private FileMoveAsyncCallback mCallback = null;
    private ArrayList<String> mSourcePathList = null;
    private ArrayList<String> mTargetPathList = null;

    // Move finished callback
    public interface FileMoveAsyncCallback {
        public void finish(boolean bSuccess);
    }

    public FileMoveAsync() {
        super();
    }

    /**
     * Read only in onPostExecute, so a callback set before the task finishes still receives the
     * result.
     */
    public void setCallback(FileMoveAsyncCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(final Void... params) {

        boolean bSuccess = false;
        if (mSourcePathList == null || mTargetPathList == null) {
            return bSuccess;

        }

        // The result comes only from FileManager.moveFileList; this class does not check the two
        // lists against each other.
        bSuccess = FileManager.moveFileList(mSourcePathList, mTargetPathList);

        return bSuccess;
    }

    @Override
    protected void onPostExecute(Boolean bResult) {
        // With no callback set, the result is simply dropped.
        if (mCallback != null) {

            mCallback.finish(bResult);
        }
        super.onPostExecute(bResult);
    }

    public void setSourcePathList(ArrayList<String> list) {
        mSourcePathList = list;
    }

    public void setTargetPathList(ArrayList<String> list) {
        mTargetPathList = list;
    }
}
