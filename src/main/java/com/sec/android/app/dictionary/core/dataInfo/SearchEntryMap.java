/*
 * Holds search result lists keyed by database type and keeps the order types were added in a
 * separate list, so results can be read by key or by position. Every put writes to both
 * structures, and clear empties both.
 */
package com.sec.android.app.dictionary.core.dataInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchEntryMap {
	private ArrayList<Integer> mDBTypeList = new ArrayList<Integer>();
	private HashMap<Integer, ArrayList<SearchEntry>> mEntryListMap = new HashMap<Integer, ArrayList<SearchEntry>>();

	/**
	 * Types are appended in the HashMap's iteration order. Re-adding an existing type replaces its
	 * list but appends the type to the order list again.
	 */
	public void put(HashMap<Integer, ArrayList<SearchEntry>> map) {
		for (int dbType : map.keySet()) {
			mEntryListMap.put(dbType, map.get(dbType));
			mDBTypeList.add(dbType);
		}
	}

	public void put(Integer dbType, ArrayList<SearchEntry> list) {
		mEntryListMap.put(dbType, list);
		mDBTypeList.add(dbType);
	}

	public ArrayList<SearchEntry> get(int dbType) {
		ArrayList<SearchEntry> list = null;
		if (mDBTypeList.contains(dbType)) {
			list = mEntryListMap.get(dbType);
		}
		return list;
	}

	/**
	 * Returns the internal order list itself, so changes made by the caller alter this map.
	 */
	public ArrayList<Integer> getKeySet() {
		return mDBTypeList;
	}

	/**
	 * Returns null for an index past the end, or when a repeated type has made the order list
	 * longer than the map.
	 */
	public ArrayList<SearchEntry> getListItemByPosition(int index) {
		ArrayList<SearchEntry> list = null;
		if((mEntryListMap != null) && (mDBTypeList != null)
				&& (mEntryListMap.size() == mDBTypeList.size())
				&& (mDBTypeList.size() > index)){
			list = mEntryListMap.get(mDBTypeList.get(index));
		}
		return list;
	}

	/**
	 * Returns -1 for an index at or past the end; a negative index throws.
	 */
	public int getDBType(int index) {
		int selectedDBType = -1;
		if((mDBTypeList != null) && (mDBTypeList.size() > index)){
			selectedDBType = mDBTypeList.get(index);
		}
		return selectedDBType;
	}

	public ArrayList<Integer> getDBTypeList(){
		return mDBTypeList;
	}

	public int size(){
		return mEntryListMap.size();
	}

	public void clear() {
		this.mEntryListMap.clear();
		this.mDBTypeList.clear();
	}

	public boolean isEmpty(){
		return mDBTypeList.isEmpty();
	}
}
