/*
 * Wraps a DictEntry with per-database data for a dictionary list: database type, priority, version
 * code, download progress, a view state, and ISO3 codes for the source and target languages. The
 * constructor picks the first view state from availability and the update flag, and isUpdatable
 * reads back from that state. Equality and hashing use only the database type.
 */
package com.sec.android.app.dictionary.core.dataInfo;

import com.sec.android.app.dictionary.CommonUtils.LocaleUtil;

public class DictionaryEntry {

	/**
	 * The constructor assigns only DOWNLOAD_READY, INSTALLED and INSTALLED_UPDATE_READY; the two
	 * PROGRESS states arrive only through setViewState.
	 */
	public enum ViewDownloadState {
		DOWNLOAD_READY, INSTALLED_UPDATE_READY, PROGRESS_CHECK, PROGRESS_DOWNLOAD, INSTALLED
	}

	private DictEntry mDictEntry = null;
	private int mDBType = -1;
	private int mPriority = -1;
	private int mVersionCode = -1;
	/**
	 * Stays at -1 until setDownloadProgress is called.
	 */
	private int mDownloadProgress = -1;
	private ViewDownloadState mViewState = ViewDownloadState.DOWNLOAD_READY;
	private String mSourceISO3Language = null;
	private String mTargetISO3Language = null;

	/**
	 * dictEntry must not be null, since its languages and availability are read at once. An
	 * unavailable dictionary gets DOWNLOAD_READY whatever isUpdatable says; an available one gets
	 * INSTALLED_UPDATE_READY when isUpdatable is true, otherwise INSTALLED.
	 */
	public DictionaryEntry(DictEntry dictEntry, int dbType, int priority, int version, boolean isUpdatable) {
		mDBType = dbType;
		mDictEntry = dictEntry;
		mPriority = priority;
		mVersionCode = version;
		mSourceISO3Language = LocaleUtil.getISO3LanguageFromSDKLanguage(dictEntry.getSourceLanguage());
		mTargetISO3Language = LocaleUtil.getISO3LanguageFromSDKLanguage(dictEntry.getTargetLanguage());

		if (dictEntry.getAvailableDict()) {
			if (isUpdatable)
				this.mViewState = ViewDownloadState.INSTALLED_UPDATE_READY;
			else
				this.mViewState = ViewDownloadState.INSTALLED;
		} else {
			this.mViewState = ViewDownloadState.DOWNLOAD_READY;
		}
	}

	public void setViewState(ViewDownloadState viewState) {
		this.mViewState = viewState;
	}

	public ViewDownloadState getViewState() {
		return mViewState;
	}

	public DictEntry getDictEntry() {
		return mDictEntry;
	}

	public void setDictEntry(DictEntry mDictEntry) {
		this.mDictEntry = mDictEntry;
	}

	/**
	 * These getters null-check because setDictEntry can store null, in which case they return
	 * null.
	 */
	public String getLanguage() {
		String language = null;
		if(mDictEntry != null) {
			language = mDictEntry.getLanguageName();
		}
		return language;
	}

	public String getDictName() {
		String dictName = null;
		if(mDictEntry != null) {
			dictName = mDictEntry.getSimpleDictName();
		}
		return dictName;
	}

	public String getPackageName() {
		String packageName = null;
		if(mDictEntry != null) {
			packageName = mDictEntry.getPackageName();
		}
		return packageName;
	}

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(int mPriority) {
		this.mPriority = mPriority;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public void setVersionCode(int mVersion) {
		this.mVersionCode = mVersion;
	}

	/**
	 * Derived from the view state, so calling setViewState with any other state makes this false.
	 */
	public boolean isUpdatable() {
		boolean isUpdatable = false;
		if (mViewState == ViewDownloadState.INSTALLED_UPDATE_READY) {
			isUpdatable = true;
		}
		return isUpdatable;
	}

	public int getDBType() {
		return mDBType;
	}

	public void setDBType(int mDBType) {
		this.mDBType = mDBType;
	}

	public int getDownloadProgress() {
		return mDownloadProgress;
	}

	public void setDownloadProgress(int mDownloadProgress) {
		this.mDownloadProgress = mDownloadProgress;
	}

	public String getSourceISO3Language(){
		return mSourceISO3Language;
	}

	public void setSourceISO3Language(String mSourceISO3Language){
		this.mSourceISO3Language = mSourceISO3Language;
	}

	public String getTargetISO3Language(){
		return mTargetISO3Language;
	}

	public void setTargetISO3Language(String mTargetISO3Language){
		this.mTargetISO3Language = mTargetISO3Language;
	}


	/**
	 * Two entries are equal when they are the same object or share a database type, whatever their
	 * priority, version or state. hashCode returns that type, so equal entries hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (!(o instanceof DictionaryEntry))
				return false;

			DictionaryEntry that = (DictionaryEntry) o;

			if (this.mDBType != that.mDBType)
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return mDBType;
	}
}
