/*
 * Reports free internal space by asking the app's files folder for its usable bytes, the space
 * this app may write.
 */
package com.sec.android.app.dictionary.CommonUtils;

import com.sec.android.app.dictionary.MireZaSDKApp;

/**
 * Storage space of the device.
 */
public class StorageState {
    /**
     * Free bytes of the internal storage, read on the app's files folder where the dictionaries
     * are installed.
     */
    public static long getInternalStorageFreeSize() {
        return MireZaSDKApp.getContext().getFilesDir().getUsableSpace();
    }
}
