/*
 * Pairs a string with its CollationKey, so keys sort, compare equal and hash by collation order
 * instead of by raw characters. toString returns the original string.
 */
package com.cylazo.mireza.engine;

import java.text.CollationKey;

class StringKey implements Comparable<StringKey>
{
    private String mString;
    private CollationKey mKey;

    public StringKey(String string, CollationKey key)
    {
        mString = string;
        mKey = key;
    }

	@Override
	public int compareTo(StringKey another) {
		return mKey.compareTo(another.mKey);
	}

    public String toString()
    {
        return mString;
    }

    public boolean equals(Object object)
    {
        if (object instanceof StringKey)
        {
            return compareTo((StringKey)object) == 0;
        }
        return false;
    }

    public int hashCode()
    {
        return mKey.hashCode();
    }
}
