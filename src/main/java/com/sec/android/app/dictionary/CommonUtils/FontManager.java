/*
 * Provides one shared cache of Typeface objects keyed by the exact path string passed in. Paths
 * containing the asset prefix have it stripped and are loaded from the app's assets through
 * MireZaSDKApp's context; any other path is treated as a file on disk. A font is created only
 * after its existence check passes, and only successful loads are cached, so a missing or
 * unreadable font is retried on each call and yields null.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.sec.android.app.dictionary.MireZaSDKApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Manager to create and access dictionary Fonts
 */
public class FontManager {
    private static FontManager mInstance = null;
    private HashMap<String, Typeface> mMireZaFont = new HashMap<>();

    /**
     * Utils for Font management to avoid duplicated font loading
     *
     * @return the instance for font management
     */
    public static FontManager getInstance() {
        if (mInstance == null) {
            mInstance = new FontManager();
        }
        return mInstance;
    }

    /**
     * Return the Typeface instance specified by given file path
     *
     * @param fontPath
     * @return the Typeface instance
     */
    public Typeface getFontTypeface(final String fontPath) {
        if (fontPath == null) return null;

        Typeface tfFont = null;

        if (mMireZaFont == null) {
            mMireZaFont = new HashMap<>();
        } else if (mMireZaFont.containsKey(fontPath)) {
            return mMireZaFont.get(fontPath);
        }

        if (fontPath.contains(FileManager.ASSETS_ROOT_PATH_PREFIX)) {
            // check asset file
            final String fontFileName = fontPath.replace(FileManager.ASSETS_ROOT_PATH_PREFIX, "");
            if (isExistAssetFile(fontFileName)) {
                tfFont = createTypeFaceAssetFile(fontFileName);
                if (tfFont != null) {
                    // Stored under the full original path, so the prefixed and unprefixed forms of
                    // one font become separate entries.
                    mMireZaFont.put(fontPath, tfFont);
                }
            }
        } else {
            if (isExistFile(fontPath)) {
                tfFont = createTypeFaceFile(fontPath);
                if (tfFont != null) {
                    mMireZaFont.put(fontPath, tfFont);
                }
            }
        }
        return tfFont;
    }

    /*
     *
     * check file exists
     */
    private boolean isExistFile(final String filePath) {
        boolean result = false;

        if (filePath != null) {
            File fontFile = new File(filePath);
            if (fontFile != null && fontFile.exists()) {
                result = true;
            }
        }
        return result;

    }

    /*
     *
     * create file for type face
     */
    private Typeface createTypeFaceFile(final String fontFilePath) {
        Typeface tfFont = null;

        try {
            // createFromFile can throw for an unreadable font; the catch turns that into null, so
            // the caller skips caching it.
            tfFont = Typeface.createFromFile(fontFilePath);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return tfFont;

    }

    /*
     *
     * check asset file exists
     */
    private boolean isExistAssetFile(final String fontfileName) {
        boolean result = false;

        AssetManager am = MireZaSDKApp.getContext().getAssets();
        InputStream is;
        try {
            is = am.open(fontfileName);
            if (is != null) {
                result = true;
                is.close();
            }

        } catch (IOException e) {
        }
        return result;

    }

    /*
     *
     * create asset file for type face
     */
    private Typeface createTypeFaceAssetFile(final String fontfileName) {
        Typeface tfFont = null;

        try {
            tfFont = Typeface.createFromAsset(MireZaSDKApp.getContext().getAssets(), fontfileName);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return tfFont;

    }
}
