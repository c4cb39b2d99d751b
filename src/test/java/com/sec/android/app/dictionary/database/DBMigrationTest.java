/*
 * Builds an old-format dict.db by hand, starts the app the way the launcher does, and checks that
 * the old contents end up in the current database and on screen. The current database is created
 * before each test, and the old file is written after the device is set up for the app. firstStart
 * polls until the app has deleted the old file, because the move finishes asynchronously. Results
 * are read through the dictionary manager and through the list views of the search and favourites
 * screens.
 */
package com.sec.android.app.dictionary.database;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.sec.android.app.dictionary.AppActivity;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.view.FavoriteView;
import com.sec.android.app.dictionary.view.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An old dict.db found on first start is moved into the current database, and its history and
 * favourites show in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DBMigrationTest {
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * The app looks for the old database at this path, and the file's deletion is the sign that
	 * migration has finished.
	 */
	private final File mOld = mApp.getDatabasePath("dict.db");

	/**
	 * The current database exists when migration starts, as a first start leaves it; a later test
	 * in the same run would otherwise start with the app's lists already loaded and no database.
	 */
	@Before
	public void createCurrentDatabase() {
		DictDBManager.getInstance().getDictionaryDBManager().getListItem();
	}

	@Test
	public void oldDatabaseIsMovedOnFirstStart() throws Exception {
		SQLiteDatabase db = oldDatabase();
		db.execSQL("CREATE TABLE dicts (_id INTEGER, version INTEGER, dictOrder INTEGER, updatable INTEGER)");
		// A dictionary ordered at 10000 is not moved.
		db.execSQL("INSERT INTO dicts VALUES (?, ?, ?, ?), (?, ?, ?, ?)", new Object[] { 1, 3, 0, 1, 2, 1, 10000, 0 });
		// Columns are word, time and count. chess has the later time and comes first in the
		// history list below.
		db.execSQL("INSERT INTO history VALUES (?, ?, ?), (?, ?, ?)", new Object[] { "goat", 100, 1, "chess", 200, 2 });
		// Columns are word, dictId, searchKey, time and count. The favourites screen lists apple,
		// the row with the later time, first.
		db.execSQL("INSERT INTO favourites VALUES (?, ?, ?, ?, ?), (?, ?, ?, ?, ?)",
				new Object[] { "wolf", 1, 39, 100, 1, "apple", 1, 31, 200, 1 });
		db.close();

		SearchView search = firstStart();
		// The old file is gone once its data has been moved.
		assertFalse(mOld.exists());
		List<DictionaryEntry> dicts = DictDBManager.getInstance().getDictionaryDBManager().getListItem();
		// Only the dictionary ordered at 0 survives, and it reads back as type 256 at version 3.
		assertEquals(1, dicts.size());
		assertEquals(256, dicts.get(0).getDBType());
		assertEquals(3, dicts.get(0).getVersionCode());

		assertEquals(Arrays.asList("chess", "goat"), shown((ListView) search.findViewById(R.id.listview)));
		FavoriteView favorites = Robolectric.buildActivity(FavoriteView.class).setup().get();
		assertEquals(Arrays.asList("apple", "wolf"), shown((ListView) favorites.findViewById(R.id.listview)));
	}

	@Test
	public void historyAndFavouritesMoveWithoutDictsTable() throws Exception {
		SQLiteDatabase db = oldDatabase();
		db.execSQL("INSERT INTO history VALUES (?, ?, ?)", new Object[] { "goat", 100, 1 });
		db.execSQL("INSERT INTO favourites VALUES (?, ?, ?, ?, ?)", new Object[] { "wolf", 1, 39, 100, 1 });
		db.close();

		SearchView search = firstStart();
		assertEquals(Arrays.asList("goat"), shown((ListView) search.findViewById(R.id.listview)));
		FavoriteView favorites = Robolectric.buildActivity(FavoriteView.class).setup().get();
		assertEquals(Arrays.asList("wolf"), shown((ListView) favorites.findViewById(R.id.listview)));
	}

	/**
	 * The old dict.db with its history and favourites tables.
	 */
	private SQLiteDatabase oldDatabase() {
		// The device is set up first, because the app start that follows needs it.
		TestDevice.samsung();
		// The databases folder may not exist yet in a fresh app.
		mOld.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mOld, null);
		db.execSQL("CREATE TABLE history (word TEXT, time INTEGER, count INTEGER)");
		db.execSQL("CREATE TABLE favourites (word TEXT, dictId INTEGER, searchKey INTEGER, time INTEGER, count INTEGER)");
		return db;
	}

	/**
	 * Starts the app as the launcher does and runs until the migration has removed the old file.
	 */
	private SearchView firstStart() throws InterruptedException {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The next screen is built from the intent that AppActivity fired, so it gets the same
		// extras.
		SearchView search = Robolectric.buildActivity(SearchView.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
		// Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
		// that work the migration posts can run. If the file still exists afterwards, the
		// assertions that follow fail.
		for (int i = 0; i < 200 && mOld.exists(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		return search;
	}

	private static List<String> shown(ListView list) {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Adapter items may be entries or plain values, and both become display text for
			// comparison.
			words.add(item instanceof BaseEntry ? ((BaseEntry) item).getKeyword() : String.valueOf(item));
		}
		return words;
	}
}
