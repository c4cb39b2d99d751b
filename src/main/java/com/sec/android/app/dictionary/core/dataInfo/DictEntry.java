package com.sec.android.app.dictionary.core.dataInfo;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.MireZaSDKApp;

public class DictEntry {
	int mLanguageResID = -1;
	MireZaSDKType.Languages mSourceLanguage = null;
	MireZaSDKType.Languages mTargetLanguage = null;
	String mVendorName = null;
	String mPackageName = null;
	int mCopyrightResID = -1;
	boolean mIsAvailableDict = false;

	public DictEntry(int languageResID, MireZaSDKType.Languages sourceLanguage, MireZaSDKType.Languages targetLanguage, String vendorName, String packageName, int copyrightResID, boolean isAvailableDict) {
		mLanguageResID = languageResID;
		mSourceLanguage = sourceLanguage;
		mTargetLanguage = targetLanguage;
		mVendorName = vendorName;
		mPackageName = packageName;
		mCopyrightResID = copyrightResID;
		mIsAvailableDict = isAvailableDict;
	}

	public void setAvailableDict(boolean isAvailableDict) {
		mIsAvailableDict = isAvailableDict;
	}

	/**
	 * Vendor name, a space, then the language string; for example, vendor "Vendor" with language
	 * "English" gives "Vendor English", and a null vendor yields the text "null".
	 */
	public String getSimpleDictName() {
		String simpleName = mVendorName + " ";
		simpleName = simpleName + MireZaSDKApp.getContext().getString(mLanguageResID);

		return simpleName;
	}

	public String getLanguageName() {
		return MireZaSDKApp.getContext().getString(mLanguageResID);
	}

	public MireZaSDKType.Languages getSourceLanguage() {
		return mSourceLanguage;
	}

	public MireZaSDKType.Languages getTargetLanguage() {
		return mTargetLanguage;
	}

	public String getVendorName() {
		return mVendorName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * getString throws when the ID names no string resource.
	 */
	public String getCopyright() {
		String copyright = MireZaSDKApp.getContext().getString(mCopyrightResID);

		return copyright;

	}

	public boolean getAvailableDict() {
		return mIsAvailableDict;
	}
}
