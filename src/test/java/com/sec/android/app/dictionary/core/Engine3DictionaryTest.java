package com.sec.android.app.dictionary.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The preloaded engine-3 English dictionary through the SDK, started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Engine3DictionaryTest {
	private static final int COLLINS_ENG = 256;

	private final SDKWrapper mSDK = SDKWrapper.getInstance();

	@Before
	public void startEngineAsTheAppDoes() {
		mSDK.initDictEngine();
		mSDK.initLemmaEngine();
		mSDK.initDBInfoList();
	}

	@Test
	public void listsWordsForAPrefixAndTheNextPage() {
		assertEquals(Arrays.asList("run 1", "run 2", "rung 3"), page("ru", 3, false));
		assertEquals(Arrays.asList("runner 4", "running 5", "runway 6"), page("ru", 3, true));
	}

	@Test
	public void pagesGoOnFromTheLastRowWithNoneSkippedOrRepeated() {
		List<String> rows = page("rus", 2, false);
		for (List<String> next = page("rus", 2, true); !next.isEmpty(); next = page("rus", 2, true)) {
			rows.addAll(next);
		}
		assertEquals(Arrays.asList("rush 8", "rust 9", "ruthless 10", "see 36", "take 37", "tooth 38",
				"wolf 39", "woman 40", "write 41"), rows);
	}

	@Test
	public void wildcardsMatchTheWholeWordAndPage() {
		assertEquals(Arrays.asList("goal 12", "goat 13", "gold 15"), page("go??", 3, false));
		assertEquals(Arrays.asList("golf 16", "good 17"), page("go??", 3, true));
		assertEquals(Arrays.asList("child 27", "childhood 28"), page("*ild*", 5, false));
	}

	@Test
	public void findsAnExactWordWithItsMeaningPreviewAndPronunciation() {
		assertEquals(2, mSDK.totalSearchWord(COLLINS_ENG, "Run", 10, false));
		SearchEntry verb = mSDK.getTotalSearchResultList().get(0);
		assertEquals("run", verb.getKeyword());

		String html = mSDK.getMeaningHtml(COLLINS_ENG, "run", verb.getUniqueID());
		assertTrue(html.startsWith("<!DOCTYPE html") && html.contains("###LAYOUT###"));
		assertTrue(html.contains("to move quickly on foot"));
		assertTrue(mSDK.getPreview("run", verb.getUniqueID(), COLLINS_ENG).startsWith("verb\n1. to move quickly on foot"));
		assertEquals("r\u028cn", mSDK.getPronounce("run", verb.getUniqueID(), COLLINS_ENG));
	}

	@Test
	public void suggestsSpellingsForAMisspeltWord() {
		assertEquals(Arrays.asList("runner", "run", "rung"), mSDK.getSpellCheckKeywords(COLLINS_ENG, "runer"));
	}

	@Test
	public void findsTheBaseFormOfAnInflectedWord() {
		assertEquals(Arrays.asList("child"), mSDK.getOriginWord(Languages.ENGLISH, "Children"));
		assertEquals(1, mSDK.totalSearchWord(COLLINS_ENG, "children", 10, false));
		assertEquals("child", mSDK.getTotalSearchResultList().get(0).getKeyword());
	}

	@Test
	public void convertsKatakanaAndTraditionalCharsForSearching() {
		assertEquals('\u3072', mSDK.getKatakanaToHirakana('\u30D2'));
		assertEquals('\u4E1C', mSDK.getTraditionalToSimplified('\u6771'));
		assertEquals('a', mSDK.getTraditionalToSimplified('a'));
	}

	/** The rows of one page as "keyword suid". */
	private List<String> page(String word, int num, boolean isNext) {
		mSDK.searchWordWithoutPreview(COLLINS_ENG, word, num, isNext);
		List<String> rows = new ArrayList<String>();
		ArrayList<SearchEntry> list = mSDK.getSearchResultList();
		for (int i = 0; list != null && i < list.size(); i++) {
			rows.add(list.get(i).getKeyword() + " " + list.get(i).getUniqueID());
		}
		return rows;
	}
}
