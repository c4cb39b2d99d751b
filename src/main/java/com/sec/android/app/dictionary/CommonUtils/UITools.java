/*
 * Static helpers that launch activities and web searches, look up the foreground app's label,
 * switch an activity component on or off, and check whether any activity handles an action,
 * alongside shared extra keys, action strings and request codes. Each method builds a fresh Intent
 * or queries the PackageManager or ActivityManager of the Context it is given, so no state carries
 * between calls. The launch helpers catch ActivityNotFoundException rather than let it propagate.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;

import java.util.List;

public class UITools {
    protected static final String TAG = "UITools";
    /**
     * Request codes passed as iRequestCode to moveToActivityForResult; they must stay distinct so
     * onActivityResult can tell which screen returned.
     */
    public static final int REQUEST_CODE_MEANING_VIEW = 322;
    public static final int REQUEST_CODE_ABOUT_VIEW = 323;
    public static final int REQUEST_CODE_FAVORITES_VIEW = 324;
    public static final int REQUEST_CODE_MANAGE_DICT_VIEW = 325;
    public static final String LIST_ADAPTER_HEADER = "SDKSearchHeader";
    public final static String EXTRA_KEY_SPINNER_DBTYPE_LIST = "spinner_dbtype_list";
    public final static String EXTRA_KEY_DBTYPE = "dbtype";
    public final static String EXTRA_KEY_KEYWORD = "keyword";
    public final static String EXTRA_KEY_NORMALIZED_WORD = "normailzed_word";
    public final static String EXTRA_KEY_UNIQUEID = "uniqueId";
    public final static String EXTRA_KEY_IS_FAVORITE_MEANVIEW = "is_favorite_meanview";
    public final static String EXTRA_KEY_FORCE = "force";
    public final static String EXTRA_KEY_CURRENT_PAGE_INDEX = "current_page_list";
    public final static String EXTRA_KEY_MINIWINDOW_START = "miniwindow_start";
    public final static String EXTRA_KEY_NEED_OVERLAY_PERMISSION = "need_overlay_permission";
    public final static String EXTRA_KEY_NEED_TO_SAVE_HISTORY = "need_to_save_history";
    public final static String INTENT_ACTION_SEARCH = "com.sec.android.app.dictionary.SEARCH";
    public final static String INTENT_ACTION_SIP_SHOWN = "com.sec.android.inputmethod.SIPShown";
    public final static String INTENT_ACTION_CLOSE = "com.sec.android.app.dictionary.CLOSE";

    /**
     * Passes a null bundle, so the intent carries no extras, only the given flags.
     */
    public static <T> void moveToActivity(Context oContext, Class<T> oClass, int... flags) {
        moveToActivity(oContext, oClass, null, flags);
    }

    /**
     * Logs and returns on a null context. Each flag is OR-ed in with addFlags, and an empty
     * varargs leaves the intent with none. From a non-Activity context, callers must pass
     * FLAG_ACTIVITY_NEW_TASK; the platform's AndroidRuntimeException for its absence is not an
     * ActivityNotFoundException, so this catch does not stop it.
     */
    public static <T> void moveToActivity(Context oContext, Class<T> oClass, Bundle oBundle, int... flags) {
        if (oContext == null) {
            Log.e(TAG, "context is null");
            return;
        }
        final Intent oIntent = new Intent();
        oIntent.setClass(oContext, oClass);
        if (oBundle != null)
            oIntent.putExtras(oBundle);

        try {
            for (int flag : flags) {
                oIntent.addFlags(flag);
            }
            oContext.startActivity(oIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must really be an Activity: the cast before startActivityForResult throws
     * ClassCastException otherwise, and only ActivityNotFoundException is caught.
     */
    public static <T> void moveToActivityForResult(Context oContext, Class<T> oClass, Bundle oBundle, int iRequestCode,
            int... flags) {
        if (oContext == null) {
            Log.e(TAG, "context is null");
            return;
        }
        final Intent oIntent = new Intent();
        oIntent.setClass(oContext, oClass);
        if (oBundle != null) {
            oIntent.putExtras(oBundle);
        }
        try {
            for (int flag : flags) {
                oIntent.addFlags(flag);
            }
            ((Activity) oContext).startActivityForResult(oIntent, iRequestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the word as the query of an ACTION_WEB_SEARCH intent, tagged with the caller's
     * package. setFlags replaces all flags with NEW_TASK so a non-Activity context can start it. A
     * missing handler is ignored silently; isExistWebSearchActivity lets callers check first.
     */
    public static void startWebSearch(Context oContext, final String strWord) {
        Intent oIntent = new Intent(Intent.ACTION_WEB_SEARCH);
        oIntent.putExtra(SearchManager.EXTRA_NEW_SEARCH, true);
        oIntent.putExtra(SearchManager.QUERY, strWord);
        oIntent.putExtra(Browser.EXTRA_APPLICATION_ID, oContext.getPackageName());
        try {
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            oContext.startActivity(oIntent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Uses each foreground process name as a package name and returns that package's label, or
     * null when no foreground process resolves.
     */
    public static String getTopActivityInfo(final Context context) {
        String topMostApp = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();

        List<ActivityManager.RunningAppProcessInfo> runApp = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runApp) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                try {
                    // Fails with NameNotFoundException when the process name is not a package
                    // name, for example one with a ":" suffix; the loop then moves on to the next
                    // foreground process.
                    ApplicationInfo ai = pm.getApplicationInfo(process.processName, PackageManager.GET_META_DATA);
                    topMostApp = pm.getApplicationLabel(ai).toString();
                    Log.i("Foreground App", "package: " + process.processName + " App: " + topMostApp);
                    // Stops at the first foreground process that resolves, so only one label is
                    // returned.
                    break;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        return topMostApp;
    }

    /**
     * Sets an explicit ENABLED or DISABLED state, never DEFAULT. DONT_KILL_APP keeps the app's
     * process running through the change.
     */
    public static void setActivityEnabled(Context context, Class<? extends Activity> classType, boolean bEnabled) {
        Log.i(TAG, "setActivityEnabled() value:" + bEnabled);
        PackageManager pm = context.getPackageManager();
        int nEnabled;
        if (bEnabled == true){
            nEnabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else{
            nEnabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        ComponentName componentName = new ComponentName(context, classType);
        pm.setComponentEnabledSetting(componentName, nEnabled, PackageManager.DONT_KILL_APP);
    }

    /**
     * True only for an explicit ENABLED setting. An activity never toggled reports DEFAULT and so
     * reads false even when its manifest enables it.
     */
    public static boolean isActivityEnabled(Context context, Class<? extends Activity> classType) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, classType);
        int nValue = pm.getComponentEnabledSetting(componentName);
        Log.i(TAG, "isActivityEnabled() value:" + nValue);
        return nValue == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static boolean isExistWebSearchActivity(Context context) {
        // With flags 0 there is no MATCH_DEFAULT_ONLY filter, so activities lacking
        // CATEGORY_DEFAULT also count.
        final int iFlags = 0;
        return isExistActivitiesForAction(context, android.content.Intent.ACTION_WEB_SEARCH, iFlags);
    }

    /**
     * Resolves an implicit intent carrying only the action; true when at least one activity
     * matches.
     */
    public static boolean isExistActivitiesForAction(Context context, String action, int flags) {
        PackageManager oManager = context.getPackageManager();
        List<ResolveInfo> list = oManager.queryIntentActivities(new Intent(action), flags);
        return !list.isEmpty();
    }

}
