/*
 * Checks that starting AppActivity launches SearchView and finishes itself, so it does not stay
 * behind the search screen. Robolectric records the started intent instead of starting the
 * activity, which is why the test reads the intent from the shadow.
 */
package com.sec.android.app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sec.android.app.dictionary.view.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launcherActivityHandsOverToSearchView() {
		Activity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SearchView.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
