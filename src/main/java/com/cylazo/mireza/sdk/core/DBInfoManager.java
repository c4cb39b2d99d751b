/*
 * Builds the catalogue of dictionary databases the SDK supports, with one SupportDBInfo per
 * registered database index. A caller first records a font path for each dictionary engine type
 * and then registers databases through one of the two add methods. Each add creates a
 * SupportDBInfo tagged with its engine type and fills in its file names and the font path stored
 * so far. It then has makeSupportDB attach display names, a vendor constant and a language pair
 * from a fixed table keyed by the index, and appends the result to a list. The font map and that
 * list are the state shared by these methods, and getSupportDBInfoList hands the list back to
 * callers.
 */
package com.cylazo.mireza.sdk.core;

import com.cylazo.mireza.sdk.core.data.SupportDBInfo;
import com.cylazo.mireza.sdk.engine.MireZaSDKType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance keeps its own font map and list with no static state, so databases registered on
 * one manager are invisible to another, and font paths recorded on one instance are not seen by
 * add calls on another.
 */
public class DBInfoManager {

	/**
	 * Holds registered databases in the order the add methods were called. Duplicate indexes are
	 * not rejected, so adding the same index twice, or once through each engine method, yields two
	 * separate entries.
	 */
	private ArrayList<SupportDBInfo> mSupportDBInfoList = null;
	/**
	 * Holds one font path per engine type. A later call for the same type replaces the earlier
	 * path, but only databases added afterwards see it, because each add reads the map when it
	 * runs and does not revisit entries already in the list.
	 */
	private HashMap<DBInfoDefine.DICT_ENGINE_TYPE, String> mFontFullPaths = null;
	
	/**
	 * Publisher constants that makeSupportDB passes to setDictNames. The constant name is the code
	 * identifier, while getValue returns the human-readable label, which can differ from the name
	 * in case, spacing and punctuation.
	 */
	public enum VENDER{
		COLLINS("Collins"), OXFORD("Oxford"), ABBYY_LINGVO("ABBYY Lingvo"), VAN_DALE("Van Dale"),
		NORSTEDTS("Norstedts"), VEGA("Vega"), GUMMERUS("Gummerus"), GYLDENDAL("Gyldendal"),
		BERLITZ("Berlitz"), FORAS_NA_GAEILG("Foras Na Gaeilg"), LACVIET("Lacviet"), DR_WIT("Dr.Wit"),
		PENERBIT("Penerbit"), STAR_PUBLICATION("Star Publication"), NEWACE("NEW-ACE"), MANTOU("Mantou"),
		OBUNSHA("Obunsha"), COMMERCIAL_PRESS("Commercial Press"), POLITKENS("Politkens"),
		QUEBEC_AMERIQUE_INTERNATIONAL("Quebec Amerique International"), PONS("PONS"),
		MONDADORI("Mondadori"), IWANAMI_SHOTEN("Iwanami Shoten"), KUNNSKAPSFORLAGET("Kunnskapsforlaget"),
		EDITORA_OBJETIVA("Editora Objetiva"),
		UNIVERSE_AND_EDUCATION_PUBLISHING_HOUSE("Universe and Education' Publishing House"),
		LAROUSSE("Larousse"), NATIONALENCYKLOPEDIN("Nationalencyklopedin");

		/**
		 * Set once from each constant's argument when the enum is initialised and never reassigned
		 * afterwards.
		 */
		private String mValue = null;
		VENDER(String value) {
			mValue = value;
		}

		/**
		 * Returns the display label from the constant list, not the enum name; use name() when a
		 * stable identifier is needed, for example for storage or comparison.
		 */
		public String getValue() {
			return mValue;
		}
	}

	/**
	 * Creates empty collections so the add methods and getSupportDBInfoList never work on null
	 * fields; the null initialisers on the field declarations are replaced here before any other
	 * method can run.
	 */
	public DBInfoManager() {
		mSupportDBInfoList = new ArrayList<SupportDBInfo>();
		mFontFullPaths = new HashMap<DBInfoDefine.DICT_ENGINE_TYPE, String>();
	}

