/*
 * Logging helpers built on android.util.Log. l() filters messages by level, so in a non-debuggable
 * app only errors are written. logMessage routes prefixed native messages through l().
 * printMemoryInfo writes Java-heap and native-heap sizes, in KiB, under a second tag.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.os.Debug;
import android.util.Log;

import com.sec.android.app.dictionary.MireZaSDKApp;

/**
 * Logging helpers. Level-based messages go to the "MireZaSDKApp" tag; memory dumps go to
 * "MireZa3".
 */
public class MSG {
    private final static String TAG = "MireZaSDKApp";

    /**
     * Level numbers are private, so outside callers pass the raw ints 0 to 3. The numbering is not
     * in severity order: WARN is 3 and ERROR is 2.
     */
    private final static int DEBUG = 0;
    private final static int INFO  = 1;
    private final static int ERROR = 2;
    private final static int WARN  = 3;

    public static void l(int level, String msg) {

        // The ERROR exception lets level 2 through even in non-debuggable builds. A level outside
        // 0 to 3 matches no case and is dropped silently.
        if(MireZaSDKApp.isDebuggable() || (level == ERROR)) {

            switch(level) {
                case DEBUG:
                    Log.d(TAG, msg);
                    break;
                case INFO:
                    Log.i(TAG, msg);
                    break;
                case ERROR:
                    Log.e(TAG, msg);
                    break;
                case WARN:
                    Log.w(TAG, msg);
                    break;
            }
        }
    }


    private final static String LOG_TAG = "MireZa3";

	public static void printMemoryInfo(String functionName){
		// Each byte count is divided by 1024 with integer division, so the values are truncated
		// KiB. For example, 1,500,000 bytes logs as 1464.
		final int KB = 1024;

		Log.i(LOG_TAG, "-------------- : " + functionName);

		Log.i(LOG_TAG, "Runtime.getRuntime().freeMemory() = " + Runtime.getRuntime().freeMemory()/KB);
		Log.i(LOG_TAG, "Runtime.getRuntime().maxMemory() = " + Runtime.getRuntime().maxMemory()/KB);
		Log.i(LOG_TAG, "Runtime.getRuntime().totalMemory() = " + Runtime.getRuntime().totalMemory()/KB);
		Log.i(LOG_TAG, "Debug.getNativeHeapFreeSize() = " + Debug.getNativeHeapFreeSize()/KB);
		Log.i(LOG_TAG, "Debug.getNativeHeapAllocatedSize() = " + Debug.getNativeHeapAllocatedSize()/KB);
		Log.i(LOG_TAG, "Debug.getNativeHeapSize() = " + Debug.getNativeHeapSize()/KB);
	}

    public static void logMessage(String message) {
        // Logged at INFO, so these messages appear only when the app is debuggable.
        l(INFO, "NativeLog:" + message);
    }
}
