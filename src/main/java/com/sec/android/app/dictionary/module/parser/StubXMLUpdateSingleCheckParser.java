/*
 * Reads the XML reply to an update check into an UpdateCheckResult, using the same event walk as
 * the download check parser but over five fields: appId, resultCode, resultMsg, versionCode and
 * versionName. init must run first, and a bad number, malformed XML or an I/O error makes the
 * method return null.
 */
package com.sec.android.app.dictionary.module.parser;

import android.util.Log;

import com.sec.android.app.dictionary.module.download.stub.UpdateCheckResult;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StubXMLUpdateSingleCheckParser extends XMLPullParserBase{
	private String TAG = getClass().getSimpleName();
	
	@Override
	public void init(BufferedInputStream bufferedInputStream) {
		super.init(bufferedInputStream);
	}

	/**
	 * @return result, the result of Update Check Request, or null if parsing failed.
	 */
	public UpdateCheckResult getUpdateCheckResult()
	{
		UpdateCheckResult result;
		result = new UpdateCheckResult();

		try {
			XmlPullParser parser = getParser();
			int event = parser.getEventType();
			String tagName;

			// A START_TAG with a known name gets one next(). Only a TEXT event there is stored, so
			// an empty element leaves its field unset.
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					if(tagName.equals("appId")){
						event = parser.next();
						if(event == XmlPullParser.TEXT){
							result.setAppId(parser.getText());
						}
					}
					if(tagName.equals("resultCode")){
						event = parser.next();
						if(event == XmlPullParser.TEXT){
							result.setResultCode(parser.getText());
						}	
					}
					if(tagName.equals("resultMsg")){
						event = parser.next();
						if(event == XmlPullParser.TEXT){
							result.setResultMsg(parser.getText());
						}					
					}
					if(tagName.equals("versionCode")){
						event = parser.next();
						if(event == XmlPullParser.TEXT){
							// versionCode must be a decimal int, for example "12" giving 12. Any
							// other text discards the whole result.
							result.setVersionCode(Integer.parseInt(parser.getText()));
						}
					}
					if(tagName.equals("versionName")){
						event = parser.next();
						if(event == XmlPullParser.TEXT){
							result.setVersionName(parser.getText());
						}	
					}
				}
				event = parser.next();
			}//end while
		} 
		catch (NumberFormatException e){
			e.printStackTrace();
			Log.e(TAG,"number format excetion");
			result = null;
		}
		catch (XmlPullParserException ex){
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
