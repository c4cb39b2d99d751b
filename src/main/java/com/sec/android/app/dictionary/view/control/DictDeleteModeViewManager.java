/*
 * Runs a multi-select delete mode over a list of dictionary db types. The constructor binds the
 * list and adapter, setDeleteActionMode builds the action-bar header with a check-all box, and the
 * ActionMode.Callback supplies the delete menu. Taps on rows, taps on row checkboxes and changes
 * to the check-all box all update one shared SparseBooleanArray of selected db types. After each
 * change the title count and the delete item's enabled state are refreshed. Choosing delete
 * collects the selected types, passes them to DictManager.deleteDicts, reports through
 * DictDeleteModeCallback and leaves delete mode. The action mode must have handed over its menu
 * before that menu can be refreshed or rebuilt.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.view.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class DictDeleteModeViewManager {

    private Context mContext = null;
    /**
     * Created with the object, so it posts to the looper of the thread that constructs this
     * manager.
     */
    private Handler mHandler = new Handler();
    private LayoutInflater mInflater = null;
    /**
     * Set by onCreateActionMode or onPrepareActionMode and null until then; refreshDeleteMenu does
     * nothing while it is null.
     */
    private Menu mMenuForActionMode = null;

    private ListView mListView = null;
    private TextView mTitleTextView = null;

    private CheckBox mCheckAll = null;
    /**
     * Remembered check-all state, applied to the new check-all box each time setDeleteActionMode
     * inflates the header, and reset by finishDeleteMode.
     */
    private boolean mIsSelectAll = false;
    /**
     * Keyed by db type, not by list position. A key exists only while that type is selected,
     * because unchecking deletes it, so size() is the selection count used by the title, the
     * check-all box and the delete item.
     */
    SparseBooleanArray mCheckedItemSet = new SparseBooleanArray();

    /**
     * Decides whether row checkboxes are shown and clickable and whether row taps toggle
     * selection.
     */
    private boolean mIsDeleteMode = false;

    /**
     * Set while mCheckAllRunnable changes the set, so onCheckedCheckBox does not push a new value
     * into the check-all box during the bulk update.
     */
    private boolean mIsRunningCheckAll = false;

    private boolean mIsDeleting = false;

    /**
     * Receives the header view, the start and completion of deletion, and the end of delete mode.
     */
    DictDeleteModeCallback mCallback = null;

    public interface DictDeleteModeCallback {
        void onInitDeleteMode(View actionBarView);
        void onStartDelete(int itemCount);
        void onCompleteDelete(int itemCount);
        void onFinishDeleteMode();
    }

    /**
     * mListAdapter and the listeners are already assigned here, because field initializers run
     * before the constructor body.
     */
    public DictDeleteModeViewManager(Context context, RelativeLayout deleteModeView, LayoutInflater inflater,
            DictDeleteModeCallback callback, ArrayList<Integer> dbTypeList) {

        mContext = context;
        mInflater = inflater;
        mCallback = callback;

        mListView = (ListView)deleteModeView.findViewById(R.id.delete_mode_listview);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(mItemClickListener);

        // Positions, check-all and the "all selected" test all count against this list of db
        // types.
        mListAdapter.setList(dbTypeList);
    }

    private BaseListAdapter<Integer> mListAdapter = new BaseListAdapter<Integer>(mContext) {

        // Each bind sets only text, visibility and check state; the reorder, download and
        // delete-button views are always hidden in this mode.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.manage_item, parent, false);
                // Caching the sub-views on first inflation lets the setters find them again when
                // the row is recycled.
                saveReusableView(convertView, R.id.list_text);
                saveReusableView(convertView, R.id.manage_text_2nd);
                saveReusableView(convertView, R.id.list_check_box);
                saveReusableView(convertView, R.id.reorder_img);
                saveReusableView(convertView, R.id.download_update_progress_button);
                saveReusableView(convertView, R.id.button_delete);
            }
            Integer dbType = (Integer)getItem(position);
            String language = null;
            String vender = null;
            // A null item leaves language and vendor null, and the text setters then skip their
            // views.
            if (null != dbType) {
                language = SDKDictManager.getInstance().getLanguageName(dbType);
                vender = SDKDictManager.getInstance().getVenderName(dbType);
            }
            setLanguageTextView(convertView, language);
            setVendorTextView(convertView, vender);
            setDeleteCheckBox(convertView, dbType);
            setReOrderImageView(convertView);
            setDownloadButton(convertView);
            setDeleteButton(convertView, position);
            return convertView;
        }

        private void setLanguageTextView(View convertView, String language) {
            TextView languageTextView = null;

            if (null != convertView && null != language) {
                languageTextView = (TextView)getReusableView(convertView, R.id.list_text);
            }

            if (null != languageTextView) {
                languageTextView.setText(language);
                languageTextView.setTextAppearance(convertView.getContext(), R.style.DictLanguageTextStyle);
            }
        }

        private void setVendorTextView(View convertView, String vender) {
            TextView vendorTextView = null;
            if (null != convertView && null != vender) {
                vendorTextView = (TextView)getReusableView(convertView, R.id.manage_text_2nd);
            }

            if (null != vendorTextView) {
                vendorTextView.setText(vender);
                vendorTextView.setTextAppearance(convertView.getContext(), R.style.DictVendorTextStyle);
            }
        }

        private void setDeleteCheckBox(View convertView, int dbType) {
            CheckBox deleteCheckBox = null;
            if (null != convertView && 0 <= dbType) {
                deleteCheckBox = (CheckBox)getReusableView(convertView, R.id.list_check_box);
            }

            if (null != deleteCheckBox) {
                // Visibility and clickability follow the mode on every bind, so leaving delete
                // mode hides the boxes on the next rebind.
                deleteCheckBox.setVisibility(mIsDeleteMode ? View.VISIBLE : View.GONE);
                deleteCheckBox.setClickable(mIsDeleteMode);

                boolean isChecked = false;
                // SparseBooleanArray.get returns false for a missing key, so unselected types show
                // unchecked.
                if (null != mCheckedItemSet && 0 < mCheckedItemSet.size()) {
                    isChecked = mCheckedItemSet.get(dbType);
                }
                deleteCheckBox.setChecked(isChecked);
                // The db type goes in the tag because mDeleteCheckBoxClickListener reads it to
                // know which entry was clicked.
                deleteCheckBox.setTag(dbType);
                deleteCheckBox.setOnClickListener(mDeleteCheckBoxClickListener);
            }
        }

        private void setReOrderImageView(View convertView) {
            View reOrderImage = null;
            if (null != convertView) {
                reOrderImage = (View)getReusableView(convertView, R.id.reorder_img);
            }

            if (null != reOrderImage) {
                reOrderImage.setVisibility(View.GONE);
            }
        }

        private void setDownloadButton(View convertView) {
            View downloadButton = null;
            if (null != convertView) {
                downloadButton = (View)getReusableView(convertView, R.id.download_update_progress_button);
            }

            if (null != downloadButton) {
                downloadButton.setVisibility(View.GONE);
            }
        }

        private void setDeleteButton(View convertView, int position) {
            Button deleteButton = null;
            if (null != convertView && 0 <= position) {
                deleteButton = (Button)getReusableView(convertView, R.id.button_delete);
            }

            if (null != deleteButton) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Resolves the db type from the adapter position; the selection changes only in delete
            // mode.
            Integer dbType = (Integer)mListAdapter.getItem(position);
            if (null != dbType) {
                itemClickSetCheckbox(view, dbType);
            }
        }
    };

    View.OnClickListener mDeleteCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int dbType = (Integer) v.getTag();
            // The new state is the inverse of what the set holds, not of the box, which the click
            // has already toggled; setChecked then makes the box match the set.
            boolean isChecked = !mCheckedItemSet.get(dbType);
            // The listener is attached to the checkbox itself, and findViewById on a view with
            // that id returns the view.
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.list_check_box);
            checkBox.setChecked(isChecked);
            onCheckedCheckBox(isChecked, dbType);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Posting defers the bulk update until the current checked-change dispatch, including
            // one started by onCheckedCheckBox, has returned.
            mHandler.post(mCheckAllRunnable);
        }
    };

    private Runnable mCheckAllRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCheckAll == null)
                return;

            mIsSelectAll = mCheckAll.isChecked();
            // An unchecked box clears the selection only when every item was selected, so
            // unchecking a single row keeps the others. Example: with 3 rows all selected,
            // unchecking one row leaves 2 in the set and turns the box off; this test sees 2 != 3
            // and does nothing. Tapping the box off with 3 of 3 selected clears all 3.
            if (mCheckAll.isChecked() || mListAdapter.getCount() == mCheckedItemSet.size()) {
                mIsRunningCheckAll = true;
                int count = mListAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    boolean state = mCheckAll.isChecked();
                    int dbType = (Integer)mListAdapter.getItem(i);
                    if (state) {
                        // The box is checked inside this branch, so the stored value is always
                        // true and the one-key-per-selection rule holds.
                        mCheckedItemSet.put(dbType, mCheckAll.isChecked());
                    } else {
                        mCheckedItemSet.delete(dbType);
                    }
                }
                updateDeleteCheckCountView();
                // Rebinding makes every visible checkbox read its state from the set again.
                mListAdapter.notifyDataSetChanged();
                refreshDeleteMenu();
                mIsRunningCheckAll = false;
            }
        }
    };

    public void setDeleteActionMode() {
        mIsDeleteMode = true;
        // A new header is inflated on each call, and the check-all box and title are bound to it.
        View actionbarView = mInflater.inflate(R.layout.actionbar_delete, null);
        if (null != actionbarView)
        {
            mCheckAll = (CheckBox) actionbarView.findViewById(R.id.selection_menu_check_all);
            mCheckAll.setOnCheckedChangeListener(mCheckAllListener);
            // The listener is attached first, so restoring a changed state here also posts
            // mCheckAllRunnable.
            mCheckAll.setChecked(mIsSelectAll);
            mTitleTextView = (TextView)actionbarView.findViewById(R.id.selection_menu);
            mTitleTextView.setText(R.string.select_all);
        }

        mCallback.onInitDeleteMode(actionbarView);

        // Takes effect only if the action mode has already handed over its menu.
        refreshDeleteMenu();
    }

    /**
     * Returns true when the tap toggled a row, and false outside delete mode or when the row has
     * no checkbox.
     */
    private boolean itemClickSetCheckbox(View selectedView, int dbType) {
        if (mIsDeleteMode && null != selectedView) {
            CheckBox checkBox = (CheckBox) selectedView.findViewById(R.id.list_check_box);
            if (null != checkBox) {
                boolean isChecked = !checkBox.isChecked();
                checkBox.setChecked(isChecked);
                onCheckedCheckBox(isChecked, dbType);
                return true;
            }
        }
        return false;
    }

    private void onCheckedCheckBox(boolean isChecked, int dbType) {
        if (isChecked) {
            mCheckedItemSet.put(dbType, true);
        } else {
            mCheckedItemSet.delete(dbType);
        }

        if (null != mCheckAll && !mIsRunningCheckAll) {
            // The box shows whether every list item is selected: 4 of 4 turns it on, and 3 of 4
            // turns it off. Each change posts mCheckAllRunnable, whose test leaves partial
            // selections alone.
            mCheckAll.setChecked(mListAdapter.getCount() == mCheckedItemSet.size() ? true : false);
        }
        updateDeleteCheckCountView();
        refreshDeleteMenu();
    }

    private void updateDeleteCheckCountView() {

        if (null != mTitleTextView) {
            String text = null;
            final Locale nowLocale = mContext.getResources().getConfiguration().locale;
            if (0 < mCheckedItemSet.size()) {
                // The count is formatted with the current configuration locale; with nothing
                // selected the title falls back to the select-all text.
                text = String.format(nowLocale, "%d", mCheckedItemSet.size());
            } else {
                text = mContext.getResources().getString(R.string.select_all);
            }

            if (!Strings.isNullOrEmpty(text)) {
                mTitleTextView.setText(text);
            }
        }
    }

    private void onDeleteCheckedItem(final ActionMode mode) {
        // Thread.run is called rather than start, so the body runs on the calling thread and
        // returns only after deletion and mode teardown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCallback.onStartDelete(mCheckedItemSet.size());
                mIsDeleting = true;
                ArrayList<Integer> dbTypeList = new ArrayList<Integer>();
                // SparseBooleanArray keeps keys in ascending order, so walking the indexes
                // downward lists the highest db type first; keys {1, 5, 9} give [9, 5, 1].
                for (int index = mCheckedItemSet.size() -1; index >= 0; index--) {
                    int dbType = mCheckedItemSet.keyAt(index);
                    dbTypeList.add(dbType);
                }

                DictManager.deleteDicts(dbTypeList);
                mIsDeleting = false;
                // The set is not cleared until finishDeleteMode, so this count equals the one
                // passed to onStartDelete.
                mCallback.onCompleteDelete(mCheckedItemSet.size());

                // Leaving delete mode before mode.finish() is what makes the following
                // onDestroyActionMode skip its own finishDeleteMode call.
                finishDeleteMode();
                mode.finish();
            }
        }).run();
    }

    /**
     * Resets the mode flag, the remembered check-all state and the selection before notifying the
     * callback, so the callback sees an empty selection.
     */
    private void finishDeleteMode() {
        mIsDeleteMode = false;
        mIsSelectAll = false;
        mCheckedItemSet.clear();
        
        mCallback.onFinishDeleteMode();
    }
    
    public ActionMode.Callback getActionModeCallback() { 
        return mActionModeCallback; 
    }
    
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (null != mode) {
                switch (item.getItemId()) {
                case R.id.item_delete:
                    // The delete item is hidden as soon as it is chosen, before deletion runs.
                    if (null != item) {
                        item.setVisible(false);
                    }
                    onDeleteCheckedItem(mode);
                    break;
                default:
                    break;
                }
                // Any item, not only delete, counts as handled whenever a mode is passed in.
                return true;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.favourites, menu);
            // Kept so refreshDeleteMenu and onConfigurationChanged can update the delete item
            // later.
            mMenuForActionMode = menu;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // After a deletion, delete mode has already been finished.
            if (mIsDeleteMode)
                finishDeleteMode();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (null != menu) {
                // Clearing first keeps re-inflation from adding a second copy of each item.
                menu.clear();
            }
            mode.getMenuInflater().inflate(R.menu.favourites, menu);
            mMenuForActionMode = menu;
            return true;
        }
    };
    
    private void refreshDeleteMenu() {
        if (null != mMenuForActionMode) {
            MenuItem deleteItem = mMenuForActionMode.findItem(R.id.item_delete);
            if (null != deleteItem) {
                // Delete is enabled only while at least one db type is selected.
                deleteItem.setEnabled((0 < mCheckedItemSet.size()));
            }
        }        
    }
    
    /**
     * Rebinds rows and rebuilds the menu with the given inflater. It expects setDeleteActionMode
     * and onCreateActionMode to have run, because the title view and the stored menu are used
     * directly.
     */
    public void onConfigurationChanged(MenuInflater inflater) {
        mListAdapter.notifyDataSetChanged();
        if (0 == mCheckedItemSet.size()) {
            // With a selection the title keeps its count; only the empty case resets the text.
            mTitleTextView.setText(R.string.select_all);
        }
        mMenuForActionMode.clear();
        inflater.inflate(R.menu.favourites, mMenuForActionMode);
        MenuItem item = mMenuForActionMode.findItem(R.id.item_delete);
        item.setTitle(R.string.delete);
        item.setEnabled((0 < mCheckedItemSet.size()));
    }

    public boolean isDeleting() {
        // True only between the start and end of the deletion body in onDeleteCheckedItem.
        return mIsDeleting;
    }
}
