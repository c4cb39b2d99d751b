/*
 * Measures elapsed wall-clock milliseconds between setStartTime and a later getOperatingTime call
 * on one process-wide instance, and can show the result as a toast. A start must be recorded
 * first. getOperatingTime does not clear the start, so repeated calls keep measuring from it until
 * setStartTime runs again or finalizedInstance drops the instance.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class TimeChecker {
    private static final String TAG = "DictTimeChecker";
    private static final boolean USE_TIMECHECKER = true;

    /* singleton instance */
    private static volatile TimeChecker mInstance = null;

    private long mStartTime = 0;

    /**
     * get instance service
     *
     * @return TimeChecker singleton instance object
     */
    public static TimeChecker getInstance() {
        // Double-checked locking: the volatile field lets a thread that skips the lock see a fully
        // built instance.
        if (mInstance == null) {
            synchronized (TimeChecker.class) {
                if (mInstance == null) {
                    mInstance = new TimeChecker();
                }
            }
        }
        return mInstance;
    }

    public static void finalizedInstance() {
        mInstance = null;
    }

    public void setStartTime() {
        mStartTime = System.currentTimeMillis();
        Log.i(TAG, "start:" + mStartTime);
    }

    /**
     * Returns 0 when no start is recorded. If the clock moved back past the start, the start is
     * cleared and 0 returned. Otherwise, start 1000 and now 1350 give 350.
     */
    public long getOperatingTime() {
        long allTime = 0;
        if(mStartTime == 0) {
            Log.i(TAG, "No start time is not recorded");
        } else {
            long endTime = System.currentTimeMillis();
            if(mStartTime > endTime) {
                mStartTime = 0;
                Log.i(TAG, "The recording start time is invalid");
            } else {
                allTime = endTime - mStartTime;
                Log.i(TAG, "end:" + endTime + " all:" + allTime);
            }
        }
        return allTime;
    }

    public void showToastOperatingTime(Context context) {
        long allTime = getOperatingTime();
        if(allTime > 0 && context != null) {
            Toast.makeText(context, "operating time:" + allTime, Toast.LENGTH_SHORT).show();
        }
    }
}
