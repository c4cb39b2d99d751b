/*
 * Thin helpers over ActivityCompat for Android runtime permissions. Callers can check one
 * permission or a list, request one permission or only the missing members of a list, show a toast
 * for each permission still denied, and then evaluate the grant results passed to the
 * permission-result callback. A null activity or null argument makes the checks return false and
 * the other methods do nothing. Requests are asynchronous: the outcome arrives later in the
 * activity's callback, tagged with the requestCode passed here.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;

import java.util.ArrayList;

public class RuntimePermissionUtils {
    public final static int REQUEST_ALL = 0;
    public final static int REQUEST_SYSTEM_ALERT_WINDOW = 1;
    public final static int REQUEST_ACCESS_WIFI_STATE = 2;
    public final static int REQUEST_ACCESS_NETWORK_STATE = 3;
    public final static int REQUEST_WRITE_PERMISSION = 4;
    public final static int REQUEST_INTERNET = 5;
    public final static int REQUEST_READ_PHONE_STATE = 6;
    public final static int REQUEST_GET_TASKS = 7;

    /**
     * Permissions the app checks at runtime; it currently holds only READ_PHONE_STATE.
     */
    public static final String[] checkNeedRuntimePermissionList = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Check the permission from activity if you have permission or not.
     * @param permission name of permission
     */
    public static boolean isGrantedPermission(Activity activity, String permission) {
        boolean result = false;
        // A null activity or null permission name counts as not granted.
        if (activity == null || permission==null) {
            return result;
        }
        result = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        return result;
    }
    public static boolean isGrantedPermissionList(Activity activity, String[] permissionList) {
        if (activity == null || permissionList == null) {
            return false;
        }
        // An empty list counts as fully granted, while a null list counts as not granted.
        if (permissionList.length == 0) {
            return true;
        }
        for (String permission : permissionList) {
            if (!isGrantedPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }
    /***
     * @fn         requestPermissions
     * @brief      If the permission is not granted, it will be requested from the user at runtime.
     * @param      [in] activity
     * @param      [in] permission Name of permission need to check
     * @param      [in] requestCode
     * @return     none
     */
    public static void requestPermissions(Activity activity, String permission, int requestCode) {
        if (activity == null || permission==null) {
            return;
        }

        // Shows the system dialog only when the permission is not already granted, so a granted
        // permission causes no request and no callback.
        boolean result = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            ActivityCompat.requestPermissions(activity,
                    new String[] { permission },
                    requestCode);
        }
    }
    public static void showPermissionRationale(Activity activity, String[] permissionList) {
        if (activity == null || permissionList == null) {
            return;
        }
        // For each permission still denied, shows a short toast. When
        // shouldShowRequestPermissionRationale is true, the user declined before, so the
        // not_have_permission message is used. When it is false, the do_not_ask_again message is
        // used, although false is also returned for a permission that was never requested.
        for (String permission : permissionList) {
            boolean result = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (rationale == true) {
                    Toast.makeText(activity, MireZaSDKApp.getContext().getText(R.string.not_have_permission) + " " + permission, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, MireZaSDKApp.getContext().getText(R.string.do_not_ask_again_permission) + " " + permission , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    public static void requestPermissionList(Activity activity, String[] permissionList, int requestCode) {
        if (activity == null || permissionList == null) {
            return;
        }
        // Collects only the permissions not yet granted. For example, with {CAMERA granted,
        // READ_PHONE_STATE denied}, only READ_PHONE_STATE is requested.
        ArrayList<String> permissionListRequest = new ArrayList<String>();
        for (String permission : permissionList) {
            if (!isGrantedPermission(activity, permission)) {
                permissionListRequest.add(permission);
            }
        }
        String[] permissions = new String[permissionListRequest.size()];
        // toArray fills and returns the exactly sized array passed in. When every permission is
        // already granted, requestPermissions is still called, with an empty array.
        String[] array = permissionListRequest.toArray(permissions);
        if (array != null) {
            ActivityCompat.requestPermissions(activity, array, requestCode);
        }
    }
    public static boolean verifyPermissions(int[] grantResults) {
        boolean ret = false;
        // A null or empty result array yields false; Android delivers empty arrays when a
        // permission request is interrupted.
        if (grantResults == null || grantResults.length < 1) {
            return ret;
        }
        // Every entry must be granted. For example, {GRANTED, DENIED} returns false at the second
        // element.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return ret;
            }
        }
        return true;
    }
}
