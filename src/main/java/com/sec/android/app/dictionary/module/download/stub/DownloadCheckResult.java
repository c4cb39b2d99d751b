/*
 * Holds the parsed fields of one download check answer: app id, result code and message, download
 * URI, content size, version and product data. Strings start empty and numbers at zero, so a field
 * no setter touched reads as "" or 0 rather than null.
 */
package com.sec.android.app.dictionary.module.download.stub;

/**
 * @brief Object that has result value of return XML document about download check
 */
public class DownloadCheckResult {
	private String mAppID = "";
	private String mResultCode = "";				
	private String mResultMSG = "";				
	private String mDownloadURI = "";				
	/**
	 * Kept as a long so sizes beyond the int range fit.
	 */
	private long mContentSize = 0;	
	private int mVersionCode = 0;	
	private String mVersionName = "";	
	private String mProductID = "";
	private String mProductName = "";
	
	public void setAppID(String src) {
		mAppID = src;				
	}
	public void setResultCode(String src) {
		mResultCode = src;				
	}
	public void setResultMSG(String src) {
		mResultMSG = src;				
	}
	public void setDownloadURI(String src) {
		mDownloadURI = src;				
	}	
	public void setContentSize(long src) {
		mContentSize = src;
	}	
	public void setVersionCode(int src) {
		mVersionCode = src;
	}	
	public void setVersionName(String src) {
		mVersionName = src;				
	}	
	public void setProductID(String src) {
		mProductID = src;
	}
	public void setProductName(String src) {
		mProductName = src;
	}
	
	public String getAppID() {
		return mAppID;
	}
	public String getResultCode() {
		return mResultCode;
	}	
	public String getResultMSG() {
		return mResultMSG;
	}	
	public String getDownloadURI() {
		return mDownloadURI;
	}	
	public long getContentSize() {
		return mContentSize;
	}	
	public int getVersionCode() {
		return mVersionCode;
	}	
	public String getVersionName() {
		return mVersionName;
	}	
	public String getProductID() {
		return mProductID;
	}
	public String getProductName() {
		return mProductName;
	}
}
