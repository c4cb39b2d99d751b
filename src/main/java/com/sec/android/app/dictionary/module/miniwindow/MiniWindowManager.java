/*
 * Hosts floating mini windows for a started service and tracks them through one shared
 * MiniWindowManagerImpl. Callers use the static methods to start, finish or count windows.
 * Starting a window puts it in a ready queue and starts MiniWindowService, whose onStartCommand
 * calls run() to drain the queue into a stack and attach each window through the service. Removal
 * detaches stacked windows through the service as well. The service must have called setService
 * before run or any removal of a stacked window, since both go through mService.
 */
package com.sec.android.app.dictionary.module.miniwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.CommonUtils.UITools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

public class MiniWindowManager {
    /**
     * Bit flag. A window with it is closed by the service's poll when the top activity no longer
     * matches the parent recorded at start, and draining such a window makes run() return true so
     * polling begins.
     */
    public static final int FINISH_WINDOW_WHEN_CLOSING_PARENT = 1 << 0;
    private static final String TAG = "MiniWindowManager";

    public static class MiniWindowManagerImpl {
        /**
         * Windows that were NEW when run() drained them, newest on top; removeAllMiniWindow pops
         * them in that order.
         */
        Stack<MiniWindow> mViewStack;
        /**
         * Windows waiting for the next run(); a reused window can sit here and in the stack at
         * once.
         */
        Queue<MiniWindow> mReadyQueue;
        /**
         * Null until the service's onCreate calls setService; run() and stack removals dereference
         * it.
         */
        MiniWindowService mService;

        public MiniWindowManagerImpl() {
            mViewStack = new Stack<>();
            mReadyQueue = new LinkedList<>();
        }

        void setService(MiniWindowService service) {
            mService = service;
        }

