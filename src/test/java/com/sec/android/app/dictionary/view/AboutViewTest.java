package com.sec.android.app.dictionary.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.view.control.DictWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * AboutView, opened from SearchView's menu: the version, the copyright of each installed
 * dictionary, and the open-source licence dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {
	/** The app reads its dictionary list once, on its first screen, so every case starts alike. */
	@Before
	public void englishInstalled() {
		TestDevice.samsung();
		// The English dictionary was installed in an earlier run: its row in the dictionary table.
		ContentValues installed = new ContentValues();
		installed.put("db_type", 256);
		installed.put("priority", 0);
		installed.put("version_code", 1);
		installed.put("updatable", false);
		RuntimeEnvironment.getApplication().getContentResolver().insert(DictDBManager.getUriString("dictionary"), installed);
	}

	@Test
	public void showsVersionCopyrightsOfInstalledDictionariesAndTheLicences() throws Exception {
		SearchView search = Robolectric.buildActivity(SearchView.class).setup().get();
		search.onOptionsItemSelected(new RoboMenuItem(R.id.item_about));
		// AboutView is built from the very intent SearchView started for a result, so its extras
		// match those of a real launch.
		AboutView about = Robolectric.buildActivity(AboutView.class,
				shadowOf(search).getNextStartedActivityForResult().intent).setup().get();

		assertEquals("Version 2.5.39.seller", ((TextView) about.findViewById(R.id.version_name_textview)).getText().toString());
		String copyrights = shadowOf((DictWebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(copyrights, copyrights.contains(about.getString(R.string.CR_eng)));
		assertFalse(copyrights, copyrights.contains(about.getString(R.string.CR_enko)));

		about.findViewById(R.id.opensourcelicense_textview).performClick();
		// Idles the main looper so the dialog opened by the click exists before it is looked up.
		shadowOf(getMainLooper()).idle();
		DictWebView licence = ShadowDialog.getLatestDialog().findViewById(R.id.openLicense_webview);
		String html = shadowOf(licence).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h2>" + about.getString(R.string.open_source_license) + "</h2>"));
		assertTrue(html, html.contains("Guava"));
		assertFalse(html, html.contains("####"));
	}

	@Test
	public void aClosedAboutScreenNoLongerFollowsDictionaryChanges() {
		ActivityController<AboutView> about = Robolectric.buildActivity(AboutView.class).setup();
		DictWebView copyrights = about.get().findViewById(R.id.webView);
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(copyrights).getLastLoadDataWithBaseURL();
		// After destroy, OnChangeDictList still runs; the same LoadDataWithBaseURL object
		// afterwards means the closed screen loaded nothing new.
		about.pause().stop().destroy();

		SDKDictManager.getInstance().OnChangeDictList();
		shadowOf(getMainLooper()).idle();
		assertSame(shown, shadowOf(copyrights).getLastLoadDataWithBaseURL());
	}
}
