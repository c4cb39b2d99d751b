/*
 * Shows the meaning of one dictionary entry as HTML, and offers controls to switch dictionary,
 * search the web and mark the entry as a favourite. parseIntent takes the keyword, dictionary
 * type, id and spinner list from the launching intent. getMeaningHTML then fetches the HTML
 * through SDKWrapper and reformats it with MeanParser, and the result loads into a DictWebView
 * borrowed from a static pool. If there is no HTML, the no-dictionary text is shown instead.
 * Picking another spinner index either hands that index back to the caller or, in mini-window
 * mode, restarts ExactSearchView in a fresh task.
 */
package com.sec.android.app.dictionary.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.BaseEntry;
import com.sec.android.app.dictionary.database.DictDBManager;
import com.sec.android.app.dictionary.module.DictString;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.control.CustomItemSpinner;
import com.sec.android.app.dictionary.view.control.DictListSpinner;
import com.sec.android.app.dictionary.view.control.DictWebView;
import com.sec.android.app.dictionary.view.webview.parser.MeanParser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class MeaningView extends BaseActivity {

	private DictListSpinner mSpinner;
	private DictWebView mMeanWebView = null;
	private FrameLayout mMeanLayout = null;
	private TextView mNoDictionaryTextView = null;

	private Button mWebSearchButton = null;
	private FrameLayout mWebSearchLayout = null;

	/**
	 * Placeholder until parseIntent replaces it with the entry named in the launching intent's
	 * extras.
	 */
	private BaseEntry mBaseEntry = new BaseEntry();

	/**
	 * Spinner page this screen was opened on; a selection equal to it is ignored, any other one
	 * makes the screen leave.
	 */
	private int mCurrentPageIndex = 0;
	/**
	 * Dictionary types listed in the spinner; when the extras carry no list it holds just the
	 * entry's own type.
	 */
	private ArrayList<Integer> mSpinnerDBTypeLists = new ArrayList<Integer>();
	private TextToSpeech mTTS = null;

	private boolean mIsFavoriteMeanView = false;

	View.OnClickListener mFavouriteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The database is updated first because updateFavoriteMenuItem picks the icon by
			// asking the favorites database whether the entry exists.
			updateFavoriteDataBase();
			updateFavoriteMenuItem(v);
		}
	};

	View.OnClickListener searchWebOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String keyWord = DictString.normalizeKeyword(mBaseEntry.getKeyword(), false);
			UITools.startWebSearch(MeaningView.this, keyWord);
		}
	};

	// ///////////////////////////////////////////////////////////
	// OVERRIDING METHODS
	// ///////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mean_layout);

		// Must run first: setHomeAsUpEnabled reads mIsStartMiniWindow, and the spinner and meaning
		// loading read mBaseEntry and the type list it fills.
		parseIntent();

		setHomeAsUpEnabled(!mIsStartMiniWindow);

		if (mIsFavoriteMeanView) {
			setTitleActionBar(R.string.favourites);
		}

		initMeanginView();
		initSpinnerUI();

		// Load mean
		String html = getMeaningHTML();
		// A null result stands for both a null and an empty meaning, so either case shows the
		// no-dictionary text and hides the web view and web-search area.
		setMeanVisiable(html != null);
		loadMeaning(html);

		setEnableTalkback();
	}

	/**
	 * A speech engine is created only while TalkBack is on. Once it initialises, it keeps the
	 * engine's current language, or English when getLanguage returns null. Missing or unsupported
	 * language data and failed initialisation are only logged.
	 */
	private void setEnableTalkback() {
		if (SystemInfo.isTalkBackOn()) {
			mTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (mTTS != null && status == TextToSpeech.SUCCESS) {
						Locale loc = mTTS.getLanguage();
						if (loc == null) {
							loc = Locale.ENGLISH;
						} else {
							loc = mTTS.getLanguage();
						}
						int result = mTTS.setLanguage(loc);
						if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e(TAG, "Language is not available.");
						}
					} else {
						Log.e(TAG, "Could not initialize TextToSpeech.");
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Availability of a web-search activity is checked on every resume rather than once at
		// creation.
		changeEnableWebSearchButton();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine's service connection, which holds this screen.
		if (mTTS != null) {
			mTTS.shutdown();
		}
		super.onDestroy();
	}

	private void changeEnableWebSearchButton() {
		// The button and its surrounding layout are always shown or hidden together, so both must
		// be present.
		if (mWebSearchButton == null || mWebSearchLayout == null) {
			return;
		}

		if (UITools.isExistWebSearchActivity(this)) {
			mWebSearchButton.setVisibility(View.VISIBLE);
			mWebSearchLayout.setVisibility(View.VISIBLE);
		} else {
			mWebSearchButton.setVisibility(View.GONE);
			mWebSearchLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// After a locale change, text taken from resources is reapplied and the spinner is rebuilt
		// so names appear in the new language.
		if (isChangedLocale(newConfig)) {
			setTitleActionBar(R.string.app_name);

			if (mSpinner != null) {
				// recreate Spinner List
				ArrayList<Integer> dbTypeList = (ArrayList<Integer>) mSpinner.getSpinnerDBTypeList().clone();
				if (dbTypeList != null && dbTypeList.size() > 0) {
					int currentSpinnerPosition = mSpinner.getCurrentSpinnerPosition();
					dbTypeList.get(currentSpinnerPosition);

					mSpinner.clear();
					for (int dbType : dbTypeList) {
						mSpinner.addDBType(dbType);
					}
					// Restores the position that was selected before the rebuild.
					mSpinner.setSelection(currentSpinnerPosition);
				}
			}
			if (mNoDictionaryTextView != null) {
				mNoDictionaryTextView.setText(R.string.no_dictionary);
			}
			if (mWebSearchButton != null) {
				mWebSearchButton.setText(R.string.search_web);
			}

			invalidateOptionsMenu();
		}

		if (isChangedOrientation(newConfig)) {
			// The spinner popup is closed on rotation, as it also is on multi-window mode or size
			// changes.
			closeSpinnerPopup();
		}

		if (isChangedFontScale(newConfig)) {
			// for spinner
			if (mSpinner != null) {
				mSpinner.refreshDictNameTextView();
				mSpinner.notifyDataSetChanged();
			}

			if (mNoDictionaryTextView != null) {
				mNoDictionaryTextView.setTextAppearance(this, R.style.informationTextStyle);
			}

			// for search web
			if (mWebSearchButton != null) {
				mWebSearchButton.setTextAppearance(this, R.style.searchWebTextStyle);
			}

			if (mMeanWebView != null) {
				// The web view's font size is scaled by the ratio of new to old font scale, then
				// truncated. For example, 16 with fontScale going from 1.0 to 1.3 gives 16 × 1.3 /
				// 1.0 = 20.8, stored as 20. mConfiguration is read before
				// super.onConfigurationChanged runs.
				float currentDefaultFontSize = mMeanWebView.getSettings().getDefaultFontSize();
				mMeanWebView.getSettings().setDefaultFontSize(
						(int) (currentDefaultFontSize * newConfig.fontScale / mConfiguration.fontScale));
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.meaning, menu);

		// The favourite star is a custom action view; its ImageButton gets the toggle listener and
		// its initial on/off state here.
		MenuItem markFavouritesMenuItem = menu.findItem(R.id.item_mark_favourites);
		if (markFavouritesMenuItem != null) {
			View view = markFavouritesMenuItem.getActionView();
			if (view != null) {
				ImageButton imageButton = (ImageButton) view.findViewById(R.id.favourite_image_button);
				if (imageButton != null) {
					imageButton.setOnClickListener(mFavouriteButtonClickListener);
					updateFavoriteMenuItem(imageButton);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isProcessed = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home button behaves the same as the back key.
			onBackPressed();
			isProcessed = true;
			break;

		default:
			isProcessed = super.onOptionsItemSelected(item);
			break;
		}

		return isProcessed;
	}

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

	// ///////////////////////////////////////////////////////////
	// BASIC METHODS
	// ///////////////////////////////////////////////////////////

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();

			String keyWord = extras.getString("keyword");
			int dbType = extras.getInt("dbtype");
			int uniqueId = extras.getInt("uniqueId");
			mBaseEntry = new BaseEntry(keyWord, uniqueId, dbType);

			mIsStartMiniWindow = extras.getBoolean("miniwindow_start");

			Boolean isFavoriteMeaning = extras.getBoolean("is_favorite_meanview");
			if (isFavoriteMeaning == null) {
				mIsFavoriteMeanView = false;
			} else {
				mIsFavoriteMeanView = isFavoriteMeaning;
			}

			mSpinnerDBTypeLists = extras.getIntegerArrayList("spinner_dbtype_list");
			if (mSpinnerDBTypeLists == null) {
				mSpinnerDBTypeLists = new ArrayList<Integer>();
				mSpinnerDBTypeLists.add(dbType);
			}

			mCurrentPageIndex = extras.getInt("current_page_list", 0);
		}
	}

	private String getMeaningHTML() {
		String html = SDKWrapper.getInstance().getMeaningHtml(mBaseEntry.getDBType(), mBaseEntry.getKeyword(), mBaseEntry.getUniqueID());

		// A null or empty meaning becomes null. Otherwise the HTML is parsed with the font file
		// path of the entry's dictionary type.
		if (html == null || html.isEmpty()) {
			html = null;
		} else {
			html = MeanParser.getInstance().parseMeaning(getApplicationContext(), html, SDKWrapper.getInstance().getFontFullPath(mBaseEntry.getDBType()));
		}

		return html;
	}

	private void initMeanginView() {
		// The pooled view is detached from any earlier parent inside getWebView, so adding it to
		// this layout does not fail on an existing parent.
		mMeanWebView = WebViewPool.getWebView(this);
		mMeanLayout = (FrameLayout) findViewById(R.id.layoutWebView);
		mMeanLayout.addView(mMeanWebView);

		mWebSearchButton = (Button) findViewById(R.id.btn_search_web);
		if (mWebSearchButton != null) {
			mWebSearchButton.setOnClickListener(searchWebOnClickListener);
		}

		mWebSearchLayout = (FrameLayout) findViewById(R.id.layout_search_web);
		mNoDictionaryTextView = (TextView) findViewById(R.id.tv_no_dictionary);
	}

	private void initSpinnerUI() {
		mSpinner = (DictListSpinner) findViewById(R.id.dict_search_spinner_layout);
		mSpinner.setSpinnerSelector(mDictSpinnerSelector);

		// With no types the spinner is hidden and the no-dictionary text shown; with one type the
		// spinner is not clickable; with two or more it is.
		if (mSpinnerDBTypeLists.size() == 0) {
			mSpinner.setVisibility(View.GONE);
			mNoDictionaryTextView.setVisibility(View.VISIBLE);
		} else if (mSpinnerDBTypeLists.size() == 1) {
			mSpinner.setClickable(false);
		} else {
			mSpinner.setClickable(true);
		}

		for (int dbType : mSpinnerDBTypeLists) {
			mSpinner.addDBType(dbType);
		}
		// Items are added before the selection is set, so mCurrentPageIndex must be a valid index
		// into mSpinnerDBTypeLists.
		mSpinner.setSelection(mCurrentPageIndex);
		mSpinner.notifyDataSetChanged();
	}

	private void setMeanVisiable(boolean isVisiable) {
		if (isVisiable) {
			mNoDictionaryTextView.setVisibility(View.INVISIBLE);
			mMeanWebView.setVisibility(View.VISIBLE);

			mWebSearchLayout.setVisibility(View.VISIBLE);
		} else {
			mNoDictionaryTextView.setVisibility(View.VISIBLE);
			mMeanWebView.setVisibility(View.INVISIBLE);

			mWebSearchLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void loadMeaning(String html) {
		if (html != null) {
			mMeanWebView.loadDataWithBaseURL("file://" + getFilesDir().getAbsolutePath() + File.separator, html, "text/html", "utf-8", null);
		}
	}

	CustomItemSpinner.SpinnerInteractionListener mDictSpinnerSelector = new CustomItemSpinner.SpinnerInteractionListener() {

		@Override
		public void onSelectSpinnerItem(int index) {
			if (mCurrentPageIndex != index) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				bundle.putInt("current_page_list", index);

				if (mIsStartMiniWindow) { // Select spinner on minwindow mode
					bundle.putBoolean("miniwindow_start", mIsStartMiniWindow);
					// In mini-window mode, ExactSearchView opens with NEW_TASK and CLEAR_TASK,
					// replacing the current task. It receives the chosen index and the mini-window
					// flag.
					UITools.moveToActivity(MeaningView.this, ExactSearchView.class, bundle, new int[] { Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK });
				} else {
					intent.putExtras(bundle);
					// Otherwise the chosen index goes back to the calling activity as RESULT_OK,
					// and this screen finishes.
					MeaningView.this.setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	};

	/**
	 * A static FIFO of DictWebViews shared by all instances, with every access locked on the list.
	 * getWebView takes the oldest pooled view or builds a new transparent one with only a vertical
	 * scroll bar. releaseWebView blanks the page and clears history before queuing the view at the
	 * end.
	 */
	private static class WebViewPool {
		private static LinkedList<DictWebView> mWebViewPool = new LinkedList<DictWebView>();

		static DictWebView getWebView(Context context) {
			DictWebView result = null;
			synchronized (mWebViewPool) {
				if (mWebViewPool.size() > 0) {
					result = mWebViewPool.removeFirst();
					ViewGroup parent = (ViewGroup) result.getParent();
					if (parent != null) {
						parent.removeView(result);
					}
				}
			}
			if (result == null) {
				result = new DictWebView(context);
				result.setBackgroundColor(Color.TRANSPARENT);
				result.setHorizontalScrollBarEnabled(false);
				result.setVerticalScrollBarEnabled(true);
			}
			return result;
		}

		static void releaseWebView(DictWebView webview) {
			webview.loadUrl("about:blank");
			webview.invalidate();
			webview.clearHistory();
			synchronized (mWebViewPool) {
				mWebViewPool.addLast(webview);
			}
		}
	}

	void updateFavoriteDataBase() {
		if (mBaseEntry != null) {
			// Toggles the entry: it is deleted when already a favourite and inserted otherwise.
			if (DictDBManager.getInstance().getFavoriteDBManager().isExist(mBaseEntry)) {
				DictDBManager.getInstance().getFavoriteDBManager().delete(mBaseEntry);
			} else {
				DictDBManager.getInstance().getFavoriteDBManager().insert(mBaseEntry);
			}
		}
	}

	void updateFavoriteMenuItem(View view) {
		// Nothing changes when the view, the entry or its keyword is null.
		if (view != null && mBaseEntry != null && mBaseEntry.getKeyword() != null) {

			final ImageButton imageButton = (ImageButton) view;
			if (DictDBManager.getInstance().getFavoriteDBManager().isExist(mBaseEntry)) {
				imageButton.setImageResource(R.drawable.actionbar_favorites_on);
				// The content description joins the "favourites" string and the ticked or
				// not-ticked string with a comma, so screen readers announce the state.
				imageButton.setContentDescription(getResources().getString(R.string.favourites) + "," + getResources().getString(R.string.ticked));
			} else {
				imageButton.setImageResource(R.drawable.actionbar_favorites_off);
				imageButton.setContentDescription(getResources().getString(R.string.favourites) + "," + getResources().getString(R.string.not_ticked));
			}
		}
	}

	private void closeSpinnerPopup() {
		if (mSpinner != null) {
			mSpinner.closePopup();
		}
	}
}
