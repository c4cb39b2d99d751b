/*
 * Stand-in for the engine-3 native library (JNI class EngineNative3rd of "DioDict3EngineNativeFrame"),
 * which is not available here: a plain Java class with the static members EngineManager3rd,
 * Engine3Manager and MireZaSDK call, searching its own plain data files. Members reached only
 * from code nobody calls (languages, vendor, the integrated dictionary) return plain defaults.
 *
 * Dictionary file, <filesDir>/dictdb/<Name>.dat (the names in MireZaSDKSettings.DB_INFO_LIST):
 * UTF-8 text, one entry a line, fields separated by tabs (blank lines and '#' lines skipped):
 *   suid, keyword, pronunciation, part of speech, frequency (0 to 3), senses, idioms
 * senses: "sense {example} | sense | ..." (the example in braces may be left out);
 * idioms: "idiom: meaning | ...". The fields after the part of speech may be empty.
 * Spell-check file (e.g. CollinsEngSpellCheckDB.bin): UTF-8 text, one word a line.
 *
 * Words in and out are UTF-16LE (paths UTF-8, the spell-check word ISO-8859-1), as the callers
 * convert them. The word list is ordered by (keyword without regard to case, suid).
 * A list search fills the current result buffer (LibChangeBuf picks one of two) with half the
 * result size set, since the managers ask for 2 * page + 1 rows, show a page from the keyword
 * position and anchor the next page on the buffer's last row: a new search the rows from the first
 * keyword at or after the word, a next-page search ("by word list") its anchor (word, suid) at the
 * keyword position 0 and the rows after it. So pages follow each other with no row skipped or
 * repeated. Wildcard searches do the same over the keywords the pattern matches ('*' any run of
 * characters, '?' one), a next page using the pattern of the last wildcard search. A unified
 * search fills the buffer with the entries whose keyword equals the word, up to the count given.
 * A spell-check search fills it with the spelling suggestions (suid -1).
 *
 * Tagged meaning text (read by TagConverter/TagRemover): the key field
 * "<k>keyword</k> <p>pronunciation</p> <f>frequency stars</f>", "%M", then the meaning field
 * "<s>part of speech</s>", per sense "\n<n1>n.</n1> sense" and "\n<e>example</e>", per idiom
 * "\n<i>idiom</i> meaning". The HTML meaning is a full page with the placeholders MeanParser fills.
 * Katakana to hiragana is plain code-point arithmetic; traditional to simplified Chinese is ICU's
 * "Traditional-Simplified" transliteration.
 */
package com.cylazo.mireza.engine;

