/*
 * Keeps a process-wide table, keyed by an int database type, of each dictionary database's engine
 * generation and file locations, plus two nested holders that record native library names and load
 * those libraries. Callers register entries with addEngineDBInfo, read them back by database type
 * through the static getters, and can empty the table with clearEngineDBInfo. The table is one
 * static SparseArray shared by every caller, so a registration is visible to all lookups until it
 * is cleared. The nested setting classes load their libraries as a side effect of setLibName.
 */
package com.cylazo.mireza.core.define;

import android.util.Log;
import android.util.SparseArray;

public class EngineDBInfo {

	/**
	 * These are engine generation codes. getEngineType(int) returns 0 when a database type has no
	 * entry.
	 */
	public static final int UNDEFINED_ENGINE_TYPE = 0;
	public static final int ENGINE3_TYPE = 3;
	public static final int ENGINE4_TYPE = 4;
	
	/**
	 * Shared registry from database type to its info. SparseArray maps int keys without boxing
	 * them.
	 */
	private static final SparseArray<EngineDBInfo> DBINFOLIST = new SparseArray<EngineDBInfo>();
	
	private String mDBPath = null;
	private String mSearchFileName = null;
	private String mLemmaPath = null;
	private String mICUDBPath = null;
	private int mEngineType = UNDEFINED_ENGINE_TYPE;
	
	/**
	 * The constructor is private, so instances come only from addEngineDBInfo and are held in
	 * DBINFOLIST.
	 */
	private EngineDBInfo(	int engineType, String dbPath,
					String searchFileName,
					String lemmaPath, String icuFilePath){
		mEngineType = engineType;
		mDBPath = dbPath;
		mSearchFileName = searchFileName;
		mLemmaPath = lemmaPath;
		mICUDBPath = icuFilePath;
	}
	
	public String getDBPath(){
		return mDBPath;
	}
	
	public String getDictFilename(){
		return mSearchFileName;
	}
	
	public String getLemmaPath() {
		return mLemmaPath;
	}


	public int getEngineType() {
		return mEngineType;
	}
	
	public String getICUFilePath(){
		return mICUDBPath;
	}
	
	/**
	 * Builds an entry and stores it under dbType. SparseArray.append falls back to an ordinary put
	 * when dbType is not larger than every existing key, so registering the same dbType again
	 * replaces the earlier entry.
	 */
	public static void addEngineDBInfo(
			int dbType,
			int engineType, 
			String dbPath,
			String searchFileName,
			String lemmaPath, String icuFilePath){
		final EngineDBInfo dbInfo = new EngineDBInfo(engineType, dbPath, searchFileName, lemmaPath, icuFilePath);
		DBINFOLIST.append(dbType, dbInfo);
	}
	
	public static void clearEngineDBInfo(){
		DBINFOLIST.clear();
		
	}
	
	/**
	 * Each static lookup fetches the entry for dbType and returns null when none is registered,
	 * for example after clearEngineDBInfo.
	 */
	public static String getDBPath(int dbType){
		EngineDBInfo dbInfo = DBINFOLIST.get(dbType);
		return dbInfo != null ? dbInfo.getDBPath() : null;
	}

	public static String getDictFilename(int dbType){
		EngineDBInfo dbInfo = DBINFOLIST.get(dbType);
		return dbInfo != null ? dbInfo.getDictFilename() : null;
	}
	
	public static String getLemmaPath(int dbType){
		EngineDBInfo dbInfo = DBINFOLIST.get(dbType);
		return dbInfo != null ? dbInfo.getLemmaPath() : null;
	}


	/**
	 * An unregistered type yields UNDEFINED_ENGINE_TYPE (0) rather than 3 or 4.
	 */
	public static int getEngineType(int dbType) {
		EngineDBInfo dbInfo = DBINFOLIST.get(dbType);
		return dbInfo != null ? dbInfo.getEngineType() : UNDEFINED_ENGINE_TYPE;
	}
	
	/**
	 * Unlike the other lookups, this returns an empty string, not null, for an unregistered
	 * dbType.
	 */
	public static String getICUFilePath(int dbType){
		EngineDBInfo dbInfo = DBINFOLIST.get(dbType);
		return dbInfo != null ? dbInfo.getICUFilePath() : "";
	}
	
	/**
	 * Holds the engine 4 library names and two feature flags in static fields, so one setting
	 * applies to the whole process.
	 */
	public static class MireZa4Setting{

		private static String mLibName = null;
		private static String mLevelLibName = null;
		private static String mLzmaLibName = null;
		private static String mStlPortName = null;
		private static String mLemmaJmaName = null;
		private static String mLemmaNltkName = null;
		private static String mLemmaLibName = null;
		private static String mIcuLibName = null;
		private static String mComparatorLibName = null;
		private static String mCryptoLibName = null;
		private static String mCmphLibName = null;
		private static String mHuffmanLibName = null;

