/*
 * A WebView that, while mDisableLongClick is true (its starting value), reports long clicks as
 * handled without running the superclass handler. Touch events still reach the superclass, because
 * dropEvent stays false for every action.
 */
package com.sec.android.app.dictionary.view.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DictWebView extends WebView {
    String TAG = getClass().getSimpleName();

    boolean mDisableLongClick = true;

    public DictWebView(Context context) {
	super(context);
	init(context);
    }

    public DictWebView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    void init(Context context) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
	if (mDisableLongClick) {
	    boolean dropEvent = false;

	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
		break;

	    case MotionEvent.ACTION_POINTER_UP:
		break;

	    case MotionEvent.ACTION_UP:
		break;

	    }
	    if (dropEvent)
		return true;
	}

	return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {

	// Returning true marks the long click as consumed, so the default long-press behavior does not
	// run.
	return this.mDisableLongClick ? true : super.performLongClick();
    }

}
