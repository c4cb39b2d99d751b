/*
 * Handles meanings that are already full HTML pages: the text passes through unchanged, and only
 * the font rule and stylesheet name are supplied.
 */
package com.sec.android.app.dictionary.view.webview.parser;

import android.content.Context;

public class MeanParser3DB implements MeanParserInterface {

    private static final String FONTFACE_CSS_TAG_FORMAT = "@font-face { font-family: 'MireZaFnt3'; src: url('file://%s'); font-weight: normal; font-style: normal;}";
	private static final String CSS_FILENAME = "mireza3_default.css";

	@Override
	public String getFontFaceCSSFormat(String fontFilePath) {
		return String.format(FONTFACE_CSS_TAG_FORMAT, fontFilePath);
	}

	@Override
	public String getCSSFileName() {
		return CSS_FILENAME;
	}

	@Override
	public String getFullMeaning(Context context, String bufString, String encodingType) {
		return bufString;
	}
}