	/**
	 * Records the font path used by DICT_4_ENGINE entries. Call it before addEngine4DBInfo,
	 * because a database added earlier keeps whatever path, possibly null, was in the map when it
	 * was added.
	 */
	public void addEngine4FontFullPath(String fontFullPath) {
		mFontFullPaths.put(DBInfoDefine.DICT_ENGINE_TYPE.DICT_4_ENGINE, fontFullPath);
	}

	/**
	 * Records the font path used by DICT_3_ENGINE entries; the same ordering rule as for the
	 * engine-4 path applies to addEngine3DBInfo.
	 */
	public void addEngine3FontFullPath(String fontFullPath) {
		mFontFullPaths.put(DBInfoDefine.DICT_ENGINE_TYPE.DICT_3_ENGINE, fontFullPath);
	}
	
	/**
	 * Registers a database for the DICT_3_ENGINE type. This path takes no book file name, so the
	 * first file-name slot is set to an empty string while the dictionary and spell-check names
	 * are passed through unchanged.
	 */
	public void addEngine3DBInfo(int DBIdx, String dctName,
			String spellcheckName) {
		SupportDBInfo supportDBInfo = null;

		// DBIdx is both stored in the info object and used as the key of makeSupportDB's table, so
		// the number must match one of its cases for names, vendor and languages to be filled in.
		supportDBInfo = new SupportDBInfo(DBIdx, DBInfoDefine.DICT_ENGINE_TYPE.DICT_3_ENGINE);
		supportDBInfo.setDBFileNames("", dctName, spellcheckName);
		// If no engine-3 font path has been recorded on this instance yet, HashMap.get returns
		// null and that null is what the info object receives.
		supportDBInfo.setFontFullPath(mFontFullPaths
				.get(DBInfoDefine.DICT_ENGINE_TYPE.DICT_3_ENGINE));

		// Runs before the entry is appended, so a caller reading the list never sees an entry that
		// is still waiting for its table data; an index with no matching case is appended all the
		// same, just without names, vendor or languages set by this class.
		makeSupportDB(DBIdx, supportDBInfo);
		mSupportDBInfoList.add(supportDBInfo);
	}

	/**
	 * Follows the same sequence as addEngine3DBInfo, but tags the entry DICT_4_ENGINE and passes a
	 * real book file name as the first file argument.
	 */
	public void addEngine4DBInfo(int DBIdx, String bookName, String dctName,
			String spellcheckName) {
		SupportDBInfo supportDBInfo = null;

		// The engine type is the only thing that separates entries with the same index coming from
		// the two add methods. Both use the same makeSupportDB table, so names and languages never
		// depend on the engine type.
		supportDBInfo = new SupportDBInfo(DBIdx, DBInfoDefine.DICT_ENGINE_TYPE.DICT_4_ENGINE);
		supportDBInfo.setDBFileNames(bookName, dctName, spellcheckName);
		// Reads the engine-4 path, which is null when addEngine4FontFullPath has not been called
		// on this instance before this add.
		supportDBInfo.setFontFullPath(mFontFullPaths
				.get(DBInfoDefine.DICT_ENGINE_TYPE.DICT_4_ENGINE));

		makeSupportDB(DBIdx, supportDBInfo);
		mSupportDBInfoList.add(supportDBInfo);
	}	

	/**
	 * Returns the internal list itself, not a copy. Adding or removing through the result changes
	 * what this manager holds, and later add calls show up in a list reference obtained earlier.
	 */
	public ArrayList<SupportDBInfo> getSupportDBInfoList() {
		return mSupportDBInfoList;
	}

