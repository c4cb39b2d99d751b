/*
 * Renders a per-dictionary download control whose look follows a ViewDownloadState. setState picks
 * the text, text size, background, accessibility label and layout size from lookup maps filled
 * once at construction, or it hides the button. While the state is PROGRESS_CHECK, onDraw draws a
 * spinning CircularAnimatedDrawable and invalidates itself on every frame. In PROGRESS_DOWNLOAD it
 * draws a CircularProgressDrawable arc sized by setProgress against setMaxProgressValue. Resources
 * are read through MireZaSDKApp.getContext() rather than the constructor's context, and both
 * progress drawables are created on the first draw in their state and kept afterward.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.view.opensource.CircularProgressButton.CircularAnimatedDrawable;
import com.sec.android.app.dictionary.view.opensource.CircularProgressButton.CircularProgressDrawable;

import java.util.HashMap;

public class DownloadUpdateProgressButton extends Button {

    /**
     * Default state; onDraw draws no progress indicator for it, and notifyState hides the button
     * in this state.
     */
    private DictionaryEntry.ViewDownloadState       mState              = DictionaryEntry.ViewDownloadState.INSTALLED;

    /**
     * Built on the first onDraw in PROGRESS_CHECK and kept for later frames; its callback is this
     * view, so the drawable can ask for redraws.
     */
    private CircularAnimatedDrawable                mAnimatedDrawable;
    /**
     * Built on the first onDraw in PROGRESS_DOWNLOAD; its sweep angle is recomputed on every draw.
     */
    private CircularProgressDrawable                mProgressDrawable;
    private int                                     mColorIndicator;
    private int                                     mStrokeWidth;
    /**
     * These six maps are per-state lookup tables filled by init(). In every map except this one,
     * INSTALLED maps to null or -1, and notifyState never reads those entries because it hides the
     * button in that state.
     */
    private HashMap<DictionaryEntry.ViewDownloadState, String>  textMap                   = new HashMap<>();
    private HashMap<DictionaryEntry.ViewDownloadState, Integer> contentDescriptionMap = new HashMap<>();
    private HashMap<DictionaryEntry.ViewDownloadState, Integer> drawableMap               = new HashMap<>();
    private HashMap<DictionaryEntry.ViewDownloadState, Float>   textSizeMap               = new HashMap<>();
    private HashMap<DictionaryEntry.ViewDownloadState, Integer> textParamWidth            = new HashMap<>();
    private HashMap<DictionaryEntry.ViewDownloadState, Integer> textParamHeight           = new HashMap<>();

    /**
     * The arc is drawn only while this is non-negative; with the default maximum of 100 it reads
     * as a percentage.
     */
    private int                                     mProgressRate       = 0;
    private int                                     mMaxProgressValue   = 100;
    /**
     * When true, notifyState hides the button whatever the state is.
     */
    private boolean                                 mIsVisibleDeleteButton = false;

    public DownloadUpdateProgressButton(Context context) {
        super(context);
        init();
    }

    public DownloadUpdateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadUpdateProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Fills every lookup table so setState can read any state afterward, and sets the stroke width
     * and color that the progress drawables take when they are first built.
     */
    private void init() {
        // getDimension returns pixels as a float, and the cast drops the fraction, so 3.5 px
        // becomes 3.
        mStrokeWidth = (int) MireZaSDKApp.getContext().getResources().getDimension(R.dimen.progress_stroke_width);
        initColor();
        initText();
        initContentDescriptorText();
        initDrawableResource();
        initTextSize();
        initLayoutParams();
    }

    private void initColor() {
        mColorIndicator = MireZaSDKApp.getContext().getResources().getColor(R.color.download_progress_indicator);
    }

    /**
     * Resolves the given attribute ids from the XML attribute set, with no default style attribute
     * or resource (both 0); the caller owns the returned TypedArray and must recycle it.
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(
                attributeSet,
                attr,
                0, 0);
    }

    private void initText() {
        // Every state has empty text, so the button shows only its background drawable, and the
        // content description carries the meaning.
        textMap.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, "");
        textMap.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, "");
        textMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, "");
        textMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, "");
        textMap.put(DictionaryEntry.ViewDownloadState.INSTALLED, "");
    }

    private void initContentDescriptorText() {
        contentDescriptionMap.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, R.string.download);
        contentDescriptionMap.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, R.string.update);
        contentDescriptionMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, R.string.cancel);
        contentDescriptionMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, R.string.cancel);
        // -1 is not a string id; notifyState hides INSTALLED before any content description
        // lookup.
        contentDescriptionMap.put(DictionaryEntry.ViewDownloadState.INSTALLED, -1);
    }

    private void initDrawableResource() {
        drawableMap.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, R.drawable.download_button_ripple);
        drawableMap.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, R.drawable.update_button_ripple);
        drawableMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, R.drawable.tw_ic_downloading_api_mtrl);
        drawableMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, R.drawable.tw_ic_downloading_api_mtrl);
        drawableMap.put(DictionaryEntry.ViewDownloadState.INSTALLED, null);
    }

    private void initTextSize() {
        textSizeMap.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, MireZaSDKApp.getContext().getResources().getDimension(R.dimen.update_button_text_size));
        textSizeMap.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, MireZaSDKApp.getContext().getResources().getDimension(R.dimen.update_button_text_size));
        textSizeMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, MireZaSDKApp.getContext().getResources().getDimension(R.dimen.update_button_text_size));
        textSizeMap.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, MireZaSDKApp.getContext().getResources().getDimension(R.dimen.update_button_text_size));
        textSizeMap.put(DictionaryEntry.ViewDownloadState.INSTALLED, null);
    }

    private void initLayoutParams() {
        // Width and height use the same dimension, so visible states get a square button;
        // Float.intValue truncates, so 48.75 px becomes 48.
        textParamWidth.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamWidth.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamWidth.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamWidth.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamWidth.put(DictionaryEntry.ViewDownloadState.INSTALLED, null);

        textParamHeight.put(DictionaryEntry.ViewDownloadState.DOWNLOAD_READY, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamHeight.put(DictionaryEntry.ViewDownloadState.INSTALLED_UPDATE_READY, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamHeight.put(DictionaryEntry.ViewDownloadState.PROGRESS_CHECK, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamHeight.put(DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD, new Float(MireZaSDKApp.getContext().getResources().getDimension(R.dimen.manage_list_img_btn_size)).intValue());
        textParamHeight.put(DictionaryEntry.ViewDownloadState.INSTALLED, null);
    }

    /**
     * Stores both inputs before notifyState, so visibility, text, background and size are
     * recomputed from the new pair; onDraw reads mState to choose the indicator.
     */
    public void setState(DictionaryEntry.ViewDownloadState state, boolean isVisibleDeleteButton) {
        mState = state;
        mIsVisibleDeleteButton = isVisibleDeleteButton;
        notifyState();
    }

    /**
     * invalidate schedules onDraw, which redraws the arc from the new value; the value is read on
     * the mMaxProgressValue scale.
     */
    public void setProgress(int progress) {
        mProgressRate = progress;
        invalidate();
    }

    /**
     * No redraw is requested here, so the new maximum takes effect on the next onDraw; it must be
     * non-zero, because drawProgress divides by it.
     */
    public void setMaxProgressValue(int max) {
        mMaxProgressValue = max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the background and text first, so the progress indicator paints
        // over them.
        super.onDraw(canvas);
        if (mState == DictionaryEntry.ViewDownloadState.PROGRESS_CHECK) {
            drawIndeterminateProgress(canvas);
            // Invalidating inside onDraw requests another frame at once, which keeps the spinner
            // moving for as long as the state stays PROGRESS_CHECK.
            invalidate();
        } else if (mState == DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD) {
            // A negative rate skips the arc and leaves only the background.
            if (mProgressRate >= 0)
                drawProgress(canvas);
        }
    }

    private void drawIndeterminateProgress(Canvas canvas) {
        // The first call only builds, sizes and starts the drawable without drawing it; drawing
        // begins on the next frame, which the invalidate in onDraw requests.
        if (mAnimatedDrawable == null) {
            // Centers a square whose side is getHeight(): a width of 120 and a height of 80 give
            // an offset of 20 and bounds 20..100 by 0..80; this assumes the view is at least as
            // wide as it is tall.
            int offset = (getWidth() - getHeight()) / 2;
            mAnimatedDrawable = new CircularAnimatedDrawable(mColorIndicator, mStrokeWidth);

            int left = offset;
            int right = getWidth() - offset;
            int bottom = getHeight();
            int top = 0;
            mAnimatedDrawable.setBounds(left, top, right, bottom);
            mAnimatedDrawable.setCallback(this);
            mAnimatedDrawable.start();
        } else {
            mAnimatedDrawable.draw(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        // Reapplies the PROGRESS_DOWNLOAD background on every draw; drawableMap holds a non-null
        // id for this state.
        setBackgroundResource(drawableMap.get(mState));
        if (mProgressDrawable == null) {
            int offset = (getWidth() - getHeight()) / 2;
            int size = getHeight();

            // Sized from the view height at the first draw; it is kept afterward, so a later size
            // change does not rebuild it.
            mProgressDrawable = new CircularProgressDrawable(size, mStrokeWidth, mColorIndicator);
            int left = offset;
            int right = offset;
            mProgressDrawable.setBounds(left, 0, right, 0);
        }
        // Maps progress to degrees: a maximum of 100 and progress of 25 give (360/100)*25 = 90, a
        // quarter circle, and progress equal to the maximum gives a full 360.
        float sweepAngle = (360f / (float) mMaxProgressValue) * (float) mProgressRate;
        mProgressDrawable.setSweepAngle(sweepAngle);
        mProgressDrawable.draw(canvas);
    }

    private void notifyState() {
        // Shows the button only for states other than INSTALLED while the delete button is not
        // visible; this guard keeps the null and -1 entries for INSTALLED from being unboxed or
        // resolved.
        if(mState != DictionaryEntry.ViewDownloadState.INSTALLED && !mIsVisibleDeleteButton) {
            this.setVisibility(View.VISIBLE);
            this.setText(textMap.get(mState));
            this.setTextColor(MireZaSDKApp.getContext().getResources().getColor(R.color.update_button_text));
            // COMPLEX_UNIT_PX is needed because getDimension already returned pixels; the default
            // sp unit would scale them a second time.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMap.get(mState));
            this.setBackgroundResource(drawableMap.get(mState));

            setContentDescription(MireZaSDKApp.getContext().getResources().getString(contentDescriptionMap.get(mState)));
            // The view must already have layout params from its parent; if they are null, the
            // field assignments below throw a NullPointerException.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = textParamWidth.get(mState);
            params.height = textParamHeight.get(mState);
            setLayoutParams(params);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in its row.
            this.setVisibility(View.GONE);
        }
    }

}
