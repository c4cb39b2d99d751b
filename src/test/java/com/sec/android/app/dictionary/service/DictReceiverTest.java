/*
 * Sends the dictionary's SEARCH and CLOSE broadcasts to the app, then acts as the system: it
 * starts MiniWindowService with the intent the receiver asked for, and reads the overlay windows
 * from Robolectric's window manager shadow. search() links the steps: broadcast, idle the main
 * looper, start or reuse one service controller, wait for the background searches, then expect
 * exactly one window. @Before sets up a device the receiver accepts, with setup finished and
 * overlay drawing allowed. @After always sends CLOSE, so no window carries over into the next
 * case.
 */
package com.sec.android.app.dictionary.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.module.miniwindow.MiniWindowManager;
import com.sec.android.app.dictionary.module.miniwindow.MiniWindowService;
import com.sec.android.app.dictionary.view.ExactSearchView;
import com.sec.android.app.dictionary.view.SearchMiniWindow;
import com.sec.android.app.dictionary.view.control.DictListSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mini window another app opens with the SEARCH broadcast and closes with CLOSE, through
 * DictReceiver, MiniWindowManager and MiniWindowService.
 */
@RunWith(RobolectricTestRunner.class)
public class DictReceiverTest {
	/**
	 * The application every helper goes through: broadcasts, the started-service queue and the
	 * window manager all come from it.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * Null until the first search() builds and creates it; later searches reuse it, so every start
	 * command reaches the same service instance and the same window.
	 */
	private ServiceController<MiniWindowService> mService;

	@Before
	public void device() {
		// The receiver refuses any other maker, as otherMakerIsRefused shows, so every case except
		// that one depends on this device.
		TestDevice.samsung();
		// Marks device setup as complete and allows overlay drawing, the device conditions under
		// which the window is expected to appear.
		Settings.Secure.putInt(mApp.getContentResolver(), "user_setup_complete", 1);
		ShadowSettings.setCanDrawOverlays(true);
	}

	@After
	public void closeWindows() {
		// Closes any window a case left open, including after a failed assertion.
		send(new Intent("com.sec.android.app.dictionary.CLOSE"));
	}

	@Test
	public void windowShowsMeaningListOrNoResultAndCloses() throws Exception {
		// "rush" has a single entry, so the window goes straight to its meaning: a pager with one
		// page whose text holds the definition.
		View window = search("rush");
		ViewPager pager = (ViewPager) window.findViewById(R.id.mini_meaning_container);
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(((TextView) pager.findViewById(R.id.mini_meaning)).getText().toString().contains("great speed"));

		// A second search reuses the same window; "run" has several entries, so they are listed as
		// one header row followed by two "run" rows.
		assertEquals(window, search("run"));
		ListView list = (ListView) window.findViewById(R.id.mini_listview);
		assertEquals(Arrays.asList("SDKSearchHeader", "run", "run"), keywords(list));
		// A row opens its meaning in the window.
		list.getAdapter().getView(1, null, list).findViewById(R.id.ly_body).performClick();
		// Tapping row 1, the first "run" after its header, switches the window to the meaning
		// pager.
		assertTrue(pager.isShown());

		// With a second English dictionary, later words show only their own results and dictionaries.
		// (Robolectric makes the receiver, and so starts the engines, before a test can install one;
		// the app rescans as it does when its dictionary list changes.)
		TestDevice.installEnglishKoreanDictionary();
		SDKWrapper.getInstance().resetDBInfoList();
		DictListSpinner spinner = (DictListSpinner) window.findViewById(R.id.dict_search_spinner_layout);
		search("chair");
		// "chair" is in both dictionaries, so each gets its own header and entry, and the spinner
		// is rebuilt with three items.
		assertEquals(Arrays.asList("SDKSearchHeader", "chair", "SDKSearchHeader", "chair"), keywords(list));
		assertEquals(3, spinner.size());
		search("run");
		assertEquals(Arrays.asList("SDKSearchHeader", "run", "run"), keywords(list));
		// "run" is only in dictionary 256, so both the rows and the spinner's dbType list shrink
		// back to that one dictionary.
		assertEquals(Arrays.asList(256), spinner.getSpinnerDBTypeList());

		search("qzxv");
		// A word with no match keeps the window open and shows the no_matches text in place of a
		// list.
		assertEquals(mApp.getString(R.string.no_matches), ((TextView) window.findViewById(R.id.tv_no_dictionary)).getText().toString());

		send(new Intent("com.sec.android.app.dictionary.CLOSE"));
		assertTrue(windows().isEmpty());
	}

