/*
 * Per-format strategy: the font rule, the stylesheet name, and how raw text becomes a full HTML
 * page.
 */
package com.sec.android.app.dictionary.view.webview.parser;

import android.content.Context;

public interface MeanParserInterface {
	public String getFontFaceCSSFormat(String fontPath);
	public String getCSSFileName();
	public String getFullMeaning(Context context, String bufString, String encodingType);
}
