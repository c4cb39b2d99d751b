/*
 * A fixed-size array of WordList3rd slots filled by position. Every read and write is
 * bounds-checked, so a stray position is dropped on write and reads as null, and getDicTypeByPos
 * builds on getWordList.
 */
package com.cylazo.mireza.engine;

/**
 * The engine's result list: a fixed number of slots, each filled with setAstWordList, and the
 * position of the searched keyword in it (a next page starts one past that position).
 */
public class ResultWordList3rd
{
	private WordList3rd[] mWordList;

	/**
	 * Stored as given and never checked against the slot count.
	 */
	private int mKeywordPos;

	/**
	 * Whether the engine found the searched word itself.
	 */
	private boolean mExactMatch;

	public ResultWordList3rd(int size, int keywordPos, boolean bExactMatch)
	{
		// The slot count is fixed here; getSize reports it even while slots are still empty.
		mWordList = new WordList3rd[size];
		mKeywordPos = keywordPos;
		mExactMatch = bExactMatch;
	}

	public int getSize()
	{
		return mWordList.length;
	}

	public int getKeywordPos()
	{
		return mKeywordPos;
	}

	/**
	 * Positions outside the slots are ignored.
	 */
	public void setAstWordList(byte[] keyword, int suid, int pos, int nDicType)
	{
		if (pos < 0 || pos >= mWordList.length)
		{
			return;
		}
		mWordList[pos] = new WordList3rd(keyword, suid, nDicType);
	}

	/**
	 * Null for a position outside the slots or a slot not filled yet.
	 */
	public WordList3rd getWordList(int pos)
	{
		if (pos < 0 || pos >= mWordList.length)
		{
			return null;
		}
		return mWordList[pos];
	}

	/**
	 * -1 when there is no word at that position.
	 */
	public int getDicTypeByPos(int pos)
	{
		WordList3rd word = getWordList(pos);
		// Example: with 10 slots, position 10 gives null from getWordList and so -1; an unfilled
		// slot 3 also gives -1.
		return (word == null) ? -1 : word.getDicType();
	}
}
