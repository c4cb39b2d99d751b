/*
 * Lists search results in a mini window. The constructor finds the ListView inside mView and binds
 * an ExactSearchListAdapter to it. The adapter's click listener sends the tapped entry and its
 * position to mCallback. updateUI and addHeader append rows, and clearView empties the list.
 */
package com.sec.android.app.dictionary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.base.MiniWindowView;
import com.sec.android.app.dictionary.view.control.ExactSearchListAdapter;

import java.util.ArrayList;

public class MiniWindowListView extends MiniWindowView {

	private ListView mWordListView;
	private ExactSearchListAdapter mSearchAdapter = null;

	public MiniWindowListView(Context context, LayoutInflater layoutInflater, MiniWindowCallback miniWindowCallback) {
		super(context, layoutInflater, miniWindowCallback);
		mWordListView = (ListView) mView.findViewById(R.id.mini_listview);
		mSearchAdapter = new ExactSearchListAdapter(mContext, mLayoutInflater, mOnClickListener);
		mWordListView.setAdapter(mSearchAdapter);
	}

	@Override
	public int getLayoutResourceID() {
		return R.layout.mini_list_layout;
	}

	@Override
	public void updateUI(int dbtype, ArrayList<SearchEntry> searchResultList) {
		// Appends to the rows already present and ignores dbtype; call clearView first to replace
		// the contents.
		mSearchAdapter.addAll(searchResultList);
		mSearchAdapter.notifyDataSetChanged();
	}

	public void addHeader(int dbType) {
		// Type 65520 gets no header row; every other type gets one appended after the existing
		// rows.
		if (dbType != 65520) {
			// Header rows are plain entries with keyword LIST_ADAPTER_HEADER and id -1.
			SearchEntry header = new SearchEntry(UITools.LIST_ADAPTER_HEADER, -1, dbType, null, null);
			mSearchAdapter.add(header);
		}
	}

	@Override
	public void clearView() {
		mSearchAdapter.clear();
		mSearchAdapter.notifyDataSetInvalidated();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag is read as its adapter position. The entry at that position
			// and the position itself go to the callback, if one is set.
			int position = (Integer) v.getTag();
			SearchEntry item = (SearchEntry) mSearchAdapter.getItem(position);
			if (mCallback != null) {
				mCallback.changeMiniWindowMode(item, position);
			}
		}
	};

	public void setScrollTop() {
		// Scrolls smoothly back to the first row.
		mWordListView.smoothScrollToPosition(0);
	}
}
