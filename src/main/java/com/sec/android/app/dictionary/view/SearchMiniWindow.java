/*
 * Runs a floating mini dictionary window for one word, taken from a view link, shared text or a
 * "keyword" extra. The word is normalized and sent to a pre-check. The pre-check either shows one
 * entry's meaning directly or starts an exact search over installed dictionaries, whose callbacks
 * add one spinner tab per dictionary with results. The spinner selector and the mini-window
 * callback then switch the body between list view and meaning view, while the loading, list,
 * meaning and no-result modes set the spinner, full button, progress and body visibility. When
 * every dictionary for the word's language was searched without a match, a handler message closes
 * the window three seconds later.
 */
package com.sec.android.app.dictionary.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.google.common.base.CharMatcher;
import com.sec.android.app.dictionary.CommonUtils.StringUtil;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.ExactSearchModule;
import com.sec.android.app.dictionary.module.ReorderDictListModule;
import com.sec.android.app.dictionary.module.miniwindow.MiniWindow;
import com.sec.android.app.dictionary.view.base.MiniWindowView;
import com.sec.android.app.dictionary.view.control.CustomItemSpinner;
import com.sec.android.app.dictionary.view.control.DictListSpinner;
import com.sec.android.app.dictionary.view.control.ExactSearchListManager;
import com.sec.android.app.dictionary.view.control.MiniWindowViewManager;

import java.util.ArrayList;

public class SearchMiniWindow extends MiniWindow {
    String TAG = getClass().getSimpleName();

    private static final String WHITE_SPACE_SYMBOL = " ";

    private static boolean SHOW_ALL_PREVIEW_ITEMS = false;

    private DictListSpinner mSpinner;
    private RelativeLayout mBodyLayout;
    private LinearLayout mButtonLayout;
    private ImageButton mFullButton, mCloseButton;
    private LinearLayout mFullButtonLayout, mCloseButtonLayout;
    private RelativeLayout mProgressLayout;

    /**
     * Normalized keyword being searched; the no-match fallback in onPostUpdate replaces it with
     * the part before the first space.
     */
    private String mWord;
    /**
     * Last word a search was started for, stored after spaces are removed; an intent carrying the
     * same word again is ignored, and null means nothing has been searched yet.
     */
    private String mPrev = null;

    private MiniWindowViewManager mManager = null;
    /**
     * Set when an entry is tapped while the 65520 tab is selected, so that the next spinner
     * selection opens the meaning view instead of the list; the selector clears it after one use.
     */
    private boolean mNeedToEnterMeanView = false;
    /**
     * Space-containing keyword kept for a single retry; onPostUpdate sets it back to null when it
     * retries, so a second empty result goes straight to the no-match view.
     */
    private String mContainWhiteSpaceWord = null;

