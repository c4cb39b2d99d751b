/*
 * Moves data out of the old database file into the new one on a background thread while a progress
 * dialog is shown. migration() starts a MigrationProgressAsync task, whose doInBackground runs
 * doMigrationTask: it counts rows in the old history, favourites and dicts tables, sets the dialog
 * maximum to their sum, and copies history, then favourites, then dictionaries inside one outer
 * transaction on the new database. Each copier ticks the shared static migrationTask once per
 * source row. Each copier checks the new database first and skips a row whose match is already
 * there. When the task finishes, onPostExecute deletes the old file and then notifies the
 * registered callbacks.
 */
package com.sec.android.app.dictionary.database;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseIntArray;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 기존 dict.db 의 최근검색어, 즐겨찾기, 사전 정보를 databases.db 로 migration 수행
 * migration 작업 후 dict.db 파일 삭제
 */

public class DBMigrationManager {

    // 기존 dict.db 의 사전 ID -> 새 DB type
    private static SparseIntArray dictIDToDBTypeMaps = new SparseIntArray() {
        {
            // A lookup of an ID that has no entry returns the SparseIntArray default of 0, so
            // unknown old IDs migrate with type 0. Some values repeat under different keys, for
            // example 48 and 63 both give 2603, so the second such dictionary is caught by
            // isExistDictionaryDB and not inserted.
            put(1, 256);
            put(2, 2820);
            put(3, 2819);
            put(4, 2821);
            put(5, 1794);
            put(6, 1795);
            put(7, 2817);
            put(8, 2816);
            put(9, 3328);
            put(10, 3329);
            put(11, 1303);
            put(12, 1302);
            put(13, 1309);
            put(14, 1308);
            put(15, 268);
            put(16, 269);
            put(17, 270);
            put(18, 271);
            put(19, 264);
            put(20, 265);
            put(21, 278);
            put(22, 279);
            put(23, 280);
            put(24, 281);
            put(25, 289);
            put(26, 290);
            put(27, 291);
            put(28, 292);
            put(29, 295);
            put(30, 296);
            put(31, 1307);
            put(32, 1306);
            put(33, 512);
            put(34, 513);
            put(35, 516);
            put(36, 517);
            put(37, 2071);
            put(38, 2070);
            put(39, 2608);
            put(40, 2609);
            put(41, 2592);
            put(42, 2593);
            put(43, 2600);
            put(44, 2601);
            put(45, 2596);
            put(46, 2597);
            put(47, 2602);
            put(48, 2603);
            put(49, 2579);
            put(50, 2580);
            put(51, 2562);
            put(52, 2563);
            put(53, 2588);
            put(54, 2589);
            put(55, 2564);
            put(56, 2565);
            put(57, 2569);
            put(58, 2570);
            put(59, 2575);
            put(60, 2576);
            put(61, 2573);
            put(62, 2585);
            put(63, 2603);
            put(64, 2579);
            put(65, 2580);
        }
    };

    /**
     * Implemented by code that must wait for migration; completeMigration is called on the UI
     * thread from onPostExecute, after the old file has been deleted.
     */
    public interface MigrationCallback {
        void completeMigration();
    }

    /**
     * Shared by all migration runs. The list is only added to, so every callback ever registered
     * is notified after each run.
     */
    private static List<MigrationCallback> mCallbackList = new ArrayList<MigrationCallback>();
    /**
     * Holds the task most recently started by migration(), so the static copier methods can reach
     * its progress dialog; it stays null until migration() is first called, and then the copiers
     * skip progress updates.
     */
    private static MigrationProgressAsync migrationTask = null;

    /**
     * AsyncTask.execute must be called from the UI thread, and a task instance can run only once,
     * so each call builds a fresh task and replaces migrationTask. A null context starts nothing,
     * and no callback fires.
     */
    public static void migration(Context context) {
        if (context != null) {
            migrationTask = new MigrationProgressAsync(context);
            if (migrationTask != null) {
                migrationTask.execute();
            }
        }
    }

    /**
     * Returns true only when the old file exists and opens read-only; the handle is opened just
     * for this check and closed at once.
     */
    public static boolean isExistNobleFile() {
        SQLiteDatabase database = getSQLiteDataBase(NobleDataBaseInfo.DB_FILE, SQLiteDatabase.OPEN_READONLY);
        if (database != null) {
            database.close();
        }

        // The local reference is still non-null after close(), so this reports whether the open
        // succeeded.
        return database != null;
    }

