/*
 * Describes one supported dictionary database. Its numeric type and engine version are fixed at
 * construction, while file names, dictionary names, languages and font path are added afterwards
 * through setters. Each set call wraps its arguments in a new DBFileNames, DBDictNames or
 * DBLanguages object, replacing any earlier one. The matching getters delegate to that object.
 */
package com.cylazo.mireza.sdk.core.data;

import com.cylazo.mireza.sdk.core.DBInfoDefine;
import com.cylazo.mireza.sdk.core.DBInfoManager;
import com.cylazo.mireza.sdk.engine.MireZaSDKType;

public class SupportDBInfo {
	private int mDBType;
	private DBInfoDefine.DICT_ENGINE_TYPE mEngineVersion;
	private DBFileNames mDBFileNames;
	private DBDictNames mDictNames;
	private DBLanguages mLanguageTypes;
	private String mFontFullPath;
	
	/**
	 * Only the type and engine version are set here. The file-name, dictionary-name and language
	 * getters throw NullPointerException until the matching setter has run, so the setters must be
	 * called before those reads.
	 */
	public SupportDBInfo(int dbType, DBInfoDefine.DICT_ENGINE_TYPE engineVersion) {
		this.mDBType = dbType;
		this.mEngineVersion = engineVersion;
	}
	
	public void setDBFileNames(String dbFolderName, String dbFileName, String spellcheckDBFileName) {
		this.mDBFileNames = new DBFileNames(dbFolderName, dbFileName, spellcheckDBFileName);
	}
	
	/**
	 * Leaves the folder name null, and getDBFolderName passes that null through.
	 */
	public void setDBFileNames(String dbFileName, String spellcheckDBFileName) {
		this.mDBFileNames = new DBFileNames(dbFileName, spellcheckDBFileName);
	}
	
	public void setDictNames(String dictFullName, String dictSimpleName, DBInfoManager.VENDER vender) {
		this.mDictNames = new DBDictNames(dictFullName, dictSimpleName, vender);
	}
	
	public void setLanguageTypes(MireZaSDKType.Languages sourceLanguage, MireZaSDKType.Languages targetLanguage) {
		this.mLanguageTypes = new DBLanguages(sourceLanguage, targetLanguage);
	}
	
	/** Dic별 폰트 경로 설정*/
	public void setFontFullPath(String fontFullPath) {
		this.mFontFullPath = fontFullPath;
	}
	
	public int getDBType() {
		return mDBType;
	}
		
	public String getDBFolderName() {
		return mDBFileNames.getDBFolderName();
	}
	
	public String getDBFileName() {
		return mDBFileNames.getDBFileName();
	}
	
	public String getDictFullName() {
		return mDictNames.getDictFullName();
	}
	
	public String getDictSimpleName() {
		return mDictNames.getDictSimpleName();
	}
	
	public String getVenderName() {
		return mDictNames.getVenderName();
	}
	
	public MireZaSDKType.Languages getSourceLanguage() {
		return mLanguageTypes.getSourceLanguage();
	}
	
	public MireZaSDKType.Languages getTargetLanguage() {
		return mLanguageTypes.getTargetLanguage();
	}
	
	public DBInfoDefine.DICT_ENGINE_TYPE getEngineVersion() {
		return this.mEngineVersion;
	}
	
	public String getSpellCheckDBFileName() {
		// Reads from the same DBFileNames holder as getDBFileName, so both reflect whichever
		// setDBFileNames call ran last.
		return mDBFileNames.getSpellcheckDBFileName();
	}
	
	/** Dic별 폰트 경로 반환*/
	public String getFontFullPath() {
		return mFontFullPath;
	}
}
