/*
 * Holds search results in insertion order as ResultWordListItem objects, each built by the public
 * add method from a head number, a coordinate array and preview JSON, together with a database
 * type that reads -1 until setDbType is called.
 */
package com.cylazo.mireza.core.engine;

import java.util.Vector;

public class ResultWordList {
	private Vector<ResultWordListItem> mResultWordList = null;
	private int mDbType = -1;

	public ResultWordList() {
		mResultWordList = new Vector<ResultWordListItem>();	
	}
	
	public int getSize() {
		return (mResultWordList == null) ? 0 : mResultWordList.size();
	}
	
	public ResultWordListItem getWordItem(int index) {
		// An index at or past the end yields null instead of throwing.
		if( index >= mResultWordList.size() ) { return null; }
		return mResultWordList.get(index);
	}
	
	public void setDbType(int dbType) {
		mDbType = dbType;
	}
	
	public int getDbType() {
		return mDbType;
	}

	public void addWordItem(int headNo, int[] coordList, String preview) {
		ResultWordListItem wordItem = new ResultWordListItem(headNo, coordList, preview);
		addWordItem(wordItem);
	}

	private void addWordItem(ResultWordListItem wordItem) {
		mResultWordList.add(wordItem);
	}
	
	public void clearWordList() {
		if(mResultWordList != null) {
			mResultWordList.clear();
		}
	}
}
