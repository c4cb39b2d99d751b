/*
 * Checks whether the device's manufacturer or brand equals a given vendor name, ignoring case; a
 * null or empty name never matches.
 */
package com.sec.android.app.dictionary.module;

import android.os.Build;

public class AuthModule {

    public static final String VENDOR_SAMSUNG = "SAMSUNG";

    public AuthModule() {
    }

    public static boolean checkDeviceVendor(String vendorName) {
        boolean result = false;
        if (vendorName != null && !vendorName.isEmpty()) {
            result = Build.MANUFACTURER.equalsIgnoreCase(vendorName) || Build.BRAND.equalsIgnoreCase(vendorName);
        }

        return result;
    }
}
