/*
 * Declares engine operations, almost all keyed by a dictionary DB type: searching, meanings,
 * previews, pronunciations, spellcheck and Hangulro lookups, id mapping, and version and error
 * queries. Searches return only an int; result lists are read through getSearchList, which takes a
 * DB type and a list type.
 */
package com.cylazo.mireza.wrapper.engine;

import android.text.Spannable;

import com.cylazo.mireza.core.engine.ExamList;
import com.cylazo.mireza.core.engine.ResultWordList;

/**
 * What every engine manager offers: the engine-3 and engine-4 managers and the wrapper that
 * routes each call to one of them by DB type.
 */
public interface EngineManagerInterface {
	public boolean isValidInstance(int lastDbType);
	public boolean isValidateDatabase(int engineType, String dbPath, String icuDBPath);
	public String getMeaningCommon(int dbType, String keyword, int uniqueId);
	public int searchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext);
	public int getCurrentDbType();
	public int setCurrentDbType(int dbType);
	/**
	 * The overload that takes a database path along with the type.
	 */
	public int setCurrentDbType(int dbType, String dbPath);
	public int getEngineType(int dictype);
	public int getContentsVendor(int dbType);
	public String getPreview(int dbType, String keyword, int uniqueId);
	public int getEntryLanguage(int dbType);
	/**
	 * The spellcheck calls take a DB type and a language type; getSpellcheckResultSize gives a
	 * count, and getSpellcheckWord takes an index.
	 */
	public int initSpellcheck(int dbType, String filePath, int langType);
	public int searchSpellcheck(int dbType, String searchWord, int langType);
	public int getSpellcheckResultSize(int dbType);
	public String getSpellcheckWord(int dbType, int index);
	/**
	 * Takes no DB type, unlike closeSpellcheck, which closes per type.
	 */
	public void closeDatabase();
	public boolean closeSpellcheck(int dbType);
	public ResultWordList getSearchList(int dbType, int searchlistType);
	public int extendSearchWord(int dbType, String searchWord, int num, boolean isNext);
	/**
	 * getUniqueId and getEntryId map in opposite directions, between an entry-id array and one int
	 * unique id.
	 */
	public int getUniqueId(int dbType, int[] entryId);
	public boolean hasUniqueId(int dbType, int uniqueId);
	public int getHeadType(int dbType, int uniqueId);
	public int getHeadwordId(int dbType, int uniqueId);
	public int[] getEntryId(int dbType, int uniqueId);
	/**
	 * Takes the same arguments as the five-argument searchWord.
	 */
	public int totalSearchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext);
	public String getConjugation(int dbType, int posp, String infl, String ending, String stem);
	public int getWordmap(int dbType, int suid);
	public String getEngineVersion(int dbType);
	public int getContentsType(int dbType);
	public int getDataBaseType(int dbType);
	public String getDatabaseVersion(int dbType);
	public int getEngineVersionByNumeric(int dbType);
	public int getError(int dbType);
	/**
	 * Returns an ExamList of numbered examples rather than an int.
	 */
	public ExamList getExamListbyKeyword(int dbType, String searchword, int num, boolean isNext);
	public int getHangulroError(int dbType, int langType);
	public int getHangulroList(int dbType, int langType);
	public String getNormalizedText(int dbType, String text);
	public int[] getTranslationLanguages(int dbType);
	public boolean searchHangulro(int dbType, String searchWord);
	public String getPronounce(int dbType, String keyword, int uniqueid);
	/**
	 * Returns styled text, while getMeaningCommon returns a plain String for the same arguments.
	 */
	public Spannable getMeaningTextView(int dbType, String keyword, int uniqueId);
	/**
	 * The colours come in the same order as the parameters of TagConverter.setTheme.
	 */
	public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency, int colorNumbering1, int colorNumbering2, int colorNumbering3, int colorNumbering4, int colorExample, int colorIdiom);
	/**
	 * A searchWord variant that adds the bContainPreview flag to the five-argument form.
	 */
	public int searchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext, boolean bContainPreview);
}
