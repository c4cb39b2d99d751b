package com.cylazo.mireza.core.lang;

/**
 * CharacterInfo
 * Encapsulate definition, information
 */
public class CharacterInfo {

	/**
	 * The fullwidth question mark is accepted as a wildcard beside '*' and '?'.
	 */
	public final static Character WILDCARD_CJ_QUESTION_CODE = 65311; // 65311  0xFF1F FULLWIDTH QUESTION MARK
	/**
	 * Same value as CodeBlock.CB_NONE, so converting it yields CodeBlockLanguage.NONE.
	 */
	public final static int CP_SPECIAL = 255;
	CharacterInfo() {
		// To be default constructor
	}

	/**
	 * isWildcardCharacter(char)
	 * 지정된 문자가 와일드카드 문자인지 알아내기위해 사용된다.
	 *  - "*", "?", "？"  : input search
	 *
	 * @param c (search word)입력문자.
	 * @return 입력된 문자가 검색가능 와일드 카드 문자인지 알아내기 위해 사용한다.
	 */
	public static boolean isWildcardCharacter(char c) {
		boolean retValue = false;
		if ( (c == '*') || (c == '?') || (c == WILDCARD_CJ_QUESTION_CODE) ) {
			retValue = true;
		}
		return retValue;
	}

	/**
	 * hasWildcardCharacter(String)
	 *
	 * @param word (search word)입력문자.
	 * @return input search word wildcard character check
	 */
	public static boolean hasWildcardCharacter(String word) {
		boolean ret = false;
		if (word != null && word.length() != 0) {
			if( word.contains("*") ||
				word.contains("?") ||
				word.contains(WILDCARD_CJ_QUESTION_CODE.toString()))
			{
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * hasLatinCharacter(String)
	 *
	 * @param word (search word)입력문자.
	 * @return hasLatin?
	 */
	public static boolean hasLatinCharacter(String word) {
		boolean ret = false;
		if (word != null && word.length() != 0) {
			char c;
			for (int i = 0; i < word.length(); i++) {
				c = word.charAt(i);
				if (CodeBlock.isLatin(c) == true) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * hasChineseCharacter(String)
	 *
	 * @param word (search word)입력문자.
	 * @return input hanja search word check.
	 */
	public static boolean hasChineseCharacter(String word) {
		boolean ret = false;
		if (word != null && word.length() != 0) {
			char c;
			for (int i = 0; i < word.length(); i++) {
				c = word.charAt(i);
				if (CodeBlock.isChineseCodeBlock(c) == true) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}


	/**
	 * isPureCharacter(String)
	 * 혼합된 문자열에서 단일의 문자만 인지 알아내기위해 사용된다. ( continuous code block )
	 *
	 * @param word (search word)입력문자.
	 * @return 문자가 섞여 있는지 혹은 같은 코드 블럭인지 알아내기 위해 사용한다.
	 */
	public static int isPureCharacter(String word) {
		int nReturn = CodeBlockLanguage.NONE;
		if (word == null || word.length() == 0) {
			return nReturn;
		}
		int nPos = word.indexOf('[');
		String sBuffer;

		// A bracket at index 0 is not cut off; "apple[n]" is checked as "apple".
		if (nPos > 0) {
			sBuffer = word.substring(0, nPos);
		}else {
			sBuffer = word;
		}
		sBuffer = sBuffer.trim();
		int nLength = sBuffer.length();
		if (nLength == 0) {
			return nReturn;
		}
		int nStartCodeBlock = CodeBlock.getCodeBlock(sBuffer.charAt(0));
		int nCodeBlock;

		// The first character's block decides. Later symbols are skipped and ASCII letters may mix
		// with Latin letters, so "café" gives ENGLISH. "1a" gives -1 because '1' starts an
		// ASCII-symbol run.
		for (int i=1; i<nLength; i++) {
			nCodeBlock = CodeBlock.getCodeBlock(sBuffer.charAt(i));

			if( (nCodeBlock == CodeBlock.CB_FULL_WIDTH_SYMBOL) || (nCodeBlock == CodeBlock.CB_ASCII_SYMBOL) ) {
				continue;
			}

			if(nStartCodeBlock != nCodeBlock){
				if((nStartCodeBlock == CodeBlock.CB_ALPHABET && nCodeBlock == CodeBlock.CB_LATIN) ||
				   (nStartCodeBlock == CodeBlock.CB_LATIN && nCodeBlock == CodeBlock.CB_ALPHABET) )
				{
					continue;
				}
				return nReturn;
			}
		}

		nReturn = convertCodeBlockToLaguageInfo(nStartCodeBlock);

		return nReturn;
	}


	/**
	 * getLanguage(String)
	 * 입력된 문자열에서 Language 지정한다.
	 * @param word(input search word)
	 * @return 해당 코드블럭정보
	 */
	public static int getLanguage(String word) {
		int nCodeBlock = CP_SPECIAL;
		int nReturnCodeBlock= CP_SPECIAL;
		String sBuffer = "";
		int nLength = 0;

		// Remove '?', '+' and '*' characters
		sBuffer = word.trim().replaceAll("[?+]", "");
		sBuffer = sBuffer.replaceAll("[*+]", "");

		nLength = sBuffer.length();
		// Symbols are skipped and ASCII letters only remembered; the first character of any other
		// block ends the scan. So "ab한" gives KOREAN, and "aé" gives ENGLISH through the Latin
		// block.
		for (int i = 0; i < nLength; i++) {
			nCodeBlock = CodeBlock.getCodeBlock(sBuffer.charAt(i));

			if ( (nCodeBlock == CodeBlock.CB_FULL_WIDTH_SYMBOL) || (nCodeBlock == CodeBlock.CB_ASCII_SYMBOL) || (nCodeBlock == CP_SPECIAL)) { // skip symbols
				continue;
			}// alphabet: keep looking for another script
			else if (nCodeBlock == CodeBlock.CB_ALPHABET) {
				nReturnCodeBlock = nCodeBlock;
			}else {// first other script decides
				nReturnCodeBlock = nCodeBlock;
				break;
			}
		}
		// With no letter, the last character's block is used: "!!" gives ENGLISH, while "" or "?"
		// leaves CB_NONE and gives NONE.
		if (nReturnCodeBlock == CP_SPECIAL) {
			nReturnCodeBlock = nCodeBlock;
		}
		return convertCodeBlockToLaguageInfo(nReturnCodeBlock);
	}

	/**
	 * convertCodeBlockToLaguageInfo(int nCodeBlock)
	 * int codeblock value ,convert LaguageInfo value
	 * when code block sequence is changed, apdapting, fixing code is needed
	 * @param int nCodeBlock
	 * @return int nReturn LaguageInfo value
	 */
	private static int convertCodeBlockToLaguageInfo(int nCodeBlock) {
		// Latin, ASCII and symbol blocks all map to ENGLISH; unknown values, CB_NONE included, map
		// to NONE.
		int nReturn;

		switch(nCodeBlock) {
		case CodeBlock.CB_CHINESE:
			nReturn = CodeBlockLanguage.CHINESE;
			break;
		case CodeBlock.CB_ALPHABET:
		case CodeBlock.CB_LATIN:
		case CodeBlock.CB_ASCII_SYMBOL:
		case CodeBlock.CB_FULL_WIDTH_SYMBOL:
			nReturn = CodeBlockLanguage.ENGLISH;
			break;
		case CodeBlock.CB_HANGUL:
			nReturn = CodeBlockLanguage.KOREAN;
			break;
		case CodeBlock.CB_JAPANESE:
			nReturn = CodeBlockLanguage.JAPANESE;
			break;
		case CodeBlock.CB_THAI:
			nReturn = CodeBlockLanguage.THAI;
			break;

		case CodeBlock.CB_ARABIC:
			nReturn = CodeBlockLanguage.ARABIC;
			break;
		case CodeBlock.CB_HINDI:
			nReturn = CodeBlockLanguage.HINDI;
			break;
		case CodeBlock.CB_CYRILLIC:
			nReturn = CodeBlockLanguage.RUSSIAN;
			break;
		case CodeBlock.CB_GREEK:
			nReturn = CodeBlockLanguage.GREEK;
			break;

			// etc
		case CodeBlock.CB_NONE:
		default:
			nReturn = CodeBlockLanguage.NONE;
			break;
		}
		return nReturn;
	}

	/**
	 * isConsistOfConsonant(String)
	 * 문자열에 모음과 숫자가 없는지 검사한다.
	 *
	 * @param word (search word)입력문자.
	 * @return consonant character info.
	 */
	private static final String[] VOWEL = {"a", "A", "e", "E", "i", "I", "O", "o", "u", "U", "y", "Y", "@"};

	/**
	 * Vowels are the ASCII letters in VOWEL plus '@', matched case-sensitively; accented vowels
	 * don't count. An empty word returns true; word must not be null.
	 */
	public static boolean isConsistOfConsonant(String word) {
		boolean result = false;
		// consonant = word - (vowel + digit)
		// a word which has a vowel excepts from consonant
		for (int i = 0, length = VOWEL.length; i < length; i++) {
			if (word.contains(VOWEL[i])) return result;
		}

		// a word which has a digit excepts from consonant
		for (int i = 0, length = word.length(); i < length; i++) {
			if (Character.isDigit(word.charAt(i)))
				return result;
		}

		return true;
	}

	/**
	 * checkSpaceInFlashcardName(String)
	 *
	 * @param word (search word)입력문자.
	 * @return 0xA0 and 0x2002..0x200B space characters converted to ' ', trimmed
	 */
	public static String checkSpaceInFlashcardName(String word) {
		if (word == null) return null;

		// String.trim() only strips characters up to U+0020, so no-break space and U+2002..U+200B
		// become ' ' first to be trimmed as well.
		String flashStr = word.replace('\u00A0', ' ');

		for (char c = '\u2002'; c <= '\u200B'; c++)
			flashStr = flashStr.replace(c, ' ');

		return flashStr.trim();
	}

	/**
	 * getCodeBlockLanguageforUnifiedSearch(String)
	 * CodeBlockLanguage for union index
	 *
	 * @param input search word
	 * @return 해당 코드블럭정보 or -1
	 */
	public static int getCodeBlockLanguageforUnifiedSearch(String word) {
		int nRetLanguagInfo = CodeBlockLanguage.NONE;
		if (word == null || word.length() == 0) return nRetLanguagInfo;

		String sBuffer = word.trim().replaceAll("[?+]", "");
		sBuffer = sBuffer.replaceAll("[*+]", "");
		// The fullwidth question mark is removed only here, not in getLanguage().
		sBuffer = sBuffer.replaceAll("[" + WILDCARD_CJ_QUESTION_CODE + "+]", "");

		if(sBuffer.length() == 0) return nRetLanguagInfo;
		if(sBuffer.length() == 1) return getLanguage(""+sBuffer.charAt(0));

		char c;
		int i;
		int nFirstLanguage = nRetLanguagInfo;
		int nNextLanguage;

		// Stops one past the first character whose language is not NONE; a space maps to NONE
		// through getLanguage(), so leading spaces left by wildcard removal are passed over.
		for (i = 0;i < sBuffer.length();i++){ // language of the first recognized character
			if ( nFirstLanguage!= nRetLanguagInfo ) break;

			c = sBuffer.charAt(i);
			nFirstLanguage = getLanguage(""+c);

		}
		for (;i < sBuffer.length();i++){
			c = sBuffer.charAt(i);
			if ( c==' ' ) continue;
			nNextLanguage = getLanguage(""+c);

			// Kana and CJK ideographs may mix in either order and settle on JAPANESE. Any other
			// change returns -1, including a digit or punctuation (ENGLISH) after Hangul.
			if ( nNextLanguage != nFirstLanguage ) {
				if ((	nFirstLanguage == CodeBlockLanguage.JAPANESE						&&
						nNextLanguage == CodeBlockLanguage.CHINESE )					||
						(	nFirstLanguage == CodeBlockLanguage.CHINESE						&&
								nNextLanguage == CodeBlockLanguage.JAPANESE 	)  ) {
					nFirstLanguage = CodeBlockLanguage.JAPANESE;
				}// Japanese mixed with kanji
				else {
					return nRetLanguagInfo; // mixed languages
				}
			}
		}

		return nFirstLanguage;
	}

	/**
	 * getNormalizingWildcardCharacter(String)
	 * Normalizing CHINESE,JAPANESE Wildcard question character(0xFF1F)
	 * @param inputStr
	 * @return valued normalizing string
	 */
	public static String getNormalizingWildcardCharacter(String inputStr) {
		String questionStr = null;
		if (inputStr == null ) 
			return questionStr;

		if (inputStr.contains(WILDCARD_CJ_QUESTION_CODE.toString()))
			questionStr = inputStr.replace(WILDCARD_CJ_QUESTION_CODE, '?');
		else
			questionStr = inputStr;

		return questionStr;
	}
	
	/**
	 * isSupportCodeBlock(String)
	 * check to support code block
	 *
	 * @param word (search word)입력문자.
	 * @return support code block
	 */
	public static boolean isSupportCodeBlock(String word) {
		// Any character with a known block counts, ASCII digits and punctuation included, so "1"
		// returns true; word must not be null.
		boolean ret = false;

		String tempStr = word.trim().replaceAll("[?+]","");
		tempStr = tempStr.replaceAll("[*+]","");

		int codeBlock;
		int size = tempStr.length(); 
		for (int i = 0;i < size; i++) {
			codeBlock = CodeBlock.getRealCodeBlock(tempStr.charAt(i));
			if ( codeBlock != CodeBlock.CB_NONE ) {
				ret = true;
				break;
			}
		}

		return ret;
	}
}
