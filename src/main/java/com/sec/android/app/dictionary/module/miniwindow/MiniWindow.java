/*
 * Shows a floating, dialog-backed window that can be long-pressed and dragged, and is meant to be
 * extended through its protected on* hooks. create() wires up the context, window manager and
 * dialog, then setContentView() inflates a layout into a FrameLayout root and initWindow() sizes
 * the window from the view's layout params and gravity. Position is kept as percentages of the
 * free space (mVPosX, mVPosY) so changeConfiguration() can put the window back in the same
 * relative place after rotation. MiniWindowDialog routes each touch first to the subclass hook,
 * then to the child views, and then through long-press timers that enable dragging. All placement
 * goes through updateWindowLayout(), which clamps the window to the display below the status bar.
 */
package com.sec.android.app.dictionary.module.miniwindow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;

import java.lang.reflect.Field;

public class MiniWindow {
    private String TAG = getClass().getSimpleName();
    private static final int TYPE_DEFAULT = WindowManager.LayoutParams.TYPE_PHONE;
    public static final String TYPE_MINI_APP = "TYPE_MINI_APP";
    public static final int TYPE_SYSTEM_ALERT = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

    /**
     * Sentinel sizes, distinct from MATCH_PARENT (-1) and WRAP_CONTENT (-2), that initWindow
     * resolves to the natural-rotation display width or height; SIZE_UNDEFINED (0) keeps the
     * view's own layout size.
     */
    public static final int DISPLAY_WIDTH = -3;
    public static final int DISPLAY_HEIGHT = -4;
    public static final int SIZE_UNDEFINED = 0;

    /**
     * Pixels a long-pressed touch must travel on either axis before the window starts following
     * it, unless it is already moving.
     */
    private static final int MOVE_THRESHOLD_SIZE = 15;
    /**
     * Serves as the default long-press time and always as the delay before move mode turns on.
     */
    private static final int SYSTEM_LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    enum STATE {
        NEW, CREATED, STARTED, STOPED, DESTROYED
    }

    Window mWindow;
    FrameLayout mRootView;
    View mView;

    WindowManager.LayoutParams mLayoutParams;
    protected LayoutInflater mLayoutInflater;
    protected WindowManager mWindowManager;
    protected Context mContext;

    STATE mState = STATE.NEW;
    Intent mIntent;
    String mParent;
    int mFlag;
    
    private int mOrientation;

    /**
     * While set, every touch the dialog handles cancels long-press mode, so the window cannot be
     * dragged.
     */
    private boolean mIsLockTouchEvent;
    /**
     * When true, child views keep receiving events even while the window is being moved.
     */
    private boolean mIsTouchPrioityIsChild;
    /**
     * One-shot flag consumed by the next ACTION_DOWN, which then starts no long-press timers.
     */
    private boolean mSkipLongpress;
    
    /**
     * Position as a percentage of free space (display size minus window size), 0 for top/left and
     * 100 for bottom/right; with a 1080 px display and a 480 px window, 50 gives x = 50 * 600 /
     * 100 = 300.
     */
    private int mVPosX = 0;
    private int mVPosY = 0;

    /**
     * Cur sizes follow the current orientation, while Default sizes are those of the natural
     * (rotation 0) orientation.
     */
    private int mDisplayRotation;
    private int mCurDisplayWidth;
    private int mCurDisplayHeight;
    private int mDefaultDisplayWidth;
    private int mDefaultDisplayHeight;
    private int mLongPressTime;
    private int mLongPressThresholdWidth;
    private int mLongPressThresholdHeight;

    MiniWindowDialog mDialog;

    class MiniWindowDialog extends Dialog {
        private static final int MSG_LONG_PRESS = 140725;
        private static final int MSG_SYSTEM_LONG_PRESS = 140728;
        /**
         * Long-pressed allows dragging, moving marks that a drag is in progress, and
         * child-touch-down records that children saw a gesture start so they can be sent a cancel.
         */
        private boolean mIsLongPressed = false;
        private boolean mIsMoving = false;
        private boolean mIsChildTouchDown = false;
        

        /**
         * Snapshot taken at ACTION_DOWN; each move is applied as an offset from these values, not
         * from the previous event.
         */
        private float initialTouchX;
        private float initialTouchY;
        private int initialX;
        private int initialY;
        
        
        public MiniWindowDialog(Context context) {
            super(context);
        }
        