import android.icu.text.Transliterator;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EngineNative3rd {
	private static final int NO_ERROR = 0;
	private static final int ERROR_NO_EXIST_DB_FILE = 2;
	private static final int ERROR_SEARCH_FAIL = 4;

	private static final Charset TEXT = Charset.forName("UTF-16LE");
	private static final Charset PATH = Charset.forName("UTF-8");
	private static final Charset SPELL = Charset.forName("ISO-8859-1");

	/** "sense {example}": group 1 the sense, group 2 the example if any. */
	private static final Pattern SENSE = Pattern.compile("(.*?)\\s*(?:\\{(.*)\\})?");

	private static class Entry {
		int suid;
		String keyword;
		String key;
		String pron = "";
		String pos = "";
		int freq;
		String[] senses = new String[0];
		String[] idioms = new String[0];

		Entry(String keyword, int suid) {
			this.keyword = keyword;
			this.key = StandInText.key(keyword);
			this.suid = suid;
		}
	}

	private static class Buffer {
		List<Entry> rows = new ArrayList<Entry>();
		boolean exact;
	}

	private static final Comparator<Entry> ORDER = new Comparator<Entry>() {
		@Override
		public int compare(Entry a, Entry b) {
			int order = a.key.compareTo(b.key);
			return order != 0 ? order : Integer.compare(a.suid, b.suid);
		}
	};

	/** The opened dictionary of each dictionary type. */
	private static final Map<Integer, List<Entry>> sDicts = new HashMap<Integer, List<Entry>>();
	private static int sDicType = -1;
	private static final Buffer[] sBuffers = { new Buffer(), new Buffer() };
	private static int sBuf = 0;
	private static int sResultSize = 0;
	private static String sWildcard = null;
	private static List<String> sSpellWords = new ArrayList<String>();
	private static Transliterator sTradToSimp = null;

	public static synchronized int LibInit(byte[] path, boolean bOption1, boolean bOption2, boolean bOption3) {
		LibTerminate();
		return NO_ERROR;
	}

	public static synchronized void LibTerminate() {
		sDicts.clear();
		sDicType = -1;
		sBuffers[0] = new Buffer();
		sBuffers[1] = new Buffer();
		sBuf = 0;
		sWildcard = null;
		sSpellWords = new ArrayList<String>();
	}

	public static synchronized void LibSetDicType(int dicType) {
		sDicType = dicType;
	}

	/**
	 * Opens the file for the dictionary type set last, reading it as it is on disk now.
	 */
	public static synchronized int LibOpenDB(byte[] path, boolean bOption) {
		List<Entry> entries = load(new String(path, PATH));
		if (entries == null) {
			return ERROR_NO_EXIST_DB_FILE;
		}
		sDicts.put(sDicType, entries);
		return NO_ERROR;
	}

	public static synchronized void LibChangeBuf(boolean bAlternate) {
		sBuf = bAlternate ? 1 : 0;
	}

	public static synchronized void LibSetResultSize(int size) {
		sResultSize = size;
	}

	public static synchronized int LibSearchWord(byte[] word, boolean bOption) {
		List<Entry> entries = sDicts.get(sDicType);
		if (entries == null) {
			return ERROR_SEARCH_FAIL;
		}
		String key = StandInText.key(text(word));
		int from = 0;
		while (from < entries.size() && entries.get(from).key.compareTo(key) < 0) {
			from++;
		}
		return fill(null, entries, from, from < entries.size() && entries.get(from).key.equals(key));
	}

	public static synchronized int LibSearchByWL(byte[] word, int suid, boolean bOption) {
		List<Entry> entries = sDicts.get(sDicType);
		if (entries == null) {
			return ERROR_SEARCH_FAIL;
		}
		Entry anchor = new Entry(text(word), suid);
		return fill(anchor, entries, after(entries, anchor), true);
	}

	public static synchronized int LibWildCardSearch(byte[] pattern) {
		sWildcard = text(pattern);
		List<Entry> matches = wildcardMatches();
		return matches == null ? ERROR_SEARCH_FAIL : fill(null, matches, 0, false);
	}

	public static synchronized int LibWildCardSearchByWL(byte[] word, int suid) {
		List<Entry> matches = wildcardMatches();
		if (matches == null) {
			return ERROR_SEARCH_FAIL;
		}
		Entry anchor = new Entry(text(word), suid);
		return fill(anchor, matches, after(matches, anchor), true);
	}

	/**
	 * Returns the number of entries found.
	 */
	public static synchronized int LibUnifiySearch(byte[] word, int dicType, int num, int mode) {
		List<Entry> entries = sDicts.get(dicType);
		Buffer buffer = new Buffer();
		if (entries != null) {
			String key = StandInText.key(text(word));
			for (Entry entry : entries) {
				if (entry.key.equals(key) && buffer.rows.size() < num) {
					buffer.rows.add(entry);
				}
			}
		}
		buffer.exact = buffer.rows.size() > 0;
		sBuffers[sBuf] = buffer;
		return buffer.rows.size();
	}

	/**
	 * The keyword is always at position 0 of this stand-in's buffer.
	 */
	public static synchronized ResultWordList3rd LibGetResult() {
		Buffer buffer = sBuffers[sBuf];
		return new ResultWordList3rd(buffer.rows.size(), 0, buffer.exact);
	}

	public static synchronized int LibGetResultSize() {
		return sBuffers[sBuf].rows.size();
	}

	public static synchronized byte[] LibGetWordList(int index, int dicType) {
		List<Entry> rows = sBuffers[sBuf].rows;
		return (index < 0 || index >= rows.size()) ? null : rows.get(index).keyword.getBytes(TEXT);
	}

	public static synchronized int LibGetWordSuid(int index) {
		List<Entry> rows = sBuffers[sBuf].rows;
		return (index < 0 || index >= rows.size()) ? -1 : rows.get(index).suid;
	}

	/**
	 * Only the integrated dictionary type (65520) has one, and no dictionary list registers it.
	 */
	public static int[] LibIntegrationDBArray() {
		return null;
	}

	/**
	 * The keyword field, or the pronunciation when isKeyword is false.
	 */
	public static synchronized byte[] LibGetMeaningData(int dicType, byte[] word, int suid, int bufSize, boolean isKeyword) {
		Entry entry = find(dicType, word, suid);
		if (entry == null) {
			return null;
		}
		String data = isKeyword ? "<k>" + entry.keyword + "</k>"
				: entry.pron.length() == 0 ? "" : "<p>" + entry.pron + "</p>";
		return data.getBytes(TEXT);
	}

	/**
	 * The tagged meaning text, whatever display mode is asked for.
	 */
	public static synchronized byte[] LibGetMeaning(int dicType, int dispMode, byte[] word, int suid, int bufSize, boolean isConvertSym, boolean isKeepTag) {
		Entry entry = find(dicType, word, suid);
		return entry == null ? null : taggedMeaning(entry).getBytes(TEXT);
	}

	public static synchronized byte[] LibGetMeaningOutByHTMLWithToken(int dicType, int dispMode, byte[] word, int suid, int bufSize) {
		Entry entry = find(dicType, word, suid);
		return entry == null ? null : htmlMeaning(entry).getBytes(TEXT);
	}

	public static int LibGetSourceLanguage(int dicType) {
		return 0;
	}

	public static int LibGetTargetLanguage(int dicType) {
		return 0;
	}

	public static int LibGetContentsVendor(int dicType) {
		return 0;
	}

	public static synchronized int LibSpellCheckInit(byte[] path, int dicType) {
		List<String> words = StandInText.readWords(new String(path, PATH));
		if (words == null) {
			return ERROR_NO_EXIST_DB_FILE;
		}
		sSpellWords = words;
		return NO_ERROR;
	}

	public static synchronized int LibSpellCheckSearch(byte[] word) {
		Buffer buffer = new Buffer();
		for (String suggestion : StandInText.suggest(sSpellWords, new String(word, SPELL))) {
			buffer.rows.add(new Entry(suggestion, -1));
		}
		sBuffers[sBuf] = buffer;
		return buffer.rows.isEmpty() ? ERROR_SEARCH_FAIL : NO_ERROR;
	}

	/**
	 * One katakana char to its hiragana; null for any other char.
	 */
	public static byte[] LibKatakanaToHirakana(byte[] ch) {
		char c = text(ch).charAt(0);
		if (c < '\u30A1' || c > '\u30F6') {
			return null;
		}
		return String.valueOf((char) (c - 0x60)).getBytes(TEXT);
	}

	/**
	 * One traditional Chinese char to its simplified form (ICU's transliteration); null when it has
	 * none.
	 */
	public static synchronized byte[] LibTraditionalToSimplified(byte[] ch) {
		if (sTradToSimp == null) {
			sTradToSimp = Transliterator.getInstance("Traditional-Simplified");
		}
		String c = text(ch);
		String simplified = sTradToSimp.transliterate(c);
		return simplified.equals(c) ? null : simplified.getBytes(TEXT);
	}

	private static String text(byte[] bytes) {
		String str = new String(bytes, TEXT);
		int end = str.indexOf('\0');
		return end < 0 ? str : str.substring(0, end);
	}

	private static List<Entry> load(String path) {
		List<String[]> records = StandInText.readRecords(path);
		if (records == null) {
			return null;
		}
		List<Entry> entries = new ArrayList<Entry>();
		for (String[] field : records) {
			Entry entry = new Entry(field[1], Integer.parseInt(field[0].trim()));
			entry.pron = field.length > 2 ? field[2] : "";
			entry.pos = field.length > 3 ? field[3] : "";
			entry.freq = field.length > 4 && field[4].length() > 0 ? Integer.parseInt(field[4].trim()) : 0;
			entry.senses = field.length > 5 && field[5].length() > 0 ? field[5].split("\\s*\\|\\s*") : new String[0];
			entry.idioms = field.length > 6 && field[6].length() > 0 ? field[6].split("\\s*\\|\\s*") : new String[0];
			entries.add(entry);
		}
		Collections.sort(entries, ORDER);
		return entries;
	}

	/**
	 * The position of the first entry after the anchor in word-list order.
	 */
	private static int after(List<Entry> entries, Entry anchor) {
		int from = 0;
		while (from < entries.size() && ORDER.compare(entries.get(from), anchor) <= 0) {
			from++;
		}
		return from;
	}

	/**
	 * Fills the current buffer with the anchor if any and half the result size of entries from
	 * the position given.
	 */
	private static int fill(Entry anchor, List<Entry> entries, int from, boolean exact) {
		Buffer buffer = new Buffer();
		if (anchor != null) {
			buffer.rows.add(anchor);
		}
		int to = Math.min(entries.size(), from + sResultSize / 2);
		for (int i = from; i < to; i++) {
			buffer.rows.add(entries.get(i));
		}
		buffer.exact = exact;
		sBuffers[sBuf] = buffer;
		return buffer.rows.isEmpty() ? ERROR_SEARCH_FAIL : NO_ERROR;
	}

	private static List<Entry> wildcardMatches() {
		List<Entry> entries = sDicts.get(sDicType);
		if (entries == null || sWildcard == null) {
			return null;
		}
		Pattern pattern = StandInText.wildcard(sWildcard);
		List<Entry> matches = new ArrayList<Entry>();
		for (Entry entry : entries) {
			if (pattern.matcher(entry.keyword).matches()) {
				matches.add(entry);
			}
		}
		return matches;
	}

	/**
	 * By suid, or by the word when no suid (below 0) is given.
	 */
	private static Entry find(int dicType, byte[] word, int suid) {
		List<Entry> entries = sDicts.get(dicType);
		if (entries == null) {
			return null;
		}
		String key = StandInText.key(text(word));
		for (Entry entry : entries) {
			if (suid >= 0 ? entry.suid == suid : entry.key.equals(key)) {
				return entry;
			}
		}
		return null;
	}

	private static String taggedMeaning(Entry entry) {
		StringBuilder text = new StringBuilder("<k>" + entry.keyword + "</k>");
		if (entry.pron.length() > 0) {
			text.append(" <p>").append(entry.pron).append("</p>");
		}
		if (entry.freq > 0) {
			text.append(" <f>").append(stars(entry.freq)).append("</f>");
		}
		text.append("%M<s>").append(entry.pos).append("</s>");
		for (int i = 0; i < entry.senses.length; i++) {
			Matcher sense = SENSE.matcher(entry.senses[i]);
			sense.matches();
			text.append("\n<n1>").append(i + 1).append(".</n1> ").append(sense.group(1));
			if (sense.group(2) != null) {
				text.append("\n<e>").append(sense.group(2)).append("</e>");
			}
		}
		for (String idiom : entry.idioms) {
			String[] part = idiom.split(":\\s*", 2);
			text.append("\n<i>").append(part[0]).append("</i> ").append(part.length > 1 ? part[1] : "");
		}
		return text.toString();
	}

	private static String htmlMeaning(Entry entry) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\n<html><head>\n")
			.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-16\">\n")
			.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"###LAYOUT###\">\n")
			.append("<style>body { font-size: ###FONT_SIZE###pt; }</style>\n")
			.append("<script>###JAVASCRIPT_CODE###</script>\n")
			.append("</head>\n<body style=\"font-size:#####FONTSIZE#####px\">\n")
			.append("<div class=\"keyword\">").append(StandInText.escape(entry.keyword)).append(" ###TTS### ###ADD_BUTTON###</div>\n");
		if (entry.pron.length() > 0) {
			html.append("<div class=\"pronoun\">[").append(StandInText.escape(entry.pron)).append("]</div>\n");
		}
		if (entry.freq > 0) {
			html.append("<div class=\"emphasis\">").append(stars(entry.freq)).append("</div>\n");
		}
		html.append("<div class=\"part\">").append(StandInText.escape(entry.pos)).append("</div>\n<ol>\n");
		for (String senseText : entry.senses) {
			Matcher sense = SENSE.matcher(senseText);
			sense.matches();
			html.append("<li class=\"submeaning\">").append(StandInText.escape(sense.group(1)));
			if (sense.group(2) != null) {
				html.append("<div class=\"example\">\uD83D\uDD09 ").append(StandInText.escape(sense.group(2))).append("</div>");
			}
			html.append("</li>\n");
		}
		html.append("</ol>\n");
		for (String idiom : entry.idioms) {
			String[] part = idiom.split(":\\s*", 2);
			html.append("<div class=\"idiom\"><b>").append(StandInText.escape(part[0])).append("</b> ")
				.append(StandInText.escape(part.length > 1 ? part[1] : "")).append("</div>\n");
		}
		return html.append("</body></html>\n").toString();
	}

	private static String stars(int count) {
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < count; i++) {
			stars.append('\u2605');
		}
		return stars.toString();
	}
}
