/*
 * Checks TagConverter on tagged meaning text. loadMeaning strips the tags, splits the text at the
 * %M marker into a key field and a meaning field, and wraps each tagged run in a
 * ForegroundColorSpan in the colour setTheme gave that tag. The test runs under Robolectric
 * because Spannable and the span classes come from the platform.
 */
package com.cylazo.mireza.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagConverterTest {
	private static final String MEANING = "<k>run</k> <p>rVn</p>%M<s>verb</s>\n<n1>1.</n1> to move fast <e>I <k>run</k> daily.</e>";

	@Test
	public void loadMeaningSplitsFieldsAndColoursEachSpanWithItsThemeColour() {
		TagConverter converter = new TagConverter(null);
		// The colours 1..10 are all different, so each asserted colour shows which theme slot a
		// tag used: k takes 1, p 2, s 3, n1 5 and e 9.
		converter.setTheme(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		converter.loadMeaning(MEANING, 0);

		Spannable key = converter.getKeyFieldSpan();
		Spannable mean = converter.getMeanFieldSpan();
		assertEquals("run rVn", key.toString());
		assertEquals("verb\n1. to move fast I run daily.", mean.toString());
		assertSpans(key, "run", 1, "rVn", 2);
		assertSpans(mean, "verb", 3, "1.", 5, "run", 1, "I run daily.", 9);
	}

	@Test
	public void withoutThemeOrMarkerTheWholeTextIsAnUncolouredMeaningField() {
		TagConverter converter = new TagConverter(null);
		converter.loadMeaning("<k>run</k> fast", 0);

		assertEquals("", converter.getKeyFieldSpan().toString());
		assertEquals("run fast", converter.getMeanFieldSpan().toString());
		assertSpans(converter.getMeanFieldSpan());
		// A null meaning makes loadMeaning return false instead of throwing.
		assertFalse(converter.loadMeaning(null, 0));
	}

	/** expected: pairs of (covered text, colour), in the order the spans close */
	private static void assertSpans(Spannable text, Object... expected) {
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		Object[] actual = new Object[spans.length * 2];
		for (int i = 0; i < spans.length; i++) {
			// Records the text each span really covers, so a span boundary that is off by one
			// fails the comparison.
			actual[i * 2] = text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString();
			actual[i * 2 + 1] = spans[i].getForegroundColor();
		}
		assertArrayEquals(expected, actual);
	}
}
