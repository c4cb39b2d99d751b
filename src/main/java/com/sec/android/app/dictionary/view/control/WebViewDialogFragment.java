/*
 * Shows an HTML string in a web view inside a dialog. setArgument wraps plain content in the HTML
 * template and fills the font-face and font-size placeholders. The width placeholder stays in
 * mContentString, and each fill of it goes into mShownContentString. onCreateView inflates the
 * layout, sets up the web view, fills the width from the decor view and loads the page.
 * onConfigurationChanged, on an orientation change, and reShow repeat the width fill and the load.
 * A layout id must be set before the view is created, or onCreateView returns null.
 */
package com.sec.android.app.dictionary.view.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;

import java.util.Locale;

public class WebViewDialogFragment extends DialogFragment {

    private static final float DIALOG_HEIGHT_RATE = 0.7f;
    private static final String ASSET_FOLDER_PATH = "file:///android_asset/";
    /**
     * Applied by enableDimming as the dim amount behind the dialog window.
     */
    private static final float BACKGROUND_DIM_MOUNT = 0.6f;

    /**
     * Values of zero or less make onCreateView return no view.
     */
    private int mLayoutResourceId = -1;
    private String mContentString = null;
    /**
     * mContentString with the WIDTH placeholder filled in; mContentString keeps the placeholder
     * for the next width.
     */
    private String mShownContentString = null;
    private Typeface mTypeface = null;
    private DictWebView mView = null;
    /**
     * Copy of the configuration taken when the view was created, compared in
     * onConfigurationChanged to detect an orientation change.
     */
    private Configuration mCurrentConfiguration = null;
    private int mTitleResId = 0;

    /**
     * Page head with three placeholders; the stylesheet link is relative, so it resolves against
     * the asset base URL passed in showHTML.
     */
    private static final String HTML_FORMAT_START = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"/><meta name=\"viewport\" content=\"width=#####WIDTH#####, target-densitydpi=device-dpi, user-scalable=no\" /><link href=\"./mireza4/css/conjugation_dialog.css\" type=\"text/css\" rel=\"stylesheet\" /><Style>#####FONTFACE#####</Style></head><body style=\"font-size:#####FONTSIZE#####px\">";

    private static final String WIDTH = "#####WIDTH#####";
    private static final String FONTFACE = "#####FONTFACE#####";
    private static final String FONTSIZE = "#####FONTSIZE#####";
    private static final String HTML_FORMAT_END = "</body></html>";

    public void setArgument(int layoutId, int titleId, String contents, Typeface typeface, String fontFaceName) {
        mLayoutResourceId = layoutId;
        mTitleResId = titleId;
        mContentString = contents;
        mTypeface = typeface;

        // Content that already contains the unfilled template head is stored unchanged, with no
        // placeholder filling.
        if (null != mContentString && !mContentString.contains(HTML_FORMAT_START)) {
            mContentString = HTML_FORMAT_START + mContentString + HTML_FORMAT_END;
            if (null != fontFaceName) {
                // replaceFirst treats fontFaceName as a regex replacement, so any '$' or '\' in it
                // is interpreted, not copied; when fontFaceName is null the FONTFACE marker stays
                // in the style block.
                mContentString = mContentString.replaceFirst(FONTFACE, fontFaceName);
            }
            // Every full-width slash becomes a line break.
            mContentString = mContentString.replaceAll("[／]", "<br>");
            // With getDensity 3.0 and scaledDensity 3.45, 48 / 3.45 ≈ 13.9, truncated to 13 px by
            // the int cast; equal values give 16.
            float fontSize = (SystemInfo.getDensity() * 16) / MireZaSDKApp.getContext().getResources().getDisplayMetrics().scaledDensity;
            mContentString = mContentString.replaceFirst(FONTSIZE, String.format(Locale.US, "%d", (int) fontSize));
        }
    }
    /**
     * Leaves the content untouched; pair with setContentString.
     */
    public void setArgument(int layoutId, int titleId) {
        mLayoutResourceId = layoutId;
        mTitleResId = titleId;
    }

    /**
     * Only FONTSIZE is filled; no template wrapping or font face, so contents must already be full
     * HTML and must not be null.
     */
    public void setContentString(String contents) {
        float fontSize = (SystemInfo.getDensity() * 16) / MireZaSDKApp.getContext().getResources().getDisplayMetrics().scaledDensity;
        mContentString = contents.replaceFirst(FONTSIZE, String.format(Locale.US, "%d", (int) fontSize));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setStyle has to run here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
        setMenuVisibility(false);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        if (mLayoutResourceId <= 0) {
            return v;
        }

        getDialog().setTitle(mTitleResId);

        // With attachToRoot true and a non-null container, the returned view is the container, so
        // findViewById below searches it.
        v = inflater.inflate(mLayoutResourceId, container, true);
        Activity activity = getActivity();


        if ((v != null) && (activity != null)) {
            // Copied so later comparisons are against a fixed snapshot.
            mCurrentConfiguration = new Configuration(activity.getResources().getConfiguration());

            mView = (DictWebView) v.findViewById(R.id.openLicense_webview);
            if (mView != null) {
                mView.getSettings().setDefaultTextEncodingName("utf-8");
                mView.getSettings().setDefaultFontSize(8); // Font size, in points, in the range [1 to 72].

                mView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                // Together with the wide viewport, the viewport meta width set from the decor view
                // width governs the layout.
                mView.setInitialScale(35);

                mView.getSettings().setUseWideViewPort(true);
                // The pixel width replaces the WIDTH placeholder, e.g. 1080 gives width=1080.
                int width = activity.getWindow().getDecorView().getWidth();
                setWidth(width);

                showHTML();
            }
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }

        }
        return v;
    }

    /**
     * Always starts from mContentString, so repeated calls with new widths work; with null or
     * empty content mShownContentString keeps its prior value.
     */
    private void setWidth(int width) {
        if (mContentString != null && mContentString.length() > 0) {
            mShownContentString = mContentString.replace(WIDTH, String.format(Locale.US, "%d", width));
        }
    }

    private void showHTML() {
        if (mView != null && mShownContentString != null) {
            // The asset base URL lets the relative CSS link load from the app assets.
            mView.loadDataWithBaseURL(ASSET_FOLDER_PATH, mShownContentString, "text/html", "utf-8", null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        enableDimming(dialog);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getDialog().setTitle(mTitleResId);

        if (mCurrentConfiguration != null) {
            Activity activity = getActivity();
            if (activity != null) {
                // Bit mask of the configuration fields that differ; only the orientation bit
                // triggers a reload.
                int diff = newConfig.diff(mCurrentConfiguration);


                if ((diff & ActivityInfo.CONFIG_ORIENTATION) > 0) {
                    if (null != mCurrentConfiguration) {
                        mCurrentConfiguration = new Configuration(newConfig);
                        int width = activity.getWindow().getDecorView().getWidth();
                        setWidth(width);
                    }
                    showHTML();
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs an attached activity, since getActivity is dereferenced directly.
     */
    public void reShow() {
        Activity activity = getActivity();
        int width = activity.getWindow().getDecorView().getWidth();
        setWidth(width);
        showHTML();
    }

    private void enableDimming(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = BACKGROUND_DIM_MOUNT;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After forwarding Home to the dialog's back handling, the item still goes to super.
            case android.R.id.home:
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
