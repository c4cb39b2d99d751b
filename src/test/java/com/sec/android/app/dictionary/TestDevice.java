/*
 * Sets up the Robolectric device state that the app tests depend on, and gives them a way to wait
 * for background searches. Device identity and the granted permission come first. Dictionary files
 * are written into the app's database folder before the first screen starts. awaitSearches then
 * keeps the test in step with the app's search thread and the main looper.
 */
package com.sec.android.app.dictionary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.module.BaseTask;
import com.sec.android.app.dictionary.module.SearchExecutorServiceModule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device the app runs on in the tests, and waiting for the app's search thread.
 */
public final class TestDevice {
	private TestDevice() {
	}

	/**
	 * A device whose maker is Samsung (AuthModule checks it), with READ_PHONE_STATE granted.
	 */
	public static void samsung() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setBrand("samsung");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * A second English dictionary beside the preloaded one, as an install leaves it under dictdb/:
	 * the engine-4 English-Korean folder (format in the engine-4 stand-in, EngineNative). With the
	 * preloaded dictionary it shares "chair" and gives 19 words starting with "ch"; it has three
	 * words starting with "ri", which the preloaded one has none of. Call it before the first screen
	 * starts, since the app finds its dictionaries once, when it starts.
	 */
	public static void installEnglishKoreanDictionary() throws IOException {
		// The app looks for this engine-4 dictionary at this path under the database directory,
		// and mkdirs leaves a folder that already exists in place.
		File folder = new File(MireZaSDKSettings.getDBPath(), "db/newace_eng2kor");
		folder.mkdirs();
		// Each line is tab-separated: id, keyword, a number, then the meaning. Files.write
		// replaces any earlier file, so calling this twice leaves the same content.
		Files.write(new File(folder, "entries.txt").toPath(), String.join("\n",
				"1\tchair\t3\tn: 의자", "2\tchance\t2\tn: 기회", "3\tchapter\t1\tn: 장",
				"4\tcharge\t2\tn: 요금", "5\tchat\t1\tn: 잡담", "6\tcheck\t2\tv: 확인하다",
				"7\tchef\t1\tn: 요리사", "8\tchicken\t2\tn: 닭", "9\tchief\t1\tn: 우두머리",
				"10\tchurch\t2\tn: 교회", "11\trival\t1\tn: 경쟁자", "12\triver\t2\tn: 강",
				"13\triver bank\t1\tn: 강둑").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A third English dictionary, the engine-3 English-French file (format in EngineNative3rd),
	 * holding "river" and "rivet".
	 */
	public static void installEnglishFrenchDictionary() throws IOException {
		// Written straight into the database folder under its fixed file name. The empty field
		// after the keyword is kept as two tabs in a row.
		Files.write(new File(MireZaSDKSettings.getDBPath(), "CollinsEngToFraDictionaryUCS2LESUIDDBwH.dat").toPath(), String.join("\n",
				"1\triver\t\tnoun\t2\trivière", "2\trivet\t\tnoun\t1\trivet").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Waits until the searches queued so far have run on the app's single search thread, then runs
	 * what they posted to the main thread.
	 */
	public static void awaitSearches() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// This marker task queues behind every search already submitted. The thread runs tasks one
		// at a time, so when it counts down, those searches have all finished.
		SearchExecutorServiceModule.getInstance().execute(new BaseTask() {
			@Override
			protected void startTask() {
				done.countDown();
			}
		});
		// The 20-second cap turns a stuck search into a test failure instead of a hung run.
		if (!done.await(20, TimeUnit.SECONDS)) {
			throw new AssertionError("the search thread did not finish");
		}
		// Searches post their results to the main looper; idling it delivers them, so the test
		// sees the updated screen.
		shadowOf(getMainLooper()).idle();
	}
}
