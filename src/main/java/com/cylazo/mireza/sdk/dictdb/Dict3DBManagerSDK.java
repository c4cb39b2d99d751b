package com.cylazo.mireza.sdk.dictdb;

import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;

public class Dict3DBManagerSDK {
	//Dict3 ICU data file name
	private static final String ICU_ORDER_SIMP_FILE_NAME	= "_PinStrOrder.dat";
	private static final String ICU_ORDER_TRAD_FILE_NAME	= "oxford_trad_icu_rule.dat";
	
	/**
	 * This maps an SDK language to this engine's numeric code from 0 to 46, each value used once.
	 */
	public static int getMireZaTypeLanguage(Languages sdkLanguageType) {
		// This -1 is the result when no branch matches, including for null input.
		int mireZaLanguageType = -1;
		
		if (sdkLanguageType != null) {
			// These codes are not those of Dict4DBManagerSDK: KOREAN is 0 here but 16 there, and
			// ENGLISH is 2 here but 6 there.
			if (sdkLanguageType.equals(Languages.KOREAN)) {
				mireZaLanguageType = 0;
			} else if (sdkLanguageType.equals(Languages.KOREAN_OLD)) {
				mireZaLanguageType = 1;
			} else if (sdkLanguageType.equals(Languages.ENGLISH)) {
				mireZaLanguageType = 2;
			} else if (sdkLanguageType.equals(Languages.CHINESE)) {
				mireZaLanguageType = 3;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMP)) {
				mireZaLanguageType = 4;
			} else if (sdkLanguageType.equals(Languages.CHINESE_TRAD)) {
				mireZaLanguageType = 5;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMPTRAD)) {
				mireZaLanguageType = 6;
			} else if (sdkLanguageType.equals(Languages.CHINESE_PINYIN)) {
				mireZaLanguageType = 7;
			} else if (sdkLanguageType.equals(Languages.CHINESE_PINYIN_INITIAL)) {
				mireZaLanguageType = 8;
			} else if (sdkLanguageType.equals(Languages.JAPANESE)) {
				mireZaLanguageType = 9;
			} else if (sdkLanguageType.equals(Languages.JAPANESE_KANJI)) {
				mireZaLanguageType = 10;
			} else if (sdkLanguageType.equals(Languages.FRENCH)) {
				mireZaLanguageType = 11;
			} else if (sdkLanguageType.equals(Languages.GERMAN)) {
				mireZaLanguageType = 12;
			} else if (sdkLanguageType.equals(Languages.ESPANOL)) {
				mireZaLanguageType = 13;
			} else if (sdkLanguageType.equals(Languages.PORTUGUESE)) {
				mireZaLanguageType = 14;
			} else if (sdkLanguageType.equals(Languages.ITALIAN)) {
				mireZaLanguageType = 15;
			} else if (sdkLanguageType.equals(Languages.TURKISH)) {
				mireZaLanguageType = 16;
			} else if (sdkLanguageType.equals(Languages.RUSSIAN)) {
				mireZaLanguageType = 17;
			} else if (sdkLanguageType.equals(Languages.UKRAINIAN)) {
				mireZaLanguageType = 18;
			} else if (sdkLanguageType.equals(Languages.DANISH)) {
				mireZaLanguageType = 19;
			} else if (sdkLanguageType.equals(Languages.DUTCH)) {
				mireZaLanguageType = 20;
			} else if (sdkLanguageType.equals(Languages.NORWEGIAN)) {
				mireZaLanguageType = 21;
			} else if (sdkLanguageType.equals(Languages.SWEDISH)) {
				mireZaLanguageType = 22;
			} else if (sdkLanguageType.equals(Languages.FINNISH)) {
				mireZaLanguageType = 23;
			} else if (sdkLanguageType.equals(Languages.ARABIC)) {
				mireZaLanguageType = 24;
			} else if (sdkLanguageType.equals(Languages.INDONESIAN)) {
				mireZaLanguageType = 25;
			} else if (sdkLanguageType.equals(Languages.VIETNAMESE)) {
				mireZaLanguageType = 26;
			} else if (sdkLanguageType.equals(Languages.THAI)) {
				mireZaLanguageType = 27;
			} else if (sdkLanguageType.equals(Languages.THAI_PHONETIC)) {
				mireZaLanguageType = 28;
			} else if (sdkLanguageType.equals(Languages.MALAYSIAN)) {
				mireZaLanguageType = 29;
			} else if (sdkLanguageType.equals(Languages.HINDI)) {
				mireZaLanguageType = 30;
			} else if (sdkLanguageType.equals(Languages.BENGALI)) {
				mireZaLanguageType = 31;
			} else if (sdkLanguageType.equals(Languages.URDU)) {
				mireZaLanguageType = 32;
			} else if (sdkLanguageType.equals(Languages.PERSIAN)) {
				mireZaLanguageType = 33;
			} else if (sdkLanguageType.equals(Languages.TAGALOG)) {
				mireZaLanguageType = 34;
			} else if (sdkLanguageType.equals(Languages.GREEK)) {
				mireZaLanguageType = 35;
			} else if (sdkLanguageType.equals(Languages.POLISH)) {
				mireZaLanguageType = 36;
			} else if (sdkLanguageType.equals(Languages.GAEILGE)) {
				mireZaLanguageType = 37;
			} else if (sdkLanguageType.equals(Languages.WESTERN)) {
				mireZaLanguageType = 38;
			} else if (sdkLanguageType.equals(Languages.EASTERN)) {
				mireZaLanguageType = 39;
			} else if (sdkLanguageType.equals(Languages.WORLD)) {
				mireZaLanguageType = 40;
			} else if (sdkLanguageType.equals(Languages.ENGCHNJPNKOR)) {
				mireZaLanguageType = 41;
			} else if (sdkLanguageType.equals(Languages.URDU_ARABIC)) {
				mireZaLanguageType = 42;
			} else if (sdkLanguageType.equals(Languages.ENGLISH_UK)) {
				mireZaLanguageType = 43;
			} else if (sdkLanguageType.equals(Languages.CHINESE_ZHUYIN)) {
				mireZaLanguageType = 44;
			} else if (sdkLanguageType.equals(Languages.MAX)) {
				mireZaLanguageType = 45;
			} else if (sdkLanguageType.equals(Languages.HANJA)) {
				mireZaLanguageType = 46;
			}
		}
		
		return mireZaLanguageType;
	}
	
	/**
	 * Only dbType 1303 and 1309 get an ICU order file; every other type gets an empty string,
	 * never null.
	 */
	public static String getIcuDBFileName(int dbType) {
		String icuFileName = "";
		
		if (dbType == 1303) {
			icuFileName = ICU_ORDER_SIMP_FILE_NAME;
		} else if (dbType == 1309) {
			icuFileName = ICU_ORDER_TRAD_FILE_NAME;
		}
		
		return icuFileName;
	}
}
