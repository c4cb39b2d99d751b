/*
 * Parses tagged meaning text into two Spannables. loadMeaning splits the text at the first %M
 * marker, convert strips the tags in one regex pass and adds colour spans, and the getters return
 * the last result. Colours are read when the text is converted, so setTheme affects only later
 * loadMeaning calls. Before any loadMeaning, both getters return empty text.
 */
package com.cylazo.mireza.engine;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The engine's tagged meaning text: the key field, the marker "%M", then the meaning field.
 * Inside both fields, spans are marked <k>keyword</k>, <p>pronunciation</p>,
 * <s>part of speech</s>, <f>frequency</f>, <n1>..</n1> to <n4>..</n4> (numbering levels),
 * <e>example</e> and <i>idiom</i>; line breaks are "\n".
 * loadMeaning splits the text into the two fields with the tags removed, each span coloured with
 * the colour setTheme received for it.
 */
public class TagConverter
{
	/**
	 * Public so that TagRemover strips the same marker.
	 */
	public static final String MEAN_FIELD_MARK = "%M";

	/**
	 * Tag names in the order of setTheme's colours.
	 */
	private static final String[] TAG_NAMES = { "k", "p", "s", "f", "n1", "n2", "n3", "n4", "e", "i" };

	/**
	 * An opening or closing tag: group 1 is "/" for a closing one, group 2 the tag name.
	 */
	static final Pattern TAG_PATTERN = Pattern.compile("<(/?)(k|p|s|f|n1|n2|n3|n4|e|i)>");

	/**
	 * Indexed like TAG_NAMES, so a tag's index there picks its colour here.
	 */
	private int[] mColors;

	private Spannable mKeyFieldSpan = new SpannableStringBuilder();
	private Spannable mMeanFieldSpan = new SpannableStringBuilder();

	/**
	 * themeColors: the colours in setTheme's order, or null for text without colours until
	 * setTheme is called.
	 */
	public TagConverter(int[] themeColors)
	{
		mColors = themeColors;
	}

	public int setTheme(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency,
			int colorNumbering1, int colorNumbering2, int colorNumbering3, int colorNumbering4,
			int colorExample, int colorIdiom)
	{
		mColors = new int[] { colorKeyword, colorPronoun, colorPart, colorFrequency,
				colorNumbering1, colorNumbering2, colorNumbering3, colorNumbering4,
				colorExample, colorIdiom };
		return 0;
	}

	/**
	 * Without the "%M" marker the whole text is the meaning field and the key field is empty.
	 * Returns false only for a null meaning.
	 */
	public boolean loadMeaning(String meaning, int nDicType)
	{
		if (meaning == null)
		{
			return false;
		}

		// Only the first %M splits the text; a later one stays in the meaning field as plain text.
		int meanPos = meaning.indexOf(MEAN_FIELD_MARK);
		if (meanPos < 0)
		{
			mKeyFieldSpan = convert("");
			mMeanFieldSpan = convert(meaning);
		}
		else
		{
			mKeyFieldSpan = convert(meaning.substring(0, meanPos));
			mMeanFieldSpan = convert(meaning.substring(meanPos + MEAN_FIELD_MARK.length()));
		}
		return true;
	}

	public Spannable getKeyFieldSpan()
	{
		return mKeyFieldSpan;
	}

	public Spannable getMeanFieldSpan()
	{
		return mMeanFieldSpan;
	}

	/**
	 * Drops the tags and colours the text between each opening tag and its closing one. A tag
	 * left open has no colour.
	 */
	private Spannable convert(String text)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// For each tag, the builder position where its open span began, or -1 while it is closed.
		int[] openPos = new int[TAG_NAMES.length];
		Arrays.fill(openPos, -1);

		Matcher matcher = TAG_PATTERN.matcher(text);
		int last = 0;
		while (matcher.find())
		{
			// Only the text before the tag is copied, so positions in the builder are positions in
			// the tag-free output.
			builder.append(text, last, matcher.start());
			last = matcher.end();

			// Group 2 can only be one of TAG_NAMES, so the index is never -1.
			int tag = Arrays.asList(TAG_NAMES).indexOf(matcher.group(2));
			if (matcher.group(1).length() == 0)
			{
				// A second opening tag of the same kind before the close moves the start, so in
				// "<k>a<k>b</k>" only "b" is coloured.
				openPos[tag] = builder.length();
			}
			else if (openPos[tag] >= 0)
			{
				// Without colours the tags are still removed, and the text stays uncoloured.
				if (mColors != null)
				{
					// Example: "x<k>ab</k>y" appends "x", opens at 1, appends "ab" and closes at
					// 3, so "ab" gets the keyword colour. Text later added at either edge does not
					// take the colour.
					builder.setSpan(new ForegroundColorSpan(mColors[tag]), openPos[tag],
							builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Reset, so a later closing tag of the same kind with no new opening tag adds
				// nothing.
				openPos[tag] = -1;
			}
		}
		// The tail after the last tag, or the whole text when there are no tags.
		builder.append(text, last, text.length());
		return builder;
	}
}
