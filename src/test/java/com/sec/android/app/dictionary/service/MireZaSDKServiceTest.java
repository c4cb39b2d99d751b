/*
 * Binds MireZaSDKService as a client app would, wraps the returned binder with
 * IMireZaSDK.Stub.asInterface, and calls the interface in order. searchWord fills a result list
 * that getSearchResultList then returns, and the unique id of its first item keys the meaning and
 * preview calls. The preloaded dictionary files are copied first, because the service searches
 * those files.
 */
package com.sec.android.app.dictionary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.cylazo.mireza.sdk.SDKWordListItem;
import com.sec.android.app.dictionary.core.SDKDictManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The SDK service as another app uses it: bind, then call IMireZaSDK on the preloaded English
 * dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class MireZaSDKServiceTest {
	/**
	 * The dbType passed to every dictionary call.
	 */
	private static final int COLLINS_ENG = 256;

	@Test
	public void boundClientSearchesAWordAndReadsItsMeaningPreviewSpellingsAndBaseForm() throws Exception {
		// The app's first start has copied the preloaded dictionaries under dictdb/.
		SDKDictManager.getInstance().initializePreloadDBFiles();
		IBinder binder = Robolectric.buildService(MireZaSDKService.class).create().get()
				.onBind(new Intent(Intent.ACTION_MAIN));
		IMireZaSDK sdk = IMireZaSDK.Stub.asInterface(binder);

		// searchWord returns the number of hits, here 3, and getSearchResultList then gives the
		// same words in order, so list[2] is the last one.
		assertEquals(3, sdk.searchWord(COLLINS_ENG, "ru", 3, false));
		SDKWordListItem[] list = sdk.getSearchResultList();
		assertEquals("run", list[0].getKeyword());
		assertEquals("rung", list[2].getKeyword());

		int uniqueId = list[0].getUniqueId();
		assertTrue(sdk.getMeaningCommon(COLLINS_ENG, "run", uniqueId).contains("to move quickly on foot"));
		assertTrue(sdk.getPreview("run", uniqueId, COLLINS_ENG).startsWith("verb\n1. to move quickly on foot"));
		assertEquals(Arrays.asList("runner", "run", "rung"), sdk.getSpellCheckKeywords(COLLINS_ENG, "runer"));
		// getOriginWord takes a language name instead of a dbType and maps the capitalised plural
		// "Children" to its base form.
		assertEquals(Arrays.asList("child"), sdk.getOriginWord("ENGLISH", "Children"));
	}
}
