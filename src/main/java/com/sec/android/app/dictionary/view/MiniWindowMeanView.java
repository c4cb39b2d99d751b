/*
 * Shows the meanings of a list of search entries as swipeable pages, one entry per page, in a
 * ViewPager backed by the inner adapter. Each update clears the adapter, reloads the entries and
 * their formatted meanings, notifies the pager, and then recomputes the left and right arrows for
 * the starting page. Selecting a page recomputes the arrows again. A shown arrow gets a one-second
 * fade-out and a hide runnable posted to the handler. Every recomputation first cancels pending
 * hides and running fades.
 */
package com.sec.android.app.dictionary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.FontManager;
import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.base.MiniWindowView;

import java.util.ArrayList;

public class MiniWindowMeanView extends MiniWindowView {

	private ViewPager mViewPager = null;
	private CircularViewPagerAdapter mPagerAdapter = null;
	private FrameLayout mLeftArrow = null;
	private FrameLayout mRightArrow = null;
	private static final int HIDE_ARROW_DELAY_TIME = 1000;

	private Handler mHandler = new Handler();
	/**
	 * The hide runnables are kept as fields so removeCallbacks can cancel exactly these posts.
	 */
	private Runnable mLeftArrowHideRunnable = new Runnable() {
		@Override
		public void run() {
			updateUILeftArrow(View.GONE);
		}
	};
	private Runnable mRightArrowHideRunnable = new Runnable() {
		@Override
		public void run() {
			updateUIRightArrow(View.GONE);
		}
	};

