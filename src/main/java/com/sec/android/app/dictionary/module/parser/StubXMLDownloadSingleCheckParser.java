/*
 * Turns the XML reply to a download check into a DownloadCheckResult by walking pull-parser events
 * over the stream given to init, so init must be called first. Each known element name copies its
 * text into the matching field, and any other element is passed over. A number that will not
 * parse, malformed XML or a read error returns null instead of a partly filled result.
 */
package com.sec.android.app.dictionary.module.parser;

import android.util.Log;

import com.sec.android.app.dictionary.module.download.stub.DownloadCheckResult;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StubXMLDownloadSingleCheckParser extends XMLPullParserBase{
	private String TAG = getClass().getSimpleName();
	
	@Override
	public void init(BufferedInputStream is) {
		super.init(is);
	}

	/**
	 * @return result, the result of Download Request, or null if parsing failed.
	 */
	public DownloadCheckResult getDownloadCheckResult()
	{
		DownloadCheckResult result;
		result = new DownloadCheckResult();

		// Matching is by element name alone, at any depth, and a repeated element calls its setter
		// again with the later text.
		try {
			XmlPullParser parser = getParser();
			int event = parser.getEventType();
			String tagName;

			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					if(tagName.equals("appId"))
					{
						// Steps onto the element's content. An empty element gives END_TAG here,
						// so the setter is skipped and the field keeps its default.
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setAppID(parser.getText());
						}
					}
					if(tagName.equals("resultCode"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setResultCode(parser.getText());
						}	
					}
					if(tagName.equals("resultMsg"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setResultMSG(parser.getText());
						}					
					}
					if(tagName.equals("downloadURI"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setDownloadURI(parser.getText());
						}					
					}
					if(tagName.equals("contentSize"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							// The text must be a plain integer that fits a long, such as "1024"
							// giving 1024. Spaces or a decimal point throw NumberFormatException,
							// and the whole result becomes null.
							result.setContentSize(Long.parseLong(parser.getText()));
						}	
					}
					if(tagName.equals("versionCode"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setVersionCode(Integer.parseInt(parser.getText()));
						}
					}
					if(tagName.equals("versionName"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setVersionName(parser.getText());
						}	
					}
					if(tagName.equals("productId"))
					{
						event = parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setProductID(parser.getText());
						}	
					}
					if(tagName.equals("productName"))
					{
						event =parser.next();
						if(event == XmlPullParser.TEXT)
						{
							result.setProductName(parser.getText());
						}					
					}
				}
				// After a stored TEXT this moves on to the END_TAG. Once END_DOCUMENT is reached
				// the parser stays there, so a second call skips the loop and returns a fresh,
				// unfilled result.
				event = parser.next();
			}//end while
		} 
		catch (NumberFormatException e){
			e.printStackTrace();
			Log.e(TAG,"number format excetion");
			result = null;
		}
		catch (XmlPullParserException ex)
		{
			ex.printStackTrace();
			Log.e(TAG,"xml parsing error ");
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG,"xml parsing io error");
			result = null;
		}
 		
		return result;
	}
}
