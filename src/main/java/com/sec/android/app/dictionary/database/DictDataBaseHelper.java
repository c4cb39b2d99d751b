/*
 * Sets up the SQLite file named by DataBaseInfo with three tables, history, favorite and
 * dictionary, when the database is first created. Each create step first asks sqlite_master
 * whether a table of that name exists and builds its CREATE TABLE statement only when the count is
 * zero. The table and column names match the ones DictDBManager uses in its selections and values.
 */
package com.sec.android.app.dictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DictDataBaseHelper extends SQLiteOpenHelper {
	/**
	 * The table name is spliced between these two quotes. Only fixed literals are passed in, so no
	 * quote escaping is done.
	 */
	private static final String QUERY_CHECK_START = "SELECT name FROM sqlite_master WHERE type='table' AND name=\'";
	private static final String QUERY_CHECK_END = "\'";

	/**
	 * Passes a null cursor factory, so default cursors are used; DataBaseInfo.VERSION is the
	 * schema version compared on open.
	 */
	DictDataBaseHelper(Context context){
		super(context, DataBaseInfo.DB_FILE_NAME, null, DataBaseInfo.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createHistoryTable(db);
		createFavoriteTable(db);
		createDictionaryTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createHistoryTable(SQLiteDatabase db) {
		Cursor historyFolderCursor = db.rawQuery(QUERY_CHECK_START + "history" + QUERY_CHECK_END, null);
		try {
			// Zero rows from sqlite_master means no table by that name; IF NOT EXISTS in the
			// statement guards the same case a second time.
			if (historyFolderCursor.getCount() == 0) {
				StringBuilder sb = new StringBuilder(128);
				sb.setLength(0);
				sb.append("CREATE TABLE IF NOT EXISTS ");
				sb.append("history");
				sb.append(" (");
				sb.append("_id");/*index 0*/
				sb.append(" INTEGER PRIMARY KEY");
			    sb.append(",");
				sb.append("keyword");/*index 1*/
				sb.append(" TEXT");
				sb.append(",");
				sb.append("time");/*index 2*/
				// The declared type LONG contains no INT substring, so SQLite gives this column
				// NUMERIC affinity. Whole millisecond values are still stored as integers.
				sb.append(" LONG");
				sb.append(",");
			    sb.append("count");/*index 3*/
				sb.append(" INTEGER");
				sb.append(");");

			    db.execSQL(sb.toString());
			}
		} finally {
			historyFolderCursor.close();
		}
	}

	private void createFavoriteTable(SQLiteDatabase db) {
		Cursor favoriteFolderCursor = db.rawQuery(QUERY_CHECK_START + "favorite" + QUERY_CHECK_END, null);
		try {
			if (favoriteFolderCursor.getCount() == 0) {
				StringBuilder sb = new StringBuilder(128);
				sb.setLength(0);
				sb.append("CREATE TABLE IF NOT EXISTS ");
				sb.append("favorite");
				sb.append(" (");
				sb.append("_id");/*index 0*/
				sb.append(" INTEGER PRIMARY KEY");
			    sb.append(",");
				sb.append("keyword");/*index 1*/
				sb.append(" TEXT");
				sb.append(",");
				sb.append("dbtype");/*index 2*/
				sb.append(" INTEGER");
				sb.append(",");
			    sb.append("uniqueid");/*index 3*/
				sb.append(" INTEGER");
				sb.append(",");
				sb.append("priority");/*index 4*/
				sb.append(" INTEGER");
				sb.append(",");
			    sb.append("count");/*index 5*/
				sb.append(" INTEGER");
				sb.append(");");

			    db.execSQL(sb.toString());
			}
		} finally {
			favoriteFolderCursor.close();
		}
	}

	private void createDictionaryTable(SQLiteDatabase db){
		Cursor dictionaryFolderCursor = db.rawQuery(QUERY_CHECK_START + "dictionary" + QUERY_CHECK_END, null);
		
		try{
			// Same existence check as the other tables; the dictionary table uses db_type, with an
			// underscore, while favorite uses dbtype.
			if(dictionaryFolderCursor.getCount() == 0){
				StringBuilder sb = new StringBuilder(128);
				sb.setLength(0);
				sb.append("CREATE TABLE IF NOT EXISTS ");
				sb.append("dictionary");
				sb.append(" (");
				sb.append("_id");/*index 0*/
				sb.append(" INTEGER PRIMARY KEY");
			    sb.append(",");
				sb.append("db_type");/*index 1*/
				sb.append(" INTEGER");
				sb.append(",");
				sb.append("priority");/*index 2*/
				sb.append(" INTEGER");
				sb.append(",");
				sb.append("version_code");/*index 3*/
				sb.append(" INTEGER");
				sb.append(",");
				sb.append("updatable");/*index 4*/
				sb.append(" INTEGER");
				sb.append(");");
				
				db.execSQL(sb.toString());
			}
		}finally{
			dictionaryFolderCursor.close();
		}
	}
}
