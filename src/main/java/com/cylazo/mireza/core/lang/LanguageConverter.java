/*
 * Translates between database language types from MireZa3Type, the engine's LanguageInfo ids,
 * CodeBlockLanguage script groups and Java locales. All methods are static and stateless, so they
 * can be called in any order. getLanguageInfo turns a database type into a LanguageInfo id, which
 * getLocaleByLanguageId can turn into a Locale. The code-block pair maps a script group to the
 * languages written in it and back.
 */
package com.cylazo.mireza.core.lang;

import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.define.MireZa3Type;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageConverter {
	public final static String VOICE_MODE_NONE = "";
	public final static String VOICE_MODE_SPN = "";
	/**
	 * Locale.US.toString() yields en_US, and the replace turns it into en-US; each VOICE_MODE
	 * locale constant gets the same hyphen conversion.
	 */
	public final static String VOICE_MODE_ENG = Locale.US.toString().replace('_', '-');
	public final static String VOICE_MODE_KOR = Locale.KOREA.toString().replace('_', '-');
	public final static String VOICE_MODE_JPN = Locale.JAPAN.toString().replace('_', '-');
	public final static String VOICE_MODE_CHN = Locale.CHINA.toString().replace('_', '-');
	public final static String VOICE_MODE_FRA = Locale.FRANCE.toString().replace('_', '-');
	public final static String VOICE_MODE_GER = Locale.GERMANY.toString().replace('_', '-');
	
	public final static String STR_TYPE_KR = "";
	public final static String STR_TYPE_US = "";
	public final static String STR_TYPE_UK = "";
	public final static String STR_TYPE_JP = "";
	public final static String STR_TYPE_CH = "";
	
	/**
	 * Only ENGLISH, ENGLISH_UK, CHINESE, JAPANESE and KOREAN get their own locale. Any other id,
	 * including NONE and ids such as FRENCH, falls back to Locale.US.
	 */
	public static Locale getLocaleByLanguageId(int languageId)
	{
		Locale ret = Locale.US;
		
		switch(languageId)
		{
		case LanguageInfo.ENGLISH:
			ret = Locale.US;
			break;
		case LanguageInfo.ENGLISH_UK:
			ret = Locale.UK;
			break;
		case LanguageInfo.CHINESE:
			ret = Locale.CHINA; // China
			break; 
		case LanguageInfo.JAPANESE:
			ret = Locale.JAPAN; // Japanese
			break;
		case LanguageInfo.KOREAN:
			ret = Locale.KOREA; // Korean
			break;
		}
		
		return ret;
	}
	
	/**
	 * Keeps the underscore form from Locale.toString(), unlike the VOICE_MODE constants, so KOREAN
	 * (16) gives ko_KR and an unlisted id gives en_US.
	 */
	public static String getLocaleStringByLanguageId(int languageId)
	{
		Locale locale = getLocaleByLanguageId(languageId);
		return locale.toString();
	}
	
	/**
	 * For the engine-4 type the value is returned unchanged. Otherwise several database variants
	 * collapse into one id, and unknown types give NONE (-1).
	 */
	public static int getLanguageInfo( int engineType, int langType )
	{
		// Only a starting value, since every path through the switch assigns ret.
		int ret = -1;
		
		// engine type 4 already uses LanguageInfo ids
		if( engineType == EngineDBInfo.ENGINE4_TYPE )
			return langType;
		
		switch( langType )
		{
		// Both English variants map to ENGLISH, not ENGLISH_UK, so getLocaleByLanguageId later
		// yields Locale.US for either.
		case MireZa3Type.Language.DEL_ENGLISH:
		case MireZa3Type.Language.DEL_ENGLISH_UK:
			ret = LanguageInfo.ENGLISH;
			break;
		case MireZa3Type.Language.DEL_KOREAN:
			ret = LanguageInfo.KOREAN;
			break;
		case MireZa3Type.Language.DEL_JAPANESE:
		case MireZa3Type.Language.DEL_JAPANESE_KANJI:
			ret = LanguageInfo.JAPANESE;
			break;
		// The four variants in this group become CHINESE_SIMPLIFIED and the two below become
		// CHINESE_TRADITIONAL. The plain CHINESE id (1) is never produced by this switch.
		case MireZa3Type.Language.DEL_CHINESE:
		case MireZa3Type.Language.DEL_CHINESE_SIMP:
		case MireZa3Type.Language.DEL_CHINESE_PINYIN:
		case MireZa3Type.Language.DEL_CHINESE_PINYIN_INITIAL:
			ret = LanguageInfo.CHINESE_SIMPLIFIED;
			break;
		case MireZa3Type.Language.DEL_CHINESE_TRAD:
		case MireZa3Type.Language.DEL_CHINESE_ZHUYIN:
			ret = LanguageInfo.CHINESE_TRADITIONAL;
			break;
		case MireZa3Type.Language.DEL_ARABIC:
			ret = LanguageInfo.ARABIC;
			break;
		case MireZa3Type.Language.DEL_DANISH:
			ret = LanguageInfo.DANISH;
			break;
		case MireZa3Type.Language.DEL_DUTCH:
			ret = LanguageInfo.DUTCH;
			break;
		case MireZa3Type.Language.DEL_FINNISH:
			ret = LanguageInfo.FINNISH;
			break;
		case MireZa3Type.Language.DEL_FRENCH:
			ret = LanguageInfo.FRENCH;
			break;
		case MireZa3Type.Language.DEL_GAEILGE:
			ret = LanguageInfo.GAEILGE;
			break;
		case MireZa3Type.Language.DEL_GERMAN:
			ret = LanguageInfo.GERMAN;
			break;
		case MireZa3Type.Language.DEL_GREEK:
			ret = LanguageInfo.GREEK;
			break;
		case MireZa3Type.Language.DEL_HINDI:
			ret = LanguageInfo.HINDI;
			break;
		case MireZa3Type.Language.DEL_INDONESIAN:
			ret = LanguageInfo.INDONESIAN;
			break;
		case MireZa3Type.Language.DEL_ITALIAN:
			ret = LanguageInfo.ITALIAN;
			break;
		case MireZa3Type.Language.DEL_MALAYSIAN:
			ret = LanguageInfo.MALAYSIAN;
			break;
		case MireZa3Type.Language.DEL_NORWEGIAN:
			ret = LanguageInfo.NORWEGIAN;
			break;
		case MireZa3Type.Language.DEL_PERSIAN:
			ret = LanguageInfo.PERSIAN;
			break;
		case MireZa3Type.Language.DEL_POLISH:
			ret = LanguageInfo.POLISH;
			break;
		case MireZa3Type.Language.DEL_PORTUGUESE:
			ret = LanguageInfo.PORTUGUESE;
			break;
		case MireZa3Type.Language.DEL_RUSSIAN:
			ret = LanguageInfo.RUSSIAN;
			break;
		case MireZa3Type.Language.DEL_ESPANOL:
			ret = LanguageInfo.SPANISH;
			break;
		case MireZa3Type.Language.DEL_SWEDISH:
			ret = LanguageInfo.SWEDISH;
			break;
		case MireZa3Type.Language.DEL_THAI:
			ret = LanguageInfo.THAI;
			break;
		case MireZa3Type.Language.DEL_TURKISH:
			ret = LanguageInfo.TURKISH;
			break;
		case MireZa3Type.Language.DEL_UKRAINIAN:
			ret = LanguageInfo.UKRAINIAN;
			break;
		case MireZa3Type.Language.DEL_URUD:
			ret = LanguageInfo.URDU;
			break;
		case MireZa3Type.Language.DEL_VIETNAMESE:
			ret = LanguageInfo.VIETNAMESE;
			break;
		default:
			ret = LanguageInfo.NONE;
		}
		
		return ret;
	}
	
	// Code block language ids: 0 arabian, 1 chinese, 2 latin, 3 greek, 4 hindi,
	// 6 japanese, 7 korean, 9 russian, 10 thai
	public static Integer[] getEngineLanguageByCodeBlockLanguage(int codeBlockingLanguage) {
		// Expands a script group into the LanguageInfo ids written in it, kept in insertion order.
		// The result is never empty, because any group without its own case falls to the default
		// branch and gets 17 ids.
		ArrayList<Integer> engineLanguageList = new ArrayList<Integer>();
		
		switch(codeBlockingLanguage){
		case CodeBlockLanguage.ARABIC:
			engineLanguageList.add(LanguageInfo.ARABIC);
			engineLanguageList.add(LanguageInfo.PERSIAN);
			engineLanguageList.add(LanguageInfo.URDU);
			break;
		case CodeBlockLanguage.CHINESE:
			engineLanguageList.add(LanguageInfo.CHINESE_SIMPLIFIED);
			engineLanguageList.add(LanguageInfo.CHINESE_TRADITIONAL);
			break;
		case CodeBlockLanguage.GREEK:
			engineLanguageList.add(LanguageInfo.GREEK);
			break;
		case CodeBlockLanguage.HINDI:
			engineLanguageList.add(LanguageInfo.HINDI);
			break;
		case CodeBlockLanguage.JAPANESE:
			engineLanguageList.add(LanguageInfo.JAPANESE);
			break;
		case CodeBlockLanguage.KOREAN:
			engineLanguageList.add(LanguageInfo.KOREAN);
			break;
		case CodeBlockLanguage.RUSSIAN:
			engineLanguageList.add(LanguageInfo.RUSSIAN);
			engineLanguageList.add(LanguageInfo.UKRAINIAN);
			break;
		case CodeBlockLanguage.THAI:
			engineLanguageList.add(LanguageInfo.THAI);
			break;
		default:
			engineLanguageList.add(LanguageInfo.DANISH);
			engineLanguageList.add(LanguageInfo.DUTCH);
			engineLanguageList.add(LanguageInfo.ENGLISH);
			engineLanguageList.add(LanguageInfo.FINNISH);
			engineLanguageList.add(LanguageInfo.FRENCH);
			engineLanguageList.add(LanguageInfo.GAEILGE);
			engineLanguageList.add(LanguageInfo.GERMAN);
			engineLanguageList.add(LanguageInfo.INDONESIAN);
			engineLanguageList.add(LanguageInfo.ITALIAN);
			engineLanguageList.add(LanguageInfo.MALAYSIAN);
			engineLanguageList.add(LanguageInfo.NORWEGIAN);
			engineLanguageList.add(LanguageInfo.SPANISH);
			engineLanguageList.add(LanguageInfo.SWEDISH);
			engineLanguageList.add(LanguageInfo.PORTUGUESE);
			engineLanguageList.add(LanguageInfo.POLISH);
			engineLanguageList.add(LanguageInfo.TURKISH);
			engineLanguageList.add(LanguageInfo.VIETNAMESE);
			break;
		}		
		
		// Copies the list into an Integer array of the same size, for example 3 entries for ARABIC
		// and 17 for the default branch.
		return engineLanguageList.toArray(new Integer[engineLanguageList.size()]);
	}
	
	/**
	 * Every id listed under a group's case in getEngineLanguageByCodeBlockLanguage maps back to
	 * that group. Every other id, including NONE, CHINESE and ENGLISH_UK, maps to ENGLISH. A round
	 * trip can widen the set: UKRAINIAN gives RUSSIAN, which expands to RUSSIAN and UKRAINIAN.
	 */
	public static int getCodeBlockLanuageByEngineLanguage(int engineLanguage) {
		int ret;
		
		switch(engineLanguage){
		case LanguageInfo.ARABIC:
		case LanguageInfo.PERSIAN:
		case LanguageInfo.URDU:
			ret = CodeBlockLanguage.ARABIC;
			break;
		case LanguageInfo.CHINESE_SIMPLIFIED:
		case LanguageInfo.CHINESE_TRADITIONAL:
			ret = CodeBlockLanguage.CHINESE;
			break;
		case LanguageInfo.GREEK:
			ret = CodeBlockLanguage.GREEK;
			break;
		case LanguageInfo.HINDI:
			ret = CodeBlockLanguage.HINDI;
			break;
		case LanguageInfo.JAPANESE:
			ret = CodeBlockLanguage.JAPANESE;
			break;
		case LanguageInfo.KOREAN:
			ret = CodeBlockLanguage.KOREAN;
			break;
		case LanguageInfo.RUSSIAN:
		case LanguageInfo.UKRAINIAN:
			ret = CodeBlockLanguage.RUSSIAN;
			break;
		case LanguageInfo.THAI:
			ret = CodeBlockLanguage.THAI;
			break;
		default:
			ret = CodeBlockLanguage.ENGLISH;
		}
		
		return ret;
	}
}
