/*
 * Checks that isPureCharacter returns -1 for a word of only spaces, and for spaces followed by
 * bracketed text.
 */
package com.cylazo.mireza.core.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterInfoTest {
	@Test
	public void aWordOfOnlySpacesIsNotOfOneLanguage() {
		assertEquals(-1, CharacterInfo.isPureCharacter("   "));
		assertEquals(-1, CharacterInfo.isPureCharacter("  [n]"));
	}
}
