/*
 * Broadcast receiver that closes all dictionary mini windows or starts a word search on request.
 * The static block prepares the dictionary and lemma engines, the database list and the dictionary
 * list once, when the class loads, before any broadcast is handled. A search passes vendor, setup,
 * open-window and overlay-permission checks in turn. Then startDictionary opens a mini window, or
 * the full search screen when TalkBack is on.
 */
package com.sec.android.app.dictionary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.module.AuthModule;
import com.sec.android.app.dictionary.module.ExactSearchModule;
import com.sec.android.app.dictionary.module.miniwindow.MiniWindowManager;
import com.sec.android.app.dictionary.view.ExactSearchView;
import com.sec.android.app.dictionary.view.ManageDictView;
import com.sec.android.app.dictionary.view.SearchMiniWindow;
import com.sec.android.app.dictionary.view.control.DictManager;

public class DictReceiver extends BroadcastReceiver {
	protected String TAG = getClass().getSimpleName();

	static {
		SDKWrapper.getInstance().initDictEngine();
		SDKWrapper.getInstance().initLemmaEngine();
		SDKWrapper.getInstance().initDBInfoList();
		DictManager.initDictListManager();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			Log.e(TAG, "context is null");
			return;
		}
		
		if (intent == null) {
			Log.e(TAG, "intent is null");
			return;
		}

		String action = intent.getAction();
		Log.i(TAG, "action:" + action);

		// The vendor check runs before either action, so on other devices even the close request
		// is dropped after the toast.
		if (AuthModule.checkDeviceVendor("SAMSUNG") == false) {
			Toast.makeText(MireZaSDKApp.getContext(), "Excute on Samsung devices.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (UITools.INTENT_ACTION_CLOSE.equals(action) == true) {
			MiniWindowManager.finishAllMiniWindows();
		} else if (UITools.INTENT_ACTION_SEARCH.equals(action) == true) {
			String keyword = intent.getStringExtra(UITools.EXTRA_KEY_KEYWORD);
			// force is compared with "true", so a missing extra counts as not forced.
			String force = intent.getStringExtra(UITools.EXTRA_KEY_FORCE);
			
			if (SystemInfo.isUserSetupCompleted() == false) {
				Log.i(TAG, "user setup is not completed. can't launch");
				return;
			}
			
			// Without "force", only search when a mini window is already open
			if ("true".equals(force) == false && MiniWindowManager.getCount() == 0) {
				Log.i(TAG, "window not exist. skip request");
				return;
			}

			// On API 23 and later, without permission to draw over other apps, the user is sent to
			// ManageDictView with a flag asking for it. This search is then dropped rather than
			// resumed.
			if (Build.VERSION.SDK_INT >= 23 && (Settings.canDrawOverlays(context) == false)) {
				Bundle bundle = new Bundle();
				bundle.putBoolean(UITools.EXTRA_KEY_NEED_OVERLAY_PERMISSION, true);
				UITools.moveToActivity(context, ManageDictView.class, bundle, new int[] { Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK });
				return;
			}
			
			// Mini window is not used while TalkBack is on
			boolean miniMode = true;
			if (SystemInfo.isTalkBackOn()) {
				miniMode = false;
			}
			
			// The keyword is handed to ExactSearchModule before the window or activity is
			// launched.
			ExactSearchModule.getInstance().initSearchWord(keyword);
			startDictionary(context, keyword, miniMode, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
	}

	/**
	 * Builds a search intent that carries the word plus flags for a mini-window start and for
	 * saving history, and ORs every given flag into it. In mini mode the whole intent goes to
	 * MiniWindowManager. Otherwise only its extras and the combined flags reach ExactSearchView,
	 * for example NEW_TASK and CLEAR_TASK merged into one int.
	 */
	public static void startDictionary(Context context, String word, boolean miniMode, int... flags) {
		Intent intent = new Intent();
		intent.setAction(UITools.INTENT_ACTION_SEARCH);
		intent.putExtra(UITools.EXTRA_KEY_KEYWORD, word);
		intent.putExtra(UITools.EXTRA_KEY_MINIWINDOW_START, true);
		intent.putExtra(UITools.EXTRA_KEY_NEED_TO_SAVE_HISTORY, true);
		for (int flag : flags) {
			intent.addFlags(flag);
		}
		
		if (miniMode) {
			MiniWindowManager.startMiniWindow(context, intent, SearchMiniWindow.class, false, 1);
		} else {
			UITools.moveToActivity(context, ExactSearchView.class, intent.getExtras(), new int[] { intent.getFlags() });
		}
	}
}
