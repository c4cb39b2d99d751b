/*
 * Binds SearchEntry items into search_item rows. A row whose keyword equals
 * UITools.LIST_ADAPTER_HEADER is drawn as a dictionary-name header, and every other row is drawn
 * as a clickable keyword and preview. Child views are registered when a row is first inflated and
 * fetched again when it is recycled. The divider under a row is hidden next to headers, so each
 * group is set apart by its header.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.FontManager;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.base.BaseListAdapter;

import java.util.ArrayList;

//List adapter for exact search results
public class ExactSearchListAdapter extends BaseListAdapter {

    private LayoutInflater mInflater = null;

    /**
     * Attached to each non-header row body; the body's tag holds the row position, so the listener
     * can tell which item was clicked.
     */
    private View.OnClickListener mItemClickListener = null;

    /**
     * Public constructor which takes three arguments.
     *
     * @param context   A context will be used.
     * @param inflater  An inflater will be used.
     * @param listener  An OnClickListener will be used.
     */
    public ExactSearchListAdapter(Context context, LayoutInflater inflater, View.OnClickListener listener) {
        // Starts with an empty raw ArrayList as the item list.
        super(context, new ArrayList());
        mInflater = inflater;
        mItemClickListener = listener;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        // Children are registered only on first inflation; a recycled row keeps its previous
        // item's visibility and content, so the binding below sets both for every child on each
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_item, parent, false);
            saveReusableView(convertView, R.id.tv_dict_name);
            saveReusableView(convertView, R.id.ly_body);
            saveReusableView(convertView, R.id.tv_keyword);
            saveReusableView(convertView, R.id.tv_preview);
            saveReusableView(convertView, R.id.list_divider);
        }

        SearchEntry item = (SearchEntry) getItem(position);
        if (item != null) {
            TextView headertv = (TextView) getReusableView(convertView, R.id.tv_dict_name);
            if (headertv != null) {
                // The header label shows the dictionary name for the entry's DBType.
                if (isHeader(item)) {
                    headertv.setVisibility(View.VISIBLE);
                    headertv.setText(SDKDictManager.getInstance().getDictName(item.getDBType()));
                    setTextAppearance(headertv, R.style.HeaderTextStyle);
                } else {
                    headertv.setVisibility(View.GONE);
                }
            }

            ViewGroup lyBody = (ViewGroup) getReusableView(convertView, R.id.ly_body);
            if (lyBody != null) {
                if (isHeader(item)) {
                    lyBody.setVisibility(View.GONE);
                } else {
                    lyBody.setVisibility(View.VISIBLE);
                    // The position tag is how mItemClickListener identifies the clicked item.
                    lyBody.setTag(position);
                    lyBody.setOnClickListener(mItemClickListener);
                }
            }

            // One font path per dictionary type, applied to both keyword and preview so each
            // dictionary's text uses its own font.
            String fontName = SDKWrapper.getInstance().getFontFullPath(item.getDBType());

            TextView keywordtv = (TextView) getReusableView(convertView, R.id.tv_keyword);
            if (keywordtv != null) {
                keywordtv.setText(item.getKeyword());
                setTextAppearance(keywordtv, R.style.SearchListTextStyle);
                keywordtv.setTypeface(FontManager.getInstance().getFontTypeface(fontName));
            }

            TextView previewtv = (TextView) getReusableView(convertView, R.id.tv_preview);
            if (previewtv != null) {
                String preview = item.getPreview();
                // Strips every trailing newline, so "apple" followed by two newlines becomes
                // "apple"; a null preview reaches setText unchanged.
                if(preview != null){
                    while(preview.endsWith("\n"))
                        preview = preview.substring(0, preview.length()-1);
                }
                previewtv.setText(preview);
                setTextAppearance(previewtv, R.style.SearchListTextStyle);
                previewtv.setTypeface(FontManager.getInstance().getFontTypeface(fontName));

            }


            View divider = (View) getReusableView(convertView, R.id.list_divider);
            // Hides the divider on a header row and on the row just before the next header. With
            // rows H, a, b, H, c, row b hides its divider because the row after it is a header.
            // Row c keeps its divider because position + 1 equals getCount().
            if (isHeader(item) ||
                    ((position + 1) < getCount() && isHeader((SearchEntry) getItem(position + 1)))) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private boolean isHeader(SearchEntry item) {
        // A null item is never a header; otherwise only the keyword decides.
        return (item != null && UITools.LIST_ADAPTER_HEADER.equals(item.getKeyword()));
    }

    @SuppressWarnings("deprecation")
    private void setTextAppearance(TextView tv, int resId) {
        if (tv != null) {
            // Below API level 23 only the deprecated overload that takes a Context is used; from M
            // onward the one-argument form is called.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tv.setTextAppearance(getContext(), resId);
            } else {
                tv.setTextAppearance(resId);
            }
        }
    }
}
