package com.sec.android.app.dictionary.module;

import com.cylazo.mireza.core.lang.CodeBlock;
import com.cylazo.mireza.sdk.MireZaSDK;
import com.sec.android.app.dictionary.CommonUtils.StringUtil;

import java.util.Comparator;
import java.util.HashMap;

public class PreSearchString extends DictString {

    /**
     * Maps a single UTF-16 unit to the lowercase ASCII letter or digit it folds to for matching.
     * Chars with no entry are left unchanged.
     */
    private static final HashMap<Character, Character> CHAR_NORMALIZE_MAP = new HashMap<Character, Character>() {
        {
            this.put((char)0x00B9, '1');  // SUPERSCRIPT ONE
            this.put((char)0x00B2, '2');  // SUPERSCRIPT TWO
            this.put((char)0x00B3, '3');  // SUPERSCRIPT THREE
            // a
            this.put((char)0x0061, 'a');  //  61; LATIN SMALL LETTER A
            this.put((char)0x00E1, 'a');  //  E1; LATIN SMALL LETTER A WITH ACUTE
            this.put((char)0x00C1, 'a');  //  C1; LATIN CAPITAL LETTER A WITH ACUTE
            this.put((char)0x00E0, 'a');  //  E0; LATIN SMALL LETTER A WITH GRAVE
            this.put((char)0x00C0, 'a');  //  C0; LATIN CAPITAL LETTER A WITH GRAVE
            this.put((char)0x00E2, 'a');  //  E2; LATIN SMALL LETTER A WITH CIRCUMFLEX
            this.put((char)0x00C2, 'a');  //  C2; LATIN CAPITAL LETTER A WITH CIRCUMFLEX
            this.put((char)0x00E4, 'a');  //  E4; LATIN SMALL LETTER A WITH DIAERESIS
            this.put((char)0x00C4, 'a');  //  C4; LATIN CAPITAL LETTER A WITH DIAERESIS
            this.put((char)0x00E3, 'a');  //  E3; LATIN SMALL LETTER A WITH TILDE
            this.put((char)0x00C3, 'a');  //  C3; LATIN CAPITAL LETTER A WITH TILDE
            this.put((char)0x00E5, 'a');  //  E5; LATIN SMALL LETTER A WITH RING ABOVE
            this.put((char)0x00C5, 'a');  //  C5; LATIN CAPITAL LETTER A WITH RING ABOVE
            this.put((char)0x1EAD, 'a');  // 1EAD; LATIN SMALL LETTER A WITH CIRCUMFLEX AND DOT BELOW
            this.put((char)0x1EAC, 'a');  // 1EAC; LATIN CAPITAL LETTER A WITH CIRCUMFLEX AND DOT BELOW
            this.put((char)0x1EAF, 'a');  // 1EAF; LATIN SMALL LETTER A WITH BREVE AND ACUTE
            this.put((char)0x1EAE, 'a');  // 1EAE; LATIN CAPITAL LETTER A WITH BREVE AND ACUTE
            this.put((char)0x1EA3, 'a');  // 1EA3; LATIN SMALL LETTER A WITH HOOK ABOVE
            this.put((char)0x1EA2, 'a');  // 1EA2; LATIN CAPITAL LETTER A WITH HOOK ABOVE
            this.put((char)0x1EA1, 'a');  // 1EA1; LATIN SMALL LETTER A WITH DOT BELOW
            this.put((char)0x1EA0, 'a');  // 1EA0; LATIN CAPITAL LETTER A WITH DOT BELOW
            this.put((char)0x0101, 'a');  //  101; LATIN SMALL LETTER A WITH MACRON
            this.put((char)0x0100, 'a');  //  100; LATIN CAPITAL LETTER A WITH MACRON
            this.put((char)0x00AA, 'a');  //  AA; FEMININE ORDINAL INDICATOR

            // c
            this.put((char)0x00E7, 'c');  //  E7; LATIN SMALL LETTER C WITH CEDILLA
            this.put((char)0x00C7, 'c');  //  C7; LATIN CAPITAL LETTER C WITH CEDILLA
            this.put((char)0x0107, 'c');  //  107; LATIN SMALL LETTER C WITH ACUTE
            this.put((char)0x0106, 'c');  //  106; LATIN CAPITAL LETTER C WITH ACUTE
            this.put((char)0xA307, 'c');  // A307

            // d
            this.put((char)0x0064, 'd');  //  64; LATIN SMALL LETTER D
            this.put((char)0x0110, 'd');  //  110; LATIN CAPITAL LETTER D WITH STROKE
            this.put((char)0x0111, 'd');  //  111; LATIN SMALL LETTER D WITH STROKE

            // e
            this.put((char)0x00E9, 'e');  //  E9; LATIN SMALL LETTER E WITH ACUTE
            this.put((char)0x00C9, 'e');  //  C9; LATIN CAPITAL LETTER E WITH ACUTE
            this.put((char)0x00E8, 'e');  //  E8; LATIN SMALL LETTER E WITH GRAVE
            this.put((char)0x00C8, 'e');  //  C8; LATIN CAPITAL LETTER E WITH GRAVE
            this.put((char)0x00EA, 'e');  //  EA; LATIN SMALL LETTER E WITH CIRCUMFLEX
            this.put((char)0x00CA, 'e');  //  CA; LATIN CAPITAL LETTER E WITH CIRCUMFLEX
            this.put((char)0x00EB, 'e');  //  EB; LATIN SMALL LETTER E WITH DIAERESIS
            this.put((char)0x00CB, 'e');  //  CB; LATIN CAPITAL LETTER E WITH DIAERESIS
            this.put((char)0x1EC3, 'e');  // 1EC3; LATIN SMALL LETTER E WITH CIRCUMFLEX AND HOOK ABOVE
            this.put((char)0x1EC2, 'e');  // 1EC2; LATIN CAPITAL LETTER E WITH CIRCUMFLEX AND HOOK ABOVE
            this.put((char)0x0113, 'e');  //  113; LATIN SMALL LETTER E WITH MACRON
            this.put((char)0x0112, 'e');  //  112; LATIN CAPITAL LETTER E WITH MACRON
            this.put((char)0x1EB9, 'e');  // 1EB9; LATIN SMALL LETTER E WITH DOT BELOW
            this.put((char)0x1EB8, 'e');  // 1EB8; LATIN CAPITAL LETTER E WITH DOT BELOW

            // g
            this.put((char)0x011C, 'g');  //  11C; LATIN CAPITAL LETTER G WITH CIRCUMFLEX
            this.put((char)0x011D, 'g');  //  11D; LATIN SMALL LETTER G WITH CIRCUMFLEX
            this.put((char)0x011E, 'g');  //  11E; LATIN CAPITAL LETTER G WITH BREVE
            this.put((char)0x011F, 'g');  //  11F; LATIN SMALL LETTER G WITH BREVE
            this.put((char)0x0120, 'g');  //  120; LATIN CAPITAL LETTER G WITH DOT ABOVE
            this.put((char)0x0121, 'g');  //  121; LATIN SMALL LETTER G WITH DOT ABOVE
            this.put((char)0x0122, 'g');  //  122; LATIN CAPITAL LETTER G WITH CEDILLA
            this.put((char)0x0123, 'g');  //  123; LATIN SMALL LETTER G WITH CEDILLA

            // i
            this.put((char)0x00ED, 'i');  //  ED; LATIN SMALL LETTER I WITH ACUTE
            this.put((char)0x00CD, 'i');  //  CD; LATIN CAPITAL LETTER I WITH ACUTE
            this.put((char)0x00EC, 'i');  //  EC; LATIN SMALL LETTER I WITH GRAVE
            this.put((char)0x00CC, 'i');  //  CC; LATIN CAPITAL LETTER I WITH GRAVE
            this.put((char)0x00EE, 'i');  //  EE; LATIN SMALL LETTER I WITH CIRCUMFLEX
            this.put((char)0x00CE, 'i');  //  CE; LATIN CAPITAL LETTER I WITH CIRCUMFLEX
            this.put((char)0x00EF, 'i');  //  EF; LATIN SMALL LETTER I WITH DIAERESIS
            this.put((char)0x00CF, 'i');  //  CF; LATIN CAPITAL LETTER I WITH DIAERESIS
            this.put((char)0x012B, 'i');  //  12B; LATIN SMALL LETTER I WITH MACRON
            this.put((char)0x012A, 'i');  //  12A; LATIN CAPITAL LETTER I WITH MACRON
            this.put((char)0x0131, 'i');  //  131; LATIN SMALL LETTER DOTLESS I
            this.put((char)0x1ECA, 'i');  // 1ECA; LATIN CAPITAL LETTER I WITH DOT BELOW
            this.put((char)0x1ECB, 'i');  // 1ECB; LATIN SMALL LETTER I WITH DOT BELOW

            // n
            this.put((char)0x00F1, 'n');  //  F1; LATIN SMALL LETTER N WITH TILDE
            this.put((char)0x00D1, 'n');  //  D1; LATIN CAPITAL LETTER N WITH TILDE

            // o
            this.put((char)0x00F3, 'o');  //  F3; LATIN SMALL LETTER O WITH ACUTE
            this.put((char)0x00D3, 'o');  //  D3; LATIN CAPITAL LETTER O WITH ACUTE
            this.put((char)0x00F2, 'o');  //  F2; LATIN SMALL LETTER O WITH GRAVE
            this.put((char)0x00D2, 'o');  //  D2; LATIN CAPITAL LETTER O WITH GRAVE
            this.put((char)0x00F4, 'o');  //  F4; LATIN SMALL LETTER O WITH CIRCUMFLEX
            this.put((char)0x00D4, 'o');  //  D4; LATIN CAPITAL LETTER O WITH CIRCUMFLEX
            this.put((char)0x00F6, 'o');  //  F6; LATIN SMALL LETTER O WITH DIAERESIS
            this.put((char)0x00D6, 'o');  //  D6; LATIN CAPITAL LETTER O WITH DIAERESIS
            this.put((char)0x00F5, 'o');  //  F5; LATIN SMALL LETTER O WITH TILDE
            this.put((char)0x00D5, 'o');  //  D5; LATIN CAPITAL LETTER O WITH TILDE
            this.put((char)0x1ED1, 'o');  // 1ED1; LATIN SMALL LETTER O WITH CIRCUMFLEX AND ACUTE
            this.put((char)0x1ED0, 'o');  // 1ED0; LATIN CAPITAL LETTER O WITH CIRCUMFLEX AND ACUTE
            this.put((char)0x1EDB, 'o');  // 1EDB; LATIN SMALL LETTER O WITH HORN AND ACUTE
            this.put((char)0x1EDA, 'o');  // 1EDA; LATIN CAPITAL LETTER O WITH HORN AND ACUTE
            this.put((char)0x00BA, 'o');  //  BA; MASCULINE ORDINAL INDICATOR

            // s
            this.put((char)0x00A7, 's');  //  A7; SECTION SIGN
            this.put((char)0x015A, 's');  //  15A; LATIN CAPITAL LETTER S WITH ACUTE
            this.put((char)0x015B, 's');  //  15B; LATIN SMALL LETTER S WITH ACUTE
            this.put((char)0x1E60, 's');  // 1E60; LATIN CAPITAL LETTER S WITH DOT ABOVE
            this.put((char)0x1E61, 's');  // 1E61; LATIN SMALL LETTER S WITH DOT ABOVE
            this.put((char)0x1E62, 's');  // 1E62; LATIN CAPITAL LETTER S WITH DOT BELOW
            this.put((char)0x1E63, 's');  // 1E63; LATIN SMALL LETTER S WITH DOT BELOW
            this.put((char)0x1E64, 's');  // 1E64; LATIN CAPITAL LETTER S WITH ACUTE AND DOT ABOVE
            this.put((char)0x1E65, 's');  // 1E65; LATIN SMALL LETTER S WITH ACUTE AND DOT ABOVE
            this.put((char)0x1E66, 's');  // 1E66; LATIN CAPITAL LETTER S WITH CARON AND DOT ABOVE
            this.put((char)0x1E67, 's');  // 1E67; LATIN SMALL LETTER S WITH CARON AND DOT ABOVE
            this.put((char)0x1E68, 's');  // 1E68; LATIN CAPITAL LETTER S WITH DOT BELOW AND DOT ABOVE
            this.put((char)0x1E69, 's');  // 1E69; LATIN SMALL LETTER S WITH DOT BELOW AND DOT ABOVE

            // u
            this.put((char)0x00FA, 'u');  //  FA; LATIN SMALL LETTER U WITH ACUTE
            this.put((char)0x00DA, 'u');  //  DA; LATIN CAPITAL LETTER U WITH ACUTE
            this.put((char)0x00F9, 'u');  //  F9; LATIN SMALL LETTER U WITH GRAVE
            this.put((char)0x00D9, 'u');  //  D9; LATIN CAPITAL LETTER U WITH GRAVE
            this.put((char)0x00FB, 'u');  //  FB; LATIN SMALL LETTER U WITH CIRCUMFLEX
            this.put((char)0x00DB, 'u');  //  DB; LATIN CAPITAL LETTER U WITH CIRCUMFLEX
            this.put((char)0x00FC, 'u');  //  FC; LATIN SMALL LETTER U WITH DIAERESIS
            this.put((char)0x00DC, 'u');  //  DC; LATIN CAPITAL LETTER U WITH DIAERESIS
            this.put((char)0x01B0, 'u');  //  1B0; LATIN SMALL LETTER U WITH HORN
            this.put((char)0x01AF, 'u');  //  1AF; LATIN CAPITAL LETTER U WITH HORN

            // y
            this.put((char)0x00FD, 'y');  //  FD; LATIN SMALL LETTER Y WITH ACUTE
            this.put((char)0x00DD, 'y');  //  DD; LATIN CAPITAL LETTER Y WITH ACUTE
        }
    };

