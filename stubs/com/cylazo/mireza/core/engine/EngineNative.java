/*
 * Stand-in for the engine-4 native library (JNI class EngineNative of "DioDict4EngineNativeFrame"),
 * which is not available here: a plain Java class with the static members EngineManager calls,
 * searching its own plain data files. Members reached only from code nobody calls return plain
 * defaults (0, false, "", null, or no bytes where the caller makes a String of them).
 *
 * A database is a folder, <filesDir>/dictdb/db/<name>/ (e.g. newace_eng2kor), the root path
 * createPowerSearch gets, holding entries.txt: UTF-8 text, one entry a line, fields separated by
 * tabs (blank lines and '#' lines skipped):
 *   unique id, headword, frequency (0 to 3), senses, related headwords
 * senses: "part: equivalent | part: equivalent | ..."; related: "word, word, ...".
 * Spell-check file (e.g. <filesDir>/dictdb/NewAceSpellCheckDB.dat): UTF-8 text, one word a line.
 *
 * Text out is UTF-8. Headwords are ordered without regard to case. getSearchList lists, at most
 * the count given at a time, the headwords starting with the keyword for position 0 ('*' and '?'
 * wildcards match the whole headword instead) and the headwords equal to it for position 3; each
 * database keeps a cursor per position, so a "next" call goes on after the rows last listed.
 * getExtendList lists, for position 1, the related headwords of the keyword's entries. The rows
 * of the last list of each position are read back by position and index. Previews are the JSON
 * Preview parses; meanings are an HTML fragment MeanParser4DB puts into its page.
 */
package com.cylazo.mireza.core.engine;

