/*
 * Shows exact-search results grouped by dictionary, with a DictListSpinner to pick one dictionary
 * or the 'All Data' item. onCreate reads the intent in getParseIntent. initLayout then either
 * rebuilds the spinner from the types ExactSearchListManager already holds, or starts a search
 * whose UpdateCallback fills the spinner and the list. In that callback, onPreExactSearch may add
 * 'All Data', onUpdateDBTypeList appends one dictionary's header and results, and onPostUpdate
 * settles visibility and may save history. Tapping a result opens MeaningView, and the page index
 * it returns becomes the spinner selection.
 */
package com.sec.android.app.dictionary.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.DictString;
import com.sec.android.app.dictionary.module.ExactSearchModule;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.control.CustomItemSpinner;
import com.sec.android.app.dictionary.view.control.DictListSpinner;
import com.sec.android.app.dictionary.view.control.ExactSearchListAdapter;
import com.sec.android.app.dictionary.view.control.ExactSearchListManager;

import java.util.ArrayList;

public class ExactSearchView extends BaseActivity {
    private Button mWebSearchButton = null;
    private FrameLayout mWebSearchLayout = null;
    private DictListSpinner mSpinner;

    private ListView mWordListView = null;
    private ExactSearchListAdapter mSearchAdapter = null;

    private TextView mNoDictionaryTextView = null;

    /**
     * Normalized word passed in the intent. When set, initLayout runs a pre-search for it, and the
     * web search and history use it instead of the manager's search word.
     */
    private String mSearchNormalizeWord = null;
    /**
     * From the intent; onPostUpdate writes the search word to history only when this is true and
     * at least one dictionary type was reported.
     */
    private boolean mNeedToSaveHistory = false;
    /**
     * Spinner position from the intent. A value above zero makes initLayout rebuild the spinner
     * from stored types instead of starting a new search.
     */
    private int mCurrentSpinnerPosition = 0;

