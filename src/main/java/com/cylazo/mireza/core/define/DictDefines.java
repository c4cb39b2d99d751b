/*
 * Integer codes and string constants for the dictionary layer: fourteen head types numbered 0 to
 * 13, search list types, database file extensions, a charset name, independence database modes and
 * engine start-up error codes.
 */
package com.cylazo.mireza.core.define;

public class DictDefines {
	public static final int HEAD_TYPE_KEYWORD = 0;
	public static final int HEAD_TYPE_SUB_ENTRY = 1;
	public static final int HEAD_TYPE_DERIVIATIVES = 2;
	public static final int HEAD_TYPE_IDIOM = 3;
	public static final int HEAD_TYPE_COMPLEX = 4;
	public static final int HEAD_TYPE_EXAMPLE = 5;
	public static final int HEAD_TYPE_PART = 6;
	public static final int HEAD_TYPE_PV_G = 7;
	public static final int HEAD_TYPE_PROVERB = 8;
	public static final int HEAD_TYPE_RELW = 9;
	public static final int HEAD_TYPE_NOTE = 10;
	public static final int HEAD_TYPE_SENSECAT = 11;
	public static final int HEAD_TYPE_INFLECTION = 12;
	public static final int HEAD_TYPE_CLTINFO = 13;
	
	/**
	 * Search list types run from 0 to 3, and SEARCHLIST_TYPE_MAX is 4, one past
	 * SEARCHLIST_TYPE_TOTAL, so a check of 0 <= type < SEARCHLIST_TYPE_MAX accepts exactly the
	 * four types.
	 */
	public static final int SEARCHLIST_TYPE_NORMAL = 0;
	public static final int SEARCHLIST_TYPE_HYPER = 1;
	public static final int SEARCHLIST_TYPE_HANGULRO = 2;
	public static final int SEARCHLIST_TYPE_TOTAL = 3;
	public static final int SEARCHLIST_TYPE_MAX = 4;
	/**
	 * There are two database file extensions, the current one and the older one.
	 */
	public static final String DBEXTENSION = ".ps2";
	public static final String DBEXTENSION_OLD = ".dat";

	/**
	 * Java charset lookup ignores case, so this name resolves to UTF-8.
	 */
	public static final String ENCODE_UTF_8 = "utf-8";
	
	public static final int INDEPENDENCEDB_MAIN_ONLY = 0;
	public static final int INDEPENDENCEDB_MAIN_COUPLE = 1;
	public static final int INDEPENDENCEDB_SUB = 2;
	public static final int INDEPENDENCEDB_FALSE = 3;
	
	/**
	 * INIT_ENGINE_ERROR_NONE is 0 and each failure code is a distinct positive value.
	 */
	public static final int INIT_ENGINE_ERROR_NONE = 0;
	public static final int INIT_ENGINE_ERROR_DBMANAGER = 1;
	public static final int INIT_ENGINE_ERROR_NATIVE = 2;
	public static final int INIT_ENGINE_ERROR_INVALID_PARAM = 3; 
	
	
	
}