	// Fills in dictionary names, vendor and language pair for the given DB type.
	private void makeSupportDB(int DBIdx, SupportDBInfo supportDBInfo) {
		// The first language argument matches the left side of the short name. For example, 264
		// gives "ENG-POR" with ENGLISH then PORTUGUESE, and its neighbour 265 gives "POR-ENG" with
		// the order reversed under the same full title. Many bilingual titles are laid out as such
		// neighbouring pairs.
		switch (DBIdx) {
		
			// Monolingual entries pass the same language twice, as here; cases 1312 to 1324 and
			// 2821 do the same.
			case 256:
				supportDBInfo.setDictNames("Collins Cobuild Advanced Dictionary of English", "Collins Cobuild Advanced", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.ENGLISH);
				break;
			case 264:
				supportDBInfo.setDictNames("Collins Portuguese Dictionary", "Collins ENG-POR", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.PORTUGUESE);
				break;
			case 265:
				supportDBInfo.setDictNames("Collins Portuguese Dictionary", "Collins POR-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.PORTUGUESE, MireZaSDKType.Languages.ENGLISH);
				break;
			case 268:
				supportDBInfo.setDictNames("Collins English French Electronic Dictionary", "Collins ENG-FRE", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.FRENCH);
				break;
			case 269:
				supportDBInfo.setDictNames("Collins English French Electronic Dictionary", "Collins FRE-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.FRENCH, MireZaSDKType.Languages.ENGLISH);
				break;
			case 270:
				supportDBInfo.setDictNames("Collins Italian Dictionary", "Collins ENG-ITA", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.ITALIAN);
				break;
			case 271:
				supportDBInfo.setDictNames("Collins Italian Dictionary", "Collins ITA-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ITALIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 278:
				supportDBInfo.setDictNames("Collins English-Greek Dictionary", "Collins ENG-GRE", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.GREEK);
				break;
			case 279:
				supportDBInfo.setDictNames("Collins Greek-English Dictionary", "Collins GRE-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.GREEK, MireZaSDKType.Languages.ENGLISH);
				break;
			case 280:
				supportDBInfo.setDictNames("Collins Polish English Dictionary", "Collins ENG-POL", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.POLISH);
				break;
			case 281:
				supportDBInfo.setDictNames("Collins Polish English Dictionary", "Collins POL-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.POLISH, MireZaSDKType.Languages.ENGLISH);
				break;
			case 289:
				supportDBInfo.setDictNames("Collins Spanish Dictionary – Complete and Unabridged", "Collins ENG-ESP Unabridged", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.ESPANOL);
				break;
			case 290:
				supportDBInfo.setDictNames("Collins Spanish Dictionary – Complete and Unabridged", "Collins ESP-ENG Unabridged", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ESPANOL, MireZaSDKType.Languages.ENGLISH);
				break;
			case 291:
				supportDBInfo.setDictNames("Collins German Dictionary  – Complete and Unabridged", "Collins ENG-DEU Unabridged", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.GERMAN);
				break;
			case 292:
				supportDBInfo.setDictNames("Collins German Dictionary  – Complete and Unabridged", "Collins DEU-ENG Unabridged", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.GERMAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 295:
				supportDBInfo.setDictNames("Al-Mughni Al-Akbar English-Arabic", "Al-Mughni Al-Akbar ENG-ARA", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.ARABIC);
				break;
			case 296:
				supportDBInfo.setDictNames("A. Al-Mughni Al-Wasit Arabic-English", "Al-Mughni Al-Wasit ARA-ENG", VENDER.COLLINS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ARABIC, MireZaSDKType.Languages.ENGLISH);
				break;
			case 512:
				supportDBInfo.setDictNames("The Universal English-Russian Dictionary", "ABBYY ENG-RUS", VENDER.ABBYY_LINGVO);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.RUSSIAN);
				break;
			case 513:
				supportDBInfo.setDictNames("The Universal Russian-English Dictionary", "ABBYY RUS-ENG", VENDER.ABBYY_LINGVO);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.RUSSIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 516:
				supportDBInfo.setDictNames("The English-Ukrainian Dictionary", "ABBYY ENG-UKR", VENDER.ABBYY_LINGVO);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.UKRAINIAN);
				break;
			case 517:
				supportDBInfo.setDictNames("The Ukrainian-English Dictionary", "ABBYY UKR-ENG", VENDER.ABBYY_LINGVO);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.UKRAINIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 1302:
				supportDBInfo.setDictNames("Oxford·FLTRP English-Chinese Dictionary", "Oxford ENG-CHN", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.CHINESE);
				break;
			case 1303:
				supportDBInfo.setDictNames("Oxford·FLTRP Chinese-English Dictionary", "Oxford CHN-ENG", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.CHINESE, MireZaSDKType.Languages.ENGLISH);
				break;
			case 1306:
				supportDBInfo.setDictNames("Oxford Fajar Bilingual Dictionary", "Oxford Fajar Malay-Eng", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.MALAYSIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 1307:
				supportDBInfo.setDictNames("Oxford Fajar Bilingual Dictionary", "Oxford English-Malay", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.MALAYSIAN);
				break;
			// These two reuse the short names and language pairs of 1302 and 1303, so only the
			// index and the full title tell these entries apart.
			case 1308:
				supportDBInfo.setDictNames("Oxford Chinese Dictionary (Orthodox Edition)", "Oxford ENG-CHN", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.CHINESE);
				break;
			case 1309:
				supportDBInfo.setDictNames("Oxford Chinese Dictionary (Orthodox Edition)", "Oxford CHN-ENG", VENDER.OXFORD);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.CHINESE, MireZaSDKType.Languages.ENGLISH);
				break;
			// From here to 1324 the vendor constant is not the publisher whose name begins the
			// full title. Grouping entries by vendor and grouping them by title prefix will
			// therefore split these entries differently.
			case 1312:
				supportDBInfo.setDictNames("Oxford GLS FUDC QUE MULT", "Oxford 프랑스 자국어 사전", VENDER.QUEBEC_AMERIQUE_INTERNATIONAL);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.FRENCH, MireZaSDKType.Languages.FRENCH);
				break;
			case 1313:
				supportDBInfo.setDictNames("Oxford GLS GEDC PONS CGSD", "Oxford 독일 자국어 사전", VENDER.PONS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.GERMAN, MireZaSDKType.Languages.GERMAN);
				break;
			case 1314:
				supportDBInfo.setDictNames("Oxford GLS PBDC HOU HEPD", "Oxford 포르투갈 자국어 사전", VENDER.EDITORA_OBJETIVA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.PORTUGUESE, MireZaSDKType.Languages.PORTUGUESE);
				break;
			case 1315:
				supportDBInfo.setDictNames("Oxford GLS SUDC VOX DGLE", "Oxford 스페인 자국어 사전", VENDER.LAROUSSE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ESPANOL, MireZaSDKType.Languages.ESPANOL);
				break;
			case 1316:
				supportDBInfo.setDictNames("Oxford GLS ITDC MON CAMP", "Oxford 이탈리아 자국어 사전", VENDER.MONDADORI);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ITALIAN, MireZaSDKType.Languages.ITALIAN);
				break;
			case 1317:
				supportDBInfo.setDictNames("Oxford GLS RUDC ONY EDRL", "Oxford 러시아 자국어 사전", VENDER.UNIVERSE_AND_EDUCATION_PUBLISHING_HOUSE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.RUSSIAN, MireZaSDKType.Languages.RUSSIAN);
				break;
			case 1318:
				supportDBInfo.setDictNames("Oxford GLS SWDC NATI NEOR", "Oxford 스웨덴 자국어 사전", VENDER.NATIONALENCYKLOPEDIN);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.SWEDISH, MireZaSDKType.Languages.SWEDISH);
				break;
			case 1319:
				supportDBInfo.setDictNames("Oxford GLS CTDC COMM ZHO", "Oxford 중국어 번체 자국어 사전", VENDER.COMMERCIAL_PRESS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.CHINESE, MireZaSDKType.Languages.CHINESE);
				break;
			case 1321:
				supportDBInfo.setDictNames("Oxford GLS NODC KUNN NORS", "Oxford 노르웨이 자국어 사전", VENDER.KUNNSKAPSFORLAGET);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.NORWEGIAN, MireZaSDKType.Languages.NORWEGIAN);
				break;
			case 1322:
				supportDBInfo.setDictNames("Oxford GLS JADC IWA IDJL", "Oxford 일본 자국어 사전", VENDER.IWANAMI_SHOTEN);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE, MireZaSDKType.Languages.JAPANESE);
				break;
			case 1323:
				supportDBInfo.setDictNames("Oxford GLS DADC POL PNO", "Oxford 덴마크어 자국어 사전", VENDER.POLITKENS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.DANISH, MireZaSDKType.Languages.DANISH);
				break;
			// Same titles as 1322, differing only in JAPANESE_KANJI instead of JAPANESE. The same
			// split appears in 1795/1796 and 2817/2818, so code that must tell such entries apart
			// has to compare languages or the index, not the names.
			case 1324:
				supportDBInfo.setDictNames("Oxford GLS JADC IWA IDJL", "Oxford 일본 자국어 사전", VENDER.IWANAMI_SHOTEN);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE_KANJI, MireZaSDKType.Languages.JAPANESE_KANJI);
				break;
			case 1794:
				supportDBInfo.setDictNames("Obunsha Pocket Comprehensive English-Japanese Dictionary", "Obunsha ENG-JPN", VENDER.OBUNSHA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.JAPANESE);
				break;
			case 1795:
				supportDBInfo.setDictNames("Obunsha Pocket Comprehensive Japanese-English Dictionary", "Obunsha JPN-ENG", VENDER.OBUNSHA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE, MireZaSDKType.Languages.ENGLISH);
				break;
			// Kanji variant of 1795, with identical names; only the source language constant
			// differs.
			case 1796:
				supportDBInfo.setDictNames("Obunsha Pocket Comprehensive Japanese-English Dictionary", "Obunsha JPN-ENG", VENDER.OBUNSHA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE_KANJI, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2070:
				supportDBInfo.setDictNames("Berlitz Standard Dictionary Turkish", "Berlitz Standard TUR-ENG", VENDER.BERLITZ);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.TURKISH, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2071:
				supportDBInfo.setDictNames("Berlitz Standard Dictionary Turkish", "Berlitz Standard ENG-TUR", VENDER.BERLITZ);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.TURKISH);
				break;
			case 2562:
				supportDBInfo.setDictNames("Kamus Saku Inggris-Indonesia", "Kamus Saku ENG-IND", VENDER.PENERBIT);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.INDONESIAN);
				break;
			case 2563:
				supportDBInfo.setDictNames("Kamus Saku Indonesia-Inggris", "Kamus Saku IND-ENG", VENDER.PENERBIT);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.INDONESIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2564:
				supportDBInfo.setDictNames("MireZa English-Vietnamese", "English-Vietnamese", VENDER.LACVIET);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.VIETNAMESE);
				break;
			case 2565:
				supportDBInfo.setDictNames("MireZa Vietnamese-English Dictionary", "Vietnamese-English", VENDER.LACVIET);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.VIETNAMESE, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2569:
				supportDBInfo.setDictNames("STAR LEARNER'S ENGLISH-HINDI DICTIONARY", "Star ENG-HINDI", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.HINDI);
				break;
			case 2570:
				supportDBInfo.setDictNames("STAR LEARNER'S HINDI-ENGLISH DICTIONARY", "Star HINDI-ENG", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.HINDI, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2573:
				supportDBInfo.setDictNames("STAR LEARNER'S ENGLISH-URDU DICTIONARY", "Star ENG-URDU", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.URDU);
				break;
			case 2575:
				supportDBInfo.setDictNames("STAR LEARNER'S ENGLISH-FARSI DICTIONARY", "Star ENG-FAR", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.PERSIAN);
				break;
			case 2576:
				supportDBInfo.setDictNames("STAR LEARNER'S FARSI-ENGLISH DICTIONARY", "Star FAR-ENG", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.PERSIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2579:
				supportDBInfo.setDictNames("Foclóir Póca - English-Irish", "FnaG ENG-IRL", VENDER.FORAS_NA_GAEILG);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.GAEILGE);		
				break;
			case 2580:
				supportDBInfo.setDictNames("Foclóir Póca - Irish-English", "FnaG IRL-ENG", VENDER.FORAS_NA_GAEILG);	
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.GAEILGE, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2585:
				supportDBInfo.setDictNames("STAR LEARNER'S URDU-ENGLISH DICTIONARY", "Star URDU-ENG", VENDER.STAR_PUBLICATION);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.URDU_ARABIC, MireZaSDKType.Languages.ENGLISH);
				break;				
			case 2588:
				supportDBInfo.setDictNames("Dr. Wit SuperMicrosoft\u00a0Super Library English-Thai", "Dr.Wit Super Library ENG-THI", VENDER.DR_WIT);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.THAI);
				break;
			case 2589:
				supportDBInfo.setDictNames("Dr. Wit SuperMicrosoft\u00a0Super Library Thai-English", "Dr.Wit Super Library THI-ENG", VENDER.DR_WIT);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.THAI, MireZaSDKType.Languages.ENGLISH);
				break;	
				
			case 2592:
				supportDBInfo.setDictNames("Norstedts stora engelska ordbok", "Norstedts ENG-SWE", VENDER.NORSTEDTS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.SWEDISH);
				break;
			case 2593:
				supportDBInfo.setDictNames("Norstedts stora engelska ordbok", "Norstedts SWE-ENG", VENDER.NORSTEDTS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.SWEDISH, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2596:
				supportDBInfo.setDictNames("The Yellow mobile dictionary", "Gummerus ENG-FIN", VENDER.GUMMERUS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.FINNISH);
				break;
			case 2597:
				supportDBInfo.setDictNames("The Yellow mobile dictionary", "Gummerus FIN-ENG", VENDER.GUMMERUS);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.FINNISH, MireZaSDKType.Languages.ENGLISH);
				break;			
			case 2600:
				supportDBInfo.setDictNames("Per Erik Kirkeby: Engelsk stor ordbok", "Vega ENG-NOR", VENDER.VEGA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.NORWEGIAN);
				break;
			case 2601:
				supportDBInfo.setDictNames("Per Erik Kirkeby: Engelsk stor ordbok", "Vega NOR-ENG", VENDER.VEGA);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.NORWEGIAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2602:
				supportDBInfo.setDictNames("English-Danish General", "Gyldendal ENG-DAN", VENDER.GYLDENDAL);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.DANISH);
				break;
			case 2603:
				supportDBInfo.setDictNames("Danish-Englishl General", "Gyldendal DAN-ENG", VENDER.GYLDENDAL);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.DANISH, MireZaSDKType.Languages.ENGLISH);
				break;	
			case 2608:
				supportDBInfo.setDictNames("Van Dale Dutch", "Van Dale ENG-NL", VENDER.VAN_DALE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.DUTCH);
				break;
			case 2609:
				supportDBInfo.setDictNames("Van Dale Dutch", "Van Dale NL-ENG", VENDER.VAN_DALE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.DUTCH, MireZaSDKType.Languages.ENGLISH);
				break;	
			case 2816:
				supportDBInfo.setDictNames("NEW-ACE KOREAN-JAPANESE DICTIONARY", "NewAce KOR-JPN", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.KOREAN, MireZaSDKType.Languages.JAPANESE);
				break;
			case 2817:
				supportDBInfo.setDictNames("NEW-ACE JAPANESE-KOREAN DICTIONARY", "NewAce JPN-KOR", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE, MireZaSDKType.Languages.KOREAN);
				break;
			// Kanji variant of 2817, with identical names and the same target language.
			case 2818:
				supportDBInfo.setDictNames("NEW-ACE JAPANESE-KOREAN DICTIONARY", "NewAce JPN-KOR", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.JAPANESE_KANJI, MireZaSDKType.Languages.KOREAN);
				break;
			case 2819:
				supportDBInfo.setDictNames("NEW-ACE KOREAN-ENGLISH DICTIONARY", "NewAce KOR-ENG", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.KOREAN, MireZaSDKType.Languages.ENGLISH);
				break;
			case 2820:
				supportDBInfo.setDictNames("NEW-ACE ENGLISH-KOREAN DICTIONARY", "NewAce ENG-KOR", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.ENGLISH, MireZaSDKType.Languages.KOREAN);
				break;
			case 2821:
				supportDBInfo.setDictNames("NEW-ACE KOREAN DICTIONARY", "NewAce KOR-KOR", VENDER.NEWACE);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.KOREAN, MireZaSDKType.Languages.KOREAN);
				break;	
			case 3328:
				supportDBInfo.setDictNames("Mantou Korean-Chinese Dictionary", "MANTOU KOR-CHN", VENDER.MANTOU);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.KOREAN, MireZaSDKType.Languages.CHINESE);
				break;
			case 3329:
				supportDBInfo.setDictNames("Mantou Chinese-Korean Dictionary", "MANTOU CHN-KOR", VENDER.MANTOU);
				supportDBInfo.setLanguageTypes(MireZaSDKType.Languages.CHINESE, MireZaSDKType.Languages.KOREAN);
				break;
			// An unlisted index leaves the info untouched here. The caller still appends it, so
			// such entries keep whatever values SupportDBInfo had before this call.
			default:				
				break;
		}
	}
}
