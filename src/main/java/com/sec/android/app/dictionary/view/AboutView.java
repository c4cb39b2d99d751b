package com.sec.android.app.dictionary.view;

import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.dictionary.CommonUtils.FileManager;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.view.base.BaseActivity;
import com.sec.android.app.dictionary.view.control.DictWebView;
import com.sec.android.app.dictionary.view.control.WebViewDialogFragment;

import java.util.ArrayList;

public class AboutView extends BaseActivity {
    /**
     * Asset read by showOpenSourceLicenseDialog; its text is decoded with ENCODE_UTF_8 and kept in
     * mOriginalLicenseHTML.
     */
    private static final String OPENLICENSE_PATH = "openlicense.html";
    private static final String ENCODE_UTF_8 = "utf-8";
    private static final String MIMETYPE_HTML = "text/html";

    // Placeholders in the open source license HTML
    private static final String TITLE = "####TITLE####";
    private static final String DESCRIPTION = "####DESCRIPTION####";
    private static final String LICENSE = "####LICENSE####";
    private static final String LICENSE_LINK = "####LICENSE_LINK####";
    private static final String DOWNLOAD_SITE = "####DOWNLOAD_SITE####";
    private static final String LAST_MODIFIED = "####LAST_MODIFIED####";
    private static final String COPYRIGHT_NOTICE = "####COPYRIGHT_NOTICE####";
    private static final String head = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.1//EN' 'http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd'><html xmlns='http://www.w3.org/1999/xhtml' lang='en' xml:lang='en'><head><meta http-equiv='Content-Type' content='text/html;charset=utf-8'/><style type='text/css'>@font-face { font-family: 'MireZaFntS3'; src: url('file:///android_asset/MireZaFntS3.ttf'); font-weight: normal; font-style: normal;}</style><style>body {  font-family: 'MireZaFntS3'; margin:12pt; }</style><title>About</title></head><body>";   
    private static final String bottom = "</body></html>";

    private DictWebView mWebView = null;

    private TextView mOpenSourceTextView = null;
    private TextView mVersionNameTextView = null;

    /**
     * Most recent dialog created by showOpenSourceLicenseDialog; onConfigurationChanged refreshes
     * it only while it is visible.
     */
    private WebViewDialogFragment mLicenseDialog = null;

    /**
     * Raw license asset with its placeholders, loaded on the first dialog open and reused for
     * every later substitution, including those in another locale.
     */
    private String mOriginalLicenseHTML = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        setHomeAsUpEnabled(true);
        setTitleActionBar(R.string.about);

