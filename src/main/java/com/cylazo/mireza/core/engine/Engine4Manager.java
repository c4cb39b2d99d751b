/*
 * Adapts the EngineManagerInterface contract onto the shared EngineManager singleton. Most methods
 * fetch EngineManager.getInstance() and forward their arguments, often dropping dbType or the word
 * name so that the singleton picks the dictionary or entry itself. A few calls check their
 * arguments first and return -1 on bad input, and some members return fixed values. closeDatabase
 * calls EngineManager.finalizeInstance, and later calls go through getInstance again.
 */
package com.cylazo.mireza.core.engine;

import android.text.Spannable;

import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.wrapper.engine.EngineManagerInterface;

/**
 * Holds no fields, so every instance forwards to the same EngineManager and shares its current
 * dictionary and search results.
 */
public class Engine4Manager implements EngineManagerInterface {
	
	public Engine4Manager() {}

	@Override
	public boolean isValidInstance(int lastDbType) {
		return EngineManager.getInstance().isValidHandler(lastDbType);
	}
	
	@Override
	public boolean isValidateDatabase(int dbType, String path, String customDBPath) {
		
		return EngineManager.getInstance().isValidateDatabase(dbType, path, customDBPath);
	}
	
	@Override
	public int searchWord(int dbType, String sWord, int num, int iSearchListType, boolean isNext, boolean bContainPreview){
		// bContainPreview is dropped; forwarding to the five-argument overload keeps its argument
		// checks in one place.
		return searchWord(dbType, sWord, num, iSearchListType, isNext);
	}
	
	@Override
	public int searchWord(int dbType, String sWord, int num, int iSearchListType, boolean isNext){
		//Check parameters
		//Only search list types 0 and 3 are supported
		if (sWord == null || num < 0 || (iSearchListType != 0 && iSearchListType != 3)) {
			
			// -1 is returned before the engine is touched; for example, iSearchListType 1 or num
			// -5 gives -1.
			return -1;
		}
		
		return EngineManager.getInstance().searchWord(dbType, sWord, num, iSearchListType, isNext);
	}
	
	public int getCurrentDbType(){
		return EngineManager.getInstance().getCurrentDbType();
	}
	
	public int setCurrentDbType(int dbType){
		int err = 0;
		// Switches dictionaries only when dbType differs from the current one; an unchanged type
		// returns 0 without calling setCurrentDict.
		if (dbType != EngineManager.getInstance().getCurrentDbType()) {
			err = EngineManager.getInstance().setCurrentDict(dbType);
		}
		return err;
	}
	
	@Override
	public int setCurrentDbType(int dbType, String path){
		// Unlike the one-argument overload, this always calls setCurrentDict with the path, even
		// when dbType is already current.
		return EngineManager.getInstance().setCurrentDict(dbType, path);
	}

	@Override
	public int getEngineType(int dbType) {
		// Reports the same engine type for every dbType.
		return EngineDBInfo.ENGINE4_TYPE;
	}

	@Override
	public int getContentsVendor(int dbType) {
		return EngineManager.getInstance().getContentsVendor(dbType);
	}

	@Override
	public String getPreview(int dbType, String wordName, int subId) {
		
		// wordName is not forwarded; the preview is chosen by dbType and subId alone.
		return EngineManager.getInstance().getPreview(dbType, subId);
	}

	@Override
	public int getEntryLanguage(int dbType) {
		return EngineManager.getInstance().getEntryLanguage(dbType);
	}
	
	public int initSpellcheck(int dbType, String betaDBPath, int langType){
		
		// dbType is not forwarded; spellcheck setup, search, result size and word lookup all use
		// the singleton's spellcheck state, so initSpellcheck should run before the others.
		return EngineManager.getInstance().initSpellcheck(betaDBPath, langType);
	}
	
	public int searchSpellcheck(int dbType, String word, int langType){
		return EngineManager.getInstance().searchSpellcheck(word, langType);
	}
	
	public int getSpellcheckResultSize(int dbType){
		return EngineManager.getInstance().getSpellcheckResultSize();
	}
	
	public String getSpellcheckWord(int dbType, int iIndex){
		return EngineManager.getInstance().getSpellcheckWord(iIndex);
	
	}
	
	public void closeDatabase (){
		// Unlike the other members, this calls finalizeInstance instead of getInstance.
		EngineManager.finalizeInstance();
	}
	
	public boolean closeSpellcheck(int dbType){
		// Maps an engine status of 1 to true; every other status becomes false.
		if (1 == EngineManager.getInstance().closeSpellcheck()){
			return true;
		}

		return false;
	}
	
	@Override
	public ResultWordList getSearchList(int dbType, int searchlistType) {
		return
				EngineManager.getInstance().getSearchList(searchlistType);	
	}
	
