/*
 * Sets up the native dictionary engines and the lemma (word-origin) lookup, then forwards search,
 * meaning, pronunciation, preview and spell-check calls to EngineManagerWrapper and
 * DictDBManagerSDK. Setup runs in order: setEngineName stores the database root and library names,
 * setLemmaPath optionally enables lemma folders, and setSupportDBInfoList registers every
 * supported database with EngineDBInfo and selects the first as current. The registration reads
 * mDBPath and the lemma settings at that moment. The result-list getters read lists for the
 * wrapper's current DB type and convert them to SDKWordListItem arrays. All state is static, and
 * lemma results are cached in one shared LemmaModule keyed by the last searched word.
 */
package com.cylazo.mireza.sdk;

import android.text.Spannable;

import com.cylazo.mireza.core.define.DictDefines;
import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.engine.Preview;
import com.cylazo.mireza.core.engine.ResultWordList;
import com.cylazo.mireza.core.lang.CharacterInfo;
import com.cylazo.mireza.engine.EngineNative3rd;
import com.cylazo.mireza.engine.TagRemover;
import com.cylazo.mireza.sdk.core.DBInfoDefine.DICT_ENGINE_TYPE;
import com.cylazo.mireza.sdk.core.DBInfoManager;
import com.cylazo.mireza.sdk.core.data.SupportDBInfo;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.cylazo.mireza.sdk.engine.LemmaManager;
import com.cylazo.mireza.sdk.wrapper.dictdb.DictDBManagerSDK;
import com.cylazo.mireza.wrapper.engine.EngineManagerWrapper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class MireZaSDK {
	/**
	 * Day, 1-based month and year that isValidTime turns into a cutoff Date.
	 */
	public static final int LIMITEDDAY = 31;
	public static final int LIMITEDMONTH = 12;
	public static final int LIMITEDYEAR = 2014;
	public static final boolean USE_TIMELIMIT = false;
	/**
	 * Database root stored by setEngineName; it is concatenated directly with file and folder
	 * names, with no separator inserted.
	 */
	private static String mDBPath = null;
	private static boolean mUseLemma = false;
	/**
	 * Database root plus lemma folder, both ending in a separator; it is the directory checked for
	 * existence and handed to LemmaManager.
	 */
	private static String mLemmaDBFullPath = null;
	/**
	 * Lemma folder relative to the database root; getLemmaLangPath prefixes it to each language's
	 * entry in mLemmaLanguages.
	 */
	private static String mLemmaDBPathName = null;
	private static HashMap<Languages, String> mLemmaLanguages = null;
	/**
	 * Created lazily on the first lemma lookup and dropped to null by initLemmaVariable, so a new
	 * configuration builds a fresh manager.
	 */
	private static LemmaManager mLemma = null;
	private static LemmaModule mLemmaModule = new LemmaModule();

	/**
	 * Each flag ends true when that engine's names are all present and applied to its settings,
	 * and the method returns true if at least one engine was configured. For example, all ten
	 * checked engine-4 names plus an empty lib3Name configures only engine 4 and returns true.
	 */
	public static boolean setEngineName(String dbpath, String libName, String lzmaName,
			String stlPortName, String levelLibName, String lemmaJmaName, String nltkName,
			String lemmaLibName, String icuLibName, String comparatorLibName, String cryptoLibName, String lib3Name, String cmphLibName, String huffmanLibName) {
		boolean isEngine4Fail = true;
		boolean isEngine3Fail = true;

		// Returning here leaves any earlier mDBPath in place; every later path is built from it.
		if (dbpath == null || dbpath.isEmpty())
			return false;

		mDBPath = dbpath;

		// cmphLibName and huffmanLibName are not checked here but are still passed to the engine-4
		// settings.
		if (libName == null || libName.isEmpty() || lzmaName == null || lzmaName.isEmpty()
				|| stlPortName == null || stlPortName.isEmpty() || levelLibName == null
				|| levelLibName.isEmpty() || lemmaJmaName == null || lemmaJmaName.isEmpty()
				|| nltkName == null || nltkName.isEmpty() || lemmaLibName == null
				|| lemmaLibName.isEmpty() || icuLibName == null || icuLibName.isEmpty()
				|| comparatorLibName == null || comparatorLibName.isEmpty()
				|| cryptoLibName == null || cryptoLibName.isEmpty()) {
			isEngine4Fail = false;
		} else {
			isEngine4Fail = true;
		}

		if (lib3Name == null || lib3Name.isEmpty()) {
			isEngine3Fail = false;
		} else {
			isEngine3Fail = true;
		}

		if (isEngine4Fail) {
			EngineDBInfo.MireZa4Setting.setLibName(libName, lzmaName, stlPortName,
					levelLibName, lemmaJmaName, nltkName, lemmaLibName, icuLibName,
					comparatorLibName, cryptoLibName, cmphLibName, huffmanLibName);
		}
		if (isEngine3Fail) {
			EngineDBInfo.MireZa3Setting.setLibName(lib3Name);
		}

		return isEngine4Fail || isEngine3Fail;
	}

	/**
	 * Clears every lemma setting and tells the engine-4 settings that lemma is off; the
	 * LemmaModule cache is not touched.
	 */
	private static void initLemmaVariable() {
		mLemma = null;
		mLemmaDBFullPath = null;
		mLemmaDBPathName = null;
		mLemmaLanguages = null;
		setUseLemma(false);
		EngineDBInfo.MireZa4Setting.setUseLemma(isUseLemma());
	}

	/**
	 * True only for an existing directory; a missing path or a plain file gives false.
	 */
	private static boolean isExistLemmaPath(String lemmaPath) {
		File file = new File(lemmaPath);
		return (file != null && file.exists() && file.isDirectory());
	}

	/**
	 * Appends File.separator unless the path already ends with it, and maps null or empty to null.
	 * On "/", "lemma" becomes "lemma/" while "lemma/" is unchanged.
	 */
	private static String getPathIncludeFileSep(String path) {
		String returnPath = path;
		if (returnPath == null || returnPath.length() == 0) {
			returnPath = null;
		} else if (returnPath.lastIndexOf(File.separator) != returnPath.length() - 1) {
			returnPath += File.separator;
		}
		return returnPath;
	}

	private static void setUseLemma(boolean isAvailable) {
		mUseLemma = isAvailable;
	}

	private static boolean isUseLemma() {
		return mUseLemma;
	}

	/**
	 * Returns true only when lemma use ends up enabled. Invalid arguments reset any earlier lemma
	 * setup. With dbPath "/data/db" and lemmaPath "lemma" on "/", the full path becomes
	 * "/data/db/lemma/" and lemma is enabled only if that directory exists.
	 */
	public static boolean setLemmaPath(String dbPath, String lemmaPath,
			HashMap<Languages, String> languages) {
		boolean isLemmaInit = false;

		if (dbPath == null || dbPath.isEmpty() || languages == null || lemmaPath == null
				|| lemmaPath.isEmpty()) {
			initLemmaVariable();
			isLemmaInit = false;
		} else {
			String dbFilePath = dbPath;
			String lemmaFolderPath = lemmaPath;
			dbFilePath = getPathIncludeFileSep(dbFilePath);
			lemmaFolderPath = getPathIncludeFileSep(lemmaFolderPath);

			// A repeat call with the same paths returns true at once; the languages map passed
			// this time is not stored.
			if (mLemmaDBFullPath != null && mLemmaDBPathName != null
					&& mLemmaDBFullPath.equals(dbFilePath + lemmaFolderPath)
					&& mLemmaDBPathName.equals(lemmaFolderPath)) {
				isLemmaInit = true;
			} else {
				initLemmaVariable();
				Set<Languages> keyLanguages = languages.keySet();
				if (keyLanguages == null || keyLanguages.isEmpty()) {
					isLemmaInit = false;
				} else {
					mLemmaDBFullPath = dbFilePath + lemmaFolderPath;
					mLemmaDBPathName = lemmaFolderPath;
					mLemmaLanguages = languages;
					// Directory existence is the only check on the lemma data itself.
					setUseLemma(isExistLemmaPath(mLemmaDBFullPath));
					EngineDBInfo.MireZa4Setting.setUseLemma(isUseLemma());
					isLemmaInit = true;
					// A missing directory undoes the stored paths, so getLemmaLangPath gives "" to
					// databases registered afterwards.
					if (!isUseLemma()) {
						initLemmaVariable();
						isLemmaInit = false;
					}
				}
			}
		}

		return isLemmaInit;
	}

	/**
	 * Needs mDBPath from setEngineName, and lemma settings must be in place first because
	 * setEngineDBInfo captures them. Null input returns false and changes nothing. Otherwise the
	 * result is true only if the built list is non-empty and selecting its first DB type returns
	 * 0.
	 */
	public static boolean setSupportDBInfoList(DBInfoManager dbInfoList) {
		boolean result = false;

		if (null != dbInfoList) {
			ArrayList<SupportDBInfo> supportDBInfo = DictDBManagerSDK.getInstance()
					.makeSupportedDBInfoList(mDBPath, dbInfoList.getSupportDBInfoList());
			DictDBManagerSDK.getInstance().setSupportDBInfoList(supportDBInfo);

			// Runs even for an empty list, which clears every earlier engine registration.
			setEngineDBInfo(supportDBInfo);

			if (supportDBInfo.size() != 0) {
				result = EngineManagerWrapper.getInstance().setCurrentDbType(
						supportDBInfo.get(0).getDBType()) == 0 ? true
						: false;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Replaces all registrations. Engine-3 databases use mDBPath itself as their directory, and
	 * the others use a subfolder. With mDBPath "/sd/dict/" and folder "enko", the engine-4 path is
	 * "/sd/dict/enko/". Each entry also gets its lemma language path and ICU file name.
	 */
	private static void setEngineDBInfo(ArrayList<SupportDBInfo> dbInfoList) {
		EngineDBInfo.clearEngineDBInfo();

		for (SupportDBInfo dbInfo : dbInfoList) {
			if (dbInfo.getEngineVersion() == DICT_ENGINE_TYPE.DICT_3_ENGINE) {
				EngineDBInfo.addEngineDBInfo(dbInfo.getDBType(), EngineDBInfo.ENGINE3_TYPE, mDBPath, dbInfo.getDBFileName(),
						getLemmaLangPath(dbInfo.getSourceLanguage()), DictDBManagerSDK
								.getInstance().getIcuDBFileName(dbInfo.getDBType()));
			} else {
				EngineDBInfo.addEngineDBInfo(dbInfo.getDBType(), EngineDBInfo.ENGINE4_TYPE,
						mDBPath + dbInfo.getDBFolderName() + File.separator, dbInfo.getDBFileName(),
						getLemmaLangPath(dbInfo.getSourceLanguage()), DictDBManagerSDK
								.getInstance().getIcuDBFileName(dbInfo.getDBType()));
			}
		}
	}

	/**
	 * Gives "" while lemma is not configured. Otherwise it joins the relative lemma folder with
	 * the map entry for the language.
	 */
	private static String getLemmaLangPath(Languages srcSDKLang) {
		if (mLemmaDBPathName == null || mLemmaLanguages == null)
			return "";
		return mLemmaDBPathName + mLemmaLanguages.get(srcSDKLang);
	}

	public static void closeEngine() {
		EngineManagerWrapper.getInstance().closeDatabase();
	}

	/**
	 * For engine 4, num is capped at 50, so a request for 80 asks for 50. Returns the engine's
	 * list size.
	 */
	public static int totalSearchWord(int dbType, String searchWord, int num, boolean isNext) {
		int engineType = DictDBManagerSDK.getInstance().getEngineType(dbType);

		if (engineType == EngineDBInfo.ENGINE4_TYPE && num > 50) {
			num = 50;
		}

		int listSize = EngineManagerWrapper.getInstance().totalSearchWord(dbType, searchWord, num,
				DictDefines.SEARCHLIST_TYPE_TOTAL, isNext);

		// Retry with the lemma (origin) form of the word on the version 3 engine
		if (listSize == 0 && EngineDBInfo.ENGINE3_TYPE == engineType) {
			// Returns null when lemma is disabled or the language is not mapped, and then no retry
			// happens. For example, "running" with no hits and first origin "run" is searched
			// again as "run".
			ArrayList<String> originList = getOriginWord(dbType, searchWord);
			if (originList == null || originList.isEmpty()) {
				listSize = 0;
			} else {
				String extraWord = originList.get(0);
				if (extraWord == null || extraWord.equals(searchWord)) {
					listSize = 0;
				} else {
					listSize = EngineManagerWrapper.getInstance().totalSearchWord(dbType,
							extraWord, num, DictDefines.SEARCHLIST_TYPE_TOTAL, isNext);
				}
			}
		}

		return listSize;
	}

	/**
	 * Strips tags from the engine's pronunciation. If the keyword contains the result, it returns
	 * "", and that includes an empty result, since contains("") is true. For example, keyword
	 * "cat" with pronunciation "cat" gives "". A null result is returned as null.
	 */
	public static String getPronounce(String keyword, int uniqueid, int dbType) {
		String pronounce = EngineManagerWrapper.getInstance().getPronounce(dbType, keyword,
				uniqueid);
		if (pronounce != null) {
			TagRemover tagRemover = new TagRemover();
			pronounce = tagRemover.convertTags(pronounce);
			if (keyword.contains(pronounce)) {
				pronounce = "";
			}
		}
		return pronounce;
	}

	/**
	 * Empty meaning is turned into null so callers need a single test.
	 */
	public static String getMeaningCommon(int dbType, String keyword, int uniqueId) {
		String meaning = EngineManagerWrapper.getInstance().getMeaningCommon(dbType, keyword,
				uniqueId);

		if (meaning != null) {
			if (meaning.length() == 0) {
				meaning = null;
			}
		}
		return meaning;
	}

	public static Spannable getMeaningTextView(int dbType, String keyword, int uniqueId) {
		return EngineManagerWrapper.getInstance().getMeaningTextView(dbType, keyword, uniqueId);
	}

	public static int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart,
			int colorFrequency, int colorNumbering1, int colorNumbering2, int colorNumbering3,
			int colorNumbering4, int colorExample, int colorIdiom) {
		int result = 0;
		result = EngineManagerWrapper.getInstance().setThemeTextView(colorKeyword, colorPronoun,
				colorPart, colorFrequency, colorNumbering1, colorNumbering2, colorNumbering3,
				colorNumbering4, colorExample, colorIdiom);
		return result;
	}

	/**
	 * Returns only the first suggestion, or null when the DB has no spell-check file,
	 * initialisation fails or the search returns nonzero. The spell checker is initialised from
	 * mDBPath plus the file name on every call.
	 */
	public static String getKeywordSpellCheck(int dbType, String searchWord) {
		String spellWord = null;

		int srcEnLang = DictDBManagerSDK.getInstance().getMireZaTypeLanguage(dbType);

		String szSpellCheckDBName = DictDBManagerSDK.getInstance().getSpellCheckDBFileName(dbType);
		if (szSpellCheckDBName != null) {
			String szSpellCheckDBPath = mDBPath + szSpellCheckDBName;
			int err = EngineManagerWrapper.getInstance().initSpellcheck(dbType,
					szSpellCheckDBPath, srcEnLang);
			if (err == 0) {
				if (EngineManagerWrapper.getInstance().searchSpellcheck(dbType, searchWord,
						srcEnLang) == 0) {
					spellWord = EngineManagerWrapper.getInstance().getSpellcheckWord(dbType, 0);
				}
			}
		}
		return spellWord;
	}

	public static int searchWord(int dbType, String searchWord, int num, boolean isNext) {
		int requestedNum = num;
		int engineType = DictDBManagerSDK.getInstance().getEngineType(dbType);

		if (engineType == EngineDBInfo.ENGINE4_TYPE && num > 50) {
			num = 50;
		}

		// Both branches pass the capped count: 80 on engine 4 becomes 50, and 20 stays 20.
		int listSize = EngineManagerWrapper.getInstance().searchWord(dbType, searchWord, (num == requestedNum ? num : 50), DictDefines.SEARCHLIST_TYPE_NORMAL, isNext);

		return listSize;
	}

	public static int extendSearchWord(int dbType, String searchWord, int num, boolean isNext) {
		int requestedNum = num;
		int engineType = DictDBManagerSDK.getInstance().getEngineType(dbType);

		if (engineType == EngineDBInfo.ENGINE4_TYPE && num > 50) {
			num = 50;
		}

		int listSize = EngineManagerWrapper.getInstance().extendSearchWord(dbType, searchWord, (num == requestedNum ? num : 50), isNext);

		return listSize;
	}

	/**
	 * A negative count returns -1 without calling the engine. No 50 cap is applied here, and the
	 * extra false argument sets it apart from searchWord.
	 */
	public static int searchWordWithoutPreview(int dbType, String searchWord, int num, boolean isNext) {
		if (num < 0) {
			return -1;
		} else {
			return EngineManagerWrapper.getInstance().searchWord(dbType, searchWord, num, DictDefines.SEARCHLIST_TYPE_NORMAL, isNext, false);
		}
	}

	/**
	 * A null engine result gives "". Otherwise the equivalent string is taken from the parsed
	 * Preview and cut to 500 characters, so a 620-character text keeps its first 500.
	 */
	public static String getPreview(String keyword, int uniqueid, int dbType) {
		String ret = EngineManagerWrapper.getInstance().getPreview(dbType, keyword, uniqueid);

		String equiv;
		if (ret == null) {
			equiv = "";
		} else {
			Preview preview = new Preview(ret);
			equiv = preview.getEquivString(false);
			if (equiv != null && equiv.length() > 500) {
				equiv = equiv.substring(0, 500);
			}
		}

		return equiv;
	}

	/**
	 * Reads the list for the wrapper's current DB type, not a passed one, so it reflects the last
	 * normal search there.
	 */
	public static SDKWordListItem[] getSearchResultList() {
		ResultWordList wordList = EngineManagerWrapper.getInstance().getSearchList(
				EngineManagerWrapper.getInstance().getCurrentDbType(), DictDefines.SEARCHLIST_TYPE_NORMAL);
		SDKWordListItem[] sdkWordList = convertToSDKWordList(wordList);
		return sdkWordList;
	}

	public static SDKWordListItem[] getTotalSearchResultList() {
		ResultWordList wordList = EngineManagerWrapper.getInstance().getSearchList(
				EngineManagerWrapper.getInstance().getCurrentDbType(),
				DictDefines.SEARCHLIST_TYPE_TOTAL);
		SDKWordListItem[] sdkWordList = convertToSDKWordList(wordList);
		return sdkWordList;
	}

	public static SDKWordListItem[] getHyperSearchResultList() {
		ResultWordList wordList = EngineManagerWrapper.getInstance().getSearchList(
				EngineManagerWrapper.getInstance().getCurrentDbType(),
				DictDefines.SEARCHLIST_TYPE_HYPER);
		SDKWordListItem[] sdkWordList = convertToSDKWordList(wordList);
		return sdkWordList;
	}

	/**
	 * Returns null, not an empty array, for a null or empty list. Each item takes its keyword and
	 * equivalent string from the word's Preview, and the DB type from the list.
	 */
	private static SDKWordListItem[] convertToSDKWordList(ResultWordList wordList) {
		SDKWordListItem[] sdkWordList = null;
		if (null != wordList && wordList.getSize() != 0) {
			int size = wordList.getSize();
			sdkWordList = new SDKWordListItem[size];
			for (int i = 0; i < size; ++i) {
				sdkWordList[i] = new SDKWordListItem(wordList.getDbType(), wordList.getWordItem(i)
						.getPreview().getKeyword(false), wordList.getWordItem(i).getUniqueId(),
						wordList.getWordItem(i).getPreview().getEquivString(false));
			}
		}
		return sdkWordList;
	}

	/**
	 * Encodes the char as UTF-16LE, converts it natively and decodes the first char back. A null
	 * native result leaves the input char unchanged.
	 */
	public static char getKatakanaToHirakana(char c) {
		byte[] srcByte = String.valueOf(c).getBytes(Charset.forName("UTF-16LE"));

		byte[] desByte = EngineNative3rd.LibKatakanaToHirakana(srcByte);
		if (desByte != null) {
			String str = new String(desByte, Charset.forName("UTF-16LE"));
			c = str.charAt(0);
		}
		return c;
	}

	public static char getTraditionalToSimplified(char c) {
		byte[] srcByte = String.valueOf(c).getBytes(Charset.forName("UTF-16LE"));

		byte[] desByte = EngineNative3rd.LibTraditionalToSimplified(srcByte);
		if (desByte != null) {
			String str = new String(desByte, Charset.forName("UTF-16LE"));
			c = str.charAt(0);
		}
		return c;
	}

	/**
	 * Collects suggestions 0 to size-1 in engine order. It gives null instead of an empty list
	 * when nothing is found, and initialises the spell checker on each call like
	 * getKeywordSpellCheck.
	 */
	public static ArrayList<String> getSpellCheckKeywords(int dbType, String searchWord) {
		ArrayList<String> spellList = null;

		int srcEnLang = DictDBManagerSDK.getInstance().getMireZaTypeLanguage(dbType);

		String szSpellCheckDBName = DictDBManagerSDK.getInstance().getSpellCheckDBFileName(dbType);
		if (szSpellCheckDBName != null) {
			String szSpellCheckDBPath = mDBPath + szSpellCheckDBName;
			int err = EngineManagerWrapper.getInstance().initSpellcheck(dbType,
					szSpellCheckDBPath, srcEnLang);
			if (err == 0) {
				if (EngineManagerWrapper.getInstance().searchSpellcheck(dbType, searchWord,
						srcEnLang) == 0) {
					int size = EngineManagerWrapper.getInstance().getSpellcheckResultSize(dbType);
					if (size > 0) {
						spellList = new ArrayList<String>();
						for (int i = 0; i < size; ++i) {
							spellList.add(EngineManagerWrapper.getInstance().getSpellcheckWord(
									dbType, i));
						}
					}
				}
			}
		}
		return spellList;
	}

	/**
	 * Maps the DB type to its source language and delegates; a null or empty word gives null
	 * before any lookup.
	 */
	private static ArrayList<String> getOriginWord(int dbType, String searchWord) {
		ArrayList<String> originWord = null;
		if (searchWord == null || searchWord.length() == 0) {
			return null;
		}
		Languages sdkTypeLanguage = DictDBManagerSDK.getInstance().getSDKsourceLanguage(dbType);

		originWord = getOriginWord(sdkTypeLanguage, searchWord);
		return originWord;
	}

	/**
	 * Returns null unless lemma is enabled, the word is non-empty and the language is mapped. A
	 * repeated word with a cached language is served from LemmaModule, and that cached value may
	 * be null. A new word resets the cache. Words without any letter are never looked up and
	 * nothing is cached for them.
	 */
	public static ArrayList<String> getOriginWord(Languages sdkTypeLanguage, String searchWord) {
		ArrayList<String> lemmaWordList = null;

		if (!(isUseLemma() && searchWord != null && !searchWord.isEmpty()
				&& sdkTypeLanguage != null && mLemmaLanguages != null && mLemmaLanguages
				.containsKey(sdkTypeLanguage))) {
			return lemmaWordList;
		}

		// Same word but an uncached language falls through to a lookup and keeps the other
		// languages' cached results.
		if (mLemmaModule.isSearchedWord(searchWord)) {
			if (mLemmaModule.isSearchedLanguage(sdkTypeLanguage)) {
				lemmaWordList = mLemmaModule.getLemmaWordList(sdkTypeLanguage);
				return lemmaWordList;
			}
		} else {
			mLemmaModule.resetSearchWord(searchWord);
		}

		if (mLemmaModule.isSeachableWord()) {
			if (mLemma == null) {
				mLemma = new LemmaManager(mLemmaDBFullPath, mLemmaLanguages);
			}
			lemmaWordList = mLemma.getOriginWord(sdkTypeLanguage, searchWord);
			// An empty result becomes null and is cached, so repeat lookups for an unknown word
			// skip the manager.
			if (lemmaWordList != null && lemmaWordList.isEmpty()) {
				lemmaWordList = null;
			}
			mLemmaModule.putWordList(sdkTypeLanguage, lemmaWordList);
		}
		return lemmaWordList;
	}

	/**
	 * Single-word cache: it holds the last searched word, per-language lemma lists and a lazily
	 * computed letter check.
	 */
	public static class LemmaModule {
		private HashMap<Languages, ArrayList<String>> mLemmaWordListMap = new HashMap<Languages, ArrayList<String>>();
		private String mSearchWord;
		private Boolean mIsSeachableCharacers = null;

		public boolean isSearchedWord(String searchWord) {
			if (mSearchWord == null)
				return false;

			return mSearchWord.equals(searchWord);
		}

		/**
		 * Clearing the flag and the map keeps results for the previous word from being served for
		 * the new one.
		 */
		public void resetSearchWord(String searchWord) {
			mSearchWord = searchWord;
			mIsSeachableCharacers = null;
			mLemmaWordListMap.clear();
		}

		public boolean isSearchedLanguage(Languages sdkTypeLanguage) {
			if (mLemmaWordListMap == null)
				return false;

			return mLemmaWordListMap.containsKey(sdkTypeLanguage);
		}

		public ArrayList<String> getLemmaWordList(Languages sdkTypeLanguage) {
			if (mLemmaWordListMap == null)
				return null;

			return mLemmaWordListMap.get(sdkTypeLanguage);
		}

		/**
		 * Null lists are stored too, so containsKey tells "looked up, nothing found" from "not
		 * looked up yet".
		 */
		public void putWordList(Languages sdkTypeLanguage, ArrayList<String> lemmaWordList) {
			if (mLemmaWordListMap == null)
				mLemmaWordListMap = new HashMap<Languages, ArrayList<String>>();
			mLemmaWordListMap.put(sdkTypeLanguage, lemmaWordList);
		}

		// A word is searchable when it contains at least one letter
		public Boolean isSeachableWord() {
			// A null Boolean means not yet computed, so the scan runs once per word; mSearchWord
			// must be set by resetSearchWord first. "123" gives false and "a1" gives true.
			if (mIsSeachableCharacers == null) {
				mIsSeachableCharacers = false;
				for (Character c : mSearchWord.toCharArray())
					if (Character.isLetter(c)) {
						mIsSeachableCharacers = true;
						break;
					}
			}
			return mIsSeachableCharacers;
		}
	}

	public static String getDictFullName(int dbType) {
		return DictDBManagerSDK.getInstance().getDictFullName(dbType);
	}

	public static String getDictSimpleName(int dbType) {
		return DictDBManagerSDK.getInstance().getDictSimpleName(dbType);
	}

	/**
	 * A null word gives an empty array. Otherwise the full dictionary list is filtered by the
	 * language CharacterInfo detects in the word.
	 */
	public static Integer[] getDictListByLanguage(String word) {
		if (null == word)
			return new Integer[0];
		return DictDBManagerSDK.getInstance().getDictListByLanguage(
				DictDBManagerSDK.getInstance().getDictList(),
				CharacterInfo.getLanguage(word));
	}

	public static boolean isSupportCodeBlockLanguage(String word) {
		return (null != word) ? CharacterInfo.isSupportCodeBlock(word) : false;
	}

	/**
	 * A null word gives an empty list instead of null.
	 */
	public static ArrayList<Languages> codePageToLanguageList(String word) {
		if (null == word)
			return new ArrayList<Languages>();
		return DictDBManagerSDK.getInstance().codePageToLanguageList(
				CharacterInfo.getLanguage(word));
	}

	public static String getFontFullPath(int dbType) {
		return DictDBManagerSDK.getInstance().getFontFullPath(dbType);
	}
	
	/**
	 * Date's setters take the year as an offset from 1900 and a 0-based month, so LIMITEDMONTH 12
	 * becomes setMonth(11). The time of day is carried over from now, and the result turns false
	 * once the current time passes that moment.
	 */
	private static boolean isValidTime() {
		boolean result = true;
		long currentMillis = System.currentTimeMillis();

		Date expireDate = new Date();

		expireDate.setYear(LIMITEDYEAR - 1900);
		expireDate.setMonth(LIMITEDMONTH - 1);
		expireDate.setDate(LIMITEDDAY);

		if (currentMillis > expireDate.getTime()) {
			result = false;
		}

		return result;
	}
}
