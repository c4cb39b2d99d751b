/*
 * Stars four words through MeaningView screens opened from SearchView, unstars one, and checks the
 * favourite table after each step with favourites(). It then opens FavoriteView from SearchView's
 * menu and works its list: a tap opens MeaningView in favourite mode, and a half-width left swipe
 * shows a row's delete button. The delete menu starts an action mode whose delete item removes the
 * selected rows. mSearch is set inside the test and shared with star(), so star() only works after
 * it is set.
 */
package com.sec.android.app.dictionary.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.database.DictDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Favourites: the star in MeaningView adds and removes a word; FavoriteView lists the words, opens
 * one, and deletes by swipe and by multi-select.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteViewTest {
	/**
	 * Set by the test before star() runs; star() types into this screen and takes the MeaningView
	 * intent it starts.
	 */
	private SearchView mSearch;

	@Test
	public void starredWordsAreListedOpenedAndDeleted() throws Exception {
		TestDevice.samsung();
		mSearch = Robolectric.buildActivity(SearchView.class).setup().get();
		for (String word : Arrays.asList("goat", "gold", "golf", "goose")) {
			ImageButton star = star(word);
			star.performClick();
			// The star's content description ends with the ticked or not_ticked string, so it
			// tells the stored state after each click.
			assertTrue(star.getContentDescription().toString().endsWith(mSearch.getString(R.string.ticked)));
		}
		ImageButton star = star("goat");
		star.performClick();
		assertTrue(star.getContentDescription().toString().endsWith(mSearch.getString(R.string.not_ticked)));
		// "goat" is gone and the others are listed newest first.
		assertEquals(Arrays.asList("goose", "golf", "gold"), favourites());

		mSearch.onOptionsItemSelected(new RoboMenuItem(R.id.item_favourites));
		FavoriteView screen = Robolectric.buildActivity(FavoriteView.class,
				shadowOf(mSearch).getNextStartedActivityForResult().intent).setup().get();
		ListView list = screen.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 is "golf", the middle word of goose, golf, gold.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(MeaningView.class.getName(), opened.getComponent().getClassName());
		assertEquals("golf", opened.getStringExtra("keyword"));
		// The opened MeaningView is marked as coming from favourites through the
		// is_favorite_meanview extra.
		assertTrue(opened.getBooleanExtra("is_favorite_meanview", false));

		View row = list.getChildAt(0);
		// Half the row's width to the left is enough to show the row's delete button.
		swipe(list, row, -row.getWidth() / 2);
		list.performItemClick(row, 0, 0);
		View delete = row.findViewById(R.id.button_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// The swiped row was "goose", the first in the list, and deleting it also removes it from
		// the table.
		assertEquals(Arrays.asList("golf", "gold"), favourites());
		assertEquals(2, list.getAdapter().getCount());

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_delete));
		// The action mode starts from the menu item; idling first lets it be set up before rows
		// are selected.
		shadowOf(getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Calls the screen's action mode callback directly with the mode it started, as tapping
		// the mode's delete item would.
		screen.mActionModeCallback.onActionItemClicked(screen.mDeleteActionMode, new RoboMenuItem(R.id.item_delete));
		assertTrue(favourites().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		// Once the list is empty, the screen shows tv_no_dictionary.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_dictionary).getVisibility());
	}

	/**
	 * Opens the word from SearchView and returns the star of its meaning screen.
	 */
	private ImageButton star(String word) throws Exception {
		((android.widget.SearchView) mSearch.findViewById(R.id.search_edit_text)).setQuery(word, false);
		TestDevice.awaitSearches();
		((ListView) mSearch.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		MeaningView meaning = Robolectric.buildActivity(MeaningView.class, shadowOf(mSearch).getNextStartedActivity()).setup().get();
		// The meaning screen must stay open after setup rather than finishing at once.
		assertFalse(meaning.isFinishing());
		// Idles so work posted during setup, such as setting the star's state, finishes before the
		// star is read.
		shadowOf(getMainLooper()).idle();
		return meaning.getWindow().getDecorView().findViewById(R.id.favourite_image_button);
	}

	private static List<String> favourites() {
		List<String> words = new ArrayList<String>();
		for (BaseEntry entry : DictDBManager.getInstance().getFavoriteDBManager().getListItem()) {
			words.add(entry.getKeyword());
		}
		return words;
	}

	private static void swipe(ListView list, View row, int dx) {
		long time = SystemClock.uptimeMillis();
		// The touch starts at three quarters of the row's width, halfway down it, and moves by dx
		// 100 ms later; only DOWN and MOVE are sent.
		float x = row.getWidth() * 0.75f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
	}
}
