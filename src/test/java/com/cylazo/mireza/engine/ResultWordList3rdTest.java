/*
 * Fills a three-slot result list with words encoded the way the engine encodes them, then reads
 * them back. Keyword, id and dictionary type come through, a slot left empty reports type -1, and
 * a position past the last slot gives null.
 */
package com.cylazo.mireza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultWordList3rdTest {
	@Test
	public void slotsHoldTheDecodedWordsTheEngineGives() {
		ResultWordList3rd list = new ResultWordList3rd(3, 1, true);
		list.setAstWordList(StringConvert.makeSearchWord("apple", 0), 7, 1, 256);
		// Position 3 lies past slots 0..2, and the null asserted below shows that the list drops
		// this word.
		list.setAstWordList(StringConvert.makeSearchWord("pear", 0), 8, 3, 256);

		assertEquals(3, list.getSize());
		assertEquals(1, list.getKeywordPos());
		assertEquals("apple", list.getWordList(1).getKeyword());
		assertEquals(7, list.getWordList(1).getSUID());
		assertEquals(256, list.getDicTypeByPos(1));
		// a slot not filled and a position outside the slots have no word
		assertEquals(-1, list.getDicTypeByPos(0));
		assertNull(list.getWordList(3));
	}
}
