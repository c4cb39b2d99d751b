package com.cylazo.mireza.core.lang;

import java.lang.Character.UnicodeBlock;

/**
 * CodeBlock.java
 * Code Block을 정의한다.
 */
public class CodeBlock {

    /**
     * Only getRealCodeBlock() returns CB_NONE; its value equals CharacterInfo.CP_SPECIAL.
     */
    public static final int CB_NONE = 255; 
    // Code Block 은 0 ~ 255 사이 index 사용
    public static final int CB_CHINESE = 1;
    public static final int CB_ALPHABET = 2;
    public static final int CB_HANGUL = 3;
    public static final int CB_JAPANESE = 4;
    public static final int CB_ASCII_SYMBOL = 5;
    public static final int CB_LATIN = 6;
    public static final int CB_FULL_WIDTH_SYMBOL = 7;
    public static final int CB_ARABIC = 8;
    public static final int CB_GREEK = 9;
    public static final int CB_HINDI = 10;
    public static final int CB_CYRILLIC = 11;
    public static final int CB_THAI = 12;

    /**
     * getCodeBlock(char) 문자의 Code Block 값을 구해 반환한다. 만약 지정된 Code Block 에 해당하지 않는 문자이면
     * 알파벳Block 을 적용한다.
     */
    public static int getCodeBlock(char cCheck) {
        // Never returns CB_NONE: characters outside every checked block, such as fullwidth letters
        // and digits, come back as CB_ALPHABET.
        int nCodeBlockValue = getRealCodeBlock(cCheck);

        if (nCodeBlockValue == CB_NONE) {
            nCodeBlockValue = CB_ALPHABET;
        }
        return nCodeBlockValue;
    }

    /**
     * Checks run in this order and the first match wins; ASCII digits land in CB_ASCII_SYMBOL.
     */
    public static int getRealCodeBlock(char cCheck) {
        if (isAlpabetCodeBlock(cCheck)){
            return CB_ALPHABET;
        } else if (isLatin(cCheck)){
            return CB_LATIN;
        } else if (isSpecialCodeBlock(cCheck)){
            return CB_ASCII_SYMBOL;
        } else if (isFullWidthSymbol(cCheck)) {
            return CB_FULL_WIDTH_SYMBOL;
        } else if (isHangulCodeBlock(cCheck)) {
            return CB_HANGUL;
        } else if( isChineseCodeBlock(cCheck)){
            return CB_CHINESE;
        } else if(isJapan(cCheck)) {
            return CB_JAPANESE;
        }else if (isArabic(cCheck)) {
            return CB_ARABIC;
        }else if (isCyrillic(cCheck)) {
            return CB_CYRILLIC;
        }else if (isGreek(cCheck)) {
            return CB_GREEK;
        }else if (isHindi(cCheck)) {
            return CB_HINDI;
        }else if (isThai(cCheck)) {
            return CB_THAI;
        }

        return CB_NONE;
    }

    /**
     * isChineseCodeBlock(char) 문자가 중국어 Code Block 에 해당 하는지 검사한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 중국어 블럭일 경우 true
     */
    public static boolean isChineseCodeBlock(char cCheck) {
        return isChinese(cCheck);
    }

    /**
     * isAlpabetCodeBlock(char) 문자가 일반적으로 쓰는 알파벳 문자 영역에 해당하는지 검사한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 알파벳일 경우 true
     */
    public static boolean isAlpabetCodeBlock(char cCheck) {
        // ASCII letters only; accented letters belong to isLatin().
        return (cCheck >= 'a' && cCheck <= 'z') || (cCheck >= 'A' && cCheck <= 'Z');
    }

    /**
     * 
     * isSpecialCodeBlock(char) 문자가 특수 문자인지에 대해 판단한다.
     *
     * @param cCheck
     *            입력 문자
     * @return 특수 문자일 경우 true.
     */
    public static boolean isSpecialCodeBlock(char cCheck) {
        // Every printable ASCII character that is not a letter, digits included, plus space.
        if( (cCheck >= '!' && cCheck <= '@') || (cCheck >= '[' && cCheck <= '`') || (cCheck >= '{' && cCheck <= '~') || (cCheck == ' ') ) {
            return true;
        }
        return false;
    }

