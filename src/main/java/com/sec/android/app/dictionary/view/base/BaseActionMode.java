/*
 * Callback for an ActionMode that, when the mode is created, inflates an optional menu resource
 * and an optional custom title view, both given through setters beforehand. The remaining
 * callbacks are no-op defaults for subclasses to override.
 */
package com.sec.android.app.dictionary.view.base;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class BaseActionMode implements ActionMode.Callback {

	/**
	 * -1 means no menu, so setMenuItem must be called before the mode starts for the menu to
	 * appear.
	 */
	private int mMenuResID = -1;
	private int mLayoutResID = -1;
	protected Context mContext = null;
	
	public BaseActionMode(Context context){
		mContext = context;
	}
	
	public void setMenuItem(int menuResID){
		mMenuResID = menuResID;
	}
	
	public void setActionModeLayout(int layoutResID){
		mLayoutResID = layoutResID;
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		if(mMenuResID != -1){
			MenuInflater menuInflater = mode.getMenuInflater();
			menuInflater.inflate(mMenuResID, menu);
		}
		
		// Likewise a custom view is set only when setActionModeLayout supplied an ID.
		if(mLayoutResID != -1){
			View customView = LayoutInflater.from(mContext).inflate(mLayoutResID, null);
			if(mode != null)
				mode.setCustomView(customView);
		}
		
		// Returning true lets the mode start even when neither resource was set.
		return true;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		// False reports the menu as unchanged; onActionItemClicked below likewise returns false,
		// leaving clicks unhandled.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		
	}
	
	
	
}
