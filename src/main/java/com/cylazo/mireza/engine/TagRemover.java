/*
 * Strips the tags that TagConverter's TAG_PATTERN matches, then every %M marker, and keeps all
 * other characters unchanged.
 */
package com.cylazo.mireza.engine;

/**
 * Turns the engine's tagged meaning text (format in TagConverter) into plain text.
 */
public class TagRemover
{
	/**
	 * Removes the tags and the "%M" marker; the text between them and the line breaks stay.
	 */
	public String convertTags(String text)
	{
		if (text == null)
		{
			return null;
		}
		return TagConverter.TAG_PATTERN.matcher(text).replaceAll("").replace(TagConverter.MEAN_FIELD_MARK, "");
	}
}
