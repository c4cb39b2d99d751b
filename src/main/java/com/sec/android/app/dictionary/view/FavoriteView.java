/*
 * Shows the user's saved favorite dictionary entries, read from the favorite database, and lets
 * the user open an entry's meaning, drag entries into a new order, and delete them. Entries can be
 * deleted one at a time through a button revealed by a horizontal swipe, or several at once
 * through a checkbox action mode. mBaseEntryList is shared by the adapter and by the reorder and
 * delete methods. Checked rows are tracked by list position. Swipe marks are tracked by DB type
 * and unique ID. Each list change must keep both in step, notify the adapter and update the
 * database. The list is reread from the database on every resume.
 */
package com.sec.android.app.dictionary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.CommonUtils.FontManager;
import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.base.BaseListAdapter;
import com.sec.android.app.dictionary.view.control.AutoResizeTextView;
import com.sec.android.app.dictionary.view.control.MoveListView;
import com.sec.android.app.dictionary.view.control.SwipeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Receives drag start and end from MoveListView to lock and release rotation, and receives drop
 * positions through onOrderChanged.
 */
public class FavoriteView extends BaseActivity implements MoveListView.OnDragListener, MoveListView.OnMoveListener {

	private String LOG_TAG = this.getClass().getSimpleName();

	private MoveListView mListView = null;

	/**
	 * Installed as the list's touch listener in initFavoriteView. The item click handler then asks
	 * it which way the last touch moved, to tell a swipe from a tap.
	 */
	private final SwipeDetector mSwipeDetector = new SwipeDetector();

	private CheckBox mCheckAll = null;
	private TextView mTitleTextView = null;
	/**
	 * mMenu is inflated only once, in onCreateOptionsMenu. mMenuForActionMode is replaced each
	 * time the delete action mode creates or prepares its menu.
	 */
	private Menu mMenu = null;
	private Menu mMenuForActionMode = null;

	private Handler mHandler = new Handler();

	/**
	 * mIsDeleteMode decides which menu refreshDeleteMenu updates and whether row checkboxes are
	 * shown. mIsSelectAll restores the select-all checkbox when the action mode view is rebuilt.
	 * mIsRunningCheckAll stops the row handlers from resetting select-all while mCheckAllRunnable
	 * fills the checked set.
	 */
	private boolean mIsDeleteMode = false;
	private boolean mIsSelectAll = false;
	private boolean mIsRunningCheckAll = false;

    /**
     * loadFavoriteList replaces this reference, so the adapter must be handed the new list each
     * time.
     */
    ArrayList<BaseEntry> mBaseEntryList = new ArrayList<BaseEntry>();

	/**
	 * Keys are list positions, and a row is checked when its key is present, so size() is the
	 * count of checked rows.
	 */
	SparseBooleanArray mCheckedItemSet = new SparseBooleanArray();
	/**
	 * Rows whose delete button was revealed by a swipe. The key is the entry's DB type and unique
	 * ID, not its position, so a mark follows its entry when rows are recycled, reordered or
	 * shifted.
	 */
	HashMap<Integer /* DBType */, HashMap<Integer /* UniqueID */, Boolean /* isDeleted */>> mSwipeDeleteMarks = new HashMap<Integer, HashMap<Integer, Boolean>>();

	/**
	 * Rows are inflated only when no recycled view is offered, and their child views are cached
	 * once. Every call then rebinds keyword, dictionary name, checkbox, reorder handle and delete
	 * button, because a recycled row still holds another entry's state.
	 */
	private BaseListAdapter mFavoriteAdapter = new BaseListAdapter<BaseEntry>(this, mBaseEntryList) {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater viewInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = viewInflater.inflate(R.layout.favorite_item, parent, false);

				saveReusableView(convertView, R.id.favorite_word);
				saveReusableView(convertView, R.id.dict_vendor_text);
				saveReusableView(convertView, R.id.list_check_box);
				saveReusableView(convertView, R.id.reorder_img);
				saveReusableView(convertView, R.id.button_delete);
			}

			BaseEntry wordListItem = (BaseEntry) getItem(position);

			// A null item leaves keyword null and dbType -1, so setKeywordTextView binds nothing
			// for that row.
			String keyword = null;
			int dbType = -1;
			if (wordListItem != null) {
				keyword = wordListItem.getKeyword();
				dbType = wordListItem.getDBType();
			}

			String fontName = SDKWrapper.getInstance().getFontFullPath(dbType);

