/*
 * Loads font assets as Typeface objects and keeps each one in a static table keyed by file name,
 * so repeated requests share one instance for the life of the process.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class DictFont {
    public static final String MIREZA3_FONT_NAME = "MireZaFnt3.ttf";
    public static final String MIREZA3_DEVANAGARI_FONT = "Cylazo-Devanagari.ttf";
    public static final String NEWACE_FONT_NAME = "newace_cylazo_regular.ttf";
    public static final String NEWACE_CJK_FONT_NAME = "newace_cylazo_CJK_regular.ttf";
    public static final String CYLAZO_BB_FONT_NAME = "cylazo_bb_regular.ttf";
    public static final String MANTOU_FONT_NAME = "cylazo_bc_chn_regular.ttf";
    public static final String OXFORD_FONT_NAME = "Oxford_ALD_Cylazo_Regular.ttf";

    public static final String DIGIT_FONT_PATH = "cradle_font/";
    public static final String DIGIT_FONT_NAME = "DioDigital.ttf";

    /**
     * Hashtable synchronizes each get and put, but two threads that miss together may both load
     * the font; the later put replaces the earlier one.
     */
    private static Hashtable<String, Typeface> mDictFontTable = new Hashtable<>();

    public static Typeface createFont(final Context context, final String sFontPath, final String sFontFileName) {

        // reuse already loaded font
        Typeface tfFont = mDictFontTable.get(sFontFileName);
        if (tfFont == null) {
            // The key leaves out sFontPath, so the same file name under two folders returns
            // whichever was loaded first.
            tfFont = Typeface.createFromAsset(context.getAssets(), sFontPath + sFontFileName);
            if (tfFont != null) {
                mDictFontTable.put(sFontFileName, tfFont);
            }
        }

        return tfFont;
    }


}
