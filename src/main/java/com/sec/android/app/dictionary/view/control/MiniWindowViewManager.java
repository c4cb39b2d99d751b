/*
 * Switches a body layout among three pre-built content views (a result list, a meaning view and a
 * no-result view) and routes search results to whichever one is showing. The constructor builds
 * all three views once. Each set...Mode call swaps the body's single child only when the mode
 * actually changes. Later calls such as updateUI, addHeaderInListView and setScrollTopInListView
 * act only in the mode they belong to, and an entry stored with setMeanListEntry is used by the
 * next meaning-view update.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.MiniWindowListView;
import com.sec.android.app.dictionary.view.MiniWindowMeanView;
import com.sec.android.app.dictionary.view.MiniWindowNoResultView;
import com.sec.android.app.dictionary.view.base.MiniWindowView;

import java.util.ArrayList;

public class MiniWindowViewManager
{
    private String                      TAG                   = getClass().getSimpleName();
    public enum                         view_mode             { MINI_WINDOW_LISTVIEW_MODE, MINI_WINDOW_MEANVIEW_MODE, MINI_WINDOW_NO_DICTIONARY_MODE };
    /**
     * Null until the first set...Mode call, so until then every is...Mode check returns false and
     * updateUI does nothing.
     */
    private view_mode                   mViewMode             = null;
    
    private MiniWindowListView          mMiniListView         = null;
    private MiniWindowMeanView          mMiniMeanView         = null;
    private MiniWindowNoResultView      mNoDictionaryView     = null;
    
    private RelativeLayout              mBodyLayout           = null;
    private SearchEntry                 mSearchEntry          = null;
    private Context                     mContext              = null;
    
    /**
     * All three views are created here and reused for every mode switch. If bodyLayout is null,
     * modes are still tracked but no view is ever attached.
     */
    public MiniWindowViewManager(Context context, LayoutInflater inflater, MiniWindowView.MiniWindowCallback callback, RelativeLayout bodyLayout)
    {
        mBodyLayout = bodyLayout;
        mContext = context;
        
        mMiniListView = new MiniWindowListView(context, inflater, callback);
        mMiniMeanView = new MiniWindowMeanView(context, inflater, callback);
        mNoDictionaryView = new MiniWindowNoResultView(context, inflater, callback);
    }
    
    public boolean isListViewMode()
    {
        return mViewMode == view_mode.MINI_WINDOW_LISTVIEW_MODE;
    }
    
    public boolean isMeanViewMode()
    {
        return mViewMode == view_mode.MINI_WINDOW_MEANVIEW_MODE;
    }
    
    public boolean isNoDictionaryMode()
    {
        return mViewMode == view_mode.MINI_WINDOW_NO_DICTIONARY_MODE;
    }
    
    public void setListViewMode()
    {
        setViewMode(view_mode.MINI_WINDOW_LISTVIEW_MODE);
    }
    
    public void setMeanViewMode()
    {
        setViewMode(view_mode.MINI_WINDOW_MEANVIEW_MODE);
    }
    
    /**
     * The no-result view's own mode is updated on every call, even when the manager is already in
     * no-dictionary mode and no view swap happens.
     */
    public void setNoDictionaryViewMode(MiniWindowNoResultView.no_result_mode mode)
    {
        setViewMode(view_mode.MINI_WINDOW_NO_DICTIONARY_MODE);
        mNoDictionaryView.setMode(mode);
    }
    
    /**
     * Asking for the current mode again does nothing, so the attached view is not removed and
     * re-added. Otherwise the body's children are cleared first, so exactly one content view fills
     * it at MATCH_PARENT in both directions.
     */
    private void setViewMode(view_mode mode)
    {
        if(mViewMode != mode)
        {
            mViewMode = mode;
            if(mBodyLayout != null)
            {
                if(mBodyLayout.getChildCount() > 0)
                    mBodyLayout.removeAllViews();
                
                // The final else handles no-dictionary mode, the only value left, since the three
                // callers pass non-null constants.
                if(mViewMode == view_mode.MINI_WINDOW_MEANVIEW_MODE)
                    mBodyLayout.addView(mMiniMeanView.getView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                else if(mViewMode == view_mode.MINI_WINDOW_LISTVIEW_MODE)
                    mBodyLayout.addView(mMiniListView.getView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                else
                    mBodyLayout.addView(mNoDictionaryView.getView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }
    
    /**
     * In no-dictionary mode, or before any mode is set, the results are dropped. In meaning mode
     * an entry saved by setMeanListEntry is passed once and then cleared, so a later update
     * without a new entry uses the plain overload.
     */
    public void updateUI(int dbType, ArrayList<SearchEntry> searchResultList)
    {
        if(mViewMode == view_mode.MINI_WINDOW_MEANVIEW_MODE)
        {
            if(mSearchEntry != null)
            {
                mMiniMeanView.updateUI(dbType, searchResultList, mSearchEntry);
                mSearchEntry = null;
            }
            else
            {
                mMiniMeanView.updateUI(dbType, searchResultList);
            }
        }
        else if(mViewMode == view_mode.MINI_WINDOW_LISTVIEW_MODE)
            mMiniListView.updateUI(dbType, searchResultList);
    }
    
    /**
     * Kept until the next updateUI in meaning mode; calling this twice before then keeps only the
     * second entry.
     */
    public void setMeanListEntry(SearchEntry searchEntry)
    {
        mSearchEntry = searchEntry;
    }
    
    public void clearView()
    {
        // Both views are cleared: a tap on a list row switches to the meaning view without
        // clearing the list, and the next word's results would be appended to the old rows.
        mMiniMeanView.clearView();
        mMiniListView.clearView();
    }
    
    /**
     * Returns null whenever the meaning view is not the one showing.
     */
    public SearchEntry getCurrentEntryInMeanView()
    {
        return mViewMode == view_mode.MINI_WINDOW_MEANVIEW_MODE ?  mMiniMeanView.getCurrentEntry(): null;
    }
    
    /**
     * Ignored unless the list view is showing.
     */
    public void addHeaderInListView(int dbType)
    {
        if(mViewMode == view_mode.MINI_WINDOW_LISTVIEW_MODE)
            mMiniListView.addHeader(dbType);
    }
    
    /**
     * Ignored unless the list view is showing.
     */
    public void setScrollTopInListView()
    {
        if(mViewMode == view_mode.MINI_WINDOW_LISTVIEW_MODE)
            mMiniListView.setScrollTop();
    }
}
