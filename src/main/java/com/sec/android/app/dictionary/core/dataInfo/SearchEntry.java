/*
 * A search result row that adds a normalized keyword and a preview to BaseEntry. Two rows are
 * equal when both database type and unique id match, whatever their text.
 */
package com.sec.android.app.dictionary.core.dataInfo;

import com.cylazo.mireza.sdk.SDKWordListItem;

public class SearchEntry extends BaseEntry{
	public String mNormalizeKeyword = null;
	public String mPreview = null;

	public SearchEntry(){

	}

	/**
	 * The normalized keyword starts empty. The item must not be null here, because its preview is
	 * read directly.
	 */
	public SearchEntry(SDKWordListItem wordListItem) {
		super(wordListItem);
		mNormalizeKeyword = "";
		mPreview = wordListItem.getPreview();
	}

	public SearchEntry(String keyword, int uniqueID, int dbType, String normalizeKeyword, String preview) {
		super(keyword, uniqueID, dbType);
		mNormalizeKeyword = normalizeKeyword;
		mPreview = preview;
	}

	/**
	 * Base fields come from BaseEntry's no-argument constructor: an empty keyword, and -1 for both
	 * id and type.
	 */
	public SearchEntry(String normalizeKeyword, String preview){
		mNormalizeKeyword = normalizeKeyword;
		mPreview = preview;
	}

	public void setNormalizeKeyword(String normalizeKeyword) {
		this.mNormalizeKeyword = normalizeKeyword;
	}

	public String getNormalizeKeyword() {
		return mNormalizeKeyword;
	}

	public String getPreview() {
		return mPreview;
	}

	public void setPreview(String preview) {
		mPreview = preview;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SearchEntry)) {
			return false;
		}

		SearchEntry searchEntry = (SearchEntry)object;
		if (searchEntry == null) {
			return false;
		}

		boolean result = false;
		int targetDBType = searchEntry.getDBType();
		int targetUniqueId = searchEntry.getUniqueID();
		int currentDBType = getDBType();
		int currentUniqueId = getUniqueID();

		if(targetDBType == currentDBType){
			if (targetUniqueId == currentUniqueId) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Consistent with equals; for example, database type 2 and unique id 5 give 31*2+5 = 67.
	 */
	@Override
	public int hashCode() {
		return 31 * getDBType() + getUniqueID();
	}
}
