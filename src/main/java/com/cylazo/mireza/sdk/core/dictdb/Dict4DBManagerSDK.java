package com.cylazo.mireza.sdk.core.dictdb;

import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;

public class Dict4DBManagerSDK {
	//Dict4 ICU data file name
	private static final String ICU_COMPARATOR_FILE_NAME	= "icudt52l.dat";
	
	/**
	 * Null or any language not listed gives -1, and these codes differ from Dict3DBManagerSDK's
	 * for the same language.
	 */
	public static int getMireZaTypeLanguage(Languages sdkLanguageType) {
		int mireZaLanguageType = -1;
		
		if (sdkLanguageType != null) {
			if (sdkLanguageType.equals(Languages.KOREAN)) {
				mireZaLanguageType = 16;
			} else if (sdkLanguageType.equals(Languages.ENGLISH)) {
				mireZaLanguageType = 6;
			} else if (sdkLanguageType.equals(Languages.CHINESE_SIMP)) {
				mireZaLanguageType = 2;
			} else if (sdkLanguageType.equals(Languages.CHINESE_TRAD)) {
				mireZaLanguageType = 3;
			} else if (sdkLanguageType.equals(Languages.JAPANESE)) {
				mireZaLanguageType = 15;
			} else if (sdkLanguageType.equals(Languages.MAX)) {
				mireZaLanguageType = 30;
			}
		}
		
		return mireZaLanguageType;
	}
	
	/**
	 * dbType is ignored, so every type gets the same ICU file name.
	 */
	public static String getIcuDBFileName(int dbType) {
		String icuFileName = ICU_COMPARATOR_FILE_NAME;
		
		return icuFileName;
	}
}
