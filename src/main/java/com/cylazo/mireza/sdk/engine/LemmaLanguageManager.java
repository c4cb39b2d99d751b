/*
 * Translates three kinds of language identifier into the lemma library's LemmaLanguage values:
 * integer engine3 codes, integer engine4 codes and the SDK's Languages enum. Each static method
 * starts from LEMMA_MAX and overwrites it only when the input matches a supported language, so a
 * null return means the lemma library has no counterpart. The methods share no state beyond that
 * constant and can be called in any order. LemmaManager uses getLemmaLanguage both to key its
 * per-language DB paths and to skip lemmatization when the result is null.
 */
package com.cylazo.mireza.sdk.engine;

import com.cylazo.mireza.core.define.MireZa3Type;
import mireza.lemma.LemmaLanguage;

/**
 * Has only static methods and one constant, so it is never instantiated by the shown code.
 */
public class LemmaLanguageManager {
    /**
     * LEMMA_MAX is null, so every "otherwise LEMMA_MAX" return in this class is a null reference,
     * and callers comparing with == against it are doing a null check.
     */
    private static final LemmaLanguage LEMMA_MAX = null;
    
    /**
     * Gets engine3 language code
     * @param srcEngine3Lang engine3 language value
     * @return engine3 language code, if otherwise, returns 'LEMMA_MAX' 
     */
    public static LemmaLanguage getEngine3LanguageCode (int srcEngine3Lang) {
        // Starting from the null default lets unmatched codes fall through the switch without any
        // assignment.
        LemmaLanguage langCode = LEMMA_MAX;
        
        // Engine3 codes follow the declaration order of MireZaSDKType.Languages, e.g. 0 is KOREAN
        // and 35 is GREEK. Several codes collapse onto one language: 0 and 1 both give KOREAN, and
        // 3 to 8 give CHINESE. Any code without a case falls to default and returns null, negative
        // values included.
        switch (srcEngine3Lang) {
        case MireZa3Type.Language.DEL_KOREAN:
        case MireZa3Type.Language.DEL_KOREAN_OLD:
            langCode = LemmaLanguage.KOREAN;
            break;
        // The UK English code lands on the same ENGLISH value as plain English.
        case MireZa3Type.Language.DEL_ENGLISH:
        case MireZa3Type.Language.DEL_ENGLISH_UK:
            langCode = LemmaLanguage.ENGLISH;
            break;
        // Script and romanization variants all collapse to CHINESE, so the returned value cannot
        // tell, for example, simplified input from pinyin input.
        case MireZa3Type.Language.DEL_CHINESE:
        case MireZa3Type.Language.DEL_CHINESE_SIMP:
        case MireZa3Type.Language.DEL_CHINESE_TRAD:
        case MireZa3Type.Language.DEL_CHINESE_SIMPTRAD:
        case MireZa3Type.Language.DEL_CHINESE_PINYIN:
        case MireZa3Type.Language.DEL_CHINESE_PINYIN_INITIAL:
            langCode = LemmaLanguage.CHINESE;
            break;
        case MireZa3Type.Language.DEL_JAPANESE:
        case MireZa3Type.Language.DEL_JAPANESE_KANJI:
            langCode = LemmaLanguage.JAPANESE;
            break;
        case MireZa3Type.Language.DEL_FRENCH:
            langCode = LemmaLanguage.FRENCH;
            break;
        case MireZa3Type.Language.DEL_GERMAN:
            langCode = LemmaLanguage.GERMAN;
            break;
        case MireZa3Type.Language.DEL_ESPANOL:
            langCode = LemmaLanguage.SPANISH;
            break;
        case MireZa3Type.Language.DEL_PORTUGUESE:
            langCode = LemmaLanguage.PORTUGUESE;
            break;
        case MireZa3Type.Language.DEL_ITALIAN:
            langCode = LemmaLanguage.ITALIAN;
            break;
        case MireZa3Type.Language.DEL_TURKISH:
            langCode = LemmaLanguage.TURKISH;
            break;
        case MireZa3Type.Language.DEL_RUSSIAN:
            langCode = LemmaLanguage.RUSSIAN;
            break;
        case MireZa3Type.Language.DEL_UKRAINIAN:
            langCode = LemmaLanguage.UKRAINIAN;
            break;
        case MireZa3Type.Language.DEL_DANISH:
            langCode = LemmaLanguage.DANISH;
            break;
        case MireZa3Type.Language.DEL_DUTCH:
            langCode = LemmaLanguage.DUTCH;
            break;
        case MireZa3Type.Language.DEL_NORWEGIAN:
            langCode = LemmaLanguage.NORWEGIAN;
            break;
        case MireZa3Type.Language.DEL_SWEDISH:
            langCode = LemmaLanguage.SWEDISH;
            break;
        case MireZa3Type.Language.DEL_FINNISH:
            langCode = LemmaLanguage.FINNISH;
            break;
        case MireZa3Type.Language.DEL_INDONESIAN:
            langCode = LemmaLanguage.INDONESIAN;
            break;
        case MireZa3Type.Language.DEL_GREEK:
            langCode = LemmaLanguage.GREEK;
            break;
        case MireZa3Type.Language.DEL_POLISH:
            langCode = LemmaLanguage.POLISH;
            break;
        // No assignment here, so the null default from above is what is returned.
        default:
            break;
        }
        
        // Returns null or one LemmaLanguage constant.
        return langCode;
    }