    /**
     * Compares two chars ignoring case and accents. Returns 0 when they match after case folding
     * or normalize(); otherwise returns the difference of the normalized chars, so only the sign
     * matters. E.g. 'É' vs 'e' gives 0, and 'á' vs 'b' gives 'a' - 'b' = -1.
     */
    public static int compareChar(char ch1, char ch2) {
        if (ch1 == ch2) { return 0; }
        // Both case directions are tried because some pairs match in only one of them; e.g.
        // dotless 'ı' and 'i' become equal once uppercased.
        ch1 = Character.toUpperCase(ch1);
        ch2 = Character.toUpperCase(ch2);
        if (ch1 == ch2) { return 0; }
        ch1 = Character.toLowerCase(ch1);
        ch2 = Character.toLowerCase(ch2);
        if (ch1 == ch2) { return 0; }
        ch1 = normalize(ch1);
        ch2 = normalize(ch2);
        if (ch1 == ch2) { return 0; }

        return ch1 - ch2;
    }

    /**
     * The map is tried first. The SDK's Japanese or Chinese conversion runs only when the map left
     * the char unchanged, so a mapped char is never converted twice. Identity entries such as 'a'
     * -> 'a' count as unchanged.
     */
    private static char normalize(char ch) {
        char normalized = ch;
        if (CHAR_NORMALIZE_MAP.containsKey(ch)) {
            normalized = CHAR_NORMALIZE_MAP.get(ch);
        }

        if (normalized == ch) {
            if (CodeBlock.isJapan(ch)) {
                normalized = MireZaSDK.getKatakanaToHirakana(ch);
            } else if (CodeBlock.isChineseCodeBlock(ch)) {
                normalized = MireZaSDK.getTraditionalToSimplified(ch);
            }
        }

        return normalized;
    }