	@Test
	public void fullButtonOpensExactSearchView() throws Exception {
		// The full button hands the word on to ExactSearchView through its "keyword" extra and
		// closes the mini window on the way.
		search("run").findViewById(R.id.mini_full_button).performClick();
		Intent next = shadowOf(mApp).getNextStartedActivity();
		assertEquals(ExactSearchView.class.getName(), next.getComponent().getClassName());
		assertEquals("run", next.getStringExtra("keyword"));
		assertTrue(windows().isEmpty());
	}

	@Test
	public void linkWithoutKeywordLeavesTheShownWordAsItIs() throws Exception {
		View window = search("rush");
		// A VIEW link whose URI has no keyword parameter is delivered through startMiniWindow; the
		// window must stay the same single view and keep showing the word's meaning.
		MiniWindowManager.startMiniWindow(mApp, new Intent(Intent.ACTION_VIEW, Uri.parse("http://dictionary/search")),
				SearchMiniWindow.class, false, 1);
		// Runs the service start that startMiniWindow queued, on the service created by the
		// earlier search.
		mService.withIntent(shadowOf(mApp).getNextStartedService()).startCommand(0, 1);
		assertEquals(Arrays.asList(window), windows());
		assertTrue(window.findViewById(R.id.mini_meaning_container).isShown());
	}

	@Test
	public void otherMakerIsRefused() {
		// With both manufacturer and brand changed, the receiver starts no service and only shows
		// its refusal toast.
		ShadowBuild.setManufacturer("other");
		ShadowBuild.setBrand("other");
		send(searchIntent("chair"));
		assertNull(shadowOf(mApp).getNextStartedService());
		assertEquals("Excute on Samsung devices.", ShadowToast.getTextOfLatestToast());
	}

	private static Intent searchIntent(String word) {
		// "force" is sent as the string "true", not as a boolean extra.
		return new Intent("com.sec.android.app.dictionary.SEARCH").putExtra("keyword", word).putExtra("force", "true");
	}

	/** Sends SEARCH, runs the service start it asks for, and returns the one window shown. */
	private View search(String word) throws InterruptedException {
		send(searchIntent(word));
		Intent started = shadowOf(mApp).getNextStartedService();
		assertEquals(MiniWindowService.class.getName(), started.getComponent().getClassName());
		// The first search builds and creates the service; later ones only deliver another start
		// command to it, as the system does for a service that is already running.
		if (mService == null) {
			mService = Robolectric.buildService(MiniWindowService.class, started).create();
		}
		mService.withIntent(started).startCommand(0, 1);
		TestDevice.awaitSearches();
		TestDevice.awaitSearches();
		List<View> windows = windows();
		// Exactly one window is expected, so a repeated search must update the existing window
		// rather than add another.
		assertEquals(1, windows.size());
		return windows.get(0);
	}

	private void send(Intent intent) {
		mApp.sendBroadcast(intent);
		// sendBroadcast only queues delivery; idling the main looper runs the receiver before the
		// caller goes on to check its effects.
		shadowOf(getMainLooper()).idle();
	}

	private List<View> windows() {
		// The shadow records views added through the app's WINDOW_SERVICE, and the list is empty
		// once CLOSE has removed the window.
		ShadowWindowManagerImpl windowManager = Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE));
		return windowManager.getViews();
	}

	private static List<String> keywords(ListView list) {
		List<String> keywords = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter item is a SearchEntry, header rows included; headers report the
			// keyword "SDKSearchHeader".
			keywords.add(((SearchEntry) list.getAdapter().getItem(i)).getKeyword());
		}
		return keywords;
	}
}
