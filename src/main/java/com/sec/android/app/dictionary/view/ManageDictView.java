/*
 * Activity for managing dictionaries. Two list adapters draw rows from DictManager's lists, and
 * refreshLists rebuilds both whenever DictManager reports an event, a filter changes, a row moves
 * or a delete happens. A single delete is delayed: mPendingDeleteDBType hides one row until its
 * undo bar goes. A new delete, or the start of delete mode, carries it out first, so at most one
 * is pending. Network work runs only through requestNetwork, which may ask about mobile data
 * first.
 */
package com.sec.android.app.dictionary.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.CommonUtils.LocaleUtil;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.module.DownloadDictSortModule;
import com.sec.android.app.dictionary.module.download.DownloadManager;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.base.BaseListAdapter;
import com.sec.android.app.dictionary.view.control.DictDeleteModeViewManager;
import com.sec.android.app.dictionary.view.control.DictListFilter;
import com.sec.android.app.dictionary.view.control.DictManager;
import com.sec.android.app.dictionary.view.control.DownloadUpdateProgressButton;
import com.sec.android.app.dictionary.view.control.MoveListView;
import com.sec.android.app.dictionary.view.control.NetworkConnectionChecker;
import com.sec.android.app.dictionary.view.control.UndoBar;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Manage dictionaries: my dictionaries (reorderable by their handle, deletable one by one with undo
 * or several in delete mode) and the downloadable ones (filtered by source and target language).
 * The row button downloads, updates or cancels. Every state lives in DictManager; this screen
 * shows it and is its callback.
 */
public class ManageDictView extends BaseActivity implements MoveListView.OnDragListener, MoveListView.OnMoveListener {

	/** How long the undo bar of a deleted dictionary stays before the deletion is carried out */
	private static final int UNDO_TIME = 3000;

	/**
	 * Shows mMyDicts; its drag and move callbacks come back to onOrderChanged, startDrag and
	 * endDrag.
	 */
	private MoveListView mMyListView = null;
	private Spinner mSourceSpinner = null;
	private Spinner mTargetSpinner = null;
	private View mListLayout = null;
	private RelativeLayout mDeleteModeLayout = null;
	private UndoBar mUndoBar = null;

	private DictDeleteModeViewManager mDeleteModeViewManager = null;
	private ActionMode mDeleteActionMode = null;

	private final DictListFilter mDictListFilter = new DictListFilter();
	/** My dictionaries as shown: DictManager's list without the one waiting for its undo bar */
	private final ArrayList<DictionaryEntry> mMyDicts = new ArrayList<DictionaryEntry>();
	/**
	 * The dbType hidden while its undo bar shows, or -1 when there is none.
	 */
	private int mPendingDeleteDBType = -1;
	/**
	 * Set once the user agrees to mobile data, and passed to each later NetworkConnectionChecker.
	 */
	private boolean mIsAgreedMobileDataOn = false;

	/**
	 * The same row class serves both lists; the flag turns on the reorder handle and the delete
	 * button for my dictionaries.
	 */
	private final BaseListAdapter<DictionaryEntry> mMyAdapter = new DictListAdapter(true);
	private final BaseListAdapter<DictionaryEntry> mDownloadAdapter = new DictListAdapter(false);

	/**
	 * One row of either list: language, vendor, the download/update/cancel button, and on my
	 * dictionaries the reorder handle and the delete button.
	 */
	private class DictListAdapter extends BaseListAdapter<DictionaryEntry> {
		private final boolean mIsMyList;

		DictListAdapter(boolean isMyList) {
			super(ManageDictView.this);
			mIsMyList = isMyList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps the listeners and visibility of another entry, so every view
			// below is reset for this position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.manage_item, parent, false);
			}
			DictionaryEntry entry = (DictionaryEntry) getItem(position);
			// The click listeners below capture this dbType rather than the position, which can
			// point elsewhere after a reorder or a refresh.
			final int dbType = entry.getDBType();

