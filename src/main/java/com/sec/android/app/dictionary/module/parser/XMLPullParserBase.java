/*
 * Holds one XmlPullParser per instance, which subclasses build in init from a stream and then read
 * through getParser.
 */
package com.sec.android.app.dictionary.module.parser;

import java.io.BufferedInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLPullParserBase {
	private XmlPullParserFactory mFactory = null;
	private XmlPullParser mParser = null;
	private int mCurEventType = -1;
	
	protected void init(BufferedInputStream bufferedInputStream) {
		try {
		    mFactory = XmlPullParserFactory.newInstance();
		    mParser = mFactory.newPullParser();
		    // A null encoding lets the parser detect it from the input. If creation or setInput
		    // fails, the error is only printed, and the parser is left unset or without input.
		    mParser.setInput(bufferedInputStream, null);
		} catch (XmlPullParserException e) {
		    e.printStackTrace();
		} catch (IllegalArgumentException e) {
		    e.printStackTrace();
		}
	}

	protected void notifyEventType() throws XmlPullParserException {
		mCurEventType = mParser.getEventType();
	}

	protected XmlPullParser getParser() {
		return mParser;
	}
}
