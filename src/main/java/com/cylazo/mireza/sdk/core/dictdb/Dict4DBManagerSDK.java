/*
 * Static helpers for the newer engine. One maps an SDK language value to its integer code from
 * MireZa4Type.Language, and one gives the ICU data file name for a database. Neither keeps state,
 * so they can be called in any order.
 */
package com.cylazo.mireza.sdk.core.dictdb;

import com.cylazo.mireza.core.define.MireZa4Type;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;

public class Dict4DBManagerSDK {
	//Dict4 ICU data file name
	private static final String ICU_COMPARATOR_FILE_NAME	= "icudt52l.dat";
	
	/**
	 * Tests the six supported values in turn with equals. Null or any other value returns -1; for
	 * example, FRENCH yields -1 because only KOREAN, ENGLISH, CHINESE_SIMP, CHINESE_TRAD, JAPANESE
	 * and MAX are mapped.
	 */
	public static int getMireZaTypeLanguage(Languages sdkLanguageType) {
		int mireZaLanguageType = -1;
		
		if (sdkLanguageType != null) {
			if (sdkLanguageType.equals(Languages.KOREAN)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_KOREAN;
			} else if (sdkLanguageType.equals(Languages.ENGLISH)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_ENGLISH;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMP)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_CHINESE_SIMPLIFIED;
			} else if (sdkLanguageType.equals(Languages.CHINESE_TRAD)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_CHINESE_TRADITIONAL;
			} else if (sdkLanguageType.equals(Languages.JAPANESE)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_JAPANESE;
			} else if (sdkLanguageType.equals(Languages.MAX)) {
				mireZaLanguageType = MireZa4Type.Language.DEL_MAX;
			}
		}
		
		return mireZaLanguageType;
	}
	
	/**
	 * Ignores dbType and returns the same comparator file name for every database.
	 */
	public static String getIcuDBFileName(int dbType) {
		String icuFileName = ICU_COMPARATOR_FILE_NAME;
		
		return icuFileName;
	}
}
