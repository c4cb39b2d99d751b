package com.cylazo.mireza.core.lang;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageConverter {
	public final static String VOICE_MODE_NONE = "";
	public final static String VOICE_MODE_SPN = "";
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
	
	public static String getLocaleStringByLanguageId(int languageId)
	{
		Locale locale = getLocaleByLanguageId(languageId);
		return locale.toString();
	}
	
	public static int getLanguageInfo( int engineType, int langType )
	{
		int ret = -1;
		
		// engine type 4 already uses LanguageInfo ids
		if( engineType == 4 )
			return langType;
		
		switch( langType )
		{
		case 2:
		case 43:
			ret = LanguageInfo.ENGLISH;
			break;
		case 0:
			ret = LanguageInfo.KOREAN;
			break;
		case 9:
		case 10:
			ret = LanguageInfo.JAPANESE;
			break;
		case 3:
		case 4:
		case 7:
		case 8:
			ret = LanguageInfo.CHINESE_SIMPLIFIED;
			break;
		case 5:
		case 44:
			ret = LanguageInfo.CHINESE_TRADITIONAL;
			break;
		case 24:
			ret = LanguageInfo.ARABIC;
			break;
		case 19:
			ret = LanguageInfo.DANISH;
			break;
		case 20:
			ret = LanguageInfo.DUTCH;
			break;
		case 23:
			ret = LanguageInfo.FINNISH;
			break;
		case 11:
			ret = LanguageInfo.FRENCH;
			break;
		case 37:
			ret = LanguageInfo.GAEILGE;
			break;
		case 12:
			ret = LanguageInfo.GERMAN;
			break;
		case 35:
			ret = LanguageInfo.GREEK;
			break;
		case 30:
			ret = LanguageInfo.HINDI;
			break;
		case 25:
			ret = LanguageInfo.INDONESIAN;
			break;
		case 15:
			ret = LanguageInfo.ITALIAN;
			break;
		case 29:
			ret = LanguageInfo.MALAYSIAN;
			break;
		case 21:
			ret = LanguageInfo.NORWEGIAN;
			break;
		case 33:
			ret = LanguageInfo.PERSIAN;
			break;
		case 36:
			ret = LanguageInfo.POLISH;
			break;
		case 14:
			ret = LanguageInfo.PORTUGUESE;
			break;
		case 17:
			ret = LanguageInfo.RUSSIAN;
			break;
		case 13:
			ret = LanguageInfo.SPANISH;
			break;
		case 22:
			ret = LanguageInfo.SWEDISH;
			break;
		case 27:
			ret = LanguageInfo.THAI;
			break;
		case 16:
			ret = LanguageInfo.TURKISH;
			break;
		case 18:
			ret = LanguageInfo.UKRAINIAN;
			break;
		case 32:
			ret = LanguageInfo.URDU;
			break;
		case 26:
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
		ArrayList<Integer> engineLanguageList = new ArrayList<Integer>();
		
		switch(codeBlockingLanguage){
		case 0:
			engineLanguageList.add(LanguageInfo.ARABIC);
			engineLanguageList.add(LanguageInfo.PERSIAN);
			engineLanguageList.add(LanguageInfo.URDU);
			break;
		case 1:
			engineLanguageList.add(LanguageInfo.CHINESE_SIMPLIFIED);
			engineLanguageList.add(LanguageInfo.CHINESE_TRADITIONAL);
			break;
		case 3:
			engineLanguageList.add(LanguageInfo.GREEK);
			break;
		case 4:
			engineLanguageList.add(LanguageInfo.HINDI);
			break;
		case 6:
			engineLanguageList.add(LanguageInfo.JAPANESE);
			break;
		case 7:
			engineLanguageList.add(LanguageInfo.KOREAN);
			break;
		case 9:
			engineLanguageList.add(LanguageInfo.RUSSIAN);
			engineLanguageList.add(LanguageInfo.UKRAINIAN);
			break;
		case 10:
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
		
		return engineLanguageList.toArray(new Integer[engineLanguageList.size()]);
	}
	
	public static int getCodeBlockLanuageByEngineLanguage(int engineLanguage) {
		int ret;
		
		switch(engineLanguage){
		case LanguageInfo.ARABIC:
		case LanguageInfo.PERSIAN:
		case LanguageInfo.URDU:
			ret = 0;
			break;
		case LanguageInfo.CHINESE_SIMPLIFIED:
		case LanguageInfo.CHINESE_TRADITIONAL:
			ret = 1;
			break;
		case LanguageInfo.GREEK:
			ret = 3;
			break;
		case LanguageInfo.HINDI:
			ret = 4;
			break;
		case LanguageInfo.JAPANESE:
			ret = 6;
			break;
		case LanguageInfo.KOREAN:
			ret = 7;
			break;
		case LanguageInfo.RUSSIAN:
		case LanguageInfo.UKRAINIAN:
			ret = 9;
			break;
		case LanguageInfo.THAI:
			ret = 10;
			break;
		default:
			ret = 2;
		}
		
		return ret;
	}
}
