/*
 * Wraps a single private SharedPreferences file in static read and write methods keyed by string
 * constants. setSettingValueToPreference picks a typed setter from the value's runtime type. Each
 * setter writes only keys registered in DEFAULT_MAP and commits synchronously.
 * getSettingValueFromPreference picks the typed getter from the registered default's type and
 * returns that default when the key is absent or stored under another type. A new preference
 * therefore needs its key and a default of the right type added to DEFAULT_MAP before it can be
 * stored.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.dictionary.MireZaSDKApp;

import java.util.HashMap;
import java.util.Set;

public class PreferenceManager {
    /**
     * Name of the backing preferences file. Changing it would leave previously stored values in
     * the old file.
     */
    public final static  String PREFERENCE_FILENAME = "PrefenceData";

    public final static String PREF_MAIN_VERSION_DB_FILE_COPIED_KEY = "MainVersionDBFileCopied";
    public final static String PREF_CSS_FILE_SIZE_KEY               = "CSSFileSize";
    public final static String PREF_RUNTIME_PERMISSION_VALUE        = "PermissionDontNeverAsk";

    /**
     * The boxed types of these defaults decide which getter a read uses: a Long default means
     * getLong and an Integer default means getInt. A stored value must therefore be written with
     * the same type.
     */
    private final static Long    PREF_CSS_FILE_SIZE_DEFAULT_VALUE               = 0L;
    private final static Integer PREF_MAIN_VERSION_DB_FILE_COPIED_DEFAULT_VALUE = -1;
    private static final boolean PREF_RUNTIME_PERMISSION_DEFAULT_VALUE        = false;

    /**
     * Obtains a fresh editor from the application context on every call, so each setter's write is
     * committed on its own.
     */
    private static SharedPreferences.Editor getSharedPreferenceEditor() {
        return MireZaSDKApp.getContext().getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE).edit();
    }

    private static void setIntSharedPreference(String key, int value) {
        SharedPreferences.Editor prefs = getSharedPreferenceEditor();
        // A key that is not in DEFAULT_MAP, or is null, is dropped without any error.
        if ((prefs != null) && (key != null) && (DEFAULT_MAP.containsKey(key)))  {
            prefs.putInt(key, value);
            // commit() writes to disk synchronously on the calling thread. Its boolean success
            // result is not checked.
            prefs.commit();
        }
    }

    private static void setLongSharedPreference(String key, long value) {
        SharedPreferences.Editor prefs = getSharedPreferenceEditor();
        if ((prefs != null) && (key != null) && (DEFAULT_MAP.containsKey(key))) {
            prefs.putLong(key, value);
            prefs.commit();
        }
    }

    private static void setBooleanSharedPreference(String key, boolean value) {
        SharedPreferences.Editor prefs = getSharedPreferenceEditor();
        if ((prefs != null) && (key != null) && (DEFAULT_MAP.containsKey(key))) {
            prefs.putBoolean(key, value);
            prefs.commit();
        }
    }

    private static void setStringSharedPreference(String key, String value) {
        SharedPreferences.Editor prefs = getSharedPreferenceEditor();
        if ((prefs != null) && (key != null) && (DEFAULT_MAP.containsKey(key))) {
            prefs.putString(key, value);
            prefs.commit();
        }
    }

    private static void setStringSetSharedPreference(String key, Set<String> value) {
        SharedPreferences.Editor prefs = getSharedPreferenceEditor();
        if ((prefs != null) && (key != null) && (DEFAULT_MAP.containsKey(key))) {
            prefs.putStringSet(key, value);
            prefs.commit();
        }
    }

    /**
     * Chooses the setter from the runtime type of value; null and unlisted types are ignored. The
     * type must match the key's default. For example, writing Integer 5 to CSS_FILE_SIZE stores an
     * int, the later getLong throws ClassCastException, and the read falls back to 0L.
     */
    public static void setSettingValueToPreference(String key, Object value) {
        if (value instanceof String) {
            setStringSharedPreference(key, (String) value);
        } else if (value instanceof Integer) {
            setIntSharedPreference(key, (Integer) value);
        } else if (value instanceof Long) {
            setLongSharedPreference(key, (Long) value);
        } else if (value instanceof Boolean) {
            setBooleanSharedPreference(key, (Boolean) value);
        } else if (value instanceof Set) {
            setStringSetSharedPreference(key, (Set<String>) value);
        }
    }

    public static Object getSettingValueFromPreference(String key) {
        // An unregistered key has a null default, so no branch runs and null is returned.
        Object defaultvalue = DEFAULT_MAP.get(key);
        Object ret = null;
        SharedPreferences pref = MireZaSDKApp.getContext().getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
        try {
            if (defaultvalue instanceof String) {
                ret = pref.getString(key, (String) defaultvalue);
            } else if (defaultvalue instanceof Integer) {
                ret = pref.getInt(key, (Integer) defaultvalue);
            } else if (defaultvalue instanceof Boolean) {
                ret = pref.getBoolean(key, (Boolean) defaultvalue);
            } else if (defaultvalue instanceof Long) {
                ret = pref.getLong(key, (Long) defaultvalue);
            } else if (defaultvalue instanceof Set) {
                ret = pref.getStringSet(key, (Set<String>) defaultvalue);
            }
        } catch (ClassCastException e) {
            // A stored value of another type makes the typed getter throw ClassCastException, so
            // the registered default is returned instead.
            ret = defaultvalue; // Value's type changed
        }
        return ret;
    }

    /**
     * HashMap to save default value key is PreferenceManager.PREF_MAIN_VERSION_DB_FILE_COPIED_KEY etc
     */
    private static final HashMap<String, Object> DEFAULT_MAP = new HashMap<String, Object>() {
        private static final long serialVersionUID = 1L;
        {
            put(PREF_CSS_FILE_SIZE_KEY,               PREF_CSS_FILE_SIZE_DEFAULT_VALUE);
            put(PREF_MAIN_VERSION_DB_FILE_COPIED_KEY, PREF_MAIN_VERSION_DB_FILE_COPIED_DEFAULT_VALUE);
            put(PREF_RUNTIME_PERMISSION_VALUE,        PREF_RUNTIME_PERMISSION_DEFAULT_VALUE);
        }
    };

}