    /**
     * These are the chars in the searched text that startsWith() can step over: special chars,
     * combining diacritical marks and whitespace.
     */
    public static boolean isIgnoreChar(char ch) {
        return DictString.isSpecialChar(ch)
            || StringUtil.isCombiningDiacriticalMarks(ch)
            || StringUtil.isWhitespace(ch);
    }

    /**
     * Returns the index of the first non-ignorable char at or after startIndex, or s.length() when
     * none remains. A negative or too-large startIndex also yields s.length(); e.g. ("ab", 5)
     * returns 2.
     */
    public static int firstNotIgnoreChar(String s, int startIndex) {
        int lengthOfS = s.length();
        int i = (startIndex >= 0 && startIndex < lengthOfS) ? startIndex : lengthOfS;
        while (i < lengthOfS) {
            char ch = s.charAt(i);
            if (isIgnoreChar(ch)) {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    /**
     * Matches a prefix ignoring case and accents (via compareChar), and skips ignorable chars in
     * str. A '*' or '?' in prefix accepts everything from that point on, even past the end of str,
     * so ("ab", "ab*") and ("ab", "a?z") are both true. An empty prefix always matches.
     */
    public static boolean startsWith(String str, String prefix) {
        int actualLen = str.length();
        int prefixLen = prefix.length();

        int actualPos = 0;
        char actualChar;
        char prefixChar;
        int prefixPos;
        outer:
        for (prefixPos = 0; prefixPos < prefixLen; ++prefixPos) {
            // '\0' marks that str is used up; it fails the check below unless the prefix char is
            // also '\0'.
            actualChar = (actualPos < actualLen)
                    ? str.charAt(actualPos)
                    : '\0';
            prefixChar = prefix.charAt(prefixPos);

            if (prefixChar == '*' || prefixChar == '?') {
                return true;
            }
            // Ignorable chars in str are skipped only when the prefix char is not itself
            // ignorable. An ignorable prefix char must match str directly.
            if (isIgnoreChar(actualChar) && !isIgnoreChar(prefixChar)) {
                do {
                    ++actualPos;
                    if (actualPos < actualLen) {
                        actualChar = str.charAt(actualPos);
                    } else {
                        // ran out of characters while skipping ignorable ones
                        break outer;
                    }
                } while (isIgnoreChar(actualChar));
            }
            // A '\0' in prefix matches any char, including the end of str.
            if (prefixChar != '\0' && (actualChar == '\0' || !(PreSearchString.compareChar(actualChar, prefixChar) == 0))) {
                return false;
            }
            ++actualPos;
        }
        // This is false only when the break above ran, i.e. str ended while skipping ignorable
        // chars before the prefix was used up.
        return (prefixPos == prefixLen);
    }

    /**
     * Returns true only when candidate contains a superscript and its text before that superscript
     * and before the first comma, run through normalizeKeyword(..., true), equals keyword exactly.
     * keyword is not normalized here, so it matches only when passed in that form already. A
     * candidate with no superscript never matches.
     */
    public static boolean isNextKeyword(String keyword, String candidate) {
        boolean sameWithKeyword = false;

        boolean isExistSuperScript = false;
        for (int i = 0; i < candidate.length(); ++i) {
            char ch = candidate.charAt(i);
            if (StringUtil.isSuperscript(ch)) {
                isExistSuperScript = true;
                // Everything from the first superscript on is dropped before the comma split.
                candidate = candidate.substring(0, i);
                break;
            }
        }

        if (isExistSuperScript) {
            candidate = normalizeKeyword(candidate.split(",")[0], true);
            sameWithKeyword = keyword.equals(candidate);
        }

        return sameWithKeyword;
    }

    /**
     * Orders headwords by the text before the first ',' or '(' or the end. Primary key: the first
     * differing pair of same-type chars under compareChar. Ties go to fewer letters, then fewer
     * special chars, then the first nonzero raw char difference. E.g. "Apple" vs "apple" ends on
     * 'A' - 'a' = 65 - 97 = -32, so "Apple" sorts first. "ab" vs "abc" returns 2 - 3 = -1.
     */
    public static final Comparator<String> keywordComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            int finalCompareResult = 0;
            int elementCompare = 0;
            int tempResult = 0;
            int argsLength1 = lhs.length();
            int argsLength2 = rhs.length();
            int count1 = 0;
            int count2 = 0;
            int spcCount1 = 0;
            int spcCount2 = 0;
            char ch1 = 0;
            char ch2 = 0;
            CharType charType1 = CharType.NONE;
            CharType charType2 = CharType.NONE;
            int strIdx1 = 0, strIdx2 = 0;
            // The Old indexes start at -1 so the first pass reads both chars. After that a char is
            // read and counted only when its index has advanced, so each char is counted once even
            // while the other side waits.
            int strIdx1Old = -1, strIdx2Old = -1;

            do {
                if (strIdx1Old < strIdx1) {
                    ch1 = (strIdx1 < argsLength1) ? lhs.charAt(strIdx1) : '\0';
                    charType1 = parse(ch1);
                    switch (charType1) {
                    case END:
                        break;
                    case LETTER:
                        ++count1;
                        break;
                    case WHITE_SPACE:
                        // nothing to do now.
                        break;
                    case SPECIAL:
                        ++spcCount1;
                        break;
                    case NONE:
                        // nothing to do now.
                        break;
                    }
                }

                if (strIdx2Old < strIdx2) {
                    ch2 = (strIdx2 < argsLength2) ? rhs.charAt(strIdx2) : '\0';
                    charType2 = parse(ch2);

                    switch (charType2) {
                    case END:
                        break;
                    case LETTER:
                        ++count2;
                        break;
                    case WHITE_SPACE:
                        // nothing to do now.
                        break;
                    case SPECIAL:
                        ++spcCount2;
                        break;
                    case NONE:
                        // nothing to do now.
                        break;
                    default:
                        break;
                    }
                }

                strIdx1Old = strIdx1;
                strIdx2Old = strIdx2;

                // Once one side reaches END it stays there, while the other keeps advancing so its
                // remaining letters and specials still count toward the tie-breaks.
                if (charType1 == CharType.END
                        || charType2 == CharType.END) {
                    if (charType1 != CharType.END) { ++strIdx1; }
                    if (charType2 != CharType.END) { ++strIdx2; }
                    continue;
                }

                // Only chars of the same type are compared, so whitespace pairs are compared just
                // as letter pairs are.
                if (charType1 == charType2) {
                    ch1 = getOrder(ch1);
                    ch2 = getOrder(ch2);

                    // Scaling by 100 keeps the sign of compareChar. Any nonzero value ends the
                    // loop and decides the result.
                    elementCompare = PreSearchString.compareChar(ch1, ch2) * 100;

                    if (tempResult == 0) {
                        // Keeps the first nonzero difference of the chars with case and accents
                        // intact, used as the last tie-break.
                        tempResult = ch1 - ch2;
                    }
                    ++strIdx1;
                    ++strIdx2;
                } else {
                    // On a type mismatch the non-letter side advances while the letter waits, so
                    // spaces or specials on one side do not misalign the letters. When neither
                    // char is a letter, both advance.
                    if (charType1 != CharType.LETTER) {
                        ++strIdx1;
                    }
                    if (charType2 != CharType.LETTER) {
                        ++strIdx2;
                    }
                }
            } while (!(elementCompare != 0
                    || charType1 == CharType.END && charType2 == CharType.END));

            finalCompareResult = elementCompare;
            if (finalCompareResult == 0) {
                finalCompareResult = count1 - count2;
            }
            if (finalCompareResult == 0) {
                finalCompareResult = spcCount1 - spcCount2;
            }
            if (finalCompareResult == 0) {
                finalCompareResult = tempResult;
            }
            return finalCompareResult;
        }

        // '\0', ',' and '(' end the comparable part. Combining marks are tested before
        // isSpecialChar, so they always count as letters.
        CharType parse(char ch) {
            CharType charType = null;
            switch (ch) {
            case 0:
            case ',':
            case '(':
                charType = CharType.END;
                break;
            default:
                charType = (StringUtil.isWhitespace(ch))
                    ? CharType.WHITE_SPACE
                    : ((StringUtil.isCombiningDiacriticalMarks(ch))
                       ? CharType.LETTER
                       : ((DictString.isSpecialChar(ch))
                          ? CharType.SPECIAL
                          : CharType.LETTER));
                break;
            }
            return charType;
        }

        // U+2126 is compared as '-' and '&' as 'a'; all other chars are unchanged. This applies to
        // both the primary comparison and tempResult.
        char getOrder(char ch) {
            char contractedCh = 0;
            switch (ch) {
            case '\u2126':
                contractedCh = '-';
                break;
            case '&':
                contractedCh = 'a';
                break;
            case '-':
            default:
                contractedCh = ch;
                break;
            }
            return contractedCh;
        }
    };
}
