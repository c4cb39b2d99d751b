/*
 * Base for background work handed out as a Runnable that calls the subclass's startTask, while
 * subclasses post results back through a Handler created with the task.
 */
package com.sec.android.app.dictionary.module;

import android.os.Handler;

public abstract class BaseTask {

    protected abstract void startTask();


    /**
     * A Handler with no Looper argument binds to the creating thread's Looper, so a task must be
     * constructed on a thread that has one.
     */
    private Handler mHandler = new Handler();

    protected void finalize() throws Throwable {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.finalize();
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    protected Handler getMyHandler() {
        return mHandler;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            startTask();
        }
    };
}
