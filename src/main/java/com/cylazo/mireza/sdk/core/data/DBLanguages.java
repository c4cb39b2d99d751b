/*
 * Pairs the source and target SDK languages of one dictionary, fixed by the constructor. After the
 * no-argument constructor both getters return null.
 */
package com.cylazo.mireza.sdk.core.data;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;

public class DBLanguages {
	private MireZaSDKType.Languages mSourceLanguage;
	private MireZaSDKType.Languages mTargetLanguage;
	
	public DBLanguages() {}
	
	public DBLanguages(MireZaSDKType.Languages sourceLanguage, MireZaSDKType.Languages targetLanguage) {
		this.mSourceLanguage = sourceLanguage;
		this.mTargetLanguage = targetLanguage;
	}

	public MireZaSDKType.Languages getSourceLanguage() {
		return mSourceLanguage;
	}
	
	public MireZaSDKType.Languages getTargetLanguage() {
		return mTargetLanguage;
	}
}
