package com.sec.android.app.dictionary.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.sec.android.app.dictionary.MireZaSDKApp;

/**
 * 사전에서 사용하는 DB를 관리하는 class
 */

public class DataBaseInfo {

    /**
     * Migration opens this file without creating it, so it must already exist for dict.db data to
     * be copied.
     */
    public final static String DB_FILE_NAME = "databases.db";
    public final static int VERSION = 1;

    /**
     * This is evaluated when the class first loads, so the application context must be available
     * before any member here is touched. Every CONTENT_URI below is built from it.
     */
    public final static String AUTHORITIES = MireZaSDKApp.getContext().getPackageName() + ".provider";
    
    public static String getAuthorities() {
        return AUTHORITIES;
    }
    
    
    /**
     * 최근검색어 DB에 사용되는 field를 관리하는 class
    */
    public static final class History implements BaseColumns {

        /**
         * 최근검색 테이블의 이름. 
         */
        public static final String TABLE_NAME = "history";
        /**
         * Table codes 0, 10 and 20 are distinct for the three tables.
         */
        public static final int TABLE_CODE = 0;
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + TABLE_NAME);

        /**
         * _id 필드
         */
        public static final String FIELD_ID = _ID;

        /**
         * 최근검색된 단어
         */
        public static final String FIELD_WORD = "keyword";

        /**
         *  최근검색된 단어가 저장된 시간. 최근검색어 목록을 보기 위해 테이블 정렬할 때 사용됨
         */
        public static final String FIELD_TIME = "time";

        /**
         * 최근검색된 단어가 저장된 횟수.
         */
        public static final String FIELD_COUNT = "count";

        /**
         * 기본 정렬 순서 (시간순).
         */
        public static final String DEFAULT_SORT_ORDER = "time DESC";

        /**
         * 최근검색 테이블에서 보여질 projection.
         */
        public static final String[] PROJECTION_HISTORY_FOLDER = {
                FIELD_ID,   //0
                FIELD_WORD, //1
                FIELD_TIME, //2
                FIELD_COUNT,//3
        };
    }
    
    /**
     * 즐겨찾기에 사용되는 field를 관리하는 class
    */
    public static final class Favorite implements BaseColumns {

        /**
         * 즐겨찾기에 추가된 단어의 테이블
         */
        public static final String TABLE_NAME = "favorite";
        /**
         * The favorite type column is "dbtype", while Dictionary spells it "db_type". Use each
         * class's own constant rather than a literal.
         */
        public static final int TABLE_CODE = 10;        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + TABLE_NAME);

        /**
         * _id 필드
         */
        public static final String FIELD_ID = _ID;

        /**
         * 단어.
         */
        public static final String FIELD_WORD = "keyword";

        /**
         * dbtype을 저장하는 필드. 즐겨찾기에 저장된 단어의 사전을 구분하기 위한 field
         */
        public static final String FIELD_DB_TYPE = "dbtype";

        /**
         * uniqueid를 저장하는 필드
         */
        public static final String FIELD_UNIQUE_ID = "uniqueid";

        /**
         * priority 필드.
         * */
        public static final String FIELD_PRIORITY = "priority";

        /**
         * 즐겨찾기 단어가 저장된 횟수.
         */
        public static final String FIELD_COUNT = "count";

        /**
         * 기본 정렬 순서. (우선순서)
         * @설명 현재는 즐겨찾기에서 선호도 순대로 정렬되는 것을 보여주는 수단이므로 <br>
         * 우선순위 값이 큰 것이 최근 즐겨찾기이므로 내림차순 정렬하면 됨.
         */
        public static final String DEFAULT_SORT_ORDER = FIELD_PRIORITY + " DESC";

        /**
         * 즐겨찾기 테이블에서 보여질 projection.
         */
        public static final String[] PROJECTION_FAVORITE_FOLDER = { FIELD_ID, // 0
                                                                    FIELD_WORD, // 1
                                                                    FIELD_DB_TYPE, // 2
                                                                    FIELD_UNIQUE_ID, // 3
                                                                    FIELD_PRIORITY, // 4
                                                                    FIELD_COUNT, // 5
        }; 
    }

    /**
     * 설치된 사전 정보에 대한 DB 관리하는 class
    */
    public static final class Dictionary implements BaseColumns {

        /**
         * 설치된 사전의 테이블 이름 
         */
        public static final String TABLE_NAME = "dictionary";
        /**
         * Rows here are listed by priority ascending, and migration copies the old dictOrder into
         * that priority.
         */
        public static final int TABLE_CODE = 20;
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES + "/" + TABLE_NAME);

        /**
         * _id 필드
         */
        public static final String FIELD_ID = _ID;

        /**
         * 사전의 종류를 저장할 필드
         */
        public static final String FIELD_DB_TYPE = "db_type";

        /**
         * 사전의 우선순위를 저장할 필드
         */
        public static final String FIELD_PRIORITY = "priority";

        /**
         * 현재 디바이스에 설치된 사전의 버전
         */
        public static final String FIELD_VERSION_CODE = "version_code";

        /**
         * 사전 업데이트가 가능한 사전인지 체크하는 필드
         */
        public static final String FIELD_UPDATABLE = "updatable";

        /**
         * 기본 정렬 순서 (우선순위 오름차순).
         */
        public static final String DEFAULT_SORT_ORDER = FIELD_PRIORITY + " ASC";

        /**
         * 설치된 사전 리스트 테이블을 보여주기 위한 projection
         */
        public static final String[] PROJECTION_DICTIONARY_FOLDER = { FIELD_ID, // 0
                                                                      FIELD_DB_TYPE, // 1
                                                                      FIELD_PRIORITY, // 2
                                                                      FIELD_VERSION_CODE, // 3
                                                                      FIELD_UPDATABLE, // 4
        };
    }
}
