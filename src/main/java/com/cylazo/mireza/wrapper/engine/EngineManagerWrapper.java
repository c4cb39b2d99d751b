/*
 * Routes dictionary engine calls to one of two engine managers loaded by class name, choosing
 * between them by the engine type that EngineDBInfo derives from each books ID. Most per-book
 * methods first call switchManager, which stores the chosen manager in mCurrentManager and sets
 * its current DB type, then delegate to it. When the switch fails they return a fixed fallback
 * (false, "", null, 0 or -100) instead. mCurrentManager is shared state overwritten by each such
 * call, so a delegation uses whichever manager was selected immediately before it. closeDatabase,
 * closeSpellcheck and setThemeTextView bypass the selection and call the managers directly.
 */
package com.cylazo.mireza.wrapper.engine;

import android.text.Spannable;

import com.cylazo.mireza.core.define.ClassManager;
import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.define.MireZa3Type;
import com.cylazo.mireza.core.define.MireZa4Type;
import com.cylazo.mireza.core.engine.ExamList;
import com.cylazo.mireza.core.engine.ResultWordList;
import com.cylazo.mireza.core.lang.CharacterInfo;

public class EngineManagerWrapper implements EngineManagerInterface{

	/**
	 * finalizedInstance only drops this reference and does not call closeDatabase; the next
	 * getInstance builds a new wrapper and loads the managers again.
	 */
	private volatile static EngineManagerWrapper mInstance		= null;
	private EngineManagerInterface		mCurrentManager	= null;
	private EngineManagerInterface		mEngine3Manager	= null;
	private EngineManagerInterface		mEngine4Manager	= null;

	public static EngineManagerWrapper getInstance() {
		if(mInstance == null) {
			synchronized(EngineManagerWrapper.class) {
				if(mInstance == null) {
					mInstance = new EngineManagerWrapper();
				}
			}
		}
		return mInstance;
	}

	public static void finalizedInstance() {
		mInstance = null;
	}

	private EngineManagerWrapper(){
		// If either lookup yields null, that field stays null, and every books ID of that engine
		// type then fails switchManager and gets the fallback value.
		mEngine3Manager = (EngineManagerInterface)ClassManager.getClassInstance("com.cylazo.mireza.engine.Engine3Manager");
		mEngine4Manager = (EngineManagerInterface)ClassManager.getClassInstance("com.cylazo.mireza.core.engine.Engine4Manager");
	}

	/**
	 * On success, mCurrentManager serves dbType and its current DB type is set. On any failure
	 * mCurrentManager is reset to null, so it must not be used after a false return.
	 */
	protected boolean switchManager(int dbType) {
		boolean isSwitched = false;

		// The field is overwritten even when the result is null, so a failed switch also clears
		// any earlier selection.
		mCurrentManager = getCurrentManager(dbType);
		if(mCurrentManager != null) {
			// A nonzero result from the engine counts as failure.
			int nRet = mCurrentManager.setCurrentDbType(dbType);
			if(nRet != 0) {
				mCurrentManager = null;
			} else {
				isSwitched = true;
			}
		}

		return isSwitched;
	}

	protected EngineManagerInterface getCurrentManager(int dbType) {
		// Uses the static EngineDBInfo.getEngineType, not this class's delegating getEngineType.
		// The engine-4 check comes first, and types matching neither engine give null.
		return EngineDBInfo.ENGINE4_TYPE == EngineDBInfo.getEngineType(dbType) ? mEngine4Manager
		: EngineDBInfo.ENGINE3_TYPE == EngineDBInfo.getEngineType(dbType) ? mEngine3Manager
		: null;
	}

	@Override
	public boolean searchHangulro(int booksId, String word) {
		// This pattern repeats below: a failed switch short-circuits to the fallback, so
		// mCurrentManager is dereferenced only after a successful switch.
		return !switchManager(booksId) ? false : mCurrentManager.searchHangulro(booksId, word);
	}

