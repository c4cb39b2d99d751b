/*
 * Declares the dictionary operations SDKWrapper provides: engine and database setup, searches that
 * return an int alongside result-list getters, spell check, base-form lookup, character
 * conversion, and retrieval of meanings, previews, pronunciations, colours and dictionary names.
 */
package com.sec.android.app.dictionary.core;

import android.text.Spannable;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;

public interface SDKWrapperInterface {
	/**
	 * The setup calls each return the SDK's boolean result; in SDKWrapper, initDBInfoList also
	 * runs SDKDictManager preparation first.
	 */
	public boolean initDictEngine();
	public boolean initLemmaEngine();
	public boolean initDBInfoList();
	public boolean resetDBInfoList();
	public int searchWord(int dbType, String searchWord, int num,
			boolean isNext);
	public int searchWordWithoutPreview(int dbType, String searchWord, int num,
			boolean isNext);
	/**
	 * The result getters have no query parameters; in SDKWrapper they return null when the SDK
	 * gives no list.
	 */
	public ArrayList<SearchEntry> getSearchResultList();
	public int totalSearchWord(int dbType, String searchWord, int num,
			boolean isNext);
	public ArrayList<SearchEntry> getTotalSearchResultList();
	public int extendSearchWord(int dbType, String searchWord, int num, boolean isNext);
	public ArrayList<SearchEntry> getHyperSearchResultList();
	public ArrayList<String> getSpellCheckKeywords(int dbType, String searchWord);
	public String getKeywordSpellCheck(int dbType, String searchWord);
	public ArrayList<String> getOriginWord(MireZaSDKType.Languages sdkTypeLanguage, String searchWord);
	public Integer[] getDictListByLanguage(String word);
	public char getKatakanaToHirakana(char character);
	public char getTraditionalToSimplified(char character);
	/**
	 * Parameter order differs: the two meaning getters take the database type first, while
	 * getPreview and getPronounce take it last.
	 */
	public String getMeaningHtml(int dbType, String keyword, int uniqueId);
	public Spannable getMeaningTextView(int dbType, String keyword, int uniqueId);
	public String getPreview(String keyword, int uniqueid, int dbType);
	public String getPronounce(String keyword, int uniqueid, int dbType);
	public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart,
			int colorFrequency, int colorNumbering1, int colorNumbering2,
			int colorNumbering3, int colorNumbering4, int colorExample,
			int colorIdiom);
	public String getDictFullName(int dbType);
	public String getDictSimpleName(int dbType);
	public String getFontFullPath(int dbType);
	public boolean isSupportCodeBlockLanguage(String keyword);
	public ArrayList<MireZaSDKType.Languages> codePageToLanguageList(String word);
}
