/*
 * Answers point questions about the running device (display density and theme colour,
 * connectivity, SIM, roaming, airplane mode, accessibility, keyguard and setup state, enabled
 * keyboard languages and layout direction). It also builds mobile identifiers such as MCC, MNC,
 * sales code, hashed device id, model name and SDK level. Most identifiers come in two forms, one
 * read through framework services and one through system properties or files. Every method is
 * static and keeps no state beyond the fields at the top, so results are recomputed on each call.
 * Store mode depends on a boolean resource and on a marker file, and it overrides getMCC, getPD
 * and getModelName with fixed values.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for device, network, locale and store-mode state. Most methods dereference
 * MireZaSDKApp.getContext() with no null check; isTalkBackOn is the only one that guards it.
 */
public class SystemInfo {

    private static String TAG = "SystemInfo";

    public static boolean DEBUG = false;

    /**
     * Path of the marker file whose existence makes isSellerQAStoreDB true. It is public and
     * non-final, so reassigning it changes what every later store-mode check reads.
     */
    public static String VERIFY_QA_STORE_FILE;
    /**
     * Empty string returned by getMCC and getImei when no value is available; getMCCValue maps it
     * to 0.
     */
    public static final String NULL_STRING = "";

    /**
     * Reported as the MCC in store mode and by getMCC_SystemProp(true). getMCCValue parses it to
     * 0, the same number it gives for a missing MCC.
     */
    private static final String MCC_TEST_CODE = "000";
    /**
     * Fallback id hashed by getImei when the telephony manager reports none, so the result is
     * still non-empty.
     */
    private static final String DEFAULT_IMEI = "000000000000000";
    private static final int MCC_KOREA = 450;
    private static final int MCC_JAPAN = 440;

    private static final String WIFI_MNC_VALUE = "00";
    private static final String CSC_WIFI_VALUE = "WIFI";
    private static final String CSC_DOCOMO = "DCM";
    private static final String FAIL_VALUE = "FAIL";
    /**
     * isCSCExistFile checks this path to decide whether getCSC reads it or reports the Wi-Fi
     * value.
     */
    private static final String CSC_PATH = "/system/csc/sales_code.dat";

    private static final String PD_TEST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/go_to_andromeda.test";


    static {
        // Resolved once at class load from the external storage root.
        VERIFY_QA_STORE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/go_to_andromeda.test";
    }

    public static float getDensity() {
        float density = MireZaSDKApp.getContext().getResources().getDisplayMetrics().density;
        return density;
    }

    /***********************************************************************************************
     * Build
     **********************************************************************************************/
    public static boolean isEngineeringRom() {
        return "eng".equals(SystemProperties.get("ro.build.type"));
    }

    public static boolean isTablet() {
        String deviceType = SystemProperties.get("ro.build.characteristics");
        return deviceType != null && deviceType.contains("tablet");
    }

    /**
     * Truncates toward zero rather than rounding: 10 dp at density 2.75 gives 27.5, returned as
     * 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * getDensity());
    }

    /**
     * Also truncates: 27 px at density 2.75 gives 9.8, returned as 9, so a round trip through
     * dpToPx and pxToDp can lose a unit.
     */
    public static int pxToDp(int px) {
        return (int) (px / getDensity());
    }

