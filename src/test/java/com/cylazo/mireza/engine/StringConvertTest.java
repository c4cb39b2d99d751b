/*
 * Checks conversion between Java strings and engine byte text. makeSearchWord emits UTF-16LE, low
 * byte first, with no terminator. convertByteToString either stops at the first two-byte NUL or
 * keeps it, depending on its last argument, and null passes through as null.
 */
package com.cylazo.mireza.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringConvertTest {
	@Test
	public void engineTextIsUtf16LeAndEndsAtNulWhenAsked() {
		byte[] bytes = StringConvert.makeSearchWord("가a", 0);
		assertArrayEquals(new byte[] { 0x00, (byte) 0xAC, 'a', 0 }, bytes);

		// The char after the two zero bytes shows what the flag cuts off.
		byte[] terminated = { 'o', 0, 'k', 0, 0, 0, 'x', 0 };
		assertEquals("ok", StringConvert.convertByteToString(terminated, 256, true));
		assertEquals("ok\0x", StringConvert.convertByteToString(terminated, 256, false));
		assertEquals("가a", StringConvert.convertByteToString(bytes, "UTF-16LE", false));
	}

	@Test
	public void nullInNullOut() {
		assertNull(StringConvert.makeSearchWord(null, 0));
		assertNull(StringConvert.convertByteToString(null, 0, true));
	}
}