    /**
     * isFullWidthSymbol(char) 문자가 Full width symbol인지 판단한다.
     *
     * @param cCheck
     *            입력 문자
     * @return Full width symbol이면 true.
     */
    public static boolean isFullWidthSymbol(char cCheck) {
        // Fullwidth forms U+FF01..U+FF60 minus the fullwidth digits and letters; U+FF1F, the
        // fullwidth question mark, counts as a symbol.
        if( (cCheck >= '！' && cCheck <= '／') || 
                (cCheck >= '：' && cCheck <= '＠') || 
                (cCheck >= '［' && cCheck <= '｀') || 
                (cCheck >= '｛' && cCheck <= '｠') ) 
        {
            return true;
        }
        return false;
    }

    /**
     * isHangulCodeBlock(char) 문자가 한글 영역에 해당하는지 판단한다.
     * 
     * @param cCheck
     *            입력 문자.
     * @return 한글 문자라면 true.
     */
    public static boolean isHangulCodeBlock(char cCheck) {
        // Syllables U+AC00..U+D7AF, compatibility jamo and jamo, plus the extended ranges below.
        return (isHangulSyllable(cCheck)
                || isHangulCompJamo(cCheck)
                || isHangulJamo(cCheck)
                || isCJKIdeoGraphsExtensionDKorean(cCheck)
                // Hangul Jamo Extended-A, Extended-B
                || (0xA960 <= cCheck && 0xA97C >= cCheck)
                || (0xD7B0 <= cCheck && 0xD7FB >= cCheck)
                );
    }

    /**
     * isChinese(char) 문자가 중국어/대만어에 해당하는지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 중국어/대만어에 해당하는 문자이면 true.
     */
    private static boolean isChinese(char cCheck)
    {
        // Bopomofo is counted as Chinese.
        return (isChineseWithoutBofomofo(cCheck) || isMofomofo(cCheck));
    }

