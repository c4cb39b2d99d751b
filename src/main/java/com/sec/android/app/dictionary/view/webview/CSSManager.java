/*
 * Builds CSS files for the meaning web view by replacing #name# tokens in asset CSS with values
 * from color and dimension resources, then writing the result to the app files directory.
 * initializeCssFile uses the summed asset sizes as a fingerprint, compared with the value stored
 * under "CSSFileSize". It regenerates only when that differs, and stores the new size only when
 * every file was written. One shared instance is created lazily by getInstance.
 */
package com.sec.android.app.dictionary.view.webview;

import android.util.Log;

import com.sec.android.app.dictionary.CommonUtils.FileManager;
import com.sec.android.app.dictionary.CommonUtils.PreferenceManager;
import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class CSSManager {

    private static String ENCODING_UTF8 = "utf-8";

    private static CSSManager mInstance = null;

    String TAG = this.getClass().getSimpleName();

    /**
     * Maps a CSS token to a resource id and whether it is a color or a dimension.
     */
    class CssStyle {
        String tag;
        int id;
        CssType type;

        public CssStyle(String tag, CssType type, int id) {
            this.tag = tag;
            this.id = id;
            this.type = type;
        }
    }

    private enum CssType {
        COLOR, DIMENS
    }


    /**
     * Tokens are substituted in this order; '#' has no special meaning in Java regex, so each tag
     * matches literally.
     */
    CssStyle[] cssStyleTable = {
            new CssStyle("#default#", CssType.COLOR, R.color.mean_default),
            new CssStyle("#background#", CssType.COLOR, R.color.mean_background),
            new CssStyle("#italic#", CssType.COLOR, R.color.mean_italic),
            new CssStyle("#keyfield#", CssType.COLOR, R.color.mean_keyfield),
            new CssStyle("#pure#", CssType.COLOR, R.color.mean_pure),
            new CssStyle("#example#", CssType.COLOR, R.color.mean_example),
            new CssStyle("#idiom#", CssType.COLOR, R.color.mean_idiom),
            new CssStyle("#idiom_bg#", CssType.COLOR, R.color.mean_idiom_bg),
            new CssStyle("#idiom_border#", CssType.COLOR, R.color.mean_idiom_border),
            new CssStyle("#note#", CssType.COLOR, R.color.mean_note),
            new CssStyle("#originate#", CssType.COLOR, R.color.mean_originate),
            new CssStyle("#submeaning#", CssType.COLOR, R.color.mean_submeaning),
            new CssStyle("#keyword#", CssType.COLOR, R.color.mean_keyword),
            new CssStyle("#part#", CssType.COLOR, R.color.mean_part),
            new CssStyle("#pronoun#", CssType.COLOR, R.color.mean_pronoun),
            new CssStyle("#category1#", CssType.COLOR, R.color.mean_category1),
            new CssStyle("#emphasis#", CssType.COLOR, R.color.mean_emphasis),
            new CssStyle("#marginTop#", CssType.DIMENS, R.dimen.meanview_margin_top),
            new CssStyle("#marginLeft#", CssType.DIMENS, R.dimen.meanview_margin_left),
            new CssStyle("#marginRight#", CssType.DIMENS, R.dimen.meanview_margin_right)
    };

    private CSSManager() {

    }

    public static CSSManager getInstance() {
        if (mInstance == null) {
            mInstance = new CSSManager();
        }
        return mInstance;
    }

    public void initializeCssFile(Set<String> cssFileNameSet) {
        // Unboxed from Long, so the stored setting must be a Long.
        long savedCssFileSize = (Long) PreferenceManager.getSettingValueFromPreference("CSSFileSize");
        long newFileSize = getCSSFileSize(cssFileNameSet);

        // A total of 0 means no asset size was found, so nothing is copied; e.g. stored 5120 and
        // new 5120 also skips the copy.
        if (0 != newFileSize && savedCssFileSize != newFileSize) {
            Set<String> successCssSet = new LinkedHashSet<String>();

            for (String cssFileName : cssFileNameSet) {
                boolean isSuccess = copyCssFileInDataPath(cssFileName);

                if (isSuccess) {
                    successCssSet.add(cssFileName);
                }
            }
            // A partial failure leaves the stored size unchanged, so the copy is retried on the
            // next call.
            if (0 != successCssSet.size() && successCssSet.size() == cssFileNameSet.size()) {
                PreferenceManager.setSettingValueToPreference("CSSFileSize", newFileSize);
            }
        }
    }

    private long getCSSFileSize(Set<String> cssFileNameSet) {
        long totalSize = 0;
        long fileSize = 0;


        for (String cssFileName : cssFileNameSet) {
            fileSize = FileManager.getFileSizeInAsset(cssFileName);

            // Zero or negative sizes add nothing to the total.
            if (0 < fileSize) {
                totalSize += fileSize;
            }
        }
        return totalSize;
    }

    public boolean isExistCssFileInAsset(String cssfileName) {
        boolean isExist;
        try {
            // Opening and closing a stream is the existence test; only an IOException counts as
            // absent.
            MireZaSDKApp.getContext().getAssets().open(cssfileName).close();
            isExist = true;
        } catch (IOException e) {
            if (SystemInfo.DEBUG) Log.i(TAG, cssfileName + " do not exist in asset.");
            isExist = false;
        }
        return isExist;
    }

    //  1. modify css file
    //  2. file create in data path
    private boolean copyCssFileInDataPath(String cssFileName) {
        StringBuilder bufString = new StringBuilder();
        boolean isSuccess = true;

        FileManager.assetFileToStringBuilder(bufString, cssFileName, ENCODING_UTF8);


        // An empty buffer covers both an unreadable and an empty asset; neither is written.
        if (0 == bufString.length()) {
            if (SystemInfo.DEBUG) Log.i(TAG, cssFileName + " can not be read in asset.");
            isSuccess = false;
        } else {
            String fileFullPath = null;
            String newBuffString = replaceCssStyle(bufString.toString());

            // The output keeps the asset's name, under the app files directory.
            fileFullPath = MireZaSDKApp.getContext().getFilesDir().getAbsolutePath() + File.separator + cssFileName;
            isSuccess = FileManager.createFile(newBuffString, ENCODING_UTF8, fileFullPath);


            if (false == isSuccess) {
                Log.i(TAG, cssFileName + " can not be write to data file directory.");
            }
        }
        return isSuccess;
    }

    private String replaceCssStyle(String bufString) {
        String value;
        for (CssStyle cssStyle : cssStyleTable) {
            switch (cssStyle.type) {
                case DIMENS:
                    float dimen = MireZaSDKApp.getContext().getResources().getDimension(cssStyle.id);
                    // The dimension in pixels goes through pxToDp and gets a "px" suffix for the
                    // CSS.
                    value = SystemInfo.pxToDp((int) dimen) + "px";
                    break;
                case COLOR:
                default:
                    int color = MireZaSDKApp.getContext().getResources().getColor(cssStyle.id);
                    // A fully transparent color becomes "transparent"; otherwise alpha is dropped,
                    // e.g. 0x80FF0000 gives "#FF0000".
                    if ((color & 0xFF000000) == 0) { // alpha is zero
                        value = "transparent";
                    } else {
                        int colorInt = (color & 0x00FFFFFF);
                        value = String.format("#%06X", colorInt);
                    }
                    break;
            }
            if (SystemInfo.DEBUG) Log.i(TAG, "CssStyle : " + cssStyle.tag + " = " + value);
            // Every occurrence of the tag is replaced; the values contain no '$' or '\', so they
            // insert literally.
            bufString = bufString.replaceAll(cssStyle.tag, value);
        }
        return bufString;
    }
}
