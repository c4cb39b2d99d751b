/*
 * Starts SearchView on a device that also has the English-Korean dictionary and an activity for
 * web searches. open() types a query, taps the matching suggestion and returns the activity intent
 * SearchView starts. That intent leads to MeaningView when the word has one entry, or to
 * ExactSearchView otherwise; startExactSearch builds that screen from the intent and waits for its
 * background searches. ExactSearchView lists SearchEntry rows as header and entry pairs per
 * dictionary, and its spinner narrows them to one dbType.
 */
package com.sec.android.app.dictionary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.view.control.DictListSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opening a word from SearchView: one entry opens its meaning, several the exact search list; and
 * a word with no entry of its own lists its spelling suggestion or base form.
 */
@RunWith(RobolectricTestRunner.class)
public class ExactSearchViewTest {
	/**
	 * dbTypes the rows and intent extras are compared with.
	 */
	private static final int COLLINS_ENG = 256;
	private static final int NEWACE_ENG2KOR = 2820;

	private SearchView mSearch;

	@Before
	public void startTheApp() throws Exception {
		TestDevice.samsung();
		TestDevice.installEnglishKoreanDictionary();
		// An activity that handles ACTION_WEB_SEARCH is registered so that such an intent
		// resolves; the first case then expects the web search button to be visible and its intent
		// to go out.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Search");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(browser, new IntentFilter(Intent.ACTION_WEB_SEARCH));
		mSearch = Robolectric.buildActivity(SearchView.class).setup().get();
	}

	@Test
	public void oneEntryOpensItsMeaningAndSeveralAreListedPerDictionary() throws Exception {
		// "rush" has a single entry, so tapping it opens MeaningView directly, carrying keyword,
		// dbtype and uniqueId extras.
		Intent meaning = open("rus", "rush");
		assertEquals(MeaningView.class.getName(), meaning.getComponent().getClassName());
		assertEquals("rush", meaning.getStringExtra("keyword"));
		assertEquals(COLLINS_ENG, meaning.getIntExtra("dbtype", 0));
		assertEquals(8, meaning.getIntExtra("uniqueId", 0));

		// "chair" is in both dictionaries, so the tap leads to ExactSearchView with four rows.
		ExactSearchView list = startExactSearch(open("chai", "chair"));
		ListView rows = list.findViewById(R.id.listview);
		assertEquals(4, rows.getAdapter().getCount());
		// Steps by two: row i is a dictionary header and row i + 1 its "chair" entry, and both
		// carry the same dbType.
		for (int i = 0; i < 4; i += 2) {
			SearchEntry header = (SearchEntry) rows.getAdapter().getItem(i);
			SearchEntry chair = (SearchEntry) rows.getAdapter().getItem(i + 1);
			TextView name = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_dict_name);
			// The header's shown name must end with the language-pair string chosen by its dbType,
			// which holds for both dictionaries in either order.
			String language = list.getString(header.getDBType() == COLLINS_ENG ? R.string.english_to_english : R.string.english_to_korean);
			assertTrue(name.getText().toString().endsWith(language));
			assertEquals("chair", chair.getKeyword());
			assertEquals(header.getDBType(), chair.getDBType());
			assertTrue(chair.getPreview(), chair.getPreview().contains(chair.getDBType() == COLLINS_ENG ? "a seat for one person" : "의자"));
		}

		DictListSpinner spinner = list.findViewById(R.id.dict_search_spinner_layout);
		assertEquals(list.getString(R.string.all), spinner.getSelectedItem());
		// The position is read before the popup opens; the popup list uses the same positions, so
		// clicking it picks the Korean dictionary.
		int korean = spinner.getPositionByDBType(NEWACE_ENG2KOR);
		spinner.performClick();
		// Robolectric keeps the latest popup window shown by the application; its own listview
		// holds the choices.
		ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		choices.performItemClick(null, korean, 0);
		// With one dictionary chosen, the list drops the header and keeps the single entry of that
		// dbType.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(NEWACE_ENG2KOR, ((SearchEntry) rows.getAdapter().getItem(0)).getDBType());

		View webSearch = list.findViewById(R.id.btn_search_web);
		assertEquals(View.VISIBLE, webSearch.getVisibility());
		webSearch.performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
		// The web search intent carries the word as SearchManager.QUERY.
		assertEquals("chair", web.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void aWordWithNoEntryListsItsSpellingSuggestionOrBaseForm() throws Exception {
		// With an empty query the list shows history, so the words are stored there first for
		// open() to find and tap.
		DictDBManager.getInstance().getHistoryDBManager().insert("knif");
		DictDBManager.getInstance().getHistoryDBManager().insert("wolves");
		for (String word : Arrays.asList("knif", "wolves")) {
			ExactSearchView list = startExactSearch(open("", word));
			ListView rows = list.findViewById(R.id.listview);
			List<String> found = new ArrayList<String>();
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				SearchEntry row = (SearchEntry) rows.getAdapter().getItem(i);
				found.add(row.getKeyword() + " " + row.getDBType());
			}
			// Neither word has an entry of its own, so the list holds one header of dictionary 256
			// and the suggested spelling or base form from it.
			assertEquals(Arrays.asList("SDKSearchHeader 256", word.equals("knif") ? "knife 256" : "wolf 256"), found);
		}
	}

	/**
	 * Types the query and taps the row of the word, as listed for the query.
	 */
	private Intent open(String query, String word) throws Exception {
		android.widget.SearchView box = mSearch.findViewById(R.id.search_edit_text);
		box.setQuery(query, false);
		TestDevice.awaitSearches();
		ListView rows = mSearch.findViewById(R.id.listview);
		int position = 0;
		// Adapter items here are plain word strings; with no bound, the loop runs past the last
		// item and fails if the word is not listed.
		while (!word.equals(rows.getAdapter().getItem(position))) {
			position++;
		}
		rows.performItemClick(null, position, 0);
		// Waits again after the tap, since the lookup that decides which screen to start runs in
		// the background.
		TestDevice.awaitSearches();
		return shadowOf(mSearch).getNextStartedActivity();
	}

	private static ExactSearchView startExactSearch(Intent intent) throws Exception {
		// Checks the intent first, so a MeaningView intent fails here with a clear message instead
		// of building the wrong screen.
		assertEquals(ExactSearchView.class.getName(), intent.getComponent().getClassName());
		ExactSearchView screen = Robolectric.buildActivity(ExactSearchView.class, intent).setup().get();
		TestDevice.awaitSearches();
		return screen;
	}
}
