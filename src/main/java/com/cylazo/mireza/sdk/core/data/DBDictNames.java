/*
 * Holds a dictionary's full name, short name and vender. The constructor sets them and the getters
 * read them back.
 */
package com.cylazo.mireza.sdk.core.data;

import com.cylazo.mireza.sdk.core.DBInfoManager;

public class DBDictNames {
	private DBInfoManager.VENDER mVender;
	private String mDictFullName;
	private String mDictSimpleName;
	
	public DBDictNames() {}
	
	public DBDictNames(String dictFullName, String dictSimpleName, DBInfoManager.VENDER vender) {
		this.mDictFullName = dictFullName;
		this.mDictSimpleName = dictSimpleName;
		this.mVender = vender;
	}

	public String getDictFullName() {
		return mDictFullName;
	}
	
	public String getDictSimpleName() {
		return mDictSimpleName;
	}
	
	/**
	 * Delegates to the vender's getValue. A vender left null, as after the no-argument
	 * constructor, ends in a NullPointerException here.
	 */
	public String getVenderName() {
		return mVender.getValue();
	}
}
