/*
 * Checks that convertTags drops the known tags and the %M marker but keeps an unknown
 * angle-bracket word such as <fast>, and keeps newlines. Null gives null.
 */
package com.cylazo.mireza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TagRemoverTest {
	@Test
	public void convertTagsLeavesPlainTextWithoutTagsOrMarker() {
		TagRemover remover = new TagRemover();
		assertEquals("verb\n1. to move <fast>", remover.convertTags("%M<s>verb</s>\n<n1>1.</n1> to move <fast>"));
		assertEquals("rVn", remover.convertTags("<p>rVn</p>"));
		assertNull(remover.convertTags(null));
	}
}
