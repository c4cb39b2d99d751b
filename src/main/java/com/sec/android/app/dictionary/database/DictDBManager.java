/*
 * Wraps the history, favorite and dictionary tables behind one lazily created manager, whose three
 * inner helpers each build a content URI for their table and call the application context's
 * content resolver to query, insert, update or delete rows. Each insert first runs the matching
 * isExist query and becomes an update when a matching row is found, so these methods add a row
 * only when no match exists. Every cursor is closed by the method that opened it, and callers get
 * back only plain values or entry objects. Outcomes are reported as booleans taken from row counts
 * or the returned URI.
 */
package com.sec.android.app.dictionary.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;

import java.util.ArrayList;

/**
 * Single access point for the history, favorite and dictionary tables. Every call goes through the
 * content resolver of MireZaSDKApp's context, not straight to SQLite.
 */
public class DictDBManager {
	/**
	 * Volatile so that a thread seeing a non-null value in the double-checked getInstance also
	 * sees a fully built manager.
	 */
	private static volatile DictDBManager mInstance = null;

	private final HistoryDB mHistoryDB = new HistoryDB();
	private final FavoriteDB mFavoriteDB = new FavoriteDB();
	private final DictionaryDB mDictionaryDB = new DictionaryDB();

	/**
	 * The unlocked check skips synchronizing once the manager exists. The second check inside the
	 * lock stops two racing first callers from each building their own manager.
	 */
	public static DictDBManager getInstance() {
		if ( mInstance == null) {
			synchronized (DictDBManager.class) {
				if (mInstance == null) {
					mInstance = new DictDBManager();
				}
			}
		}

		return mInstance;
	}

	/**
	 * Clears the shared reference, so the next getInstance builds a fresh manager. Callers still
	 * holding the old one keep a working object, since its helpers hold no fields of their own.
	 */
	public static void finalizedInstance() {
		mInstance = null;
	}

	public HistoryDB getHistoryDBManager() {
		return mHistoryDB;
	}

	public FavoriteDB getFavoriteDBManager() {
		return mFavoriteDB;
	}

	public DictionaryDB getDictionaryDBManager() {
		return mDictionaryDB;
	}

	public static Uri getUriString(String tablename) {
		Uri.Builder uribuilder = new Uri.Builder();
		uribuilder.scheme("content");
		uribuilder.authority(DataBaseInfo.getAuthorities());
		uribuilder.path(tablename);
		return uribuilder.build();
	}

	/**
	 * moveToFirst returns false on an empty result. This is true only for a non-null cursor that
	 * holds a row, and it leaves that cursor on its first row.
	 */
	private static boolean isValidCursor(final Cursor cursor) {
		return cursor != null && cursor.moveToFirst();
	}

	/**
	 * Used by every isExist: a null cursor and an empty result both count as no match.
	 */
	private static boolean hasCursorItems(final Cursor cursor) {
		return isValidCursor(cursor) && cursor.getCount() != 0 ? true : false;
	}

	/**
	 * Rows keyed by db_type, each holding a priority, a version code and an updatable flag;
	 * db_type is the match column for every update and delete.
	 */
	public class DictionaryDB {
		/**
		 * Reads all rows by ascending priority, so the smallest priority number comes first. Each
		 * row is paired with the DictEntry that SDKDictManager gives for its db_type. Rows whose
		 * lookup gives null are skipped, so the list can be shorter than the table. A null cursor
		 * yields an empty list.
		 */
		public ArrayList<DictionaryEntry> getListItem() {
			ArrayList<DictionaryEntry> arrayList = new ArrayList<DictionaryEntry>();

			Uri dictionaryFolderUri = getUriString("dictionary");
			String selection = null;
			String[] selectionArg = null;
			String sortOrder = "priority ASC";

			Cursor dictionaryItemCursor = MireZaSDKApp.getContext().getContentResolver().query(dictionaryFolderUri,
					DataBaseInfo.Dictionary.PROJECTION_DICTIONARY_FOLDER, selection, selectionArg, sortOrder);

			if (dictionaryItemCursor != null) {
				if (dictionaryItemCursor.moveToFirst()) {
					do {
						int dbType = dictionaryItemCursor.getInt(dictionaryItemCursor.
								getColumnIndex("db_type"));
						int priority = dictionaryItemCursor.getInt(dictionaryItemCursor.
								getColumnIndex("priority"));
						int version = dictionaryItemCursor.getInt(dictionaryItemCursor.
								getColumnIndex("version_code"));
						int updatableValue = dictionaryItemCursor.getInt(dictionaryItemCursor.
								getColumnIndex("updatable"));
						// Only the stored value 1 counts as updatable; the insert and update paths
						// put a boolean, which Android's SQLite binding stores as 1 or 0.
						boolean isUpdatable = false;
						if (updatableValue == 1) {
							isUpdatable = true;
						}

						DictEntry dictEntry = SDKDictManager.getInstance().getAllDictEntryList().get(dbType);
						if (dictEntry != null) {
							DictionaryEntry dictionaryEntry = new DictionaryEntry(dictEntry, dbType,
									priority,version,isUpdatable);
							arrayList.add(dictionaryEntry);
						}
					} while (dictionaryItemCursor.moveToNext());
				}

				dictionaryItemCursor.close();
			}

			return arrayList;
		}

