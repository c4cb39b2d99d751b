/*
 * Fixes at class load the engine's library names, the on-device path layout and the table of
 * dictionary databases for both engine generations. Static fields and the static block run in text
 * order, so each path string builds on those declared above it and the block fills DB_INFO_LIST
 * only after it exists. With USE_TEST_SDCARD false, the database paths sit under the app's
 * internal files directory, not external storage. The getters only hand back these precomputed
 * values, and LEMMA_DB_PATH maps each language to a subfolder name.
 */
package com.sec.android.app.dictionary.SDKSettings;

import android.os.Environment;

import com.cylazo.mireza.sdk.core.DBInfoManager;
import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.sec.android.app.dictionary.MireZaSDKApp;

import java.io.File;
import java.util.HashMap;

/**
 * Static paths and DB tables for the engine. Loading this class calls MireZaSDKApp.getContext()
 * twice, so it must not be touched before that returns a context. A failure here surfaces as
 * ExceptionInInitializerError and leaves the class unusable.
 */
public class MireZaSDKSettings {
	/** True for using SDCard
	 * False for embedding DB file in the app package
	 */
	private static final boolean USE_TEST_SDCARD = false;

	public static final String LEMMA_LIB_NAME = "diolemma2";
	public static final String LEMMA_JMA = "jma2";
	public static final String LEMMA_NLTK = "nltk2";
	public static final String LIB_3RD_NAME = "DioDict3EngineNativeFrame";
	public static final String LIB_NAME = "DioDict4EngineNativeFrame";
	public static final String LIB_HUFFMAN_NAME = "huffman";
	public static final String LIB_ICU_NAME = "icu";
	public static final String LIB_CMPH_NAME = "cmph";
	public static final String LIB_LZMA = "lzma";
	public static final String LIB_CRYPTO = "crypto";
	public static final String LIB_COMPARATOR = "comparator";
	public static final String LIB_LEVELDB = "leveldbr";
	public static final String STLPORT_SHARED = "stlport_shared";
	/**
	 * Asset folder name given as the second argument to every addEngine4DBInfo call in the static
	 * block.
	 */
	public static final String PRELOAD_DB_FOLDER_IN_ASSET = "db";

	/**
	 * Not final; it is read only through isDBPackageDownloadFromSellerAccount, and nothing in this
	 * class assigns it again.
	 */
	private static boolean DBPACKAGE_DOWNLOAD_FROM_SELLER_ACCOUNT = true;
	/**
	 * Evaluated at class load even though only TEST_SDCARD_DB_PATH uses it, and that path is
	 * chosen only when USE_TEST_SDCARD is true.
	 */
	private static final String EXTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	/**
	 * Relative folder name with a trailing slash; it carries no base directory.
	 */
	private static final String LEMMA_DBPATH = "lemmaDB" + "/";
	/**
	 * Not final, but PACKAGE_DB_PATH copies its value at load, so assigning it later would leave
	 * PACKAGE_DB_PATH unchanged.
	 */
	private static String DICT_DBPATH = "dictdb" + "/";
	private static final String TEST_SDCARD_DB_PATH = EXTERNAL_PATH 
			+ "diodictframe" + "/";
	/**
	 * The trailing separator lets a relative folder append directly: a files dir of "/x/files"
	 * gives "/x/files/" and then PACKAGE_DB_PATH "/x/files/dictdb/".
	 */
	private static final String PACKAGE_FILES_PATH = MireZaSDKApp.getContext().getFilesDir().toString() + File.separator;
	private static final String PACKAGE_DB_PATH = PACKAGE_FILES_PATH + DICT_DBPATH;
	/**
	 * Cache directory with a trailing separator, returned by getAPKPath; the system may delete
	 * cache files when storage runs low.
	 */
	private static final String PACKAGE_APK_PATH = MireZaSDKApp.getContext().getCacheDir().toString() + File.separator;
	private static final String PACKAGE_ASSET_FONT_PATH = "/android_asset/";
	/**
	 * Calls getDBPath during static initialization, which works only because PACKAGE_DB_PATH and
	 * TEST_SDCARD_DB_PATH are declared above. Moved above them, getDBPath would return null and
	 * this would become "nulltemp/". With "/x/files" as the files dir the result is
	 * "/x/files/dictdb/temp/".
	 */
	private static final String PACKAGE_TEMP_ZIP_PATH = getDBPath() + "temp" + "/";

