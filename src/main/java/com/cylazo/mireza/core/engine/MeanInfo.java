/*
 * Carries one looked-up word across process boundaries as a Parcelable: its unique id, keyword,
 * meaning HTML, an optional xrid, and the dictionary type, engine version and vendor it came from.
 * writeToParcel and CREATOR handle the same seven fields in the same order. compareMainInfo
 * decides identity from the id, type, xrid and keyword alone.
 */
package com.cylazo.mireza.core.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 단어 정보 클래스 Parcelable을 이용해 프로세스 간 객체 전달 가능
 */
public class MeanInfo implements Parcelable, Cloneable {
	/**
	 * -1 marks each numeric field as unset until a setter or the parcel fills it.
	 */
	private int mUniqueId = -1;
	private String mKeyword = null;
	private String mMeanHtml = null;
	private String mXrid;

	private int mDbType = -1;
	private int mEngineVer = -1;
	private int mContentsVendor = -1;

	/*
	 * @ creator field 실제 객체 생성에 사용 정적 멤버 클래스로 class_name.Creator 형태로 표현 재정의된
	 * createFromParcel으로는 Parcel 형태로 객체를 전달해 생성, newArray는 배열의 객체 생성에 사용
	 */
	public static final Parcelable.Creator<MeanInfo> CREATOR = new Parcelable.Creator<MeanInfo>() {
		     
		@Override
		public MeanInfo createFromParcel(Parcel source) {
			
			// Java evaluates arguments left to right, so the first three reads fill uniqueId,
			// keyword and mean in the order writeToParcel wrote them. Any change to the field
			// order in either method must be mirrored in the other.
			MeanInfo meanInfo = new MeanInfo(source.readInt(), source.readString(), source.readString());
			meanInfo.mXrid = source.readString();
			meanInfo.mDbType = source.readInt();
			meanInfo.mEngineVer = source.readInt();
			meanInfo.mContentsVendor = source.readInt();
			
			return meanInfo;
		}
		     
		@Override
		public MeanInfo[] newArray(int size) {
			return new MeanInfo[size];
		}
	};

	/*
	 * @param uniqueId Engine에서 획득한 Word Unique Id
	 * @param keyword Engine으로 검색한 단어
	 * @param mean Engine에서 획득한 단어의 뜻(의미)
	 */
	
	public MeanInfo(final int uniqueId, final String keyword, final String mean) {
		this.mUniqueId = uniqueId;
		this.mKeyword = keyword;
		this.mMeanHtml = mean;
	}

	public int getUniqueId() {
		return this.mUniqueId;
	}

	public String getKeyword() {
		return this.mKeyword;
	}

	/**
	 * An empty xrid counts the same as no xrid.
	 */
	public boolean hasXrid() {
		return ((this.mXrid != null) && (this.mXrid.length() > 0)) ? true
				: false;
	}

	public void setXrid(final String xrid) {
		this.mXrid = xrid;
	}

	public String getXrid() {
		return this.mXrid;
	}

	public boolean hasMeanHtml() {
		return ((this.mMeanHtml != null) && (this.mMeanHtml.length() > 0)) ? true
				: false;
	}

	public String getMeanHtml() {
		return this.mMeanHtml;
	}

	public void setMeanHtml(final String meanHtml) {
		this.mMeanHtml = meanHtml;
	}

	public void setDbType(final int dbType) {
		this.mDbType = dbType;
	}

	public void setEngineVer(final int engineVer) {
		this.mEngineVer = engineVer;
	}

	public void setContentsVendor(final int vendor) {
		this.mContentsVendor = vendor;
	}

	public int getDbType() {
		return this.mDbType;
	}

	public int getEngineVer() {
		return this.mEngineVer;
	}

	public int getContentsVendor() {
		return this.mContentsVendor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.mUniqueId);
		dest.writeString(this.mKeyword);
		dest.writeString(this.mMeanHtml);

		dest.writeString(this.mXrid);
		dest.writeInt(this.mDbType);
		dest.writeInt(this.mEngineVer);
		dest.writeInt(this.mContentsVendor);
	}

	public boolean compareMainInfo(MeanInfo other) {
		if (other == null) {
			return false;
		}

		if (this.mUniqueId != other.mUniqueId) {
			return false;
		}

		if (this.mDbType != other.mDbType) {
			return false;
		}

		// Two nulls match, a null never matches a non-null, and two strings match when compareTo
		// returns 0; the keyword below follows the same rule. Meaning HTML, engine version and
		// vendor are not compared.
		if (!((this.mXrid == null && other.mXrid == null) || (this.mXrid != null && other.mXrid != null && this.mXrid
				.compareTo(other.mXrid) == 0))) {
			return false;
		}

		if (!((this.mKeyword == null && other.mKeyword == null) || (this.mKeyword != null
				&& other.mKeyword != null && this.mKeyword
					.compareTo(other.mKeyword) == 0))) {
			return false;
		}

		return true;
	}
	
	public MeanInfo getClone() {
		MeanInfo clone = null;
		try {
			// Object.clone copies every field, so the clone shares the same String objects, which
			// are immutable.
			clone = (MeanInfo)clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
}