        /**
         * When bMulti is false, an existing window of exactly the same class is reused: the queue
         * is searched first, then the stack. A reused window gets its intent, flag and parent
         * overwritten and is queued again unless it is still queued. If instantiation fails,
         * nothing is queued and the service is not started.
         */
        synchronized void startMiniWindow(Context context,
                Intent intent, Class<? extends MiniWindow> window,
                boolean bMulti, int flag) {

            MiniWindow miniWindow = null;

            try {
                if (!bMulti) {
                    // Reuse an existing window of the same class, if any
                    for (MiniWindow miniWin : mReadyQueue) {
                        // Exact class comparison, so an instance of a subclass of the requested
                        // class is not reused.
                        if (miniWin.getClass() == window) {
                            miniWindow = miniWin;
                            break;
                        }
                    }

                    if (miniWindow == null) {
                        for (MiniWindow miniWin : mViewStack) {
                            if (miniWin.getClass() == window) {
                                miniWindow = miniWin;
                                break;
                            }
                        }
                    }
                }

                if (miniWindow == null) {
                    if (SystemInfo.DEBUG) Log.i(TAG, "new " + window.getSimpleName() + "()");
                    miniWindow = window.newInstance();
                }

                miniWindow.mIntent = intent;
                miniWindow.mFlag = flag;
                // The top activity at call time becomes the parent that the service's poll
                // compares against.
                miniWindow.mParent = UITools.getTopActivityInfo(context);

                // A reused window that is already stacked is queued again, so run() hands it back
                // to the service, which re-parses the new intent without adding a second view.
                if (!mReadyQueue.contains(miniWindow)) {
                    mReadyQueue.offer(miniWindow);
                }

                Log.i(TAG, "call MiniWindowService.startService()");
                // Each call starts the service, so onStartCommand and run() follow every start,
                // even when the service is already running.
                context.startService(new Intent(context, MiniWindowService.class));

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        synchronized int getCount() {
            // A window both queued and stacked counts twice, e.g. one reused started window gives
            // 1 + 1 = 2.
            return mReadyQueue.size() + mViewStack.size();
        }

        synchronized boolean run() {
            boolean needCloseThread = false;
            MiniWindow miniWindow;

            // Drains the whole queue; only NEW windows are pushed, so a reused STARTED window
            // keeps its single stack entry. Returns true if any drained window carries
            // FINISH_WINDOW_WHEN_CLOSING_PARENT.
            while ((miniWindow = mReadyQueue.poll()) != null) {
                if (miniWindow.mState == MiniWindow.STATE.NEW) {
                    Log.i(TAG, "run() push : " + miniWindow.getClass().getSimpleName());
                    mViewStack.push(miniWindow);
                }

                mService.addMiniWindow(miniWindow);

                if (miniWindow.hasFlag(FINISH_WINDOW_WHEN_CLOSING_PARENT)) {
                    needCloseThread = true;
                }
            }

            return needCloseThread;
        }

        synchronized void onConfigurationChanged(Configuration newConfig) {
            // Windows in any other state, such as stopped or destroyed, are not told of the
            // change.
            for (MiniWindow miniWin: mViewStack) {
                if (miniWin.mState == MiniWindow.STATE.STARTED) {
                    miniWin.changeConfiguration(newConfig);
                }
            }
        }

        /**
         * A window only in the queue was never added to the window manager, so it is only
         * dropped. A window found in the stack, queued again or not, goes through the service's
         * removal. Returns false if neither held it.
         */
        synchronized boolean removeMiniWindow(MiniWindow miniWindow) {
            boolean ret = mReadyQueue.remove(miniWindow);
            Log.i(TAG, "sQueue.remove:" + ret);
            if (!ret || mViewStack.contains(miniWindow)) {
                ret = mViewStack.remove(miniWindow);
                Log.i(TAG, "sViewStack.remove:" + ret);
                if (ret) {
                    mService.removeMiniWindow(miniWindow);
                }
            }
            return ret;
        }

        synchronized void removeAllMiniWindow() {
            // Queued windows were never attached, so they are only dropped; each stacked window,
            // newest first, is detached by the service.
            mReadyQueue.clear();

            while (!mViewStack.isEmpty()) {
                MiniWindow miniWindow = mViewStack.pop();
                mService.removeMiniWindow(miniWindow);
            }
        }

        synchronized boolean hasFlag(int flag) {
            // Looks only at the stack, so a flagged window that is merely queued does not count
            // yet.
            for (MiniWindow miniWin: mViewStack) {
                if (miniWin.hasFlag(flag)) return true;
            }
            return false;
        }

        synchronized List<MiniWindow> getMiniWindows(int flag) {
            // Queued windows come first, then the stack from bottom to top; a window in both
            // appears twice.
            final List<MiniWindow> list = new ArrayList<>(
                    mReadyQueue.size() + mViewStack.size());

            for (MiniWindow miniWin: mReadyQueue) {
                if (miniWin.hasFlag(flag)) {
                    list.add(miniWin);
                }
            }

            for (MiniWindow miniWin: mViewStack) {
                if (miniWin.hasFlag(flag)) {
                    list.add(miniWin);
                }
            }

            return list;
        }
    }

    public static void startMiniWindow(Context context, Intent intent,
            Class<? extends MiniWindow> window, boolean bMulti) {
        // Flag 0 means no flag bits are set.
        instance.startMiniWindow(context, intent, window, bMulti, 0);
    }

    public static void startMiniWindow(Context context, Intent intent,
            Class<? extends MiniWindow> window, boolean bMulti, int flag) {
        instance.startMiniWindow(context, intent, window, bMulti, flag);
    }

    static void finishMiniWindow(MiniWindow miniWindow) {
        // The boolean result of the removal is dropped here.
        instance.removeMiniWindow(miniWindow);
    }

    public static void finishAllMiniWindows() {
        instance.removeAllMiniWindow();
    }

    public static int getCount() {
        return instance.getCount();
    }

    /**
     * The single shared instance, created when the class loads; MiniWindowService reads this same
     * field.
     */
    static MiniWindowManagerImpl instance = new MiniWindowManagerImpl();
}
