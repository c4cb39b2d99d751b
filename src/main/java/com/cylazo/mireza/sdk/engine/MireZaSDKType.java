package com.cylazo.mireza.sdk.engine;

/**
 * @ingroup MireZaSDK
 * @{
 */

/**
 * Sets the dictionary languages.
 */
public class MireZaSDKType {
    
    /**
     * Defines the dictionary languages.
     */
    public enum Languages {
        /** Korean */
        KOREAN("DEL_KOREAN"),
        /** Old Korean */
        KOREAN_OLD("DEL_KOREAN_OLD"),
        /** English */
        ENGLISH("DEL_ENGLISH"),
        /** Chinese */
        CHINESE("DEL_CHINESE"),
        /** Chinese (simplified) */
        CHINESE_SIMP("DEL_CHINESE_SIMP"),
        /** Chinese (traditional) */
        CHINESE_TRAD("DEL_CHINESE_TRAD"),
        /** Chinese (simplified and traditional) */
        CHINESE_SIMPTRAD("DEL_CHINESE_SIMPTRAD"),
        /** Chinese (pinyin) */
        CHINESE_PINYIN("DEL_CHINESE_PINYIN"),
        /** Chinese (pinyin initials) */
        CHINESE_PINYIN_INITIAL("DEL_CHINESE_PINYIN_INITIAL"),
        /** Japanese */
        JAPANESE("DEL_JAPANESE"),
        /** Japanese Kanji */
        JAPANESE_KANJI("DEL_JAPANESE_KANJI"),
        /** French */
        FRENCH("DEL_FRENCH"),
        /** German */
        GERMAN("DEL_GERMAN"),
        /** Spanish */
        ESPANOL("DEL_ESPANOL"),
        /** Portuguese */
        PORTUGUESE("DEL_PORTUGUESE"),
        /** Italian */
        ITALIAN("DEL_ITALIAN"),
        /** Turkish */
        TURKISH("DEL_TURKISH"),
        /** Russian */
        RUSSIAN("DEL_RUSSIAN"),
        /** Ukrainian */
        UKRAINIAN("DEL_UKRAINIAN"),
        /** Danish */
        DANISH("DEL_DANISH"),
        /** Dutch */
        DUTCH("DEL_DUTCH"),
        /** Norwegian */
        NORWEGIAN("DEL_NORWEGIAN"),
        /** Swedish */
        SWEDISH("DEL_SWEDISH"),
        /** Finnish */
        FINNISH("DEL_FINNISH"),
        /** Arabic */
        ARABIC("DEL_ARABIC"),
        /** Indonesian */
        INDONESIAN("DEL_INDONESIAN"),
        /** Vietnamese */
        VIETNAMESE("DEL_VIETNAMESE"),
        /** Thai */
        THAI("DEL_THAI"),
        /** Thai (phonetic version) */
        THAI_PHONETIC("DEL_THAI_PHONETIC"),
        /** Malaysian */
        MALAYSIAN("DEL_MALAYSIAN"),
        /** Hindi */
        HINDI("DEL_HINDI"),
        /** Bengali */
        BENGALI("DEL_BENGALI"),
        /** Urdu */
        URDU("DEL_URDU"),
        /** Persian */
        PERSIAN("DEL_PERSIAN"),
        /** Tagalog */
        TAGALOG("DEL_TAGALOG"),
        /** Greek */
        GREEK("DEL_GREEK"),
        /** Polish */
        POLISH("DEL_POLISH"),
        /** Gaeilge */
        GAEILGE("DEL_GAEILGE"),
        /** Western languages */
        WESTERN("DEL_WESTERN"),
        /** Eastern languages */
        EASTERN("DEL_EASTERN"),
        /** World languages */
        WORLD("DEL_WORLD"),
        /** English, Chinese, Japanese, Korean languages */
        ENGCHNJPNKOR("DEL_ENGCHNJPNKOR"),
        /** Urdu Arabic */
        URDU_ARABIC("DEL_URDU_ARABIC"),
        /** English (UK) */
        ENGLISH_UK("DEL_ENGLISH_UK"),
        /** Chinese (zhuyin) */
        CHINESE_ZHUYIN("DEL_CHINESE_ZHUYIN"),
        /** Max */
        MAX("DEL_MAX"),
        /** Hanja */
        HANJA("DEL_HANJA");
        
        /**
         * The attribute string is the constant name with a "DEL_" prefix, so ESPANOL carries
         * "DEL_ESPANOL".
         */
        private String mValue;

        /**
         * Keep the declared order. In LemmaLanguageManager.getEngine3LanguageCode, codes 0 to 43
         * name the constant at that position, e.g. 13 is ESPANOL and 43 is ENGLISH_UK. Inserting
         * or moving a constant above ENGLISH_UK breaks that match. MAX is not the last constant,
         * since HANJA follows it.
         */
        Languages (String value) {
            mValue = value;
        }

        /**
         * Gets an attribute value.
         * 
         * @return The attribute value, as a String type.
         */
        public String getValue()
        {
            // Every constant passes a string literal, so this never returns null.
            return mValue;
        }
    }
}
/**
 * @}
 */
