/*
 * Keeps the engine's coordinate array for one result row, as given.
 */
package com.cylazo.mireza.core.engine;

/**
 * The coordinates the engine gives for one result row.
 */
public class CoordList {
	private int[] mCoordList;

	public CoordList(int[] coordList) {
		mCoordList = coordList;
	}
}
