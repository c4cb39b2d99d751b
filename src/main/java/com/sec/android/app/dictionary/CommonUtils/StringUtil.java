/*
 * Static character and string helpers for keyword handling: small character-class tests, a
 * 100-character cap on keywords, removal of non-letter symbols, and trimming of a caller-chosen
 * set of characters from both ends. No method keeps any state. getKeywordRemoveSymbol and trim
 * require non-null input.
 */
package com.sec.android.app.dictionary.CommonUtils;

import java.util.ArrayList;

public class StringUtil {
    /**
     * Only the ASCII space and tab count here, unlike Character.isWhitespace; newline and no-break
     * space return false.
     */
    private final static ArrayList<Character> WHITE_SPACE_CHARACTERS = new ArrayList<Character>() {
        {
                add(' ');
                add('\t');
        }
    };

    /**
     * 8203 is U+200B, the zero-width space, kept as an int rather than a char. MAX_KEYWORD is the
     * cap that getMaxKeyword applies.
     */
    public final static int ZERO_WIDTH_SPACE = 8203;
    public final static char NULL_CHAR = 0;
    public final static int MAX_KEYWORD = 100;

    /**
     * This method is checking for combining diacritical marks code block.
     */
    public static boolean isCombiningDiacriticalMarks(char character) {
        boolean isCombining = false;
        // Only the block U+0300 to U+036F qualifies; combining marks in other blocks, such as the
        // supplement blocks, return false.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(character);
        if (block == Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS) {
            isCombining = true;
        }

        return isCombining;
    }

    public static boolean isWhitespace(char ch) {
        return WHITE_SPACE_CHARACTERS.contains(ch);
    }

    public static boolean isEmptyOrNull(String s) {
        return ((s == null) || (s.length() == 0));
    }

    public static boolean isSuperscript(char ch) {
        boolean isSuper = true;
        switch (ch) {
            // Matches the Latin-1 superscripts ¹, ² and ³ plus every char from U+2070 to U+2079;
            // everything else falls to the default case and returns false.
            case '²':
            case '\u2071':
            case '\u2070':
            case '³':
            case '\u2074':
            case '\u2075':
            case '\u2076':
            case '\u2077':
            case '\u2078':
            case '\u2079':
            case '\u2072':
            case '\u2073':
            case '¹':
                break;
            default:
                isSuper = false;
                break;
        }
        return isSuper;
    }

    public static boolean isEnclosedAlphanumerics(char ch) {
        // Covers the contiguous range U+2474 to U+2487, the parenthesized numbers one to twenty,
        // inclusive at both ends.
        return (('\u2474' <= ch) && (ch <= '\u2487'));
    }

    /**
     * It'll filtering keywords that very long character(over 100 characters)
     * @param keyword string
     * @return max keyword
     */
    public static String getMaxKeyword(String keyword) {
        // Cuts by UTF-16 units to at most 100: a 150-char keyword becomes its first 100 chars, and
        // null or shorter input is returned unchanged.
        if ( (keyword != null) && (keyword.length() > MAX_KEYWORD) ) {
            keyword = keyword.substring(0, MAX_KEYWORD);
        }
        return keyword;
    }
    public static String getKeywordRemoveSymbol(String keyword) {
        StringBuilder strBuilder = new StringBuilder();
        // A null keyword throws NullPointerException here. Letters and Unicode space characters
        // are kept and all else is dropped, so "don't 2x" becomes "dont x".
        char[] checkChar = keyword.toCharArray();
        for (int i = 0; i < checkChar.length; i++) {
            char c = checkChar[i];
            if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                strBuilder.append(c);
            }
        }
        return strBuilder.toString();
    }
    public static String trim(String word, String trimChars) {

        // Moves two indexes inward, testing the start before the end on each pass. For example,
        // trim("--ab-", "-") advances start to 2, drops end to 3, stops at 'a' and 'b', and
        // returns "ab". An empty word skips the loop and comes back unchanged.
        int index = 0;
        int len = word.length() - 1;
        int endIndex = len;
        int startIndex = index;

        while (endIndex >= startIndex) {
            if (trimChars.contains("" + word.charAt(startIndex)))
                startIndex++;
            else if (trimChars.contains("" + word.charAt(endIndex)))
                endIndex--;
            else
                break;
        }

        // When nothing was trimmed, the same String instance is returned. When every char is a
        // trim char, such as "---", endIndex falls below startIndex and "" results.
        if (! (startIndex == index && endIndex == len) ) {
            if (endIndex < startIndex)
                word = "";
            else
                word = word.substring(startIndex, endIndex + 1);
        }

        return word;
    }
}
