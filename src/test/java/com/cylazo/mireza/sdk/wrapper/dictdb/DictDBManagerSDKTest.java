/*
 * Checks that a dictionary registered for both engines under the same type, 2820, comes out of
 * makeSupportedDBInfoList as a single entry on engine 4, whichever engine was registered first. A
 * TemporaryFolder holds the engine-3 file and the engine-4 folder, so both exist on disk.
 */
package com.cylazo.mireza.sdk.wrapper.dictdb;

import static org.junit.Assert.assertEquals;

import com.cylazo.mireza.sdk.core.DBInfoDefine.DICT_ENGINE_TYPE;
import com.cylazo.mireza.sdk.core.DBInfoManager;
import com.cylazo.mireza.sdk.core.data.SupportDBInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DictDBManagerSDKTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aDictionaryOnBothEnginesIsKeptOnceOnEngine4InEitherOrder() throws Exception {
		folder.newFile("eng.dat");
		// The engine-4 dictionary is a folder inside db/, named as supported() registers it.
		new File(folder.newFolder("db"), "newace_eng2kor").mkdir();
		String path = folder.getRoot() + File.separator;

		assertEquals(DICT_ENGINE_TYPE.DICT_4_ENGINE, supported(path, true).getEngineVersion());
		assertEquals(DICT_ENGINE_TYPE.DICT_4_ENGINE, supported(path, false).getEngineVersion());
	}

	private static SupportDBInfo supported(String path, boolean engine3First) {
		DBInfoManager dbInfo = new DBInfoManager();
		if (engine3First)
			dbInfo.addEngine3DBInfo(2820, "eng.dat", null);
		dbInfo.addEngine4DBInfo(2820, "db", "newace_eng2kor", null);
		if (!engine3First)
			dbInfo.addEngine3DBInfo(2820, "eng.dat", null);

		ArrayList<SupportDBInfo> list = DictDBManagerSDK.getInstance().makeSupportedDBInfoList(path, dbInfo.getSupportDBInfoList());
		// Exactly one entry is expected; two would mean that both engines' copies were kept.
		assertEquals(1, list.size());
		return list.get(0);
	}
}
