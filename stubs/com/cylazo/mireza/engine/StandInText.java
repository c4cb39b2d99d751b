/*
 * Shared by the stand-ins for the native dictionary engines (EngineNative3rd, EngineNative) and for
 * the native lemma library (ShadowMireZaLemma): reading their plain UTF-8 data files, the word key
 * they compare by, the wildcard rule, the spell-check suggestions and text for HTML pages.
 * Data files: UTF-8 text, one record a line, fields separated by tabs; blank lines and lines
 * starting with '#' are skipped.
 */
package com.cylazo.mireza.engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class StandInText {
	/** Suggestions further than this many edits from the word are left out. */
	private static final int MAX_SPELL_DISTANCE = 2;
	private static final int MAX_SPELL_SUGGESTIONS = 10;

	/**
	 * The records of a data file, each split at its tabs; null when there is no such file.
	 */
	public static List<String[]> readRecords(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}

		List<String[]> records = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				records.add(line.split("\t", -1));
			}
		} catch (IOException e) {
			return null;
		}
		return records;
	}

	/**
	 * Words compare without regard to case: "Run" and "run" are the same word.
	 */
	public static String key(String word) {
		return word.toLowerCase(Locale.ROOT);
	}

	/**
	 * '*' stands for any run of characters (none included), '?' for one; the pattern must cover the
	 * whole word.
	 */
	public static Pattern wildcard(String pattern) {
		StringBuilder regex = new StringBuilder();
		for (String part : pattern.split("(?<=[*?])|(?=[*?])")) {
			if (part.equals("*")) {
				regex.append(".*");
			} else if (part.equals("?")) {
				regex.append('.');
			} else if (part.length() > 0) {
				regex.append(Pattern.quote(part));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	/**
	 * The words of the list at most MAX_SPELL_DISTANCE edits (insert, delete, replace one
	 * character) from the word, nearest first and alphabetically among equals.
	 */
	public static List<String> suggest(List<String> words, String word) {
		final Map<String, Integer> distances = new HashMap<String, Integer>();
		String target = key(word);
		for (String candidate : words) {
			int distance = editDistance(key(candidate), target);
			if (distance <= MAX_SPELL_DISTANCE) {
				distances.put(candidate, distance);
			}
		}
		List<String> found = new ArrayList<String>(distances.keySet());
		Collections.sort(found, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int order = distances.get(a) - distances.get(b);
				return order != 0 ? order : a.compareTo(b);
			}
		});
		return found.size() > MAX_SPELL_SUGGESTIONS ? found.subList(0, MAX_SPELL_SUGGESTIONS) : found;
	}

	/**
	 * The words of a word-list file (one a line), or null when there is no such file.
	 */
	public static List<String> readWords(String path) {
		List<String[]> records = readRecords(path);
		if (records == null) {
			return null;
		}
		List<String> words = new ArrayList<String>();
		for (String[] record : records) {
			words.add(record[0].trim());
		}
		return words;
	}

	/**
	 * Text for an HTML page.
	 */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static int editDistance(String a, String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int replace = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
				current[j] = Math.min(replace, Math.min(previous[j], current[j - 1]) + 1);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[b.length()];
	}
}
