package com.sec.android.app.dictionary.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class NobleDataBaseInfo {

    /**
     * Joined into every table's CONTENT_URI below, so changing it moves every table's URI at once.
     */
    public static final String AUTHORITIES = "com.sec.android.app.dictionary.provider";

    public static final String DB_FILE = "dict.db";
    public static final int VERSION = 6;

    public static final String FIELD_ID = BaseColumns._ID;

    public static final String DEFAULT_SORT_ORDER = "";

    public static final class Favourites implements BaseColumns {

        public static final String NAME = "favourites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + NAME);

        /**
         * The constant is called a keyword id, but the column it names is "searchKey".
         */
        public static final String FIELD_KEYWORD_ID = "searchKey";
        public static final String FIELD_DICT_ID = "dictId";
        public static final String FIELD_WORD = "word";

        public static final String FIELD_TIME = "time";
        public static final String FIELD_COUNT = "count";
        /**
         * SQL ORDER BY clause that puts the newest row first.
         */
        public static final String DEFAULT_SORT_ORDER = "time DESC";
        /**
         * Ascending time, so the oldest row comes first.
         */
        public static final String MIGRATION_SORT_ORDER = "time ASC";
    }

    public static final class History implements BaseColumns {
        public static final String NAME = "history";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + NAME);

        public static final String FIELD_WORD = "word";
        public static final String FIELD_TIME = "time";
        public static final String FIELD_COUNT = "count";
        public static final String DEFAULT_SORT_ORDER = "time DESC";
        public static final String MIGRATION_SORT_ORDER = "time ASC";
    }

    public static final class MiniWindow implements BaseColumns {
        public static final String NAME = "miniwindow";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + NAME);

        public static final String FIELD_STATUS = "status";
        /**
         * Rows with the highest status value come first.
         */
        public static final String DEFAULT_SORT_ORDER = "status DESC";
    }

    public static final class DictInfo implements BaseColumns {

        public static final String NAME = "dicts";
        public static final String FIELD_DICT_VERSION = "version";
        public static final String FIELD_DICT_NAME = "name";
        public static final String FIELD_DICT_SIZE = "size";
        public static final String FIELD_DICT_ORDER = "dictOrder";
        public static final String FIELD_DICT_UPDATABLE = "updatable";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + NAME);
        /**
         * Bounds for the dictOrder column; nothing in this class enforces them.
         */
        public static final int MIN_DICT_ORDER = -10000;
        public static final int MAX_DICT_ORDER = 10000;
        /**
         * Lowest dictOrder first, so a smaller order value places a dictionary earlier.
         */
        public static final String DEFAULT_SORT_ORDER = "dictOrder asc";
    }
}
