/*
 * Builds the request URLs for the stub store's update check and download check, and names the XML
 * tags of their answers. Each URL is one of two fixed endpoints, optionally redirected by a system
 * property, followed by query parameters for the package and for device data from SystemInfo. All
 * builders are static, and the instance from getInstance holds no state.
 */
package com.sec.android.app.dictionary.module.download.stub;

import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.CommonUtils.SystemInfo;

/**
 * @brief Object definition about Stub
 */
public class StubInfo {
	private static String      TAG = StubInfo.getInstance().getClass().getSimpleName();
	private static volatile StubInfo mInstance = null;
	private static final String APPS_STUB_UPDATE_URL = "http://vas.samsungapps.com/stub/stubUpdateCheck.as";
	private static final String APPS_STUB_DOWNLOAD_URL = "https://vas.samsungapps.com/stub/stubDownload.as";
	/**
	 * Java system property with a store server's address ("http://127.0.0.1:8080"), read on every
	 * request; it replaces the scheme and host of the two URLs above. Unset, they are used as given.
	 */
	public static final String STORE_PROPERTY = "dictionary.store";
	public static final String PTAG_APP_INFO = "appInfo";                       // Root
	public static final String PTAG_RESULT = "result";
	public static final String PTAG_RESULT_CODE = "resultCode";
	public static final String PTAG_RESULT_MSG = "resultMsg";
	
	public static final String PTAG_APP_ID = "appId"; // update check
	public static final String PTAG_VERSION_CODE = "versionCode";
	public static final String PTAG_VERSION_NAME = "versionName";
	
	public static final String PTAG_DOWNLOAD_URI = "downloadURI"; // download check
	public static final String PTAG_CONTENT_SIZE = "contentSize";
	public static final String PTAG_PRODUCT_ID = "productId";
	public static final String PTAG_PRODUCT_NAME = "productName";
	public static final String PTAG_G_SIGNATURE_DOWNLOAD_URL = "gSignatureDownloadURL";
	public static final String PTAG_SIGNATURE =  "signature";
	
	public static StubInfo getInstance() {
		if (mInstance == null) {
			synchronized(StubInfo.class) {
				mInstance = new StubInfo();
			}
		}
		return mInstance;
	}
	
	/**
	 * Keeps the path from "/stub/" onward and puts the property value in front, so a value V turns
	 * the download endpoint into V followed by "/stub/stubDownload.as". A trailing slash in V
	 * would therefore give a doubled slash.
	 */
	private static String getStoreURL(String url) {
		String store = System.getProperty(STORE_PROPERTY);
		return (store == null) ? url : store + url.substring(url.indexOf("/stub/"));
	}

	/**
	 * Values are appended without URL encoding, so the package name must not contain & or =. The
	 * complete URL, device values included, is written to the log.
	 */
	public static String getUpdateSingleCheckURL(String packageName, int versionCode) {
		String updateURL = "";
		updateURL += getStoreURL(APPS_STUB_UPDATE_URL);
		updateURL += "?appId=" + packageName;
		updateURL += "&versionCode=" + versionCode;
		updateURL += "&deviceId=" + SystemInfo.getModelName();
		updateURL += "&mcc=" + SystemInfo.getMCC();
		updateURL += "&mnc=" + SystemInfo.getMNC();
		updateURL += "&csc=" + SystemInfo.getCSC();
		updateURL += "&sdkVer=" + SystemInfo.getSDKVersion();
		updateURL += "&pd=" + SystemInfo.getPD();
		
		MSG.l(1, "MireZaSDKApp updateURL = "+updateURL);
		return updateURL;
	}
	
	/**
	 * Unlike the update URL, it carries encImei and no version code; it is logged in full as well.
	 */
	public static String getDownloadSingleCheckURL(String packageName) {
		String downloadURL = "";
		downloadURL += getStoreURL(APPS_STUB_DOWNLOAD_URL);
		downloadURL += "?appId=" + packageName;
		downloadURL += "&encImei=" + SystemInfo.getImei();
		downloadURL += "&deviceId=" + SystemInfo.getModelName();
		downloadURL += "&mcc=" + SystemInfo.getMCC();
		downloadURL += "&mnc=" + SystemInfo.getMNC();
		downloadURL += "&csc=" + SystemInfo.getCSC();
		downloadURL += "&sdkVer=" + SystemInfo.getSDKVersion();
		downloadURL += "&pd=" + SystemInfo.getPD();
		
		MSG.l(1, "MireZaSDKApp downloadURL = "+downloadURL);
		return downloadURL;
	}
}