		/**
		 * Returns false without querying when SDKDictManager has no entry for dbType, so a stored
		 * row for an unknown type is still reported absent. Otherwise it checks for any row with
		 * that db_type.
		 */
		public boolean isExist(int dbType) {
			boolean isExist = false;
			DictEntry dictEntry = SDKDictManager.getInstance().getAllDictEntryList().get(dbType);
			if (dictEntry == null) {
				return false;
			}

			Uri dictionaryFolderUri = getUriString("dictionary");
			String selection = "db_type=?";
			String[] selectionArg = {Integer.toString(dbType)};
			String sortOrder = null;

			Cursor dictionaryItemCursor = MireZaSDKApp.getContext().getContentResolver().query(dictionaryFolderUri,
					DataBaseInfo.Dictionary.PROJECTION_DICTIONARY_FOLDER, selection, selectionArg, sortOrder);
			if (hasCursorItems(dictionaryItemCursor)) {
				isExist = true;
			}

			if (dictionaryItemCursor != null) {
				dictionaryItemCursor.close();
			}

			return isExist;
		}

		/**
		 * Upsert keyed by db_type: an existing row has its priority, version and updatable flag
		 * overwritten through update(DictionaryEntry). Otherwise a new row is inserted, and
		 * success means the resolver returned a URI. Because isExist also requires a known
		 * DictEntry, an entry of unknown type always takes the insert path.
		 */
		public boolean insert(DictionaryEntry dictionaryEntry) {
			boolean isSuccess = false;

			if (dictionaryEntry == null) {
				Log.i(getClass().getName(), "insert() dictionaryEntry is null");
				return false;
			}

			if (isExist(dictionaryEntry.getDBType())) {
				isSuccess = update(dictionaryEntry);
			} else {
				Uri dictionaryFolderUri = getUriString("dictionary");

				ContentValues contentVal = new ContentValues();
				contentVal.put("db_type", dictionaryEntry.getDBType());
				contentVal.put("priority", dictionaryEntry.getPriority());
				contentVal.put("version_code", dictionaryEntry.getVersionCode());
				contentVal.put("updatable", dictionaryEntry.isUpdatable());

				Uri insertedUri = MireZaSDKApp.getContext().getContentResolver().insert(
						dictionaryFolderUri, contentVal);
				if (insertedUri != null) {
					isSuccess = true;
				}
			}

			return isSuccess;
		}

		/**
		 * Sets the three value columns on every row with this db_type. The result is true only
		 * when a row changed, so a missing db_type gives false and no row is added.
		 */
		public boolean update(int dbType, int priority, String version, boolean isUpdatable) {
			Uri dictionaryFolderUri = getUriString("dictionary");

			ContentValues contentVal = new ContentValues();
			contentVal.put("priority", priority);
			contentVal.put("version_code", version);
			contentVal.put("updatable", isUpdatable);

			String selection = "db_type=?";
			String[] selectionArg = {Integer.toString(dbType)};

			int updatedRowCount = MireZaSDKApp.getContext().getContentResolver().update(dictionaryFolderUri,
					contentVal, selection, selectionArg);

			return (updatedRowCount > 0) ? true : false;
		}

