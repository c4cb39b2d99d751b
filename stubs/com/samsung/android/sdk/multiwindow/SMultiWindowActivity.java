/*
 * Stand-in for the vendor multi-window SDK's SMultiWindowActivity (com.samsung.android.sdk.multiwindow),
 * which is not available here. Without multi-window support no state ever changes, so the listener
 * is never called.
 */
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.graphics.Rect;

public class SMultiWindowActivity {
	public interface StateChangeListener {
		void onModeChanged(boolean isMultiWindow);

		void onZoneChanged(int zone);

		void onSizeChanged(Rect rect);
	}

	public SMultiWindowActivity(Activity activity) {
	}

	/**
	 * Drops the listener; the vendor class calls it on changes.
	 */
	public void setStateChangeListener(StateChangeListener listener) {
	}
}
