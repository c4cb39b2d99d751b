/*
 * Runs search tasks one at a time, in submission order, on a single worker thread with an
 * unbounded queue, held by a lazily created singleton. closeExecutor stops the pool with
 * shutdownNow and clears the field, and the next execute call builds a fresh pool through
 * initExecutor.
 */
package com.sec.android.app.dictionary.module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchExecutorServiceModule {
    private static volatile SearchExecutorServiceModule mInstance = null;
    private ExecutorService mExecutor = null;

    private SearchExecutorServiceModule() {
        initExecutor();
    }

    public static SearchExecutorServiceModule getInstance() {
        if (mInstance == null) {
            synchronized (SearchExecutorServiceModule.class) {
                if (mInstance == null) {
                    mInstance = new SearchExecutorServiceModule();
                }
            }
        }
        return mInstance;
    }

    private ThreadPoolExecutor threadPoolExecutor() {
        // Core and max size are both 1, so queued tasks never run in parallel.
        return new ThreadPoolExecutor(
                1,
                1,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    private void initExecutor() {
        if (mExecutor == null) {
            mExecutor = threadPoolExecutor();
        }
    }

    public void closeExecutor() {
        if (mExecutor != null && !mExecutor.isShutdown()) {
            // shutdownNow interrupts the running task and discards queued ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public void execute(BaseTask task) {
        if (task != null) {
            // Recreates the pool if closeExecutor has shut it down.
            initExecutor();

            try {
                // With a zero timeout this returns at once and does not wait for earlier tasks to
                // finish.
                mExecutor.awaitTermination(0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mExecutor.execute(task.getRunnable());
        }
    }
}
