/*
 * Lazily created singleton that implements SDKWrapperInterface over static MireZaSDK calls. The
 * init methods hand the SDK engine library names, lemma paths and the database info list kept in
 * MireZaSDKSettings. Search methods return an int from the SDK, and the result getters take no
 * query: they convert whatever list the SDK holds at call time into SearchEntry objects.
 * getDBFileNameOn3Engine reads the settings list itself rather than asking the SDK.
 */
package com.sec.android.app.dictionary.core;

import android.text.Spannable;

import com.cylazo.mireza.sdk.MireZaSDK;
import com.cylazo.mireza.sdk.SDKWordListItem;
import com.cylazo.mireza.sdk.core.DBInfoDefine;
import com.cylazo.mireza.sdk.core.data.SupportDBInfo;
import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;

/**
 * Thin pass-through to MireZaSDK. Each method forwards its arguments and returns the SDK's result
 * unchanged, except for search result lists, which are converted to SearchEntry objects.
 */
public class SDKWrapper implements SDKWrapperInterface{

	/**
	 * The field is volatile so that a thread seeing a non-null value in the unlocked first check
	 * also sees a fully built object.
	 */
	private volatile static SDKWrapper mInstance = null;

	/**
	 * Double-checked locking. The outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating one.
	 */
	public static SDKWrapper getInstance() {
		if (mInstance == null) {
			synchronized (SDKWrapper.class) {
				if (mInstance == null) {
					mInstance = new SDKWrapper();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Clears the singleton so the next getInstance call builds a new one; callers already holding
	 * the old reference keep it.
	 */
	public static void finalizedInstance(){
		mInstance=null;
	}

	/**
	 * Passes the database path and the fixed set of native library names, in this order, and
	 * returns the SDK's own success flag.
	 */
	@Override
	public boolean initDictEngine() {
		return MireZaSDK.setEngineName(
				MireZaSDKSettings.getDBPath(),
				MireZaSDKSettings.LIB_NAME,
				MireZaSDKSettings.LIB_LZMA,
				MireZaSDKSettings.STLPORT_SHARED,
				MireZaSDKSettings.LIB_LEVELDB,
				MireZaSDKSettings.LEMMA_JMA,
				MireZaSDKSettings.LEMMA_NLTK,
				MireZaSDKSettings.LEMMA_LIB_NAME,
				MireZaSDKSettings.LIB_ICU_NAME,
				MireZaSDKSettings.LIB_COMPARATOR,
				MireZaSDKSettings.LIB_CRYPTO,
				MireZaSDKSettings.LIB_3RD_NAME,
				MireZaSDKSettings.LIB_CMPH_NAME,
				MireZaSDKSettings.LIB_HUFFMAN_NAME);
	}

	@Override
	public boolean initLemmaEngine(){
		return MireZaSDK.setLemmaPath(
				MireZaSDKSettings.getDBPath(),
				MireZaSDKSettings.getLemmaDBPath(),
				MireZaSDKSettings.LEMMA_DB_PATH);
	}

	/**
	 * Both SDKDictManager calls run before the SDK receives the shared DB_INFO_LIST, so the SDK
	 * gets the list as those calls leave it.
	 */
	@Override
	public boolean initDBInfoList(){
		SDKDictManager.getInstance().initializePreloadDBFiles();
		SDKDictManager.getInstance().initDictEntry(MireZaSDKSettings.DB_INFO_LIST);
		return MireZaSDK.setSupportDBInfoList(MireZaSDKSettings.DB_INFO_LIST);
	}

	/**
	 * Re-sends the same shared list without the SDKDictManager steps done in initDBInfoList.
	 */
	@Override
	public boolean resetDBInfoList(){
		return MireZaSDK.setSupportDBInfoList(MireZaSDKSettings.DB_INFO_LIST);
	}

	@Override
	public int searchWord(int dbType, String searchWord, int num,
			boolean isNext) {
		return MireZaSDK.searchWord(dbType, searchWord, num, isNext);
	}

	@Override
	public int searchWordWithoutPreview(int dbType, String searchWord, int num,
			boolean isNext) {
		return MireZaSDK.searchWordWithoutPreview(dbType, searchWord, num, isNext);
	}

	/**
	 * This takes no query and only converts the SDK's current result list, so it reflects
	 * whichever search the SDK last held results for.
	 */
	@Override
	public ArrayList<SearchEntry> getSearchResultList() {
		SDKWordListItem[] searchResultList = MireZaSDK.getSearchResultList();
		return getSearchEntryList(searchResultList);
	}

	@Override
	public int totalSearchWord(int dbType, String searchWord, int num,
			boolean isNext) {
		return MireZaSDK.totalSearchWord(dbType, searchWord, num, isNext);
	}

	@Override
	public ArrayList<SearchEntry> getTotalSearchResultList() {
		SDKWordListItem[] searchResultList = MireZaSDK.getTotalSearchResultList();
		return getSearchEntryList(searchResultList);
	}

	@Override
	public int extendSearchWord(int dbType, String searchWord, int num, boolean isNext) {
		return MireZaSDK.extendSearchWord(dbType, searchWord, num, isNext);
	}

	@Override
	public ArrayList<SearchEntry> getHyperSearchResultList() {
		SDKWordListItem[] searchResultList = MireZaSDK.getHyperSearchResultList();
		return getSearchEntryList(searchResultList);
	}

	@Override
	public ArrayList<String> getSpellCheckKeywords(int dbType, String searchWord) {
		return MireZaSDK.getSpellCheckKeywords(dbType, searchWord);
	}

	@Override
	public String getKeywordSpellCheck(int dbType, String searchWord) {
		return MireZaSDK.getKeywordSpellCheck(dbType, searchWord);
	}

	@Override
	public ArrayList<String> getOriginWord(MireZaSDKType.Languages sdkTypeLanguage, String searchWord) {
		return MireZaSDK.getOriginWord(sdkTypeLanguage, searchWord);
	}

	@Override
	public Integer[] getDictListByLanguage(String word){
		return MireZaSDK.getDictListByLanguage(word);
	}

	@Override
	public char getKatakanaToHirakana(char character) {
		return MireZaSDK.getKatakanaToHirakana(character);
	}

	@Override
	public char getTraditionalToSimplified(char character) {
		return MireZaSDK.getTraditionalToSimplified(character);
	}

	/**
	 * Forwards to MireZaSDK.getMeaningCommon, not to a method named after HTML, and returns the
	 * string unchanged.
	 */
	@Override
	public String getMeaningHtml(int dbType, String keyword, int uniqueId) {
		return MireZaSDK.getMeaningCommon(dbType, keyword, uniqueId);
	}

	@Override
	public Spannable getMeaningTextView(int dbType, String keyword, int uniqueId) {
		return MireZaSDK.getMeaningTextView(dbType, keyword, uniqueId);
	}

	/**
	 * Arguments come in the order keyword, unique id, database type, unlike getMeaningHtml, which
	 * takes the database type first.
	 */
	@Override
	public String getPreview(String keyword, int uniqueid, int dbType) {
		return MireZaSDK.getPreview(keyword, uniqueid, dbType);
	}

	@Override
	public String getPronounce(String keyword, int uniqueid, int dbType) {
		return MireZaSDK.getPronounce(keyword, uniqueid, dbType);
	}

	/**
	 * The ten colours are passed by position, so swapping two arguments swaps those colours
	 * without any error.
	 */
	@Override
	public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart,
			int colorFrequency, int colorNumbering1, int colorNumbering2,
			int colorNumbering3, int colorNumbering4, int colorExample,
			int colorIdiom) {

		return MireZaSDK.setThemeTextView(colorKeyword, colorPronoun, colorPart,
				colorFrequency, colorNumbering1, colorNumbering2,
				colorNumbering3, colorNumbering4, colorExample,
				colorIdiom);
	}

	@Override
	public String getDictFullName(int dbType) {
		return MireZaSDK.getDictFullName(dbType);
	}

	@Override
	public String getDictSimpleName(int dbType) {
		return MireZaSDK.getDictSimpleName(dbType);
	}

	@Override
	public String getFontFullPath(int dbType) {
		return MireZaSDK.getFontFullPath(dbType);
	}

	/**
	 * Null input returns null, not an empty list, while an empty array returns an empty list, so
	 * callers must handle both. Each item becomes one SearchEntry, kept in array order.
	 */
	private ArrayList<SearchEntry> getSearchEntryList(SDKWordListItem[] searchResultList) {
		ArrayList<SearchEntry> searchEntryArrayList;

		if (searchResultList == null) {
			searchEntryArrayList = null;
		} else {
			searchEntryArrayList = new ArrayList<SearchEntry>();
			for (SDKWordListItem item : searchResultList) {
				SearchEntry searchEntry = new SearchEntry(item);
				searchEntryArrayList.add(searchEntry);
			}
		}
		return searchEntryArrayList;
	}

	/**
	 * Returns the file name of the first entry in MireZaSDKSettings.DB_INFO_LIST that is a
	 * DICT_3_ENGINE database of the given type, or null if none matches. The method is not in
	 * SDKWrapperInterface, so calling it needs the concrete class.
	 */
	public String getDBFileNameOn3Engine(int dbType){
		String dbFileName = null;
		for(SupportDBInfo supportDBInfo : MireZaSDKSettings.DB_INFO_LIST.getSupportDBInfoList()){
			if((supportDBInfo.getEngineVersion() == DBInfoDefine.DICT_ENGINE_TYPE.DICT_3_ENGINE)
					&& (supportDBInfo.getDBType() == dbType)){
				dbFileName = supportDBInfo.getDBFileName();
				break;
			}
		}
		return dbFileName;
	}
	@Override
	public boolean isSupportCodeBlockLanguage(String keyword) {
		return MireZaSDK.isSupportCodeBlockLanguage(keyword);
	}

	@Override
	public ArrayList<MireZaSDKType.Languages> codePageToLanguageList(String word){
		return MireZaSDK.codePageToLanguageList(word);
	}
}
