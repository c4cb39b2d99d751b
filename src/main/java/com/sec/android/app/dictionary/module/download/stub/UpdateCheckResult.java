/*
 * Holds the parsed fields of one update check answer: app id, result code and message, and the
 * available version code and name. Strings default to empty and the version code to 0, so
 * UpdateManager finds an unset version no newer than any non-negative installed one.
 */
package com.sec.android.app.dictionary.module.download.stub;

/**
 * @brief Object that has result value of return XML document about update check 
 */
public class UpdateCheckResult {
	private String mAppId = "";
	private String mResultCode = "";
	private String mResultMsg = "";
	private int mVersionCode = 0;
	private String mVersionName = "";
	
	public void setAppId(String src) {
		mAppId = src;
	}
	public void setResultCode(String src) {
		mResultCode = src;
	}
	public void setResultMsg(String src) {
		mResultMsg = src;
	}
	public void setVersionCode(int src) {
		mVersionCode = src;
	}
	public void setVersionName(String src) {
		mVersionName = src;
	}
	
	public String getAppId() {
		return mAppId;
	}	 
	public String getResultCode() {
		return mResultCode;
	}
	public String getResultMsg() {
		return mResultMsg;
	}
	public int getVersionCode() {
		return mVersionCode;
	}
	public String getVersionName() {
		return mVersionName;
	}		
}