	@Override
	public String getPronounce(int booksId, String word, int entryID) {
		return !switchManager(booksId) ? "" : mCurrentManager.getPronounce(booksId, word, entryID);
	}

	@Override
	public boolean isValidInstance(int lastDbType) {
		if(!switchManager(lastDbType)) {
			return false;
		}
		return mCurrentManager.isValidInstance(lastDbType);
	}

	@Override
	public boolean isValidateDatabase(int engineVersion, String basePath,
			String icuPath) {
		// Selects by the engine version passed in rather than by a books ID, and sets no DB type.
		// A version matching neither engine returns true without any check.
		if( EngineDBInfo.ENGINE4_TYPE == engineVersion ) {
			mCurrentManager = mEngine4Manager;
		} else if( EngineDBInfo.ENGINE3_TYPE == engineVersion ) {
			mCurrentManager = mEngine3Manager;
		} else {
			return true;
		}
		// Returns false when the chosen manager was not loaded.
		return mCurrentManager != null && mCurrentManager.isValidateDatabase(engineVersion, basePath, icuPath);
	}

	@Override
	public String getMeaningCommon(int booksId, String word, int entryID) {
		// The wrapper's own setCurrentDbType returns 0 only when switchManager succeeded, so this
		// guard has the same effect as switchManager.
		if(setCurrentDbType(booksId)!=0){
			return "";
		}
		return mCurrentManager.getMeaningCommon(booksId, word, entryID);
	}

	@Override
	public int searchWord(int booksId, String word, int wordMax, int searchType,
			boolean isNext) {
		int wordCount = 0;
		if(switchManager(booksId)) {
			// Wildcards are normalized only when present; extendSearchWord and totalSearchWord
			// pass the word through unchanged.
			if(CharacterInfo.hasWildcardCharacter(word)) {
				word = CharacterInfo.getNormalizingWildcardCharacter(word);
			}
			wordCount = mCurrentManager.searchWord(booksId, word, wordMax, searchType, isNext);
			// Negative engine results clamp to 0, so an engine error looks the same as no matches
			// to callers.
			wordCount = wordCount <= 0 ? 0 : wordCount;
		}
		return wordCount;
	}

	@Override
	public int getCurrentDbType() {
		// Returns the fixed value 65282 when no manager is selected, for example after a failed
		// switch.
		return mCurrentManager==null? 65282 : mCurrentManager.getCurrentDbType();
	}

	@Override
	public int setCurrentDbType(int booksId) {
		// The engine's own return value was already checked inside switchManager, so success is
		// always 0.
		return !switchManager(booksId) ? -100 : 0;
	}

	@Override
	public int setCurrentDbType(int engineversion, String path) {
		// engineversion is passed to switchManager as if it were a books ID, so the manager is
		// chosen by EngineDBInfo.getEngineType(engineversion).
		return !switchManager(engineversion) ? -100 : mCurrentManager.setCurrentDbType(engineversion, path);
	}

	@Override
	public String getEngineVersion(int booksId) {
		return !switchManager(booksId) ? "" : mCurrentManager.getEngineVersion(booksId);
	}

	@Override
	public int getEngineType(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getEngineType(booksId);
	}

	@Override
	public int getContentsVendor(int booksId) {
		if(!switchManager(booksId)) {
			return -100;
		}

		// Vendor and engine type are read from the same selected manager and then converted
		// together.
		int nVendor = mCurrentManager.getContentsVendor(booksId);
		int nEngineType = mCurrentManager.getEngineType(booksId);
		return convertContentsVendorTo4th( nEngineType, nVendor);
	}