		/**
		 * Builds one update operation per entry, each matched on its own db_type, and sends them
		 * together with applyBatch in list order. This path uses
		 * DataBaseInfo.Dictionary.CONTENT_URI and DataBaseInfo.AUTHORITIES rather than
		 * getUriString.
		 */
		public boolean update(ArrayList<DictionaryEntry> dictionaryEntries) {
			if (dictionaryEntries == null) {
				return false;
			}

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			if (ops != null) {
				for (DictionaryEntry entry : dictionaryEntries) {
					String selection = "db_type=?";
					String[] selectionArg = {Integer.toString(entry.getDBType())};

					ContentValues contentVal = new ContentValues();
					contentVal.put("priority", entry.getPriority());
					contentVal.put("version_code", entry.getVersionCode());
					contentVal.put("updatable", entry.isUpdatable());

					ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
							DataBaseInfo.Dictionary.CONTENT_URI);
					builder.withSelection(selection, selectionArg);
					builder.withValues(contentVal);

					ops.add(builder.build());
				}

				try {
					ContentProviderResult[] result = MireZaSDKApp.getContext().getContentResolver().applyBatch(
							DataBaseInfo.AUTHORITIES, ops);

					// Any returned result counts as success, so an empty input list gives false. A
					// RemoteException or OperationApplicationException is printed and also falls
					// through to false.
					if (result != null && result.length > 0) {
						return true;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
			}

			return false;
		}

		/**
		 * Writes the same three columns as the batch path, matched on the entry's db_type; false
		 * when no row has that type.
		 */
		public boolean update(DictionaryEntry dictionaryEntry) {
			if (dictionaryEntry == null) {
				Log.i(getClass().getName(), "update() dictionaryEntry is null");
				return false;
			}

			Uri dictionaryFolderUri = getUriString("dictionary");

			ContentValues contentVal = new ContentValues();
			contentVal.put("priority", dictionaryEntry.getPriority());
			contentVal.put("version_code", dictionaryEntry.getVersionCode());
			contentVal.put("updatable", dictionaryEntry.isUpdatable());

			String selection = "db_type=?";
			String[] selectionArg = {Integer.toString(dictionaryEntry.getDBType())};

			int updatedRowCount = MireZaSDKApp.getContext().getContentResolver().update(dictionaryFolderUri,
					contentVal, selection, selectionArg);

			return (updatedRowCount > 0) ? true : false;
		}

		/**
		 * Removes the rows with this db_type; false when none matched.
		 */
		public boolean delete(int dbType) {
			Uri dictionaryFolderUri = getUriString("dictionary");

			String selection = "db_type=?";
			String[] selectionArg = {Integer.toString(dbType)};

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(dictionaryFolderUri,
					selection, selectionArg);

			return (deleteRowCount > 0) ? true : false;
		}

		/**
		 * Passes an empty selection and no arguments. The result is true only if the provider
		 * reports at least one removed row, so clearing an already empty table returns false.
		 */
		public boolean deleteAll() {
			Uri dictionaryFolderUri = getUriString("dictionary");

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(dictionaryFolderUri, "", new String[0]);

			return (deleteRowCount > 0) ? true : false;
		}
	}

	/**
	 * Saved words identified by the triple keyword, dbtype and uniqueid, each with an integer
	 * priority that orders the list.
	 */
	public class FavoriteDB {
		/**
		 * Lists favorites by descending priority, so a newly inserted row, which gets the current
		 * highest priority plus one, comes first.
		 */
		public ArrayList<BaseEntry> getListItem() {
			ArrayList<BaseEntry> arrayList = new ArrayList<BaseEntry>();

			Uri favoriteFolderUri = getUriString("favorite");
			String selection = null;
			String[] selectionArg = null;
			String sortOrder = "priority DESC";

			Cursor favoriteItemCursor = MireZaSDKApp.getContext().getContentResolver().query(favoriteFolderUri,
					DataBaseInfo.Favorite.PROJECTION_FAVORITE_FOLDER, selection, selectionArg, sortOrder);

			if (favoriteItemCursor != null) {
				if (favoriteItemCursor.moveToFirst()) {
					do {
						String keyword = favoriteItemCursor.getString(favoriteItemCursor.
								getColumnIndex("keyword"));
						int uniqueID = favoriteItemCursor.getInt(favoriteItemCursor.
								getColumnIndex("uniqueid"));
						int dbType = favoriteItemCursor.getInt(favoriteItemCursor.
								getColumnIndex("dbtype"));

						BaseEntry baseEntry = new BaseEntry(keyword, uniqueID, dbType);
						arrayList.add(baseEntry);
					} while (favoriteItemCursor.moveToNext());
				}

				favoriteItemCursor.close();
			}

			return arrayList;
		}

		/**
		 * Takes the priority of the first row of a descending sort, which is the highest stored
		 * value, or -1 when the table is empty or the cursor is null. For example, stored
		 * priorities 0, 1 and 4 give 4.
		 */
		private int getLastPriority() {
			int lastPriority = -1;

			Uri favoriteFolderUri = getUriString("favorite");
			String selection = null;
			String[] selectionArg = null;
			String sortOrder = "priority DESC";

			Cursor favoriteItemCursor = MireZaSDKApp.getContext().getContentResolver().query(favoriteFolderUri,
					DataBaseInfo.Favorite.PROJECTION_FAVORITE_FOLDER, selection, selectionArg, sortOrder);
			if (favoriteItemCursor != null) {
				if (favoriteItemCursor.moveToFirst()) {
					lastPriority = favoriteItemCursor.getInt(favoriteItemCursor.getColumnIndex(
							"priority"));
				}
				favoriteItemCursor.close();
			}

			return lastPriority;
		}

