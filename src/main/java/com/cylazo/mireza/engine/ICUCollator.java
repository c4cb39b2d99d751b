/*
 * Keeps one shared collator for one dictionary type at a time. initialize picks a locale from the
 * dictionary's ICU file path, and compareTo rebuilds the collator only when it is asked about a
 * different type.
 */
package com.cylazo.mireza.engine;

import com.cylazo.mireza.core.define.EngineDBInfo;

import java.text.Collator;
import java.util.Locale;

/**
 * Compares words in the order of a dictionary that comes with an ICU order file. Only the
 * Chinese dictionaries have one: pinyin order for simplified Chinese and stroke order for
 * traditional Chinese ("trad" in the file name). Java's collator for that locale does the
 * comparing; other dictionaries are compared in the root locale's order.
 */
public class ICUCollator
{
	private static final String TRAD_ORDER_MARK = "trad";

	private static ICUCollator mInstance = null;

	private int mDicType = -1;
	private Collator mCollator = null;

	public static synchronized ICUCollator getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new ICUCollator();
		}
		return mInstance;
	}

	/**
	 * A null or empty path counts as no ICU order file.
	 */
	public static boolean isUsableICU(int nDicType)
	{
		String icuFile = EngineDBInfo.getICUFilePath(nDicType);
		return icuFile != null && icuFile.length() > 0;
	}

	public void initialize(int nDicType)
	{
		// Without a usable ICU file the root locale is used.
		Locale locale = Locale.ROOT;
		if (isUsableICU(nDicType))
		{
			// Any ICU path containing "trad" selects traditional Chinese; every other usable path
			// selects simplified Chinese.
			locale = EngineDBInfo.getICUFilePath(nDicType).contains(TRAD_ORDER_MARK)
					? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
		}
		mCollator = Collator.getInstance(locale);
		// The stored type lets compareTo skip rebuilding while calls stay on one dictionary.
		mDicType = nDicType;
	}

	/**
	 * Sets the collator up for nDicType first when it was set up for another dictionary.
	 */
	public int compareTo(int nDicType, String source, String target)
	{
		if (mCollator == null || mDicType != nDicType)
		{
			initialize(nDicType);
		}
		return mCollator.compare(source, target);
	}
}
