/*
 * Runs the app end to end under Robolectric on a Samsung-like device with an English-Korean
 * dictionary installed. It searches for "chair", opens the first suggestion in the exact search
 * list, then opens the Collins English row as a meaning screen. It checks the HTML given to the
 * web view and the stylesheet written to the files folder. It then checks that the spinner's
 * result narrows the list to another dictionary, and that the speech engine is shut down when the
 * meaning screen is destroyed with TalkBack on.
 */
package com.sec.android.app.dictionary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.control.DictListSpinner;
import com.sec.android.app.dictionary.view.control.DictWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A meaning opened from the exact search list: its HTML page with the stylesheet CSSManager wrote
 * and the dictionary's font, and its spinner taking the list to another dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class MeaningViewTest {
	/**
	 * These are dictionary type numbers as SearchEntry.getDBType reports them, used both to find
	 * the row and to look up spinner positions.
	 */
	private static final int COLLINS_ENG = 256;
	private static final int NEWACE_ENG2KOR = 2820;

	@Test
	public void showsTheMeaningPageAndItsSpinnerSwitchesDictionary() throws Exception {
		TestDevice.samsung();
		TestDevice.installEnglishKoreanDictionary();
		// TalkBack is enabled in secure settings before any activity is built, so every screen
		// starts with it on; the last check depends on this.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService");
		SearchView search = Robolectric.buildActivity(SearchView.class).setup().get();
		((android.widget.SearchView) search.findViewById(R.id.search_edit_text)).setQuery("chair", false);
		// Waits for the search started by setQuery to finish, so that row 0 exists before it is
		// clicked.
		TestDevice.awaitSearches();
		((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Robolectric records started activities instead of launching them, so the recorded intent
		// is replayed into a new ExactSearchView.
		ExactSearchView list = Robolectric.buildActivity(ExactSearchView.class, shadowOf(search).getNextStartedActivity()).setup().get();
		TestDevice.awaitSearches();
		ListView rows = list.findViewById(R.id.listview);
		// This scans for the first Collins English row whose unique ID is not negative. If no row
		// matches, getItem runs past the end and the test fails with an exception.
		int collins = 0;
		while (((SearchEntry) rows.getAdapter().getItem(collins)).getDBType() != COLLINS_ENG
				|| ((SearchEntry) rows.getAdapter().getItem(collins)).getUniqueID() < 0) {
			collins++;
		}
		// getChildAt counts only laid-out rows, so this assumes the Collins row is visible without
		// scrolling; the click goes to its ly_body child.
		rows.getChildAt(collins).findViewById(R.id.ly_body).performClick();
		// The meaning screen is started for a result, and the request is kept so its intent can be
		// paired with the result later.
		ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		ActivityController<MeaningView> meaningScreen = Robolectric.buildActivity(MeaningView.class, opened.intent).setup();
		MeaningView meaning = meaningScreen.get();

		DictWebView page = (DictWebView) ((ViewGroup) meaning.findViewById(R.id.layoutWebView)).getChildAt(0);
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page).getLastLoadDataWithBaseURL();
		// The base URL is the files folder with a trailing slash, so the relative
		// ./mireza3_default.css link resolves to the file read below.
		assertEquals("file://" + meaning.getFilesDir().getAbsolutePath() + "/", shown.baseUrl);
		assertTrue(shown.data, shown.data.contains("a seat for one person"));
		assertTrue(shown.data, shown.data.contains("./mireza3_default.css"));
		assertTrue(shown.data, shown.data.contains("url('file:///android_asset/MireZaFntS3.ttf')"));
		// The stylesheet must exist on disk after setup, with every #default# placeholder replaced
		// and at least one six-digit uppercase hex colour; (?s) lets the pattern span the
		// multi-line file.
		String css = new String(Files.readAllBytes(new File(meaning.getFilesDir(), "mireza3_default.css").toPath()),
				StandardCharsets.UTF_8);
		assertFalse(css, css.contains("#default#"));
		assertTrue(css, css.matches("(?s).*#[0-9A-F]{6}.*"));

		DictListSpinner spinner = meaning.findViewById(R.id.dict_search_spinner_layout);
		assertEquals(spinner.getPositionByDBType(COLLINS_ENG), spinner.getCurrentSpinnerPosition());
		spinner.performClick();
		// The spinner's choices appear in a popup window, so their list is taken from the latest
		// popup Robolectric recorded.
		ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		choices.performItemClick(null, spinner.getPositionByDBType(NEWACE_ENG2KOR), 0);
		// Picking another dictionary finishes the meaning screen with RESULT_OK. Feeding its
		// result intent back through receiveResult leaves the list with a single NEWACE_ENG2KOR
		// row.
		assertTrue(meaning.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(meaning).getResultCode());
		shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(meaning).getResultIntent());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(NEWACE_ENG2KOR, ((SearchEntry) rows.getAdapter().getItem(0)).getDBType());

		// With TalkBack on, the closed meaning lets its speech engine go.
		meaningScreen.pause().stop().destroy();
		// getLastTextToSpeechInstance returns an engine only if one was created, so this also
		// shows that the meaning screen made one.
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
	}
}