		/**
		 * Matches on all three identifying columns; a null entry is logged and treated as absent.
		 */
		public boolean isExist(BaseEntry baseEntry) {
			boolean isExist = false;

			if (baseEntry == null) {
				Log.i(getClass().getName(), "isExist() favoriteEntry is null");
				return false;
			}

			Uri favoriteFolderUri = getUriString("favorite");
			String selection = "keyword=? AND dbtype=? AND uniqueid=?";
			String[] selectionArg = {baseEntry.getKeyword(), Integer.toString(baseEntry.getDBType()),
					Integer.toString(baseEntry.getUniqueID())};
			String sortOrder = null;

			Cursor favoriteItemCursor = MireZaSDKApp.getContext().getContentResolver().query(favoriteFolderUri,
					DataBaseInfo.Favorite.PROJECTION_FAVORITE_FOLDER, selection, selectionArg, sortOrder);
			if (hasCursorItems(favoriteItemCursor)) {
				isExist = true;
			}

			if (favoriteItemCursor != null) {
				favoriteItemCursor.close();
			}

			return isExist;
		}

		/**
		 * An entry already present goes through update(BaseEntry) and keeps its priority. A new
		 * one is appended at getLastPriority() + 1: the first favorite gets 0, and with a highest
		 * priority of 4 the next gets 5. The priority read and the insert are separate resolver
		 * calls.
		 */
		public boolean insert(BaseEntry baseEntry) {
			boolean isSuccess = false;

			if (baseEntry == null) {
				Log.i(getClass().getName(), "insert() favoriteEntry is null");
				return false;
			}

			if (isExist(baseEntry)) {
				isSuccess = update(baseEntry);
			} else {
				Uri favoriteFolderUri = getUriString("favorite");
				int priority = getLastPriority() + 1;

				ContentValues contentVal = new ContentValues();
				contentVal.put("keyword", baseEntry.getKeyword());
				contentVal.put("dbtype", baseEntry.getDBType());
				contentVal.put("uniqueid", baseEntry.getUniqueID());
				contentVal.put("priority", priority);

				Uri insertedUri = MireZaSDKApp.getContext().getContentResolver().insert(favoriteFolderUri, contentVal);
				if (insertedUri != null) {
					isSuccess = true;
				}
			}

			return isSuccess;
		}

		/**
		 * Writes only the priority column of the row matching the triple; true if any row changed.
		 */
		public boolean update(BaseEntry baseEntry, int priority) {
			if (baseEntry == null) {
				Log.i(getClass().getName(), "update() favoriteEntry is null");
				return false;
			}

			Uri favoriteFolderUri = getUriString("favorite");

			ContentValues contentVal = new ContentValues();
			contentVal.put("priority", priority);

			String selection = "keyword=? AND dbtype=? AND uniqueid=?";
			String[] selectionArg = {baseEntry.getKeyword(), Integer.toString(baseEntry.getDBType()),
					Integer.toString(baseEntry.getUniqueID())};

			int updatedRowCount = MireZaSDKApp.getContext().getContentResolver().update(
					favoriteFolderUri, contentVal, selection, selectionArg);

			return (updatedRowCount > 0) ? true : false;
		}

		/**
		 * Writes back the same keyword, dbtype and uniqueid it matches on, so the row's stored
		 * values and priority stay as they were. The result only tells whether a matching row
		 * exists.
		 */
		public boolean update(BaseEntry baseEntry) {
			if (baseEntry == null) {
				Log.i(getClass().getName(), "update() favoriteEntry is null");
				return false;
			}

			Uri favoriteFolderUri = getUriString("favorite");

			ContentValues contentVal = new ContentValues();
			contentVal.put("keyword", baseEntry.getKeyword());
			contentVal.put("dbtype", baseEntry.getDBType());
			contentVal.put("uniqueid", baseEntry.getUniqueID());

			String selection = "keyword=? AND dbtype=? AND uniqueid=?";
			String[] selectionArg = {baseEntry.getKeyword(), Integer.toString(baseEntry.getDBType()),
					Integer.toString(baseEntry.getUniqueID())};

			int updatedRowCount = MireZaSDKApp.getContext().getContentResolver().update(
					favoriteFolderUri, contentVal, selection, selectionArg);

			return (updatedRowCount > 0) ? true : false;
		}