	/*
	return engine4.0 Vendor
	*/
	private int convertContentsVendorTo4th( int nEngineType, int nVendor )
	{

		int nEngine4Vendor = nVendor;

		// Engine-4 vendor codes already use the target numbering and pass through unchanged.
		if(nEngineType == EngineDBInfo.ENGINE4_TYPE){
			return  nEngine4Vendor;
		}
		else if( nEngineType == EngineDBInfo.ENGINE3_TYPE ){
			switch ( nVendor ) {
				case MireZa3Type.ContentsVendor.DECV_COLLINS:
				return  MireZa4Type.ContentsVendor.DECV_COLLINS;

				case MireZa3Type.ContentsVendor.DECV_OXFORD:
				return MireZa4Type.ContentsVendor.DECV_OXFORD;

				case MireZa3Type.ContentsVendor.DECV_OBUNSHA:
				return MireZa4Type.ContentsVendor.DECV_OBUNSHA;

				case MireZa3Type.ContentsVendor.DECV_NEWACE:
				return MireZa4Type.ContentsVendor.DECV_NEWACE;

				case MireZa3Type.ContentsVendor.DECV_MANTOU:
				return MireZa4Type.ContentsVendor.DECV_MANTOU;

				case MireZa3Type.ContentsVendor.DECV_MAX:
				return MireZa4Type.ContentsVendor.DECV_MAX;

				default :
				// An engine-3 code matching no case is offset by 300; for example, 12, if
				// unmatched, becomes 312.
				return 300 + nVendor;
			}

		}
		// Engine types other than 3 and 4 keep the vendor code unchanged.
		return nEngine4Vendor;
	}

	@Override
	public String getPreview(int booksId, String word, int entryID) {
		return !switchManager(booksId) ? "" : mCurrentManager.getPreview(booksId, word, entryID);
	}

	@Override
	public int getEntryLanguage(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getEntryLanguage(booksId);
	}

	@Override
	public int initSpellcheck(int booksId, String rootpath, int booksType) {
		return !switchManager(booksId) ? -100 : mCurrentManager.initSpellcheck(booksId, rootpath, booksType);
	}

	@Override
	public int searchSpellcheck(int booksId, String word, int wordMax) {
		return !switchManager(booksId) ? -100 : mCurrentManager.searchSpellcheck(booksId, word, wordMax); 
	}

	@Override
	public int getSpellcheckResultSize(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getSpellcheckResultSize(booksId);
	}

	@Override
	public String getSpellcheckWord(int booksId, int index) {
		return !switchManager(booksId) ? null : mCurrentManager.getSpellcheckWord(booksId, index);
	}

	@Override
	public void closeDatabase() {
		// Closes both loaded managers regardless of the selection, and leaves mCurrentManager as
		// it is.
		if(mEngine3Manager != null) {
			mEngine3Manager.closeDatabase();
		}
		
		if(mEngine4Manager != null) {
			mEngine4Manager.closeDatabase();
		}
	}

	@Override
	public boolean closeSpellcheck(int booksId) {
		// An unloaded manager counts as success. Both managers are always asked, even if the first
		// fails, and the result is true only when both succeed.
		boolean resultMireZa3 = true;
		boolean resultMireZa4 = true;
		
		if(mEngine3Manager != null) {
			resultMireZa3 = mEngine3Manager.closeSpellcheck(booksId);
		}
		
		if(mEngine4Manager != null) {
			resultMireZa4 = mEngine4Manager.closeSpellcheck(booksId);
		}
		
		return resultMireZa3 && resultMireZa4;
	}

	@Override
	public ResultWordList getSearchList(int booksId, int nSearchType) {
		return !switchManager(booksId) ? null : mCurrentManager.getSearchList(booksId, nSearchType);
	}

	@Override
	public int extendSearchWord(int booksId, String word, int nSearchType,
			boolean isNext) {
		int wordCount = 0;
		if(switchManager(booksId)) {
			wordCount = mCurrentManager.extendSearchWord(booksId, word, nSearchType, isNext);
			// Negative results clamp to 0 here too, as in searchWord.
			wordCount = wordCount <= 0 ? 0 : wordCount;
		}
		return wordCount;
	}

