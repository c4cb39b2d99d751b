/*
 * Maps the SDK's Languages enum values to two things: a localized display name, read from app
 * string resources, and a three-letter ISO 639 code taken from a static map.
 * getStringByLanguageCode asks getResourceByLanguageCode for a resource id and resolves it through
 * the application context; the -1 sentinel for an unmatched language becomes null. The resource
 * chain and the ISO map cover different sets of languages. For example, BENGALI, TAGALOG and
 * CHINESE_SIMPTRAD have an ISO code but no display name, while CHINESE_ZHUYIN, ENGLISH_UK and MAX
 * have a display name but no ISO code.
 */
package com.sec.android.app.dictionary.CommonUtils;

import static com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages.*;

import com.cylazo.mireza.sdk.engine.MireZaSDKType.Languages;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;

import java.util.HashMap;

public class LocaleUtil {

    /**
     * Built once in the class's static initializer through an anonymous HashMap subclass. Several
     * script or dialect variants share one code: KOREAN_OLD gives "kor" and THAI_PHONETIC gives
     * "tha", so the mapping cannot be reversed to a single enum value.
     */
    private static HashMap<Languages, String> mISO3LanguageCodeMap = new HashMap<Languages, String>() {
        {
            put(KOREAN, "kor");
            put(KOREAN_OLD, "kor");
            put(ENGLISH, "eng");
            put(CHINESE, "zho");
            put(CHINESE_SIMP, "zho");
            put(CHINESE_TRAD, "zho");
            put(CHINESE_SIMPTRAD, "zho");
            put(CHINESE_PINYIN, "zho");
            put(CHINESE_PINYIN_INITIAL, "zho");

            put(JAPANESE, "jpn");
            put(JAPANESE_KANJI, "jpn");
            put(FRENCH, "fra");
            put(GERMAN, "deu");
            put(ESPANOL, "spa");
            put(PORTUGUESE, "por");
            put(ITALIAN, "ita");
            put(TURKISH, "tur");
            put(RUSSIAN, "rus");
            put(UKRAINIAN, "ukr");
            put(DANISH, "dan");
            put(DUTCH, "nld");
            put(NORWEGIAN, "nob");
            put(SWEDISH, "swe");
            put(FINNISH, "fin");
            put(ARABIC, "ara");
            put(INDONESIAN, "ind");
            put(VIETNAMESE, "vie");
            put(THAI, "tha");
            put(THAI_PHONETIC, "tha");
            put(MALAYSIAN, "msa");
            put(HINDI, "hin");
            put(BENGALI, "ben");
            put(URDU, "urd");
            put(URDU_ARABIC, "urd");
            put(PERSIAN, "fas");
            put(TAGALOG, "tgl");
            put(GREEK, "ell");
            put(POLISH, "pol");
            put(GAEILGE,"gle");
        }
    };

    /**
     * It returns predefined language names that is translated strings
     * @return It returns null, if not exist
     */
    public static String getStringByLanguageCode(Languages languageCode) {
        // -1 means getResourceByLanguageCode found no match, so null is returned and no resource
        // lookup is attempted.
        int resourceId = getResourceByLanguageCode(languageCode);
        return (resourceId == -1) ? null : MireZaSDKApp.getContext().getString(resourceId);
    }

    /**
     * Compares the argument against each constant in turn and returns the first match's string
     * resource id, or -1 when nothing matches (including null). Variants are grouped:
     * CHINESE_ZHUYIN shares the traditional-Chinese name, and both pinyin forms share the
     * simplified name. MAX maps to R.string.all. A language added here also needs an ISO entry in
     * mISO3LanguageCodeMap if getISO3LanguageFromSDKLanguage must handle it.
     */
    public static int getResourceByLanguageCode(Languages languageCode) {
        int resourceId = -1;

        if (languageCode == ARABIC) {
            resourceId = R.string.arabic;
        } else if (languageCode == CHINESE) {
            resourceId = R.string.chinese;
        } else if (languageCode == CHINESE_ZHUYIN || languageCode == CHINESE_TRAD) {
            resourceId = R.string.chinese_trad;
        } else if (languageCode == CHINESE_SIMP || languageCode == CHINESE_PINYIN
                || languageCode == CHINESE_PINYIN_INITIAL) {
            resourceId = R.string.chinese_simp;
        } else if (languageCode == DANISH) {
            resourceId = R.string.dansk;
        } else if (languageCode == DUTCH) {
            resourceId = R.string.nederlands;
        } else if (languageCode == ENGLISH || languageCode == ENGLISH_UK) {
            resourceId = R.string.english;
        } else if (languageCode == ESPANOL) {
            resourceId = R.string.spanish;
        } else if (languageCode == FINNISH) {
            resourceId = R.string.finnish;
        } else if (languageCode == FRENCH) {
            resourceId = R.string.french;
        } else if (languageCode == GAEILGE) {
            resourceId = R.string.irish;
        } else if (languageCode == GERMAN) {
            resourceId = R.string.deutsch;
        } else if (languageCode == GREEK) {
            resourceId = R.string.greek;
        } else if (languageCode == HINDI) {
            resourceId = R.string.hindi;
        } else if (languageCode == INDONESIAN) {
            resourceId = R.string.indonesia;
        } else if (languageCode == ITALIAN) {
            resourceId = R.string.italian;
        } else if (languageCode == JAPANESE || languageCode == JAPANESE_KANJI) {
            resourceId = R.string.japanese;
        } else if (languageCode == KOREAN || languageCode == KOREAN_OLD) {
            resourceId = R.string.korean;
        } else if (languageCode == MALAYSIAN) {
            resourceId = R.string.malay;
        } else if (languageCode == NORWEGIAN) {
            resourceId = R.string.norsk;
        } else if (languageCode == PERSIAN) {
            resourceId = R.string.farsi;
        } else if (languageCode == POLISH) {
            resourceId = R.string.polish;
        } else if (languageCode == PORTUGUESE) {
            resourceId = R.string.portuguese;
        } else if (languageCode == RUSSIAN) {
            resourceId = R.string.russian;
        } else if (languageCode == SWEDISH) {
            resourceId = R.string.sweden;
        } else if (languageCode == THAI || languageCode == THAI_PHONETIC) {
            resourceId = R.string.thai;
        } else if (languageCode == TURKISH) {
            resourceId = R.string.turkisch;
        } else if (languageCode == UKRAINIAN) {
            resourceId = R.string.ukrainian;
        } else if (languageCode == URDU || languageCode == URDU_ARABIC) {
            resourceId = R.string.urdu;
        } else if (languageCode == VIETNAMESE) {
            resourceId = R.string.vietnamese;
        } else if (languageCode == MAX) {
            resourceId = R.string.all;
        }

        return resourceId;
    }

    /**
     * It returns ISO639 3 character based on a SDK languages parameter.
     */
    public static String getISO3LanguageFromSDKLanguage(Languages language) {
        // Returns null for any language without an entry, and for a null argument. For example,
        // ENGLISH_UK gives null even though it has a display name.
        return mISO3LanguageCodeMap.get(language);
    }

}
