/*
 * Runs ManageDictView against a local StoreServer that serves zip packages from a temporary
 * folder. The download code reaches it through the StubInfo.STORE_PROPERTY system property, which
 * @Before sets and @After clears. putPackage writes a package for a dbType and version, and
 * filter, tap and button find a dictionary's row in a list. runTasksUntil and runUntil pump the
 * main looper while background downloads post to it, until a state is reached or 1000 rounds pass.
 * found and meaning query SDKWrapper directly to check what an install, update, cancel or delete
 * left behind.
 */
package com.sec.android.app.dictionary.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.TestDevice;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry.ViewDownloadState;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.ReorderDictListModule;
import com.sec.android.app.dictionary.module.download.DownloadManager;
import com.sec.android.app.dictionary.module.download.stub.StoreServer;
import com.sec.android.app.dictionary.module.download.stub.StubInfo;
import com.sec.android.app.dictionary.view.control.DictManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Managing dictionaries from ManageDictView against the store stand-in. Each test takes its own
 * dictionary (English to French, Italian, ...), found through the target-language filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageDictViewTest {
	/**
	 * The folder the store serves packages from; JUnit creates it before each test and deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder mStoreFolder = new TemporaryFolder();

	private StoreServer mStore;

	@Before
	public void startDeviceAndStore() throws IOException {
		TestDevice.samsung();
		// Reports a connected Wi-Fi network as the active one before any screen starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		mStore = StoreServer.start(mStoreFolder.getRoot(), 0);
		// Must be set before any download starts, because the download code builds its requests
		// from this property.
		System.setProperty(StubInfo.STORE_PROPERTY, mStore.getAddress());
	}

	@After
	public void stopStore() {
		// Cleared before stopping, so no later test can reach a store that is no longer running.
		System.clearProperty(StubInfo.STORE_PROPERTY);
		mStore.stop();
	}

	@Test
	public void downloadsAndInstallsWithProgress() throws Exception {
		ManageDictView screen = open();
		putPackage(268, 1, "croissant");

		// The package is stored uncompressed, so it arrives in several pieces and a progress
		// strictly between 0 and 100 is seen on the way.
		assertTrue("progress shown", download(screen, 268, R.string.french));

		// An install leaves the engine file under getDBPath, a row in the dictionary table, and
		// the dictionary at the top of the installed list.
		assertTrue(new File(MireZaSDKSettings.getDBPath(), SDKWrapper.getInstance().getDBFileNameOn3Engine(268)).isFile());
		assertTrue(DictDBManager.getInstance().getDictionaryDBManager().isExist(268));
		assertEquals(268, dbTypeAt(screen, R.id.my_dict_listview, 0));
		assertTrue(found(268, "croissant7"));
	}

	@Test
	public void updateCheckFindsTheNewerPackageAndUpdatingReplacesTheFile() throws Exception {
		putPackage(270, 1, "gelato");
		download(open(), 270, R.string.italian);
		// Version 1 holds entries 1 to 20, so "gelato21" is missing until version 2, which has 21
		// entries, is installed.
		assertTrue(meaning(270, "gelato3").contains("version 1"));
		assertFalse(found(270, "gelato21"));
		putPackage(270, 2, "gelato");

		// Opening the screen again runs the update check that finds version 2; runUntil waits
		// until the entry is marked updatable.
		ManageDictView screen = open();
		runUntil(() -> DictManager.getEntry(270).isUpdatable());
		tap(screen, R.id.my_dict_listview, 270);
		// Tapping the row's button on an updatable dictionary updates it, and the test waits until
		// it is INSTALLED again.
		runUntil(() -> DictManager.getEntry(270).getViewState() == ViewDownloadState.INSTALLED);

		assertTrue(found(270, "gelato21"));
		assertTrue(meaning(270, "gelato3").contains("version 2"));
		assertTrue(DictDBManager.getInstance().getDictionaryDBManager().getListItem().stream()
				.anyMatch(row -> row.getDBType() == 270 && row.getVersionCode() == 2));
	}

	@Test
	public void aBrokenUpdatePackageIsReportedAndKeepsTheInstalledVersion() throws Exception {
		putPackage(289, 1, "paella");
		download(open(), 289, R.string.spanish);
		putPackage(289, 2, "paella");
		File update = new File(mStoreFolder.getRoot(), DictManager.getEntry(289).getPackageName() + "-2.zip");
		// Cuts the version 2 zip to half its length, so it downloads but cannot be read as a
		// package.
		Files.write(update.toPath(), Arrays.copyOf(Files.readAllBytes(update.toPath()), (int) update.length() / 2));

		ManageDictView screen = open();
		runUntil(() -> DictManager.getEntry(289).isUpdatable());
		tap(screen, R.id.my_dict_listview, 289);
		// Waits until no download is in progress: the failed update leaves the entry ready for
		// update, shows download_failed, and keeps the version 1 data.
		runUntil(() -> !DictManager.isInProgressDownloading());

		assertEquals(ViewDownloadState.INSTALLED_UPDATE_READY, DictManager.getEntry(289).getViewState());
		assertEquals(screen.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(meaning(289, "paella3").contains("version 1"));
	}

	@Test
	public void aRunningDownloadIsCancelled() throws Exception {
		ManageDictView screen = open();
		putPackage(264, 1, "saudade");
		filter(screen, R.string.portuguese);
		View button = button(screen, R.id.download_dict_listview, 264);
		button.performClick();
		// Runs until the download is really in progress; the second click on the same button
		// cancels it, and the state goes back to DOWNLOAD_READY at once.
		runTasksUntil(264, ViewDownloadState.PROGRESS_DOWNLOAD);
		button.performClick();
		assertEquals(ViewDownloadState.DOWNLOAD_READY, DictManager.getEntry(264).getViewState());

		// Gives the stopped background work half a second to post anything late, then checks that
		// no state change, file or searchable entry came of it.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertEquals(ViewDownloadState.DOWNLOAD_READY, DictManager.getEntry(264).getViewState());
		assertFalse(new File(MireZaSDKSettings.getDBPath(), SDKWrapper.getInstance().getDBFileNameOn3Engine(264)).exists());
		assertFalse(found(264, "saudade1"));
	}

	@Test
	public void cancellingADownloadStartsTheOneWaitingForItsPlace() throws Exception {
		ManageDictView screen = open();
		putPackage(2071, 1, "baklava");
		putPackage(2608, 1, "stroopwafel");
		int maxDownloads = DownloadManager.MAX_DOWNLOAD_SIZE;
		// MAX_DOWNLOAD_SIZE is a mutable static, so it is set to 1 to let only one download run,
		// and restored in finally so later tests see the usual limit.
		DownloadManager.MAX_DOWNLOAD_SIZE = 1;
		try {
			filter(screen, R.string.turkisch);
			View button = button(screen, R.id.download_dict_listview, 2071);
			button.performClick();
			// queued behind it, as its row's button does under its own filter
			DictManager.downloadDict(2608);
			runTasksUntil(2071, ViewDownloadState.PROGRESS_DOWNLOAD);
			button.performClick();

			// Cancelling 2071 frees the only download slot, so the waiting 2608 starts and
			// installs without another tap.
			runTasksUntil(2608, ViewDownloadState.INSTALLED);
		} finally {
			DownloadManager.MAX_DOWNLOAD_SIZE = maxDownloads;
		}
		assertTrue(found(2608, "stroopwafel1"));
		assertFalse(found(2071, "baklava1"));
	}

	@Test
	public void aStoreAddressThatIsNoURLReportsTheDownloadFailed() throws Exception {
		ManageDictView screen = open();
		System.setProperty(StubInfo.STORE_PROPERTY, mStore.getAddress().replace("http://", ""));
		filter(screen, R.string.malay);
		tap(screen, R.id.download_dict_listview, 1307);

		runUntil(() -> screen.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ViewDownloadState.DOWNLOAD_READY, DictManager.getEntry(1307).getViewState());
	}

	@Test
	@Config(qualifiers = "ms")
	public void dictionariesOfTheSystemLanguageComeFirstToDownload() {
		ManageDictView screen = open();
		DictionaryEntry first = (DictionaryEntry) ((ListView) screen.findViewById(R.id.download_dict_listview)).getItemAtPosition(0);

		assertTrue(Arrays.asList(first.getDictEntry().getSourceLanguage(), first.getDictEntry().getTargetLanguage())
				.contains(MireZaSDKType.Languages.MALAYSIAN));
	}

	@Test
	public void deleteModeDeletesTheDictionaryFromTheListAndFromSearch() throws Exception {
		ManageDictView screen = open();
		putPackage(278, 1, "souvlaki");
		download(screen, 278, R.string.greek);

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_delete));
		shadowOf(getMainLooper()).idle();
		ListView deleteList = screen.findViewById(R.id.delete_mode_listview);
		// Selects the only installed dictionary from this test, the first row of the delete-mode
		// list.
		deleteList.performItemClick(deleteList.getChildAt(0), 0, 0);
		// Finds the delete button by its text anywhere in the window, since clickShown walks the
		// whole decor view and clicks only a shown TextView.
		clickShown(screen.getWindow().getDecorView(), screen.getString(R.string.delete));
		shadowOf(getMainLooper()).idle();

		assertFalse(DictManager.getDBTypesInMyDicts().contains(278));
		assertTrue(screen.findViewById(R.id.my_dict_listview).isShown());
		// The deleted dictionary returns to the download list, its table row goes, and searches no
		// longer reach it.
		assertTrue(DictManager.getDownloadDicts().contains(DictManager.getEntry(278)));
		assertFalse(DictDBManager.getInstance().getDictionaryDBManager().isExist(278));
		assertFalse(found(278, "souvlaki1"));
	}

	@Test
	public void reorderingChangesMyDictionariesAndTheSearchOrder() throws Exception {
		ManageDictView screen = open();
		putPackage(280, 1, "pierogi");
		putPackage(291, 1, "pretzel");
		download(screen, 280, R.string.polish);
		download(screen, 291, R.string.deutsch);
		// The most recently installed dictionary is listed first, so 291 comes before 280.
		assertEquals(Arrays.asList(291, 280), DictManager.getDBTypesInMyDicts().subList(0, 2));

		// Called directly, as the end of a drag from position 1 to position 0 would call it.
		screen.onOrderChanged(1, 0);

		assertEquals(Arrays.asList(280, 291), DictManager.getDBTypesInMyDicts().subList(0, 2));
		assertEquals(280, dbTypeAt(screen, R.id.my_dict_listview, 0));
		// Passing the search order for "word" through ReorderDictListModule must put 280 before
		// 291 as well.
		List<Integer> searchOrder = Arrays.asList(ReorderDictListModule.getInstance()
				.getReorderedDictList(SDKWrapper.getInstance().getDictListByLanguage("word")));
		assertTrue(searchOrder.indexOf(280) < searchOrder.indexOf(291));
	}

	private ManageDictView open() {
		ManageDictView screen = Robolectric.buildActivity(ManageDictView.class).setup().get();
		// Idles so the lists the screen loads on start are filled before a test reads them.
		shadowOf(getMainLooper()).idle();
		return screen;
	}

	/**
	 * A package of dictionary dbType in the engine stand-in's format, 20 entries "<word>1".. and one
	 * more in each later version (stored uncompressed, so that it downloads in several pieces).
	 */
	private void putPackage(int dbType, int versionCode, String word) throws IOException {
		// The file name, package name then "-", version and ".zip", is what the update case
		// rebuilds to truncate a package.
		File zip = new File(mStoreFolder.getRoot(), DictManager.getEntry(dbType).getPackageName() + "-" + versionCode + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// NO_COMPRESSION keeps the zip large enough to arrive in several pieces, which the
			// progress check in downloadsAndInstallsWithProgress needs.
			out.setLevel(Deflater.NO_COMPRESSION);
			out.putNextEntry(new ZipEntry("assets/" + SDKWrapper.getInstance().getDBFileNameOn3Engine(dbType)));
			// 19 + versionCode entries: 20 for version 1 and 21 for version 2, so "<word>21"
			// exists only from version 2 on.
			for (int suid = 1; suid <= 19 + versionCode; suid++) {
				// One tab-separated line per entry; the meaning text ends with the version, which
				// meaning() reads to tell versions apart.
				out.write((suid + "\t" + word + suid + "\t\tnoun\t1\tan entry of the test package, version " + versionCode + "\t\n")
						.getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * Taps the dictionary's button in the downloadable list (narrowed to its target language) and
	 * runs until it is installed; true if a part-way progress was shown on the way.
	 */
	private boolean download(ManageDictView screen, int dbType, int targetLanguage) throws InterruptedException {
		filter(screen, targetLanguage);
		tap(screen, R.id.download_dict_listview, dbType);
		return runTasksUntil(dbType, ViewDownloadState.INSTALLED);
	}

	/**
	 * Runs the main looper one task at a time, as the background tasks post to it, until the
	 * dictionary is in state; true if a part-way progress was shown on the way.
	 */
	private static boolean runTasksUntil(int dbType, ViewDownloadState state) throws InterruptedException {
		DictionaryEntry entry = DictManager.getEntry(dbType);
		boolean sawProgress = false;
		// Runs one task at a time so the state is checked after each one and a short-lived
		// progress state is not skipped; when the looper is idle it sleeps 10 ms to let background
		// threads post more.
		for (int i = 0; i < 1000 && entry.getViewState() != state; i++) {
			if (shadowOf(getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(getMainLooper()).runOneTask();
			}
			sawProgress |= entry.getViewState() == ViewDownloadState.PROGRESS_DOWNLOAD
					&& entry.getDownloadProgress() > 0 && entry.getDownloadProgress() < 100;
		}
		// Fails if 1000 rounds pass without the state being reached.
		assertEquals(state, entry.getViewState());
		return sawProgress;
	}

	private void filter(ManageDictView screen, int targetLanguage) {
		Spinner target = screen.findViewById(R.id.filter_target_spinner);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> languages = (ArrayAdapter<String>) target.getAdapter();
		// Selects the spinner entry whose text is the given language string, so the download list
		// shows that target language.
		target.setSelection(languages.getPosition(screen.getString(targetLanguage)));
		shadowOf(getMainLooper()).idle();
	}

	private static void tap(ManageDictView screen, int listId, int dbType) {
		// Idles before the lookup, so the list is laid out after any changes posted earlier.
		shadowOf(getMainLooper()).idle();
		button(screen, listId, dbType).performClick();
	}

	/**
	 * The download/update/cancel button on the dictionary's row as last laid out.
	 */
	private static View button(ManageDictView screen, int listId, int dbType) {
		ListView list = screen.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i shows position getFirstVisiblePosition() + i, so only rows currently laid
			// out are searched, and a row scrolled off screen fails the test.
			if (dbTypeAt(screen, listId, list.getFirstVisiblePosition() + i) == dbType) {
				return list.getChildAt(i).findViewById(R.id.download_update_progress_button);
			}
		}
		fail("no row for " + dbType);
		return null;
	}

	private static int dbTypeAt(ManageDictView screen, int listId, int position) {
		return ((DictionaryEntry) ((ListView) screen.findViewById(listId)).getItemAtPosition(position)).getDBType();
	}

	private static boolean clickShown(View view, String text) {
		// Depth-first over the view tree; the first shown TextView with exactly this text is
		// clicked, and its performClick result is returned.
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickShown(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void runUntil(BooleanSupplier done) throws InterruptedException {
		// Each round idles the main looper and then sleeps 10 ms, for at most 1000 rounds, before
		// the condition is checked one last time.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The word is found in the dictionary by an exact search of each installed dictionary in turn, as
	 * the app searches them (a dictionary is searched only while it is installed).
	 */
	private static boolean found(int dbType, String word) {
		SDKWrapper sdk = SDKWrapper.getInstance();
		boolean found = false;
		for (int type : sdk.getDictListByLanguage(word)) {
			// Every dictionary listed for the word is searched in turn, but only a hit in dbType
			// counts; a dictionary that is no longer installed is not listed, so it gives false.
			found |= sdk.totalSearchWord(type, word, 10, false) > 0 && type == dbType;
		}
		return found;
	}

	private static String meaning(int dbType, String word) {
		SDKWrapper sdk = SDKWrapper.getInstance();
		sdk.totalSearchWord(dbType, word, 10, false);
		// The meaning comes from the first result of the search just run, so the word must have at
		// least one hit in dbType.
		return sdk.getMeaningHtml(dbType, word, sdk.getTotalSearchResultList().get(0).getUniqueID());
	}
}