    /**
     * Resolves the theme's windowBackground to one ARGB int. An inline colour attribute is used
     * directly. Otherwise the referenced drawable is loaded and narrowed to its current state,
     * then read as a ColorDrawable's colour or a BitmapDrawable's top-left pixel. Any other
     * drawable type leaves the transparent default of 0.
     */
    public static int getDeviceWindowBackgroundColor() {
        int defaultBackgroundColor = 0x00000000;
        TypedValue value = new TypedValue();
        // The final true follows resource references, so value.type describes the terminal value
        // instead of a reference.
        MireZaSDKApp.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);

        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            defaultBackgroundColor = value.data;
            Log.i(TAG, "getDeviceWindowBackgroundColor() type:color");
        } else {
            Drawable d = MireZaSDKApp.getContext().getResources().getDrawable(value.resourceId);
            if (d != null) {
                // getCurrent picks the drawable shown for the current state, so a state-list
                // container yields its active child.
                d = d.getCurrent();

                if (d instanceof ColorDrawable) {
                    defaultBackgroundColor = ((ColorDrawable) d).getColor();
                } else if (d instanceof BitmapDrawable) {
                    defaultBackgroundColor = ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
                }
            }
            Log.i(TAG, "getDeviceWindowBackgroundColor() type:Drawable" + d);
        }
        Log.i(TAG, String.format("getDeviceWindowBackgroundColor() value:%08X", defaultBackgroundColor));

        return defaultBackgroundColor;
    }

    /**
     * True for any connected active network whose type is not TYPE_MOBILE, which covers Wi-Fi,
     * Ethernet and other non-mobile types. False when there is no active network or it is not
     * connected.
     */
    public static boolean isWIFIorETHERNETConnected() {
        boolean result = false;
        ConnectivityManager cm =
                (ConnectivityManager) MireZaSDKApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (null != networkInfo && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    result = false;
                    break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /***********************************************************************************************
     * Data
     **********************************************************************************************/
    public static boolean isMobileDataOff() {
        // Data counts as on only when the "mobile_data" setting reads 1 and the SIM state is
        // anything but absent, so locked or not-ready SIMs count as present. The setting defaults
        // to 1 when missing.
        boolean isMobileConnected;
        //전송 연결 상태
        if (android.provider.Settings.Secure.getInt(MireZaSDKApp.getContext().getContentResolver(),
                "mobile_data", 1) == 1)
            isMobileConnected = true;
        else
            isMobileConnected = false;

        //유심이 있는지에 대한 상태
        TelephonyManager mgr = (TelephonyManager) MireZaSDKApp.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isSimConnected;
        int simState = mgr.getSimState();

        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            isSimConnected = true;
        } else {
            isSimConnected = false;
        }

        boolean isMobileDataOn;
        if (isSimConnected && isMobileConnected) {
            isMobileDataOn = true;
        } else {
            isMobileDataOn = false;
        }
        // Inverted on return, so true means data is off.
        return isMobileDataOn ? false : true;

    }

    /***********************************************************************************************
     * Flight Mode
     **********************************************************************************************/
    public static boolean isFlightMode() {
        // A missing setting defaults to 0 and reads as airplane mode off.
        return Settings.Global.getInt(MireZaSDKApp.getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /***********************************************************************************************
     * Roaming
     **********************************************************************************************/
    public static boolean isRoamming() {
        TelephonyManager mgr = (TelephonyManager) MireZaSDKApp.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Reports whether the current network is roaming, not whether data roaming is allowed;
        // isDataRoammingOff reads the user setting.
        return mgr.isNetworkRoaming();
    }

    /**
     * This getInt overload has no default and throws when DATA_ROAMING is missing. The catch keeps
     * result true, so a missing setting reads as data roaming off. Any value other than 1 also
     * counts as off.
     */
    public static boolean isDataRoammingOff() {
        boolean result = true;
        try {
            if (Settings.Global.getInt(MireZaSDKApp.getContext().getContentResolver(), Settings.Global.DATA_ROAMING)
                    == 1) {
                result = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }


    /***********************************************************************************************
     * TalkBack
     **********************************************************************************************/
    public static boolean isTalkBackOn() {
        // Walks the colon-separated ENABLED_ACCESSIBILITY_SERVICES list, parsing each entry as a
        // ComponentName and skipping entries that do not parse. It returns true at the first entry
        // whose package is one of the two TalkBack packages, but only if that package's full
        // TalkBack service component also appears somewhere in the setting string. A null context
        // or an unset setting leaves an empty string, and the result is false.
        boolean result = false;

        // Looks for the component name in the setting.
        final TextUtils.SimpleStringSplitter sStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        // Get list of enabled accessibility services
        String enabledServicesSetting = null;

        if (MireZaSDKApp.getContext() != null)
            enabledServicesSetting = android.provider.Settings.Secure.getString(
                    MireZaSDKApp.getContext().getContentResolver(),
                    android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            );

        if (enabledServicesSetting == null)
            enabledServicesSetting = "";

        final TextUtils.SimpleStringSplitter colonSplitter = sStringColonSplitter;
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService;
            if ((enabledService = ComponentName.unflattenFromString(componentNameString)) != null) {
                if (("com.google.android.marvin.talkback".equals(enabledService.getPackageName()) &&
                        enabledServicesSetting.contains("com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService"))
                        ||
                        ("com.samsung.android.app.talkback".equals(enabledService.getPackageName()) &&
                                enabledServicesSetting.contains("com.samsung.android.app.talkback/com.samsung.android.app.talkback.TalkBackService"))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /***********************************************************************************************
     * StoreDB ( admin/seller )
     **********************************************************************************************/
    public static boolean isAdminStoreDB() {
        // Store mode is the default: this returns true unless the use_seller_account resource is
        // true.
        return !MireZaSDKApp.getContext().getResources().getBoolean(R.bool.use_seller_account);
    }

    /**
     * True only while a file exists at VERIFY_QA_STORE_FILE; its content is never read.
     */
    public static boolean isSellerQAStoreDB() {
        File file = new File(VERIFY_QA_STORE_FILE);
        return (file != null && file.exists()) ? true : false;
    }

    /***********************************************************************************************
     * LOCK
     **********************************************************************************************/
    public static boolean inKeyguardRestrictedInputMode() {
        KeyguardManager km = (KeyguardManager) MireZaSDKApp.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        Log.i(TAG, "inKeyguardRestrictedInputMode() : " + locked);
        return locked;
    }

    /**
     * Any non-zero value of "user_setup_complete" counts as completed, and a missing setting
     * counts as not completed.
     */
    public static boolean isUserSetupCompleted() {
        boolean completed = false;
        int isFinished = Settings.Secure.getInt(MireZaSDKApp.getContext().getContentResolver(),
                "user_setup_complete", 0);
        if (isFinished != 0) {
            completed = true;
        }
        return completed;
    }

    /***********************************************************************************************
     * Language
     **********************************************************************************************/
    public static Locale getSystemLanguage() {
        Locale systemSettingLocale = Locale.getDefault();
        return systemSettingLocale;
    }

    /**
     * Chains three steps: collect the installed input methods, fetch each one's enabled subtypes,
     * and keep only keyboard-mode subtypes. Each subtype's locale string then becomes a Locale.
     * Order follows the input-method list, and two keyboards with the same locale both appear, so
     * duplicates are possible. The list is empty when no input method manager is available.
     */
    public static ArrayList<Locale> getLanguageKeyboard() {
        ArrayList<List<InputMethodInfo>> inputMethodInfoArrayListArray = SystemInfo.getInputMethodInfo();
        ArrayList<List<InputMethodSubtype>> inputMethodSubtypeListArray = SystemInfo.getEnabledInputMethodSubtypeList(inputMethodInfoArrayListArray);
        ArrayList<InputMethodSubtype> keyboardSubTypeArrayList = SystemInfo.getKeyboardSubType(inputMethodSubtypeListArray);

        ArrayList<Locale> inputMethodLangList = new ArrayList<Locale>();

        for (InputMethodSubtype keyboardSubType : keyboardSubTypeArrayList) {
            String localeString = keyboardSubType.getLocale();
            // forLanguageTag expects BCP 47 hyphens, so "en_US" is turned into the tag "en-US"
            // first.
            Locale locale = Locale.forLanguageTag(localeString.replace('_', '-'));
            inputMethodLangList.add(locale);
        }

        return inputMethodLangList;
    }

    /**
     * Returns a list holding at most one element, the full installed input-method list. The list
     * is empty when the input method service is unavailable. This nested shape is what the subtype
     * helpers iterate.
     */
    private static ArrayList<List<InputMethodInfo>> getInputMethodInfo() {
        InputMethodManager imm = (InputMethodManager) MireZaSDKApp.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ArrayList<List<InputMethodInfo>> arrayList = new ArrayList<List<InputMethodInfo>>();
        List<InputMethodInfo> inputMethodInfoArrayList;
        if (imm != null) {
            inputMethodInfoArrayList = imm.getInputMethodList();
            arrayList.add(inputMethodInfoArrayList);
        }
        return arrayList;
    }

    /**
     * Like the single-argument overload, but it queries only input methods whose id equals
     * inputMethodName ignoring case. Each match adds one list, so the result is empty when nothing
     * matches or when the manager or argument is null.
     */
    private static ArrayList<List<InputMethodSubtype>> getEnabledInputMethodSubtypeList(
            ArrayList<List<InputMethodInfo>> inputMethodInfoListArray, String inputMethodName){
        InputMethodManager imm = (InputMethodManager) MireZaSDKApp.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        ArrayList<List<InputMethodSubtype>> arrayList = new ArrayList<List<InputMethodSubtype>>();
        List<InputMethodSubtype> inputMethodSubtypeList = new ArrayList<InputMethodSubtype>();

        if (imm != null && inputMethodInfoListArray != null) {
            for(List<InputMethodInfo> inputMethodInfoList : inputMethodInfoListArray){
                for (InputMethodInfo inputMethodInfo : inputMethodInfoList) {
                    if (inputMethodInfo.getId().equalsIgnoreCase(inputMethodName)) {
                        // Passing true includes implicitly enabled subtypes as well as explicitly
                        // enabled ones.
                        inputMethodSubtypeList = imm.getEnabledInputMethodSubtypeList(inputMethodInfo, true);
                        arrayList.add(inputMethodSubtypeList);
                    }

                }
            }

        }
        return arrayList;
    }

    /**
     * Produces one enabled-subtype list per input method, in input order, with no filtering by id.
     */
    private static ArrayList<List<InputMethodSubtype>> getEnabledInputMethodSubtypeList(
            ArrayList<List<InputMethodInfo>> inputMethodInfoListArray){
        InputMethodManager imm = (InputMethodManager) MireZaSDKApp.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        ArrayList<List<InputMethodSubtype>> arrayList = new ArrayList<List<InputMethodSubtype>>();
        List<InputMethodSubtype> inputMethodSubtypeList = new ArrayList<InputMethodSubtype>();

        if (imm != null && inputMethodInfoListArray != null) {
            for(List<InputMethodInfo> inputMethodInfoList : inputMethodInfoListArray){
                for (InputMethodInfo inputMethodinfo : inputMethodInfoList) {
                    inputMethodSubtypeList = imm.getEnabledInputMethodSubtypeList(inputMethodinfo, true);
                    arrayList.add(inputMethodSubtypeList);
                }
            }
        }
        return arrayList;
    }

    /**
     * Flattens the nested lists, keeping subtypes whose mode equals "keyboard" ignoring case and
     * skipping null entries. For example, a voice subtype next to an English keyboard subtype
     * leaves only the keyboard. A null outer list yields an empty result.
     */
    private static ArrayList<InputMethodSubtype> getKeyboardSubType(ArrayList<List<InputMethodSubtype>> inputMethodSubtypeListArray) {
        ArrayList<InputMethodSubtype> filteredArrayList = new ArrayList<InputMethodSubtype>();

        if (inputMethodSubtypeListArray != null) {
            for (List<InputMethodSubtype> inputMethodSubtypeList : inputMethodSubtypeListArray) {
                for (InputMethodSubtype inputMethodSubtype : inputMethodSubtypeList) {
                    if ((inputMethodSubtype != null) && inputMethodSubtype.getMode().equalsIgnoreCase("keyboard")) {
                        filteredArrayList.add(inputMethodSubtype);
                    }
                }
            }
        }
        return filteredArrayList;
    }

    public static boolean isRTLLayoutDirection() {

        final Configuration conf = MireZaSDKApp.getContext().getResources().getConfiguration();

        // Uses the layout direction resolved in the app's current configuration.
        return (conf.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /***********************************************************************************************
     * MobileInfo
     **********************************************************************************************/
    public static String getMCC() {

        // In store mode (admin DB or marker file present) the test code is returned whatever DEBUG
        // is. Otherwise the MCC is the first three digits of the SIM operator string, read only
        // when the SIM is ready; for example "45005" gives "450". A Wi-Fi-only device, a SIM that
        // is not ready, or any exception gives the empty string.
        if (isAdminStoreDB() || isSellerQAStoreDB()) {
            if (DEBUG) {
                return "000";//test mcc value
            }
            else
                return MCC_TEST_CODE;
        } else {
            if (isWifiOnlyModel()) {
                return NULL_STRING;
            }

            try {
                TelephonyManager telMgr = null;
                telMgr = (TelephonyManager) MireZaSDKApp.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);

                if ((telMgr != null) && (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                    String simOperator = telMgr.getSimOperator();
                    if ((simOperator != null) && (simOperator.length() >= 3)) {
                        String mcc = null;
                        mcc = simOperator.substring(0, 3);

                        return mcc;
                    } else if ((simOperator != null)
                            && (TextUtils.isEmpty(simOperator)||simOperator.contains(","))) {
                        // Reached when the operator string is empty or contains a comma and cannot
                        // be split. A device whose CSC country property is CHINA then gets a fixed
                        // code; any other country falls through to the empty string.
                        if("CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"))) {
                            Log.i(TAG, "get MCC China ");
                            return "460";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NULL_STRING;
    }

    /**
     * Same country-property test that getMCC uses for its fallback.
     */
    public static boolean isChinaModel() {
        return "CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"));
    }

    /**
     * Numeric form of getMCC: "450" becomes 450, and an empty or unparsable string becomes 0. The
     * test code "000" also becomes 0.
     */
    public static int getMCCValue() {
        String mccString = SystemInfo.getMCC();

        if (Strings.isNullOrEmpty(mccString)) {
            return 0;
        }

        try {
            return Integer.parseInt(mccString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Unlike getMCC, this ignores store mode and SIM readiness and returns everything after the
     * first three characters of the SIM operator string. So "45005" gives "05" and a bare "450"
     * gives an empty string. Wi-Fi-only devices get "00", and a missing manager or an operator
     * shorter than three characters gives "0".
     */
    public static String getMNC() {
        // If the device is a Wi-Fi only model, the MNC is set to 00
        if (isWifiOnlyModel()) {
            return WIFI_MNC_VALUE;
        }

        TelephonyManager telMgr = null;
        telMgr = (TelephonyManager) MireZaSDKApp.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (null != telMgr) {
            String simOperator = telMgr.getSimOperator();
            if ((null != simOperator) && (simOperator.length() >= 3)) {
                String mnc = null;
                mnc = simOperator.substring(3);

                return mnc;
            }
        }
        return "0";
    }

    /**
     * Returns "WIFI" when the CSC file is absent, otherwise the first three characters of its
     * contents. Content shorter than three characters, or a "FAIL" result from getCSCVersion, is
     * logged and returned as "FAIL".
     */
    public static String getCSC() {
        if (!isCSCExistFile()) {
            return CSC_WIFI_VALUE;
        } else {
            String csc = getCSCVersion();
            if (csc.equals(FAIL_VALUE)) {
                MSG.l(1, "getCSC::getCSCVersion::Fail to read CSC Version");
                return FAIL_VALUE;
            }
            if (3 <= csc.length()) {
                return csc.substring(0, 3);
            } else {
                MSG.l(1, "getCSC::getCSCVersion:: length");
                return FAIL_VALUE;
            }
        }
    }

    /**
     * Reads one chunk of at most 20 bytes from the CSC file and returns it as a string. It returns
     * "FAIL" when the path is not a regular file, cannot be opened, or the first read yields no
     * bytes. The stream is closed afterwards whether or not the read succeeded.
     */
    public static String getCSCVersion() {
        String result = FAIL_VALUE;
        File mFile = new File(CSC_PATH);
        if (mFile.isFile()) {
            byte[] buffer = new byte[20];
            InputStream in = null;
            try {
                in = new FileInputStream(mFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (in != null && in.read(buffer) > 0) {
                    result = new String(buffer);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Only checks existence, so a directory at the path also counts. Absence is logged, and any
     * exception from the check is logged and reported as false.
     */
    public static boolean isCSCExistFile() {
        boolean result = false;
        File file = new File(CSC_PATH);
        try {
            result = file.exists();
            if (!result) {
                MSG.l(1, "CSC is not exist");
            }
        } catch (Exception e) {
            MSG.l(1, "isCSCExistFile::" + e.getMessage());
        }

        return result;
    }


    /**
     * Hashes the telephony device id with MD5, or DEFAULT_IMEI when the id is null. It writes the
     * 16-byte digest as 32 lowercase hex digits, then Base64-encodes those ASCII digits into a
     * 44-character string. It returns the empty string when the telephony manager is missing.
     */
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) MireZaSDKApp.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return NULL_STRING;
        }

        String valueIMEI = manager.getDeviceId();
        if (valueIMEI == null) {
            valueIMEI = DEFAULT_IMEI;
        }
        StringBuffer md5 = new StringBuffer();
        byte digest[] = null;

        try {
            digest = MessageDigest.getInstance("MD5").digest(valueIMEI.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (digest != null) {
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xf0 and 0xf before shifting strips Java's sign extension, so every
                // byte yields exactly two digits. For example 0xF0 gives "f" then "0", and 0x0A
                // gives "0" then "a".
                md5.append(Integer.toString((digest[i] & 0xf0) >> 4, 16));
                md5.append(Integer.toString((digest[i] & 0xf) >> 0, 16));
            }
        }
        // Base64.DEFAULT appends a line break, which trim removes.
        return Base64.encodeToString(md5.toString().getBytes(), Base64.DEFAULT).trim();
    }


    /**
     * "1" in either store mode, otherwise the empty string.
     */
    public static String getPD() {
        return (isAdminStoreDB()|| isSellerQAStoreDB()) ? "1" : "";
    }

    /**
     * Defaults to true, so a missing package manager or telephony manager counts as Wi-Fi only.
     * Otherwise the device counts as having telephony only when the phone type is not NONE and the
     * telephony feature is declared.
     */
    private static boolean isWifiOnlyModel() {
        boolean result = true;
        PackageManager pm = MireZaSDKApp.getContext().getPackageManager();
        TelephonyManager telMgr = (TelephonyManager) MireZaSDKApp.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if ((pm != null) && (telMgr != null)) {
            int type = telMgr.getPhoneType();
            if (type == TelephonyManager.PHONE_TYPE_NONE) {
                result = true;
            } else if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    public static String getModelName() {
        // In admin store mode a fixed model string replaces the device's own model.
        return isAdminStoreDB() ? "SM-G900F" : Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Property-based counterpart of getMCC: forDev returns the test code, otherwise it returns the
     * first three characters of the SIM operator property, so "45005" gives "450". An empty or
     * comma-containing value falls back to a fixed code when the CSC country property matches
     * "China" in any case, and to the empty string elsewhere.
     */
    public static String getMCC_SystemProp(boolean forDev) {
        if (forDev) {
            return MCC_TEST_CODE;
        }

        String retVal = SystemProperties.get("gsm.sim.operator.numeric", "");
        if (!TextUtils.isEmpty(retVal) && !retVal.contains(",")) {
            return retVal.substring(0, 3);
        } else if("China".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"))) {
            Log.i(TAG, "get MCC 0 ");
            return "460";
        }

        return NULL_STRING;
    }

    /**
     * Returns everything after the first three characters of the SIM operator property, so "45005"
     * gives "05". An empty or comma-containing value gives "00", the same value getMNC returns for
     * Wi-Fi-only devices.
     */
    public static String getMNC_SystemProp() {
        String retVal = SystemProperties.get("gsm.sim.operator.numeric", "");
        return (!TextUtils.isEmpty(retVal) && !retVal.contains(",")) ? retVal.substring(3) : "00";
    }

    public static String getCSCName_SystemProp() {
        return SystemProperties.get("ro.csc.sales_code", "");
    }

    /**
     * Returns the SDK level as a string, unlike getSDKVersion, which returns an int.
     */
    public static String getSDKVersion_SystemProp() {
        return SystemProperties.get("ro.build.version.sdk", "");
    }

    /**
     * One specific model value is replaced by the name read from /system/version. Any other value
     * has only the first occurrence of a fixed prefix removed.
     */
    public static String getModelName_SystemProp() {
        String model = Build.MODEL;
        if ("OMAP_SS".equals(model)) {
            model = readModelCMCC_SystemProp();
        }
        else {
            model = model.replaceFirst("SAMSUNG-", "");
        }
        return model;
    }

    /**
     * Returns the first read of at most 128 bytes from /system/version, decoded with the default
     * charset. It returns an empty string when the file is missing, empty or unreadable. The
     * finally block closes the stream and ignores close errors.
     */
    private static String readModelCMCC_SystemProp() {
        String modelFile = "/system/version";
        File file = new File(modelFile);
        String name = "";

        if (file.isFile()) {
            byte[] buffer = new byte[128];
            int len = 0;
            InputStream in1 = null;
            try {
                in1 = new FileInputStream(file);
                len = in1.read(buffer);
                if (len > 0) {
                    name = new String(buffer, 0, len);
                }
            } catch (IOException e) {
                Log.w(TAG, "failed - " + e.toString());
            }
            finally {
                if (in1 != null) {
                    try {
                        in1.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        return name;
    }

    /**
     * Uses the same MD5, hex and Base64 encoding as getImei but hashes the "ril.serialnumber"
     * property. It falls back to DEFAULT_IMEI when that property is unset, so all devices without
     * it produce the same string.
     */
    public static String getEncImei_SystemProp() {
        StringBuffer md5 = new StringBuffer();
        byte digest[] = null;

        String valueIMEI = SystemProperties.get("ril.serialnumber", DEFAULT_IMEI);

        try {
            digest = MessageDigest.getInstance("MD5").digest(valueIMEI.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (digest != null) {
            for (int i = 0; i < digest.length; i++) {
                md5.append(Integer.toString((digest[i] & 0xf0) >> 4, 16));
                md5.append(Integer.toString((digest[i] & 0xf) >> 0, 16));
            }
        }
        return Base64.encodeToString(md5.toString().getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Looks up the framework's status_bar_height dimension by name and converts it to pixels;
     * returns 0 when no such identifier exists.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = MireZaSDKApp.getContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = MireZaSDKApp.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
