/*
 * Abstract base for mini-window screens. The constructor inflates the layout a subclass names
 * through getLayoutResourceID and keeps its root in mView. updateUI and clearView let the owner
 * refresh or empty that view, and MiniWindowCallback carries user actions back out.
 */
package com.sec.android.app.dictionary.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;

import java.util.ArrayList;

public abstract class MiniWindowView {
    protected String TAG = getClass().getSimpleName();

    protected View mView = null;
    protected LayoutInflater mLayoutInflater = null;
    protected Context mContext = null;
    protected MiniWindowCallback mCallback = null;

    /**
     * Implemented by the owner of the view; subclasses call it to open a meaning, close, or switch
     * mode for an entry.
     */
    public interface MiniWindowCallback {

        public void moveToMeanView(String word, int dbType, int uniqueId);

        public void finish();

        public void changeMiniWindowMode(SearchEntry entry, int clickPosition);
    }

    /**
     * Constructor
     *
     * @param context
     * @param layoutInflater
     * @param callback
     */
    public MiniWindowView(Context context, LayoutInflater layoutInflater,
                          MiniWindowCallback callback) {
        mContext = context;
        mCallback = callback;
        mLayoutInflater = layoutInflater;
        // getLayoutResourceID is called from the superclass constructor, before subclass field
        // initializers run, so it must not rely on subclass fields.
        mView = mLayoutInflater.inflate(getLayoutResourceID(), null);
    }

    /**
     * Get the layout resource ID
     *
     * @return layout resource ID
     */
    protected abstract int getLayoutResourceID();

    /**
     * Get the view
     *
     * @return view
     */
    public View getView() {
        return mView;
    }

    /**
     * Clear the view
     */
    public abstract void clearView();

    /** Update UI about word list */
    public abstract void updateUI(int kind, ArrayList<SearchEntry> list);
}