	/**
	 * Checks only the word and count; there is no search list type check here, unlike searchWord.
	 */
	public int extendSearchWord(int dbType, String sWord, int num, boolean isNext){
		//Check parameters
		if (sWord == null || num < 0) {
						
			return -1;
		}
		
		return EngineManager.getInstance().extendSearchWord(dbType, sWord, num, isNext);
	}

	@Override
	public int getUniqueId(int dbType, int[] id) {
		// id must hold at least three elements, or indexing throws; for example, {2, 0, 5} is
		// forwarded, while {2, -1, 5} returns -1.
		if (id == null || id[0] < 0 || id[1] < 0 || id[2] < 0) {
			return -1;
		}
		return EngineManager.getInstance().getUniqueId(dbType, id);
	}
	

	@Override
	public boolean hasUniqueId(int dbType, int id) {
		return EngineManager.getInstance().hasUniqueId(dbType, id);	
	}

	@Override
	public int getHeadType(int dbType, int uniqueId) {
		return EngineManager.getInstance().getHeadType(dbType, uniqueId);
	}

	@Override
	public int getHeadwordId(int dbType, int uniqueId) {
		return EngineManager.getInstance().getHeadwordId(dbType, uniqueId);

	}

	@Override
	public int[] getEntryId(int dbType, int uniqueId) {
		return EngineManager.getInstance().getEntryId(dbType, uniqueId);
	}

	@Override
	public String getMeaningCommon(int dbType, String wordName, int subId) {
		// wordName is unused; the meaning is looked up by dbType and subId.
		return EngineManager.getInstance().getMeaning(dbType, subId);

	}
	
	@Override
	public String getPronounce(int dbType, String wordName, int subId) {
		// Returns an empty string rather than null, so callers can use the result without a null
		// check.
		return "";
	}
	
	@Override
	public Spannable getMeaningTextView(int dbType, String wordName, int subId) {
		// Always null, so callers must handle a missing styled view.
		return null;
	}
	@Override
	public int totalSearchWord(int dbType, String sWord, int num, int iSearchListType, boolean isNext) {
		//Check parameters
		//Only search list types 0 and 3 are supported
		if (sWord == null || num < 0 || (iSearchListType != 0 && iSearchListType != 3)) {				
			return -1;
		}
		
		// Repeats the same checks as searchWord and then runs that search, so a total search
		// behaves like a normal search.
		return searchWord(dbType, sWord, num, iSearchListType, isNext);
	}

	@Override
	public String getConjugation(int dbType, int selectID, String origin, String conjugate, String keyword) {
		return EngineManager.getInstance().getConjugation(dbType, selectID, origin, conjugate, keyword);
	}
	
	@Override
	public int getWordmap(int dbType, int subId) {
		return EngineManager.getInstance().getWordmap(dbType, subId);
	}
	public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency, int colorNumbering1, int colorNumbering2,
            int colorNumbering3, int colorNumbering4, int colorExample, int colorIdiom){
		// All colour arguments are ignored and -1 is returned.
		return -1;
	}

	@Override
	public String getEngineVersion(int dbType) {
		return EngineManager.getInstance().getEngineVersion(dbType);
	}
	
	@Override
	public int getContentsType(int dbType) {
		return EngineManager.getInstance().getContentsType(dbType);
	}

	@Override
	public int getDataBaseType(int dbType) {
		return EngineManager.getInstance().getDataBaseType(dbType);
	}

	@Override
	public String getDatabaseVersion(int dbType) {
		return EngineManager.getInstance().getDatabaseVersion(dbType);
	}

	@Override
	public int getEngineVersionByNumeric(int dbType) {
		return EngineManager.getInstance().getEngineVersionByNumeric(dbType);
	}

	@Override
	public int getError(int dbType) {
		return EngineManager.getInstance().getError(dbType);
	}

	@Override
	public ExamList getExamListbyKeyword(int dbType, String word, int size, boolean bIsSentence) {
		return EngineManager.getInstance().getExamListbyKeyword(dbType, word, size, bIsSentence);
	}

	@Override
	public int getHangulroError(int dbType, int step) {
		// dbType is not forwarded; Hangulro error and list calls use only the singleton's state,
		// while searchHangulro does pass dbType.
		return EngineManager.getInstance().getHangulroError(step);
	}

	@Override
	public int getHangulroList(int dbType, int max) {
		return EngineManager.getInstance().getHangulroList(max);
	}

	@Override
	public String getNormalizedText(int dbType, String value) {
		return EngineManager.getInstance().getNormalizedText(dbType, value);
	}

	@Override
	public int[] getTranslationLanguages(int dbType) {
		return EngineManager.getInstance().getTranslationLanguages(dbType);
	}

	@Override
	public boolean searchHangulro(int dbType, String value) {
		return EngineManager.getInstance().searchHangulro(dbType, value);
	}

}
