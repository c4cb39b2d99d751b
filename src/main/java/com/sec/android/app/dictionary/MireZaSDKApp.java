package com.sec.android.app.dictionary;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Application class which keeps a static reference to itself
 */
public class MireZaSDKApp extends Application {
    private static MireZaSDKApp mApplication = null;

    /**
     * The framework constructs the application before any activity runs, so the static getters
     * work from then on.
     */
    public MireZaSDKApp() {
        setApplication(this);
    }

    private static void setApplication(MireZaSDKApp instance) {
        mApplication = instance;
    }

    /**
     * Returns the instance of this class
     *
     * @return the instance of this class
     */
    public static MireZaSDKApp getInstance() {
        return mApplication;
    }

    /**
     * Returns the context of this application
     *
     * @return the context of this application
     */
    public static Context getContext() {
        // Before the constructor has run, mApplication is null and this throws
        // NullPointerException; isDebuggable behaves the same way.
        return mApplication.getApplicationContext();
    }

    /**
     * Returns the debuggable state of this application
     *
     * @return true if this application is debuggable
     */
    public static boolean isDebuggable() {
        int debuggable = mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        return (debuggable != 0);
    }
}
