/*
 * Each test starts SearchView fresh on a Samsung-like device with an English-Korean dictionary
 * installed, types into the real SearchView widget and reads the adapter's rows as strings. One
 * test covers prefix matches, their highlighting, paging on scroll, wildcards, the no-match
 * message, an added dictionary and history for an empty query. The other covers recording an
 * opened word and clearing history from the menu.
 */
package com.sec.android.app.dictionary.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.database.DictDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search as you type and the search history in SearchView, over the preloaded English dictionary
 * and an English-Korean one.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {
	private SearchView mScreen;
	private ListView mList;

	@Before
	public void startTheApp() throws Exception {
		TestDevice.samsung();
		TestDevice.installEnglishKoreanDictionary();
		mScreen = Robolectric.buildActivity(SearchView.class).setup().get();
		mList = mScreen.findViewById(R.id.listview);
	}

	@Test
	public void typingListsMatchesPageByPageAndSaysWhenNothingMatches() throws Exception {
		type("ch");
		List<String> firstPage = rows();
		// The first page holds 14 rows, while the full result is 19, so the remaining five must
		// come from paging.
		assertEquals(14, firstPage.size());
		assertEquals(Arrays.asList("chair", "chalk", "chance"), firstPage.subList(0, 3));
		TextView row = (TextView) mList.getAdapter().getView(2, null, mList).findViewById(R.id.list_text);
		Spanned chance = (Spanned) row.getText();
		// In "chance", exactly two colour spans touch the typed prefix "ch" at characters 0 to 2,
		// and no span lies in the rest.
		assertEquals(2, chance.getSpans(0, 2, ForegroundColorSpan.class).length);
		assertEquals(0, chance.getSpans(2, chance.length(), ForegroundColorSpan.class).length);

		// Selecting the last row and idling the looper lays out the list. Robolectric does no real
		// scrolling, so the idle scroll state is sent to the listener by hand to fetch the next
		// page.
		mList.setSelection(firstPage.size() - 1);
		shadowOf(getMainLooper()).idle();
		shadowOf(mList).getOnScrollListener().onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestDevice.awaitSearches();
		List<String> all = rows();
		assertEquals(19, all.size());
		// The next page is appended after the first 14 rows without reordering them, ending with
		// "church" at index 18.
		assertEquals(firstPage, all.subList(0, 14));
		assertEquals("church", all.get(18));

		// '?' stands for one letter and the pattern must match the whole headword, which leaves
		// only "gold" and "good".
		type("go?d");
		assertEquals(Arrays.asList("gold", "good"), rows());

		type("chx");
		assertEquals(0, mList.getAdapter().getCount());
		assertMessage(R.string.no_matches);

		// A third dictionary, as an install adds one; the preloaded one has no "ri" words.
		TestDevice.installEnglishFrenchDictionary();
		// Called by hand so that SearchView reloads its dictionary list after the install.
		mScreen.OnChangeDictList();
		type("ri");
		assertEquals(Arrays.asList("rival", "river", "river bank", "rivet"), rows());

		// A word written straight into the history database is listed when the query is empty.
		DictDBManager.getInstance().getHistoryDBManager().insert("goat");
		type("");
		assertEquals(Arrays.asList("goat"), rows());
	}

	@Test
	public void anOpenedWordIsRecordedAndClearHistoryEmptiesIt() throws Exception {
		type("");
		assertMessage(R.string.no_history);

		type("rus");
		// Opening a row starts MeaningView and records the word in history, so the empty query
		// afterwards lists it.
		mList.performItemClick(null, rows().indexOf("rust"), 0);
		assertEquals(MeaningView.class.getName(), shadowOf(mScreen).getNextStartedActivity().getComponent().getClassName());
		type("");
		assertEquals(Arrays.asList("rust"), rows());

		// RoboMenuItem lets the clear-history option run without inflating a menu.
		mScreen.onOptionsItemSelected(new RoboMenuItem(R.id.item_clear_history));
		assertEquals(0, mList.getAdapter().getCount());
		assertMessage(R.string.no_history);
		assertTrue(DictDBManager.getInstance().getHistoryDBManager().getListItem().isEmpty());
	}

	/**
	 * Sets the query without submitting it, then waits for the search it starts.
	 */
	private void type(String query) throws Exception {
		android.widget.SearchView box = mScreen.findViewById(R.id.search_edit_text);
		box.setQuery(query, false);
		TestDevice.awaitSearches();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < mList.getAdapter().getCount(); i++) {
			rows.add((String) mList.getAdapter().getItem(i));
		}
		return rows;
	}

	/**
	 * The same tv_no_dictionary view serves both the no-match and the no-history message, so both
	 * its visibility and its text are checked.
	 */
	private void assertMessage(int text) {
		TextView message = mScreen.findViewById(R.id.tv_no_dictionary);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(mScreen.getString(text), message.getText().toString());
	}
}
