/*
 * Adapts the engine singleton EngineManager3rd and the EngineNative3rd spell-check calls to
 * EngineManagerInterface. A search runs in the engine first. setSearchList and makeWordResult then
 * copy a window of the engine's results into one of three ResultWordList fields (normal,
 * hyperlink, total), and each item carries a JSON preview. mLastWordInfo remembers, per dictionary
 * type, the last word placed in a window so that a next-page search can resume after the
 * dictionary has been switched. closeDatabase empties that map and all lists before calling
 * finalizeInstance, and meanings are returned as HTML text, tag-stripped preview text or a
 * Spannable built by TagConverter.
 */
package com.cylazo.mireza.engine;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.cylazo.mireza.core.define.DictDefines;
import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.engine.ExamList;
import com.cylazo.mireza.core.engine.ResultWordList;
import com.cylazo.mireza.core.lang.LanguageConverter;
import com.cylazo.mireza.wrapper.engine.EngineManagerInterface;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Engine3Manager implements EngineManagerInterface {
	/**
	 * Preview meanings longer than this are cut at the first whitespace at or after this index.
	 * For a 520-character meaning whose first whitespace from index 500 on sits at 507, the first
	 * 507 characters are kept.
	 */
	private final static int MIREZA3_PREVIEW_STR_LENGTH = 500;
	public final static String PREVIEW_KEY_PREVIEW = "preview";
	public final static String PREVIEW_KEY_KEYWORD = "keyword";
	public final static String PREVIEW_KEY_SUB = "sub";
	public final static String PREVIEW_KEY_SUB_EQUIV = "equiv";
	
	/**
	 * Each of the three lists is replaced wholesale by setResultList and can be set to null after
	 * a failed search, which is why clearAllResultList checks each one for null.
	 */
	private ResultWordList mResultList = new ResultWordList();
	private ResultWordList mHyperResultList = new ResultWordList();
	private ResultWordList mTotalResultList = new ResultWordList();
	
	private TagRemover mTagRemover;
	private TagConverter mTagConverter;
	
	/**
	 * Keyed by dictionary type. An entry is written only when makeWordResult fills the last slot
	 * of a window, and a later window for the same type overwrites it.
	 */
	private HashMap<Integer, WordList3rd> mLastWordInfo = new HashMap<Integer, WordList3rd>();

	public Engine3Manager() {
		mTagRemover = new TagRemover();
		mTagConverter = new TagConverter(null);
		mLastWordInfo.clear();
	}

	@Override
	public boolean isValidInstance(int lastDbType) {
		return EngineManager3rd.getInstance().isValidHandler(lastDbType);
	}

	@Override
	public boolean isValidateDatabase(int engineType, String dbPath, String icuDBPath) {
		// not implemented at this time
		return true;
	}

	@Override
	public String getMeaningCommon(int dbType, String keyword, int uniqueId) {
		// Returns "" for a null keyword, a negative id, or when switching to dbType fails. The
		// keyword is passed to the engine as UTF-16LE bytes.
		if(keyword == null || uniqueId < 0)
			return "";
		
		if(setCurrentDbType(dbType) != 0)
			return "";
		
		byte[] htmlMeaning = null;
		try {
			htmlMeaning = EngineManager3rd.getInstance().getMeaningOutByHTML(dbType, EngineManager3rd.DSP_ALL_MASK, keyword.getBytes("UTF-16LE"), uniqueId, EngineManager3rd.MIREZA3_MEANSIZE);
		} catch (UnsupportedEncodingException e) {
			// If the encoding is unavailable, htmlMeaning stays null and is handed to the
			// conversion as it is.
			e.printStackTrace();
		}
		
		return StringConvert.convertByteToString(htmlMeaning, 0, true);
	}

	@Override
	public int searchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext) {
		// Only list types 0 and 1 are accepted here, while totalSearchWord allows types up to 3.
		// The result of setCurrentDbType is not checked on the next line, so the search runs on
		// whatever dictionary is current.
		if(searchWord == null || num < 0 || searchlistType < 0 || searchlistType >= 2) {
			return -1;
		}
		
		setCurrentDbType(dbType);
		return searchWord(searchWord, num, searchlistType, isNext, true);
	}

	@Override
	public int getCurrentDbType() {
		return EngineManager3rd.getInstance().getCurDict();
	}

	@Override
	public int setCurrentDbType(int dbType) {
		// Returns 0 when dbType is already current or the switch succeeds, and 2 when the engine
		// rejects the switch. The engine is not called when no switch is needed.
		int err = 0;
		int curDicType = EngineManager3rd.getInstance().getCurDict();
		if(curDicType != dbType) {
			if(!EngineManager3rd.getInstance().setCurDBType(dbType)) {
				// fail
				err = 2;
			}
		}
		
		return err;
	}

	@Override
	public int setCurrentDbType(int dbType, String dbPath) {
		// not used at mireza3
		return -1;
	}
	
	// Builds the preview JSON:
	// {"preview":{"sub":[{"equiv":<meaning>}],"keyword":<keyword>}}
	private String make3rdPreview(String keyword, int uniqueId, int dbType, boolean bContainPreview) {
		// A null return tells makeWordResult to stop building the list at this item.
		if(keyword == null || keyword.isEmpty() || uniqueId < 0) {
			return null;
		}
		
		JSONObject preview = new JSONObject();
        JSONObject subPreview = new JSONObject();
        JSONArray subListArray = new JSONArray();
        JSONObject subList = new JSONObject();
        String meanData = null;
        // With bContainPreview false, meanData stays null, and org.json's put with a null value
        // leaves the key out. The result is then {"preview":{"sub":[{}],"keyword":...}}.
        if(bContainPreview)
        	meanData = getPreviewMeaningData(dbType, keyword, uniqueId);
        
        try {
			subList.put(PREVIEW_KEY_SUB_EQUIV, meanData);
			subListArray.put(subList);
			subPreview.put(PREVIEW_KEY_SUB, subListArray);
			subPreview.put(PREVIEW_KEY_KEYWORD, keyword);
			preview.put(PREVIEW_KEY_PREVIEW, subPreview);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return preview.toString();
	}
	
	private String getPreviewMeaningData(int dbType, String keyword, int uniqueId) {
		if(keyword == null || keyword.isEmpty() || uniqueId < 0) {
			return null;
		}
		
		String meanData = EngineManager3rd.getInstance().getMeaning(keyword, uniqueId, dbType, 0, EngineManager3rd.MIREZA3_MEANSIZE, true, true, 0);
		if(meanData != null) {
			// When the "%M" marker is present, everything before it is dropped and the marker
			// itself is kept.
			int meanPos = meanData.indexOf("%M");
			if(meanPos >= 0)
				meanData = meanData.substring(meanPos);
			
			// cut long meanings at the first whitespace after the limit
			if(meanData.length() > MIREZA3_PREVIEW_STR_LENGTH) {
				int index = MIREZA3_PREVIEW_STR_LENGTH;
				// If no whitespace follows index 500, index runs to the end of the string and the
				// whole meaning is kept.
				while(index < meanData.length()) {
					if(java.lang.Character.isWhitespace(meanData.charAt(index)))
						break;
					index++;
				}
				
				meanData = meanData.substring(0, index);
			}
			
			// Tags are removed only after cutting, so the 500-character limit counts tag text as
			// well.
			meanData = mTagRemover.convertTags(meanData);
		}
		
		return meanData;
	}

	@Override
	public int getEngineType(int dictype) {
		return EngineDBInfo.ENGINE3_TYPE;
	}

	@Override
	public int getContentsVendor(int dbType) {
		return EngineManager3rd.getInstance().getContentsVendor(dbType);
	}

	@Override
	public String getPreview(int dbType, String keyword, int uniqueId) {
		if(keyword == null || uniqueId < 0) {
			return "";
		}
		
		return make3rdPreview(keyword, uniqueId, dbType, true);
	}

	@Override
	public int getEntryLanguage(int dbType) {
		// Maps the engine's source-language code for dbType to the app's language value.
		return LanguageConverter.getLanguageInfo(EngineDBInfo.ENGINE3_TYPE, EngineManager3rd.getInstance().getSourceLanguage(dbType));
	}

	@Override
	public int initSpellcheck(int dbType, String filePath, int langType) {
		// The spell checker is initialised for the engine's current dictionary, not for the dbType
		// argument. The path is passed as UTF-8 bytes.
		int curDicType = EngineManager3rd.getInstance().getCurDict();
		int err = EngineNative3rd.LibSpellCheckInit(filePath.getBytes(Charset.forName("UTF-8")), curDicType);
		
		return err;
	}

	@Override
	public int searchSpellcheck(int dbType, String searchWord, int langType) {
		int err = -1;
		try {
			// The word is sent as ISO-8859-1 bytes, so String.getBytes replaces characters outside
			// Latin-1 with '?'. If the charset cannot be used, the method returns -1.
			err = EngineNative3rd.LibSpellCheckSearch(searchWord.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return err;
	}

	@Override
	public int getSpellcheckResultSize(int dbType) {
		return EngineNative3rd.LibGetResultSize();
	}

	@Override
	public String getSpellcheckWord(int dbType, int index) {
		// dbType is passed both as the engine's dictionary argument and as the conversion's
		// dictionary type, which StringConvert does not use.
		return StringConvert.convertByteToString(EngineNative3rd.LibGetWordList(index, dbType), dbType, true);
	}

	@Override
	public void closeDatabase() {
		// clearAllResultList reaches the engine through getInstance, so it has to run before
		// finalizeInstance.
		mLastWordInfo.clear();
		clearAllResultList();
		EngineManager3rd.finalizeInstance();
	}

	private void clearAllResultList() {
		EngineManager3rd.getInstance().clearAllResultList();
		
		if(mResultList != null)
			mResultList.clearWordList();
		
		if(mHyperResultList != null)
			mHyperResultList.clearWordList();
		
		if(mTotalResultList != null)
			mTotalResultList.clearWordList();
	}
	
	@Override
	public boolean closeSpellcheck(int dbType) {
		// not used at mireza3
		return true;
	}

	
	// result list
	public void setSearchList(int searchlistType, boolean isNext) {
		// The overloads fill in defaults one at a time: bSearchWord false, then bContainPreview
		// true, then a window size equal to the engine list's full length.
		setSearchList(searchlistType, isNext, false);
	}
	
	public void setSearchList(int searchlistType, boolean isNext, boolean bSearchWord) {
		setSearchList(searchlistType, isNext, bSearchWord, true);
	}
	
	public void setSearchList(int searchlistType, boolean isNext, boolean bSearchWord, boolean bContainPreview) {
		ResultWordList3rd resultList3rd = EngineManager3rd.getInstance().getResultList(searchlistType);
		if(resultList3rd == null)
			return;
		
		int size = resultList3rd.getSize();
		setSearchList(searchlistType, isNext, bSearchWord, bContainPreview, size);
	}
	
	/**
	 * dicType comes from the first engine item, or is -1 for an empty list. With isNext set, the
	 * window starts one past the engine's keyword position, so a keyword position of 4 starts the
	 * window at 5.
	 */
	public void setSearchList(int searchlistType, boolean isNext, boolean bSearchWord, boolean bContainPreview, int size) {
		ResultWordList3rd resultList3rd = EngineManager3rd.getInstance().getResultList(searchlistType);
		ResultWordList result = new ResultWordList();
		int dicType = -1;

		if(resultList3rd == null)
			return;
		
		if(resultList3rd.getSize() > 0) {
			dicType = resultList3rd.getDicTypeByPos(0);
		}
		
		int keywordPosition = resultList3rd.getKeywordPos();
		if(isNext)
			keywordPosition++;
		
		result = makeWordResult(resultList3rd, dicType, keywordPosition, size, bContainPreview);
		setResultList(searchlistType, result);
	}
	
	/**
	 * Walks at most size items from keywordPosition and stops at the end of the engine list or at
	 * the first item whose preview cannot be built. With 21 results, position 10 and size 10,
	 * items 10 through 19 are taken and item 19 goes into mLastWordInfo. With position 15, the
	 * loop stops after item 20 and mLastWordInfo is left unchanged.
	 */
	private ResultWordList makeWordResult(ResultWordList3rd resultList3rd, int dbType, int keywordPosition, int size, boolean bContainPreview) {
		ResultWordList result = new ResultWordList();
		int resultSize = resultList3rd.getSize();
		for(int idx = 0; idx < size; idx++) {
			if( idx >= resultSize )
				break;
			
			if(keywordPosition + idx < resultSize) {
				WordList3rd wordInfo = resultList3rd.getWordList(keywordPosition + idx);
				if(wordInfo != null) {
					// Only the first slot, the SUID, is filled, and every item is stored with an
					// empty coordinate array. A null keyword ends the list.
					int[] entryId = { 0, 0, 0 };
					int[] coordList = new int[0];
					entryId[0] = wordInfo.getSUID();
					String keyword = wordInfo.getKeyword();
					if(entryId == null || coordList == null || keyword == null) {
						break;
					}
					String previewString = make3rdPreview(keyword, entryId[0], dbType, bContainPreview);
					if(previewString == null) {
						break;
					}
					
					// 검색된 마지막 단어 정보
					if(idx + 1 == size) {
						// Stores a separate copy holding only keyword, SUID and dictionary type,
						// under that dictionary type.
						WordList3rd tmpWordInfo = new WordList3rd(wordInfo.getKeyword(), wordInfo.getSUID(), wordInfo.getDicType());
						mLastWordInfo.put(wordInfo.getDicType(), tmpWordInfo);
					}
					
					result.addWordItem(wordInfo.getSUID(), coordList, previewString);
				}
			}
			else {
				break;
			}
		}

		// Stamped with the first engine item's dictionary type, or -1 for an empty list.
		result.setDbType(dbType);
		return result;
	}
	
	private void setResultList(int searchlistType, ResultWordList resultWordList) {
		// Any type other than hyper or total, including out-of-range values, replaces the normal
		// list. The old list is cleared before it is replaced, and the new one may be null.
		switch(searchlistType) {
		case DictDefines.SEARCHLIST_TYPE_HYPER: // hyper link
			if(mHyperResultList != null)
				mHyperResultList.clearWordList();
			mHyperResultList = resultWordList;
			break;
		case DictDefines.SEARCHLIST_TYPE_TOTAL: // total search
			if(mTotalResultList != null)
				mTotalResultList.clearWordList();
			mTotalResultList = resultWordList;
			break;
		default:
			if(mResultList != null)
				mResultList.clearWordList();
			mResultList = resultWordList;
			break;
		}
	}

	@Override
	public ResultWordList getSearchList(int dbType, int searchlistType) {
		// dbType is ignored, and an unknown list type yields null.
		ResultWordList resultList = null;
		switch(searchlistType) {
		case DictDefines.SEARCHLIST_TYPE_NORMAL: // search list
			resultList = mResultList;
			break;
		case DictDefines.SEARCHLIST_TYPE_HYPER: // hyper link
			resultList = mHyperResultList;
			break;
		case DictDefines.SEARCHLIST_TYPE_TOTAL: // total search
			resultList = mTotalResultList;
			break;
		default:
			break;
		}
		
		return resultList;
	}
	
	@Override
	public int extendSearchWord(int dbType, String searchWord, int num, boolean isNext) {
		// Rejects the empty string as well, which the five-argument searchWord would accept.
		if(searchWord == null || searchWord.length() == 0)
			return -1;
		
		return searchWord(dbType, searchWord, num, DictDefines.SEARCHLIST_TYPE_HYPER, isNext);
	}

	@Override
	public int getUniqueId(int dbType, int[] entryId) {
		// Accepts an entry id only when all three slots are non-negative, and returns the first
		// slot.
		if(entryId == null || entryId[0] < 0 || entryId[1] < 0 || entryId[2] < 0)
			return -1;
		
		return entryId[0];
	}

	@Override
	public boolean hasUniqueId(int dbType, int uniqueId) {
		// not support at this time
		return true;
	}

	@Override
	public int getHeadType(int dbType, int uniqueId) {
		// not support at this time
		return 0;
	}

	@Override
	public int getHeadwordId(int dbType, int uniqueId) {
		return (uniqueId < 0) ? -1 : uniqueId;
	}

	@Override
	public int[] getEntryId(int dbType, int uniqueId) {
		// The reverse of getUniqueId: the unique id goes in the first slot and the other two are
		// zero.
		return (uniqueId < 0) ? null : new int[] { uniqueId, 0, 0 };
	}

	@Override
	public int totalSearchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext) {
		if(searchWord == null || num < 0 || searchlistType < 0 || searchlistType > 3) {
			return -1;
		}
		
		int count = 0;
		// The engine is asked for twice the requested count, for example 40 for num 20.
		// setSearchList then copies the whole engine list with previews, and the engine list's
		// full size is returned rather than a window of num.
		int engineSize = num * 2;
		EngineManager3rd.getInstance().setResultSize(engineSize);
		EngineManager3rd.getInstance().setCurDBType(dbType);
		EngineManager3rd.getInstance().totalSearch(searchWord, searchlistType, engineSize);
		setSearchList(searchlistType, isNext);
		ResultWordList3rd wordList = EngineManager3rd.getInstance().getResultList(searchlistType);
		if(wordList == null) {
			count = 0;
		} else {
			count = wordList.getSize();
		}
		
		return count;
	}
	
	private int searchWord(String searchWord, int num, int searchlistType,
			boolean isNext, boolean bContainPreview) {
		// One more than twice num is requested from the engine, for example 21 for num 10, but
		// only num items are copied into the result list.
		int engineSize = num * 2 + 1;
		EngineManager3rd.getInstance().setResultSize(engineSize);
		
		boolean bWildcard = EngineManager3rd.getInstance().isWildcardSearch(searchWord);
		if(isNext) {
			ResultWordList3rd wordList = EngineManager3rd.getInstance().getResultList(searchlistType);
			if(wordList == null || wordList.getSize() == 0)
				return 0;

			// A next-page search resumes from the keyword and SUID of the engine list's last item.
			int lastListPos = wordList.getSize() - 1;
			WordList3rd wordListItem = wordList.getWordList(lastListPos);
			if(wordListItem == null)
				return 0;

			String keyword = wordListItem.getKeyword();
			int entryId = wordListItem.getSUID();
			
			// db type이 바뀌었는지 검사
			int curDBType = EngineManager3rd.getInstance().getCurDict();
			// If that item belongs to another dictionary, the word remembered for the current
			// dictionary is used instead. When no word is remembered, the list is set to null and
			// 0 is returned.
			if(wordListItem.getDicType() != curDBType) {
				if(mLastWordInfo != null) {
					WordList3rd prevWordInfo = mLastWordInfo.get(curDBType);
					if(prevWordInfo == null) {
						setResultList(searchlistType, null);
						return 0;
					} else {
						keyword = prevWordInfo.getKeyword();
						entryId = prevWordInfo.getSUID();
					}
				}
			}

			if(keyword == null || !EngineManager3rd.getInstance().searchWordByWL(keyword, entryId, searchlistType, bWildcard)) {
				setResultList(searchlistType, null);
				return 0;
			} else {
				// isNext is passed on, so the new window starts one past the engine's keyword
				// position and skips the anchor word.
				setSearchList(searchlistType, isNext, true, bContainPreview, num);
			}
		} else {
			if(!EngineManager3rd.getInstance().searchWord(searchWord, searchlistType, bWildcard)) {
				setResultList(searchlistType, null);
				return 0;
			} else {
				setSearchList(searchlistType, isNext, true, bContainPreview, num);
			}
		}
		
		// Returns the size of the window just built, which is at most num, or 0 when the list is
		// null.
		ResultWordList wordlist = getSearchList(0, searchlistType);
		return wordlist == null ? 0 : wordlist.getSize();
	}

	@Override
	public String getConjugation(int dbType, int posp, String infl, String ending, String stem) {
		// not support at this time
		return "";
	}

	@Override
	public int getWordmap(int dbType, int suid) {
		// not support at this time
		return -1;
	}

	@Override
	public String getEngineVersion(int dbType) {
		// not used at mireza3
		return "3";
	}

	@Override
	public int getContentsType(int dbType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public int getDataBaseType(int dbType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public String getDatabaseVersion(int dbType) {
		// not used at mireza3
		return "";
	}

	@Override
	public int getEngineVersionByNumeric(int dbType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public int getError(int dbType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public ExamList getExamListbyKeyword(int dbType, String searchword, int num, boolean isNext) {
		// not used at mireza3
		return null;
	}

	@Override
	public int getHangulroError(int dbType, int langType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public int getHangulroList(int dbType, int langType) {
		// not used at mireza3
		return -1;
	}

	@Override
	public String getNormalizedText(int dbType, String text) {
		// not used at mireza3
		return "";
	}

	@Override
	public int[] getTranslationLanguages(int dbType) {
		// Always a single-element array holding the engine's target language mapped to the app's
		// language value.
		int translateLanguages[] = { LanguageConverter.getLanguageInfo(EngineDBInfo.ENGINE3_TYPE, EngineManager3rd.getInstance().getTargetLanguage(dbType)) };

		return translateLanguages;
	}

	@Override
	public boolean searchHangulro(int dbType, String searchWord) {
		return false;
	}

	@Override
	public String getPronounce(int dbType, String keyword, int uniqueid) {
		// Returns "" for a null keyword or a negative id, and otherwise returns the engine's
		// string unchanged.
		if(keyword == null || uniqueid < 0)
			return "";
		
		return EngineManager3rd.getInstance().getMeaningData(keyword, uniqueid, dbType, 200, false);
	}
	
	@Override
	public Spannable getMeaningTextView(int dbType, String keyword, int uniqueId) {
		if(keyword == null || uniqueId < 0)
			return null;
		
		// A failed dictionary switch returns null before any meaning is fetched.
		if(setCurrentDbType(dbType) != 0)
			return null;
		
		String meaning = EngineManager3rd.getInstance().getMeaning(keyword, uniqueId, dbType, EngineManager3rd.DSP_ALL_MASK, EngineManager3rd.MIREZA3_MEANSIZE, true, true, 0);
		if(meaning == null) {
			return null;
		}
		
		SpannableStringBuilder keywordBuilder = new SpannableStringBuilder();
        SpannableStringBuilder contentsBuilder = new SpannableStringBuilder();
        SpannableStringBuilder totalBuilder = new SpannableStringBuilder();
        
        // The layout is the keyword span, a newline, then the meaning span. If loading succeeds
        // but the meaning span is empty, an empty builder is returned rather than null, and a
        // failed load returns null.
        if (mTagConverter.loadMeaning(meaning, dbType)) {
            if (mTagConverter.getMeanFieldSpan().length() > 0) {
            	keywordBuilder.clear();
            	keywordBuilder.append(mTagConverter.getKeyFieldSpan());
            	
            	contentsBuilder.clear();
            	contentsBuilder.append(mTagConverter.getMeanFieldSpan());
            	
            	totalBuilder.clear();
            	totalBuilder.append(keywordBuilder);
            	totalBuilder.append("\n");
            	totalBuilder.append(contentsBuilder);
            }    	
        } else {
        	totalBuilder = null;
        }

		return totalBuilder;
	}
	
	@Override
	public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency, int colorNumbering1, int colorNumbering2, int colorNumbering3, int colorNumbering4, int colorExample, int colorIdiom) {
		// The colours go to the same TagConverter instance that getMeaningTextView uses.
		return mTagConverter.setTheme(colorKeyword, colorPronoun, colorPart, colorFrequency, colorNumbering1, colorNumbering2, colorNumbering3, colorNumbering4, colorExample, colorIdiom);
	}

	@Override
	public int searchWord(int dbType, String searchWord, int num, int searchlistType, boolean isNext, boolean bContainPreview) {
		// Unlike the five-argument overload, this one does not validate its arguments before
		// searching.
		setCurrentDbType(dbType);
		return searchWord(searchWord, num, searchlistType, isNext, bContainPreview);
	}
}