import com.cylazo.mireza.engine.StandInText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EngineNative {
	private static final int NO_ERROR = 0;
	private static final int ERROR_NO_DATABASE = 2;
	private static final int ERROR_SEARCH_FAIL = 4;
	private static final String ENTRIES_FILE = "entries.txt";
	private static final int LIST_COUNT = 4;

	private static final Charset TEXT = Charset.forName("UTF-8");

	private static class Entry {
		int uid;
		String headword;
		String key;
		String freq;
		List<String> parts = new ArrayList<String>();
		List<String> equivs = new ArrayList<String>();
		String[] related;
	}

	private static class Database {
		List<Entry> entries;
		int error = NO_ERROR;
		String[] query = new String[LIST_COUNT];
		int[] next = new int[LIST_COUNT];
	}

	private static final Map<String, Database> sDatabases = new HashMap<String, Database>();
	@SuppressWarnings("unchecked")
	private static List<Entry>[] sLists = new List[LIST_COUNT];
	private static List<String> sSpellWords = new ArrayList<String>();
	private static List<String> sSpellResult = new ArrayList<String>();

	public static boolean isValidateDatabase(String enginePath, String icuPath) {
		return false;
	}

	/**
	 * Returns 0 when the folder exists; a database already open keeps its cursors.
	 */
	public static synchronized int createPowerSearch(String root, String lemmaPath, String icuPath) {
		if (!new File(root).isDirectory()) {
			return ERROR_NO_DATABASE;
		}
		if (!sDatabases.containsKey(root)) {
			sDatabases.put(root, new Database());
		}
		return NO_ERROR;
	}

	public static synchronized boolean openFullDatabase(String root) {
		Database database = sDatabases.get(root);
		if (database == null) {
			return false;
		}
		database.entries = load(root + ENTRIES_FILE);
		database.error = database.entries == null ? ERROR_NO_DATABASE : NO_ERROR;
		return database.entries != null;
	}

	public static synchronized int getError(String root) {
		Database database = sDatabases.get(root);
		return database == null ? ERROR_NO_DATABASE : database.error;
	}

	public static synchronized void closeAllDatabase() {
		sDatabases.clear();
		sLists = new List[LIST_COUNT];
	}

	public static String getEngineVersion(String root) {
		return "";
	}

	public static int getEngineVersionByNumeric(String root) {
		return 0;
	}

	public static String getDatabaseVersion(String root) {
		return "";
	}

	public static int getDatabaseType(String root) {
		return 0;
	}

	public static int getContentsVendor(String root) {
		return 0;
	}

	public static int getContentsType(String root) {
		return 0;
	}

	public static int getEntryLanguage(String root) {
		return 0;
	}

	public static int[] getTranslationLanguages(String root) {
		return null;
	}

	public static synchronized int getSearchList(String root, String keyword, int count, int pos, boolean isNext) {
		Database database = opened(root);
		if (database == null) {
			return 0;
		}
		if (!isNext || database.query[pos] == null) {
			database.query[pos] = keyword;
			database.next[pos] = 0;
		}
		List<Entry> matches = new ArrayList<Entry>();
		String key = StandInText.key(database.query[pos]);
		Pattern wildcard = (pos == 0 && key.matches(".*[*?].*")) ? StandInText.wildcard(key) : null;
		for (Entry entry : database.entries) {
			if (pos == 3 ? entry.key.equals(key)
					: wildcard != null ? wildcard.matcher(entry.key).matches() : entry.key.startsWith(key)) {
				matches.add(entry);
			}
		}
		int from = Math.min(database.next[pos], matches.size());
		int to = Math.min(matches.size(), from + count);
		database.next[pos] = to;
		sLists[pos] = new ArrayList<Entry>(matches.subList(from, to));
		return sLists[pos].size();
	}

	public static synchronized int getExtendList(String root, String keyword, int count) {
		Database database = opened(root);
		if (database == null) {
			return 0;
		}
		List<Entry> related = new ArrayList<Entry>();
		for (Entry entry : database.entries) {
			if (entry.key.equals(StandInText.key(keyword))) {
				for (String word : entry.related) {
					for (Entry other : database.entries) {
						if (other.key.equals(StandInText.key(word)) && related.size() < count) {
							related.add(other);
						}
					}
				}
			}
		}
		sLists[1] = related;
		return related.size();
	}

	public static synchronized byte[] getPreview(int pos, int index) {
		Entry entry = row(pos, index);
		return entry == null ? new byte[0] : preview(entry).getBytes(TEXT);
	}

	public static synchronized int getHeadNo(int pos, int index) {
		Entry entry = row(pos, index);
		return entry == null ? -1 : entry.uid;
	}

	/**
	 * This stand-in's rows carry no coordinates.
	 */
	public static int[] getCoordList(int pos, int index) {
		return new int[0];
	}

	public static synchronized byte[] getPreview(String root, int uid) {
		Entry entry = find(root, uid);
		return entry == null ? new byte[0] : preview(entry).getBytes(TEXT);
	}

	public static synchronized byte[] getMeaning(String root, int uid) {
		Entry entry = find(root, uid);
		return entry == null ? null : meaning(entry).getBytes(TEXT);
	}

	public static byte[] getConjugation(String root, int posp, String infl, String ending, String stem) {
		return new byte[0];
	}

	public static int getExamListbyKeyword(String root, String keyword, int bodyNo, boolean pageChanged) {
		return 0;
	}

	public static byte[] getExample(int index) {
		return new byte[0];
	}

	public static int getExamNum(int index) {
		return 0;
	}

	public static int getWordmap(String root, int suid) {
		return 0;
	}

	public static int getType(String root, int uid) {
		return 0;
	}

	public static int getHeadwordId(String root, int uid) {
		return 0;
	}

	public static int getUniqueId(String root, int id0, int id1, int id2) {
		return 0;
	}

	public static boolean hasUniqueId(String root, int uid) {
		return false;
	}

	public static byte[] getEntryId(String root, int uid) {
		return new byte[0];
	}

	public static byte[] normalize(String root, String text) {
		return null;
	}

	public static synchronized int spellCheckInit(String path, int languageType) {
		List<String> words = StandInText.readWords(path);
		if (words == null) {
			return ERROR_NO_DATABASE;
		}
		sSpellWords = words;
		return NO_ERROR;
	}

	public static int spellCheckTerm() {
		return 0;
	}

	public static synchronized int spellCheckSearch(String word, int languageType) {
		sSpellResult = StandInText.suggest(sSpellWords, word);
		return sSpellResult.isEmpty() ? ERROR_SEARCH_FAIL : NO_ERROR;
	}

	public static synchronized int getSpellCheckResultNum() {
		return sSpellResult.size();
	}

	public static synchronized byte[] getSpellCheckWord(int index) {
		return index < sSpellResult.size() ? sSpellResult.get(index).getBytes(TEXT) : null;
	}

	public static boolean searchHangulro(String root, String keyword, boolean bUseEntryLanguage, int language) {
		return false;
	}

	public static int getHangulroList(int languageType) {
		return 0;
	}

	public static int getHangulroError(int languageType) {
		return 0;
	}

	private static Database opened(String root) {
		Database database = sDatabases.get(root);
		return (database == null || database.entries == null) ? null : database;
	}

	private static Entry row(int pos, int index) {
		List<Entry> list = (pos >= 0 && pos < LIST_COUNT) ? sLists[pos] : null;
		return (list == null || index < 0 || index >= list.size()) ? null : list.get(index);
	}

	private static Entry find(String root, int uid) {
		Database database = opened(root);
		if (database != null) {
			for (Entry entry : database.entries) {
				if (entry.uid == uid) {
					return entry;
				}
			}
		}
		return null;
	}

	private static List<Entry> load(String path) {
		List<String[]> records = StandInText.readRecords(path);
		if (records == null) {
			return null;
		}
		List<Entry> entries = new ArrayList<Entry>();
		for (String[] field : records) {
			Entry entry = new Entry();
			entry.uid = Integer.parseInt(field[0].trim());
			entry.headword = field[1];
			entry.key = StandInText.key(field[1]);
			entry.freq = field.length > 2 ? field[2] : "";
			if (field.length > 3 && field[3].length() > 0) {
				for (String sense : field[3].split("\\s*\\|\\s*")) {
					String[] part = sense.split(":\\s*", 2);
					entry.parts.add(part.length > 1 ? part[0] : "");
					entry.equivs.add(part[part.length - 1]);
				}
			}
			entry.related = field.length > 4 && field[4].length() > 0 ? field[4].split("\\s*,\\s*") : new String[0];
			entries.add(entry);
		}
		Collections.sort(entries, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				int order = a.key.compareTo(b.key);
				return order != 0 ? order : Integer.compare(a.uid, b.uid);
			}
		});
		return entries;
	}

	/**
	 * {"preview":{"keyword":..,"freq":..,"sub":[{"part":..,"equiv":..},..]}}
	 */
	private static String preview(Entry entry) {
		try {
			JSONArray sub = new JSONArray();
			for (int i = 0; i < entry.parts.size(); i++) {
				sub.put(new JSONObject().put("part", entry.parts.get(i)).put("equiv", entry.equivs.get(i)));
			}
			JSONObject preview = new JSONObject().put("keyword", entry.headword).put("freq", entry.freq).put("sub", sub);
			return new JSONObject().put("preview", preview).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	private static String meaning(Entry entry) {
		StringBuilder html = new StringBuilder("<div class=\"entry\">\n<div class=\"keyword\">")
				.append(StandInText.escape(entry.headword)).append("</div>\n");
		for (int i = 0; i < entry.parts.size(); i++) {
			html.append("<div class=\"submeaning\"><span class=\"part\">").append(StandInText.escape(entry.parts.get(i)))
				.append("</span> ").append(StandInText.escape(entry.equivs.get(i))).append("</div>\n");
		}
		if (entry.related.length > 0) {
			html.append("<div class=\"note\">").append(StandInText.escape(String.join(", ", entry.related))).append("</div>\n");
		}
		return html.append("</div>\n").toString();
	}
}
