/*
 * Text normalization for dictionary lookups and previews. normalizeKeyword turns a typed or stored
 * headword into a comparison key by trimming it, cutting a trailing homonym number, collapsing
 * spaces and optionally dropping punctuation and diacritics. adjustPreview rewrites preview text
 * in place so that a line holding only a grammar category is joined to the line after it.
 */
package com.sec.android.app.dictionary.module;

import com.sec.android.app.dictionary.CommonUtils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DictString {

	// ====================================================================
	private static final ArrayList<Character> SPECIAL_CHARS_KEYWORD = new ArrayList<Character>() {
		{
			add('-');
			add('ː'); // U+02D0
			add('⌒'); // U+2312
			add('.');
			add('\u2011');
			add('|');
			add('\''); // U+0027
			add('′'); // U+2032
			add('/');
		}
	};

    /**
     * Non-breaking hyphen and full-width parentheses are replaced by their ASCII forms before a
     * character is kept.
     */
    private static final HashMap<Character, Character> NORMALIZE_TABLE_KEYWORD = new HashMap<Character, Character>() {
        {
            put('\u2011', '-');
            put('（', '(');
            put('）', ')');
        }
    };

    /**
     * Returns null for null input; otherwise a single left-to-right pass fills sb, and lastType
     * and nextType decide whether a space survives. Example: "a - b" becomes "a-b" with
     * isMoreRemove false and "ab" with it true.
     */
    public static String normalizeKeyword(final String inputStr, boolean isMoreRemove) {

        if (inputStr == null) {
            return null;
        } else {
            int sIndex = 0;
            int eIndex = inputStr.length();
            StringBuilder sb = new StringBuilder(eIndex);

            // trim STRING between start and end
            for (; sIndex < eIndex; ++sIndex) {
                if (!StringUtil.isWhitespace(inputStr.charAt(sIndex))) break;
            }

            // sIndex and eIndex now bound the text with outer whitespace removed; an
            // all-whitespace input leaves the range empty and yields "".
            for (; sIndex < eIndex; --eIndex) {
                if (!StringUtil.isWhitespace(inputStr.charAt(eIndex - 1))) break;
            }

            // trim homonym phrase numbering ex) ABCD(2), ABCD(1412)
            if (inputStr.lastIndexOf(")") == eIndex - 1) {
                for (int i = eIndex - 2; sIndex < i; --i) {
                    char ch = inputStr.charAt(i);
                    if (Character.isDigit(ch)) {
                        continue;
                    }
                    if (ch == '(') {
                        eIndex = i;
                    }
                    break;
                }
            }

            CharType lastType = CharType.NONE;
            CharType nextType = CharType.NONE;

            for (; sIndex < eIndex; ++sIndex) {
                char ch = inputStr.charAt(sIndex);

                // Moves sIndex to the last whitespace of the run so that ch stays whitespace and
                // the run counts as one space. If the run reaches the end, as in "ABCD (2)" after
                // the cut, the result is returned without the trailing space.
                if (StringUtil.isWhitespace(ch)) {
                    // if space
                    // search next non space char
                    while (true) {
                        sIndex++;
                        if (sIndex >= eIndex) {
                            return sb.toString();
                        } else if (!StringUtil.isWhitespace(inputStr.charAt(sIndex))) {
                            sIndex--;
                            ch = inputStr.charAt(sIndex);
                            break;
                        }
                    }
                }

                // nextType looks at the raw following character, before the normalize table is
                // applied.
                if (sIndex + 1 < eIndex) {
                    final char ch2 = inputStr.charAt(sIndex + 1);
                    if (Character.isLetterOrDigit(ch2)) {
                        nextType = CharType.LETTER;
                    } else {
                        nextType = CharType.SYMBOL;
                    }
                } else {
                    nextType = CharType.END;
                }

                if (NORMALIZE_TABLE_KEYWORD.containsKey(ch)) {
                    ch = NORMALIZE_TABLE_KEYWORD.get(ch);
                }

                if (StringUtil.isWhitespace(ch)) {
                    // A space is kept only between two letters or digits, so "hot  dog" gives "hot
                    // dog" while spaces next to punctuation are dropped.
                    if (lastType == CharType.LETTER && nextType == CharType.LETTER) {
                        sb.append(' ');
                    }
                    lastType = CharType.WHITE_SPACE;
                } else {
                    // In this mode special characters and combining marks are removed, and
                    // lastType becomes SPECIAL, so a space that follows them is dropped too.
                    if (isMoreRemove) {
                        if (isSpecialChar(ch)) {
                            if (lastType == CharType.WHITE_SPACE) {
                                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
                                    sb.setLength(sb.length() - 1);// erase space
                                }
                            }

                            // skip the following special chars
                            while (true) {
                                sIndex++;
                                if (sIndex >= eIndex) {
                                    return sb.toString();
                                } else if (!isSpecialChar(inputStr.charAt(sIndex))) {
                                    sIndex--;
                                    break;
                                }
                            }

                            lastType = CharType.SPECIAL;
                            continue;
                        }else if (StringUtil.isCombiningDiacriticalMarks(ch)) {
                            while (true) {// remove duplicated
                                // combining diacritical marks
                                sIndex++;
                                if (sIndex >= eIndex) {
                                    return sb.toString();
                                } else if (!StringUtil.isCombiningDiacriticalMarks(inputStr.charAt(sIndex))) {
                                    sIndex--;
                                    break;
                                }
                            }
                            continue;
                        }
                    }


                    // Superscripts and enclosed alphanumerics are dropped in both modes and leave
                    // lastType unchanged.
                    if (!StringUtil.isSuperscript(ch) && !StringUtil.isEnclosedAlphanumerics(ch)) {
                        sb.append(ch);
                        if (Character.isLetterOrDigit(ch)) {
                            lastType = CharType.LETTER;
                        } else {
                            lastType = CharType.SYMBOL;
                        }
                    }

                }
            }

            return sb.toString();
        }

    }

    /**
     * NONE is only the starting state and END only ever appears as nextType; SPECIAL is set only
     * when isMoreRemove is true.
     */
    protected enum CharType {
        NONE, LETTER, SYMBOL, SPECIAL, WHITE_SPACE, END,
    }

    protected static boolean isSpecialChar(final char ch) {
        return SPECIAL_CHARS_KEYWORD.contains(ch);
    }

    // ====================================================================
    private static final ArrayList<String> GRAMMAR_CATEGORIES_PREVIEW = new ArrayList<String>() {
        {
            add("noun");
            add("n");
            add("verb");
            add("vt");
            add("vi");
            add("동사");
            add("타동사");
        }
    };

    /**
     * Bracket characters that are ignored at either end of a line when it is matched against a
     * category, but are left in the text.
     */
    private static final ArrayList<Character> SYMBOL_CHARS_PREVIEW = new ArrayList<Character>() {
        {
            add('【');
            add('】');
            add('『');
            add('』');
        }
    };

    /**
     * Leading characters that are overwritten with a zero width space, which keeps the array
     * length and every index unchanged.
     */
    private static final ArrayList<Character> TRIM_CHARS_PREVIEW = new ArrayList<Character>() {
        {
            add(' ');
            add('.');
        }
    };

    /**
     * Works on a char array of the same length as str, so the newline positions found in str stay
     * valid while text is changed. Example: "【n】\nword" strips the brackets down to "n", which
     * matches, and the result is "【n】 word".
     */
    public static String adjustPreview(String str) {

        if (str == null) {
            return null;
        }

        char[] text = str.toCharArray();
        int lineStart = 0;
        boolean shouldContinue = true;
        while (shouldContinue) {

            int lineEnd = str.indexOf("\n", lineStart);
            int newLineEnd;

            if (lineEnd == -1) { // final line
                shouldContinue = false;
                lineEnd = str.length();
                // For the final line there is no newline, so the last character of the string is
                // where the trailing scan starts.
                newLineEnd = lineEnd - 1;
            } else {
                newLineEnd = lineEnd - 1;
            }

            // lineLength shrinks with each skipped character until it counts only the core that is
            // compared against the categories.
            int lineLength = lineEnd - lineStart;
            int newLineStart = lineStart;

            // skip leading trim and symbol chars
            for (int i = lineStart; i < lineEnd; i++) {
                if (TRIM_CHARS_PREVIEW.contains(text[i])) {
                    text[i] = (char) 0x200b; // zero width space
                    newLineStart++;
                    lineLength--;
                } else if (SYMBOL_CHARS_PREVIEW.contains(text[i])) {
                    newLineStart++;
                    lineLength--;
                } else {
                    break;
                }
            }

            // skip trailing symbol chars
            for (int j = newLineEnd; j > newLineStart; j--) {
                if (SYMBOL_CHARS_PREVIEW.contains(text[j])) {
                    lineLength--;
                    newLineEnd--;
                } else {
                    break;
                }
            }

            for (String component : GRAMMAR_CATEGORIES_PREVIEW) {

                if (component.length() != lineLength) {
                    continue;
                }

                boolean matched = true;
                for (int ii = 0, len = component.length(); ii < len; ii++) {
                    if (Character.toLowerCase(text[newLineStart + ii]) != component
                            .charAt(ii)) {
                        matched = false;
                        break;
                    }
                }
                if (matched == true) {
                    // Joins the category line onto the next line. The final line has none.
                    if (shouldContinue) {
                        text[lineEnd] = ' ';
                    }
                    break;
                }
            }
            // Moves past the newline, or past the end on the final line, which ends the loop.
            lineStart = lineEnd + 1;
        }
        return new String(text);
    }

}