    /**
     * Registering the same callback twice has no effect, because contains() uses equals() before
     * adding.
     */
    public static void setCallback(MigrationCallback callback) {
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    /**
     * Drives the progress dialog: the constructor builds it, onPreExecute shows it, the copiers
     * advance it from the worker thread, and onPostExecute dismisses it and drops it.
     */
    private static class MigrationProgressAsync extends AsyncTask<Void, Void, Void> {

        ProgressDialog mProgressDialog = null;
        /**
         * Counts processed source rows across all three tables; it is pushed to the dialog as the
         * current progress and reset to 0 when the task ends.
         */
        int progressCount = 0;

        /**
         * The dialog is built from the caller's context but its message comes from the application
         * context's resources. Making it non-cancelable keeps the user from dismissing it until
         * migration ends.
         */
        MigrationProgressAsync(Context context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(MireZaSDKApp.getContext().getResources().getString(R.string.checking_update));
            mProgressDialog.setCancelable(false);
        }

        /**
         * Advances by exactly one per call, so after N rows the bar shows N out of the maximum set
         * through setProgressMax.
         */
        public void setProgress() {
            progressCount++;
            if (mProgressDialog != null) {
                mProgressDialog.setProgress(progressCount);
            }
        }

        /**
         * Called once, with the total row count of the three old tables, before any copier runs.
         */
        public void setProgressMax(int max) {
            if (mProgressDialog != null) {
                mProgressDialog.setMax(max);
            }
        }

        @Override
        protected void onPreExecute() {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // All database work happens here, off the UI thread; the copiers call setProgress from
            // this thread.
            doMigrationTask();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            progressCount = 0;

            // The old file is deleted after every run, even when no rows were copied or a database
            // could not be opened.
            deleteMigrationSourceFile();

            // Callbacks run only after the old file is gone, so isExistNobleFile returns false
            // from inside completeMigration.
            if (mCallbackList != null) {
                for (MigrationCallback callback : mCallbackList) {
                    if (callback != null) {
                        callback.completeMigration();
                    }
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Both files must already exist: getSQLiteDataBase returns null for a missing file, even with
     * CREATE_IF_NECESSARY, and then nothing is copied. Both handles are closed at the end of every
     * path that returns normally.
     */
    private static void doMigrationTask() {

        SQLiteDatabase oldDatabase = getSQLiteDataBase(NobleDataBaseInfo.DB_FILE, SQLiteDatabase.OPEN_READONLY);
        SQLiteDatabase newDatabase = getSQLiteDataBase(DataBaseInfo.DB_FILE_NAME,
                SQLiteDatabase.CREATE_IF_NECESSARY);

        if (oldDatabase != null && newDatabase != null) {
            int dictionaryCount = 0;
            int historyCount = 0;
            int favoriteCount = 0;
            // If a count query throws, e.g. for a missing table, only that table's count stays 0;
            // the other tables are still migrated.
            try {
                dictionaryCount = DictionaryDBMigration.getCountDB(oldDatabase);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                historyCount = HistoryMigration.getCountDB(oldDatabase);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                favoriteCount = FavoriteMigration.getCountDB(oldDatabase);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Example: 3 history rows, 5 favourites and 4 dicts give a dialog maximum of 12, and
            // the copiers tick exactly 12 times, including dicts rows they skip.
            int allMigrationDBCount = historyCount + favoriteCount + dictionaryCount;

            // When all three old tables are empty or unreadable, no transaction is opened and
            // nothing is written.
            if (allMigrationDBCount != 0) {
                // The copiers' own beginTransaction calls nest inside this one, so their writes
                // become durable only when this outer transaction ends as successful.
                newDatabase.beginTransactionNonExclusive();

                if (migrationTask != null) {
                    migrationTask.setProgressMax(allMigrationDBCount);
                }

                // Tables are copied in the order history, favourites, dictionaries; a count of 0
                // skips that copier entirely.
                if (historyCount > 0) {
                    HistoryMigration.migrateHistory(oldDatabase, newDatabase);
                }
                if (favoriteCount > 0) {
                    FavoriteMigration.migrateFavorite(oldDatabase, newDatabase);
                }
                if (dictionaryCount > 0) {
                    DictionaryDBMigration.migrateDictionaryDB(oldDatabase, newDatabase);
                }

                // Marks the outer transaction successful only after all three copiers have
                // returned, then commits everything they inserted as one unit.
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
            }
        }
        if (oldDatabase != null) {
            oldDatabase.close();
        }
        if (newDatabase != null) {
            newDatabase.close();
        }
    }

    /**
     * Opens the named file under the app's databases directory, or returns null if it is missing
     * or cannot be opened. Only SQLiteCantOpenDatabaseException is caught; any other open failure
     * propagates to the caller.
     */
    private static SQLiteDatabase getSQLiteDataBase(String dbFileName, int option) {

        SQLiteDatabase database = null;
        File file = MireZaSDKApp.getContext().getDatabasePath(dbFileName);
        // The existence check means a missing file is never created here, whatever flags are
        // passed.
        if (file.exists()) {
            String path = file.getPath();
            try {
                database = SQLiteDatabase.openDatabase(path, null, option);
            } catch (SQLiteCantOpenDatabaseException e) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), path + "occurs SQLiteCantOpenDatabaseException");
            }
        }
        return database;
    }

    /**
     * A failed delete is only logged with isDeleted=false, and the method returns normally.
     */
    private static void deleteMigrationSourceFile() {

        File file = MireZaSDKApp.getContext().getDatabasePath(NobleDataBaseInfo.DB_FILE);
        if (file.exists()) {
            boolean isDeleted = file.delete();
            Log.i(DBMigrationManager.class.getName(), "deleteMigrationSourceFile isDeleted = " + isDeleted);
        }
    }

    /**
     * Copies the old dicts table into the new dictionary table, mapping each old _id to a new type
     * through dictIDToDBTypeMaps.
     */
    public static class DictionaryDBMigration {
        /**
         * For each old dicts row, in dictOrder order, it reads the _id, updatable flag, version
         * and dictOrder, and inserts a new row unless that type already exists. A missing
         * updatable column means false. Rows whose order is one of the two sentinel values are
         * skipped but still counted for progress.
         */
        private static void migrateDictionaryDB(SQLiteDatabase oldDictionaryDB, SQLiteDatabase newDictionaryDB) {

            if (oldDictionaryDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateDictionaryDB ouccrs error, oldDictionaryDB null");
                return;
            }
            if (newDictionaryDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateDictionaryDB ouccrs error, newDictionaryDB null");
                return;
            }

            // The cursor comes back already on its first row, or is null when the table is empty,
            // which is why a do-while reads a row before moveToNext.
            Cursor oldDBCursor = getOldDictionaryDBCursor(oldDictionaryDB);

            if (oldDBCursor != null) {
                // Nested inside the outer transaction begun in doMigrationTask, so these inserts
                // are committed only when that one ends.
                newDictionaryDB.beginTransaction();
                do {
                    int dictID = oldDBCursor.getInt(oldDBCursor.getColumnIndex("_id"));

                    if (dictIDToDBTypeMaps == null) {
                        return;
                    }
                    // An unmapped dictID yields 0 here, not an error.
                    int dbType = dictIDToDBTypeMaps.get(dictID);
                    boolean updatable = false;
                    // The column may be absent from the old table; getColumnIndex then returns -1
                    // and updatable stays false.
                    int updatableColumnIndex = oldDBCursor.getColumnIndex("updatable");
                    if (updatableColumnIndex >= 0) {
                        int updatableValue = oldDBCursor.getInt(updatableColumnIndex);
                        if (updatableValue == 1) {
                            updatable = true;
                        } else {
                            updatable = false;
                        }
                    }
                    int versionCode = oldDBCursor.getInt(oldDBCursor
                            .getColumnIndex("version"));

                    int priority = oldDBCursor.getInt(oldDBCursor.getColumnIndex("dictOrder"));

                    // 우선순위가 10000 또는 -10000 인 사전은 migration 하지 않음
                    if (priority == NobleDataBaseInfo.DictInfo.MAX_DICT_ORDER || priority == NobleDataBaseInfo.DictInfo.MIN_DICT_ORDER) {
                        // Skipped rows still tick the bar, so the progress total keeps matching
                        // the row count taken earlier.
                        if (migrationTask != null) {
                            migrationTask.setProgress();
                        }
                        // In a do-while, continue jumps to the moveToNext condition, so the next
                        // row is read rather than looping on this one.
                        continue;
                    }

                    ContentValues contentVal = new ContentValues();
                    contentVal.put(DataBaseInfo.Dictionary.FIELD_DB_TYPE, dbType);
                    contentVal.put(DataBaseInfo.Dictionary.FIELD_PRIORITY, priority);
                    contentVal.put(DataBaseInfo.Dictionary.FIELD_UPDATABLE, updatable);
                    contentVal.put(DataBaseInfo.Dictionary.FIELD_VERSION_CODE, versionCode);

                    // Duplicates are detected by type alone, so when two old IDs map to the same
                    // type, only the first in dictOrder is inserted.
                    if (isExistDictionaryDB(newDictionaryDB, dbType) == false) {
                        newDictionaryDB.insert(DataBaseInfo.Dictionary.TABLE_NAME, null, contentVal);
                        // The dictionary manager is told about each new type right after its
                        // insert, before the transaction has committed.
                        SDKDictManager.getInstance().setAvailableDictEntry(dbType, true);
                        SDKDictManager.getInstance().OnChangeDictList();
                    }

                    if (migrationTask != null) {
                        migrationTask.setProgress();
                    }
                } while (oldDBCursor.moveToNext());
                // Ends only the nested transaction; the data is committed when the outer
                // transaction in doMigrationTask ends.
                newDictionaryDB.setTransactionSuccessful();
                newDictionaryDB.endTransaction();
                oldDBCursor.close();
            }
        }

        /**
         * Returns whether the new dictionary table already has a row with this type; the cursor is
         * closed in finally on every path.
         */
        private static boolean isExistDictionaryDB(SQLiteDatabase database, int dbType) {
            Cursor tCursor = null;
            try {
                String selection = DataBaseInfo.Dictionary.FIELD_DB_TYPE + "=?";
                String[] selectionArg = { Integer.toString(dbType) };
                tCursor = database.query(DataBaseInfo.Dictionary.TABLE_NAME, null, selection, selectionArg, null, null, null);
                if (hasCursorItems(tCursor)) {
                    return true;
                }
                return false;
            } finally {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
        }

        /**
         * Returns null when the table has no rows, so the caller needs only a null check. A
         * non-null result is already on its first row because of moveToFirst in isValidCursor.
         */
        private static Cursor getOldDictionaryDBCursor(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("dicts", null, selection, selectionArg, null, null,
                    "dictOrder asc");
            if (hasCursorItems(tCursor) == false) {
                if (tCursor != null) {
                    tCursor.close();
                }
                tCursor = null;
            }
            return tCursor;
        }

        /**
         * Runs the same query the copier will use and returns its row count, or 0 when there are
         * no rows. A missing table throws SQLiteException, which doMigrationTask catches.
         */
        public static int getCountDB(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("dicts", null, selection, selectionArg, null, null,
                    "dictOrder asc");
            if (hasCursorItems(tCursor)) {
                int count = tCursor.getCount();
                tCursor.close();
                return count;
            } else {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
            return 0;
        }

        /**
         * Also moves the cursor to its first row as a side effect, which the getOld* methods rely
         * on.
         */
        private static boolean hasCursorItems(Cursor cursor) {
            return isValidCursor(cursor) && cursor.getCount() != 0;
        }

        /**
         * moveToFirst returns false on an empty cursor, so an empty result counts as not valid.
         */
        private static boolean isValidCursor(Cursor cursor) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * Copies the old history table into the new history table, oldest first, keeping each word's
     * time and count.
     */
    public static class HistoryMigration {

        /**
         * The word, time and count columns are read by name for every row. A word that the new
         * table already holds is not inserted, so its old time and count are dropped: with "apple"
         * already present, the old "apple" row only ticks progress.
         */
        private static void migrateHistory(SQLiteDatabase oldHistoryDB, SQLiteDatabase newHistoryDB) {

            if (oldHistoryDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateHistory ouccrs error, oldHistoryDB null");
                return;
            }
            if (newHistoryDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateHistory ouccrs error, newHistoryDB null");
                return;
            }

            // Rows arrive in ascending time order; a null cursor means there is nothing to copy.
            Cursor oldDBCursor = getOldHistoryCursor(oldHistoryDB);

            if (oldDBCursor != null) {
                // Nested inside the outer transaction, like the other two copiers.
                newHistoryDB.beginTransaction();
                do {
                    String keyword = oldDBCursor.getString(oldDBCursor.getColumnIndex("word"));
                    Long time = oldDBCursor.getLong(oldDBCursor.getColumnIndex("time"));
                    int count = oldDBCursor.getInt(oldDBCursor.getColumnIndex("count"));

                    ContentValues contentVal = new ContentValues();
                    contentVal.put(DataBaseInfo.History.FIELD_WORD, keyword);
                    contentVal.put(DataBaseInfo.History.FIELD_TIME, time);
                    contentVal.put(DataBaseInfo.History.FIELD_COUNT, count);

                    // Duplicates are matched on the keyword alone, not on time or count.
                    if (isExistHistory(newHistoryDB, keyword) == false) {
                        newHistoryDB.insert(DataBaseInfo.History.TABLE_NAME, null, contentVal);
                    }

                    if (migrationTask != null) {
                        migrationTask.setProgress();
                    }

                } while (oldDBCursor.moveToNext());
                newHistoryDB.setTransactionSuccessful();
                newHistoryDB.endTransaction();
                oldDBCursor.close();
            }
        }

        /**
         * Matches on the keyword column only; the cursor is closed in finally even when the query
         * returns early.
         */
        private static boolean isExistHistory(SQLiteDatabase database, String keyword) {
            Cursor tCursor = null;
            try {
                String selection = DataBaseInfo.History.FIELD_WORD + "=?";
                String[] selectionArg = { keyword };
                tCursor = database.query(DataBaseInfo.History.TABLE_NAME, null, selection, selectionArg, null, null, null);
                if (hasCursorItems(tCursor)) {
                    return true;
                }
                return false;
            } finally {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
        }

        /**
         * Returns null for an empty table; otherwise the cursor is positioned on its oldest row.
         */
        private static Cursor getOldHistoryCursor(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("history", null, selection, selectionArg, null, null,
                    "time ASC");
            if (hasCursorItems(tCursor) == false) {
                if (tCursor != null) {
                    tCursor.close();
                }
                tCursor = null;
            }
            return tCursor;
        }

        /**
         * Counts old history rows for the progress maximum; it returns 0 when the table has no
         * rows.
         */
        public static int getCountDB(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("history", null, selection, selectionArg, null, null,
                    "time ASC");
            if (hasCursorItems(tCursor)) {
                int count = tCursor.getCount();
                tCursor.close();
                return count;
            } else {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
            return 0;
        }

        private static boolean hasCursorItems(Cursor cursor) {
            return isValidCursor(cursor) && cursor.getCount() != 0;
        }

        private static boolean isValidCursor(Cursor cursor) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * Copies the old favourites table into the new favorite table, translating dictId to the new
     * type and giving each row a rising priority.
     */
    public static class FavoriteMigration {

        /**
         * Rows are read oldest first. If the searchKey column is missing, no row is inserted, but
         * each row still ticks progress. When the column is present, priority is taken before the
         * duplicate check, so a skipped duplicate still uses up a number: with three rows where
         * the second already exists, the stored priorities are 0 and 2.
         */
        private static void migrateFavorite(SQLiteDatabase oldFavoriteDB, SQLiteDatabase newFavoriteDB) {

            if (oldFavoriteDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateFavorite ouccrs error, oldFavoriteDB null");
                return;
            }
            if (newFavoriteDB == null) {
                Log.e(MireZaSDKApp.getContext().getPackageName(), "migrateFavorite ouccrs error, newFavoriteDB null");
                return;
            }

            Cursor oldDBCursor = getOldFavoriteCursor(oldFavoriteDB);

            if (oldDBCursor != null) {

                int priority = 0; // 시간 오름차순으로 읽으므로 최근 즐겨찾기일수록 priority 가 커짐

                // Nested inside the outer transaction, like the other two copiers.
                newFavoriteDB.beginTransaction();
                do {
                    String keyword = oldDBCursor.getString(oldDBCursor.getColumnIndex("word"));
                    int dictId = oldDBCursor.getInt(oldDBCursor.getColumnIndex("dictId"));
                    if (dictIDToDBTypeMaps == null) {
                        return;
                    }
                    // An unmapped dictId yields type 0, and the favourite is still stored under
                    // that type.
                    int dbType = dictIDToDBTypeMaps.get(dictId);

                    // The column index depends only on the cursor's columns, so this check gives
                    // the same answer for every row.
                    int uniqueIDColumnIndex = oldDBCursor.getColumnIndex("searchKey");
                    if (uniqueIDColumnIndex >= 0) {
                        int uniqueID = oldDBCursor.getInt(uniqueIDColumnIndex);

                        int count = oldDBCursor.getInt(oldDBCursor.getColumnIndex("count"));

                        ContentValues contentVal = new ContentValues();
                        contentVal.put(DataBaseInfo.Favorite.FIELD_WORD, keyword);
                        contentVal.put(DataBaseInfo.Favorite.FIELD_UNIQUE_ID, uniqueID);
                        contentVal.put(DataBaseInfo.Favorite.FIELD_DB_TYPE, dbType);
                        contentVal.put(DataBaseInfo.Favorite.FIELD_COUNT, count);
                        contentVal.put(DataBaseInfo.Favorite.FIELD_PRIORITY, priority++);

                        // A favourite counts as a duplicate only if the word, type and unique id
                        // all match an existing row.
                        if (isExistFavorite(newFavoriteDB, keyword, dbType, uniqueID) == false) {
                            newFavoriteDB.insert(DataBaseInfo.Favorite.TABLE_NAME, null, contentVal);
                        }
                    }
                    if (migrationTask != null) {
                        migrationTask.setProgress();
                    }
                } while (oldDBCursor.moveToNext());
                newFavoriteDB.setTransactionSuccessful();
                newFavoriteDB.endTransaction();
                oldDBCursor.close();
            }
        }

        /**
         * All three values are bound as string arguments in a single AND selection; the cursor is
         * closed in finally.
         */
        private static boolean isExistFavorite(SQLiteDatabase database, String keyword, int dbType, int uniqueID) {
            Cursor tCursor = null;
            try {
                String selection = DataBaseInfo.Favorite.FIELD_WORD + "=?" + " AND " + DataBaseInfo.Favorite.FIELD_DB_TYPE
                        + "=?" + " AND " + DataBaseInfo.Favorite.FIELD_UNIQUE_ID + "=?";
                String[] selectionArg = { keyword, Integer.toString(dbType), Integer.toString(uniqueID) };
                tCursor = database.query(DataBaseInfo.Favorite.TABLE_NAME, null, selection, selectionArg, null, null, null);
                if (hasCursorItems(tCursor)) {
                    return true;
                }
                return false;
            } finally {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
        }

        /**
         * Returns null for an empty table; otherwise the cursor is positioned on the oldest
         * favourite.
         */
        private static Cursor getOldFavoriteCursor(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("favourites", null, selection, selectionArg, null, null,
                    "time ASC");
            if (hasCursorItems(tCursor) == false) {
                if (tCursor != null) {
                    tCursor.close();
                }
                tCursor = null;
            }
            return tCursor;
        }

        /**
         * Counts old favourites for the progress maximum, including rows that the copier will
         * later leave out.
         */
        public static int getCountDB(SQLiteDatabase database) {
            String selection = null;
            String[] selectionArg = null;
            Cursor tCursor = database.query("favourites", null, selection, selectionArg, null, null,
                    "time ASC");
            if (hasCursorItems(tCursor)) {
                int count = tCursor.getCount();
                tCursor.close();
                return count;
            } else {
                if (tCursor != null) {
                    tCursor.close();
                }
            }
            return 0;
        }

        private static boolean hasCursorItems(Cursor cursor) {
            return isValidCursor(cursor) && cursor.getCount() != 0;
        }

        /**
         * Same first-row positioning rule as the other copiers; the helpers are repeated in each
         * nested class because they are private there.
         */
        private static boolean isValidCursor(Cursor cursor) {
            return cursor != null && cursor.moveToFirst();
        }

    }

}
