/*
 * Starts the app under Robolectric the way the launcher would and captures the first real screen.
 * It launches AppActivity with a launcher intent, takes the intent that activity fires, builds the
 * activity that intent names, and drains the main looper. Then it renders the decor view to a PNG
 * and prints every visible text or hint. The device maker and the granted permission are set
 * before the launch, because the app checks them while it starts. Native graphics mode makes the
 * bitmap hold what was really drawn.
 */
package com.sec.android.app.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part under Robolectric. It launches AppActivity as the launcher would,
 * on a device that reports Samsung as its maker, follows it to the screen it opens, saves a
 * screenshot under target/ and prints the texts on it. Run it with the README's start command; the
 * plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setBrand("samsung");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, AppActivity.class.getName());
		// The activity built here is not kept, since only the intent it fires is needed.
		Robolectric.buildActivity(AppActivity.class, launch).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs work that was posted during setup before the screen is measured and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		// Uses the laid-out size; a width or height of zero would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The build.dir system property chooses the output folder; without it the file goes to
		// target, relative to the working directory.
		File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getClass().getName() + ", screenshot: " + png);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Hidden views and their whole subtree are skipped, so only what the screen shows is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// A text view with empty text prints its hint instead, and one with neither prints
			// nothing.
			if (text.length() > 0) {
				System.out.println("  text: " + text);
			} else if (hint != null) {
				System.out.println("  hint: " + hint);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
