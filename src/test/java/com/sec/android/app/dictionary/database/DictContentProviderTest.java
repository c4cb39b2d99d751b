/*
 * Exercises the history, favourite and dictionary tables through the DictDBManager singleton and
 * the per-table managers it hands out. One case goes straight to the content resolver to show that
 * a path the provider does not know is refused. Each case expects its tables to start empty. The
 * dictionary case must first start the SDK engines and read the database list, so that
 * SDKDictManager can supply the dictionary entry for its dbType.
 */
package com.sec.android.app.dictionary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The history, favourite and dictionary tables through DictDBManager as the screens call it, which
 * reaches them through DictContentProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class DictContentProviderTest {

	@Test
	public void historyListsNewestFirstAndClearHistoryEmptiesIt() {
		// The clock is moved on by a second between inserts, so each insert happens at a distinct,
		// later time that newest-first ordering can tell apart.
		DictDBManager.HistoryDB history = DictDBManager.getInstance().getHistoryDBManager();
		history.insert("apple");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		history.insert("bear");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		history.insert("apple");

		// "apple" was inserted again last, so it comes first and is listed only once: inserting a
		// word that is already there moves it rather than adding a second row.
		assertEquals(Arrays.asList("apple", "bear"), history.getListItem());
		// deleteAll reports success with true, and afterwards the list is empty rather than null.
		assertTrue(history.deleteAll());
		assertTrue(history.getListItem().isEmpty());
	}

	@Test
	public void favouritesAreAddedListedAndRemoved() {
		DictDBManager.FavoriteDB favorite = DictDBManager.getInstance().getFavoriteDBManager();
		BaseEntry apple = new BaseEntry("apple", 11, 256);
		favorite.insert(apple);
		favorite.insert(new BaseEntry("bear", 12, 256));

		// The later insert is listed first, so favourites are also newest first, and isExist finds
		// an entry by the same BaseEntry that was inserted.
		ArrayList<BaseEntry> listed = favorite.getListItem();
		assertEquals("bear", listed.get(0).getKeyword());
		assertEquals("apple", listed.get(1).getKeyword());
		assertTrue(favorite.isExist(apple));

		// delete returns true for an existing entry and removes only that one, leaving "bear" as
		// the single row.
		assertTrue(favorite.delete(apple));
		assertFalse(favorite.isExist(apple));
		assertEquals(1, favorite.getListItem().size());
	}

	@Test
	public void downloadedDictionaryRowIsKept() {
		// The start as BaseActivity does it, so the dictionary types are known.
		SDKWrapper.getInstance().initDictEngine();
		SDKWrapper.getInstance().initLemmaEngine();
		SDKWrapper.getInstance().initDBInfoList();
		DictDBManager.DictionaryDB dictionary = DictDBManager.getInstance().getDictionaryDBManager();
		int dbType = 2820;
		DictionaryEntry entry = new DictionaryEntry(SDKDictManager.getInstance().getAllDictEntryList().get(dbType),
				dbType, 0, 3, false);

		// Both inserts of the same dbType report true: the second, with version code 4, goes over
		// the first rather than failing.
		assertTrue(dictionary.insert(entry));
		entry.setVersionCode(4);
		assertTrue(dictionary.insert(entry));

		DictionaryEntry kept = null;
		// assertNull fails on a second row with this dbType, so the loop proves that the repeated
		// insert kept exactly one row, and that row holds the later version code.
		for (DictionaryEntry listed : dictionary.getListItem()) {
			if (listed.getDBType() == dbType) {
				assertNull(kept);
				kept = listed;
			}
		}
		assertEquals(4, kept.getVersionCode());
		// Rows are deleted and looked up by dbType alone.
		assertTrue(dictionary.delete(dbType));
		assertFalse(dictionary.isExist(dbType));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownPathIsRefused() {
		// "dicts" is not a path the provider serves, so the query throws IllegalArgumentException
		// instead of returning an empty or null cursor.
		MireZaSDKApp.getContext().getContentResolver().query(DictDBManager.getUriString("dicts"), null, null, null, null);
	}
}
