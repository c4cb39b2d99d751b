/*
 * Turns a raw dictionary meaning into HTML ready for a WebView. The shared instance owns two
 * parsers. init registers whichever of their CSS files exist in assets. parseMeaning picks a
 * parser by whether the text already contains a doctype, lets that parser build the full page,
 * then fills in or strips the placeholder tags. The placeholder replacements run after the parser,
 * so they also reach tags that come from the 4DB HTML template.
 */
package com.sec.android.app.dictionary.view.webview.parser;

import android.content.Context;

import com.sec.android.app.dictionary.view.webview.CSSManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class MeanParser {
	String TAG = getClass().getSimpleName();

	protected static final String ENCODE_UTF8 = "utf-8";
	protected static final String ENCODE_UNICODE = "UTF-16";
	private static final String CSS_TAG = "###LAYOUT###";
	private static final String TTS_TAG = "###TTS###";
	private static final String ADD_BUTTON_TAG = "###ADD_BUTTON###";
	private static final String ORIGINAL_CSS_TAG = "(body \\{ font-size: ###FONT_SIZE###pt; \\})";
	private static final String JAVASCRIPT_TAG = "###JAVASCRIPT_CODE###";
	private static final String EXAMPLE_BULLET_TAG = "🔉";
	private static final String EXAMPLE_BULLET_TAG_FORMAT = String.format("%c", 0x25AA);
	private static final String FONT_SIZE_TAG = "style=\"font-size:#####FONTSIZE#####px\"";
	
	private static final String HTML_START_TAG = "<!DOCTYPE html";
	
	private static MeanParser mInstance = null;
	
	private MeanParserInterface meanParser3 = null; 
	private MeanParserInterface meanParser4 = null;
		
	/**
	 * Lazily creates one shared instance on the first call and returns it afterwards.
	 */
	public static MeanParser getInstance() {
		if (mInstance == null) {
			mInstance = new MeanParser();
		}
		
		return mInstance;
	}
	
	public MeanParser() {
		meanParser3 = new MeanParser3DB();
		meanParser4 = new MeanParser4DB();
	}
	
	/**
	 * LinkedHashSet keeps the parser order and keeps a name once if both parsers share it;
	 * CSSManager is only called when at least one file was found in assets.
	 */
	public void init() {
		Set<String> cssFileSet = new LinkedHashSet<String>(); 
		
		String cssFileName = meanParser3.getCSSFileName();
		if (CSSManager.getInstance().isExistCssFileInAsset(cssFileName) == true) {
			cssFileSet.add(cssFileName);
		}

		cssFileName = meanParser4.getCSSFileName();
		if (CSSManager.getInstance().isExistCssFileInAsset(cssFileName) == true) {
			cssFileSet.add(cssFileName);
		}
		
		if (cssFileSet.size() > 0) {
			CSSManager.getInstance().initializeCssFile(cssFileSet);
		}
	}
	
	/**
	 * Returns null for null input; otherwise every replacement below runs on the page that the
	 * chosen parser returned.
	 */
	public String parseMeaning(Context context, String bufString, String fontFilePath) {
		if(bufString != null) {
			
			MeanParserInterface meanParser = getCurrentMeanParser(bufString);
			bufString = meanParser.getFullMeaning(context, bufString, ENCODE_UTF8);

			//// Replace @font-face Tag.
			String fontFaceCss = meanParser.getFontFaceCSSFormat(fontFilePath);
            // The font rule is left in place when a parser returns null.
            if (fontFaceCss != null) {
            	bufString = bufString.replaceAll(ORIGINAL_CSS_TAG, fontFaceCss);
            }

            //// Replace CSS Tag for offline view.
			String cssFileName = meanParser.getCSSFileName();
			// For example, with the 4DB parser ###LAYOUT### becomes ./layout_newace.css, a path
			// relative to the page.
			bufString = bufString.replaceAll(CSS_TAG, "./" + cssFileName);
            
            //// Replace example bullet tag.
            bufString = bufString.replaceAll(EXAMPLE_BULLET_TAG, EXAMPLE_BULLET_TAG_FORMAT);
            
            // These tags are removed outright rather than filled in.
            bufString = bufString.replaceAll(FONT_SIZE_TAG, "");   
            bufString = bufString.replaceAll(JAVASCRIPT_TAG, "");
            bufString = bufString.replaceAll(ADD_BUTTON_TAG, "");
            bufString = bufString.replaceAll(TTS_TAG, "");
            // Any UTF-16 text, such as a charset declaration, is rewritten to utf-8, the encoding
            // given to getFullMeaning.
            bufString = bufString.replaceAll(ENCODE_UNICODE, ENCODE_UTF8);
            
            return bufString;
		}
		return null;
	}
	
	/**
	 * Text that already holds a doctype is a complete page and goes to the 3DB parser; anything
	 * else is a fragment for the 4DB template.
	 */
	private MeanParserInterface getCurrentMeanParser(String bufString) {
		if(bufString.contains(HTML_START_TAG)) {
			return meanParser3;
		} else {
			return meanParser4;
		}
	}
	
}