	@Override
	public int getUniqueId(int booksId, int[] headTypeID) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getUniqueId(booksId, headTypeID);
	}

	@Override
	public boolean hasUniqueId(int booksId, int uniquID) {
		return !switchManager(booksId) ? false : mCurrentManager.hasUniqueId(booksId, uniquID);
	}

	@Override
	public int getHeadType(int booksId, int uniqueID) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getHeadType(booksId, uniqueID);
	}

	@Override
	public int getHeadwordId(int booksId, int uniqueID) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getHeadwordId(booksId, uniqueID);
	}

	@Override
	public int[] getEntryId(int booksId, int uniqueID) {
		return !switchManager(booksId) ? null : mCurrentManager.getEntryId(booksId, uniqueID);
	}

	@Override
	public int totalSearchWord(int booksId, String word,
			int maxSize, int languageType, boolean isNext) {
		int wordCount = 0;
		if(switchManager(booksId)) {
			wordCount = mCurrentManager.totalSearchWord(booksId, word, maxSize, languageType, isNext);
			wordCount = wordCount <= 0 ? 0 : wordCount;
		}
		return wordCount;
	}

	@Override
	public String getConjugation(int booksId, int pos, String basicform,
			String language, String InflectionCode) {
		return !switchManager(booksId) ? null : mCurrentManager.getConjugation(booksId, pos, basicform, language, InflectionCode);
	}

	@Override
	public int getWordmap(int booksId, int nEntryId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getWordmap(booksId, nEntryId);
	}

	@Override
	public int getContentsType(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getContentsType(booksId);
	}

	@Override
	public int getDataBaseType(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getDataBaseType(booksId);
	}

	@Override
	public String getDatabaseVersion(int booksId) {
		return !switchManager(booksId) ? "" : mCurrentManager.getDatabaseVersion(booksId);
	}

	@Override
	public int getEngineVersionByNumeric(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getEngineVersionByNumeric(booksId);
	}

	@Override
	public int getError(int booksId) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getError(booksId);
	}

	@Override
	public ExamList getExamListbyKeyword(int booksId, String word,
			int wordMax, boolean issubDic) {
		return !switchManager(booksId) ? null : mCurrentManager.getExamListbyKeyword(booksId, word, wordMax, issubDic);
	}

	@Override
	public int getHangulroError(int booksId, int suid) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getHangulroError(booksId, suid);
	}

	@Override
	public int getHangulroList(int booksId, int entryID) {
		return !switchManager(booksId) ? -100 : mCurrentManager.getHangulroList(booksId, entryID);
	}

	@Override
	public String getNormalizedText(int booksId, String word) {
		return !switchManager(booksId) ? "" : mCurrentManager.getNormalizedText(booksId, word);
	}

	@Override
	public int[] getTranslationLanguages(int booksId) {
		return !switchManager(booksId) ? null : mCurrentManager.getTranslationLanguages(booksId);
	}

	@Override
	public Spannable getMeaningTextView(int booksId, String word, int entryID) {
		if(setCurrentDbType(booksId)!=0){
			return null;
		}
		return mCurrentManager.getMeaningTextView(booksId, word, entryID);
	}

	@Override
	public int setThemeTextView(int keyword, int pronoun, int partofspeech,
			int frequency, int number1, int number2, int number3, int number4,
			int example, int idiom) {
		
		// Goes only to the engine-3 manager, with no switch, so mCurrentManager is untouched;
		// returns -1 when that manager was not loaded.
		return mEngine3Manager == null ? -1 : mEngine3Manager.setThemeTextView(keyword, pronoun, partofspeech, frequency, number1, number2, number3, number4, example, idiom);
	}

	/**
	 * Follows the five-argument searchWord exactly, adding the multi-search flag when delegating.
	 */
	@Override
	public int searchWord(int booksId, String word, int wordMax, int searchType,
			boolean isNext, boolean useMultiSearch) {
		int wordCount = 0;
		if(switchManager(booksId)) {
			if(CharacterInfo.hasWildcardCharacter(word)) {
				word = CharacterInfo.getNormalizingWildcardCharacter(word);
			}
			wordCount = mCurrentManager.searchWord(booksId, word, wordMax, searchType, isNext, useMultiSearch);
			wordCount = wordCount <= 0 ? 0 : wordCount;
		}
		return wordCount;
	}
}
