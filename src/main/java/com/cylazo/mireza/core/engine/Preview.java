/*
 * Parses one JSON result record into display fields. The constructor reads the "preview" object
 * once, copies its frequency, keyword and hanja strings, and turns its "sub" array into part/equiv
 * pairs plus one concatenated equivalent string. The getters return these cached values, and
 * getKeyword and getEquivString also swap each color="red" attribute for one of two colors
 * depending on the hyperLink flag. If the root JSON fails to parse, every field stays null, while
 * a missing "preview" object leaves frequency and keyword as empty strings.
 */
package com.cylazo.mireza.core.engine;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Preview {
	private static final String KEY_FREQ = "freq";
	private static final String KEY_KEYWORD = "keyword";
	private static final String KEY_HANJA = "hanja";

	private static final String KEY_SUB = "sub";
	private static final String KEY_SUB_PART = "part";
	private static final String KEY_SUB_EQUIV = "equiv";
	
	private static final String KEY_PREVIEW = "preview";

	private static final String HURIGANA_COLOR = "color=\"#C90000\"";
	private static final String HYPER_HURIGANA_COLOR = "color=\"#aaf04b\"";

	private String mFreq;
	private String mKeyword;
	private String mHanja;
	/**
	 * Null when "sub" is absent or empty; otherwise it holds one pair per array entry, with a
	 * missing part or equiv stored as "".
	 */
	private ArrayList<Pair<String, String>> mSubList = null;
	/**
	 * Built alongside mSubList and left null in the same cases, which getEquivString turns into
	 * "".
	 */
	private StringBuilder mParsedEquivString = null;

	public Preview(String JSONData) {
		JSONObject jsonRootObj = null;
		try {
			jsonRootObj = new JSONObject(JSONData);			
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		
		// A null result is passed on as is, because getValue and setSubList both treat a null
		// object as having no keys.
		JSONObject jsonPreviewObj = getPreview(jsonRootObj);
		
		// getValue() never returns null
		mFreq = getValue(KEY_FREQ, jsonPreviewObj).toString();
		
		// getValue() never returns null
		mKeyword = getValue(KEY_KEYWORD, jsonPreviewObj).toString();
		
		if (getValue(KEY_HANJA, jsonPreviewObj) != null) {
			mHanja = getValue(KEY_HANJA, jsonPreviewObj).toString();
		}
		
		setSubList(jsonPreviewObj);
		
	}
	
	private JSONObject getPreview(JSONObject rootObj) {
		JSONObject previewObj = null;
		try {
			previewObj = rootObj.getJSONObject(KEY_PREVIEW);	
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		//previewObj can be null, check in getValue()
		return previewObj;
	}
	
	private void setSubList(JSONObject previewObj) {
		if (previewObj == null || !previewObj.has(KEY_SUB))
			return;
		
		JSONArray subArray = null;
		try {
			subArray = previewObj.getJSONArray(KEY_SUB);
			int lengthOfSubArray = subArray.length();
			if (lengthOfSubArray > 0) {
				mSubList = new ArrayList<Pair<String, String>>();
				mParsedEquivString = new StringBuilder();
				for (int i = 0; i < lengthOfSubArray; i++) {
					JSONObject jsonSubListObj = subArray.getJSONObject(i);
					if (jsonSubListObj == null) 
						continue;
					
					String part = getValue(KEY_SUB_PART, jsonSubListObj);
					String equiv = getValue(KEY_SUB_EQUIV, jsonSubListObj);
					mSubList.add(new Pair<String, String>(part, equiv));
					
					// don't change the equiv_string which has formatting tag
					if (part != null && part.length() > 0) {
						// Entries are joined with no separator, so parts "n" and "v" with equivs
						// "apple" and "eat" give "[n] apple[v] eat"; an empty part adds no
						// bracket.
						mParsedEquivString.append("[" + part + "] ");
					}
					if (equiv != null && equiv.length() > 0) {
						mParsedEquivString.append(equiv);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException part way through the array ends the loop, and the entries already
			// added are kept.
			e.printStackTrace();
		}
		
	}
	
	@SuppressWarnings("unused")
	private String trimQuotation(String string) {  // not used
		String szTemp = string;
		String szBuf = "";

		if (szTemp != null && szTemp.length() != 0 ) {
			int nIndex = 0;

			nIndex = szTemp.indexOf("\'");
			if (nIndex > -1) {
				szBuf = szTemp.substring(nIndex+1);
			} else {
				szBuf = szTemp;
			}
			
			nIndex = szBuf.lastIndexOf("\'");
			if ((nIndex > -1) && (nIndex == szBuf.length() - 1)) {
				szBuf = szBuf.substring(0, nIndex);
			}
		} else {
			szBuf = szTemp;
		}
		return szBuf;
	}
	
	/**
	 * Returns "" for a null object, an absent key or a failed getString, so callers always get a
	 * non-null string.
	 */
	private String getValue(String key, JSONObject jsonObj) {
		
		if (jsonObj == null || !jsonObj.has(key))
			return "";
			
		String value = "";
		try {
			value = jsonObj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
	public String getFrequency() {
		return mFreq;
	}
	
	public String getKeyword(boolean hyperLink) {
		String hurigana_color = hyperLink ? HYPER_HURIGANA_COLOR : HURIGANA_COLOR;
		
		String result = mKeyword;
		if (result != null &&  result.length() > 0) {
			// Only the exact color="red" attribute is rewritten; other colors pass through, and a
			// null keyword from a failed parse is returned as null.
			result = result.replaceAll("color=\"red\"", hurigana_color);
		}
		
		return result;
	}
	
	public boolean hasHanja() {
		return (mHanja != null &&  mHanja.length() > 0);
	}
	
	public String getHanja() {
		return mHanja;
	}
	
	public ArrayList<Pair<String, String>> getSubList() {
		return mSubList;
	}
	
	public String getEquivString(boolean hyperLink) {
		if( mParsedEquivString == null)
			return "";
		
		String hurigana_color = hyperLink ? HYPER_HURIGANA_COLOR : HURIGANA_COLOR;
		String result = mParsedEquivString.toString();
		if (result != null && result.length() > 0)
			result = result.replaceAll("color=\"red\"", hurigana_color);
		
		return result;
	}
}