		/**
		 * baseEntry must not be null, since its getters are called without a check; the result is
		 * true when at least one row matching the triple was deleted.
		 */
		public boolean delete(BaseEntry baseEntry) {
			Uri favoriteFolderUri = getUriString("favorite");

			String selection = "keyword=? AND dbtype=? AND uniqueid=?";
			String[] selectionArg = {baseEntry.getKeyword(), Integer.toString(baseEntry.getDBType()),
					Integer.toString(baseEntry.getUniqueID())};

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(favoriteFolderUri,
					selection, selectionArg);

			return (deleteRowCount > 0) ? true : false;
		}

		/**
		 * As with the other tables, an empty table gives false here.
		 */
		public boolean deleteAll() {
			Uri favoriteFolderUri = getUriString("favorite");

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(favoriteFolderUri, "", new String[0]);

			return (deleteRowCount > 0) ? true : false;
		}
	}

	/**
	 * Searched words, one row per keyword, each stamped with the time of its latest insert or
	 * update.
	 */
	public class HistoryDB {
		/**
		 * Keywords come back newest first, ordered by descending time.
		 */
		public ArrayList<String> getListItem() {
			ArrayList<String> arrayList = new ArrayList<String>();

			Uri historyFolderUri = getUriString("history");
			String selection = null;
			String[] selectionArg = null;
			String sortOrder = "time DESC";

			Cursor historyItemCursor = MireZaSDKApp.getContext().getContentResolver().query(historyFolderUri,
					DataBaseInfo.History.PROJECTION_HISTORY_FOLDER, selection, selectionArg, sortOrder);

			if (historyItemCursor != null) {
				if (historyItemCursor.moveToFirst()) {
					do {
						String keyword = historyItemCursor.getString(historyItemCursor.getColumnIndex(
								"keyword"));
						arrayList.add(keyword);
					} while (historyItemCursor.moveToNext());
				}

				historyItemCursor.close();
			}

			return arrayList;
		}

		public boolean isExist(String word) {
			boolean isExist = false;

			Uri historyFolderUri = getUriString("history");
			String selection = "keyword=?";
			String[] selectionArg = {word};
			String sortOrder = null;

			Cursor historyItemCursor = MireZaSDKApp.getContext().getContentResolver().query(historyFolderUri,
					DataBaseInfo.History.PROJECTION_HISTORY_FOLDER, selection, selectionArg, sortOrder);
			if (hasCursorItems(historyItemCursor)) {
				isExist = true;
			}

			if (historyItemCursor != null) {
				historyItemCursor.close();
			}

			return isExist;
		}

		/**
		 * Repeating a word refreshes its time instead of adding a second row, which moves it to
		 * the front of getListItem.
		 */
		public boolean insert(String word) {
			boolean isSuccess = false;

			if (isExist(word)) {
				isSuccess = update(word);
			} else {
				Uri historyFolderUri = getUriString("history");

				ContentValues contentVal = new ContentValues();
				contentVal.put("keyword", word);
				contentVal.put("time", System.currentTimeMillis());

				Uri insertedUri = MireZaSDKApp.getContext().getContentResolver().insert(historyFolderUri, contentVal);
				if (insertedUri != null) {
					isSuccess = true;
				}
			}

			return isSuccess;
		}

		/**
		 * Stamps the current time on every row with this keyword; true only if one matched.
		 */
		public boolean update(String word) {
			Uri historyFolderUri = getUriString("history");

			ContentValues contentVal = new ContentValues();
			contentVal.put("keyword", word);
			contentVal.put("time", System.currentTimeMillis());

			String selection = "keyword=?";
			String[] selectionArg = {word};

			int updatedRowCount = MireZaSDKApp.getContext().getContentResolver().update(historyFolderUri,
					contentVal, selection, selectionArg);

			return (updatedRowCount > 0) ? true : false;
		}

		public boolean delete(String word) {
			Uri historyFolderUri = getUriString("history");

			String selection = "keyword=?";
			String[] selectionArg = {word};

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(historyFolderUri,
					selection, selectionArg);

			return (deleteRowCount > 0) ? true : false;
		}

		/**
		 * True only when at least one history row was removed.
		 */
		public boolean deleteAll() {
			Uri historyFolderUri = getUriString("history");

			int deleteRowCount = MireZaSDKApp.getContext().getContentResolver().delete(historyFolderUri, "", new String[0]);

			return (deleteRowCount > 0) ? true : false;
		}
	}
}
