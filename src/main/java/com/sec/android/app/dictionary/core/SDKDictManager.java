/*
 * Keeps a shared table of dictionary entries keyed by integer DB type, and answers name, language
 * and vendor lookups from it. initDictEntry fills the table by matching the SDK's
 * supported-database list against a fixed map of add-on package names and string resources. It
 * then flags as available each type the local dictionary database lists. Callers should run
 * initDictEntry before any lookup, because until then every getter finds no entry and returns an
 * empty string or list. The manager also relays dictionary-list changes to registered callbacks.
 * It copies preloaded DB files out of the assets once per application versionCode.
 */
package com.sec.android.app.dictionary.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.SparseArray;

import com.cylazo.mireza.sdk.core.DBInfoManager;
import com.cylazo.mireza.sdk.core.data.SupportDBInfo;
import com.sec.android.app.dictionary.CommonUtils.FileManager;
import com.sec.android.app.dictionary.CommonUtils.PreferenceManager;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;
import com.sec.android.app.dictionary.core.dataInfo.DictEntry;
import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.database.DictDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton; the per-instance package map and listener list are rebuilt whenever
 * the instance is recreated, while the entry table is static.
 */
public class SDKDictManager {

    /**
     * Package-name prefix used when the use_seller_account boolean resource is true; each map
     * entry appends a language-pair suffix to it.
     */
    static final String ADDDICT_PACKAGE_PREFIX_SELLER = "com.cylazo.mireza3.lookup.adddict.";
    /**
     * Package-name prefix used when use_seller_account is false; the suffixes in that branch
     * differ from the seller branch for some pairs, such as 3328 and 2597.
     */
    static final String ADDDICT_PACKAGE_PREFIX_ADMIN  = "com.cylazo.mireza3.sdictionary.adddict.";

    /**
     * Static, so it is shared by every instance and is not cleared by finalizedInstance; entries
     * are only ever added, never replaced or removed, and each holds its own availability flag.
     */
    private static SparseArray<DictEntry> dictEntrySparseArray = new SparseArray<DictEntry>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile SDKDictManager mInstance = null;

