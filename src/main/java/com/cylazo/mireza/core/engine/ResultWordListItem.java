/*
 * Bundles one result: the head number, served as its unique id, plus a CoordList and a Preview
 * that the constructor builds eagerly from the raw inputs.
 */
package com.cylazo.mireza.core.engine;

public class ResultWordListItem {

	private int mHeadNo;
	private CoordList mCoordList;
	private Preview mPreview;

	public ResultWordListItem(int headNo, int[] coordList, String preview) {
		mHeadNo = headNo;
		mCoordList = new CoordList(coordList);
		mPreview = new Preview(preview);
	}

	public int getUniqueId() {
		return mHeadNo;	
	}

	public CoordList getCoordList() {
		return mCoordList;	
	}

	public Preview getPreview() {
		return mPreview;	
	}
}
