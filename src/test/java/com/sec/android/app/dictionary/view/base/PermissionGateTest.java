/*
 * Starts SearchView with READ_PHONE_STATE denied and follows the request to its result. If the
 * system may still ask, the screen closes at once; otherwise a dialog offers Cancel or Settings,
 * and Settings opens the app's details page. Robolectric shows no system prompt, so the denial is
 * delivered by calling onRequestPermissionsResult directly with request code 0.
 */
package com.sec.android.app.dictionary.view.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.view.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The READ_PHONE_STATE gate every screen passes through BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
	private static final String[] PHONE_STATE = { Manifest.permission.READ_PHONE_STATE };
	/**
	 * Grant results line up with PHONE_STATE one for one.
	 */
	private static final int[] DENIED = { PackageManager.PERMISSION_DENIED };
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void deviceWithoutPermission() {
		TestDevice.samsung();
		// The permission is denied before any activity is built, so setup finds it missing and
		// requests it.
		shadowOf(mApp).denyPermissions(PHONE_STATE);
	}

	@Test
	public void requestThenDenialClosesTheApp() {
		SearchView screen = Robolectric.buildActivity(SearchView.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertArrayEquals(PHONE_STATE, request.requestedPermissions);

		// Denied, but the system may still ask again: the app closes without a dialog.
		shadowOf(mApp.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE[0], true);
		screen.onRequestPermissionsResult(0, PHONE_STATE, DENIED);
		assertTrue(screen.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void dontAskAgainOffersSettingsAndCancel() {
		SearchView screen = Robolectric.buildActivity(SearchView.class).setup().get();
		// The rationale flag is left at Robolectric's default of false here, which reads as "don't
		// ask again", so the dialog appears instead of the screen simply closing.
		screen.onRequestPermissionsResult(0, PHONE_STATE, DENIED);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		Button cancel = (Button) dialog.findViewById(R.id.button_permission_cancel);
		Button settings = (Button) dialog.findViewById(R.id.button_permission_settings);
		assertEquals(mApp.getString(R.string.cancel), cancel.getText().toString());
		assertEquals(mApp.getString(R.string.setting), settings.getText().toString());

		settings.performClick();
		// The details page is opened with a package: URI for this app, and the screen finishes as
		// well.
		Intent next = shadowOf(mApp).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
		assertEquals("package:" + mApp.getPackageName(), next.getDataString());
		assertTrue(screen.isFinishing());
	}
}