    // DB type -> add-on package, language name and copyright resources
    private SparseArray<DictInfos> mDictInfos = new SparseArray<DictInfos>() {
        {
            // The branch is chosen once, while the instance is being constructed, so the
            // application context must already be available; both branches register the same
            // DB-type keys and differ only in package names.
            if (MireZaSDKApp.getContext().getResources().getBoolean(R.bool.use_seller_account)) {
            put(256         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engeng", R.string.english_to_english, R.string.CR_eng));
            put(2820        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engkor", R.string.english_to_korean, R.string.CR_enko));
            put(2819        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "koreng", R.string.korean_to_english, R.string.CR_koen));
            put(2821        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "korkor", R.string.korean_to_korean, R.string.CR_kor));
            put(1794        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engjpn", R.string.english_to_japanese, R.string.CR_ENJP));
            put(1795        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "jpneng", R.string.japanese_to_english, R.string.CR_ENJP));
            put(2817        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "jpnkor", R.string.japanese_to_korean, R.string.CR_jpKo));
            put(2816        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "korjpn", R.string.korean_to_japanese, R.string.CR_koJp));
            put(3328        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "korchs", R.string.korean_to_chinese_simp, R.string.CR_koCn));
            put(3329        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "chskor", R.string.chinese_simp_to_korean, R.string.CR_cnKo));
            put(1303        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "chseng", R.string.chinese_simp_to_english, R.string.CR_CHN_SIMP));
            put(1302        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engchs", R.string.english_to_chinese_simp, R.string.CR_CHN_SIMP));

            put(1309        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "chteng", R.string.chinese_trad_to_english, R.string.CR_CHN_TRAD));
            put(1308        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engcht", R.string.english_to_chinese_trad, R.string.CR_CHN_TRAD));

            put(268         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engfra", R.string.english_to_french, R.string.CR_FRE));
            put(269         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "fraeng", R.string.french_to_english, R.string.CR_FRE));
            put(270         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engita", R.string.english_to_italian, R.string.CR_ITA));
            put(271         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "itaeng", R.string.italian_to_english, R.string.CR_ITA));
            put(264         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engpor", R.string.english_to_portuguese, R.string.CR_POR));
            put(265         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "poreng", R.string.portuguese_to_english, R.string.CR_POR));
            put(278         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "enggre", R.string.english_to_greek, R.string.CR_GRE));
            put(279         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "greeng", R.string.greek_to_english, R.string.CR_GRE));
            put(280         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engpol", R.string.english_to_polish, R.string.CR_POL));
            put(281         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "poleng", R.string.polish_to_english, R.string.CR_POL));
            put(289         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engspa", R.string.english_to_spanish, R.string.CR_ESP));
            put(290         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "spaeng", R.string.spanish_to_english, R.string.CR_ESP));
            put(291         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engger", R.string.english_to_deutsch, R.string.CR_DEU));
            put(292         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "gereng", R.string.deutsch_to_english, R.string.CR_DEU));

            put(295         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engara", R.string.english_to_arabic, R.string.CR_enAr));
            put(296         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "araeng", R.string.arabic_to_english, R.string.CR_arEn));

            put(1307        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engmal", R.string.english_to_malay, R.string.CR_enMa));
            put(1306        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "maleng", R.string.malay_to_english, R.string.CR_maEn));

            put(512         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engrus", R.string.english_to_russian, R.string.CR_ABBYY));
            put(513         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "ruseng", R.string.russian_to_english, R.string.CR_ABBYY));
            put(516         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engukr", R.string.english_to_ukrainian, R.string.CR_ABBYY));
            put(517         , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "ukreng", R.string.ukrainian_to_english, R.string.CR_ABBYY));

            put(2071        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engtur", R.string.english_to_turkisch, R.string.CR_TUR));
            put(2070        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "tureng", R.string.turkisch_to_english, R.string.CR_TUR));

            put(2608        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engdut", R.string.english_to_nederlands, R.string.CR_NDL));
            put(2609        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "duteng", R.string.nederlands_to_english, R.string.CR_NDL));

            put(2592        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engswe", R.string.english_to_sweden, R.string.CR_SWE));
            put(2593        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "sweeng", R.string.sweden_to_english, R.string.CR_SWE));

            put(2600        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engnor", R.string.english_to_norsk, R.string.CR_NOR));
            put(2601        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "noreng", R.string.norsk_to_english, R.string.CR_NOR));

            put(2596        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engfin", R.string.english_to_finnish, R.string.CR_FIN));
            put(2597        , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "fineng", R.string.finnish_to_english, R.string.CR_FIN));

            put(2602 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engdan", R.string.english_to_dansk, R.string.CR_enDan));
            put(2603 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "daneng", R.string.dansk_to_english, R.string.CR_danEn));

            put(2579 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "enggle", R.string.english_to_irish, R.string.CR_GLE));
            put(2580 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "gleeng", R.string.irish_to_english, R.string.CR_GLE));

            put(2562 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engind", R.string.english_to_indonesia, R.string.CR_IND));
            put(2563 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "indeng", R.string.indonesia_to_english, R.string.CR_IND));

            put(2588 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engtha", R.string.english_to_thai, R.string.CR_THA));
            put(2589 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "thaeng", R.string.thai_to_english, R.string.CR_THA));

            put(2564 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engvie", R.string.english_to_vietnamese, R.string.CR_VIE));
            put(2565 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "vieeng", R.string.vietnamese_to_english, R.string.CR_VIE));

            put(2569 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "enghin", R.string.english_to_hindi, R.string.CR_HIN));
            put(2570 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "hineng", R.string.hindi_to_english, R.string.CR_HIN));

            put(2575 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engper", R.string.english_to_farsi, R.string.CR_FAR));
            put(2576 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "pereng", R.string.farsi_to_english, R.string.CR_FAR));

            put(2573 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "engurd", R.string.english_to_urdu, R.string.CR_URD));
            put(2585 , new DictInfos(ADDDICT_PACKAGE_PREFIX_SELLER + "urdeng", R.string.urdu_to_english, R.string.CR_URD));

        } else {
            put(256     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engeng", R.string.english_to_english, R.string.CR_eng));
            put(2820    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engkor", R.string.english_to_korean, R.string.CR_enko));
            put(2819    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "koreng", R.string.korean_to_english, R.string.CR_koen));
            put(2821    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "korkor", R.string.korean_to_korean, R.string.CR_kor));
            put(1794    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engjpn", R.string.english_to_japanese, R.string.CR_ENJP));
            put(1795    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "jpneng", R.string.japanese_to_english, R.string.CR_ENJP));
            put(2817    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "jpnkor", R.string.japanese_to_korean, R.string.CR_jpKo));
            put(2816    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "korjpn", R.string.korean_to_japanese, R.string.CR_koJp));
            put(3328    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "korchn", R.string.korean_to_chinese_simp, R.string.CR_koCn));
            put(3329    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "chnkor", R.string.chinese_simp_to_korean, R.string.CR_cnKo));
            put(1303    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "chneng", R.string.chinese_simp_to_english, R.string.CR_CHN_SIMP));
            put(1302    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engchn", R.string.english_to_chinese_simp, R.string.CR_CHN_SIMP));

            put(1309    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "chteng", R.string.chinese_trad_to_english, R.string.CR_CHN_TRAD));
            put(1308    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engcht", R.string.english_to_chinese_trad, R.string.CR_CHN_TRAD));

            put(268     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engfra", R.string.english_to_french, R.string.CR_FRE));
            put(269     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "fraeng", R.string.french_to_english, R.string.CR_FRE));
            put(270     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engita", R.string.english_to_italian, R.string.CR_ITA));
            put(271     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "itaeng", R.string.italian_to_english, R.string.CR_ITA));
            put(264     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engpor", R.string.english_to_portuguese, R.string.CR_POR));
            put(265     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "poreng", R.string.portuguese_to_english, R.string.CR_POR));
            put(278     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "enggre", R.string.english_to_greek, R.string.CR_GRE));
            put(279     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "greeng", R.string.greek_to_english, R.string.CR_GRE));
            put(280     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engpol", R.string.english_to_polish, R.string.CR_POL));
            put(281     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "poleng", R.string.polish_to_english, R.string.CR_POL));
            put(289     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engesp", R.string.english_to_spanish, R.string.CR_ESP));
            put(290     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "espeng", R.string.spanish_to_english, R.string.CR_ESP));
            put(291     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engger", R.string.english_to_deutsch, R.string.CR_DEU));
            put(292     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "gereng", R.string.deutsch_to_english, R.string.CR_DEU));

            put(295     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engara", R.string.english_to_arabic, R.string.CR_enAr));
            put(296     , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "araeng", R.string.arabic_to_english, R.string.CR_arEn));

            put(1307    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engmas", R.string.english_to_malay, R.string.CR_enMa));
            put(1306    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "maseng", R.string.malay_to_english, R.string.CR_maEn));

            put(512       , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engrus", R.string.english_to_russian, R.string.CR_ABBYY));
            put(513       , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "ruseng", R.string.russian_to_english, R.string.CR_ABBYY));
            put(516       , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engukr", R.string.english_to_ukrainian, R.string.CR_ABBYY));
            put(517       , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "ukreng", R.string.ukrainian_to_english, R.string.CR_ABBYY));

            put(2071   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engtur", R.string.english_to_turkisch, R.string.CR_TUR));
            put(2070    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "tueng", R.string.turkisch_to_english, R.string.CR_TUR));

            put(2608   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engdut", R.string.english_to_nederlands, R.string.CR_NDL));
            put(2609    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "nleng", R.string.nederlands_to_english, R.string.CR_NDL));

            put(2592   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engsv", R.string.english_to_sweden, R.string.CR_SWE));
            put(2593   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "sweeng", R.string.sweden_to_english, R.string.CR_SWE));

            put(2600   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engnor", R.string.english_to_norsk, R.string.CR_NOR));
            put(2601    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "noreng", R.string.norsk_to_english, R.string.CR_NOR));

            put(2596   , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engfin", R.string.english_to_finnish, R.string.CR_FIN));
            put(2597    , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "fieng", R.string.finnish_to_english, R.string.CR_FIN));

            put(2602 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engdan", R.string.english_to_dansk, R.string.CR_enDan));
            put(2603 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "daneng", R.string.dansk_to_english, R.string.CR_danEn));

            put(2579 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "enggle", R.string.english_to_irish, R.string.CR_GLE));
            put(2580 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "gleeng", R.string.irish_to_english, R.string.CR_GLE));

            put(2562 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engind", R.string.english_to_indonesia, R.string.CR_IND));
            put(2563 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "indeng", R.string.indonesia_to_english, R.string.CR_IND));

            put(2588 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engtha", R.string.english_to_thai, R.string.CR_THA));
            put(2589 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "thaeng", R.string.thai_to_english, R.string.CR_THA));

            put(2564 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engvie", R.string.english_to_vietnamese, R.string.CR_VIE));
            put(2565 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "vieeng", R.string.vietnamese_to_english, R.string.CR_VIE));

            put(2569 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "enghin", R.string.english_to_hindi, R.string.CR_HIN));
            put(2570 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "hineng", R.string.hindi_to_english, R.string.CR_HIN));

            put(2575 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engfar", R.string.english_to_farsi, R.string.CR_FAR));
            put(2576 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "fareng", R.string.farsi_to_english, R.string.CR_FAR));

            put(2573 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "engurd", R.string.english_to_urdu, R.string.CR_URD));
            put(2585 , new DictInfos(ADDDICT_PACKAGE_PREFIX_ADMIN + "urdeng", R.string.urdu_to_english, R.string.CR_URD));

        }
        }
    };

    /**
     * Registered change listeners, kept in registration order; addOnChangeDictCallback keeps
     * duplicates out.
     */
    private List<OnChangeDictCallBack> mOnChangeDictListeners = new ArrayList<OnChangeDictCallBack>();

    /**
     * The first null check skips locking once the instance exists, and the second, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static SDKDictManager getInstance() {
        if (mInstance == null) {
            synchronized (SDKDictManager.class) {
                if (mInstance == null) {
                    mInstance = new SDKDictManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the reference; the next getInstance builds a new manager and rereads the resource
     * flag, but entries already in the static table stay.
     */
    public static void finalizedInstance() {
        mInstance = null;
    }

    /**
     * Value holder for one row of the package map; the -1 defaults are always overwritten because
     * the only constructor sets all three fields.
     */
    private class DictInfos {

        private String mPackageName      = null;
        private int    mLanguageResID   = -1;
        private int    mCopyrightResID   = -1;

        public DictInfos(String packageName, int languageResID, int copyrightResID) {
            mPackageName = packageName;
            mLanguageResID = languageResID;
            mCopyrightResID = copyrightResID;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public int getLanguageResID() {
            return mLanguageResID;
        }

        public int getCopyrightResID() {
            return mCopyrightResID;
        }
    }

    /**
     * A null manager or a null list leaves the table untouched; with a null list, availability is
     * still refreshed from the local database. For each supported DB whose type has a row in the
     * package map, it creates an entry marked unavailable, taking language and vendor from the SDK
     * record and the package and resources from the map. Types the map lacks are skipped: if the
     * SDK reports 2820 and a type with no row, only 2820 gets an entry.
     */
    public void initDictEntry(DBInfoManager dBInfoManager) {

        if (dBInfoManager != null) {
            ArrayList<SupportDBInfo> supportDBinfoList = dBInfoManager.getSupportDBInfoList();

            if (supportDBinfoList != null) {
                for (SupportDBInfo dbInfo : supportDBinfoList) {
                    if (mDictInfos != null && dbInfo != null) {
                        int dbType = dbInfo.getDBType();
                        // indexOfKey tells an absent key apart from a present one, so get below
                        // never returns null for an unmapped type.
                        if (mDictInfos.indexOfKey(dbType) >= 0) {
                            DictInfos dictInfos = mDictInfos.get(dbType);

                            String packageName = dictInfos.getPackageName();
                            int copyrightResID     = dictInfos.getCopyrightResID();
                            int languageResID       = dictInfos.getLanguageResID();

                            DictEntry entry = dictEntrySparseArray.get(dbType);

                            // An entry that already exists is kept as is, so calling this again
                            // does not reset an availability flag set earlier.
                            if (entry == null) {
                                dictEntrySparseArray.put(dbType, new DictEntry(
                                                                                    languageResID,
                                                                                    dbInfo.getSourceLanguage(),
                                                                                    dbInfo.getTargetLanguage(),
                                                                                    dbInfo.getVenderName(),
                                                                                    packageName,
                                                                                    copyrightResID, false));
                            }

                        }
                    }
                }
            }

            // Must run after the loop, because setAvailableDictEntry ignores types that have no
            // entry yet.
            setAvailableDictList();
        }
    }

    /**
     * Marks every DB type listed by the local dictionary database as available; it only ever sets
     * true, so a type dropped from that list keeps any earlier true flag until
     * setAvailableDictEntry clears it.
     */
    private void setAvailableDictList() {
        DictDBManager dictDBManager = DictDBManager.getInstance();
        ArrayList<DictionaryEntry> databaseList = dictDBManager.getDictionaryDBManager().getListItem();
        for (DictionaryEntry databaseEntry : databaseList) {
            setAvailableDictEntry(databaseEntry.getDBType(), true);
        }
    }

    /**
     * Does nothing for a DB type with no entry, so it cannot create entries; only initDictEntry
     * does.
     */
    public void setAvailableDictEntry(int dbType, boolean isAvailableDict) {
        if (dictEntrySparseArray != null) {
            DictEntry dictEntry = dictEntrySparseArray.get(dbType);
            if (dictEntry != null) {
                dictEntry.setAvailableDict(isAvailableDict);
            }
        }
    }

    /**
     * Builds a new array, but its values are the same DictEntry objects held in the static table,
     * so changing one through the result also changes the table.
     */
    public SparseArray<DictEntry> getAvailableDictEntryList() {
        SparseArray<DictEntry> availableDictEntryList = new SparseArray<DictEntry>();
        ArrayList<Integer> availableDBTypeList = getAvailableDBTypeList();

        if (availableDictEntryList != null && dictEntrySparseArray != null) {
            for (Integer dbType : availableDBTypeList) {
                availableDictEntryList.put(dbType, dictEntrySparseArray.get(dbType));
            }
        }

        return availableDictEntryList;
    }

    /**
     * SparseArray keeps its keys sorted, so the list is in ascending DB-type order; with 256 and
     * 2819 available and 2820 not, the result is [256, 2819].
     */
    public ArrayList<Integer> getAvailableDBTypeList() {
        ArrayList<Integer> availableDictList = new ArrayList<Integer>();

        if (dictEntrySparseArray != null) {
            for (int idx = 0; idx < dictEntrySparseArray.size(); idx++) {
                DictEntry dictEntry = dictEntrySparseArray.valueAt(idx);

                if (dictEntry != null) {
                    boolean isAvailable = dictEntry.getAvailableDict();

                    if (isAvailable) {
                        availableDictList.add(dictEntrySparseArray.keyAt(idx));
                    }
                }
            }
        }

        return availableDictList;
    }

    /**
     * Returns the live static table itself rather than a copy, so a caller that puts or removes
     * keys changes what every other method sees.
     */
    public SparseArray<DictEntry> getAllDictEntryList() {
        return dictEntrySparseArray;
    }

    /**
     * Lists every registered DB type in ascending order, available or not.
     */
    public ArrayList<Integer> getAllDBTypeList() {
        ArrayList<Integer> allDBTypeList = new ArrayList<Integer>();

        if (dictEntrySparseArray != null) {
            for (int idx = 0; idx < dictEntrySparseArray.size(); idx++) {
                allDBTypeList.add(dictEntrySparseArray.keyAt(idx));
            }
        }

        return allDBTypeList;
    }

    /**
     * contains compares with equals, so a callback equal to one already registered is ignored; a
     * null callback fails at getClass() in the log call with a NullPointerException.
     */
    public void addOnChangeDictCallback(OnChangeDictCallBack callback) {

        if (mOnChangeDictListeners.contains(callback) == false) {
            Log.i(OnChangeDictCallBack.class.getSimpleName(), "addOnChangeDictCallback = " + callback.getClass().getName());
            mOnChangeDictListeners.add(callback);
        }
    }

    /**
     * Returns true only when the callback was registered and has now been removed; an unknown
     * callback leaves the list unchanged and yields false.
     */
    public boolean removeOnChangeDictCallback(OnChangeDictCallBack callback) {

        boolean isRemoved = false;
        if (mOnChangeDictListeners.contains(callback)) {
            Log.i(OnChangeDictCallBack.class.getSimpleName(), "removeOnChangeDictCallback = " + callback.getClass().getName());
            isRemoved = mOnChangeDictListeners.remove(callback);
        }

        return isRemoved;
    }

    /**
     * Calls each listener in registration order on the caller's thread; a listener must not add or
     * remove callbacks from inside this call, because the list's iterator is still in use.
     */
    public void OnChangeDictList() {

        for (OnChangeDictCallBack listener : mOnChangeDictListeners) {

            Log.i(OnChangeDictCallBack.class.getSimpleName(), "OnChangeDictList = " + listener.getClass().getName());
            listener.OnChangeDictList();
        }
    }

    /**
     * Returns true without copying when the versionCode stored after the last full copy matches
     * the running one. Otherwise it lists the preload asset files and creates their directories
     * under the DB root. It then copies each file and records the version only after every copy
     * succeeds. No assets, a failed copy or a failed package lookup all return false without
     * recording, so the next call tries the full copy again.
     */
    public boolean initializePreloadDBFiles() {
        boolean isCopied = false;
        try {
            PackageManager packageManager = MireZaSDKApp.getContext().getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(MireZaSDKApp.getInstance().getPackageName(), 0);
            // Boxed into an Integer so it can be compared with equals against the stored
            // preference object and stored back as the same type.
            Integer mainAppVersion = pi.versionCode;
            if(isAllDBFileInstalled(mainAppVersion)) {
                isCopied = true;
            } else {
                String[] dbFileNames = FileManager.getExistDBFileInAsset(MireZaSDKSettings.PRELOAD_DB_FOLDER_IN_ASSET);
                // With nothing to copy the version is not recorded, so this check runs again on
                // the next call.
                if (dbFileNames == null || dbFileNames.length == 0) {
                    return isCopied;
                }

                String rootPath = MireZaSDKSettings.getDBPath();

                List<String> directories = new ArrayList<String>();
                ArrayList<String> destPathList = new ArrayList<String>();

                for (String dbFileName : dbFileNames) {
                    // Each asset name must start with the preload folder followed by a separator;
                    // stripping that prefix turns a name made of the folder, a separator and
                    // sub/a.db into sub/a.db, the path relative to the DB root.
                    destPathList.add(dbFileName.substring((MireZaSDKSettings.PRELOAD_DB_FOLDER_IN_ASSET + File.separator).length()));
                }

                FileManager.parseDirectories(directories, destPathList);

                // Directories are created before any copy so every destination file has an
                // existing parent directory.
                FileManager.makeDirectories(rootPath, directories); // make default directories

                for (String dbFileName : dbFileNames) {
                    // The relative path is appended to rootPath with no separator in between.
                    String destPath = rootPath + dbFileName.substring((MireZaSDKSettings.PRELOAD_DB_FOLDER_IN_ASSET + File.separator).length());
                    // Files copied before the failing one stay on disk, and the version is left
                    // unrecorded, so the next call copies everything again.
                    if (FileManager.copyAssetFile(dbFileName, destPath) == false) {
                        return isCopied;
                    }
                }
                // Written only after the whole loop succeeds, and this stored value is what
                // isAllDBFileInstalled compares against on later calls.
                PreferenceManager.setSettingValueToPreference(PreferenceManager.PREF_MAIN_VERSION_DB_FILE_COPIED_KEY, mainAppVersion);
                isCopied = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Returns false, as when no copy was done.
            e.printStackTrace();
        }
        return isCopied;
    }

    /**
     * The stored value is cast to Integer, and equals is false for null or for any other number,
     * so a missing record or a version change both lead to a fresh copy.
     */
    private boolean isAllDBFileInstalled(Integer mainAppVersion) {
        Integer versionPreference = (Integer) PreferenceManager.getSettingValueFromPreference(PreferenceManager.PREF_MAIN_VERSION_DB_FILE_COPIED_KEY);
        return mainAppVersion.equals(versionPreference)? true: false;
    }

    /**
     * Returns the running package's versionName, or null when the package lookup throws.
     */
    public String getVersionName() {
        PackageInfo pi;
        String result = null;

        try {
            pi = MireZaSDKApp.getContext().getPackageManager()
                    .getPackageInfo(MireZaSDKApp.getContext().getPackageName(), 0);
            result = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The type is first mapped by getOriginDBType, so getDictName(1796) reads the entry stored
     * under 1795; an empty string stands for both "no entry" and "entry with no name".
     */
    public String getDictName(int dbType) {
        if(dictEntrySparseArray == null)
            return "";
        dbType = getOriginDBType(dbType);
        DictEntry dictEntry = dictEntrySparseArray.get(dbType);
        if(dictEntry != null && dictEntry.getSimpleDictName() != null)
            return dictEntry.getSimpleDictName();
        else
            return "";
    }

    /**
     * Same lookup as getDictName, returning the entry's language name, or an empty string when
     * there is no entry or no name.
     */
    public String getLanguageName(int dbType) {
        if(dictEntrySparseArray == null)
            return "";
        dbType = getOriginDBType(dbType);
        DictEntry dictEntry = dictEntrySparseArray.get(dbType);
        if(dictEntry != null && dictEntry.getLanguageName() != null)
            return dictEntry.getLanguageName();
        else
            return "";
    }

    /**
     * Same lookup, returning the entry's vendor name, or an empty string when there is no entry or
     * no vendor.
     */
    public String getVenderName(int dbType) {
        if(dictEntrySparseArray == null)
            return "";
        dbType = getOriginDBType(dbType);
        DictEntry dictEntry = dictEntrySparseArray.get(dbType);
        if(dictEntry != null && dictEntry.getVendorName() != null)
            return dictEntry.getVendorName();
        else
            return "";
    }

    // Maps additional DB types onto the DB type they are registered under
    private int getOriginDBType(int dbType) {
        // Only 1796 and 2818 are remapped, to 1795 and 2817; any other type, such as 256, comes
        // back unchanged.
        switch(dbType)
        {
            case 1796:
                dbType = 1795;
                break;
            case 2818:
                dbType = 2817;
                break;
        }
        return dbType;
    }
}
