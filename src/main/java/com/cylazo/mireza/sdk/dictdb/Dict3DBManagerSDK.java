/*
 * Static helpers for the older engine. getMireZaTypeLanguage translates an SDK language value into
 * the matching integer constant from MireZa3Type.Language, and getIcuDBFileName picks the ICU
 * ordering data file for a database type. Neither keeps state, so both can be called in any order
 * and from any place. The language table here is far wider than the Dict4 one, so a value accepted
 * by this mapping may still give -1 from Dict4DBManagerSDK.
 */
package com.cylazo.mireza.sdk.dictdb;

import com.cylazo.mireza.core.define.MireZa3Type;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;

public class Dict3DBManagerSDK {
	//Dict3 ICU data file name
	private static final String ICU_ORDER_SIMP_FILE_NAME	= "_PinStrOrder.dat";
	private static final String ICU_ORDER_TRAD_FILE_NAME	= "oxford_trad_icu_rule.dat";
	
	/**
	 * Walks one if-else chain, comparing with equals, and returns the code of the branch that
	 * matches. Each enum value equals at most one branch, so the order of branches does not change
	 * the result. A new SDK language needs its own branch here, or it silently maps to -1.
	 */
	public static int getMireZaTypeLanguage(Languages sdkLanguageType) {
		// Stays -1 for null input and for any value absent from the chain, so callers must check
		// for -1 before passing the code to the engine.
		int mireZaLanguageType = -1;
		
		// Skips every equals call when the argument is null, leaving -1.
		if (sdkLanguageType != null) {
			if (sdkLanguageType.equals(Languages.KOREAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_KOREAN;
			} else if (sdkLanguageType.equals(Languages.KOREAN_OLD)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_KOREAN_OLD;
			} else if (sdkLanguageType.equals(Languages.ENGLISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ENGLISH;
			} else if (sdkLanguageType.equals(Languages.CHINESE)) {
				// CHINESE, CHINESE_SIMP, CHINESE_TRAD and CHINESE_SIMPTRAD each map to a separate
				// code, so the exact variant passed in decides the result.
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMP)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_SIMP;
			} else if (sdkLanguageType.equals(Languages.CHINESE_TRAD)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_TRAD;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMPTRAD)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_SIMPTRAD;
			} else if (sdkLanguageType.equals(Languages.CHINESE_PINYIN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_PINYIN;
			} else if (sdkLanguageType.equals(Languages.CHINESE_PINYIN_INITIAL)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_PINYIN_INITIAL;
			} else if (sdkLanguageType.equals(Languages.JAPANESE)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_JAPANESE;
			} else if (sdkLanguageType.equals(Languages.JAPANESE_KANJI)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_JAPANESE_KANJI;
			} else if (sdkLanguageType.equals(Languages.FRENCH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_FRENCH;
			} else if (sdkLanguageType.equals(Languages.GERMAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_GERMAN;
			} else if (sdkLanguageType.equals(Languages.ESPANOL)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ESPANOL;
			} else if (sdkLanguageType.equals(Languages.PORTUGUESE)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_PORTUGUESE;
			} else if (sdkLanguageType.equals(Languages.ITALIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ITALIAN;
			} else if (sdkLanguageType.equals(Languages.TURKISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_TURKISH;
			} else if (sdkLanguageType.equals(Languages.RUSSIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_RUSSIAN;
			} else if (sdkLanguageType.equals(Languages.UKRAINIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_UKRAINIAN;
			} else if (sdkLanguageType.equals(Languages.DANISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_DANISH;
			} else if (sdkLanguageType.equals(Languages.DUTCH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_DUTCH;
			} else if (sdkLanguageType.equals(Languages.NORWEGIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_NORWEGIAN;
			} else if (sdkLanguageType.equals(Languages.SWEDISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_SWEDISH;
			} else if (sdkLanguageType.equals(Languages.FINNISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_FINNISH;
			} else if (sdkLanguageType.equals(Languages.ARABIC)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ARABIC;
			} else if (sdkLanguageType.equals(Languages.INDONESIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_INDONESIAN;
			} else if (sdkLanguageType.equals(Languages.VIETNAMESE)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_VIETNAMESE;
			} else if (sdkLanguageType.equals(Languages.THAI)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_THAI;
			} else if (sdkLanguageType.equals(Languages.THAI_PHONETIC)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_THAI_PHONETIC;
			} else if (sdkLanguageType.equals(Languages.MALAYSIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_MALAYSIAN;
			} else if (sdkLanguageType.equals(Languages.HINDI)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_HINDI;
			} else if (sdkLanguageType.equals(Languages.BENGALI)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_BENGALI;
			} else if (sdkLanguageType.equals(Languages.URDU)) {
				// URDU maps to the constant spelled DEL_URUD, and URDU_ARABIC further down maps to
				// DEL_URUD_ARABIC.
				mireZaLanguageType = MireZa3Type.Language.DEL_URUD;
			} else if (sdkLanguageType.equals(Languages.PERSIAN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_PERSIAN;
			} else if (sdkLanguageType.equals(Languages.TAGALOG)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_TAGALOG;
			} else if (sdkLanguageType.equals(Languages.GREEK)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_GREEK;
			} else if (sdkLanguageType.equals(Languages.POLISH)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_POLISH;
			} else if (sdkLanguageType.equals(Languages.GAEILGE)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_GAEILGE;
			} else if (sdkLanguageType.equals(Languages.WESTERN)) {
				// WESTERN, EASTERN, WORLD and ENGCHNJPNKOR are mapped one-to-one onto like-named
				// codes, the same way as single languages.
				mireZaLanguageType = MireZa3Type.Language.DEL_WESTERN;
			} else if (sdkLanguageType.equals(Languages.EASTERN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_EASTERN;
			} else if (sdkLanguageType.equals(Languages.WORLD)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_WORLD;
			} else if (sdkLanguageType.equals(Languages.ENGCHNJPNKOR)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ENGCHNJPNKOR;
			} else if (sdkLanguageType.equals(Languages.URDU_ARABIC)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_URUD_ARABIC;
			} else if (sdkLanguageType.equals(Languages.ENGLISH_UK)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_ENGLISH_UK;
			} else if (sdkLanguageType.equals(Languages.CHINESE_ZHUYIN)) {
				mireZaLanguageType = MireZa3Type.Language.DEL_CHINESE_ZHUYIN;
			} else if (sdkLanguageType.equals(Languages.MAX)) {
				// MAX is treated like any other value and returns DEL_MAX, not -1.
				mireZaLanguageType = MireZa3Type.Language.DEL_MAX;
			} else if (sdkLanguageType.equals(Languages.HANJA)) {
				// HANJA placed after MAX behaves the same as anywhere else in the chain, since
				// each branch can match only its own value.
				mireZaLanguageType = MireZa3Type.Language.DEL_HANJA;
			}
		}
		
		return mireZaLanguageType;
	}
	
	/**
	 * Chooses by exact database type: 1303 gives ICU_ORDER_SIMP_FILE_NAME, 1309 gives
	 * ICU_ORDER_TRAD_FILE_NAME, and any other type keeps the initial value. Unlike the Dict4
	 * version, the result here depends on dbType.
	 */
	public static String getIcuDBFileName(int dbType) {
		// Returned unchanged when dbType matches neither branch; for example, 1304 fails both
		// checks and comes back as this value.
		String icuFileName = "";
		
		if (dbType == 1303) {
			icuFileName = ICU_ORDER_SIMP_FILE_NAME;
		} else if (dbType == 1309) {
			icuFileName = ICU_ORDER_TRAD_FILE_NAME;
		}
		
		return icuFileName;
	}
}
