/*
 * Exercises the dictionary search paths end to end through SDKWrapper, the engine-3 managers and
 * LemmaManager. It covers prefix and wildcard listing with paging, exact search, meaning, preview
 * and pronunciation, spelling suggestions, base forms, and character conversion. Before each test,
 * an engine-4 folder and a spell-check word list are written into the database folder, then the
 * engines and the dictionary list are started in the same order the app uses. The page helper
 * turns one search into strings of the form "keyword id", so each assertion shows which rows came
 * back and in what order, and a skipped or repeated row shows up at once.
 */
package com.sec.android.app.dictionary.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylazo.mireza.engine.Engine3Manager;
import com.cylazo.mireza.engine.EngineManager3rd;
import com.cylazo.mireza.sdk.engine.LemmaManager;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dictionary jobs through the SDK, started as the app starts it: the preloaded engine-3 English
 * dictionary, and an engine-4 dictionary folder written here.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryEnginesTest {
	private static final int COLLINS_ENG = 256;
	private static final int COLLINS_ENG2FRA = 268;
	private static final int NEWACE_KOR2ENG = 2819;
	private static final int NEWACE_ENG2KOR = 2820;

	/**
	 * One shared instance serves every call, so the paging position set by one search carries over
	 * to the next call in the same test.
	 */
	private final SDKWrapper mSDK = SDKWrapper.getInstance();

	@Before
	public void installEngine4DictionaryAndStartAsTheAppDoes() throws IOException {
		File folder = new File(MireZaSDKSettings.getDBPath(), "db/newace_eng2kor");
		folder.mkdirs();
		// Rows are tab-separated: id, keyword, a number, the meaning, and for apple a fifth field
		// naming apricot and pie, which the related-word tests read back.
		write(new File(folder, "entries.txt"), "1\tapple\t3\tn: \uc0ac\uacfc\tapricot, pie",
				"2\tapply\t2\tv: \uc2e0\uccad\ud558\ub2e4", "3\tapricot\t1\tn: \uc0b4\uad6c",
				"4\tApril\t2\tn: 4\uc6d4", "5\tapron\t1\tn: \uc55e\uce58\ub9c8",
				"6\tapplication\t2\tn: \uc2e0\uccad", "7\tpie\t2\tn: \ud30c\uc774");
		// A word list that only the engine-4 spelling test reads.
		write(new File(MireZaSDKSettings.getDBPath(), "NewAceSpellCheckDB.dat"), "apple", "apply", "apron", "pie");

		// Uses the order the app starts in; initDBInfoList runs last, so it finds the files
		// written just above.
		mSDK.initDictEngine();
		mSDK.initLemmaEngine();
		mSDK.initDBInfoList();
	}

	@Test
	public void engine3ListsWordsForAPrefixAndTheNextPage() {
		assertEquals(Arrays.asList("run 1", "run 2", "rung 3"), page(COLLINS_ENG, "ru", 3, false));
		// With isNext true the search continues after the last row of the previous call instead of
		// starting over.
		assertEquals(Arrays.asList("runner 4", "running 5", "runway 6"), page(COLLINS_ENG, "ru", 3, true));
	}

	@Test
	public void engine3PagesGoOnFromTheLastRowWithNoneSkippedOrRepeated() {
		List<String> rows = page(COLLINS_ENG, "rus", 2, false);
		// Asks for next pages until one comes back empty. The expected rows go on past the rus
		// words into see, take and so on, so paging carries on through the following words of the
		// dictionary instead of stopping where the prefix ends.
		for (List<String> next = page(COLLINS_ENG, "rus", 2, true); !next.isEmpty(); next = page(COLLINS_ENG, "rus", 2, true)) {
			rows.addAll(next);
		}
		assertEquals(Arrays.asList("rush 8", "rust 9", "ruthless 10", "see 36", "take 37", "tooth 38",
				"wolf 39", "woman 40", "write 41"), rows);
	}

	@Test
	public void engine3WildcardsMatchTheWholeWordAndPage() {
		// ? stands for exactly one character and the match must cover the whole word, so only
		// four-letter go words come back, three to a page.
		assertEquals(Arrays.asList("goal 12", "goat 13", "gold 15"), page(COLLINS_ENG, "go??", 3, false));
		assertEquals(Arrays.asList("golf 16", "good 17"), page(COLLINS_ENG, "go??", 3, true));
		// * matches any run of characters, including none, so child itself matches *ild*.
		assertEquals(Arrays.asList("child 27", "childhood 28"), page(COLLINS_ENG, "*ild*", 5, false));
	}

	@Test
	public void engine3SearchesTheDictionaryItIsAskedFor() throws IOException {
		// This engine-3 file is added after setUp, so initDBInfoList is called again to register
		// it.
		write(new File(MireZaSDKSettings.getDBPath(), "CollinsEngToFraDictionaryUCS2LESUIDDBwH.dat"),
				"99\tcroissant\t\tnoun\t1\ta crescent-shaped bread roll\t");
		mSDK.initDBInfoList();
		// A search on COLLINS_ENG runs first, so the call below has to switch to the dictionary it
		// names.
		page(COLLINS_ENG, "ru", 3, false);

		Engine3Manager engine3 = new Engine3Manager();
		// The result is the number of matches, 1 here for the single row written above.
		assertEquals(1, engine3.searchWord(COLLINS_ENG2FRA, "croissant", 5, 0, false, false));
		assertEquals(99, engine3.getSearchList(COLLINS_ENG2FRA, 0).getWordItem(0).getUniqueId());
	}

	@Test
	public void engine3SearchForListTypeTwoReportsNoListInsteadOfThrowing() {
		EngineManager3rd engine = EngineManager3rd.getInstance();
		engine.setCurDBType(COLLINS_ENG);
		assertFalse(engine.searchWord("run", 2, false));
	}

	@Test
	public void engine3FindsAnExactWordWithItsMeaningPreviewAndPronunciation() {
		// Capitalised input still matches, and the two run entries come back with the verb first.
		assertEquals(2, mSDK.totalSearchWord(COLLINS_ENG, "Run", 10, false));
		SearchEntry verb = mSDK.getTotalSearchResultList().get(0);
		assertEquals("run", verb.getKeyword());

		String html = mSDK.getMeaningHtml(COLLINS_ENG, "run", verb.getUniqueID());
		// The HTML still holds the ###LAYOUT### placeholder at this point.
		assertTrue(html.startsWith("<!DOCTYPE html") && html.contains("###LAYOUT###"));
		assertTrue(html.contains("to move quickly on foot"));
		assertTrue(mSDK.getPreview("run", verb.getUniqueID(), COLLINS_ENG).startsWith("verb\n1. to move quickly on foot"));
		assertEquals("r\u028cn", mSDK.getPronounce("run", verb.getUniqueID(), COLLINS_ENG));
	}

	@Test
	public void engine3SuggestsSpellingsForAMisspeltWord() {
		// Suggestions come back in the engine's order, runner before run, not in alphabetical
		// order.
		assertEquals(Arrays.asList("runner", "run", "rung"), mSDK.getSpellCheckKeywords(COLLINS_ENG, "runer"));
	}

	@Test
	public void engine3FindsTheBaseFormOfAnInflectedWord() {
		assertEquals(Arrays.asList("child"), mSDK.getOriginWord(Languages.ENGLISH, "Children"));
		// totalSearchWord also uses the base form, so searching children lists child.
		assertEquals(1, mSDK.totalSearchWord(COLLINS_ENG, "children", 10, false));
		assertEquals("child", mSDK.getTotalSearchResultList().get(0).getKeyword());
	}

	@Test
	public void baseFormsAreKeptForTheWordLastLookedUp() {
		LemmaManager lemma = new LemmaManager(new File(MireZaSDKSettings.getDBPath(), MireZaSDKSettings.getLemmaDBPath())
				+ File.separator, MireZaSDKSettings.LEMMA_DB_PATH);
		assertEquals(Arrays.asList("child"), lemma.getLemma("children", Languages.ENGLISH));
		// getSearchedLemmaResult takes the language by name and returns what the previous getLemma
		// call stored for that word.
		assertEquals(Arrays.asList("child"), lemma.getSearchedLemmaResult("children", Languages.ENGLISH.name()));
	}

	@Test
	public void convertsKatakanaAndTraditionalCharsForSearching() {
		assertEquals('\u3072', mSDK.getKatakanaToHirakana('\u30D2'));
		assertEquals('\u4E1C', mSDK.getTraditionalToSimplified('\u6771'));
		// A character with no mapping comes back unchanged.
		assertEquals('a', mSDK.getTraditionalToSimplified('a'));
	}

	@Test
	public void engine4ListsWordsForAPrefixAndTheNextPagesWithNoRowSkippedOrRepeated() {
		// Rows are ordered without regard to case, so application comes before apply, and April
		// falls between apricot and apron.
		assertEquals(Arrays.asList("apple 1", "application 6"), page(NEWACE_ENG2KOR, "ap", 2, false));
		assertEquals(Arrays.asList("apply 2", "apricot 3"), page(NEWACE_ENG2KOR, "ap", 2, true));
		assertEquals(Arrays.asList("April 4", "apron 5"), page(NEWACE_ENG2KOR, "ap", 2, true));
		// After the last page, one more next call gives 0 rows.
		assertEquals(0, mSDK.searchWordWithoutPreview(NEWACE_ENG2KOR, "ap", 2, true));
	}

	@Test
	public void engine4WildcardsMatchTheWholeWordAndPage() {
		// ap?i* matches only apricot and April, one per page.
		assertEquals(Arrays.asList("apricot 3"), page(NEWACE_ENG2KOR, "ap?i*", 1, false));
		assertEquals(Arrays.asList("April 4"), page(NEWACE_ENG2KOR, "ap?i*", 1, true));
	}

	@Test
	public void engine4FindsAnExactWordWithItsMeaningAndPreview() {
		assertEquals(1, mSDK.totalSearchWord(NEWACE_ENG2KOR, "Apple", 10, false));
		SearchEntry apple = mSDK.getTotalSearchResultList().get(0);
		assertEquals("apple", apple.getKeyword());
		// The preview puts the part of speech in brackets before the meaning.
		assertEquals("[n] \uc0ac\uacfc", mSDK.getPreview("apple", apple.getUniqueID(), NEWACE_ENG2KOR));
		assertTrue(mSDK.getMeaningHtml(NEWACE_ENG2KOR, "apple", apple.getUniqueID()).contains("\uc0ac\uacfc"));
	}

	@Test
	public void engine4KeepsItsDictionaryAfterAnotherFailsToOpen() throws IOException {
		File kor2eng = new File(MireZaSDKSettings.getDBPath(), "db/newace_kor2eng");
		kor2eng.mkdirs();
		write(new File(kor2eng, "entries.txt"), "1\t\uc0ac\uacfc\t3\tn: apple");
		// A second engine-4 folder is registered and then removed from disk. Searching it must
		// fail without closing the engine's other dictionary.
		mSDK.initDBInfoList();
		assertEquals(1, mSDK.totalSearchWord(NEWACE_ENG2KOR, "apple", 10, false));

		new File(kor2eng, "entries.txt").delete();
		kor2eng.delete();
		assertEquals(0, mSDK.totalSearchWord(NEWACE_KOR2ENG, "\uc0ac\uacfc", 10, false));
		assertEquals(1, mSDK.totalSearchWord(NEWACE_ENG2KOR, "apple", 10, false));
	}

	@Test
	public void engine4ListsRelatedWords() {
		mSDK.extendSearchWord(NEWACE_ENG2KOR, "apple", 5, false);
		// The related list follows apple's fifth field in order, apricot then pie.
		assertEquals("pie", mSDK.getHyperSearchResultList().get(1).getKeyword());
	}

	@Test
	public void engine4SearchesThatFindNothingGiveNoRowsOfTheSearchBefore() {
		assertEquals(Arrays.asList("apple 1"), page(NEWACE_ENG2KOR, "apple", 5, false));
		// zebra finds nothing, and the list must not still hold the apple row from the search
		// before.
		assertEquals(Arrays.asList(), page(NEWACE_ENG2KOR, "zebra", 5, false));

		assertEquals(2, mSDK.extendSearchWord(NEWACE_ENG2KOR, "apple", 5, false));
		// apron has no related field, so the count is 0 and the related list is null or empty.
		assertEquals(0, mSDK.extendSearchWord(NEWACE_ENG2KOR, "apron", 5, false));
		ArrayList<SearchEntry> related = mSDK.getHyperSearchResultList();
		assertTrue(related == null || related.isEmpty());
	}

	@Test
	public void engine4SuggestsSpellingsForAMisspeltWord() {
		// Suggestions come only from the spell-check list written in setUp, so aple yields apple,
		// apply and pie but not apron.
		assertEquals(Arrays.asList("apple", "apply", "pie"), mSDK.getSpellCheckKeywords(NEWACE_ENG2KOR, "aple"));
	}

	/** The rows of one page as "keyword id". */
	private List<String> page(int dbType, String word, int num, boolean isNext) {
		mSDK.searchWordWithoutPreview(dbType, word, num, isNext);
		List<String> rows = new ArrayList<String>();
		ArrayList<SearchEntry> list = mSDK.getSearchResultList();
		// A null result list counts as no rows.
		for (int i = 0; list != null && i < list.size(); i++) {
			rows.add(list.get(i).getKeyword() + " " + list.get(i).getUniqueID());
		}
		return rows;
	}

	private static void write(File file, String... lines) throws IOException {
		// Writes the lines as UTF-8, each on its own line, replacing any existing file.
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}
}
