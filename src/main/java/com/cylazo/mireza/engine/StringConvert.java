/*
 * Decodes engine bytes to strings, optionally cutting them at the first NUL, and encodes search
 * words the other way. The overload taking a dictionary type delegates to the one taking a charset
 * name.
 */
package com.cylazo.mireza.engine;

import java.nio.charset.Charset;

/**
 * Text between Java and the engine. Engine 3 text is UTF-16LE for every dictionary type, so the
 * type argument does not change the conversion. Null in gives null out.
 */
public class StringConvert
{
	private static final String ENGINE_CHARSET = "UTF-16LE";

	/**
	 * With bNullTerminated the text ends at the first NUL char, as in the engine's C strings.
	 */
	public static String convertByteToString(byte[] bytes, int nDicType, boolean bNullTerminated)
	{
		return convertByteToString(bytes, ENGINE_CHARSET, bNullTerminated);
	}

	public static String convertByteToString(byte[] bytes, String charsetName, boolean bNullTerminated)
	{
		if (bytes == null)
		{
			return null;
		}

		// Charset.forName throws for an unknown or unsupported name, so callers of this overload
		// must pass a name that exists.
		String str = new String(bytes, Charset.forName(charsetName));
		if (bNullTerminated)
		{
			// The search runs on the decoded chars, not the bytes: in UTF-16LE an ordinary 'A' is
			// the bytes 0x41 0x00, so only a whole NUL char may end the text.
			int end = str.indexOf('\0');
			if (end >= 0)
			{
				str = str.substring(0, end);
			}
		}
		return str;
	}

	/**
	 * The search word as the engine takes it: UTF-16LE bytes, no terminator.
	 */
	public static byte[] makeSearchWord(String word, int nDicType)
	{
		if (word == null)
		{
			return null;
		}
		return word.getBytes(Charset.forName(ENGINE_CHARSET));
	}
}