	public final static String MIREZA4_FONT_NAME = "cylazo_bb_regular.ttf";
	public final static String MIREZA3_FONT_NAME = "MireZaFntS3.ttf";
	/**
	 * Compile-time constant, so code testing it is settled at build time.
	 */
	public final static boolean USE_MULTI_DBPATH = false;

	/** Settings for MireZa4SDK */
	public static final DBInfoManager DB_INFO_LIST = new DBInfoManager();

	static {
		// Each font entry is the asset prefix plus a file name, giving
		// "/android_asset/cylazo_bb_regular.ttf" for engine 4.
		DB_INFO_LIST.addEngine4FontFullPath(PACKAGE_ASSET_FONT_PATH + MireZaSDKSettings.MIREZA4_FONT_NAME);
		DB_INFO_LIST.addEngine3FontFullPath(PACKAGE_ASSET_FONT_PATH + MireZaSDKSettings.MIREZA3_FONT_NAME);

		// Engine-4 entries take an ID, the asset folder, a database name and an optional extra
		// file, null on the next line when there is none. IDs 2820 and 2819 also get engine-3
		// entries below, so one ID can appear in both tables.
		DB_INFO_LIST.addEngine4DBInfo(2820, MireZaSDKSettings.PRELOAD_DB_FOLDER_IN_ASSET, "newace_eng2kor", "NewAceSpellCheckDB.dat");
		DB_INFO_LIST.addEngine4DBInfo(2819, MireZaSDKSettings.PRELOAD_DB_FOLDER_IN_ASSET, "newace_kor2eng", null);

		// Each engine-3 entry pairs an ID with a database file name and an optional second file.
		// Every entry in this list passes null there except ID 256.
		DB_INFO_LIST.addEngine3DBInfo(2820, "NewACEEngToKorDictionaryUCS2LESUIDDBwH.dat", null);/*NEWACE_ENG2KOR*/;
		DB_INFO_LIST.addEngine3DBInfo(2819, "NewACEKorToEngDictionaryUCS2LESUIDDBwH.dat", null); //NEWACE_KOR2ENG
		DB_INFO_LIST.addEngine3DBInfo(2821, "NewACEKorToKorDictionaryUCS2LESUIDDBwH.dat", null); //NEWACE_KOR2KOR
		DB_INFO_LIST.addEngine3DBInfo(1794, "ObunshaEngToJpnDictionaryUCS2LESUIDDBwH.dat", null);/*OBUNSHA_ENG2JPN*/;
		DB_INFO_LIST.addEngine3DBInfo(1795, "ObunshaJpnToEngDictionaryUCS2LESUIDDBwH.dat", null);/*OBUNSHA_JPN2ENG*/;
		// Shares its file name with ID 1795, as 2818 does with 2817 and 1324 with 1322; the table
		// lets several IDs point at one file.
		DB_INFO_LIST.addEngine3DBInfo(1796, "ObunshaJpnToEngDictionaryUCS2LESUIDDBwH.dat", null);/*OBUNSHA_JPN2JPN*/;
		DB_INFO_LIST.addEngine3DBInfo(2817, "NewACEJpnToKorDictionaryUCS2LESUIDDBwH.dat", null);/*NEWACE_JPN2KOR*/;
		DB_INFO_LIST.addEngine3DBInfo(2818, "NewACEJpnToKorDictionaryUCS2LESUIDDBwH.dat", null);/*NEWACE_KOR2JPN*/;
		DB_INFO_LIST.addEngine3DBInfo(2816, "NewACEKorToJpnDictionaryUCS2LESUIDDBwH.dat", null);
		DB_INFO_LIST.addEngine3DBInfo(3329, "MantouSimpToKorDictionaryUCS2LESUIDDBwH.dat", null);/*MANTOU_SIMP2KOR*/;
		DB_INFO_LIST.addEngine3DBInfo(3328, "MantouKorToSimpDictionaryUCS2LESUIDDBwH.dat", null);/*MANTOU_KOR2SIMP*/;
		DB_INFO_LIST.addEngine3DBInfo(1302, "OxfordEngToChnDictionaryUCS2LEFLTRPSUIDDBwH.dat", null);/*OXFORD_ENG2CHN*/;
		DB_INFO_LIST.addEngine3DBInfo(1303, "OxfordChnToEngDictionaryUCS2LEFLTRPSUIDDBwH.dat", null);/*OXFORD_CHN2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(1308, "OxfordEngToTradDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_ENG2TRAD*/;
		DB_INFO_LIST.addEngine3DBInfo(1309, "OxfordTradToEngDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_TRAD2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(1312, "OxfordFraToFraDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_FRA2FRA*/;
		DB_INFO_LIST.addEngine3DBInfo(1313, "OxfordGerToGerDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_GER2GER*/;
		DB_INFO_LIST.addEngine3DBInfo(1314, "OxfordPorToPorDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_POR2POR*/;
		DB_INFO_LIST.addEngine3DBInfo(1315, "OxfordEspToEspDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_ESP2ESP*/;
		DB_INFO_LIST.addEngine3DBInfo(1316, "OxfordItaToItaDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_ITA2ITA*/;
		DB_INFO_LIST.addEngine3DBInfo(1317, "OxfordRusToRusDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_RUS2RUS*/;
		DB_INFO_LIST.addEngine3DBInfo(1318, "OxfordSVToSVDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_SWD2SWD*/;
		DB_INFO_LIST.addEngine3DBInfo(1319, "OxfordTradToTradDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_TRAD2TRAD*/;
		DB_INFO_LIST.addEngine3DBInfo(1321, "OxfordNOToNODictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_NOR2NOR*/;  
		DB_INFO_LIST.addEngine3DBInfo(1322, "OxfordJpnToJpnDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_JPN2JPN*/;
		DB_INFO_LIST.addEngine3DBInfo(1323, "OxfordDAToDADictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_DAN2DAN*/ ;     
		DB_INFO_LIST.addEngine3DBInfo(1324, "OxfordJpnToJpnDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_JPN2JPNMINI*/;
		// The only engine-3 entry with a second file, given as its extra argument.
		DB_INFO_LIST.addEngine3DBInfo(256 , "CollinsEngToEngDictionaryUCS2LESUIDDBwH.dat", "CollinsEngSpellCheckDB.bin");/*COLLINS_ENG2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(268 , "CollinsEngToFraDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2FRA*/;
		DB_INFO_LIST.addEngine3DBInfo(269 , "CollinsFraToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_FRA2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(270 , "CollinsEngToItaDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2ITA*/ ;
		DB_INFO_LIST.addEngine3DBInfo(271 , "CollinsItaToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ITA2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(264 , "CollinsEngToPorDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2POR*/;
		DB_INFO_LIST.addEngine3DBInfo(265 , "CollinsPorToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_POR2ENG*/  ;
		DB_INFO_LIST.addEngine3DBInfo(278 , "CollinsEngToGreDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2GRE*/;
		DB_INFO_LIST.addEngine3DBInfo(279 , "CollinsGreToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_GRE2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(280 , "CollinsEngToPolDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2POL*/;
		DB_INFO_LIST.addEngine3DBInfo(281 , "CollinsPolToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_POL2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(289 , "CollinsEngToEspUnabridgedUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2ESP*/;
		DB_INFO_LIST.addEngine3DBInfo(290 , "CollinsEspToEngUnabridgedUCS2LESUIDDBwH.dat", null);/*COLLINS_ESP2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(291 , "CollinsEngToGerUnabridgedUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2GER*/;
		DB_INFO_LIST.addEngine3DBInfo(292 , "CollinsGerToEngUnabridgedUCS2LESUIDDBwH.dat", null);/*COLLINS_GER2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(295 , "CollinsEngToAraDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ENG2ARA*/;
		DB_INFO_LIST.addEngine3DBInfo(296 , "CollinsAraToEngDictionaryUCS2LESUIDDBwH.dat", null);/*COLLINS_ARA2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(1307, "OxfordEngToMasDictionaryUCS2LESUIDDBwH.dat", null);/*OXFORD_ENG2MAS*/;
		DB_INFO_LIST.addEngine3DBInfo(1306, "OxfordMasToEngMiniUCS2LESUIDDBwH.dat", null);/*OXFORD_MAS2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(512, "LingvoEngToRusDictionaryUCS2LESUIDDBwH.dat", null);/*LINGVO_ENG2RUS*/;
		DB_INFO_LIST.addEngine3DBInfo(513, "LingvoRusToEngDictionaryUCS2LESUIDDBwH.dat", null);/*LINGVO_RUS2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(516, "LingvoEngToUkrDictionaryUCS2LESUIDDBwH.dat", null);/*LINGVO_ENG2UKR*/;
		DB_INFO_LIST.addEngine3DBInfo(517, "LingvoUkrToEngDictionaryUCS2LESUIDDBwH.dat", null);/*LINGVO_UKR2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2071, "BerlitzEngToTurStandardUCS2LESUIDDBwH.dat", null);/*BERLITZ_ENG2TUR*/;
		DB_INFO_LIST.addEngine3DBInfo(2070, "BerlitzTurToEngStandardUCS2LESUIDDBwH.dat", null);/*BERLITZ_TUR2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2608, "VandaleEngToNLDictionaryUCS2LESUIDDBwH.dat", null);/*VANDALE_ENG2NL*/;
		DB_INFO_LIST.addEngine3DBInfo(2609, "VandaleNLToEngDictionaryUCS2LESUIDDBwH.dat", null);/*VANDALE_NL2ENG*/;   
		DB_INFO_LIST.addEngine3DBInfo(2592, "NorstedtsEngToSVDictionaryUCS2LESUIDDBwH.dat", null);/*NORSTEDTS_ENG2SV*/;
		DB_INFO_LIST.addEngine3DBInfo(2593, "NorstedtsSVToEngDictionaryUCS2LESUIDDBwH.dat", null);/*NORSTEDTS_SV2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2600, "VegaForlagEngToNODictionaryUCS2LESUIDDBwH.dat", null);/*VEGAFORLAG_ENG2NOR*/;
		DB_INFO_LIST.addEngine3DBInfo(2601, "VegaForlagNOToEngDictionaryUCS2LESUIDDBwH.dat", null);/*VEGAFORLAG_NOR2ENG*/;								  
		DB_INFO_LIST.addEngine3DBInfo(2596, "GummerusEngToFIDictionaryUCS2LESUIDDBwH.dat", null);/*GUMMERUS_ENG2FIN*/ ;     
		DB_INFO_LIST.addEngine3DBInfo(2597, "GummerusFIToEngDictionaryUCS2LESUIDDBwH.dat", null);/*GUMMERUS_FIN2ENG*/ ;   
		DB_INFO_LIST.addEngine3DBInfo(2602, "GyldendalEngToDADictionaryUCS2LESUIDDBwH.dat", null);/*GYLDENDAL_ENG2DAN*/; 
		DB_INFO_LIST.addEngine3DBInfo(2603, "GyldendalDAToEngDictionaryUCS2LESUIDDBwH.dat", null);/*GYLDENDAL_DAN2ENG*/; 
		DB_INFO_LIST.addEngine3DBInfo(2579, "FnaGEngToGleDictionaryUCS2LESUIDDBwH.dat", null);/*FNAG_ENG2GLE*/;
		DB_INFO_LIST.addEngine3DBInfo(2580, "FnaGGleToEngDictionaryUCS2LESUIDDBwH.dat", null);/*FNAG_GLE2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2562, "GramediaEngToIndDictionaryUCS2LESUIDDBwH.dat", null);/*GRAMEDIA_ENG2IND*/;
		DB_INFO_LIST.addEngine3DBInfo(2563, "GramediaIndToEngDictionaryUCS2LESUIDDBwH.dat", null);/*GRAMEDIA_IND2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2588, "DrWitEngToThaDictionaryUCS2LESUIDDBwH.dat", null);/*DRWIT_ENG2THA*/;
		DB_INFO_LIST.addEngine3DBInfo(2589, "DrWitThaToEngDictionaryUCS2LESUIDDBwH.dat", null);/*DRWIT_THA2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2564, "LacvietEngToVieDictionaryUCS2LESUIDDBwH.dat", null);/*LACVIET_ENG2VIE*/;
		DB_INFO_LIST.addEngine3DBInfo(2565, "LacvietVieToEngDictionaryUCS2LESUIDDBwH.dat", null);/*LACVIET_VIE2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2569, "StarPublicationsEngToHinDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_ENG2HIN*/;
		DB_INFO_LIST.addEngine3DBInfo(2570, "StarPublicationsHinToEngDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_HIN2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2575, "StarPublicationsEngToPerDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_ENG2PER*/;
		DB_INFO_LIST.addEngine3DBInfo(2576, "StarPublicationsPerToEngDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_PER2ENG*/;
		DB_INFO_LIST.addEngine3DBInfo(2573, "StarPublicationsEngToUrdDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_ENG2URD*/;
		DB_INFO_LIST.addEngine3DBInfo(2585, "StarPublicationsUrdArabicToEngDictionaryUCS2LESUIDDBwH.dat", null);/*STARPUBLICATIONS_ARA_URD2ENG*/;
	}

	
	/**
	 * Double-brace initialization: an anonymous HashMap subclass whose instance initializer runs
	 * the puts, with a serialVersionUID because HashMap is Serializable. final fixes only the
	 * reference, so the map's entries can still change. get returns null for any language not put
	 * here.
	 */
	public final static HashMap<MireZaSDKType.Languages, String> LEMMA_DB_PATH = new HashMap<MireZaSDKType.Languages, String>() {
		private static final long serialVersionUID = 1L;

		{
			put(Languages.KOREAN, "korean/");
			put(Languages.JAPANESE, "japanese/");
			put(Languages.CHINESE, "chinese/");
			put(Languages.DANISH, "danish/");
			put(Languages.DUTCH, "dutch/");
			put(Languages.ENGLISH, "english/");
			put(Languages.FRENCH, "french/");
			put(Languages.GERMAN, "german/");
			put(Languages.GREEK, "greek/");
			put(Languages.INDONESIAN, "indonesian/");
			put(Languages.ITALIAN, "italian/");
			put(Languages.NORWEGIAN, "norwegian/");
			put(Languages.POLISH, "polish/");
			put(Languages.PORTUGUESE, "portuguese/");
			put(Languages.RUSSIAN, "russian/");
			// The enum constant ESPANOL maps to the folder "spanish/", so the two names do not
			// match.
			put(Languages.ESPANOL, "spanish/");
			put(Languages.SWEDISH, "swedish/");
			put(Languages.UKRAINIAN, "ukrainian/");
			put(Languages.TURKISH, "turkish/");
		}
	};

	/**
	 * Autoboxes the private flag; with no writer in this class it reads true.
	 */
	public static Boolean isDBPackageDownloadFromSellerAccount() {
		return DBPACKAGE_DOWNLOAD_FROM_SELLER_ACCOUNT;
	}

	/**
	 * Since USE_TEST_SDCARD is a compile-time constant, the branch is settled at build time; as
	 * set it yields PACKAGE_DB_PATH.
	 */
	public static String getDBPath() {
		return USE_TEST_SDCARD ?  TEST_SDCARD_DB_PATH : PACKAGE_DB_PATH;
	}

	/**
	 * The same prefix the static block used to build both font entries.
	 */
	public static String getFontPath() {
		return PACKAGE_ASSET_FONT_PATH;
	}

	public static String getAPKPath() {
		return PACKAGE_APK_PATH;
	}

	public static String getTempZipPath() {
		return PACKAGE_TEMP_ZIP_PATH;
	}

	/**
	 * Returns the relative "lemmaDB/", unlike getDBPath, which returns an absolute path.
	 */
	public static String getLemmaDBPath() {
		return LEMMA_DBPATH;
	}
}
