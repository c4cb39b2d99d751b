/*
 * A plain TextView subclass with only the XML inflation constructor, so it can come from layouts
 * but not from code.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView of the favorite list rows, inflated from XML. The rows set its text, text appearance and
 * typeface as on any TextView.
 */
public class AutoResizeTextView extends TextView {

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
