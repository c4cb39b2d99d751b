/*
 * Wraps a native dictionary engine behind one process-wide instance that remembers which
 * dictionary is open. Nearly every public query takes a dbType. When that type differs from
 * mDbType, the query first switches the open dictionary through setCurrentDict, then passes
 * mEngineEntry, the root path of the open dictionary, to EngineNative. Search results are not
 * returned directly: the native side holds them, and updateList copies them by index into one of
 * four shared ResultWordList objects chosen by list position. With multiple paths enabled, each
 * path that opened successfully is remembered so that later switches can retry it.
 */
package com.cylazo.mireza.core.engine;

import android.util.Log;

import com.cylazo.mireza.core.define.DictDefines;
import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.define.MireZa4Type;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class EngineManager {
	private static final int MAX_KEYWORD_LENGTH = 127;

	public static final int MODEL_TYPE_SAMSUNG = 0;
	public static final int MODEL_TYPE_PANTECH = 1;

	/**
	 * Declared volatile so that the double-checked locking in getInstance hands other threads a
	 * fully built instance.
	 */
	private static volatile EngineManager mInstance = null;

	private String mEngineEntry; // power검색 엔진의 카테고리 이름
	private int mDbType; // 현재 사용중인 db type

	// multiple path에서는 이전의 값을 재할당하기 위해
	private String mLastDBPath;
	/**
	 * Holds the paths that opened a dictionary at least once, in the order they first succeeded
	 * and without duplicates. setCurrentDict(int) retries them after mLastDBPath fails.
	 */
	private ArrayList<String> mDBPathList;

	private ResultWordList mSearchWordList; // 검색엔진중 찾은 결과 리스트
	private ResultWordList mHyperSearchWordList; // 연관어 검색엔진중 찾은 리스트
	private ResultWordList mHangulroWordList; // 한국어 발음 검색시 결과를 받을 리스트
	private ExamList mExamList; // 예문 리스트
	private ResultWordList mTotalWordList; // 통합검색

	private EngineManager() {
		mEngineEntry = "";
		// 65282 is the unopened state: isValidHandler rejects it, and a query with any other
		// dbType triggers setCurrentDict.
		mDbType = 65282;
		mLastDBPath = null;
		mDBPathList = null;
		mSearchWordList = new ResultWordList();
		mHyperSearchWordList = new ResultWordList();
		mHangulroWordList = new ResultWordList();
		mExamList = new ExamList();
		mTotalWordList = new ResultWordList();
	}

	public static EngineManager getInstance() {
		// The null check is repeated under the lock so that two racing threads create only one
		// instance. The path list is set up while the lock is still held.
		if (mInstance == null) {
			synchronized (EngineManager.class) {
				if (mInstance == null) {
					mInstance = new EngineManager();

					if (EngineDBInfo.MireZa4Setting.useMultiPath()
							&& mInstance.getDBPathList() == null) {
						mInstance.setDBPathList(new ArrayList<String>());
					}
				}
			}
		}
		return mInstance;
	}

	/**
	 * Closes every native database and drops the instance, so the next getInstance builds a fresh
	 * one that starts again in the unopened state.
	 */
	public synchronized static void finalizeInstance() {
		if (mInstance != null) {
			mInstance.closeDatabase();
		}

		mInstance = null;
	}

	/**
	 * 엔진의 핸들이 유효한지 점검하는 함수
	 * db타입에 관한 정보도 같이 비교함.
	 * @return false 엔진의 핸들이 유효하지 않음
	 *         true 엔진의 핸들이 유효함
	 */
	public boolean isValidHandler(int dbType) {
		// Fails until a dictionary has opened successfully, because mDbType and mEngineEntry are
		// both assigned only on success.
		if ((mInstance == null) || mDbType < 0 || mDbType == 65282
				|| (mEngineEntry == null) || (mEngineEntry.length() == 0) || (mEngineEntry == null)
				|| (mDbType < 0)) {
			return false;
		}

		// 65520 is accepted without touching the open dictionary.
		if (dbType == 65520) {
			return true;
		}

		// Any other type goes through setCurrentDict even when it equals mDbType, so this check
		// can reopen or switch the current dictionary.
		int engineError = setCurrentDict(dbType);
		if (engineError == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isValidateDatabase(int dbType, String enginePath, String icudbPath) {
		// Only the arguments are checked here; icudbPath is passed on to the native check as
		// given.
		if (dbType < 0 || enginePath == null) {
			return false;
		}

		return EngineNative.isValidateDatabase(enginePath, icudbPath);
	}

	public int getVersion() {
		return 4;
	}

	public int getCurrentDbType() {
		return mDbType;
	}

	/**
	 * Returns 0 on success, 2 when a path was found but the engine would not open, and 3 when no
	 * usable path exists.
	 */
	public int setCurrentDict(final int dbType) {

		int dictPathErrorCode = 3;
		int createSearchEngineCode = 3;

		// In single-path mode EngineDBInfo is asked for the folder of this type on every call.
		if (!EngineDBInfo.MireZa4Setting.useMultiPath()) {

			String dbPath;

			try {
				dbPath = EngineDBInfo.getDBPath(dbType);
				if (dbPath == null) {
					return dictPathErrorCode;
				}

				dbPath = new String(dbPath.getBytes(Charset.forName("UTF-8")), "utf-8");

				createSearchEngineCode = setCurrentDict(dbType, dbPath);

			} catch (UnsupportedEncodingException e) {
				return dictPathErrorCode;
			}
		}
		// multiple path의 경우 마지막 경로부터 해당 엔진을 적용
		else {
			// In multi-path mode there is nothing to try until setCurrentDict(int, String) has
			// succeeded once and set mLastDBPath; before that this returns 3.
			if (mLastDBPath != null && mLastDBPath.length() > 0) {
				// 요청된 타입의 데이터에 대해 파워서치 생성
				createSearchEngineCode = setCurrentDict(dbType, mLastDBPath);

				if (createSearchEngineCode != 0) {
					// If the last path fails, each remembered path is tried in the order it was
					// added and the first one that opens wins. If all of them fail, the last
					// failure code, 2, is returned.
					if (mDBPathList == null || mDBPathList.size() <= 0) { return dictPathErrorCode; }

					// TODO : 실패시 이전 패스를 다 확인해 보는데
					// 최근것을 먼저 확인하도록 되게 개선할 필요가 있음
					for (String dbPath : mDBPathList) {
						// 요청된 타입의 데이터에 대해 파워서치 생성
						createSearchEngineCode = setCurrentDict(dbType, dbPath);

						if (createSearchEngineCode == 0) {
							break;
						}
					}
				}
			} else {
				return dictPathErrorCode;
			}
		}

		return createSearchEngineCode;
	}

	/**
	 * Opens the dictionary of dbType under path and makes it current only if that works. Returns 0
	 * or 2.
	 */
	public int setCurrentDict(final int dbType, final String path) {
		int engineEror = 0;

		boolean createRet = createSearchEngine(dbType, path);
		if (createRet) {
			mDbType = dbType;

			// multiple path의 경우 사용한 경로를 기억해 둔다
			if (EngineDBInfo.MireZa4Setting.useMultiPath()) {
				mLastDBPath = path;

				if (mDBPathList == null) {
					mDBPathList = new ArrayList<String>();
				}

				// The contains check keeps the list free of duplicates, so repeated switches to
				// the same folder do not grow it.
				if (!mDBPathList.contains(mLastDBPath)) {
					mDBPathList.add(mLastDBPath);
				}
			}
		} else {
			engineEror = 2;
		}

		return engineEror;
	}

	/**
	 * Looks up the dictionary folder name for the type, so an unknown type fails before any native
	 * call.
	 */
	protected boolean createSearchEngine(final int dbType, final String path) {
		boolean createRet = true;

		String pwDBName = EngineDBInfo.getDictFilename(dbType);
		if (pwDBName == null) {
			return false;
		}
		createRet = createSearchEngine(dbType, path, pwDBName);

		return createRet;
	}

	protected boolean createSearchEngine(final int dbType, final String path,
			final String PWdbname) {
		if (path == null || path.isEmpty() || PWdbname == null || PWdbname.isEmpty()) { return false; }

		boolean createRet = true;
		// path is joined to the folder name with no separator added, so it must already end with
		// one. For example, "/x/" and "d" give "/x/d/".
		String pwRootPath = path + PWdbname + File.separator;
		String dbRootPath;

		try {
			dbRootPath = new String(pwRootPath.getBytes(Charset.forName("UTF-8")), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return false;
		}

		// mEngineEntry is replaced only on success, together with mDbType in the caller, so a
		// failed switch leaves both on the previous dictionary.
		String lemmaFileName = EngineDBInfo.getLemmaPath(dbType);
		String icuFileName = EngineDBInfo.getICUFilePath(dbType);

		// Native engine creation comes first, and the database is opened only after it returns 0.
		// An ICU initialization failure is logged separately from other codes.
		int engineEror = EngineNative.createPowerSearch(dbRootPath,
				lemmaFileName, icuFileName);

		if (engineEror == MireZa4Type.ERROR_ICU_INIT) {
			createRet = false;
			Log.e("MireZa4", "ICU init error occur.");
		} else if (engineEror != 0) {
			createRet = false;
			Log.e("MireZa4", "createPowerSearch error : "
					+ engineEror);
		} else {
			if (engineEror == 0) {
				// The database is opened with pwRootPath, the same string that later native calls
				// receive as mEngineEntry.
				createRet = openFullDatabase(pwRootPath);

				if (!createRet) {
					createRet = false;
					// The native error for this root is only logged; the method still just returns
					// false.
					engineEror = EngineNative.getError(pwRootPath);
					Log.e("MireZa4", "openDatabase error : "
							+ engineEror);
				}
			}
		}

		if (createRet) {
			mEngineEntry = pwRootPath;
		}
		return createRet;
	}

	public String getEngineVersion(final int dbType) {

		if (dbType < 0) { return ""; }
		// The && short-circuits, so the dictionary is switched only when dbType differs from the
		// open one. A failed switch returns "" before any native call is made.
		if ((mDbType != dbType) && (setCurrentDict(dbType) != 0)) { return ""; }

		return EngineNative.getEngineVersion(mEngineEntry);
	}

	public int getEngineVersionByNumeric(final int dbType) {
		if (dbType < 0) { return -1; }
		// Returns -1 for a negative type or a failed switch.
		if ((mDbType != dbType) && (setCurrentDict(dbType) != 0)) { return -1; }

		return EngineNative.getEngineVersionByNumeric(mEngineEntry);
	}
	
	/**
	 * DB version 정보를 얻어 온다.
	 * 
	 * @param dbType
	 * @return
	 */
	public String getDatabaseVersion(final int dbType) {
		if (dbType < 0) { return ""; }

		if ((mDbType != dbType)
				&& (setCurrentDict(dbType) != 0)) { return ""; }

		// Delegates to the String overload with the path of the now-current dictionary.
		return getDatabaseVersion(mEngineEntry);
	}
	public String getDatabaseVersion(final String EngineEntry) {

		return EngineNative.getDatabaseVersion(EngineEntry);
	}

	/**
	 * DB type 정보를 알 수 있도록 한다.
	 * 
	 * @param dbType
	 * @return
	 */
	public int getDataBaseType(final int dbType) {
		if ((dbType < 0)
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return getDatabaseType(mEngineEntry);
	}

	private int getDatabaseType(final String EngineEntry) {
		return EngineNative.getDatabaseType(EngineEntry);
	}

	/**
	 * DB에 정의된 사전의 ContentVender에 대한 정보를 전달 받는다. 엔진에서는 사전을 만든 회사 이름을 표기시 해당
	 * 매뉴팩처정보를 엔진 버전 정보와 같이 전달하고 있기에 해당 UI부분에 사용자에게 표기하는 것이 좋다.
	 * 
	 * @param EngineEntry
	 */
	public int getContentsVendor(final String EngineEntry) {
		return EngineNative.getContentsVendor(EngineEntry);
	}

	public int getContentsVendor(final int dbType) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return MireZa4Type.ContentsVendor.DECV_MAX; }

		return getContentsVendor(mEngineEntry);
	}

	/**
	 * 2개 언어(예:en_ko) 사전의 ContentsType에 대한 정보를 전달 받는다. 엔진에서는 ContentsType를
	 * 언어(2개 국가)에 대한 interface용 정보와 Specfic Nation(적어도 3개 국가) interface용
	 * 정보를 구별하여 전달하고 있기에 해당 UI부분에 사용자에게 표기하는 것이 좋다. 단, 동시에 2개 타입을 갖지는 않는다.
	 * 
	 * @param EngineEntry
	 * @return 1 real interface 2 (interface str) 3 countries <1 fail
	 */
	public int getContentsType(String EngineEntry) {
		return EngineNative.getContentsType(EngineEntry);
	}

	public int getContentsType(final int dbType) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return getContentsType(mEngineEntry);
	}

	/**
	 * 엔진에서 참고 귀국에 대한 영문 국가명을 제공 중으로 UI부분에서는 그 명칭을 경우에 따른 언어별로 변환을 해서 사용하도록 하는
	 * 것이 바람직하다.
	 * 
	 * @param dbType
	 * @return 서버가 지정한 entry language에 대한 국가값이 정의되어 있다.<br/>
	 *         EngineType.ENTRY_LANGUAGE_ALL 도 리턴 가능하다.<br/>
	 * 
	 */
	public int getEntryLanguage(final int dbType) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return MireZa4Type.Language.DEL_MAX; }

		return getEntryLanguage(mEngineEntry);
	}

	public int getEntryLanguage(String EngineEntry) {
		return EngineNative.getEntryLanguage(EngineEntry);
	}

	/**
	 * 엔진에서 번역 언어 목록을 전달 받는다. 번역 기능을 사용할 수 있는 경우 별도의 UI를 사용하여야 하고 이때 번역
	 * 기능 팝업에서 보여줄 번역 가능한 언어 항목에 대한 정보를 제공한다. 단, 현재 그 언어에 대해 지원하고 있는 최대 언어의 개수 값인
	 * EngineType.TRANSLATION_NUMBER 값은 사용자가 지울 수 있으나 그 순번대로 0~의 위치에 중요 언어 번호
	 * (EngineType.ENTRY_LANGUAGE_XX)가 매핑되어 있으므로 순번을 믿고 사용하면 된다.
	 * 
	 * @param dbType
	 * @return
	 */
	public int[] getTranslationLanguages(final int dbType) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return null; }

		return getTranslationLanguages(mEngineEntry);
	}

	public int[] getTranslationLanguages(String EngineEntry) {
		return EngineNative.getTranslationLanguages(EngineEntry);
	}

	private boolean openFullDatabase(String EngineEntry) {
		return EngineNative.openFullDatabase(EngineEntry);
	}

	/**
	 * Closes all native databases, not just the current one, and leaves mDbType and mEngineEntry
	 * as they were.
	 */
	public void closeDatabase() {
		EngineNative.closeAllDatabase();
	}

	public String getMeaning(final int dbType, final int uniqueId) {
		String strMean = "";

		if (dbType < 0 || uniqueId < 0) { return strMean; }
		if ((mDbType != dbType) && (setCurrentDict(dbType) != 0)) { return strMean; }

		// A null result from the engine yields "", just as a negative id or a failed switch does.
		byte[] byteMean = EngineNative.getMeaning(mEngineEntry, uniqueId);

		if (byteMean != null) {
			try {
				strMean = new String(byteMean, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return strMean;
	}

	public String getConjugation(final int dbType, final int posp,
			final String infl, final String ending, final String stem) {
		if (dbType < 0 || infl == null || ending == null || stem == null) { return ""; }
		if ((mDbType != dbType) && (setCurrentDict(dbType) != 0)) { return ""; }

		String strConjugation = "";

		try {
			strConjugation = new String(EngineNative.getConjugation(
					mEngineEntry, posp, infl, ending, stem), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return strConjugation;
	}

	public String getPreview(final int dbType, int uniqueId) {
		if (dbType < 0 || uniqueId < 0) { return ""; }
		if ((mDbType != dbType)
				&& (setCurrentDict(dbType) != 0)) { return ""; }

		String strRavedicWord = "";

		try {
			strRavedicWord = new String(EngineNative.getPreview(mEngineEntry,
					uniqueId), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return strRavedicWord;
	}

	/**
	 * 사전에서 단어를 검색한다.
	 * 
	 * @param word
	 * @return 검색 결과 개수
	 */
	public int searchWord(final int dbType, final String word, final int num,
			final int pos, final boolean bSearchInList) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return 0; }

		return searchWord(mEngineEntry, word, num, pos, bSearchInList);
	}

	private int searchWord(String EngineEntry, final String word,
			final int num, final int pos, boolean isinSearch) {
		int length = 0;

		// Only positions 0 and 3 are accepted; any other position returns 0 without clearing or
		// filling a list.
		if (EngineEntry == null || word == null || num < 0
				|| ((pos != 0) && (pos != 3))) { return 0; }

		String keyword = word;

		// Keywords longer than 127 characters are cut to their first 127; a 200-character word,
		// for example, is searched by its first 127 characters. The extended and example searches
		// apply the same cap.
		if (MAX_KEYWORD_LENGTH < keyword.length()) {
			keyword = keyword.substring(0, MAX_KEYWORD_LENGTH);
		}

		ResultWordList rWordList = getSearchList(pos);
		// The list is tagged with the type in effect after any switch, so its entries can be tied
		// back to their dictionary.
		rWordList.setDbType(mDbType);

		// The count is returned here, and updateList then reads each result back from the native
		// side by position and index.
		length = EngineNative.getSearchList(EngineEntry, keyword, num,
				pos, isinSearch);

		updateList(length, pos, false);

		return length;
	}

	/**
	 * 입력받은 단어에 대한 확장 검색을 수행한다.
	 * 
	 * @param word
	 * @return 검색 결과 개수
	 */
	public int extendSearchWord(final int dbType, final String word, int num,
			final boolean isinSearch) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return 0; }

		return extendSearchWord(mEngineEntry, word, num, isinSearch);
	}

	private int extendSearchWord(String EngineEntry, final String word,
			int num, final boolean isinSearch) {
		int length = 0;

		if (EngineEntry == null || word == null || num < 0) { return 0; }

		String keyword = word;

		if (MAX_KEYWORD_LENGTH < keyword.length()) {
			keyword = keyword.substring(0, MAX_KEYWORD_LENGTH);
		}

		// Extended searches always fill the hyper list.
		ResultWordList wordList = getSearchList(DictDefines.SEARCHLIST_TYPE_HYPER);
		wordList.setDbType(mDbType);

		length = EngineNative.getExtendList(EngineEntry, keyword, num);

		updateList(length, DictDefines.SEARCHLIST_TYPE_HYPER, false);

		return length;
	}

	/**
	 * Clears the target list unless isNext is set, then appends one item for each index from 0 to
	 * length-1. Each item's preview text, head number and coordinate list are pulled from the
	 * native side by (pos, i).
	 */
	private void updateList(int length, int pos, boolean isNext) {
		if (!isNext) {
			clearSearchlList(pos);
		}

		if (length > 0) {

			String wordTemp = "";
			for (int i = 0; i < length; i++) {
				try {
					wordTemp = new String(EngineNative.getPreview(pos, i),
							"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				ResultWordList rwList = getSearchList(pos);
				rwList.addWordItem(EngineNative.getHeadNo(pos, i),
						EngineNative.getCoordList(pos, i), wordTemp);
			}

		}
	}

	/**
	 * Returns the shared list for a position. An unknown position gives null, so callers must pass
	 * one of the four defined positions.
	 */
	public ResultWordList getSearchList(int pos) {
		switch (pos) {
		case DictDefines.SEARCHLIST_TYPE_NORMAL:
			return mSearchWordList;
		case DictDefines.SEARCHLIST_TYPE_HYPER:
			return mHyperSearchWordList;
		case DictDefines.SEARCHLIST_TYPE_HANGULRO:
			return mHangulroWordList;
		case DictDefines.SEARCHLIST_TYPE_TOTAL:
			return mTotalWordList;
		}

		return null;
	}

	private void clearSearchlList(int pos) {
		ResultWordList rwList = getSearchList(pos);
		rwList.clearWordList();

	}

	public ExamList getExamListbyKeyword(final int dbType,
			final String searchword, final int bodyNo,
			final boolean pageChanged) {
		if (searchword == null || dbType < 0 || bodyNo < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return null; }

		return getExamListbyKeyword(mEngineEntry, searchword, bodyNo,
				pageChanged);
	}

	/**
	 * searchword must be non-null here; only the dbType overload checks it.
	 */
	public ExamList getExamListbyKeyword(String EngineEntry,
			final String searchword, final int bodyNo,
			final boolean pageChanged) {
		synchronized (EngineManager.class) {
			if (mExamList == null) {
				mExamList = new ExamList();
			}
		}

		String keyword = searchword;
		int length = 0;

		if (MAX_KEYWORD_LENGTH < keyword.length()) {
			keyword = keyword.substring(0, MAX_KEYWORD_LENGTH);
		}

		// The one shared ExamList is cleared and refilled on every call, so a list returned
		// earlier changes under whoever holds it.
		mExamList.clearList();
		length = EngineNative.getExamListbyKeyword(EngineEntry, keyword,
				bodyNo, pageChanged);

		if (length > 0) {
			String exampleTemp = "";
			for (int i = 0; i < length; i++) {
				try {
					exampleTemp = new String(EngineNative.getExample(i),
							"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Each example is paired with the number the native side reports at the same
				// index.
				mExamList.addExamItem(EngineNative.getExamNum(i), exampleTemp);
			}
		}

		return mExamList;
	}

	public int getWordmap(final int dbType, final int suid) {
		if ((dbType < 0)
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return EngineNative.getWordmap(mEngineEntry, suid);
	}

	public int getHeadType(final int dbType, final int uniqueId) {
		if ((dbType < 0)
				|| uniqueId < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return EngineNative.getType(mEngineEntry, uniqueId);
	}

	public int getHeadwordId(final int dbType, final int uniqueId) {
		if ((dbType < 0)
				|| uniqueId < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return EngineNative.getHeadwordId(mEngineEntry, uniqueId);
	}

	public int getUniqueId(final int dbType, final int[] entryID) {
		if ((dbType < 0)
				|| entryID == null
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		// entryID must hold at least three elements, which are passed as the three parts of the
		// id.
		return EngineNative.getUniqueId(mEngineEntry, entryID[0], entryID[1],
				entryID[2]);
	}

	public boolean hasUniqueId(final int dbType, final int nUniqueId) {
		if ((dbType < 0)
				|| nUniqueId < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return false; }

		return EngineNative.hasUniqueId(mEngineEntry, nUniqueId);
	}

	public int[] getEntryId(final int dbType, final int uniqueId) {
		if ((dbType < 0)
				|| uniqueId < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return null; }

		int[] entryID = null;
		String strEntryID = "";

		try {
			strEntryID = new String(EngineNative.getEntryId(mEngineEntry,
					uniqueId), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (strEntryID != null) {
			// The native id is text in three parts split on '|'; "12|3|7", for example, becomes
			// {12, 3, 7}. Any other number of parts returns null, and a non-numeric part makes
			// parseInt throw.
			String arrayEntryID[] = strEntryID.split("\\|");
			if (arrayEntryID != null && arrayEntryID.length == 3) {
				entryID = new int[3];
				entryID[0] = Integer.parseInt(arrayEntryID[0]);
				entryID[1] = Integer.parseInt(arrayEntryID[1]);
				entryID[2] = Integer.parseInt(arrayEntryID[2]);
			}
		}

		return entryID;
	}

	public String getNormalizedText(final int dbType, final String originalText) {
		if (dbType < 0 || originalText == null) {
			return "";
		}

		if ((mDbType != dbType)
				&& (setCurrentDict(dbType) != 0)) { return ""; }

		byte[] normalizedText = EngineNative.normalize(mEngineEntry,
				originalText);

		String strNormalizedText = "";

		if (normalizedText != null) {

			try {

				strNormalizedText = new String(normalizedText, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return strNormalizedText;

	}

	public int getError(final int dbType) {
		if (dbType < 0
				|| ((mDbType != dbType) && (setCurrentDict(dbType) != 0))) { return -1; }

		return EngineNative.getError(mEngineEntry);
	}

	/**
	 * Spell checking uses its own native calls, independent of mEngineEntry and the open
	 * dictionary. 3 is returned for a blank path or a negative language.
	 */
	public int initSpellcheck(final String pathDB, final int languageType) {
		if (pathDB == null || pathDB.length() == 0 || languageType < 0) { return 3; }

		// databaseフォルダが存在しない場合、初期化しない
		File filePath = new File(pathDB);

		if (!filePath.exists()) { return 3; }
		else {
			return EngineNative.spellCheckInit(pathDB, languageType);
		}
	}

	public int closeSpellcheck() {
		return EngineNative.spellCheckTerm();
	}

	public int searchSpellcheck(final String word, final int languageType) {
		if (word == null || word.length() == 0 || languageType < 0) { return 3; }

		return EngineNative.spellCheckSearch(word, languageType);
	}

	public int getSpellcheckResultSize() {
		return EngineNative.getSpellCheckResultNum();
	}

	public String getSpellcheckWord(final int pos) {
		if (pos < 0) { return ""; }

		String strSpell = "";
		// A negative position, or null bytes from the engine, gives "".
		byte[] byteSpell = EngineNative.getSpellCheckWord(pos);
		if (byteSpell != null) {

			try {
				strSpell = new String(byteSpell, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return strSpell;
		}

		return strSpell;
	}

	public boolean searchHangulro(final int dbType, final String keyword) {
		if (dbType < 0 || keyword == null) { return false; }

		if ((mDbType != dbType)
				&& (setCurrentDict(dbType) != 0)) { return false; }

		// The entry language is read for the same dbType, which is already current, so no second
		// switch occurs.
		return EngineNative.searchHangulro(mEngineEntry, keyword, true,
				getEntryLanguage(dbType));
	}

	/**
	 * Reads the native hangulro results for languageType into the shared hangulro list. The list
	 * is cleared only when length is positive, so a count of zero or less leaves earlier entries
	 * in place.
	 */
	public int getHangulroList(final int languageType) {
		ResultWordList rWordList = getSearchList(DictDefines.SEARCHLIST_TYPE_HANGULRO);
		rWordList.setDbType(mDbType);

		int length = EngineNative.getHangulroList(languageType);
		if (length > 0)
			updateList(length, DictDefines.SEARCHLIST_TYPE_HANGULRO, false);
		return length;
	}

	public int getHangulroError(final int languageType) {
		return EngineNative.getHangulroError(languageType);
	}

	private ArrayList<String> getDBPathList() {
		return mDBPathList;
	}

	private void setDBPathList(ArrayList<String> dbPathList) {
		mDBPathList = dbPathList;
	}
}