			TextView languageTextView = (TextView) convertView.findViewById(R.id.list_text);
			languageTextView.setText(entry.getLanguage());
			languageTextView.setTextAppearance(getContext(), R.style.DictLanguageTextStyle);
			TextView vendorTextView = (TextView) convertView.findViewById(R.id.manage_text_2nd);
			vendorTextView.setText(entry.getDictEntry().getVendorName());
			vendorTextView.setTextAppearance(getContext(), R.style.DictVendorTextStyle);
			// No check box on this screen; delete mode uses its own layout.
			convertView.findViewById(R.id.list_check_box).setVisibility(View.GONE);

			// The delete button stands in for the button while nothing is to be downloaded.
			boolean isVisibleDeleteButton = mIsMyList && entry.getViewState() == DictionaryEntry.ViewDownloadState.INSTALLED;
			View deleteButton = convertView.findViewById(R.id.button_delete);
			deleteButton.setVisibility(isVisibleDeleteButton ? View.VISIBLE : View.GONE);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteWithUndo(dbType);
				}
			});

			DownloadUpdateProgressButton button = (DownloadUpdateProgressButton) convertView.findViewById(R.id.download_update_progress_button);
			button.setState(entry.getViewState(), isVisibleDeleteButton);
			button.setProgress(entry.getDownloadProgress());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTapDict(dbType);
				}
			});

			View reorderImage = convertView.findViewById(R.id.reorder_img);
			reorderImage.setVisibility(mIsMyList ? View.VISIBLE : View.GONE);
			reorderImage.setOnTouchListener(new View.OnTouchListener() {
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent event) {
					// The list itself runs the drag from this touch on.
					mMyListView.setDragging(true);
					// Returning false leaves the touch unconsumed, so it goes on to normal touch
					// handling.
					return false;
				}
			});
			return convertView;
		}
	}

	/**
	 * Every DictManager event redraws both lists from DictManager's current state instead of
	 * patching the one entry.
	 */
	private final DictManager.DictManagerCallback mDictManagerCallback = new DictManager.DictManagerCallback() {
		@Override
		public void publishProgress(DictionaryEntry dictionaryEntry) {
			refreshLists();
		}

		@Override
		public void completeDownload(DictionaryEntry dictionaryEntry, boolean isUpdateCheck) {
			refreshLists();
		}

		@Override
		public void failToDownload(DictionaryEntry dictionaryEntry, DownloadManager.DownloadManagerErrorType error) {
			refreshLists();
			// Low internal memory gets its own message; every other error gives the generic
			// failure message.
			Toast.makeText(ManageDictView.this, (error == DownloadManager.DownloadManagerErrorType.INSUFFICIENT_INTERNAL_MEMORY)
					? R.string.not_enough_storage : R.string.download_failed, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void completeUpdateCheck(ArrayList<DictionaryEntry> updateList) {
			refreshLists();
		}

		@Override
		public void failToUpdateCheck() {
			Toast.makeText(ManageDictView.this, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
		}
	};

	private final DictDeleteModeViewManager.DictDeleteModeCallback mDeleteModeCallback = new DictDeleteModeViewManager.DictDeleteModeCallback() {
		@Override
		public void onInitDeleteMode(View actionBarView) {
			mDeleteActionMode.setCustomView(actionBarView);
			// Delete mode swaps the whole list area for its own layout; onFinishDeleteMode swaps
			// them back.
			mListLayout.setVisibility(View.GONE);
			mDeleteModeLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStartDelete(int itemCount) {
		}

		@Override
		public void onCompleteDelete(int itemCount) {
			Toast.makeText(ManageDictView.this, getString(R.string.deleted, itemCount), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinishDeleteMode() {
			// Cleared so that onConfigurationChanged stops forwarding to the delete-mode manager.
			mDeleteActionMode = null;
			mDeleteModeLayout.setVisibility(View.GONE);
			mListLayout.setVisibility(View.VISIBLE);
			// Rows are rebuilt, since delete mode may have removed dictionaries.
			refreshLists();
		}
	};

	private final AdapterView.OnItemSelectedListener mFilterListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Any spinner change refilters; refreshLists reads both spinners' selected items.
			refreshLists();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_dict_layout);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Decides below whether Up navigation is shown.
			mIsStartMiniWindow = extras.getBoolean("miniwindow_start");
			// DictReceiver sends the user here when the mini window may not draw over other apps.
			if (extras.getBoolean("need_overlay_permission")) {
				// Opens the system overlay-permission screen for this package on top of this
				// screen.
				startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
			}
		}
		setHomeAsUpEnabled(!mIsStartMiniWindow);
		setTitleActionBar(R.string.manage_dictionaries);

		mListLayout = findViewById(R.id.manage_list_layout);
		mDeleteModeLayout = (RelativeLayout) findViewById(R.id.delete_mode_layout);
		mUndoBar = (UndoBar) findViewById(R.id.undobar);

		mMyListView = (MoveListView) findViewById(R.id.my_dict_listview);
		mMyListView.setAdapter(mMyAdapter);
		mMyListView.setChangeOrderMode(true);
		mMyListView.setOnMoveListener(this);
		mMyListView.setDragListener(this);
		((ListView) findViewById(R.id.download_dict_listview)).setAdapter(mDownloadAdapter);

		// Both spinners must exist before refreshLists, which reads their selected items.
		mSourceSpinner = initFilterSpinner(R.id.filter_source_spinner, true);
		mTargetSpinner = initFilterSpinner(R.id.filter_target_spinner, false);

		// Runs before refreshLists calls sortDownloadDict.
		DownloadDictSortModule.initLocale();
		DictManager.setCallback(mDictManagerCallback);
		refreshLists();

		// The update check starts only once network use is allowed; its result arrives through
		// mDictManagerCallback.
		requestNetwork(new Runnable() {
			@Override
			public void run() {
				DictManager.startUpdateCheck();
			}
		});
	}

	/**
	 * "All" followed by the source (or target) languages of every dictionary.
	 */
	private Spinner initFilterSpinner(int spinnerId, boolean isSource) {
		// The TreeSet drops duplicate names and sorts the rest, so a name shared by three
		// dictionaries appears once.
		TreeSet<String> languages = new TreeSet<String>();
		SparseArray<DictEntry> allDicts = SDKDictManager.getInstance().getAllDictEntryList();
		for (int i = 0; i < allDicts.size(); i++) {
			DictEntry dictEntry = allDicts.valueAt(i);
			String language = LocaleUtil.getStringByLanguageCode(isSource ? dictEntry.getSourceLanguage() : dictEntry.getTargetLanguage());
			// Language codes with no display name are left out.
			if (language != null) {
				languages.add(language);
			}
		}
		ArrayList<String> items = new ArrayList<String>(languages);
		// Inserted at 0 after sorting, so it stays first, and a new Spinner starts on position 0.
		items.add(0, LocaleUtil.getStringByLanguageCode(MireZaSDKType.Languages.MAX));

		Spinner spinner = (Spinner) findViewById(spinnerId);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(mFilterListener);
		return spinner;
	}

	private void refreshLists() {
		// Rebuilt from DictManager each time, leaving out the pending delete, so its row stays
		// hidden until it is carried out or undone.
		mMyDicts.clear();
		for (DictionaryEntry entry : DictManager.getMyDicts()) {
			if (entry.getDBType() != mPendingDeleteDBType) {
				mMyDicts.add(entry);
			}
		}
		mMyAdapter.setList(mMyDicts);
		mMyAdapter.notifyDataSetChanged();

		// Sorts DictManager's download list, then filters it by the names selected in the two
		// spinners.
		DownloadDictSortModule.sortDownloadDict(DictManager.getDownloadDicts());
		mDownloadAdapter.setList(mDictListFilter.filtering(DictManager.getDownloadDicts(),
				(String) mSourceSpinner.getSelectedItem(), (String) mTargetSpinner.getSelectedItem()));
		mDownloadAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs onAllowed once the network may be used; on mobile data the user is asked first.
	 */
	private void requestNetwork(final Runnable onAllowed) {
		// The boolean is passed by value, so consent given during this request counts only for
		// later checkers.
		new NetworkConnectionChecker(this, mIsAgreedMobileDataOn, new NetworkConnectionChecker.NetworkConnectionManagerCallback() {
			@Override
			public void allowed() {
				onAllowed.run();
			}

			@Override
			public void notAllowed() {
			}

			@Override
			public void agreeMobileDataOn() {
				mIsAgreedMobileDataOn = true;
			}
		}).requestNetworkAllowance();
	}

	/**
	 * The row button: cancels a running download, otherwise downloads or updates.
	 */
	private void onTapDict(final int dbType) {
		// DictManager's current state, not the state the row was drawn with, decides the action at
		// tap time.
		DictionaryEntry.ViewDownloadState state = DictManager.getEntry(dbType).getViewState();
		if (state == DictionaryEntry.ViewDownloadState.PROGRESS_CHECK || state == DictionaryEntry.ViewDownloadState.PROGRESS_DOWNLOAD) {
			// Cancelling needs no network, so it skips requestNetwork.
			DictManager.cancelDownloadDict(dbType);
			refreshLists();
		} else {
			requestNetwork(new Runnable() {
				@Override
				public void run() {
					DictManager.downloadDict(dbType);
					// Refreshed after the call so the row shows DictManager's new state.
					refreshLists();
				}
			});
		}
	}

	/**
	 * The row disappears at once; the dictionary is deleted when the undo bar goes without undo.
	 */
	private void deleteWithUndo(final int dbType) {
		// Carries out any earlier pending delete first, so deleting a second row while the first
		// undo bar still shows deletes the first one for good.
		commitPendingDelete(mPendingDeleteDBType);
		mPendingDeleteDBType = dbType;
		// The refresh hides the row now, while DictManager still holds the dictionary.
		refreshLists();
		mUndoBar.show(new UndoBar.ActionClickedListener() {
			@Override
			public void onActionClicked() {
				// Checked because a later delete may have replaced this one; an old undo bar then
				// restores nothing.
				if (mPendingDeleteDBType == dbType) {
					mPendingDeleteDBType = -1;
					refreshLists();
				}
			}
		}, new UndoBar.ActionClickedListener() {
			@Override
			public void onActionClicked() {
				// commitPendingDelete acts only while dbType is still pending, so this does
				// nothing after an undo or after a later delete has already carried it out.
				commitPendingDelete(dbType);
			}
		}, 0, getString(R.string.deleted, 1), false, R.string.undo, UNDO_TIME);
	}

	private void commitPendingDelete(int dbType) {
		// Ignores -1 and a stale type. The field is cleared before deleting, so the refresh that
		// follows filters nothing out.
		if (dbType != -1 && mPendingDeleteDBType == dbType) {
			mPendingDeleteDBType = -1;
			DictManager.deleteDict(dbType);
			refreshLists();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The favourites menu supplies item_delete, which opens delete mode.
		getMenuInflater().inflate(R.menu.favourites, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_delete:
			startDeleteMode();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void startDeleteMode() {
		// A pending single delete is carried out before delete mode collects the dictionary types,
		// so it can't appear there.
		commitPendingDelete(mPendingDeleteDBType);
		// There is no delete mode when my dictionaries are empty.
		if (DictManager.getMyDicts().isEmpty()) {
			return;
		}
		mDeleteModeViewManager = new DictDeleteModeViewManager(this, mDeleteModeLayout, getLayoutInflater(),
				mDeleteModeCallback, DictManager.getDBTypesInMyDicts());
		mDeleteActionMode = startActionMode(mDeleteModeViewManager.getActionModeCallback());
		mDeleteModeViewManager.setDeleteActionMode();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The title comes from resources, so a locale change sets it again.
		if (isChangedLocale(newConfig)) {
			setTitleActionBar(R.string.manage_dictionaries);
		}
		// The delete-mode manager rebuilds its menu only while delete mode is open.
		if (mDeleteActionMode != null) {
			mDeleteModeViewManager.onConfigurationChanged(getMenuInflater());
		}
		// Rows are redrawn so they use resources for the new configuration.
		refreshLists();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onOrderChanged(int from, int to) {
		// Rows are my dictionaries as shown, so the positions are taken back to DictManager's list.
		ArrayList<DictionaryEntry> myDicts = DictManager.getMyDicts();
		// Example: with A, B, C in DictManager and B pending delete, the rows are A, C; moving row
		// 1 to row 0 moves C from index 2 to index 0.
		DictManager.changeOrderMyDict(myDicts.indexOf(mMyDicts.get(from)), myDicts.indexOf(mMyDicts.get(to)));
		refreshLists();
	}

	@Override
	public void startDrag() {
		// Rotation stays locked from the start of a drag until endDrag releases it.
		lockRotation();
	}

	@Override
	public void endDrag() {
		releaseRotation();
	}
}
