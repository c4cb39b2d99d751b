/*
 * Identity of one dictionary word (keyword, unique id and database type), filled from an SDK list
 * item or given directly; -1 marks an unset id or type.
 */
package com.sec.android.app.dictionary.core.dataInfo;

import com.cylazo.mireza.sdk.SDKWordListItem;

public class BaseEntry {
	String mKeyword = null;
	int mUniqueID = -1;
	int mDBType = -1;

	public BaseEntry(){
		mKeyword = "";
		mUniqueID = -1;
		mDBType = -1;
	}

	/**
	 * A null item leaves the keyword null and both numbers at -1, unlike the no-argument
	 * constructor, which sets an empty keyword.
	 */
	public BaseEntry(SDKWordListItem wordListItem) {
		if (wordListItem != null) {
			mKeyword = wordListItem.getKeyword();
			mUniqueID = wordListItem.getUniqueId();
			mDBType = wordListItem.getDBType();
		}
	}

	public BaseEntry(String keyword, int uniqueID, int dbType) {
		mKeyword = keyword;
		mUniqueID = uniqueID;
		mDBType = dbType;
	}

	public String getKeyword() {
		return mKeyword;
	}

	public int getUniqueID() {
		return mUniqueID;
	}

	public int getDBType() {
		return mDBType;
	}

}
