package com.cylazo.mireza.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable list entry built by MireZaSDK from engine search results.
 */
public class SDKWordListItem implements Parcelable{

	/** Current DB Id */
	private int mDBType = -1; 
	/** Keyword */
	private String mKeyword = null; 
	/** Unique ID */	
	private int mUniqueId = -1; 
	/**
	 * Equivalent text from the entry's preview.
	 */
	private String mPreview = null; 
	
	public SDKWordListItem(int dbType, String keyword, int uniqueId, String preview) {
		mDBType = dbType;
		mKeyword = keyword;
		mUniqueId = uniqueId;
		mPreview = preview;
	}
	
	/**
	 * No file descriptors are written, so the flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order int, String, int, String must match readFromParcel exactly, or the fields shift.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDBType);
		dest.writeString(mKeyword);
		dest.writeInt(mUniqueId);
		dest.writeString(mPreview);
	}

	public void readFromParcel(Parcel in) {
		mDBType = in.readInt();
		mKeyword = in.readString();
		mUniqueId = in.readInt();
		mPreview = in.readString();
	}

	/**
	 * It gets the Current DB Id.<br>
	 * @return int Current DB Id. 
	 */
	public int getDBType() {
		return mDBType;
	}
	
	/**
	 * It gets the Keyword.<br>
	 * @return String Current Keyword. 
	 */
	public String getKeyword() {
		return mKeyword;
	}
	
	/**
	 * It gets the Unique ID.<br>
	 * @return int Current Unique ID.
	 */
	public int getUniqueId() {
		return mUniqueId;
	}

	/**
	 * It gets the Preview data.<br>
	 * @return String Current Preview data.
	 */
	public String getPreview() {
		return mPreview;
	}
	
	private SDKWordListItem(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Required by Parcelable so the system can rebuild items and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<SDKWordListItem> CREATOR = new Parcelable.Creator<SDKWordListItem>() {
		public SDKWordListItem[] newArray(int size) {
			return new SDKWordListItem[size];
		}

		public SDKWordListItem createFromParcel(Parcel source) {
			return new SDKWordListItem(source);
		}
	};
}