    // Handler for Close
    private Handler mCloseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onFinishWindow();
            return true;
        }
    });

    private View.OnClickListener mFullButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startExactSearchListActivity();
        }
    };

    private View.OnClickListener mCloseButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            onFinishWindow();
        }
    };

    /**
     * The layout's tag holds its button, so a touch on the area around the button shows the button
     * pressed; returning false lets the layout's click listener still run.
     */
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener mButtonLayoutTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            View button = (View)view.getTag();
            int actionType = event.getAction();
            switch (actionType) {
                case MotionEvent.ACTION_DOWN:
                    button.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    button.setPressed(false);
                    break;
            }

            return false;
        };
    };

    @Override
    protected void onCreate() {
        // The layout is set before super.onCreate and before any findViewById lookup below.
        setContentView(R.layout.search_miniwindow_layout, DISPLAY_WIDTH, SIZE_UNDEFINED);

        super.onCreate();

        this.setLongPressThreshold(35, 150, 75);

        mBodyLayout = (RelativeLayout) findViewById(R.id.mini_dictionary_body);
        // The manager fills mBodyLayout and reports entry taps and finish requests back through
        // mMiniWindowCallback.
        mManager = new MiniWindowViewManager(mContext, mLayoutInflater, mMiniWindowCallback, mBodyLayout);

        initDictSpinner();

        mButtonLayout = (LinearLayout) findViewById(R.id.mini_dictionary_button_layout);
        mFullButton = (ImageButton) findViewById(R.id.mini_full_button);
        mCloseButton = (ImageButton) findViewById(R.id.mini_close_button);
        mFullButtonLayout = (LinearLayout) findViewById(R.id.mini_full_button_layout);
        mCloseButtonLayout = (LinearLayout) findViewById(R.id.mini_close_button_layout);
        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

        mFullButton.setOnClickListener(mFullButtonListener);
        mCloseButton.setOnClickListener(mCloseButtonListener);
        mFullButtonLayout.setTag(mFullButton);
        mFullButtonLayout.setOnClickListener(mFullButtonListener);
        mFullButtonLayout.setOnTouchListener(mButtonLayoutTouchListener);
        mCloseButtonLayout.setTag(mCloseButton);
        mCloseButtonLayout.setOnClickListener(mCloseButtonListener);
        mCloseButtonLayout.setOnTouchListener(mButtonLayoutTouchListener);

        // Hands the mini-window colors to the SDK for text rendering; the numbering color fills
        // four consecutive slots.
        SDKWrapper.getInstance().setThemeTextView(
                getResources().getColor(R.color.mini_keyword),
                getResources().getColor(R.color.mini_pronoun),
                getResources().getColor(R.color.mini_part),
                getResources().getColor(R.color.mini_frequency),
                getResources().getColor(R.color.mini_numbering),
                getResources().getColor(R.color.mini_numbering),
                getResources().getColor(R.color.mini_numbering),
                getResources().getColor(R.color.mini_numbering),
                getResources().getColor(R.color.mini_example),
                getResources().getColor(R.color.mini_idiom)
        );

        // Init Reorder List Manager
        ReorderDictListModule.getInstance().clearSortedListInfo();

        // The window starts with only the progress layout shown, until a pre-check or search
        // callback picks a mode.
        setLoadingMode();
    }

    private void initDictSpinner() {
        mSpinner = (DictListSpinner) findViewById(R.id.dict_search_spinner_layout);
        mSpinner.setSpinnerSelector(mDictSpinnerSelector);
    }

    /**
     * Opens the full exact-search screen with the keyword and the current tab position in a new
     * task that clears the existing one, then closes this window.
     */
    private void startExactSearchListActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", mWord);
        bundle.putBoolean("miniwindow_start", true);
        bundle.putInt("current_page_list", mSpinner.getCurrentSpinnerPosition());
        UITools.moveToActivity(mContext, ExactSearchView.class, bundle,
                new int[] { Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK });
        onFinishWindow();
    }

    /**
     * Opens the full meaning screen for one entry, passing along the spinner's current position
     * and its db type list, then closes this window.
     */
    private void startMeaningViewActivity(String keyword, int dbType, int uniqueId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("miniwindow_start", true);
        bundle.putString("keyword", keyword);
        bundle.putInt("dbtype", dbType);
        bundle.putInt("uniqueId", uniqueId);
        bundle.putInt("current_page_list", mSpinner.getCurrentSpinnerPosition());
        bundle.putIntegerArrayList("spinner_dbtype_list", mSpinner.getSpinnerDBTypeList());
        UITools.moveToActivity(mContext, MeaningView.class, bundle,
                new int[] { Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK });
        onFinishWindow();
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);

        if (intent == null) return;

        String action = intent.getAction();
        Log.i(TAG, "action:" + action);

        if (Intent.ACTION_VIEW.equals(action)) {
            // Only the first "keyword" query parameter is used; a link without one gives null.
            mWord = intent.getData().getQueryParameter("keyword");
        } else if (Intent.ACTION_SEND.equals(action)) {
            // A shared text is read from the first clip item only.
            mWord = intent.getClipData().getItemAt(0).getText().toString();
        } else {
            mWord = intent.getStringExtra("keyword");
        }

        // A missing or empty word returns early, so the window stays in loading mode.
        if (mWord == null || mWord.isEmpty()) {
            Log.i(TAG, "word is null or empty. skip. word:" + mWord);
            return;
        }

        mWord = StringUtil.getKeywordRemoveSymbol(mWord);

        // Limit keyword length
        mWord = StringUtil.getMaxKeyword(mWord);

        // Trim -> Lower
        mWord = CharMatcher.WHITESPACE.trimFrom(mWord);
        mWord = mWord.toLowerCase();

        Log.i(TAG, "keyword:" + mWord);

        // Check No Support Language.
        if (mWord == null || mWord.isEmpty()
                || !SDKWrapper.getInstance().isSupportCodeBlockLanguage(mWord)) {
            showNoDictionary(MiniWindowNoResultView.no_result_mode.NO_SUPPORT_LANGUAGE);
            return;
        }

        // Keep the original word so the part before the first space can be searched if nothing matches.
        if (mWord.contains(WHITE_SPACE_SYMBOL)) {
            mContainWhiteSpaceWord = mWord;
        } else {
            mContainWhiteSpaceWord = null;
        }

        // Remove WHITE_SPACE_SYMBOL.
        mWord = mWord.replaceAll(WHITE_SPACE_SYMBOL, "");

        // Check Prev word
        if (mWord.equals(mPrev)) {
            Log.i(TAG, "previous searched word. skip.");
            return;
        }

        // The old result is cleared only when an earlier word was searched. The spinner loses the
        // old word's dictionaries and the lock a single-dictionary result put on it.
        if (mPrev != null && !mPrev.isEmpty()) {
            mManager.clearView();
            mSpinner.clear();
            mSpinner.setEnabled(true);
        }

        // Update new word
        mPrev = mWord;

        // Remove delayed close window message.
        mCloseHandler.removeMessages(0);

        // The pre-check answers through mExactPreSearchCallback, either with one entry or with the
        // installed dictionary types.
        ExactSearchModule.getInstance().startPreCheck(mWord, mExactPreSearchCallback);
    }

    private ExactSearchModule.ExactPreSearchCallback mExactPreSearchCallback
            = new ExactSearchModule.ExactPreSearchCallback() {

        @Override
        public void onRunMeaning(SearchEntry dbSearchResultEntry) {
            // A direct single-entry result gets one locked tab, the meaning view and a history
            // insert, without going through the exact-search list.
            mSpinner.addDBType(dbSearchResultEntry.getDBType());
            mSpinner.setSelection(0);
            mSpinner.setEnabled(false);

            setMeanViewMode();
            ArrayList<SearchEntry> searchResultList = new ArrayList<SearchEntry>();
            searchResultList.add(dbSearchResultEntry);
            mManager.updateUI(dbSearchResultEntry.getDBType(), searchResultList);

            // Insert word to History DB
            DictDBManager.getInstance().getHistoryDBManager().insert(mWord);
        }

        @Override
        public void onRunExactSearch(String keyword, Integer[] installedDBTypeArray) {
            // A null or empty array means no dictionary is installed for the search, so the
            // no-install view is shown and no search starts.
            if (installedDBTypeArray == null || installedDBTypeArray.length == 0) {
                showNoDictionary(MiniWindowNoResultView.no_result_mode.NO_INSTALL_DB_FOR_SEARCH);
                return;
            }

            ExactSearchListManager.getInstance().startExactSearchList(mExactSearchUpdateCallback);
        }
    };

    /**
     * onPostUpdate reads mCurrentDBTypeList, which only onPreExactSearch sets, to decide whether
     * every relevant dictionary was searched.
     */
    private ExactSearchListManager.UpdateCallback mExactSearchUpdateCallback = new ExactSearchListManager.UpdateCallback() {
        private Integer[] mCurrentDBTypeList = null;

        @Override
        public void onUpdateDBTypeList(int addUpdateDBType, ArrayList<SearchEntry> searchResultList) {
            // 1. Set ListView View Mode.
            setListViewMode();

            // 2. Add start position.
            mManager.addHeaderInListView(addUpdateDBType);

            // 3. Add & Update Data.
            mManager.updateUI(addUpdateDBType, searchResultList);

            // Example: onPreExactSearch added the 65520 tab, so the first result finds size 1,
            // selects position 0 and then adds its own tab; later results find size 2 or more and
            // leave the selection as it is.
            if (mSpinner.size() == 1) {
                mSpinner.setSelection(0);
            }
            mSpinner.addDBType(addUpdateDBType);
        }

        @Override
        public void onPreExactSearch(Integer[] installedDBTypeArray) {
            mCurrentDBTypeList = installedDBTypeArray;
            // The 65520 tab is added before any dictionary tab; onPostUpdate removes it when only
            // one dictionary had results.
            mSpinner.addDBType(65520);
        }

        @Override
        public void onPostUpdate(ArrayList<Integer> result) {
            // Once a no-dictionary view is showing, the final result changes nothing.
            if (mManager.isNoDictionaryMode()) {
                return;
            }

            if (result.size() == 0) {
                if (mContainWhiteSpaceWord != null) {
                    // Example: "hello world" gives "hello" for a new pre-check; mPrev stays
                    // "helloworld", and the cleared copy means this retry happens once.
                    mWord = mContainWhiteSpaceWord.substring(0, mContainWhiteSpaceWord.indexOf(WHITE_SPACE_SYMBOL));
                    mContainWhiteSpaceWord = null;
                    ExactSearchModule.getInstance().startPreCheck(mWord, mExactPreSearchCallback);
                } else {
                    // A no-match over every dictionary for the word's language shows its own
                    // message and schedules a close; otherwise the window stays open with the
                    // plain no-match view.
                    if (isInstalledAllDict(mCurrentDBTypeList, mWord)) {
                        showNoDictionary(MiniWindowNoResultView.no_result_mode.NO_MATCHES_WORD_IN_ALL_DICTS);
                        delayedCloseWindow();
                    } else {
                        showNoDictionary(MiniWindowNoResultView.no_result_mode.NO_MATCHES_WORD);
                    }
                }
            } else {
                // With exactly one dictionary matched, the 65520 tab is removed and the spinner
                // locked, so only that dictionary's tab is left.
                if (result.size() == 1) {
                    // Show only one tab
                    mSpinner.setEnabled(false);
                    mSpinner.removeDBType(65520);
                    mSpinner.setSelection(0);
                }

                // Insert word to History DB
                DictDBManager.getInstance().getHistoryDBManager().insert(mWord);
            }
        }
    };

    /**
     * Posts what 0 with a 3 * 1000 = 3000 ms delay; onParseIntent removes it if another word
     * arrives first.
     */
    void delayedCloseWindow() {
        if (mCloseHandler != null) {
            mCloseHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    }

    private MiniWindowView.MiniWindowCallback mMiniWindowCallback = new MiniWindowView.MiniWindowCallback() {
        @Override
        public void moveToMeanView(String word, int dbType, int uniqueId) {
            startMeaningViewActivity(word, dbType, uniqueId);
        }

        @Override
        public void changeMiniWindowMode(SearchEntry dbSearchResultEntry, int clickPosition) {
            // A null full name for the entry's db type is treated as that dictionary not being
            // installed, so the body is cleared and shows the no-install view.
            String dictName = SDKWrapper.getInstance().getDictFullName(dbSearchResultEntry.getDBType());
            if (dictName == null) {
                mManager.clearView();
                mManager.setNoDictionaryViewMode(MiniWindowNoResultView.no_result_mode.NO_INSTALL_DB_FOR_SEARCH);
                return;
            }

            mManager.setMeanListEntry(dbSearchResultEntry);
            // From the 65520 tab, the flag is set and the tab is switched to the entry's
            // dictionary, so the spinner selector shows the meaning view; on a dictionary tab the
            // meaning view is loaded here directly.
            if (mSpinner.getDBType(mSpinner.getCurrentSpinnerPosition()) == 65520) {
                mNeedToEnterMeanView = true;
                // Switch to the entry's dictionary tab; the spinner selector then opens the meaning view.
                mSpinner.changeCurrentSelection(mSpinner.getPositionByDBType(dbSearchResultEntry.getDBType()));
            } else {
                setMeanViewMode();
                mManager.clearView();
                mManager.updateUI(dbSearchResultEntry.getDBType(),
                        ExactSearchListManager.getInstance().getSearchResultList(dbSearchResultEntry.getDBType()));
            }
        }

        @Override
        public void finish() {
            onFinishWindow();
        }
    };

    CustomItemSpinner.SpinnerInteractionListener mDictSpinnerSelector = new CustomItemSpinner.SpinnerInteractionListener() {
        @Override
        public void onSelectSpinnerItem(int currentSelectedPosition) {
            // Negative db types are ignored; otherwise the flag picks meaning or list mode and the
            // stored results for that type are reloaded and scrolled to the top.
            int selectedDBType = mSpinner.getDBType(currentSelectedPosition);
            if (selectedDBType < 0) {
                return;
            }

            if (mNeedToEnterMeanView) {
                setMeanViewMode();
                mNeedToEnterMeanView = false;
            } else {
                setListViewMode();
            }
            mManager.clearView();
            mManager.updateUI(selectedDBType,
                    ExactSearchListManager.getInstance().getSearchResultList(selectedDBType));
            mManager.setScrollTopInListView();
        }
    };

    /**
     * Returns true when every dictionary whose source language matches the word was in the
     * searched list. Example: entries A (English) and B (Korean), an English word and a searched
     * list [A] give the supported list [A], which is fully contained, so the result is true.
     */
    private boolean isInstalledAllDict(Integer[] currentDBTypeListArray, String word) {
        if (currentDBTypeListArray.length == 0) {
            return false;
        }

        SparseArray<DictEntry> allDictEntryList = SDKDictManager.getInstance().getAllDictEntryList();
        // When both counts from the dictionary manager are equal, true is returned without
        // checking the word's languages.
        if (allDictEntryList.size() == SDKDictManager.getInstance().getAvailableDBTypeList().size()) {
            return true;
        }

        ArrayList<Integer> availableDBTypeList = getSupportedDBList(allDictEntryList, word);
        // No dictionary supports the word's languages, so the search is not called complete.
        if (availableDBTypeList.size() == 0) {
            return false;
        }

        ArrayList<Integer> currentDBTypeList = getArrayListByArray(currentDBTypeListArray);
        for (Integer allDBType : availableDBTypeList) {
            if (!currentDBTypeList.contains(allDBType)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Collects the keys of dictionary entries whose source language is in the SDK's language list
     * for the word; a null language list gives an empty result.
     */
    private ArrayList<Integer> getSupportedDBList(SparseArray<DictEntry> allDictEntryList,
                                                  String word) {
        ArrayList<Integer> supportDBTypeList = new ArrayList<>();
        ArrayList<MireZaSDKType.Languages> availableLanguageList
                = SDKWrapper.getInstance().codePageToLanguageList(word);
        if (availableLanguageList == null) {
            return supportDBTypeList;
        }

        for (int i = 0; i < allDictEntryList.size(); i++) {
            DictEntry dictEntry = allDictEntryList.valueAt(i);
            if (availableLanguageList.contains(dictEntry.getSourceLanguage())) {
                supportDBTypeList.add(allDictEntryList.keyAt(i));
            }
        }

        return supportDBTypeList;
    }

    /**
     * Copies the array into a list so that isInstalledAllDict can use contains.
     */
    private ArrayList<Integer> getArrayListByArray(Integer[] currentDBTypeListArray) {
        ArrayList<Integer> dbTypeArrayList = new ArrayList<Integer>();

        for (Integer dbType : currentDBTypeListArray) {
            dbTypeArrayList.add(dbType);
        }

        return dbTypeArrayList;
    }

    /**
     * Loading hides the spinner, full button and body and shows only the progress layout.
     */
    private void setLoadingMode() {
        mSpinner.setVisibility(View.GONE);
        if (mFullButtonLayout != null) {
            mFullButtonLayout.setVisibility(View.GONE);
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        mBodyLayout.setVisibility(View.GONE);
    }

    /**
     * List and meaning modes show the same outer views and differ only in the mode set on the
     * manager.
     */
    private void setListViewMode() {
        mSpinner.setVisibility(View.VISIBLE);
        if (mFullButtonLayout != null) {
            mFullButtonLayout.setVisibility(View.VISIBLE);
        }
        mProgressLayout.setVisibility(View.GONE);
        mBodyLayout.setVisibility(View.VISIBLE);
        mManager.setListViewMode();
    }

    private void setMeanViewMode() {
        mSpinner.setVisibility(View.VISIBLE);
        if (mFullButtonLayout != null) {
            mFullButtonLayout.setVisibility(View.VISIBLE);
        }
        mProgressLayout.setVisibility(View.GONE);
        mBodyLayout.setVisibility(View.VISIBLE);
        mManager.setMeanViewMode();
    }

    /**
     * The no-result modes hide the spinner and full button but keep the body, which holds the
     * message view.
     */
    private void showNoDictionary(MiniWindowNoResultView.no_result_mode mode) {
        mSpinner.setVisibility(View.GONE);
        if (mFullButtonLayout != null) {
            mFullButtonLayout.setVisibility(View.GONE);
        }
        mProgressLayout.setVisibility(View.GONE);
        mBodyLayout.setVisibility(View.VISIBLE);
        mManager.setNoDictionaryViewMode(mode);
    }

    protected void onFinishWindow() {
        super.onFinishWindow();
    }

    /**
     * Finishes after the animation ends; when the animation fails to load, nothing runs and the
     * window stays open.
     */
    private void animatedFinish(int resId)
    {
        Animation ani = AnimationUtils.loadAnimation(mContext,resId);
        if (ani != null) {
            ani.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {
                    onFinishWindow();
                }
            });

            getRootView().startAnimation(ani);
        }
    }

    protected void onStart() {
        super.onStart();

        Log.i(TAG, "onStart()");

        // Sets the opening animation on the root view each time the window starts.
        this.getRootView().setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mini_create));
    }

    protected void onStop() {
        super.onStop();

        Log.i(TAG, "onStop()");
    }

    private boolean isCloseButtonArea(MotionEvent ev) {
        Rect r = new Rect();

        // The touch point is tested against the button's global visible rectangle.
        mCloseButton.getGlobalVisibleRect(r);
        if (r.contains((int) ev.getX(), (int) ev.getY())) {
            Log.i(TAG, "It's Close button Area");
            return true;
        }

        return false;
    }

    private boolean isFullButtonArea(MotionEvent ev) {
        Rect r = new Rect();

        // In no-dictionary mode the full button is hidden, so its area does not count.
        if (mManager != null && mManager.isNoDictionaryMode()) {
            return false;
        }

        mFullButton.getGlobalVisibleRect(r);
        if (r.contains((int) ev.getX(), (int) ev.getY())) {
            Log.i(TAG, "It's Full button Area");
            return true;
        }

        return false;
    }

    private boolean isMeaningLayoutArea(MotionEvent ev) {
        Rect r = new Rect();

        mBodyLayout.getGlobalVisibleRect(r);
        if (r.contains((int)ev.getX(), (int)ev.getY())) {
            Log.i(TAG, "It's Touch Layout Area");
            return true;
        }

        return false;
    }


    /**
     * A down event inside the close button, the full button or the body turns on long-press
     * skipping; the checks stop at the first area that matches, and false is returned for every
     * event.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                if (isCloseButtonArea(ev)
                        || isFullButtonArea(ev)
                        || isMeaningLayoutArea(ev)) {
                    enableSkipLongPress(true);
                }
                break;

            default:
        }

        return false;
    }
}
