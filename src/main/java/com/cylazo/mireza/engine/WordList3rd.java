/*
 * Holds one search result entry: its keyword, a unique id and the dictionary type it came from.
 * The byte constructor decodes the keyword with StringConvert for that dictionary type.
 */
package com.cylazo.mireza.engine;

public class WordList3rd
{
	private String mDCKeyword;

	private int mDCUID;

	private int mDicType;

	public WordList3rd(String keyword, int dcUID, int nDicType)
	{
		mDCKeyword = keyword;
		mDicType = nDicType;

		mDCUID = dcUID;
	}
	
    public WordList3rd(byte[] keyword, int dcUID, int nDicType)
    {
        mDCKeyword = StringConvert.convertByteToString(keyword, nDicType, true);
        mDCUID = dcUID;
        mDicType = nDicType;
    }

	public String getKeyword()
	{
		return mDCKeyword;
	}

	public int getSUID()
	{
		return mDCUID;
	}
	
	public int getDicType()
	{
	    return mDicType;
	}
}
