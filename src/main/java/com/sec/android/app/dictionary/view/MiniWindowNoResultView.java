/*
 * Shows a no-result message in the mini dictionary window; setMode alone chooses its text and
 * whether a manage-dictionaries button is visible. Pressing the button starts ManageDictView in a
 * new, cleared task with a miniwindow_start flag set to true. It then asks the callback, if one is
 * set, to finish the mini window. clearView and updateUI leave the view unchanged.
 */
package com.sec.android.app.dictionary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.dataInfo.SearchEntry;
import com.sec.android.app.dictionary.view.base.MiniWindowView;

import java.util.ArrayList;

public class MiniWindowNoResultView extends MiniWindowView {

	public enum no_result_mode {
		NO_SUPPORT_LANGUAGE,
		NO_INSTALL_DB_FOR_SEARCH,
		NO_MATCHES_WORD,
		NO_MATCHES_WORD_IN_ALL_DICTS
	}

	private no_result_mode mResultMode = no_result_mode.NO_SUPPORT_LANGUAGE;

	private View mNoDictionaryView = null;
	private Button mMoveManageDictViewButton = null;
	private TextView mNoDictionaryTextView = null;

	public MiniWindowNoResultView(final Context context, final LayoutInflater layoutInflater, final MiniWindowCallback callback) {
		super(context, layoutInflater, callback);
		mMoveManageDictViewButton = (Button) mView.findViewById(R.id.btn_manage_dictionary);
		// The listener field is already set here, because field initializers run right after the
		// superclass constructor returns.
		mMoveManageDictViewButton.setOnClickListener(mNoDictionaryOnClickListener);
		mNoDictionaryTextView = (TextView) mView.findViewById(R.id.tv_no_dictionary);
	}

	@Override
	public int getLayoutResourceID() {
		return R.layout.mini_no_dictionary_layout;
	}

	private View.OnClickListener mNoDictionaryOnClickListener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("miniwindow_start", true);
			UITools.moveToActivity(mContext, ManageDictView.class, bundle, new int[]{Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK});
			// The callback may be null; the activity switch above happens either way.
			if (null != mCallback) {
				mCallback.finish();
			}
		}
	};    

	@Override
	public void clearView() {
	}

	@Override
	public void updateUI(final int dbType, final ArrayList<SearchEntry> list) {

	}

	public void setMode(no_result_mode mode) {
		// NO_INSTALL_DB_FOR_SEARCH and NO_MATCHES_WORD show the button, and the other two modes
		// hide it. Both no-match modes use the same text and differ only in the button.
		switch (mode) {
		case NO_SUPPORT_LANGUAGE:
			mMoveManageDictViewButton.setVisibility(View.GONE);
			mNoDictionaryTextView.setText(R.string.no_support_language);
			break;
		case NO_INSTALL_DB_FOR_SEARCH:
			mMoveManageDictViewButton.setVisibility(View.VISIBLE);
			mNoDictionaryTextView.setText(R.string.no_install_db_for_search);
			break;
		case NO_MATCHES_WORD:
			mMoveManageDictViewButton.setVisibility(View.VISIBLE);
			mNoDictionaryTextView.setText(R.string.no_matches);
			break;
		case NO_MATCHES_WORD_IN_ALL_DICTS:
			mMoveManageDictViewButton.setVisibility(View.GONE); 
			mNoDictionaryTextView.setText(R.string.no_matches);
			break;
		default:
			break;
		}

	}
}
