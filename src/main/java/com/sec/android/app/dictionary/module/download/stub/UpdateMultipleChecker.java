/*
 * Checks each package name in a list for an available update on a background thread and hands the
 * collected results to a callback. The caller sets the package list and callback before executing
 * the task, and onPreExecute empties the result list. doInBackground builds a URL per package
 * through StubInfo, fetches it with CommunicationUtil and parses the reply with
 * StubXMLUpdateSingleCheckParser. onPostExecute gives the callback the full list on success and
 * null on any failure.
 */
package com.sec.android.app.dictionary.module.download.stub;

import android.os.AsyncTask;

import com.sec.android.app.dictionary.CommonUtils.CommunicationUtil;
import com.sec.android.app.dictionary.module.parser.StubXMLUpdateSingleCheckParser;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class UpdateMultipleChecker extends AsyncTask<String, Integer, Boolean> {
	public interface UpdateMultipleCheckerCallback {
		public void finishedUpdateCheck(ArrayList<UpdateCheckResult> result);
	}

	/**
	 * Owned by the task: created or cleared before each run, filled in package order, and handed
	 * to the callback only when every package succeeded.
	 */
	private ArrayList<UpdateCheckResult> mResultList = null;
	private ArrayList<String> mPackageNameList = null;
	private UpdateMultipleCheckerCallback mCallback = null;

	public void setPackageNameList(ArrayList<String> packageNameList){
		this.mPackageNameList = packageNameList;
	}

	public void setUpdateCompleteCallBack(UpdateMultipleCheckerCallback updateCompleteCallBack) {
		mCallback = updateCompleteCallBack;
	}

	@Override
	protected void onPreExecute() {
	    if(mResultList == null){
	        mResultList = new ArrayList<UpdateCheckResult>();
	    } else {
	        mResultList.clear();
	    }
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
	    if(mPackageNameList != null){
	        for(String packageName : mPackageNameList){
                // A null name, a missing stream or an unparsed reply stops the whole batch with
                // false, so results already gathered are dropped and the callback gets null.
                if(packageName == null){
                    return false;
                }
                StubInfo.getInstance();
                String strURL = StubInfo.getUpdateSingleCheckURL(packageName, 0);
                HttpURLConnection connection = CommunicationUtil.getConnection(strURL);
                CommunicationUtil.initConnection(connection);
                BufferedInputStream bufferedInputStream = CommunicationUtil.getInputStream(connection);
                if ( bufferedInputStream == null )
                    return false;
                StubXMLUpdateSingleCheckParser parser = new StubXMLUpdateSingleCheckParser();
                parser.init(bufferedInputStream);
                UpdateCheckResult result = parser.getUpdateCheckResult();
                if(result == null){
                    return false;
                }
            
                mResultList.add(result);
	        }
            // An empty package list reaches here and delivers an empty list, while a null list
            // falls through to false.
            return true;
	    } 
	    return false;
	}

	@Override
	protected void onPostExecute(Boolean bResult) {
        if (bResult == true) {
            if (mCallback != null){
        		mCallback.finishedUpdateCheck(mResultList);
            }          
        } else {
            if (mCallback != null) {
        		mCallback.finishedUpdateCheck(null);
            }
        }
		super.onPostExecute(bResult);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onCancelled(Boolean result) {
		super.onCancelled(result);
	}

}
