package com.sec.android.app.dictionary.service;

import com.cylazo.mireza.sdk.SDKWordListItem;

/** What MireZaSDKService serves to other apps, in the order the service implements it. */
interface IMireZaSDK {
	int searchWord(int dbType, String searchWord, int num, boolean isNext);
	int searchWordWithoutPreview(int dbType, String searchWord, int num, boolean isNext);
	int totalSearchWord(int dbType, String searchWord, int num, boolean isNext);
	int extendSearchWord(int dbType, String searchWord, int num, boolean isNext);
	SDKWordListItem[] getSearchResultList();
	SDKWordListItem[] getTotalSearchResultList();
	SDKWordListItem[] getHyperSearchResultList();
	String getPreview(String keyword, int uniqueId, int dbType);
	String getPronounce(String keyword, int uniqueId, int dbType);
	String getMeaningCommon(int dbType, String keyword, int uniqueId);
	CharSequence getMeaningTextView(int type, String searchWord, int index);
	int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency,
			int colorNumbering1, int colorNumbering2, int colorNumbering3, int colorNumbering4, int colorExample,
			int colorIdiom);
	char getKatakanaToHirakana(char input);
	char getTraditionalToSimplified(char input);
	List<String> getSpellCheckKeywords(int type, String keyword);
	String getDictFullName(int type);
	String getDictSimpleName(int type);
	int[] getDictListByLanguage(String word);
	String getFontFullPath(int type);
	List<String> getOriginWord(String languageName, String word);
}