			setKeywordTextView(convertView, keyword, fontName);
			setDictNameTextView(convertView, dbType);
			setDeleteCheckBox(convertView, position);
			setReOrderImageView(convertView);
			setDeleteButton(convertView, position);

			return convertView;
		}

		private void setKeywordTextView(View convertView, String keyword, String fontName) {
			if (convertView != null && keyword != null) {
				AutoResizeTextView keywordTextView = (AutoResizeTextView) getReusableView(convertView, R.id.favorite_word);
				if (keywordTextView != null) {
					keywordTextView.setText(keyword);
					// The typeface is applied after the style, so the dictionary's own font is the
					// one that stays on the keyword.
					keywordTextView.setTextAppearance(convertView.getContext(), R.style.FavoriteListTextStyle);
					keywordTextView.setTypeface(FontManager.getInstance().getFontTypeface(fontName));
				}
			}
		}

		private void setDictNameTextView(View convertView, int dbType) {
			if (convertView != null) {
				AutoResizeTextView dictNameTextView = (AutoResizeTextView) getReusableView(convertView, R.id.dict_vendor_text);

				if (dictNameTextView != null) {
					String dictSimpleName = SDKDictManager.getInstance().getDictName(dbType);
					if (dictSimpleName != null) {
						dictNameTextView.setText(dictSimpleName);
						dictNameTextView.setTextAppearance(convertView.getContext(), R.style.DictVendorTextStyle);
					}
				}
			}
		}

		private void setDeleteCheckBox(View convertView, int position) {
			if (convertView != null && position >= 0) {
				CheckBox checkBox = (CheckBox) getReusableView(convertView, R.id.list_check_box);

				if (checkBox != null) {
					// Checkboxes are shown and clickable only in delete mode. The checked state
					// comes from mCheckedItemSet, not from the recycled widget.
					checkBox.setVisibility((mIsDeleteMode) ? View.VISIBLE : View.GONE);
					checkBox.setClickable(mIsDeleteMode);

					boolean isChecked = false;
					if (mCheckedItemSet != null && mCheckedItemSet.size() > 0) {
						isChecked = mCheckedItemSet.get(position);
					}
					checkBox.setChecked(isChecked);
					// The tag lets mDeleteCheckBoxClickListener find which position was clicked.
					checkBox.setTag(position);
					checkBox.setOnClickListener(mDeleteCheckBoxClickListener);
				}
			}
		}

		private void setReOrderImageView(View convertView) {
			if (convertView != null) {
				View reOrderImageView = (View) getReusableView(convertView, R.id.reorder_img);

				if (reOrderImageView != null) {
					reOrderImageView.setVisibility(View.GONE);

					// A touch on the reorder handle tells MoveListView a drag is beginning.
					// Returning false lets the touch go on to normal handling.
					reOrderImageView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						@SuppressLint("ClickableViewAccessibility")
						public boolean onTouch(View view, MotionEvent event) {
							// Notify the MoveListView
							mListView.setDragging(true);
							return false;
						}
					});

				}
			}
		}

		private void setDeleteButton(View convertView, int position) {
			if (convertView != null && position >= 0) {
				Button deleteButton = (Button) getReusableView(convertView, R.id.button_delete);

				if (deleteButton != null) {
					deleteButton.setTag(position); // postion
					deleteButton.setOnClickListener(deleteButtonClickListener);
					deleteButton.setFocusable(false);

					// for accessibilty
					deleteButton.setContentDescription(FavoriteView.this.getString(R.string.delete));

					// The button shows only for entries marked by a swipe, so a recycled row never
					// keeps another entry's button.
					if (isDeleteMark(position)) {
						deleteButton.setVisibility(View.VISIBLE);
					} else {
						deleteButton.setVisibility(View.GONE);
					}
				}
			}
		}

		// Looks up the entry by DB type, then by unique ID. A missing map at either level, or a
		// null item, counts as unmarked.
		private boolean isDeleteMark(int position) {

			if (mSwipeDeleteMarks == null) {
				return false;
			}

			BaseEntry wordListItem = (BaseEntry) getItem(position);

			if (wordListItem == null) {
				return false;
			}

			HashMap<Integer, Boolean> dbTypeHashMap = mSwipeDeleteMarks.get(wordListItem.getDBType());

			if (dbTypeHashMap != null) {
				Boolean isDelete = dbTypeHashMap.get(wordListItem.getUniqueID());
				if (isDelete != null && isDelete == true) {
					return true;
				}
			}

			return false;
		}
	};

	/**
	 * The action mode's delete item deletes the checked rows and then finishes the mode.
	 * Destroying the mode returns the list to normal and forgets select-all. Create and prepare
	 * both inflate the same menu resource as the options menu and store it for refreshDeleteMenu.
	 */
	public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			if (mode == null) {
				return false;
			}

			switch (item.getItemId()) {
			case R.id.item_delete:
				onDeleteCheckedItem();
				mode.finish();
				break;
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
			}

			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.favourites, menu);
			mMenuForActionMode = menu;
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			onChangeNormalMode();
			mIsSelectAll = false;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			if (menu != null) {
				// Cleared first because each invalidate() calls prepare again, and inflating into
				// the old menu would add the items a second time.
				menu.clear();
			}

			mode.getMenuInflater().inflate(R.menu.favourites, menu);
			mMenuForActionMode = menu;
			return true;
		}
	};
	/**
	 * Stays null when startActionMode returns null, and then the custom header view is never
	 * attached.
	 */
	ActionMode mDeleteActionMode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_layout);

		setHomeAsUpEnabled(true);

		setTitleActionBar(R.string.favourites);

		initFavoriteView();
		initCheckableList();
	}

	/**
	 * Clears any swipe marks, so no row starts with its delete button showing.
	 */
	private void initCheckableList() {
		if (mSwipeDeleteMarks != null) {
			mSwipeDeleteMarks.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded before the delete item's visibility is worked out, because that
		// visibility depends on the new row count.
		loadFavoriteList();
		refreshDeleteMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/* Inflate the menu; this adds items to the action bar if it is present. */
		if (mMenu == null) {
			mMenu = menu;
			getMenuInflater().inflate(R.menu.favourites, mMenu);
		}

		refreshDeleteMenu();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_delete:
			onChangeDeleteItemMode();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * If the favorite DB manager is null, the previous list is kept. The no-item message is
	 * updated afterward, because it depends on the adapter count.
	 */
	private void loadFavoriteList() {
		DictDBManager.FavoriteDB favoriteDB = null;

		favoriteDB = DictDBManager.getInstance().getFavoriteDBManager();

		if (favoriteDB != null) {
			mBaseEntryList = favoriteDB.getListItem();
		}

		if (mFavoriteAdapter != null) {
			mFavoriteAdapter.setList(mBaseEntryList);
			mFavoriteAdapter.notifyDataSetChanged();
			mFavoriteAdapter.notifyDataSetInvalidated();
		}

		setNoItemLayout();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The title is rebound when the locale changes, and rows are redrawn when the font scale
		// changes. The options menu is re-inflated so its titles follow the new configuration.
		// This relies on onCreateOptionsMenu having already set mMenu. In delete mode the action
		// mode menu is rebuilt as well.
		if (isChangedLocale(newConfig)) {
			setTitleActionBar(R.string.favourites);
		}

		if (isChangedFontScale(newConfig)) {
			mFavoriteAdapter.notifyDataSetChanged();
		}

		refreshActionMode();

		mMenu.clear();
		getMenuInflater().inflate(R.menu.favourites, mMenu);

		refreshDeleteMenu();

		if (mIsDeleteMode) {
			onConfigurationChangedActionMode(getMenuInflater());
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * In delete mode, rewrites the count title and invalidates the action mode, so
	 * onPrepareActionMode inflates its menu again.
	 */
	private void refreshActionMode() {
		if (mIsDeleteMode) {
			boolean isCheckedAll = mCheckAll.isChecked();
			if (mCheckAll != null && isCheckedAll) {
				mCheckAll.setChecked(isCheckedAll);
			}

			updateDeleteCheckCountView();
			if (mDeleteActionMode != null) {
				mDeleteActionMode.invalidate();
			}
		}
	}

	private void initFavoriteView() {
		loadFavoriteList();

		mListView = (MoveListView) findViewById(R.id.listview);
		if (mListView != null) {
			mListView.setAdapter(mFavoriteAdapter);
			mListView.setOnItemClickListener(mItemClickListener);
			mListView.setOnMoveListener(this);
			mListView.setDragListener(this);
			mListView.setChangeOrderMode(true);
			mListView.setOnTouchListener(mSwipeDetector);
		}
	}

	/**
	 * In normal mode, the delete item is visible only when the list has entries. In delete mode it
	 * is always visible but enabled only when at least one row is checked. For example, with 3
	 * rows and 0 checked, it shows but is disabled.
	 */
	private void refreshDeleteMenu() {
		if (!mIsDeleteMode) {
			if (mMenu != null) {
				MenuItem menuItem = mMenu.findItem(R.id.item_delete);

				if (menuItem != null) {
					menuItem.setVisible((mFavoriteAdapter.getCount() == 0) ? false : true);
					menuItem.setEnabled(true);
				}
			}
		} else {
			if (mMenuForActionMode != null) {
				MenuItem menuItem = mMenuForActionMode.findItem(R.id.item_delete);

				if (menuItem != null) {
					menuItem.setVisible(true);
					menuItem.setEnabled((mCheckedItemSet.size() > 0) ? true : false);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Moves an entry by removing it and inserting it at the target index. For example, [A,B,C,D]
	 * with from=0 and to=2 becomes [B,C,D], then [B,C,A,D]. After a move, every priority is
	 * rewritten. Returns false when from equals to or an index is out of range.
	 */
	private boolean onChangedSort(int from, int to) {
		BaseEntry fromEntry = null;
		boolean changed = false;

		if ((from != to)) {
			fromEntry = mBaseEntryList.get(from);

			if (mBaseEntryList != null && fromEntry != null && !mBaseEntryList.isEmpty() && (to >= 0) && (from >= 0) && (from < mBaseEntryList.size()) && (to < mBaseEntryList.size())) {
				mBaseEntryList.remove(from);
				mBaseEntryList.add(to, fromEntry);

				mFavoriteAdapter.notifyDataSetChanged();
				mFavoriteAdapter.notifyDataSetInvalidated();

				updatePriority();
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * removeDeletePosition finds the entry through the adapter by position, so it must run while
	 * the entry is still at that position. The database row is deleted only after the list and
	 * adapter are updated. Returns false for an empty list or an out-of-range position.
	 */
	private boolean onDeletedItem(int position) {
		boolean deleted = false;

		if (!mBaseEntryList.isEmpty() && (position >= 0) && (position < mBaseEntryList.size())) {
			BaseEntry posEntry = mBaseEntryList.get(position);
			if (mBaseEntryList != null && posEntry != null) {
				BaseEntry entry = null;

				removeDeletePosition(position);
				entry = mBaseEntryList.remove(position);

				mCheckedItemSet.delete(position);
				mFavoriteAdapter.notifyDataSetChanged();
				mFavoriteAdapter.notifyDataSetInvalidated();

				DictDBManager.getInstance().getFavoriteDBManager().delete(entry);

				Log.i(LOG_TAG, "onDeletedItem keyword = " + posEntry.getKeyword() + " UniqueID = " + posEntry.getUniqueID() + " DBType = " + posEntry.getDBType());
				setNoItemLayout();
				deleted = true;
			}
		}
		return deleted;
	}

	/**
	 * Entries get priorities from size down to 1. With 3 entries, the first gets 3, the second 2
	 * and the third 1. This is one database update per entry.
	 */
	private void updatePriority() {
		if (mBaseEntryList != null && !mBaseEntryList.isEmpty()) {
			// The first entry gets the highest priority
			int priority = mBaseEntryList.size();
			for (int idx = 0; idx < mBaseEntryList.size(); idx++) {
				DictDBManager.getInstance().getFavoriteDBManager().update(mBaseEntryList.get(idx), priority);
				priority--;
			}
		}
	}

	/**
	 * The message is made invisible rather than gone when entries exist.
	 */
	private void setNoItemLayout() {
		TextView noItemTextView = (TextView) findViewById(R.id.tv_no_dictionary);

		if (noItemTextView != null && mFavoriteAdapter != null) {
			if (mFavoriteAdapter.getCount() == 0) {
				noItemTextView.setText(R.string.no_favourites);
				noItemTextView.setTextColor(getResources().getColor(R.color.black));
				noItemTextView.setVisibility(View.VISIBLE);
			} else {
				noItemTextView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * In delete mode a tap toggles the row's checkbox. Otherwise, if the touch was a swipe, it
	 * only shows or hides the delete button. A plain tap opens MeaningView with the entry's
	 * keyword, DB type and unique ID, plus a flag marking it as a favorite.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!itemClickSetCheckbox(view, position)) {
				boolean isSwipeAction = setDeleteButton(view, position);

				if (!isSwipeAction) {
					BaseEntry baseEntry = (BaseEntry) mFavoriteAdapter.getItem(position);
					Bundle bundle = new Bundle();

					bundle.putString("keyword", baseEntry.getKeyword());
					bundle.putInt("dbtype", baseEntry.getDBType());
					bundle.putInt("uniqueId", baseEntry.getUniqueID());
					bundle.putBoolean("is_favorite_meanview", true);

					// The activity is started from the application context. Android requires
					// FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
					// not an activity.
					UITools.moveToActivity(getApplicationContext(), MeaningView.class, bundle, new int[] { Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP });
				}
			}
		}
	};

	/**
	 * SparseBooleanArray keeps its keys in ascending order, so walking the indices downward
	 * deletes the highest positions first. With rows 1 and 3 checked, row 3 is removed before row
	 * 1. If row 1 went first, the old row 4 would slide into position 3 and be deleted instead.
	 * Walking downward also keeps keyAt valid while onDeletedItem removes keys. The toast reports
	 * the count before any rows are removed.
	 */
	private void onDeleteCheckedItem() {
		if (mCheckedItemSet != null) {
			showToastMessage(mCheckedItemSet.size());
			for (int idx = mCheckedItemSet.size() - 1; idx >= 0; idx--) {
				int position = mCheckedItemSet.keyAt(idx);
				boolean isChecked = mCheckedItemSet.get(position);

				if (isChecked) {
					onDeletedItem(position);
				}
			}

			onChangeNormalMode();
			refreshDeleteMenu();
		}
	}

	private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				// The position comes from the tag set when the button was bound.
				int position = (Integer) v.getTag();
				boolean isDeleted = onDeletedItem(position);
				refreshDeleteMenu();
				Log.i(LOG_TAG, "onDeletedItem isDeleted = " + isDeleted + " position = " + position);
			}
		}
	};

	/**
	 * Does nothing when the list is empty. Swipe marks are cleared, so no row shows its delete
	 * button while the checkboxes are shown.
	 */
	private void onChangeDeleteItemMode() {
		if (mFavoriteAdapter == null || mFavoriteAdapter.isEmpty()) {
			return;
		}

		if (mSwipeDeleteMarks != null) {
			mSwipeDeleteMarks.clear();
		}

		setDeleteActionMode();

		if (mFavoriteAdapter != null) {
			mFavoriteAdapter.notifyDataSetChanged();
			mFavoriteAdapter.notifyDataSetInvalidated();
		}
		refreshDeleteMenu();
	}

	/**
	 * mIsDeleteMode is set before the action mode starts, so the menu callbacks and the refresh
	 * that follows see delete mode. The custom header holds the select-all checkbox, restored from
	 * mIsSelectAll, and the title that later shows the checked count.
	 */
	private void setDeleteActionMode() {
		mIsDeleteMode = true;
		mDeleteActionMode = startActionMode(mActionModeCallback);

		if (mDeleteActionMode != null) {
			View customView = getLayoutInflater().inflate(R.layout.actionbar_delete, null);

			if (customView != null) {
				mCheckAll = (CheckBox) customView.findViewById(R.id.selection_menu_check_all);
				mCheckAll.setOnCheckedChangeListener(mCheckAllListener);
				mCheckAll.setChecked(mIsSelectAll);

				mTitleTextView = (TextView) customView.findViewById(R.id.selection_menu);
				mTitleTextView.setText(R.string.select_all);
			}
			mDeleteActionMode.setCustomView(customView);
		}
	}

	/**
	 * Rebuilds the action mode menu after a configuration change. The title goes back to the
	 * select-all text when nothing is checked, and delete is enabled only when a row is checked.
	 */
	public void onConfigurationChangedActionMode(MenuInflater menuInflater) {
		mFavoriteAdapter.notifyDataSetChanged();
		if (mCheckedItemSet.size() == 0) {
			mTitleTextView.setText(R.string.select_all);
		}
		mMenuForActionMode.clear();
		menuInflater.inflate(R.menu.favourites, mMenuForActionMode);

		MenuItem menuItem = mMenuForActionMode.findItem(R.id.item_delete);
		menuItem.setTitle(R.string.delete);
		menuItem.setEnabled(mCheckedItemSet.size() > 0);
	}

	/**
	 * Clears every checked position, so the next delete mode starts with no rows checked.
	 */
	private void onChangeNormalMode() {
		mIsDeleteMode = false;

		if (mFavoriteAdapter != null) {
			mFavoriteAdapter.notifyDataSetChanged();
			mFavoriteAdapter.notifyDataSetInvalidated();
		}

		mCheckedItemSet.clear();
	}

	/**
	 * Returns true when the touch is taken as a swipe. A swipe toward the start edge reveals the
	 * button and marks the entry. A swipe toward the end edge hides it and removes the mark. A
	 * vertical swipe changes nothing. Returns false for a plain tap, so the caller opens the
	 * entry.
	 */
	private boolean setDeleteButton(View view, int position) {
		if (view != null && mSwipeDetector != null) {
			Button deleteButton = (Button) view.findViewById(R.id.button_delete);

			if (deleteButton != null) {
				deleteButton.setTag(position); // postion
				deleteButton.setOnClickListener(deleteButtonClickListener);
				deleteButton.setFocusable(false);

				if (isShowSwipeDeleteAction()) {
					deleteButton.setVisibility(View.VISIBLE);
					putDeletePosition(position);
				} else if (isHideSwipeDeleteAction()) {
					deleteButton.setVisibility(View.GONE);
					removeDeletePosition(position);
				} else if (mSwipeDetector.isSwipeBottomToTop() || mSwipeDetector.isSwipeTopToBottom()) {
					return true;
				} else {
					return false;
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * In left-to-right layouts the reveal swipe goes right to left. In right-to-left layouts it
	 * goes left to right. isHideSwipeDeleteAction uses the opposite directions.
	 */
	private boolean isShowSwipeDeleteAction() {
		boolean result = false;

		if (SystemInfo.isRTLLayoutDirection()) {
			if (mSwipeDetector.isSwipeLeftToRight()) {
				result = true;
			}
		} else {
			if (mSwipeDetector.isSwipeRightToLeft()) {
				result = true;
			}
		}

		return result;
	}

	private boolean isHideSwipeDeleteAction() {
		boolean result = false;

		if (SystemInfo.isRTLLayoutDirection()) {
			if (mSwipeDetector.isSwipeRightToLeft()) {
				result = true;
			}
		} else {
			if (mSwipeDetector.isSwipeLeftToRight()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * A DB type's inner map is created on its first mark. An existing mark is left as it is.
	 */
	private void putDeletePosition(int position) {
		BaseEntry positionEntry = (BaseEntry) mFavoriteAdapter.getItem(position);

		if (positionEntry != null) {
			HashMap<Integer, Boolean> dbTypeHashMap = mSwipeDeleteMarks.get(positionEntry.getDBType());

			if (dbTypeHashMap != null) {
				if (!dbTypeHashMap.containsKey(positionEntry.getUniqueID())) {
					dbTypeHashMap.put(positionEntry.getUniqueID(), true);
				}
			} else {
				dbTypeHashMap = new HashMap<Integer, Boolean>();
				dbTypeHashMap.put(positionEntry.getUniqueID(), true);
			}

			mSwipeDeleteMarks.put(positionEntry.getDBType(), dbTypeHashMap);
		}
	}

	/**
	 * The inner map is dropped once it empties, so no empty inner map is left in
	 * mSwipeDeleteMarks.
	 */
	private void removeDeletePosition(int position) {
		BaseEntry positionEntry = (BaseEntry) mFavoriteAdapter.getItem(position);

		if (positionEntry != null) {
			HashMap<Integer, Boolean> dbTypeHashMap = mSwipeDeleteMarks.get(positionEntry.getDBType());

			if (dbTypeHashMap != null) {
				dbTypeHashMap.remove(positionEntry.getUniqueID());

				if (dbTypeHashMap.isEmpty()) {
					mSwipeDeleteMarks.remove(positionEntry.getDBType());
				} else {
					mSwipeDeleteMarks.put(positionEntry.getDBType(), dbTypeHashMap);
				}
			}
		}
	}

	/**
	 * Toggles from the widget's current state and mirrors the change into mCheckedItemSet.
	 * Select-all is set checked only when every row is checked, for example 5 of 5.
	 */
	private boolean itemClickSetCheckbox(View view, int position) {
		if (mIsDeleteMode && view != null) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.list_check_box);

			if (checkBox != null) {
				boolean isChecked = checkBox.isChecked();

				checkBox.setChecked(!isChecked);

				if (!isChecked) {
					mCheckedItemSet.put(position, true);
				} else {
					mCheckedItemSet.delete(position);
				}

				if (mCheckAll != null && !mIsRunningCheckAll) {
					mCheckAll.setChecked((mFavoriteAdapter.getCount() == mCheckedItemSet.size()) ? true : false);
				}

				updateDeleteCheckCountView();
				refreshDeleteMenu();
				return true;
			}
		}

		return false;
	}

	/**
	 * Shows the checked count, formatted with the current locale, or the select-all text when
	 * nothing is checked.
	 */
	private void updateDeleteCheckCountView() {
		if (mTitleTextView != null) {
			String countText = null;
			Locale locale = getResources().getConfiguration().locale;
			if (mCheckedItemSet.size() > 0) {
				countText = String.format(locale, "%d", mCheckedItemSet.size());
			} else {
				countText = getResources().getString(R.string.select_all);
			}

			if (!Strings.isNullOrEmpty(countText))
				mTitleTextView.setText(countText);
		}
	}

	View.OnClickListener mDeleteCheckBoxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the position set in setDeleteCheckBox. The new state is worked out
			// from mCheckedItemSet, not from the widget, which has already toggled on the click.
			int position = (Integer) v.getTag();
			boolean isChecked = mCheckedItemSet.get(position);
			CheckBox checkBox = (CheckBox) v.findViewById(R.id.list_check_box);
			checkBox.setChecked(!isChecked);

			if (!isChecked) {
				mCheckedItemSet.put(position, true);
			} else {
				mCheckedItemSet.delete(position);
			}

			if (mCheckAll != null && !mIsRunningCheckAll) {
				mCheckAll.setChecked((mFavoriteAdapter.getCount() == mCheckedItemSet.size()) ? true : false);
			}
			updateDeleteCheckCountView();
			refreshDeleteMenu();
		}
	};

	private CompoundButton.OnCheckedChangeListener mCheckAllListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The update is posted to run after the checkbox has finished dispatching the change,
			// rather than running inside the listener.
			mHandler.post(mCheckAllRunnable);
		}
	};

	/**
	 * When select-all is checked, every position is marked. When it is unchecked, the rows are
	 * cleared only if all of them were checked. With 4 rows, unchecking select-all at 4 checked
	 * clears them all. But if a row handler unchecked select-all after one row was cleared, the
	 * count is 3, and the other 3 rows stay checked.
	 */
	private Runnable mCheckAllRunnable = new Runnable() {
		@Override
		public void run() {
			if (mCheckAll != null) {
				boolean isAllChecked = false;
				mIsSelectAll = mCheckAll.isChecked();

				if (mCheckAll.isChecked() || mFavoriteAdapter.getCount() == mCheckedItemSet.size()) {
					mIsRunningCheckAll = true;
					int count = mFavoriteAdapter.getCount();
					for (int idx = 0; idx < count; idx++) {
						isAllChecked = mCheckAll.isChecked();
						if (isAllChecked) {
							mCheckedItemSet.put(idx, mCheckAll.isChecked());
						} else {
							mCheckedItemSet.delete(idx);
						}

					}
					updateDeleteCheckCountView();
					mFavoriteAdapter.notifyDataSetChanged();
					refreshDeleteMenu();
					mIsRunningCheckAll = false;
				}
			}
		}
	};

	@Override
	public void startDrag() {
		// Rotation stays locked from the start of a drag until endDrag releases it.
		lockRotation();
	}

	@Override
	public void endDrag() {
		releaseRotation();
	}

	@Override
	public void onOrderChanged(int from, int to) {
		// MoveListView reports the drop as source and target positions in mBaseEntryList.
		boolean isChanged = onChangedSort(from, to);
		Log.i(LOG_TAG, "onOrderChanged isChanged = " + isChanged + " from = " + from + " to = " + to);
	}

	@Override
	public void onBackPressed() {
		// In delete mode, Back returns the list to normal instead of closing the screen.
		if (mIsDeleteMode) {
			onChangeNormalMode();
			mIsSelectAll = false;
		} else {
			super.onBackPressed();
		}
	}

	private void showToastMessage(int deleteItemCount) {
		String text = null;
		String deleteString = getString(R.string.deleted);
		if (deleteString != null) {
			Resources res = getResources();
			if (res != null) {

				Locale locale = getResources().getConfiguration().locale;
				// The deleted string is used as a format whose argument is the number of deleted
				// entries.
				text = String.format(locale, deleteString, deleteItemCount);

				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
