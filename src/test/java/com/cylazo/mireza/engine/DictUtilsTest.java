/*
 * With argument 1, which starts a surrogate pair, getSurrogateCount gives 2, one for each char.
 * With argument 0 it gives none.
 */
package com.cylazo.mireza.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DictUtilsTest {
	@Test
	public void aCharacterAboveTheBasicPlaneCountsBothItsSurrogates() {
		assertEquals(2, DictUtils.getSurrogateCount("a\uD840\uDC0Bb", 1));
		assertEquals(0, DictUtils.getSurrogateCount("a\uD840\uDC0Bb", 0));
	}
}
