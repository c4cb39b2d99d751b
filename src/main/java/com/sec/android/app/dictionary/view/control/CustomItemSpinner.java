/*
 * A custom spinner: a RelativeLayout holding a single-line marquee TextView for the selected
 * string and an arrow image, plus a PopupWindow whose ListView lists the strings. The constructor
 * reads two attributes from the XML, builds the child views, then builds the popup. A click shows
 * the popup over the control at the control's width. Tapping a row closes the popup, stores the
 * row index in mCurrentSpinnerPosition, shows its text and passes the index to the registered
 * SpinnerInteractionListener. The adapter's notify methods hide the arrow when the list holds
 * exactly one item.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;

public class CustomItemSpinner extends RelativeLayout {

	protected String TAG = getClass().getSimpleName();
	
    /**
     * List for popup window
     */
	private ListAdapter mSpinnerAdapter;

	/**
	 * text of current spinner selected
	 */
	private TextView mDictNameTextView;
	private ImageView mArrowImage;
	int mTextAppearanceStyle = 0;
	/**
	 * Default row style, replaced in the constructor only when the popupDropdownItemStyle
	 * attribute is a resource reference.
	 */
	int mPopupDrodownItemStyleResId = R.style.MiniWindowSpinnerDropdownStyle;
	private Context mContext;
	private LayoutInflater mInflater;
	private ListView mListView;

	private PopupWindow mPopupWindow;
	private SpinnerInteractionListener mSpinnerSelectListener;

	/**
	 * Index into the adapter; it can end up at or past the item count after removals, so
	 * getSelectedItem checks the bounds.
	 */
	private int mCurrentSpinnerPosition = 0;

	public CustomItemSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The style must be read before initDictNameTextView, which applies it through
		// refreshDictNameTextView.
		mTextAppearanceStyle = getTextAppearanceStyle(attrs);
		// The arrow is built first because the text view's START_OF rule needs the arrow's id.
		initArrowImage();
		initDictNameTextView();
		RelativeLayout spinnerLayout = new RelativeLayout(context);
		initLayout(spinnerLayout);
		spinnerLayout.addView(mDictNameTextView);
		spinnerLayout.addView(mArrowImage);
		addView(spinnerLayout);

		setClickable(true);
		setFocusable(true);
		setOnClickListener(mSpinnerLayoutClickListener);

		setPopupDropdownItemStyle(attrs);
		initPopup();

	}

	private void initArrowImage() {
		mArrowImage = new ImageView(mContext);
		mArrowImage.setImageResource(R.drawable.spinner_below_image);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		mArrowImage.setId(R.id.spinner_arrow_image);
		mArrowImage.setLayoutParams(layoutParams);
	}

	private void initDictNameTextView() {

		mDictNameTextView = new TextView(mContext);
		mDictNameTextView.setSingleLine();
		mDictNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mDictNameTextView.setHorizontallyScrolling(true);
		mDictNameTextView.setLines(1);
		mDictNameTextView.setSelected(true);
		mDictNameTextView.setBackgroundResource(R.color.transparent);
		mDictNameTextView.setGravity(Gravity.CENTER);
         
        refreshDictNameTextView();
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The arrow is aligned to the parent's end, so the text sits just before it.
		layoutParams.addRule(RelativeLayout.START_OF, mArrowImage.getId());
		mDictNameTextView.setLayoutParams(layoutParams);
	}
	
	public void refreshDictNameTextView() {
		if(mDictNameTextView != null){
		     // The single-argument setTextAppearance exists only from API 23 (M); older versions
		     // need the Context overload.
		     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		         mDictNameTextView.setTextAppearance(mContext, mTextAppearanceStyle);
		     } else {
		         mDictNameTextView.setTextAppearance(mTextAppearanceStyle);
		     }
		}
	}

	private void initLayout(RelativeLayout spinnerLayout) {
		// The inner layout copies this view's gravity as it is at construction time.
		spinnerLayout.setGravity(this.getGravity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		spinnerLayout.setLayoutParams(layoutParams);
	}

	private int getTextAppearanceStyle(AttributeSet attrs) {
		// A null namespace matches an attribute written without a prefix. A value containing "@"
		// is a resource reference. An absent or literal value falls back to
		// DictListSpinnerTextStyle.
		String textAppearanceStyle = attrs.getAttributeValue(null, ATTR_TEXT_APPEARANCE);
		if (textAppearanceStyle != null && textAppearanceStyle.contains("@")) {
			return attrs.getAttributeResourceValue(null, ATTR_TEXT_APPEARANCE, 0);
		}

		return R.style.DictListSpinnerTextStyle;
	}

	private void setPopupDropdownItemStyle(AttributeSet attrs) {
		String popupDropdownItemStyle = attrs.getAttributeValue(null, ATTR_POPUP_DROPDOWN_ITEM_STYLE);
		if (popupDropdownItemStyle != null && popupDropdownItemStyle.contains("@")) {
			mPopupDrodownItemStyleResId = attrs.getAttributeResourceValue(null, ATTR_POPUP_DROPDOWN_ITEM_STYLE, 0);
		}
	}

	private void initPopup() {
		View popupView = mInflater.inflate(R.layout.custom_spinner_popup_layout, null);
		mSpinnerAdapter = new ListAdapter(mContext, R.layout.custom_spinner_dropdown_item);

		mListView = (ListView) popupView.findViewById(R.id.listview);
		mListView.setOnItemClickListener(mPopupItemClickListener);
		mListView.setAdapter(mSpinnerAdapter);

		// Width starts as WRAP_CONTENT; the click listener sets it to the spinner's width once
		// layout has given one.
		mPopupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mPopupWindow.setOutsideTouchable(true);
		// An empty BitmapDrawable gives the popup a background with no visible content.
		BitmapDrawable background = new BitmapDrawable();
		mPopupWindow.setBackgroundDrawable(background);
		// Because the popup is not focusable, it takes neither focus nor the soft keyboard from
		// the window below.
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mPopupWindow.setFocusable(false);
	}

	public void setSpinnerSelector(SpinnerInteractionListener spinnerSelecter) {
		mSpinnerSelectListener = spinnerSelecter;
	}

	public interface SpinnerInteractionListener {
		public void onSelectSpinnerItem(int position);
	}

	public void addItem(String item) {
		// Duplicates are skipped, since getPosition finds an equal string already present.
		// ArrayAdapter.add notifies by default, which runs the overridden notifyDataSetChanged and
		// updates the arrow.
		if (mSpinnerAdapter != null && mSpinnerAdapter.getPosition(item) < 0)
			mSpinnerAdapter.add(item);
	}

	public void removeItem(String item) {
		if (mSpinnerAdapter != null && mSpinnerAdapter.getPosition(item) >= 0) {
			// An item before the selected one moves the selection up by one.
			if (mSpinnerAdapter.getPosition(item) < mCurrentSpinnerPosition)
				mCurrentSpinnerPosition--;
			// Removing the selected item itself leaves the index alone. With [a,b,c] and c
			// selected at 2, removing c leaves the count at 2 and the index at 2, so
			// getSelectedItem returns "".
			mSpinnerAdapter.remove(item);
		}
	}

	public String getSelectedItem() {
		// Example: with 3 items, position 3 or more returns "" rather than throwing.
		if (mSpinnerAdapter.getCount() <= mCurrentSpinnerPosition)
			return "";

		return mSpinnerAdapter.getItem(mCurrentSpinnerPosition);
	}

	public int getPosition(String item) {
		return mSpinnerAdapter.getPosition(item);
	}

	public int getCurrentSpinnerPosition() {
		return mCurrentSpinnerPosition;
	}

	public void notifyDataSetChanged() {
		mSpinnerAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetInvalidated() {
		mSpinnerAdapter.notifyDataSetInvalidated();
	}

	public int size() {
		return mSpinnerAdapter.getCount();
	}

	public void clear() {
		mSpinnerAdapter.clear();
	}

	public void closePopup() {
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}

	/**
	 * Negative positions and positions at or beyond the item count are ignored. This does not call
	 * the listener.
	 */
	public void setSelection(int position) {
		if (position >= 0 && mSpinnerAdapter.getCount() > position) {
			mCurrentSpinnerPosition = position;
			// Only this method and its callers update the shown text; adding or removing items
			// does not.
			mDictNameTextView.setText(mSpinnerAdapter.getItem(mCurrentSpinnerPosition));
			mDictNameTextView.invalidate();
		}
	}
	
	public void changeCurrentSelection(int position){
		// The listener receives the position as given, even when setSelection ignored it as out of
		// range.
		setSelection(position);
		if (mSpinnerSelectListener != null) {
            mSpinnerSelectListener.onSelectSpinnerItem(position);
        }
	}

	private OnClickListener mSpinnerLayoutClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		    if( mPopupWindow == null ) {
		        Log.e(TAG, "mPopupWindow == null");
		    }
		    else {
    			int width = CustomItemSpinner.this.getWidth();
    			// getWidth is 0 before the first layout, and then the popup keeps its previous
    			// width.
    			if (width > 0)
    				mPopupWindow.setWidth(width);
    			// showAsDropDown places the popup below the anchor, so a y offset of minus the
    			// height lifts its top to the spinner's top and covers the control.
    			mPopupWindow.showAsDropDown(CustomItemSpinner.this, 0, getHeight() * -1);
		    }
		}
	};
	
	public static final String ATTR_TEXT_APPEARANCE = "textAppearance";
	public static final String ATTR_POPUP_DROPDOWN_ITEM_STYLE = "popupDropdownItemStyle";

	private AdapterView.OnItemClickListener mPopupItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int popupSelectedPosition, long id) {
			// The selection is stored before the listener runs, so a listener calling
			// getSelectedItem sees the new item.
			closePopup();
			setSelection(popupSelectedPosition);
			if (mSpinnerSelectListener != null) {
				mSpinnerSelectListener.onSelectSpinnerItem(popupSelectedPosition);
			}
		}

	};

	/**
	 * Inflates the given row layout and applies the dropdown style to its spinner_textView child.
	 * It also keeps the arrow's visibility in step with the item count.
	 */
	private class ListAdapter extends ArrayAdapter<String> {

		private int mPopUpResource;

		public ListAdapter(Context context, int resource) {
			super(context, resource);
			mPopUpResource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(mPopUpResource, parent, false);
				// The text view is cached in a tag keyed by its id, so recycled rows skip
				// findViewById.
				convertView.setTag(R.id.spinner_textView, convertView.findViewById(R.id.spinner_textView));
			}

			TextView textView = (TextView) convertView.getTag(R.id.spinner_textView);
			if (textView != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The style is reapplied on every bind, so recycled rows also pick up the
                    // current style.
                    textView.setTextAppearance(mContext, mPopupDrodownItemStyleResId);
                } else {
                    textView.setTextAppearance(mPopupDrodownItemStyleResId);
                }
				textView.setText(getItem(position));
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// mSpinnerAdapter is this same adapter, and the count is read before observers are
			// told. With exactly one item there is nothing else to pick, so the arrow is hidden;
			// zero or several items show it.
			if (mSpinnerAdapter.getCount() == 1) {
				mArrowImage.setVisibility(View.GONE);
			} else {
				mArrowImage.setVisibility(View.VISIBLE);
			}
			super.notifyDataSetChanged();
		}

		@Override
		public void notifyDataSetInvalidated() {
			// Same arrow rule as notifyDataSetChanged, applied before observers treat the data as
			// invalid.
			if (mSpinnerAdapter.getCount() == 1) {
				mArrowImage.setVisibility(View.GONE);
			} else {
				mArrowImage.setVisibility(View.VISIBLE);
			}
			super.notifyDataSetInvalidated();
		}
	}
}
