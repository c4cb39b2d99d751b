/*
 * Checks that a language code, as each dictionary manager reports it, maps back to the same
 * LemmaLanguage. It checks once through the engine-3 mapping and once through the engine-4
 * mapping, so the manager tables and the lemma enum must stay in step.
 */
package com.cylazo.mireza.sdk.engine;

import static org.junit.Assert.assertEquals;

import com.cylazo.mireza.sdk.core.dictdb.Dict4DBManagerSDK;
import com.cylazo.mireza.sdk.dictdb.Dict3DBManagerSDK;
import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;

import mireza.lemma.LemmaLanguage;

import org.junit.Test;

public class LemmaLanguageManagerTest {
	@Test
	public void engine3FinnishCodeGivesFinnishLemma() {
		assertEquals(LemmaLanguage.FINNISH,
				LemmaLanguageManager.getEngine3LanguageCode(Dict3DBManagerSDK.getMireZaTypeLanguage(Languages.FINNISH)));
	}

	@Test
	public void engine4JapaneseCodeGivesJapaneseLemma() {
		assertEquals(LemmaLanguage.JAPANESE,
				LemmaLanguageManager.getEngine4LanguageCode(Dict4DBManagerSDK.getMireZaTypeLanguage(Languages.JAPANESE)));
	}
}
