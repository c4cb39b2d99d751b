package com.sec.android.app.dictionary.view;

import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.TestDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTimeTest {
	@Test
	public void time() throws Exception {
		final Thread main = Thread.currentThread();
		Thread sampler = new Thread(() -> {
			try {
				for (int i = 0; i < 8; i++) {
					Thread.sleep(1500);
					StringBuilder b = new StringBuilder("SAMPLE\n");
					int n = 0;
					for (StackTraceElement e : main.getStackTrace()) { if (n++ < 25) b.append("  ").append(e).append('\n'); }
					System.out.println(b);
				}
			} catch (InterruptedException e) { }
		});
		sampler.setDaemon(true);
		sampler.start();
		long t0 = System.nanoTime();
		TestDevice.samsung();
		SearchView s = Robolectric.buildActivity(SearchView.class).setup().get();
		long t1 = System.nanoTime();
		((android.widget.SearchView) s.findViewById(R.id.search_edit_text)).setQuery("ch", false);
		TestDevice.awaitSearches();
		long t2 = System.nanoTime();
		System.out.println("TIMES setup=" + (t1 - t0) / 1000000 + " search=" + (t2 - t1) / 1000000);
	}
}