        @Override
        public void onAttachedToWindow() {
            
            super.onAttachedToWindow();
            MiniWindow.this.onAttachedToWindow();
            
        }
        
        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            
            super.onWindowAttributesChanged(params);
        }
        
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            
            super.onWindowFocusChanged(hasFocus);
            Log.i(TAG, "onWindowFocusChanged()"+hasFocus);
        }

        /**
         * Clears any queued copy of the same message, then turns on long-press mode or move mode
         * depending on which timer fired.
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mHandler.removeMessages(msg.what);
                switch (msg.what) {
                case MSG_LONG_PRESS:
                    setLongPressMode(true);
                    break;
                case MSG_SYSTEM_LONG_PRESS:
                    setMoveMode(true);
                default:
                    break;
                }
                return false;
            }
        });

        /**
         * Turning the mode off also cancels both pending timers and leaves move mode; turning it
         * on only sets the flag.
         */
        void setLongPressMode(boolean longPresse) {
            if(!longPresse){
                mHandler.removeMessages(MSG_LONG_PRESS);
                mHandler.removeMessages(MSG_SYSTEM_LONG_PRESS);
                // The system timeout may have entered move mode before the long press fired.
                setMoveMode(false);
            }
            if (mIsLongPressed != longPresse) {
                Log.i(TAG, "setLongPressMode() : " + longPresse);
            }
            mIsLongPressed = longPresse;
        }
        /**
         * Pressed state on mView is only toggled on real transitions and shows the user that the
         * window is being moved.
         */
        void setMoveMode(boolean moveMode) {
            if (mIsMoving != moveMode) {
                Log.i(TAG, "setMoveMode() : " + moveMode);
                mView.setPressed(moveMode);
            }
            mIsMoving = moveMode;
        }
        /**
         * The subclass hook runs first and, when it returns true, skips all dialog handling;
         * otherwise the return value is mIsLongPressed, so events count as consumed only during a
         * long press.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean consumed = true;
            
            if (!MiniWindow.this.dispatchTouchEvent(ev)) {
                final int action = ev.getAction();
                if (MiniWindow.this.mIsLockTouchEvent) {
                    setLongPressMode(false);
                }
                // Once moving without child priority, children get one synthetic ACTION_CANCEL for
                // the gesture they saw begin and then nothing more; the action is restored so the
                // switch below sees the real one.
                if (!MiniWindow.this.mIsTouchPrioityIsChild && mIsMoving) {
                    if(mIsChildTouchDown){
                        int originalAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                        ev.setAction(originalAction);
                        mIsChildTouchDown = false;
                    }
                } else {
                    if( action == MotionEvent.ACTION_DOWN ){
                        mIsChildTouchDown = true;
                    }else if(mIsChildTouchDown && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)){
                        mIsChildTouchDown = false;
                    }
                    super.dispatchTouchEvent(ev);
                }
                final WindowManager.LayoutParams layoutParam = MiniWindow.this.getWindowLayoutParams();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Two timers run: after mLongPressTime long-press mode turns on, and after the
                    // system timeout move mode does; with the constructor defaults both fire
                    // together.
                    if (!MiniWindow.this.isSkipLongPress()) {
                        mHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS, mLongPressTime);
                        mHandler.sendEmptyMessageDelayed(MSG_SYSTEM_LONG_PRESS, SYSTEM_LONG_PRESS_TIMEOUT);
                    } else {
                        MiniWindow.this.enableSkipLongPress(false);
                    }
                    initialX = layoutParam.x;
                    initialY = layoutParam.y;
                    initialTouchX = ev.getRawX();
                    initialTouchY = ev.getRawY();
                    break;
                // Turns this drag's pixel shift into percentage points of free space: display
                // 1080, window 480, x moved 0 to 300 adds 300 * 100 / 600 = 50 to mVPosX; an axis
                // where the window fills the display is skipped, avoiding a zero or negative
                // divisor.
                case MotionEvent.ACTION_UP:
                    setLongPressMode(false);
                    if(MiniWindow.this.mCurDisplayWidth > layoutParam.width){
                        MiniWindow.this.mVPosX +=  ((layoutParam.x-initialX) * 100)/( MiniWindow.this.mCurDisplayWidth - layoutParam.width);                       
                    }
                    if(MiniWindow.this.mCurDisplayHeight > layoutParam.height){
                        MiniWindow.this.mVPosY +=  ((layoutParam.y-initialY) * 100)/( MiniWindow.this.mCurDisplayHeight - layoutParam.height);                       
                    }
                    MiniWindow.this.mVPosX = Math.min(MiniWindow.this.mVPosX, 100);
                    MiniWindow.this.mVPosY = Math.min(MiniWindow.this.mVPosY, 100);
                    break;
                // During a long press the window follows the finger from its starting point;
                // before the long press fires, moving past the threshold (30 px by default)
                // cancels it, so a scroll never turns into a drag.
                case MotionEvent.ACTION_MOVE:
                    int dX = (int) (ev.getRawX() - initialTouchX);
                    int dY = (int) (ev.getRawY() - initialTouchY);
                    int adX = Math.abs(dX);
                    int adY = Math.abs(dY);
                    if (mIsLongPressed) {
                        if (mIsMoving || adX > MOVE_THRESHOLD_SIZE || adY > MOVE_THRESHOLD_SIZE) {
                            layoutParam.x = initialX + dX;
                            layoutParam.y = initialY + dY;
                            MiniWindow.this.updateWindowLayout(layoutParam);
                            setMoveMode(true);
                        }
                    } else {
                        if (adX > MiniWindow.this.mLongPressThresholdWidth || adY > MiniWindow.this.mLongPressThresholdHeight) {
                            setLongPressMode(false);
                        }
                    }
                    break;
                // Any other action value, ACTION_CANCEL included, ends long-press and move mode.
                default:
                    Log.i(TAG, "wrong action !! : " + ev.getAction());
                    setLongPressMode(false);
                    break;
                }
                consumed = mIsLongPressed;
            }
            return consumed;
        }
    }
    /**
     * Default thresholds are 30 x 30 px with the system long-press timeout.
     */
    public MiniWindow(){
        setLongPressThreshold(30, 30, SYSTEM_LONG_PRESS_TIMEOUT);
    }

    /**
     * The window manager is set on the first call only, and display metrics are read then through
     * changeConfiguration; FEATURE_NO_TITLE is requested here, before setContentView installs
     * content, as Window.requestFeature requires.
     */
    void create(Context context, WindowManager windowManager) {
        mContext = context;
        if (mWindowManager == null) {
            mWindowManager = windowManager;
            changeConfiguration(getResources().getConfiguration());
        }
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialog = new MiniWindowDialog(mContext);
        mWindow = mDialog.getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setBackgroundDrawableResource(android.R.color.white);
        View decorView = mWindow.getDecorView();
        if(SystemInfo.isTablet()){
            decorView.setElevation(5);
        } else {
            decorView.setElevation(10);
            decorView.setTranslationZ(5);
        }
        mWindow.setAttributes(getWindowLayoutParams());
        onCreate();
        setState(STATE.CREATED);
    }

    protected void onCreate() {
        Log.i(TAG, "onCreate()");
    }

    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");
    }

    protected void onFinishWindow() {
        Log.i(TAG, "onFinishWindow()");
        MiniWindowManager.finishMiniWindow(this);
    }

    protected void onStart() {
    }

    protected void onStop() {
    }
    
    public void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow()");
    }
    
    void setState(STATE newState) {
        mState = newState;
    }

    void parseIntent() {
        onParseIntent(mIntent);
    }

    protected void onParseIntent(Intent intent) {
        Log.i(TAG, "onParseIntent()");
    }

    /**
     * mOrientation starts at 0, so the first call with a defined orientation measures the display.
     * The natural size swaps width and height at 90 or 270 degrees, and x and y are rebuilt from
     * the percentages: mVPosX 100, width 2220 and window 480 gives x = 1740.
     */
    final void changeConfiguration(Configuration newConfig) {
        if(mOrientation != newConfig.orientation){
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mCurDisplayWidth = dm.widthPixels;
            mCurDisplayHeight = dm.heightPixels;
            mDisplayRotation = mWindowManager.getDefaultDisplay().getRotation();
            if (mDisplayRotation == Surface.ROTATION_0 || mDisplayRotation == Surface.ROTATION_180) {
                mDefaultDisplayWidth = mCurDisplayWidth;
                mDefaultDisplayHeight = mCurDisplayHeight;
            } else {
                mDefaultDisplayWidth = mCurDisplayHeight;
                mDefaultDisplayHeight = mCurDisplayWidth;
            }
            
            WindowManager.LayoutParams params = getWindowLayoutParams();
            params.x = mVPosX * (mCurDisplayWidth - params.width)/100;
            params.y = mVPosY * (mCurDisplayHeight - params.height)/100;
            updateWindowLayout(params);
            Log.i(TAG, "changeConfiguration() : "+mVPosX+","+mVPosY+"/"+params.width+","+params.height);
            onConfigurationChanged(newConfig);
        }
        mOrientation = newConfig.orientation;
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged()");
    }
    
    
    /**
     * Looks up a public static WindowManager.LayoutParams constant by name through reflection; the
     * object passed to getInt is ignored for a static field, and an unknown name or access error
     * leaves the type unchanged without notice.
     */
    public void setWindowType(String type){
        try {
            Field field = WindowManager.LayoutParams.class.getField(type);
            if(field != null) {
                int windowType = field.getInt(field);
                setWindowType(windowType);
            }
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
    
    
    
    public void setWindowType(int type){
        getWindowLayoutParams().type = type;
    }

    /**
     * Built lazily and shared by create, initWindow, changeConfiguration and dragging; top-left
     * gravity makes x and y offsets from the top-left corner, and the size stays WRAP_CONTENT
     * until initWindow sets it.
     */
    final WindowManager.LayoutParams getWindowLayoutParams() {
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams(TYPE_DEFAULT, 17040200, PixelFormat.TRANSLUCENT);
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            mLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            mLayoutParams.setTitle(getClass().getName());
        }
        return mLayoutParams;
    }

    /**
     * Gravity is read through reflection because ViewGroup.LayoutParams declares no gravity field;
     * if it is missing, the percentages keep their current values.
     */
    private void initWindow(View view, int width, int height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        try {
            Field field = param.getClass().getField("gravity");
            int gravity = field.getInt(param);
            String gStr = "";
            // Each axis is compared whole under its mask, so TOP, LEFT or START and an unset
            // gravity (-1) keep the top-left position.
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                mVPosY = 100;
                gStr += "BOTTOM";
            } else if((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL){
                mVPosY = 50;
                gStr += "CENTER_VERTICAL";
            }
            
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                mVPosX = 100;
                gStr += "|RIGHT";
            } else if((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                mVPosX = 50;
                gStr += "|CENTER_HORIZONTAL";
            }
            Log.i(TAG, "initWindow() : "+gravity+","+gStr+","+mVPosX+"/"+mVPosY +","+param.width+"/"+param.height);
          
        } catch (NoSuchFieldException e) {
            Log.e(TAG,"initWindow() : "+e);
        } catch (IllegalAccessException e) {
            Log.e(TAG,"initWindow() : "+e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG,"initWindow() : "+e);
        }
        // Explicit sizes override the layout's own, then MATCH_PARENT, the two display sentinels
        // and WRAP_CONTENT are turned into pixels; WRAP_CONTENT measures at most the current
        // display size.
        if(width != SIZE_UNDEFINED){
            param.width = width;
        }
        
        if(height != SIZE_UNDEFINED){
            param.height = height;
        }
        
        // Lets the height pass reuse a measurement already made for the width.
        boolean measured = false;
        if (param.width == WindowManager.LayoutParams.MATCH_PARENT) {
            param.width = mCurDisplayWidth;
        } else if (param.width == DISPLAY_WIDTH) {
            param.width = mDefaultDisplayWidth;
        } else if (param.width == DISPLAY_HEIGHT) {
            param.width = mDefaultDisplayHeight;
        } else if (param.width == WindowManager.LayoutParams.WRAP_CONTENT) {
            if (!measured) {
                mView.measure(View.MeasureSpec.makeMeasureSpec(mCurDisplayWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(mCurDisplayHeight, View.MeasureSpec.AT_MOST));
                measured = true;
            }
            param.width = view.getMeasuredWidth();
        }

        if (param.height == WindowManager.LayoutParams.MATCH_PARENT) {
            param.height = mCurDisplayHeight;
        } else if (param.height == DISPLAY_WIDTH) {
            param.height = mDefaultDisplayWidth;
        } else if (param.height == DISPLAY_HEIGHT) {
            param.height = mDefaultDisplayHeight;
        } else if (param.height == WindowManager.LayoutParams.WRAP_CONTENT) {
            if (!measured) {
                mView.measure(View.MeasureSpec.makeMeasureSpec(mCurDisplayWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(mCurDisplayHeight, View.MeasureSpec.AT_MOST));
            }
            param.height = view.getMeasuredHeight();
        }

        // Only positive sizes are copied, so an unresolved size leaves the window params as they
        // were; mVPosY 100, display height 2220 and height 800 gives y = 1420.
        WindowManager.LayoutParams winParam = getWindowLayoutParams();
        if(param.width > 0){
            winParam.width = param.width;
            winParam.x = (mVPosX * (mCurDisplayWidth - winParam.width)/100);
        }
        
        if(param.height > 0){
            winParam.height = param.height;
            winParam.y = (mVPosY * (mCurDisplayHeight - winParam.height)/100);
        }
    }

    /**
     * Stores the params and, once a window exists, clamps them: the right and bottom checks run
     * last, so they decide the result when the window is larger than the display. WindowManager is
     * only updated while the decor view is shown; otherwise the params wait to be applied later.
     */
    private void updateWindowLayout(WindowManager.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        if (mWindow != null) {
            if (mLayoutParams.x < 0)
                mLayoutParams.x = 0;
            if (mLayoutParams.x + mLayoutParams.width > mCurDisplayWidth)
                mLayoutParams.x = mCurDisplayWidth - mLayoutParams.width;
            if (mLayoutParams.y < getStatusBarHeight())
                mLayoutParams.y = getStatusBarHeight();
            if (mLayoutParams.y + mLayoutParams.height > mCurDisplayHeight)
                mLayoutParams.y = mCurDisplayHeight - mLayoutParams.height;
            if(mWindow.getDecorView().isShown()){
                mWindowManager.updateViewLayout(mWindow.getDecorView(), mLayoutParams);
            }
        }
    }
    
    /**
     * Status bar height from the platform dimen resource plus a 2 px margin, or just 2 when the
     * resource is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result+2;
    }

    /**
     * True only when every bit of flag is set in mFlag, so a flag of 0 always matches.
     */
    public boolean hasFlag(int flag) {
        return (mFlag & flag) == flag;
    }

    protected View getRootView() {
        return mRootView;
    }

    public void setContentView(int id) {
        setContentView(id, SIZE_UNDEFINED, SIZE_UNDEFINED);
    }

    /**
     * Needs create() first for mDialog and mLayoutInflater. The root is built once, each call adds
     * another inflated child and repoints mView, and inflating with attachToRoot false gives the
     * view FrameLayout params before it is added.
     */
    public void setContentView(int id, int windowWidth, int windowHeight) {
        Log.i(TAG, "setContentView()");
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mView = mLayoutInflater.inflate(id, mRootView, false);
        mRootView.addView(mView);
        mDialog.setContentView(mRootView);
        initWindow(mView, windowWidth, windowHeight);
    }

    public View findViewById(int id) {
        return mDialog.findViewById(id);
    }

    public View inflate(int resId, ViewGroup root) {
        return mLayoutInflater.inflate(resId, root);
    }

    public Object getSystemService(String service) {
        return mContext.getSystemService(service);
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return mContext.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Hook for subclasses: returning true consumes the event before any drag or child handling.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * A value of zero or less keeps the current setting.
     */
    public void setLongPressThreshold(int width, int height, int time){
        if(width > 0){
            mLongPressThresholdWidth = width;
            Log.i(TAG, "LongPressThresholdWidth : "+mLongPressThresholdWidth);
        }
        if(height > 0){
            mLongPressThresholdHeight = height;
            Log.i(TAG, "LongPressThresholdHeight : "+mLongPressThresholdHeight);
        }
        if(time > 0){
            mLongPressTime = time;
            Log.i(TAG, "LongPressTime : "+mLongPressTime);
        }
    }
    protected void lockTouchEvent() {
        mIsLockTouchEvent = true;
    }
    
    protected void releaseTouchEvent() {
        mIsLockTouchEvent = false;
    }
    
    protected void setTouchEventPriority(boolean isChild) {
        mIsTouchPrioityIsChild = isChild;
    }
    
    /**
     * Set by a subclass to let the next touch-down skip the long-press timers; that touch-down
     * clears it again.
     */
    protected void enableSkipLongPress(boolean enable){
        mSkipLongpress = enable;
    }

    protected boolean isSkipLongPress(){
        return mSkipLongpress;
    }
}