        initAboutView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// The title is reset on every configuration change; the remaining texts are reset only
    	// when the locale changes, so they follow the new language.
    	setTitleActionBar(R.string.about);
        if (isChangedLocale(newConfig)) {
            if (mOpenSourceTextView != null) {
                mOpenSourceTextView.setText(R.string.open_source_license);
            }

            setVersionNameTextView();

            if (mLicenseDialog != null && mLicenseDialog.isVisible()) {
                // The dialog is refilled from the cached original rather than its current content,
                // because the current content no longer holds the placeholders.
                mLicenseDialog.setContentString(getLicenseHTML(mOriginalLicenseHTML));
                mLicenseDialog.reShow();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    private void initAboutView() {
        mWebView = (DictWebView) findViewById(R.id.webView);
        // WebView to seem like plain background color
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
       	mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
   
        mOpenSourceTextView = (TextView) findViewById(R.id.opensourcelicense_textview);
        mVersionNameTextView = (TextView) findViewById(R.id.version_name_textview);

        // Both steps need the views found above; updateContents also attaches the click listener
        // to the license text.
        setVersionNameTextView();
        updateContents();
    }
    
    /**
     * Sets the label to the mark followed by the version name, so a mark of "v" and a name of
     * "2.1" give "v2.1". The label is hidden when either string is null, and nothing happens if
     * the view was not found.
     */
    private void setVersionNameTextView() {
        final String versionName = SDKDictManager.getInstance().getVersionName();
        final String mark = getString(R.string.version_name_expression_mark);
        if (mVersionNameTextView != null) {
            if (versionName != null && mark != null) {
                mVersionNameTextView.setVisibility(View.VISIBLE);
                mVersionNameTextView.setText(mark + versionName);
            } else {
                mVersionNameTextView.setVisibility(View.GONE);
            }
        }
    }

    private void updateContents() {
        StringBuffer body = new StringBuffer();
        ArrayList<Integer> dbTypeList = SDKDictManager.getInstance().getAvailableDBTypeList();
        SparseArray<DictEntry> dbInfoList = SDKDictManager.getInstance().getAvailableDictEntryList();
        ArrayList<String> copyrightList = getCopyrightList(dbTypeList, dbInfoList);

        for (String copyright : copyrightList) {
            body.append(copyright);
            body.append("<BR/><BR/>");
        }

        if (mWebView != null) {
            mWebView.loadDataWithBaseURL("file:///android_asset/",
                    head + body.toString() + bottom, MIMETYPE_HTML, "UTF-8", null);
        }

        if (mOpenSourceTextView != null) {
            // OR-ing keeps the existing paint flags and adds the underline; repeated calls on
            // refresh change nothing because the bit is already set.
            mOpenSourceTextView.setPaintFlags(mOpenSourceTextView.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
            mOpenSourceTextView.setOnClickListener(openLicenseClickListener);
        }

        setNoItemLayout(copyrightList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private ArrayList<String> getCopyrightList(ArrayList<Integer> dbTypeList,
            SparseArray<DictEntry> dbInfoList) {
        ArrayList<String> copyRightList = new ArrayList<String>();

        if (dbTypeList != null && dbInfoList != null) {
            for (int dbType : dbTypeList) {
                String copyright = dbInfoList.get(dbType).getCopyright();
                if (copyright != null && (!copyRightList.contains(copyright))) {
                    copyRightList.add(copyright);
                }
            }
        }
        return copyRightList;
    }

    private View.OnClickListener openLicenseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showOpenSourceLicenseDialog();
        }
    };

    /**
     * Each call creates a new dialog fragment and replaces mLicenseDialog with it.
     */
    private void showOpenSourceLicenseDialog() {
        // Only the first call reads the asset; later calls reuse the cached text.
        if (mOriginalLicenseHTML == null) {
            StringBuilder builder = new StringBuilder();
            FileManager.assetFileToStringBuilder(builder, OPENLICENSE_PATH, ENCODE_UTF_8);
            mOriginalLicenseHTML = builder.toString();
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mLicenseDialog = new WebViewDialogFragment();

        String htmlSource = getLicenseHTML(mOriginalLicenseHTML);
        mLicenseDialog.setArgument(R.layout.openlicense_dialog_layout, R.string.open_source_license);
        mLicenseDialog.setContentString(htmlSource);
        mLicenseDialog.show(ft, "OpenLicenseDialog");
    }

    /**
     * Replaces every occurrence of each placeholder with its localized string. String.replace
     * returns a new string, so the cached original keeps its placeholders.
     */
    private String getLicenseHTML(String licenseHTML) {
        String htmlSource = licenseHTML;

        htmlSource = htmlSource.replace(TITLE, getString(R.string.open_source_license));
        htmlSource = htmlSource.replace(DESCRIPTION, getString(R.string.contain_following_open_source));
        htmlSource = htmlSource.replace(LICENSE, getString(R.string.license));
        htmlSource = htmlSource.replace(LICENSE_LINK, getString(R.string.license_link));
        htmlSource = htmlSource.replace(DOWNLOAD_SITE, getString(R.string.download_site));
        htmlSource = htmlSource.replace(LAST_MODIFIED, getString(R.string.last_modified));
        htmlSource = htmlSource.replace(COPYRIGHT_NOTICE, getString(R.string.copyright_notice));

        return htmlSource;
    }

    /**
     * Shows the install prompt in black when the list is empty and hides the text otherwise;
     * INVISIBLE keeps the view's layout space, unlike GONE. A missing view or a null list leaves
     * the view as it is.
     */
    private void setNoItemLayout(ArrayList<String> copyRightList) {
        TextView noItemTextView = (TextView) findViewById(R.id.tv_no_dictionary);
        if (noItemTextView != null && copyRightList != null) {
            if (copyRightList.isEmpty()) {
                noItemTextView.setText(R.string.install_app_toast_body);
                noItemTextView.setTextColor(getResources().getColor(R.color.black));
                noItemTextView.setVisibility(View.VISIBLE);
            }  else {
                noItemTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void OnChangeDictList() {
        super.OnChangeDictList();
        // The rebuild is posted with runOnUiThread so the web view and text views are updated on
        // the UI thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateContents();
            }
        });
    }
}
