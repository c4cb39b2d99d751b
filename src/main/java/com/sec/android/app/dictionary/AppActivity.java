/*
 * Acts as a pass-through entry screen: it opens SearchView and then closes itself.
 */
package com.sec.android.app.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.view.SearchView;

/**
 * Empty activity which forwards to the search view and finishes itself
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UITools.moveToActivity(this, SearchView.class, new int[]{Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP});
        // Finishing at once keeps this empty screen off the back stack, so Back does not return to
        // it.
        finish();
    }
}