    /**
     * Gets engine4 language code
     * @param srcEngine4Lang engine4 language value
     * @return engine4 language code, if otherwise, returns 'LEMMA_MAX'
     */
    public static LemmaLanguage getEngine4LanguageCode (int srcEngine4Lang) {
        // Same null default as the engine3 method.
        LemmaLanguage langCode = LEMMA_MAX;
        
        // Only four raw integers are recognized, labelled by the trailing comments; any other
        // value, for example 0, returns null.
        switch (srcEngine4Lang) {
        case 16: // KOREAN
            langCode = LemmaLanguage.KOREAN;
            break;
        case 3: // CHINESE
            langCode = LemmaLanguage.CHINESE;
            break;
        case 6: // ENGLISH
            langCode = LemmaLanguage.ENGLISH;
            break;
        case 15: // JAPANESE
            langCode = LemmaLanguage.JAPANESE;
            break;
        // Unrecognized engine4 values keep the null default.
        default:
            break;
        }
        
        // Returns null or one of the four mapped languages.
        return langCode;
    }
    
    /**
     * Gets the language code of lemma (LemmaLanguage) 
     * @param sdkTypeLangauge MireZaSDKType.Languages
     * @return LemmaLanguage which is equal to MireZaSDKType.Languages, otherwise returns 'LEMMA_MAX'
     */
    public static LemmaLanguage getLemmaLanguage (MireZaSDKType.Languages sdkTypeLangauge) {
        LemmaLanguage langCode = LEMMA_MAX;
        
        // Returning early on null skips the whole comparison chain; since every comparison is an
        // == identity check, a null input would also end up returning null without it.
        if(sdkTypeLangauge == null)
            return langCode;
        
        // Each enum constant appears in exactly one branch, so the order of the chain only changes
        // how many comparisons run, not the result.
        if (sdkTypeLangauge == MireZaSDKType.Languages.KOREAN || sdkTypeLangauge == MireZaSDKType.Languages.KOREAN_OLD) {
            langCode = LemmaLanguage.KOREAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ENGLISH) {
            langCode = LemmaLanguage.ENGLISH;
        } else if ((sdkTypeLangauge == MireZaSDKType.Languages.CHINESE) 
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_SIMP)
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_TRAD)
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_SIMPTRAD)
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_PINYIN)
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_PINYIN_INITIAL)
                    || (sdkTypeLangauge == MireZaSDKType.Languages.CHINESE_ZHUYIN)) {
            // All seven Chinese variants, including zhuyin, share the CHINESE lemma language.
            langCode = LemmaLanguage.CHINESE;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.JAPANESE || sdkTypeLangauge == MireZaSDKType.Languages.JAPANESE_KANJI) {
            langCode = LemmaLanguage.JAPANESE;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.FRENCH) {
            langCode = LemmaLanguage.FRENCH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.GERMAN) {
            langCode = LemmaLanguage.GERMAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ESPANOL) {
            langCode = LemmaLanguage.SPANISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.PORTUGUESE) {
            langCode = LemmaLanguage.PORTUGUESE;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ITALIAN) {
            langCode = LemmaLanguage.ITALIAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.TURKISH) {
            langCode = LemmaLanguage.TURKISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.RUSSIAN) {
            langCode = LemmaLanguage.RUSSIAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.UKRAINIAN) {
            langCode = LemmaLanguage.UKRAINIAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.DANISH) {
            langCode = LemmaLanguage.DANISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.DUTCH) {
            langCode = LemmaLanguage.DUTCH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.NORWEGIAN) {
            langCode = LemmaLanguage.NORWEGIAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.SWEDISH) {
            langCode = LemmaLanguage.SWEDISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.FINNISH) {
            langCode = LemmaLanguage.FINNISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ARABIC) {
            // Languages without a lemma counterpart assign LEMMA_MAX, which is null, explicitly;
            // the result is the same as leaving the branch out, but it keeps every enum constant
            // listed.
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.INDONESIAN) {
            langCode = LemmaLanguage.INDONESIAN;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.VIETNAMESE) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.THAI || sdkTypeLangauge == MireZaSDKType.Languages.THAI_PHONETIC) {
            // Both Thai variants give null, so LemmaManager.getLemma returns an empty list for
            // them without opening any DB.
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.MALAYSIAN) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.HINDI) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.BENGALI) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.URDU) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.PERSIAN) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.TAGALOG) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.GREEK) {
            langCode = LemmaLanguage.GREEK;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.POLISH) {
            langCode = LemmaLanguage.POLISH;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.GAEILGE) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.WESTERN) {
            // The grouped entries WESTERN, EASTERN, WORLD and ENGCHNJPNKOR name several languages
            // at once and map to no single lemma language.
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.EASTERN) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.WORLD) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ENGCHNJPNKOR) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.URDU_ARABIC) {
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.ENGLISH_UK) {
            // ENGLISH_UK yields null from this method, so a caller that needs English lemmas
            // through the enum must pass ENGLISH.
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.MAX) {
            // MAX is an ordinary enum constant here and, like the unsupported languages, gives
            // null.
            langCode = LEMMA_MAX;
        } else if (sdkTypeLangauge == MireZaSDKType.Languages.HANJA) {
            langCode = LEMMA_MAX;
        }
        
        // Worked cases: ESPANOL returns SPANISH, JAPANESE_KANJI returns JAPANESE, HINDI returns
        // null, and a null input returns null from the early exit.
        return langCode;
    }
}
