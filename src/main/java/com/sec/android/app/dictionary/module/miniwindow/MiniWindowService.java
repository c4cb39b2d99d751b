/*
 * Runs as a started, sticky service that attaches mini windows directly to the WindowManager and
 * detaches them again. onCreate registers the service with the shared manager; each onStartCommand
 * drains the manager's queue through addMiniWindow. While any stacked window carries
 * FINISH_WINDOW_WHEN_CLOSING_PARENT, a handler polls the top activity every 500 ms and asks
 * flagged windows whose parent is no longer on top to finish. A receiver, registered once polling
 * first starts, pauses polling on screen off, resumes it on screen on, and closes every window on
 * an input method broadcast unless keyguard restricted input mode is active.
 */
package com.sec.android.app.dictionary.module.miniwindow;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.CommonUtils.UITools;

import java.util.List;

public class MiniWindowService extends Service {

    private String TAG = getClass().getSimpleName();

    /**
     * Starts as the service itself and is replaced in onCreate by a wrapper carrying the
     * application's theme; windows are created with it.
     */
    Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mWindowAttributes;

    /**
     * Same object the static MiniWindowManager methods use.
     */
    MiniWindowManager.MiniWindowManagerImpl mMiniManager = MiniWindowManager.instance;

    static final int MSG_MONITOR_TOP_ACTIVITY = 9330;
    /**
     * Milliseconds between top activity polls.
     */
    static final int MONITOR_TOP_ACTIVITY_INTERVAL = 500;
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * service.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_MONITOR_TOP_ACTIVITY: {
                    // Drops any pending poll so at most one stays queued, even when
                    // startTopActivityMonitor also posted one.
                    mHandler.removeMessages(msg.what);

                    String topClass = UITools.getTopActivityInfo(mContext);
                    if(topClass != null) {
                        // Close windows whose parent activity is no longer on top
                        final List<MiniWindow> list = mMiniManager.getMiniWindows(MiniWindowManager.FINISH_WINDOW_WHEN_CLOSING_PARENT);
                        for (final MiniWindow miniWin : list) {
                            if (miniWin.mParent != null) {
                                if (!topClass.equals(miniWin.mParent)) {
                                    Log.i(TAG, "MSG_MONITOR_PARENT - topClass:" + topClass);
                                    miniWin.onFinishWindow();
                                }
                            }
                        }
                    } else {
                        // A null top activity closes all flagged windows only on Lollipop and
                        // earlier; on later versions they stay open.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e(TAG, "MSG_MONITOR_PARENT - topClass: NULL -> remove all miniWin");
                            final List<MiniWindow> list = mMiniManager.getMiniWindows(MiniWindowManager.FINISH_WINDOW_WHEN_CLOSING_PARENT);
                            for (final MiniWindow miniWin : list) {
                                miniWin.onFinishWindow();
                            }
                        }
                    }

                    // Polling re-arms only while a stacked window has the flag; once none does, it
                    // stops until startTopActivityMonitor runs again.
                    if (mMiniManager.hasFlag(MiniWindowManager.FINISH_WINDOW_WHEN_CLOSING_PARENT)) {
                        mHandler.sendEmptyMessageDelayed(msg.what,
                                MONITOR_TOP_ACTIVITY_INTERVAL);
                    }
                }
            }

            return true;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate() : " + this);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Fallback context if the theme lookup below fails.
        mContext = this;

        try {
            final PackageManager pm = getPackageManager();
            final ApplicationInfo info = pm.getApplicationInfo(getPackageName(), 0);
            mContext = new ContextThemeWrapper(this, info.theme);

            Log.i(TAG, "onCreate() : loaded theme = " + info.theme);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // onCreate precedes onStartCommand, so the manager has its service before run() uses it.
        mMiniManager.setService(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy() : " + this);
        // True also unregisters the receiver, unlike the screen off path.
        stopTopActivityMonitor(true);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged() : " + newConfig);
        mMiniManager.onConfigurationChanged(newConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand() : " + this);
        // Windows are attached inside run(); polling starts only if a drained window carries the
        // parent flag.
        if (mMiniManager.run()) {
            startTopActivityMonitor();
        }
        // Sticky, so the system may restart the service; with an empty queue, run() then attaches
        // nothing and returns false.
        return START_STICKY;
    }

    void addMiniWindow(MiniWindow miniWindow) {
        switch (miniWindow.mState) {
            // A new window is created, started and marked STARTED, and its intent is parsed before
            // its decor view is added with its own layout params.
            case NEW:
                miniWindow.create(mContext, mWindowManager);
                miniWindow.onStart();
                miniWindow.setState(MiniWindow.STATE.STARTED);
                miniWindow.parseIntent();
                Log.i(TAG, "addMiniWindow() : addView");
                mWindowManager.addView(miniWindow.mWindow.getDecorView(), miniWindow.getWindowLayoutParams());
                break;
            case STARTED:
                // An already shown window only re-parses the intent set by startMiniWindow.
                miniWindow.parseIntent();
                break;
            default:
                Log.e(TAG, "Wrong CASE !!!!! : " + miniWindow.mState);
                break;
        }
    }

    void removeMiniWindow(MiniWindow miniWindow) {
        Log.i(TAG, "removeMiniWindow() : removeView");
        // The view is removed before the stop and destroy callbacks, with the state advanced after
        // each.
        mWindowManager.removeView(miniWindow.mWindow.getDecorView());
        miniWindow.onStop();
        miniWindow.setState(MiniWindow.STATE.STOPED);
        miniWindow.onDestroy();
        miniWindow.setState(MiniWindow.STATE.DESTROYED);
    }

    /**
     * Non-null exactly while the receiver is registered.
     */
    IntentFilter mFilter;
    BroadcastReceiver mMiniWindowReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = null;
            if (intent != null) {
                action = intent.getAction();
                Log.i(TAG, "MiniWindowReceiver : " + action);
            }
            // A null intent leaves action null, which matches no branch.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (mMiniManager.hasFlag(MiniWindowManager.FINISH_WINDOW_WHEN_CLOSING_PARENT)) {
                    startTopActivityMonitor();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The receiver stays registered so a later screen on can resume polling.
                stopTopActivityMonitor(false);
            } else if ("com.sec.android.inputmethod.SIPShown".equals(action)) {
                // While keyguard restricted input mode is active, the broadcast is ignored and the
                // windows stay open.
                if (SystemInfo.inKeyguardRestrictedInputMode()) {
                    Log.w(TAG, "Ignore SIPShown intent.");
                } else {
                    MiniWindowManager.finishAllMiniWindows();
                }
            }
        }
    };

    synchronized void startTopActivityMonitor() {
        mHandler.removeMessages(MSG_MONITOR_TOP_ACTIVITY);
        // Posts an immediate first poll after clearing any pending one.
        mHandler.sendEmptyMessage(MSG_MONITOR_TOP_ACTIVITY);

        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_SCREEN_ON);
            mFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mFilter.addAction("com.sec.android.inputmethod.SIPShown");
            registerReceiver(mMiniWindowReceiver, mFilter);
        }
    }

    synchronized void stopTopActivityMonitor(boolean removeReceiver) {
        mHandler.removeMessages(MSG_MONITOR_TOP_ACTIVITY);
        if (removeReceiver) {
            if (mFilter != null) {
                // Guarded by mFilter because unregistering a receiver that is not registered
                // throws IllegalArgumentException.
                unregisterReceiver(mMiniWindowReceiver);
                mFilter = null;
            }
        }
    }
}
