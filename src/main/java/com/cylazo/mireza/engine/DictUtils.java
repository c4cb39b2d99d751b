/*
 * getCodePage sorts a word into a small integer code page by script. The surrogate methods measure
 * how many UTF-16 units a supplementary character spans at a position. ICU_CompareString decodes
 * two UTF-16LE byte buffers and compares them with the ICUCollator singleton under the engine's
 * current database type. All methods are static and keep no state between calls.
 */
package com.cylazo.mireza.engine;

import com.cylazo.mireza.core.lang.CodeBlock;
import com.cylazo.mireza.wrapper.engine.EngineManagerWrapper;

public class DictUtils {
	/**
	 * The first character of a recognized script decides the code page, and characters in no
	 * listed range are skipped. The scan stops early at '[', '(' and a few other marks. A word
	 * starting with a Hangul syllable returns 3 even if Latin letters follow. An empty word gives
	 * 0xff, and a null word throws NullPointerException from the length call.
	 */
	public static int getCodePage(String strWord)
	{
		int nCodePage = 0xff;
		int nWordLen = strWord.length();

		boolean bSpecialChar = false;

		// Zhuyin words use the Chinese code page
		if (isZhuyinCharacter(strWord)) {
			// The Zhuyin check covers the whole string before the loop, so one Zhuyin character
			// decides the result even behind a bracket or after Latin letters.
			nCodePage = 1;
			return nCodePage;
		}

		for (int i = 0; i < nWordLen; i++) {
			char cWchar = strWord.charAt(i);

			// If stopped encountering, return codepage
			if (strWord.charAt(i) == '[' ||	strWord.charAt(i) == '(' ||	strWord.charAt(i) == 0xAD ||
				strWord.charAt(i) == 0xAF || strWord.charAt(i) == 0xB7 ||
				strWord.charAt(i) == 0xA8 || strWord.charAt(i) == 0xB7 ||
				strWord.charAt(i) == 0xB0 || strWord.charAt(i) == 0xB4 ||
				strWord.charAt(i) == 0xB8)
				break;

			// The first range that matches sets the code page and ends the scan. Reordering these
			// tests changes the result for any character claimed by more than one.
			if ((cWchar >= 0xC0 && cWchar <= 0xFF)
					|| (cWchar >= 0x100 && cWchar <= 0x2A7)
					|| (cWchar >= 0x1E00 && cWchar <= 0x1EFF)
					|| cWchar == 0x212B
					|| (cWchar >= 0x1C5F && cWchar <= 0x1C68)
					|| (cWchar >= 0x0160 && cWchar <= 0x0161)
					|| (cWchar >= 0x2013 && cWchar <= 0x2014)
					|| (cWchar >= 0x2018 && cWchar <= 0x201A)
					|| (cWchar >= 0x201C && cWchar <= 0x201E)
					|| (cWchar >= 0x2020 && cWchar <= 0x2022)
					|| cWchar == 0x2026
					|| cWchar == 0x2030
					|| (cWchar >= 0x2039 && cWchar <= 0x203A)
					|| cWchar == 0x20AC
					|| cWchar == 0x2122) {
				nCodePage = 6; // extended Latin
				break;
			}

			if ((cWchar >= 0x1100 && cWchar <= 0x11FF)
					|| (cWchar >= 0x3130 && cWchar <= 0x318F)
					|| (cWchar >= 0xAC00 && cWchar <= 0xD7AF)) {
				nCodePage = 3; // Korean
				break;
			}

			if ((cWchar >= 0x2E80 && cWchar <= 0x2EFF)
					|| (cWchar >= 0x3100 && cWchar <= 0x312F)
					|| (cWchar >= 0x31A0 && cWchar <= 0x31BF)
					|| (cWchar >= 0x3400 && cWchar <= 0x4DBF)
					|| (cWchar >= 0x4E00 && cWchar <= 0x9FAF)
					|| (cWchar >= 0xF900 && cWchar <= 0xFA32)
					|| cWchar == 0xFA84
					|| cWchar == 0xFA85
					|| cWchar == 0xFA93
					|| cWchar == 0xFA94
					|| cWchar == 0xFA96
					|| (cWchar >= 0xFAB1 && cWchar <= 0xFAFF)
					|| (cWchar >= 0xF897 && cWchar <= 0xF8C6)
					|| (cWchar >= 0xF8C8 && cWchar <= 0xF8ED)
					|| (cWchar >= 0xF8F0 && cWchar <= 0xF8F1)
					|| (cWchar >= 0xF8F4 && cWchar <= 0xF8FF)
					|| (cWchar >= 0x1800 && cWchar <= 0x1C56)
					|| (cWchar >= 0xE0D2 && cWchar <= 0xE0D3) // for
																			// macao
																			// string
																			// in
																			// entry
																			// /
																			// meaning
					|| (cWchar == 0xF831) // for macao string in entry /
												// meaning
			) {
				nCodePage = 1; // Chinese
				break;
			}

			if ((cWchar >= 0x3040 && cWchar <= 0x309F)
					|| (cWchar >= 0x30A0 && cWchar <= 0x30FF)) {
				nCodePage = 4; // Japanese
				break;
			}

			if (cWchar >= 0x0400 && cWchar <= 0x04FF) {
				nCodePage = 11; // Russian
				break;
			}

			if (CodeBlock.isGreek(cWchar)) {
				nCodePage = 9;
				break;
			}

			if (CodeBlock.isThai(cWchar)) {
				nCodePage = 12;
				break;
			}

			if (CodeBlock.isArabic(cWchar)) {
				nCodePage = 8;
				break;
			}

			if (CodeBlock.isHindi(cWchar)) {
				nCodePage = 10;
				break;
			}

			// Latin letters decide the English code page
			if ((cWchar >= 'A' && cWchar <= 'Z')
					|| (cWchar >= 'a' && cWchar <= 'z')
					|| (cWchar >= 0xC0 && cWchar <= 0xF6)
					|| (cWchar >= 0xF8 && cWchar <= 0xFF)
					|| isDioSymbolAlphabet(cWchar)) {
				nCodePage = 2; // English
				break;
			} else if (cWchar >= '!' && cWchar <= '~') {
				bSpecialChar = true;
			}
		}

		// When nothing was decided, a word of only such symbols counts as English (2). Otherwise
		// 0xff is returned, for example for an empty word or one starting with '(' and containing
		// no Zhuyin.
		if (nCodePage == 0xff && bSpecialChar == true) {
			nCodePage = 2;
		}
		return nCodePage;
	}