    /**
     * Receives the search manager's progress and keeps the spinner, result list and no-dictionary
     * text in step with it.
     */
    private ExactSearchListManager.UpdateCallback mUpdateCallback = new ExactSearchListManager.UpdateCallback() {
        @Override
        public void onUpdateDBTypeList(int dbType, ArrayList<SearchEntry> searchResultList) {
            if (mSpinner != null) {
                mSpinner.addDBType(dbType);
                // Selects position 0 only while no position came from the intent, so a passed
                // position is not overridden.
                if(mSpinner.size() > 0 && mCurrentSpinnerPosition == 0) {
                    mSpinner.setSelection(0);
                }
                mSpinner.notifyDataSetChanged();
                // A header entry marked with UITools.LIST_ADAPTER_HEADER and id -1 goes before
                // each dictionary's results, so the list shows every reported dictionary in turn,
                // each under its own header.
                SearchEntry header = new SearchEntry(UITools.LIST_ADAPTER_HEADER, -1, dbType, null, null);
                mSearchAdapter.add(header);
                mSearchAdapter.addAll(searchResultList);
                mSearchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPostUpdate(ArrayList<Integer> dbTypeList) {
            // No dictionary type reported: the spinner and list are hidden and the no-dictionary
            // text is shown instead.
            if (dbTypeList.size() == 0) {
                mSpinner.setVisibility(View.GONE);
                mWordListView.setVisibility(View.GONE);
                mNoDictionaryTextView.setVisibility(View.VISIBLE);
            } else {
                mSpinner.setVisibility(View.VISIBLE);
                mWordListView.setVisibility(View.VISIBLE);
                mNoDictionaryTextView.setVisibility(View.GONE);
                // With exactly one type the spinner is made unclickable and position 0 is
                // selected, so the single dictionary stays selected.
                if (dbTypeList.size() == 1) {
                    mSpinner.setClickable(false);
                    // Remove 'All Data' item
                    mSpinner.removeDBType(65520);
                    mSpinner.setSelection(0);
                } else {
                    mSpinner.setClickable(true);
                }
                mSpinner.notifyDataSetChanged();

                if (mNeedToSaveHistory) {
                    // Falls back to the manager's search word when no normalized word was passed.
                    String searchWord = (mSearchNormalizeWord == null) ?
                            ExactSearchListManager.getInstance().getSearchWord() : mSearchNormalizeWord;
                    DictDBManager.getInstance().getHistoryDBManager().insert(searchWord);
                }
            }
        }

        @Override
        public void onPreExactSearch(Integer[] dbTypeList) {
            // A null array or a single type adds nothing, so 'All Data' appears only when several
            // dictionaries are searched.
            if (dbTypeList != null && dbTypeList.length > 1) {
                // Add 'All Data' item
                mSpinner.addDBType(65520);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exact_search_layout);
        // Must run before initLayout, which reads the fields set here to choose between restoring
        // and searching.
        getParseIntent();
        // The Up button is hidden when the screen was opened as a mini window.
        setHomeAsUpEnabled(!mIsStartMiniWindow);
        initLayout();
    }

    private void initLayout() {
        mSpinner = (DictListSpinner) findViewById(R.id.dict_search_spinner_layout);
        mSpinner.setSpinnerSelector(mDictSpinnerSelector);

        mWebSearchButton = (Button) findViewById(R.id.btn_search_web);
        if (mWebSearchButton != null) {
            mWebSearchButton.setOnClickListener(searchWebOnClickListener);
        }
        mWebSearchLayout = (FrameLayout) findViewById(R.id.layout_search_web);
        mNoDictionaryTextView = (TextView) findViewById(R.id.tv_no_dictionary);

        mWordListView = (ListView) findViewById(R.id.listview);
        if (mWordListView != null) {
            mSearchAdapter = new ExactSearchListAdapter(this, getLayoutInflater(),
                    mOnClickListener);
            mWordListView.setAdapter(mSearchAdapter);
        }

        // With a normalized word, a pre-search for it starts. Without one, a positive passed
        // position rebuilds the spinner as 'All Data' followed by the manager's stored types and
        // selects that position; otherwise a fresh exact search starts. Position 2 with stored
        // types [X, Y] gives ['All Data', X, Y] with Y selected.
        if(mSearchNormalizeWord == null) {
            if(mCurrentSpinnerPosition > 0) {
                mSpinner.addDBType(65520); // Add 'All Data' item
                for (int dbType : ExactSearchListManager.getInstance().getDBTypeList()) {
                    mSpinner.addDBType(dbType);
                }
                mSpinner.changeCurrentSelection(mCurrentSpinnerPosition);
            } else {
                ExactSearchListManager.getInstance().startExactSearchList(mUpdateCallback);
            }
        } else {
            ExactSearchListManager.getInstance().startPreSearchList(mSearchNormalizeWord, mUpdateCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the button follows the current result of
        // UITools.isExistWebSearchActivity.
        changeEnableWebSearchButton();
    }

    private void changeEnableWebSearchButton() {
        // The button and its enclosing layout are always shown or hidden together.
        if (mWebSearchButton != null && mWebSearchLayout != null) {
            if (UITools.isExistWebSearchActivity(this)) {
                mWebSearchButton.setVisibility(View.VISIBLE);
                mWebSearchLayout.setVisibility(View.VISIBLE);
            } else {
                mWebSearchButton.setVisibility(View.GONE);
                mWebSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isChangedLocale(newConfig)) {
            setTitleActionBar(R.string.app_name);
            if (mSpinner != null) {
                // Copies the type list before clear() so the same types can be re-added,
                // recreating the spinner items under the new locale, and then restores the
                // previous position.
                ArrayList<Integer> dbTypeList = (ArrayList<Integer>) mSpinner.getSpinnerDBTypeList().clone();
                //Basically, do to prevent exception
                if (dbTypeList != null && dbTypeList.size() > 0) {
                    int currentSpinnerPosition = mSpinner.getCurrentSpinnerPosition();
                    @SuppressWarnings("unused")
                    int currentDBType = dbTypeList.get(currentSpinnerPosition);
                    mSpinner.clear();

                    for (int dbType : dbTypeList) {
                        mSpinner.addDBType(dbType);
                    }
                    mSpinner.setSelection(currentSpinnerPosition);
                }
            }

            if (mSearchAdapter != null) {
                // Invalidation makes the list rebuild its rows, so their texts follow the new
                // locale.
                mSearchAdapter.notifyDataSetInvalidated();
            }

            if (mNoDictionaryTextView != null) {
                mNoDictionaryTextView.setText(R.string.no_dictionary);
            }

            if (mWebSearchButton != null) {
                mWebSearchButton.setText(R.string.search_web);
            }
        }

        if (isChangedOrientation(newConfig)) {
            // An orientation change closes any open spinner popup.
            closeSpinnerPopup();
        }

        // On a font scale change the spinner names, rows and text styles are reapplied so their
        // sizes follow the new scale.
        if (isChangedFontScale(newConfig)) {
            if (mSpinner != null) {
                mSpinner.refreshDictNameTextView();
                mSpinner.notifyDataSetChanged();
            }

            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }

            if (mNoDictionaryTextView != null) {
                mNoDictionaryTextView.setTextAppearance(this, R.style.informationTextStyle);
            }
            if (mWebSearchButton != null) {
                mWebSearchButton.setTextAppearance(this, R.style.searchWebTextStyle);
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // The menu is cleared and inflated again each time it is prepared, so repeated
            // preparation never leaves duplicate items.
            menu.clear();
        }
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity rather than opening another one.
                finish();
                break;
            case R.id.item_favourites:
                UITools.moveToActivity(ExactSearchView.this, FavoriteView.class);
                break;
            case R.id.item_manage_dictionary:
                UITools.moveToActivity(ExactSearchView.this, ManageDictView.class);
                break;
            case R.id.item_about:
                UITools.moveToActivity(ExactSearchView.this, AboutView.class);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The meaning view opened by moveToMeaningView returns the page it ended on, and
                // that page becomes the spinner selection.
                case UITools.REQUEST_CODE_MEANING_VIEW: {
                    // Defaults to 0 when the result carries no page index.
                    int currentPageIndex = data.getIntExtra("current_page_list", 0);
                    if (mSpinner != null) {
                        mSpinner.changeCurrentSelection(currentPageIndex);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener searchWebOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String keyword = (mSearchNormalizeWord == null) ? ExactSearchListManager.getInstance().getSearchWord() : mSearchNormalizeWord;
            // The chosen word is normalized with the second argument false before the web search
            // starts.
            keyword = DictString.normalizeKeyword(keyword, false);
            UITools.startWebSearch(ExactSearchView.this, keyword);
        }
    };

    private void getParseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The SEARCH action marks a mini-window start and hands the keyword extra to
            // ExactSearchModule. The other fields keep their defaults, so initLayout starts a
            // fresh exact search.
            if (hasSearchAction(intent.getAction())) {
                mIsStartMiniWindow = true;
                String keyword = getIntent().getStringExtra("keyword");
                if (keyword != null) {
                    ExactSearchModule.getInstance().initSearchWord(keyword);
                }
            } else {
                // Any other intent reads the four extras; a missing one falls back to false, null
                // or 0.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsStartMiniWindow = extras.getBoolean("miniwindow_start", false);
                    mSearchNormalizeWord = extras.getString("normailzed_word");
                    mCurrentSpinnerPosition = extras.getInt("current_page_list", 0);
                    mNeedToSaveHistory = extras.getBoolean("need_to_save_history", false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Changes to the multi-window mode or size close the spinner popup, as does the size change
     * below.
     */
    @Override
    protected void onMultiWindowModeChanged() {
        super.onMultiWindowModeChanged();
        closeSpinnerPopup();
    }

    @Override
    protected void onMultiWindowSizeChanged() {
        super.onMultiWindowSizeChanged();
        closeSpinnerPopup();
    }

    private boolean hasSearchAction(String action) {
        // True only for the dictionary's own SEARCH action; a null action gives false.
        return (action != null) && "com.sec.android.app.dictionary.SEARCH".equals(action) ? true
                : false;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row's tag holds its adapter position, which picks the tapped entry.
            int position = (Integer) v.getTag();
            SearchEntry item = (SearchEntry) mSearchAdapter.getItem(position);
            moveToMeaningView(item);
        }
    };

    /**
     * Sends the entry's keyword, type and id, plus the spinner's type list, to MeaningView and
     * waits for its result in onActivityResult.
     */
    public void moveToMeaningView(SearchEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", entry.getKeyword());
        bundle.putInt("dbtype", entry.getDBType());
        bundle.putInt("uniqueId", entry.getUniqueID());
        bundle.putIntegerArrayList("spinner_dbtype_list", mSpinner.getSpinnerDBTypeList());

        int spinnerPosition = mSpinner.getCurrentSpinnerPosition();
        // 'All Data' selected: use the position of the entry's own dictionary
        if (mSpinner.getDBType(spinnerPosition) == 65520) {
            // For the spinner ['All Data', X, Y] at position 0 and an entry of type Y, this yields
            // 2.
            spinnerPosition = mSpinner.getPositionByDBType(entry.getDBType());
        }
        // This position is sent back with the meaning-view request and restored in onActivityResult.
        bundle.putInt("current_page_list", spinnerPosition);

        UITools.moveToActivityForResult(this, MeaningView.class, bundle,
                UITools.REQUEST_CODE_MEANING_VIEW);
    }

    CustomItemSpinner.SpinnerInteractionListener mDictSpinnerSelector = new CustomItemSpinner.SpinnerInteractionListener() {
        @Override
        public void onSelectSpinnerItem(int position) {
            // The list is emptied before the new dictionary's results are loaded, so a negative
            // type leaves it empty.
            mSearchAdapter.clear();
            mSearchAdapter.notifyDataSetInvalidated();

            int dbType = mSpinner.getDBType(position);
            if (dbType >= 0) {
                // Refills from results the manager already holds, so switching dictionaries starts
                // no new search.
                mSearchAdapter.addAll(ExactSearchListManager.getInstance()
                        .getSearchResultList(dbType));
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    };

    private void closeSpinnerPopup() {
        // Does nothing when the spinner does not exist.
        if (mSpinner != null) {
            mSpinner.closePopup();
        }
    }
}