	public MiniWindowMeanView(final Context context, final LayoutInflater layoutInflater, final MiniWindowCallback callback) {
		super(context, layoutInflater, callback);
		mViewPager = (ViewPager) mView.findViewById(R.id.mini_meaning_container);
		mPagerAdapter = new CircularViewPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				setVisibleArrows(mPagerAdapter.getCount(), position);
			}
		});

		mLeftArrow = (FrameLayout) mView.findViewById(R.id.mini_arrow_left);
		mRightArrow = (FrameLayout) mView.findViewById(R.id.mini_arrow_right);
	}

	@Override
	protected int getLayoutResourceID() {
		return R.layout.mini_mean_layout;
	}

	@Override
	public void updateUI(final int dbType, final ArrayList<SearchEntry>searchResultList ) {
		// clear must come first, because updateList appends to the adapter's lists rather than
		// replacing them.
		mPagerAdapter.clear();
		mPagerAdapter.updateList(dbType, searchResultList);
		mPagerAdapter.notifyDataSetChanged();
		setVisibleArrows(searchResultList.size(), 0);
	}

	public void updateUI(final int dbType, final ArrayList<SearchEntry> searchResultList, SearchEntry matchedEntry) {
		mPagerAdapter.clear();
		mPagerAdapter.updateList(dbType, searchResultList);
		mPagerAdapter.notifyDataSetChanged();

		// Entries are matched by unique ID, and each match calls setCurrentItem, so later matches
		// override earlier ones. matchedEntry must be non-null whenever the list is non-empty.
		// Example: three entries with the match at index 2 select page 2 and show only the left
		// arrow; with no match, firstPos stays 0.
		int firstPos = 0;
		for (SearchEntry entry : searchResultList) {
			if (entry.getUniqueID() == matchedEntry.getUniqueID()) {
				firstPos = searchResultList.indexOf(entry);
				mViewPager.setCurrentItem(firstPos );
			}
		}
		setVisibleArrows(searchResultList.size(), firstPos);
	}

	@Override
	public void clearView() {
		// Detaching and reattaching the adapter after removing the views makes the pager rebuild
		// its pages from the now empty adapter.
		mPagerAdapter.clear();
		mViewPager.removeAllViews();
		mViewPager.setAdapter(null);
		mViewPager.setAdapter(mPagerAdapter);
	}

	public SearchEntry getCurrentEntry() {
		// The pager's current index is used directly as a list index, so an empty entry list makes
		// this throw IndexOutOfBoundsException.
		return mPagerAdapter.getCurrentEntry(mViewPager.getCurrentItem());
	}

	private void setVisibleArrows(int totalPageCount, int currentIndex) {
		// Cancelling first keeps a hide posted for the previous page from hiding an arrow that is
		// about to be shown.
		mHandler.removeCallbacks(mLeftArrowHideRunnable);
		mHandler.removeCallbacks(mRightArrowHideRunnable);

		if (mLeftArrow != null) {
			mLeftArrow.clearAnimation();
		}
		if (mRightArrow != null) {
			mRightArrow.clearAnimation();
		}

		int leftVisible = View.GONE;
		int rightVisible = View.GONE;
		// One page or an empty list shows no arrows. With more pages, the first page shows only
		// the right arrow, the last only the left, and any middle page both; for 3 pages at index
		// 1, both are visible.
		if (totalPageCount > 1) {
			if (currentIndex == 0) {
				leftVisible = View.GONE;
				rightVisible = View.VISIBLE;
			} else if (currentIndex == totalPageCount - 1) {
				leftVisible = View.VISIBLE;
				rightVisible = View.GONE;
			} else {
				leftVisible = View.VISIBLE;
				rightVisible = View.VISIBLE;
			}
		}
		updateUILeftArrow(leftVisible);
		updateUIRightArrow(rightVisible);
	}

	private void updateUILeftArrow(int visible) {
		if (mLeftArrow != null) {
			mLeftArrow.setVisibility(visible);
			// Only a shown arrow gets the fade-out and a posted hide; hiding needs neither.
			if (visible == View.VISIBLE) {
				mLeftArrow.setAnimation(getFadeOutAnimation());
				mHandler.post(mLeftArrowHideRunnable);				
			}
		}
	}

	private void updateUIRightArrow(int visible) {
		if (mRightArrow != null) {
			mRightArrow.setVisibility(visible);
			if (visible == View.VISIBLE) {
				mRightArrow.setAnimation(getFadeOutAnimation());
				mHandler.post(mRightArrowHideRunnable);				
			}
		}
	}

	private Animation getFadeOutAnimation() {
		// Alpha goes from opaque to transparent over HIDE_ARROW_DELAY_TIME milliseconds, speeding
		// up toward the end.
		Animation fadeOut = new AlphaAnimation(1.0f, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(HIDE_ARROW_DELAY_TIME);
		return fadeOut;
	}

	class CircularViewPagerAdapter extends PagerAdapter {
		/**
		 * Entries and meanings are index-aligned, but the meaning list can be shorter than the
		 * entry list or empty beside it.
		 */
		private ArrayList <SearchEntry> mWordListEntry = new ArrayList<SearchEntry>();
		private ArrayList <Spannable> mMeanSpannableArrayList = new ArrayList<Spannable>();
		private int mDBType = 0;

		private Typeface mTypeface = null;

		public void clear() { 
			this.mWordListEntry.clear(); 
			this.mMeanSpannableArrayList.clear();
		}

		/**
		 * If any entry has no meaning, the whole meaning list is discarded, so every page is left
		 * without text while getCount still counts all entries. The typeface comes from the dbType
		 * argument, not from each entry's own DB type.
		 */
		public void updateList(final int dbType, final ArrayList<SearchEntry> list) {
			ArrayList <Spannable> meanList = new ArrayList <Spannable>();	
			for (SearchEntry entryInfo : list) {
				Spannable meaning = SDKWrapper.getInstance().getMeaningTextView(entryInfo.getDBType(), entryInfo.getKeyword(), entryInfo.getUniqueID());
				if (meaning == null) {
					meanList.clear();
					break;
				}
				meanList.add(meaning);
			}
			this.mDBType = dbType;
			this.mTypeface = FontManager.getInstance().getFontTypeface(SDKWrapper.getInstance().getFontFullPath(mDBType));

			this.mWordListEntry.addAll(list);
			this.mMeanSpannableArrayList.addAll(meanList);
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {

			View pageView = mLayoutInflater.inflate(R.layout.search_miniwindow_item, null);
			if (pageView != null) {
				TextView text = (TextView) pageView.findViewById(R.id.mini_meaning);
				text.setTypeface(mTypeface);
				if (SystemInfo.isTablet()) {
					text.setLines(8);
					text.setLineSpacing(0, 1.3f);
				}

				// Pages beyond the meaning list keep the layout's default text.
				if (this.mMeanSpannableArrayList.size() > position) {
					text.setText(this.mMeanSpannableArrayList.get(position));
				}

				collection.removeView(pageView);
				collection.addView(pageView, 0);
			}
			// The page view itself serves as the page key, which isViewFromObject compares by
			// identity.
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view)  {
			if (view != null) {
				collection.removeView((View) view);
			}
		}

		@Override
		public int getCount() {
			return mWordListEntry.size();
		}

		public int getFirstPosition() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
		}

		public SearchEntry getCurrentEntry(int currentIndex) {
			return mWordListEntry == null? null :mWordListEntry.get(currentIndex);
		}
	}
}