	/**
	 * Returns true at the first character in either range; null and empty strings give false.
	 */
	private static boolean isZhuyinCharacter(String strWord)
	{
		if (strWord != null && 1 <= strWord.length()) {

			char cWchar;

			for (int i = 0; i < strWord.length(); ++i) {
				cWchar = strWord.charAt(i);

				if (('\u3100' <= cWchar && '\u3130' >= cWchar)
						|| ('\u31A0' <= cWchar && '\u31BF' >= cWchar)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	private static boolean isDioSymbolAlphabet(char cWchar) {
		char[] diosymbolArr = {};
		int nSymbolArrLength = diosymbolArr.length;
		for (int i = 0; i < nSymbolArrLength; i++) {
			if (cWchar == diosymbolArr[i])
				return true;
		}
		return false;
	}

	public static void logMessage(String strMessage) {
	}

	/**
	 * get Surrogate count of the character at index when its code point is
	 * 65536 or above.
	 * 
	 * @param strPrefix
	 *            String that we want to know Surrogate count
	 * @param index
	 *            start index
	 * @return Surrogate count
	 */
	public static int getSurrogateCount(String strPrefix, int index) {
		// codePointAt reaches 65536 only when index points at a high surrogate followed by a low
		// one. A lone pair therefore gives 2 (1 high plus 1 low), and any stray low surrogates
		// right after the pair are counted too. At the low half the result is 0. An index outside
		// the string throws from codePointAt.
		int nReturnIndex = 0;

		int nCodePoint = strPrefix.codePointAt(index);

		if (nCodePoint >= 65536) // return Surrogate count
		{
			nReturnIndex += getHighSurrogateCount(strPrefix, index);
			nReturnIndex += getLowSurrogateCount(strPrefix, index + nReturnIndex);
		}

		return nReturnIndex;
	}

	/**
	 * Counts consecutive high surrogates from index, stopping at the first other character or at
	 * the end of the string. index must lie inside the string, or charAt throws.
	 */
	private static int getHighSurrogateCount(String strPrefix, int index) {
		int nIndex = index;
		int nLength = 0;
		while (true) {
			if (Character.isHighSurrogate(strPrefix.charAt(nIndex))) {
				nLength++;
				nIndex++;
			} else {
				break;
			}

			if (strPrefix.length() <= nIndex) {
				break;
			}
		}

		return nLength;
	}

	/**
	 * Same scan as getHighSurrogateCount, but for low surrogates.
	 */
	private static int getLowSurrogateCount(String strPrefix, int index) {
		int nIndex = index;
		int nLength = 0;
		while (true) {
			if (Character.isLowSurrogate(strPrefix.charAt(nIndex))) {
				nLength++;
				nIndex++;
			} else {
				break;
			}

			if (strPrefix.length() <= nIndex) {
				break;
			}
		}

		return nLength;
	}

	/**
	 * The decoder receives copies, not the caller's arrays. A null decode result is compared as
	 * "". out is passed before in, and the collator's result is returned unchanged. A null array
	 * throws NullPointerException at its length.
	 */
	public static int ICU_CompareString(byte[] out, byte[] in) {
		int nRet;
		byte[] outByte = new byte[out.length];
		byte[] inByte = new byte[in.length];

		System.arraycopy(out, 0, outByte, 0, out.length);
		System.arraycopy(in, 0, inByte, 0, in.length);
		String strInStringJNI = StringConvert.convertByteToString(inByte,
				"UTF-16LE", false);
		String strOutStringJNI = StringConvert.convertByteToString(outByte,
				"UTF-16LE", false);

		if (null == strInStringJNI) {
			strInStringJNI = "";
		}

		if (null == strOutStringJNI) {
			strOutStringJNI = "";
		}

		ICUCollator collator = ICUCollator.getInstance();
		nRet = collator.compareTo(EngineManagerWrapper.getInstance()
				.getCurrentDbType(), strOutStringJNI, strInStringJNI);
		return nRet;
	}
}
