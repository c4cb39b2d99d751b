/*
 * Handles meaning fragments by loading an HTML template from assets and putting the fragment where
 * its contents marker sits. The surrounding page, styles and remaining placeholders therefore come
 * from the template.
 */
package com.sec.android.app.dictionary.view.webview.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MeanParser4DB implements MeanParserInterface {
	
    private static final String FONTFACE_CSS_TAG_FORMAT = "@font-face { font-family: 'newace_cylazo'; src: url('file://%s'); }";
	private static final String CSS_FILENAME = "layout_newace.css";
	private static final String HTML_FILEPATH = "mireza4/html/meaning.html";
	private static final String HTML_TAG = "#####CONTENTS#####";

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
		StringBuilder htmlBuilder = new StringBuilder();
		// If the asset cannot be read, the builder stays empty, replaceTag then does nothing, and
		// an empty string is returned.
		assetFileToStringBuilder(context, htmlBuilder, HTML_FILEPATH, encodingType);
		replaceTag(HTML_TAG, bufString, htmlBuilder);
		return htmlBuilder.toString();
	}

    private static void assetFileToStringBuilder(Context context, StringBuilder bufStr, String path, String encodingType) {
        InputStream is = null;
        String strLine = null;
        try {
            is = context.getResources().getAssets().open(path);
            // available() may return 0, so the buffer is at least one byte long to keep read()
            // making progress.
            byte[] strBuffer = new byte[Math.max(is.available(), 1)];
            int length;
            while (-1 != (length = is.read(strBuffer))) {
                // Each chunk is decoded on its own with the given encoding and appended.
                strLine = new String(strBuffer, 0, length, encodingType);
                bufStr.append(strLine);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
	/**
	 * Replaces only the first match. For example, the template <p>#####CONTENTS#####</p> with the
	 * text word gives <p>word</p>. Null arguments or an empty builder leave it unchanged.
	 */
	private void replaceTag(final String findString, final String replaceString, StringBuilder bufString) {
		if((findString == null)||(replaceString == null)||(bufString == null)) return;
		if(bufString.length() == 0) return;
		
		int replaceTagStartIndex = bufString.indexOf(findString);
        if (replaceTagStartIndex >= 0)
        {
        	bufString.replace(replaceTagStartIndex, replaceTagStartIndex + findString.length(), replaceString);
        }
	}
	
}
