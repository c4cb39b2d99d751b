/*
 * Activity that takes a typed word and lists either saved search history (when the trimmed query
 * is empty) or prefix matches delivered by PreSearchModule, then opens a meaning or exact-search
 * screen for the chosen row. The trimmed query in mSearchWord decides the mode, and the rows shown
 * live in mWordList behind mSearchAdapter. Each text change either reloads history or clears the
 * list and starts a pre-search whose callback replaces rows from an offset and appends results.
 * Scrolling to the end reruns the search with its final flag true. Tapping a row or submitting
 * leads to showSearchedWordList or showExactSearchWordList, which decide which screen to open.
 */
package com.sec.android.app.dictionary.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.FontManager;
import com.sec.android.app.dictionary.CommonUtils.StringUtil;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.database.DBMigrationManager;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.ExactSearchModule;
import com.sec.android.app.dictionary.module.PreSearchModule;
import com.sec.android.app.dictionary.module.PreSearchString;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.base.BaseListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * class SearchView shows the search history and the results for the
 * keyword the user enters.
 * This UI manages the search input(keyword)
 */
public class SearchView extends BaseActivity {
	/**
	 * Null when the layout has no such view, so every use is guarded by a null check.
	 */
	private android.widget.SearchView mSearchView = null;
	private ListView mWordListView = null;
	/**
	 * Rows currently shown: history keywords or pre-search results. setHistoryList hands it to the
	 * adapter, and the pre-search callback edits it in place and then notifies the adapter.
	 */
	private ArrayList<String> mWordList = new ArrayList<String>();
	/**
	 * Trimmed query text; null until the first text change. Null or empty means history mode,
	 * which picks the empty message, the click path and whether scrolling extends the search.
	 */
	private String mSearchWord = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		setTitleActionBar(R.string.app_name);
		setHomeAsUpEnabled(false);
		initSearchView();
		
