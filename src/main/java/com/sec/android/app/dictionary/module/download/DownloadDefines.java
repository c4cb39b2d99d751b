/*
 * Holds integer constants shared by the download module: result codes, buffer sizes and delay
 * values.
 */
package com.sec.android.app.dictionary.module.download;

public class DownloadDefines {
	
	/**
	 * Result codes run without gaps from 0 for no error through 15; 100 sits apart from that range
	 * and marks a finished DB download with no error.
	 */
	public final static int RETURNCODE_ERROR_NOERROR = 0;
	public final static int RETURNCODE_ERROR_NOENOUGHMEMORY = 1;
	public final static int RETURNCODE_ERROR_NETWORK_ERROR = 2;
	public final static int RETURNCODE_ERROR_USER_CANCEL = 3;
	public final static int RETURNCODE_ERROR_DEVICE_PATH_ERROR = 4;
	public final static int RETURNCODE_ERROR_MALFORM_FILE = 5;
	public final static int RETURNCODE_ERROR_INCORRECT_FILE = 6;
	public final static int RETURNCODE_ERROR_SECURITY = 7;
	public final static int RETURNCODE_ERROR_INCORRECTED_URL = 8;
	public final static int RETURNCODE_ERROR_THE_LATEST = 9;
	public final static int RETURNCODE_ERROR_EXIST_UPDATE = 10;
	public final static int RETURNCODE_ERROR_SERVER_CONTENTS = 11;
	public final static int RETURNCODE_ERROR_VERSION_CHECK = 12;
	public final static int RETURNCODE_ERROR_MALFORM_ARGUMENT = 13;
	public final static int RETURNCODE_ERROR_UNKNOWN = 14;
	public final static int RETURNCODE_ERROR_NETWORK_TIMEOUT = 15;
	public final static int RETURNCODE_ERROR_NOERROR_COMPLETE_DB_DOWNLOAD = 100;
	
	/**
	 * 8192 and 2048 as products of 1024. CHECK_RESULT_MAX_SIZE has package access, so only classes
	 * in this package can read it.
	 */
	public final static int DOWNLOAD_MAX_SIZE = 8*1024;
	final static int CHECK_RESULT_MAX_SIZE = 2*1024;
	
	public final static int DELAY_CONNECT_NETWORK = 7000;
	public final static int DELAY_UPDATE_NOTI_POPUP = 7000;
	public final static int DELAY_DOWNLOAD_NETWORK = 60000;
	
}
