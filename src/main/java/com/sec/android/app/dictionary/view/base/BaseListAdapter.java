package com.sec.android.app.dictionary.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter over a list that may be null. Reads treat null as empty, and writes are ignored
 * until a list is set.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	Context mContext = null;
	ArrayList<T> mList = null;

	public BaseListAdapter(Context context) {
		mContext = context;
	}
	
	public BaseListAdapter(Context context, ArrayList<T> listItem) {
		this.mContext = context;
		mList = listItem;
	}

	protected Context getContext() {
		return mContext;

	}

	@Override
	public int getCount() {
		int count = 0;

		if (mList != null) {
			count = mList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;

		// A position past the end yields null instead of throwing.
		if (mList != null && mList.size() > position) {
			item = mList.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so IDs cannot tell rows apart.
		return 0;
	}

	public void setList(ArrayList<T> listItem) {
		// The caller's list is stored, not copied. clear, add and addAll change that same list.
		this.mList = listItem;
	}

	/**
	 * Save a view to reuse
	 * 
	 * @param convertView
	 *            the view to reuse
	 * @param resourceId
	 *            the resource id of the view to save
	 */
	protected void saveReusableView(View convertView, int resourceId) {
		if (convertView != null) {
			View view = convertView.findViewById(resourceId);
			if (view != null) {
				// A keyed tag needs an application resource ID as key, so a layout ID is used as
				// the key.
				convertView.setTag(resourceId, view);
			}
		}
	}

	/**
	 * Return a reusable view
	 * 
	 * @param convertView
	 *            the view to reuse
	 * @param resourceId
	 *            the resource id of the view to reuse
	 * @return the saved view
	 */
	protected Object getReusableView(View convertView, int resourceId) {
		// convertView must be non-null. The result is null if saveReusableView stored nothing
		// under this ID.
		return convertView.getTag(resourceId);

	}

	/**
	 * Remove all the element of the list
	 */
	public void clear() {
		if (mList != null) {
			mList.clear();
		}

	}

	/**
	 * Append the specified element
	 * 
	 * @param data
	 *            an element
	 */
	public void add(T data) {
		// Null elements are dropped.
		if (mList != null && data != null) {
			mList.add(data);
		}
	}

	/**
	 * Append the specified data
	 * 
	 * @param datas
	 *            arrayList
	 */
	public void addAll(ArrayList<T> datas) {
		if (mList != null && datas != null) {
			mList.addAll(datas);
		}
	}

	/**
	 * Return all the items
	 * 
	 * @return a list of items of type T
	 */
	public ArrayList<T> getAllItems() {
		return mList;
	}

	/**
	 * get view
	 */
	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

}