		// Registered so the history list and the options menu are rebuilt once DB migration
		// completes.
		DBMigrationManager.setCallback(searchViewMigrationCallback);
	}

	private void initSearchView() {
		mSearchView = (android.widget.SearchView) findViewById(R.id.search_edit_text);
		if (mSearchView != null) {
			// SearchPlate Setting
			mSearchView.setOnQueryTextListener(mQueryTextListener);
			// The search IME action makes the keyboard's action key submit to onQueryTextSubmit,
			// and the no-fullscreen flag keeps the list visible in landscape.
			mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			
			// Make the search plate background transparent
			int id = getResources().getIdentifier("search_plate", "id", "android");
			LinearLayout backgroundLayout = (LinearLayout) findViewById(id);
			if (backgroundLayout != null) {
				backgroundLayout.setBackgroundResource(R.color.transparent);
			}
			
			// Change cursor
			id = getResources().getIdentifier("search_src_text", "id", "android");
			EditText editTextView = (EditText) mSearchView.findViewById(id);
			try {
			    // Reflection on TextView's private cursor field sets the custom cursor drawable;
			    // any exception, including a missing field or a null editTextView, is only printed
			    // and the default cursor stays.
			    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			    mCursorDrawableRes.setAccessible(true);
			    mCursorDrawableRes.set(editTextView, R.drawable.searchview_cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// listView
		mWordListView = (ListView) findViewById(R.id.listview);
		if (mWordListView != null) {
			mWordListView.setAdapter(mSearchAdapter);
			mWordListView.setOnItemClickListener(mWordListItemOnClickListener);
			mWordListView.setOnScrollListener(mWordListScrollListener);
		}
		if (mSearchAdapter != null) {
			mSearchAdapter.notifyDataSetChanged();
			mSearchAdapter.notifyDataSetInvalidated();
		}
	}

    
    @Override
	protected void onResume() {
    	
    	// History is reloaded only when there is no query, so returning to this screen with text
    	// entered keeps the search results.
    	if (mSearchWord == null || mSearchWord.isEmpty()) {
    		setHistoryList();
    	}
    	
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the shared PreSearchModule instance together with this activity.
		PreSearchModule.finalizedInstance();
		
		super.onDestroy();
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	
		// Only locale or font-scale changes reload the title, the empty message and the query
		// hint, which is set to the platform "search go" string.
		if (isChangedLocale(newConfig) || isChangedFontScale(newConfig)) {
			setTitleActionBar(R.string.app_name);
			setNoItemLayout();
			
			String searchHint = getString(android.R.string.search_go);
			if (searchHint != null) {
				mSearchView.setQueryHint(searchHint);
			}
		}
		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is still empty here, so findItem returns null and nothing is enabled; the items
		// are inflated in onPrepareOptionsMenu.
		setEnabledClearHistoryMenu(menu);
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and re-inflated every time it is prepared, so the clear-history
		// item's enabled state tracks the current history row count.
		if (menu != null ) {
			menu.clear();
		}
		
		getMenuInflater().inflate(R.menu.app, menu);
		setEnabledClearHistoryMenu(menu);
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Class<?> activityClass;
		Bundle bundle;
		
		// Each navigation item starts its screen for a result so that onActivityResult can bring
		// the keyboard back on return.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
			
		case R.id.item_clear_history:
			clearHistoryDB();
			break;
			
		case R.id.item_favourites:
			activityClass = FavoriteView.class;
			bundle = new Bundle();
			UITools.moveToActivityForResult(this, activityClass, bundle, UITools.REQUEST_CODE_FAVORITES_VIEW);
			break;

		case R.id.item_manage_dictionary:
			activityClass = ManageDictView.class;
			bundle = new Bundle();
			UITools.moveToActivityForResult(this, activityClass, bundle, UITools.REQUEST_CODE_MANAGE_DICT_VIEW);
			break;
					
		case R.id.item_about:
			activityClass = AboutView.class;
			bundle = new Bundle();
			UITools.moveToActivityForResult(this, activityClass, bundle, UITools.REQUEST_CODE_ABOUT_VIEW);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
    	// Returning from favorites, about or manage-dictionary toggles the soft keyboard; any
    	// other request code only reaches the superclass.
    	switch (requestCode) {	
			default:
				break;
			case UITools.REQUEST_CODE_FAVORITES_VIEW:
			case UITools.REQUEST_CODE_ABOUT_VIEW:
				toggleSoftKey();
				break;
				
			case UITools.REQUEST_CODE_MANAGE_DICT_VIEW:
				
				toggleSoftKey();
				break;
        }
    	
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds the list from the history DB, passes it to the adapter and updates the empty
	 * message; used on resume, on an empty query and after migration.
	 */
	private void setHistoryList() {
		if (mWordList != null) {
			mWordList.clear();
		}
		
		DictDBManager.HistoryDB history = DictDBManager.getInstance().getHistoryDBManager();
		if (history != null && mWordList != null) {
			mWordList.addAll(history.getListItem());
		}
		
		if (mSearchAdapter != null) {
			mSearchAdapter.setList(mWordList);
			mSearchAdapter.notifyDataSetChanged();
			mSearchAdapter.notifyDataSetInvalidated();
		}
		
		setNoItemLayout();
	}
	  
	private void clearHistoryDB() {
		DictDBManager.HistoryDB history = DictDBManager.getInstance().getHistoryDBManager();
		if (history != null) {
			// The visible list is cleared only in history mode; while a query is active the rows
			// are search results and stay on screen.
			if (mWordList != null && StringUtil.isEmptyOrNull(mSearchWord)) {
				mWordList.clear();
			}
			
			if (mSearchAdapter != null) {
				mSearchAdapter.notifyDataSetChanged();
				mSearchAdapter.notifyDataSetInvalidated();
			}
			
			history.deleteAll();
		}

		setNoItemLayout();
	}

	private void setEnabledClearHistoryMenu(Menu menu) {
		int historyRowCount = 0;
				
		DictDBManager.HistoryDB history = DictDBManager.getInstance().getHistoryDBManager();
		if (history != null) {
			// The row count comes from loading the full history list and taking its size.
			historyRowCount = history.getListItem().size();
		}
		
		final MenuItem menuItem = menu.findItem(R.id.item_clear_history);
		if (menuItem != null) {
			// Zero rows disables "clear history"; one or more enables it.
			boolean enabled = (historyRowCount > 0) ? true: false;
			menuItem.setEnabled(enabled);
		}
	}

	/**
	 * Chooses "no history" or "no matches" from the query state. INVISIBLE rather than GONE keeps
	 * the message's layout space.
	 */
	private void setNoItemLayout() {
		TextView noItemTextView = (TextView) findViewById(R.id.tv_no_dictionary);
		if (noItemTextView != null && mSearchAdapter != null) {
			if (mSearchAdapter.isEmpty()) {
				if (StringUtil.isEmptyOrNull(mSearchWord)) {
					noItemTextView.setText(R.string.no_history);
				} else {
					noItemTextView.setText(R.string.no_matches);
				}
				noItemTextView.setTextAppearance(this, R.style.informationTextStyle);
				noItemTextView.setTextColor(getResources().getColor(R.color.black));
				noItemTextView.setVisibility(View.VISIBLE);
			} else {
				noItemTextView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void hideSoftKey() {
		new Thread(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
			}
		}).run();
	}
	
	private void toggleSoftKey(){
		if(mSearchView!=null){
		new Thread(new Runnable() {
			public void run() { 
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				
				// Toggles the keyboard: shows it implicitly if hidden, or hides it unless it was
				// forced open.
				imm.toggleSoftInput(
						InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);	
			}
		}).run();
		}
	}

    /**
     * One keyword per row, drawn with its matching leading part highlighted and with a typeface
     * loaded from an asset path.
     */
    private BaseListAdapter<String> mSearchAdapter = new BaseListAdapter<String>(this, new ArrayList<String>()) {
    	String fontFullPath = "/android_asset/MireZaFntS3.ttf";
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		
    		LayoutInflater viewInflater = (LayoutInflater) SearchView.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		// Recycled rows are reused; a new row is inflated only when none is passed in.
    		if (convertView == null) {
    			convertView = viewInflater.inflate(R.layout.list_item_1line, parent, false);
    		}
    		
    		String keyword = (String) getItem(position);
    		TextView keywordTextview = (TextView) convertView.findViewById(R.id.list_text);
    		if (keywordTextview != null) {
    			keywordTextview.setText(getHighlightedKeyword(keyword));
    			keywordTextview.setTextAppearance(convertView.getContext(), R.style.PreSearchListTextStyle);
    			keywordTextview.setTypeface(FontManager.getInstance().getFontTypeface(fontFullPath));
    		}
    		
    		return convertView;
    	}
    	
    	// Highlights the leading part of the keyword that matches the search word
    	private Spannable getHighlightedKeyword(String keyword) {
    		Spannable mark;
    		
    		if (keyword == null) {
    			mark = new SpannableString("");
    		} else {
    			mark = new SpannableString(keyword);

            	if (StringUtil.isEmptyOrNull(mSearchWord) == false) {
            		int keyLen = mark.length();
            		int searchLen = mSearchWord.length(); 
            		
            		// i walks the keyword and j the search word in step. When the keyword has an
            		// ignorable character but the search word does not, i jumps to the index
            		// returned by firstNotIgnoreChar, and the loop stops if that index is past the
            		// end. So with keyword "a-b" and search "ab", and '-' ignorable, 'a' and 'b'
            		// are highlighted but '-' is not.
            		for (int i=0, j=0; i<keyLen && j<searchLen; i++, j++) {
						char keychar = mark.charAt(i);
						char searchChar = mSearchWord.charAt(j);
						if (PreSearchString.isIgnoreChar(keychar)) {
							if (PreSearchString.isIgnoreChar(searchChar) == false) {
								int findex = PreSearchString.firstNotIgnoreChar(keyword, i);
								if (findex >= keyLen) {
									break;
								} else {
									i = findex;
									keychar = mark.charAt(i);
								}
							}
						}
						
						// The first non-matching character ends the loop, so only a leading
						// matched prefix is ever coloured.
						if (PreSearchString.compareChar(keychar, searchChar) != 0) {
							break;
						}
						// Include following combining diacritical marks in the highlight
						int count = 1;
						if (i+1 < keyLen) {
							keychar = mark.charAt(i+1);
							while (StringUtil.isCombiningDiacriticalMarks(keychar)) {
								count++;
								if (i+count >= keyLen) {
									break;
								}
								keychar = mark.charAt(i+count);
							}
						}
						mark.setSpan(new ForegroundColorSpan(
								getResources().getColor(R.color.highlighted_text))
								, i, i+count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Moves i past the marks (the loop then adds one), while j advances by one
						// only, so marks in the keyword consume no search characters.
						i += count - 1;
            		}
            	}
    		}
    		
    		return mark;
    	}
	};
	
	private PreSearchModule.PreSearchCallback mPreSearchCallback = new PreSearchModule.PreSearchCallback() {
		
		@Override
		public boolean finishedPreSearch(int offset, ArrayList<String> result) {
			if (mSearchAdapter != null) {
				if (mWordList.size() > 0) {
					// Rows from offset onward are removed from the end backward so indexes do not
					// shift. With 30 rows and offset 20, rows 20 to 29 go and the result is
					// appended after row 19; offset 0 replaces every row, and an offset at or past
					// the size removes nothing.
					for (int i=mWordList.size()-1; i>=offset; i--) {
						mWordList.remove(i);
					}
				}
				
				mWordList.addAll(result);
				mSearchAdapter.notifyDataSetChanged();
			}
			setNoItemLayout();
			
			return true;
		}
		
		@Override
		public void OnSearchResultEmpty() {
			// The list was already cleared when the query changed, so this only refreshes the view
			// and shows "no matches".
			mSearchAdapter.notifyDataSetChanged();
			setNoItemLayout();
		}
	};
	
	private AdapterView.OnItemClickListener mWordListItemOnClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			hideIME();
			ExactSearchModule.getInstance().cancelExactSearch();
			
			String word = (String) parent.getItemAtPosition(position);
			// With a query, the row is a pre-search result resolved by showSearchedWordList. In
			// history mode, the row is a past keyword checked through ExactSearchModule after
			// pre-search is stopped.
			if (mSearchWord != null && mSearchWord.isEmpty() == false) {
				showSearchedWordList(word);			
			} else {
				PreSearchModule.getInstance().stopSearch();
				showExactSearchWordList(word);
			}
		}
	};
	
	private android.widget.SearchView.OnQueryTextListener mQueryTextListener = new android.widget.SearchView.OnQueryTextListener() {
		
		@Override
		public boolean onQueryTextSubmit(String query) {

			hideIME();
			// Submitting opens the first listed row as if it had been tapped in query mode; with
			// an empty list nothing happens. Returning false leaves the SearchView's default
			// handling in place.
			if (mWordList.size() > 0) {
				showSearchedWordList(mWordList.get(0));
			}
			
			return false;
		}
		
		@Override
		public boolean onQueryTextChange(String newText) {
			if (newText != null) {
				// Trimming spaces means that typing a trailing space gives the same search word,
				// which returns early without restarting the search.
				String newSearchWord = StringUtil.trim(newText, " ");

				if (newSearchWord.equals(mSearchWord)) {
					return false;
				}
				mSearchWord = newSearchWord;
			}

			// If newText is null the previous mSearchWord is kept. An empty word shows history;
			// anything else cancels exact search, clears the rows and starts a pre-search with the
			// flag false.
			if (mSearchWord != null && mSearchWord.isEmpty() == true) {
				PreSearchModule.getInstance().stopSearch();
				setHistoryList();
			} else {
				ExactSearchModule.getInstance().cancelExactSearch();
				if (mWordList != null) {
					mWordList.clear();	
					mSearchAdapter.notifyDataSetChanged();
				}
				PreSearchModule.getInstance().searchWord(mSearchWord, mPreSearchCallback,false);
			}
			
			return false;
		}
	};
	
	private AbsListView.OnScrollListener mWordListScrollListener = new AbsListView.OnScrollListener() {
		int mFirstVisibleItem = 0;
		int mVisibleItemCount = 0;
		int mTotalItemCount = 0;
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires when scrolling stops with the last row visible, using values saved by
			// onScroll; with 50 rows, first visible 42 and 8 visible, 42+8 equals 50 and it
			// triggers.
			if (mTotalItemCount == (mFirstVisibleItem + mVisibleItemCount)) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					onScrollCompleted();
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			mTotalItemCount = totalItemCount;			
		}
		
		private void onScrollCompleted() {
			// Only query mode repeats the search; history is never extended by scrolling.
			if (!StringUtil.isEmptyOrNull(mSearchWord)) {
				ExactSearchModule.getInstance().cancelExactSearch();
				PreSearchModule.getInstance().searchWord(mSearchWord, mPreSearchCallback,true);				
			}
		}
	};	
	
	private void hideIME() {
		if (mSearchView != null) {
			InputMethodManager imm = (InputMethodManager) 
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
		}
	}
	
	private void showSearchedWordList(String normalizedWord) {		
		
		HashMap< Integer, ArrayList<SearchEntry> > entryMap =
				PreSearchModule.getInstance().getWordListMapByNormalizeWord(normalizedWord);
		
		// Opens the meaning screen directly and records history only when exactly one DB type
		// holds exactly one entry. Any other shape, including a null map, goes to the exact-search
		// screen with the normalized word.
		if (entryMap != null && entryMap.size() == 1) {
			int currentDBType = entryMap.keySet().iterator().next();
			ArrayList<SearchEntry> entryList = entryMap.get(currentDBType);
			if (entryList != null && entryList.size() == 1) {
				SearchEntry searchEntry = entryList.get(0);
				moveMeaningView(searchEntry);
				DictDBManager.getInstance().getHistoryDBManager().insert(normalizedWord);
				return;
			}	
		}
		
		moveExactSearchView(normalizedWord, true);
	}

	private void showExactSearchWordList(String inputedWord) {		
	
		// The pre-check chooses the screen: a single entry opens its meaning and stores its
		// keyword in history, while otherwise the exact-search screen gets the raw word.
		ExactSearchModule.getInstance().startPreCheck(inputedWord, new ExactSearchModule.ExactPreSearchCallback() {

			@Override
			public void onRunMeaning(SearchEntry entry) {
				moveMeaningView(entry);
				DictDBManager.getInstance().getHistoryDBManager().insert(entry.getKeyword());
			}

			@Override
			public void onRunExactSearch(String inputedWord, Integer[] searchableDBTypes) {
				moveExactSearchView(inputedWord,false);			
			}
		});
	}
	
	private void moveExactSearchView(String inputedWord, boolean isPreSearching) {
		// Any running pre-search is stopped before leaving this screen.
		PreSearchModule.getInstance().stopSearch();

		Bundle bundle = new Bundle();

		// The word's bundle key depends on its source: pre-search results go under
		// "normailzed_word", and typed or history words go under "keyword". History saving is
		// requested either way.
		if (isPreSearching) {
			bundle.putString("normailzed_word", inputedWord);
		} else {
			bundle.putString("keyword", inputedWord);
		}
		bundle.putBoolean("miniwindow_start", false);
		bundle.putBoolean("need_to_save_history", true);
		UITools.moveToActivity(SearchView.this, ExactSearchView.class, bundle,
				new int[]{Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP});		
	}
	
	private void moveMeaningView(SearchEntry entry) {
		PreSearchModule.getInstance().stopSearch();
		
		Bundle bundle = new Bundle();
		// keyword, dbtype and uniqueId together identify the selected entry for MeaningView.
		bundle.putBoolean("miniwindow_start", false);
		bundle.putString("keyword", entry.getKeyword());
		bundle.putInt("dbtype", entry.getDBType());
		bundle.putInt("uniqueId", entry.getUniqueID());
		
		UITools.moveToActivity(this, MeaningView.class, bundle,
				new int[]{Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP});
	}
	
	private DBMigrationManager.MigrationCallback searchViewMigrationCallback = new DBMigrationManager.MigrationCallback() {
		
		@Override
		public void completeMigration() {
			setHistoryList();
			// Invalidating the menu makes onPrepareOptionsMenu recompute the clear-history state
			// from the migrated DB.
			invalidateOptionsMenu();
		}
	};
}