    /**
     * isChineseWithoutBofomofo(char) 문자가 한자만 해당하는 것인지 판단한다.
     *
     * @param c
     *            입력 문자.
     * @return 중국어/대만어에 해당하는 문자이면 true.
     */
    public static boolean isChineseWithoutBofomofo(char c) {
        UnicodeBlock block = Character.UnicodeBlock.of(c);

        return (Character.UnicodeBlock.CJK_COMPATIBILITY.equals(block) || 
                Character.UnicodeBlock.KANGXI_RADICALS.equals(block) || 
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS.equals(block)		|| 
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block)	|| 
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT.equals(block) || 
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT.equals(block)		|| 
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)			|| 
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block) || // CJK Ideographs Extension A
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B.equals(block) || // CJK Ideographs Extension B
                (173824 <= c && 177972 >= c) || // CJK Ideographs Extension C
                isCJKIdeoGraphsExtensionDHanja( c ) // CJK Ideographs Extension D
                );
    }

    // CJK Ideographs Extension D
    private static boolean isCJKIdeoGraphsExtensionDHanja(char c){
        return (177992 == c ||
                177995 == c ||
                177998 == c ||
                177999 == c ||
                178003 == c || (178008 >= c && 178012 <= c) ||
                178014 == c || (178021 >= c && 178030 <= c) ||
                (178036 >= c && 178037 <= c) || 178039 == c ||
                (178042 >= c && 178046 <= c) || 178050 == c ||
                178053 == c || 178059 == c || 178068 == c ||
                178071 == c || (178074 >= c && 178075 <= c) ||
                178077 == c || (178080 >= c && 178083 <= c) ||
                (178085 >= c && 178089 <= c) || (178092 >= c && 178093 <= c) ||
                178099 == c || 178103 == c || (178107 >= c && 178109 <= c) ||
                (178114 >= c && 178119 <= c) || (178121 >= c && 178122 <= c) ||
                178129 == c || 178133 == c || 178135 == c ||
                (178142 >= c && 178151 <= c) || (178155 >= c && 178158 <= c) ||
                (178162 >= c && 178178 <= c) || (178180 >= c && 178184 <= c) ||
                (178186 >= c && 178194 <= c) || (178198 >= c && 178199 <= c) ||
                (178201 >= c && 178204 <= c)
                );
    }
    
    private static boolean isCJKIdeoGraphsExtensionDKorean(char c){
        return ( 177984 <= c && 178205 >= c) 
                && !isCJKIdeoGraphsExtensionDHanja(c);
    }

    /**
     * isMofomofo(char) 문자가 대만어 발음기호에 해당하는지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 대만어 발음기호에 해당하는 문자이면 true.
     */
    private static boolean isMofomofo( char cCheck )
    {
        UnicodeBlock block = Character.UnicodeBlock.of( cCheck );

        return (Character.UnicodeBlock.BOPOMOFO.equals(block) || Character.UnicodeBlock.BOPOMOFO_EXTENDED.equals(block));
    }

    /**
     * isHangulJamo(char) 한글 자모에 해당하는 문자인지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 한글 자모에 해당하는 문자면 true.
     */
    private static boolean isHangulJamo( char cCheck )
    {
        // The whole Hangul Jamo block, U+1100 to U+11FF.
        return (cCheck >= '\u1100') && (cCheck <= '\u11ff');
    }

    /**
     * isHangulCompJamo(char) 한글 호환용 자모 영역에 해당하는지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 호환용 자모 영역에 해당하면 true.
     */
    private static boolean isHangulCompJamo( char cCheck )
    {
        return (cCheck >= '\u3130') && (cCheck <= '\u318f');
    }

    /**
     * isHangulSyllable(char) 완성형 한글 영역인지 판단한다.
     *
     * @param cCheck
     *            입력 문자
     * @return 완성형 한글 영역에 해당하면 true
     */
    private static boolean isHangulSyllable( char cCheck )
    {
        return (cCheck >= '\uAC00') && (cCheck <= '\uD7AF');
    }

    /**
     * isLatin(char)
     * 문자가 라틴/유럽어 영역인지 판단한다.
     * @param c 입력 문자.
     * @return 라틴/유럽어 영역에 해당하면 true.
     */
    public static boolean isLatin(char c) {

        UnicodeBlock block = Character.UnicodeBlock.of(c);

        // Latin-1 letters U+00C0..U+00FF except U+00D7 and U+00F7, plus the Latin Extended blocks
        // and ranges; plain ASCII letters are not included.
        boolean bresult = (
                ((Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL.equals(block) || '\u00C0' <= c && c <= '\u00D6') || 	// C0 À..D6 Ö
                ('\u00D8' <= c && c <= '\u00F6') || ('\u00F8' <= c && c <= '\u00FF') ||
                Character.UnicodeBlock.LATIN_EXTENDED_A.equals(block) ||		// 0100..017F; Latin Extended-A
                Character.UnicodeBlock.LATIN_EXTENDED_B.equals(block) ||		// 0180..024F; Latin Extended-B
                (0x2C60 <= c && 0x2C7F >= c) || // Latin Extended-C
                (0xA720 <= c && 0xA78E >= c) ||	// Latin Extended-D
                (0xA790 <= c && 0xA793 >= c) ||
                (0xA7A0 <= c && 0xA7AA >= c) ||
                (0xA7F8 <= c && 0xA7FF >= c)
                ) == true    	);

        return bresult;
    }

    /**
     * isExtendLatin(char)
     * 문자가 유니코드상에 Latin 중에 Basic Latin/IPA/ Phonetic까지 포함하는 범위를 말한다.
     * @param c 입력 문자.
     * @return 해당 영역에 해당하면 true.
     */
    public static boolean isExtendLatin(char c) {
        UnicodeBlock block = Character.UnicodeBlock.of(c);

        // Superset of isLatin() that also takes all of Basic Latin, so ASCII digits and
        // punctuation count too.
        return ( isLatin(c) == true                             ||
                Character.UnicodeBlock.BASIC_LATIN.equals(block)			||	// 0000..007F; Basic Latin
                Character.UnicodeBlock.IPA_EXTENSIONS.equals(block)			||	// 0250..02AF; IPA Extensions
                Character.UnicodeBlock.PHONETIC_EXTENSIONS.equals(block)	||  // Phonetic Extensions
                ('\u1D80' <= c && '\u1DBF' >= c) ||
                ('\u2C60' <= c && '\u2C7F' >= c) ||
                ('\uA720' <= c && '\uA78E' >= c) ||	// Latin Extended-D
                ('\uA790' <= c && '\uA793' >= c) ||
                ('\uA7A0' <= c && '\uA7AA' >= c) ||
                ('\uA7F8' <= c && '\uA7FF' >= c)
                ) == true;
    }



    /**
     *
     * isJapan(char) 문자가 일본어 영역인지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 일본어 영역에 해당하면 true.
     */
    public static boolean isJapan(char cCheck)
    {
        return (isHiragana(cCheck) || isKatakana(cCheck));
    }

    /**
     * isHiragana(char) 히라가나 문자인지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 히라가나 문자라면 true.
     */
    public static boolean isHiragana(char cCheck)
    {
        UnicodeBlock block = Character.UnicodeBlock.of( cCheck );

        return Character.UnicodeBlock.HIRAGANA.equals(block);
    }

    /**
     * isKatakana(char) 가타가나 문자인지 판단한다.
     *
     * @param cCheck
     *            입력 문자.
     * @return 가타가나 문자라면 true.
     */
    public static boolean isKatakana(char cCheck)
    {
        UnicodeBlock block = Character.UnicodeBlock.of( cCheck );

        // Also includes halfwidth katakana U+FF65..U+FF9F.
        return (Character.UnicodeBlock.KATAKANA.equals(block) ||
                Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS.equals(block) || ( 110592 <= cCheck && 110593 >= cCheck ) ||
                (cCheck >= '\uFF65' && cCheck <= 'ﾟ')
                );
    }

    /**
     * isNumber(char)
     *
     * @param c 입력 문자.
     * @return 숫자문자라면 true.
     */
    public static boolean isNumber(char c){
        // ASCII '0'..'9' only; fullwidth digits return false.
        if( c < 0x0030 || c > 0x0039 ){
            return false;
        }else{
            return true;
        }
    }

    /**
     * isThai(char)
     *
     * @param c 입력 문자.
     * @return 태국어에 해당하는 문자이면 true.
     */
    public static boolean isThai(char c) {
        if (Character.UnicodeBlock.THAI.equals(UnicodeBlock.of(c))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isCyrillic(char) 입력한 문자가  Cyrillic 영역에 해당하는 문자인지 검사한다.
     *
     * @param cCheck 입력 문자.
     * @return 해당하는 문자라면 true.
     */
    public static boolean isCyrillic(char cCheck) {
        UnicodeBlock block = Character.UnicodeBlock.of(cCheck);
        // Adds ranges U+2DE0..U+2DFF and U+A640..U+A697 beside the Cyrillic blocks.
        return (Character.UnicodeBlock.CYRILLIC.equals(block) || 
                Character.UnicodeBlock.CYRILLIC_SUPPLEMENTARY.equals(block) || 
                ('\u2DE0' <= cCheck && '\u2DFF' >= cCheck) ||
                ('\uA640' <= cCheck && '\uA697' >= cCheck)
                );
    }

    /**
     * isGreek(char) 입력한 문자가 그리스어 영역에 해당하는 문자인지 검사한다.
     *
     * @param cCheck 입력 문자.
     * @return 해당하는 문자라면 true.
     */
    public static boolean isGreek(char cCheck) {
        UnicodeBlock block = Character.UnicodeBlock.of(cCheck);
        return (Character.UnicodeBlock.GREEK.equals(block) || 
                Character.UnicodeBlock.GREEK_EXTENDED.equals(block) || 
                ( 119296 <= cCheck && 119365 >= cCheck) ||
                ( 65856 <= cCheck && 65930 >= cCheck)
                );
    }

    /**
     * isHindi(char) 입력한 문자가 힌디어 영역에 해당하는 문자인지 검사한다.
     *
     * @param cCheck 입력 문자.
     * @return 해당하는 문자라면 true.
     */
    public static boolean isHindi(char cCheck) {
        UnicodeBlock block = Character.UnicodeBlock.of(cCheck);
        return (Character.UnicodeBlock.DEVANAGARI.equals(block));
    }

    /**
     * isArabic(char) 입력한 문자가 아랍어 영역에 해당하는 문자인지 검사한다..
     *
     * @param cCheck 입력 문자.
     * @return 해당하는 문자라면 true.
     */
    public static boolean isArabic(char cCheck) {
        UnicodeBlock block = Character.UnicodeBlock.of(cCheck);

        // U+0750..U+077F is added beside the Arabic and presentation-form blocks.
        return (Character.UnicodeBlock.ARABIC.equals(block) || Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A.equals(block) || Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B.equals(block) || ('\u0750' <= cCheck && '\u077F' >= cCheck));
    }

}
