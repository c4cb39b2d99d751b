/*
 * Stand-in for the vendor multi-window SDK's SMultiWindow (com.samsung.android.sdk.multiwindow),
 * which is not available here. It reports a device without multi-window support.
 */
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow {
	/** 0: no multi-window SDK on this device. */
	public int getVersionCode() {
		return 0;
	}

	public boolean isFeatureEnabled(int type) {
		return false;
	}

	public void initialize(Context context) throws SsdkUnsupportedException {
		// Always throws, unlike the vendor class, which returns on supported devices.
		throw new SsdkUnsupportedException("multi window is not supported on this device");
	}
}
