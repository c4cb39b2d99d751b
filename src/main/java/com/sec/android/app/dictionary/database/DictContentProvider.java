/*
 * Maps each content Uri to one of three table names with a UriMatcher, and forwards query, insert,
 * update and delete straight to that SQLite table of DictDataBaseHelper. Android runs onCreate
 * before the other calls, so the paths are registered first. Each call opens the readable or
 * writable database it needs.
 */
package com.sec.android.app.dictionary.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the history, favorite and dictionary tables of DictDataBaseHelper at
 * content://AUTHORITIES/table. DictDBManager reaches every table through it. An empty selection
 * selects all rows; any other path is refused with IllegalArgumentException.
 */
public class DictContentProvider extends ContentProvider {
	/**
	 * Starts empty; onCreate registers the three table paths under the authority from
	 * DataBaseInfo.
	 */
	private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DictDataBaseHelper mDataBaseHelper;

	@Override
	public boolean onCreate() {
		mUriMatcher.addURI(DataBaseInfo.getAuthorities(), DataBaseInfo.History.TABLE_NAME, DataBaseInfo.History.TABLE_CODE);
		mUriMatcher.addURI(DataBaseInfo.getAuthorities(), DataBaseInfo.Favorite.TABLE_NAME, DataBaseInfo.Favorite.TABLE_CODE);
		mUriMatcher.addURI(DataBaseInfo.getAuthorities(), DataBaseInfo.Dictionary.TABLE_NAME, DataBaseInfo.Dictionary.TABLE_CODE);
		mDataBaseHelper = new DictDataBaseHelper(getContext());
		return true;
	}

	private String getTableName(Uri uri) {
		switch (mUriMatcher.match(uri)) {
		case DataBaseInfo.History.TABLE_CODE:
			return DataBaseInfo.History.TABLE_NAME;
		case DataBaseInfo.Favorite.TABLE_CODE:
			return DataBaseInfo.Favorite.TABLE_NAME;
		case DataBaseInfo.Dictionary.TABLE_CODE:
			return DataBaseInfo.Dictionary.TABLE_NAME;
		default:
			// Every operation goes through here, so an unknown path throws instead of reaching any
			// table.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// No grouping or having clauses. A null projection returns every column, and a null
		// sortOrder leaves the order to SQLite.
		return mDataBaseHelper.getReadableDatabase().query(getTableName(uri), projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	/**
	 * Returns the new row's Uri, or null when the row could not be written.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mDataBaseHelper.getWritableDatabase().insert(getTableName(uri), null, values);
		// SQLiteDatabase.insert returns -1 on failure. Otherwise the id is appended, so row 7 of a
		// table Uri gives that Uri followed by /7.
		return (rowId < 0) ? null : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns SQLite's count of rows changed.
		return mDataBaseHelper.getWritableDatabase().update(getTableName(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns SQLite's count of rows deleted.
		return mDataBaseHelper.getWritableDatabase().delete(getTableName(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any Uri.
		return null;
	}
}
