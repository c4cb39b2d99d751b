/*
 * Keeps a process-wide registry of supported dictionary databases, keyed by DB type, and answers
 * per-type questions from it: folder, file names, display names, source language, engine type and
 * font path. setSupportDBInfoList fills the registry, and every lookup returns null, -1 or "" for
 * a type it does not hold. makeSupportedDBInfoList checks candidate descriptors against files on
 * disk and keeps one per type. Engine type decides whether the engine-3 or engine-4 helper
 * supplies ICU file names and language codes. codePageToLanguageList and getDictListByLanguage
 * turn a script code page into languages and filter dictionary IDs by source language.
 */
package com.cylazo.mireza.sdk.wrapper.dictdb;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.lang.CodeBlockLanguage;
import com.cylazo.mireza.sdk.core.DBInfoDefine;
import com.cylazo.mireza.sdk.core.DBInfoDefine.DICT_ENGINE_TYPE;
import com.cylazo.mireza.sdk.core.data.SupportDBInfo;
import com.cylazo.mireza.sdk.core.dictdb.Dict4DBManagerSDK;
import com.cylazo.mireza.sdk.dictdb.Dict3DBManagerSDK;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class DictDBManagerSDK {

	/**
	 * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
	 * fully built object to other threads.
	 */
	private volatile static DictDBManagerSDK                mInstance		= null;
	/**
	 * The table and both lists are static, so every instance shares them and each
	 * setSupportDBInfoList call replaces them for all callers.
	 */
	private static final SparseArray<SupportDBInfo>			DICTINFO_TABLE	= new SparseArray<SupportDBInfo>();
	private static ArrayList<SupportDBInfo>					mDBInfoList		= new ArrayList<SupportDBInfo>();
	/**
	 * Registered DB types in input order, duplicates included; getDictList returns this list.
	 */
	private static ArrayList<Integer>						mUseDBList		= new ArrayList<Integer>();

	public static DictDBManagerSDK getInstance() {
		if(mInstance==null) {
			synchronized(DictDBManagerSDK.class) {
				if(mInstance==null) {
					mInstance = new DictDBManagerSDK();
				}
			}
		}
		return mInstance;
	}

	/**
	 * The clears come first so that nothing from an earlier list remains. An empty list leaves
	 * every lookup returning its not-found value. A null list throws NullPointerException after
	 * the clears, so the registry is left empty.
	 */
	public void setSupportDBInfoList(ArrayList<SupportDBInfo> supportDBinfoList) {
		DICTINFO_TABLE.clear();
		mDBInfoList.clear();
		mUseDBList.clear();
		
		for(SupportDBInfo dbInfo : supportDBinfoList) {
			// If a type appears twice, put keeps the later descriptor in the table, while both
			// lists keep both entries.
			DICTINFO_TABLE.put(dbInfo.getDBType(), dbInfo);
			mDBInfoList.add(dbInfo);
			mUseDBList.add(dbInfo.getDBType());
		}
	}

	/**
	 * The get with a null default turns "not registered" into false; all lookups below guard on
	 * this.
	 */
	protected static boolean containsDBInfo(int DBType) {
		SupportDBInfo tempInfo = DICTINFO_TABLE.get(DBType, null);

		return (tempInfo != null);
	}

	/**
	 * Compares only against the fixed ID and does not consult the registry, so it works even
	 * before any list is set.
	 */
	public boolean isTotalSearch(int dbType) {
		boolean bTotalSearch = false;

		// 65520 is the total search pseudo dictionary
		if(dbType == 65520) {
			bTotalSearch = true;
		}

		return bTotalSearch;
	}

	/**
	 * This getter and the similar ones below return null for an unregistered type.
	 */
	public String getDBFolderName(int dbType) {
		String folderName = null;

		if(containsDBInfo(dbType)) {
			folderName = DICTINFO_TABLE.get(dbType).getDBFolderName();
		}

		return folderName;
	}

	public String getDBFileName(int dbType) {
		String fileName = null;

		if(containsDBInfo(dbType)) {
			fileName = DICTINFO_TABLE.get(dbType).getDBFileName();
		}

		return fileName;
	}

	public String getDictFullName(int dbType) {
		String fullName = null;

		if(containsDBInfo(dbType)) {
			fullName = DICTINFO_TABLE.get(dbType).getDictFullName();
		}

		return fullName;
	}

	public String getDictSimpleName(int dbType) {
		String simpleName = null;

		if(containsDBInfo(dbType)) {
			simpleName = DICTINFO_TABLE.get(dbType).getDictSimpleName();
		}

		return simpleName;
	}

	public String getIcuDBFileName(int dbType) {
		// Unlike the other getters, the fallback here is an empty string, returned for unknown
		// types and for engine types other than 3 and 4.
		String icuFileName = "";

		if(containsDBInfo(dbType)) {
			if(getEngineType(dbType) == EngineDBInfo.ENGINE3_TYPE) {
				icuFileName = Dict3DBManagerSDK.getIcuDBFileName(dbType);
			} else if(getEngineType(dbType) == EngineDBInfo.ENGINE4_TYPE) {
				// Only the engine-4 name is prefixed with the settings' DB root and lemma subpath;
				// the engine-3 helper's value is returned as is.
				icuFileName = MireZaSDKSettings.getDBPath() + MireZaSDKSettings.getLemmaDBPath() + Dict4DBManagerSDK.getIcuDBFileName(dbType);
			}
		}

		return icuFileName;
	}

	/**
	 * Returns -1 when the type is unregistered or has no source language. Every engine type other
	 * than ENGINE3_TYPE goes to the engine-4 helper.
	 */
	public int getMireZaTypeLanguage(int dbType) {
		int resLanguage = -1;
		Languages sourceLanguage =  getSDKsourceLanguage(dbType);

		if(sourceLanguage == null) {
			return resLanguage;
		}

		if(getEngineType(dbType) == EngineDBInfo.ENGINE3_TYPE) {
			resLanguage = Dict3DBManagerSDK.getMireZaTypeLanguage(sourceLanguage);
		} else {
			resLanguage = Dict4DBManagerSDK.getMireZaTypeLanguage(sourceLanguage);
		}

		return resLanguage; 
	}

	public Languages getSDKsourceLanguage(int booksID) {
		Languages resLanguage = null;

		if(containsDBInfo(booksID)) {
			resLanguage = DICTINFO_TABLE.get(booksID).getSourceLanguage();
		}

		return resLanguage;
	}

	/**
	 * DICT_3_ENGINE maps to ENGINE3_TYPE, and any other version, null included, maps to
	 * ENGINE4_TYPE. -1 means the type is not registered.
	 */
	public int getEngineType(int booksID) {
		int engineType = -1;

		if(containsDBInfo(booksID)) {
			DICT_ENGINE_TYPE engVersion = DICTINFO_TABLE.get(booksID).getEngineVersion();

			if(engVersion == DICT_ENGINE_TYPE.DICT_3_ENGINE) {
				engineType = EngineDBInfo.ENGINE3_TYPE;
			} else {
				engineType = EngineDBInfo.ENGINE4_TYPE;
			}
		}

		return engineType;
	}

	public Integer[] getDictList(){
		return mUseDBList.toArray(new Integer[mUseDBList.size()]);
	}

	/**
	 * Keeps input order. An unregistered ID has a null source language and never matches, because
	 * the language list holds no null. Example: a KOREAN code page gives [KOREAN, KOREAN_OLD], so
	 * a dictionary whose source is KOREAN_OLD is kept and one whose source is JAPANESE is dropped.
	 */
	public Integer[] getDictListByLanguage(Integer[] supportDictList, int codepage){
		ArrayList<Languages> languageList = codePageToLanguageList(codepage);
		ArrayList<Integer> dictList = new ArrayList<Integer>();

		for(int dbType : supportDictList) {
			//total dic pass
			if(isTotalSearch(dbType)) {
				continue;
			}

			for(Languages eachlanguage : languageList) {
				if(getSDKsourceLanguage(dbType) == eachlanguage) {
					dictList.add(dbType);
					break;
				}
			}
		}

		return dictList.toArray(new Integer[dictList.size()]);
	}

	/**
	 * Each call builds a new list. Any code page not named in a case falls to the default list.
	 */
	public ArrayList<Languages> codePageToLanguageList(int codepage) {
		ArrayList<Languages> resIDList = new ArrayList<Languages>();

		switch(codepage) {
		case CodeBlockLanguage.ARABIC:
			resIDList.add(Languages.ARABIC);
			resIDList.add(Languages.PERSIAN);
			resIDList.add(Languages.URDU);
			resIDList.add(Languages.URDU_ARABIC);
			break;

		case CodeBlockLanguage.CHINESE:
			resIDList.add(Languages.CHINESE);
			resIDList.add(Languages.CHINESE_PINYIN);
			resIDList.add(Languages.CHINESE_PINYIN_INITIAL);
			resIDList.add(Languages.CHINESE_SIMP);
			resIDList.add(Languages.CHINESE_SIMPTRAD);
			resIDList.add(Languages.CHINESE_TRAD);
			resIDList.add(Languages.CHINESE_ZHUYIN);
			resIDList.add(Languages.JAPANESE_KANJI);
			break;

		case CodeBlockLanguage.GREEK:
			resIDList.add(Languages.GREEK);
			break;

		case CodeBlockLanguage.HINDI:
			resIDList.add(Languages.HINDI);
			break;

		case CodeBlockLanguage.JAPANESE:
			resIDList.add(Languages.JAPANESE);
			break;

		case CodeBlockLanguage.KOREAN:
			resIDList.add(Languages.KOREAN);
			resIDList.add(Languages.KOREAN_OLD);
			break;

		case CodeBlockLanguage.RUSSIAN:
			resIDList.add(Languages.RUSSIAN);
			resIDList.add(Languages.UKRAINIAN);
			break;

		case CodeBlockLanguage.THAI:
			resIDList.add(Languages.THAI);
			resIDList.add(Languages.THAI_PHONETIC);
			break;

		case CodeBlockLanguage.NONE:
			// NONE yields only MAX, so getDictListByLanguage keeps only dictionaries whose source
			// language is MAX.
			resIDList.add(Languages.MAX);
			break;

		default:  // Latin script languages
			resIDList.add(Languages.BENGALI);
			resIDList.add(Languages.DANISH);
			resIDList.add(Languages.DUTCH);
			resIDList.add(Languages.ENGLISH);
			resIDList.add(Languages.ENGLISH_UK);
			resIDList.add(Languages.ESPANOL);
			resIDList.add(Languages.FINNISH);
			resIDList.add(Languages.FRENCH);
			resIDList.add(Languages.GAEILGE);
			resIDList.add(Languages.GERMAN);
			resIDList.add(Languages.INDONESIAN);
			resIDList.add(Languages.ITALIAN);
			resIDList.add(Languages.MALAYSIAN);
			resIDList.add(Languages.NORWEGIAN);
			resIDList.add(Languages.POLISH);
			resIDList.add(Languages.PORTUGUESE);
			resIDList.add(Languages.SWEDISH);
			resIDList.add(Languages.TAGALOG);
			resIDList.add(Languages.TURKISH);
			resIDList.add(Languages.VIETNAMESE);
			resIDList.add(Languages.WESTERN);
			resIDList.add(Languages.EASTERN);
			resIDList.add(Languages.WORLD);
			break;
		}

		return resIDList;
	}

	/**
	 * Keeps the dictionaries whose database file exists; for each DB type only the
	 * entry with the latest engine version is kept.
	 */
	public ArrayList<SupportDBInfo> makeSupportedDBInfoList(String folderPath, ArrayList<SupportDBInfo> dbInfoList) {
		SupportDBInfo	dbInfo				= null;
		File			file				= null;
		HashMap<Integer, DBInfoDefine.DICT_ENGINE_TYPE>
						supportDBTypes		= new HashMap<Integer, DBInfoDefine.DICT_ENGINE_TYPE>();
		ArrayList<SupportDBInfo> supportDBInfoList	= new ArrayList<SupportDBInfo>();

		for (int i = 0; i < dbInfoList.size(); i++) {
			dbInfo = dbInfoList.get(i);
			// No separator is added after folderPath, so it must already end with one. For
			// example, "/d/" + "en" + "/" + "en.db" gives "/d/en/en.db".
			String filePath = folderPath + dbInfo.getDBFolderName() + File.separator + dbInfo.getDBFileName();
			file = new File(filePath);

			if (file.exists() == true) {
				// The first existing file seen for a type is kept and its engine version recorded.
				if (supportDBTypes.containsKey(dbInfo.getDBType()) == false) {
					supportDBTypes.put(dbInfo.getDBType(), dbInfo.getEngineVersion());
					supportDBInfoList.add(dbInfo);
				} else if (supportDBTypes.get(dbInfo.getDBType()).ordinal() <= dbInfo.getEngineVersion().ordinal()) {
					// The list holds at most one entry per type, so removing the first match is
					// enough. The replacement is appended at the end, so output order follows the
					// last replacement, not input order.
					for (int j = 0; j < supportDBInfoList.size(); j++) {
						if (supportDBInfoList.get(j).getDBType() == dbInfo.getDBType()) {
							supportDBInfoList.remove(j);
							break;
						}
					}
					supportDBTypes.put(dbInfo.getDBType(), dbInfo.getEngineVersion());
					supportDBInfoList.add(dbInfo);
				}
			}
		}

		return supportDBInfoList;
	}

	public String getSpellCheckDBFileName(int dbType) {
		String spellCheckFileName = null;
		if(containsDBInfo(dbType)) {
			spellCheckFileName = DICTINFO_TABLE.get(dbType).getSpellCheckDBFileName();
		} 

		return spellCheckFileName;
	}

	public String getFontFullPath(int dbType) {
		String fontFullPath = null;
		if(containsDBInfo(dbType)) {
			fontFullPath = DICTINFO_TABLE.get(dbType).getFontFullPath();
		}

		return fontFullPath;
	}
}
