/*
 * Runs one download check for a single package off the UI thread. doInBackground builds the
 * request URL from StubInfo, opens an HTTP connection through CommunicationUtil and parses the
 * answer into a DownloadCheckResult. onPostExecute passes that result, or null on any failure, to
 * the callback. Call setPackageName and setUpdateCompleteCallBack before execute; the execute
 * arguments are ignored.
 */
package com.sec.android.app.dictionary.module.download.stub;

import android.os.AsyncTask;
import android.util.Log;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.CommonUtils.CommunicationUtil;
import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.module.parser.StubXMLDownloadSingleCheckParser;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;

/**
 * @brief get Samsung Apps API about updated or not and update url of DB including
 */
public class DownloadSingleChecker extends AsyncTask <String, Integer, Boolean > {
	private String      TAG = this.getClass().getSimpleName();
	
	/**
	 * Set only by a successful doInBackground and read only when that returned true.
	 */
	private DownloadCheckResult mResult = null;
	private String mPackageName = null;
	private DownloadSingleCheckerCallback mCallback = null;
	
    public interface DownloadSingleCheckerCallback {
    	public void finishedDownloadCheck(DownloadCheckResult result);
    }
    
    public DownloadSingleChecker() {
    	; 
    }
    
    public void setPackageName(String packageName) {
    	mPackageName = packageName;
    }
    
    public void setUpdateCompleteCallBack(DownloadSingleCheckerCallback callbackObj) {
    	mCallback = callbackObj;
    }
	
    protected void onPreExecute() {
    	super.onPreExecute();
    }
	
    /**
     * Returns false for a missing package name, a connection that yields no stream, or a parse
     * with no result; each case reaches the callback as null.
     */
    protected Boolean doInBackground (String...params) {
    	if (Strings.isNullOrEmpty(mPackageName)) {
    		return false;
    	}
    	
    	StubInfo.getInstance();
    	String strURL = StubInfo.getDownloadSingleCheckURL(mPackageName);
		HttpURLConnection conn = CommunicationUtil.getConnection(strURL);
		CommunicationUtil.initConnection(conn);
		BufferedInputStream inputStream = CommunicationUtil.getInputStream(conn);
		if (inputStream == null) {
    		Log.i(TAG, "DownloadSingleChecker : inputStream null");
            return false;			
		}
		
		StubXMLDownloadSingleCheckParser parser = new StubXMLDownloadSingleCheckParser();
		parser.init(inputStream);
        DownloadCheckResult result = parser.getDownloadCheckResult();
    	if (result == null) {
    		Log.i(TAG, "DownloadSingleChecker : result null");
    		return false;
    	}
    	
    	mResult = result;
    	return true;
    }
	
    // doInBackground() 종료 후 UI 스레드에서 실행됨.
    protected void onPostExecute(Boolean bResult) {
    	// Without a callback the outcome is dropped.
    	if (mCallback != null ) {
        	if (bResult) {
        		MSG.l(1, "DownloadCheckResult -> downloadCheckResult.appId = " + mResult.getAppID() +
        				" downloadCheckResult.contentSize = " + mResult.getContentSize() +
        				" downloadCheckResult.downloadURI = " + mResult.getDownloadURI() +
        				" downloadCheckResult.resultCode = " + mResult.getResultCode() +
        				" downloadCheckResult.resultMsg = " + mResult.getResultMSG() +
        				" downloadCheckResult.productId = " + mResult.getProductID() +
        				" downloadCheckResult.productName = " + mResult.getProductName() +
        				" downloadCheckResult.versionName = " + mResult.getVersionName() +
        				" downloadCheckResult.versionCode = " + mResult.getVersionCode());
        		mCallback.finishedDownloadCheck(mResult);
        	} else {
        		mCallback.finishedDownloadCheck(null);
        	}
    	}
    	super.onPostExecute(bResult);
    }
	
    protected void onProgressUpdate(Integer...progress) {
    	super.onProgressUpdate(progress);
    }
	
    protected void onCancelled (){
    	super.onCancelled();
    }

    protected void onCancelled (Boolean result){
    	super.onCancelled(result);
    }
}