		private static boolean mUseMultiPath = false;
		private static boolean mUseLemma = false;
		
		/**
		 * Stores all twelve names and then loads them at once. The two flags are not changed here.
		 */
		public static void setLibName(String mireza4LibName, String mireza4LzmaLibName, String stlport, String mireza4LevelLibName, String mireza4LemmaJmaName, String mireza4LemmaNltkName, String mireza4LemmaLibName, String diolemmaIcuLibName, String dioIcuComparatorLibName, String diocryptoLibName, String diocmphLibName, String dioHuffmanLibName){
			mLibName = mireza4LibName;
			mLzmaLibName = mireza4LzmaLibName;
			mStlPortName = stlport;
			mLevelLibName = mireza4LevelLibName;
			mLemmaJmaName = mireza4LemmaJmaName;
			mLemmaNltkName = mireza4LemmaNltkName;
			mLemmaLibName = mireza4LemmaLibName;
			mIcuLibName = diolemmaIcuLibName;
			mComparatorLibName = dioIcuComparatorLibName;
			mCryptoLibName = diocryptoLibName;
			mCmphLibName = diocmphLibName;
			mHuffmanLibName = dioHuffmanLibName;

			loadLibrary();
		}

		/**
		 * Loads the libraries in this fixed order. The first six each have their own try, so a
		 * missing one is only logged and the next is still attempted. The last six share one try,
		 * so the first failure among them skips the rest of that group. Only UnsatisfiedLinkError
		 * is caught, and any other error reaches the caller of setLibName.
		 */
		private static void loadLibrary() {
			try {
				Log.i("JNI", "Trying to load " + mHuffmanLibName);
				System.loadLibrary(mHuffmanLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mHuffmanLibName);
			}
			try {
				Log.i("JNI", "Trying to load " + mCmphLibName);
				System.loadLibrary(mCmphLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mCmphLibName);
			}
			try {
				Log.i("JNI", "Trying to load " + mLzmaLibName);
				System.loadLibrary(mLzmaLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mLzmaLibName);
			}
			try {
				Log.i("JNI", "Trying to load " + mStlPortName);
				System.loadLibrary(mStlPortName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mStlPortName);
			}
			try {
				Log.i("JNI", "Trying to load " + mIcuLibName);
				System.loadLibrary(mIcuLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mIcuLibName);
			}
			try {
				Log.i("JNI", "Trying to load " + mComparatorLibName);
				System.loadLibrary(mComparatorLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mComparatorLibName);
			}
			try {
				Log.i("JNI", "Trying to load " + mLemmaJmaName);
				System.loadLibrary(mLemmaJmaName);
				Log.i("JNI", "Trying to load " + mLemmaNltkName);
				System.loadLibrary(mLemmaNltkName);
				Log.i("JNI", "Trying to load " + mLemmaLibName);
				System.loadLibrary(mLemmaLibName);
				Log.i("JNI", "Trying to load " + mLevelLibName);
				System.loadLibrary(mLevelLibName);
				Log.i("JNI", "Trying to load " + mLibName);
				System.loadLibrary(mLibName);
				Log.i("JNI", "Trying to load " + mCryptoLibName);
				System.loadLibrary(mCryptoLibName);
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + mLibName);
			}
		
		}

		/**
		 * The flags only record a value that useMultiPath and useLemma read back. Both start
		 * false.
		 */
		public static void setUseMultiPath(boolean bUseMultiPath){
			mUseMultiPath = bUseMultiPath;
		}

		public static void setUseLemma(boolean bUseLemma){
			mUseLemma = bUseLemma;
		}

		public static boolean useMultiPath(){
			return mUseMultiPath;
		}

		public static boolean useLemma(){
			return mUseLemma;
		}
	}
	
	/**
	 * Engine 3 needs a single library, which is stored and loaded the same way as in
	 * MireZa4Setting.
	 */
	public static class MireZa3Setting{

		private static String mLibName = null;
		
		public static void setLibName(String mireza3LibName){
			mLibName = mireza3LibName;

			loadLibrary();
		}

		/**
		 * A failed load is logged and swallowed, so getLibName still returns the stored name
		 * afterwards.
		 */
		private static void loadLibrary() {
			try {
				Log.i("JNI", "Trying to load " + getLibName());
				System.loadLibrary(getLibName());
			} catch (UnsatisfiedLinkError ule) {
				Log.e("JNI", "Warning: Could not load " + getLibName());
			}
		}
		
		public static String getLibName(){
			return mLibName;
		}
	}
}
