/*
 * Wraps the native dictionary engine as a process-wide singleton: getInstance creates it once and
 * starts the native library, and finalizeInstance shuts it down. Searches read the current
 * dictionary type from mCurDBType, convert the word to engine bytes and run a native search.
 * setResultList then copies the native results into one of three cached ResultWordList3rd slots
 * (normal, hyper, total). Switching dictionaries goes through setCurDBType, which tells the native
 * side the type and opens its database file, except for the integrated type. Meaning, language and
 * vendor queries take an explicit dictionary type and reject negatives and the no-dictionary
 * value.
 */
package com.cylazo.mireza.engine;

import android.util.Log;

import com.cylazo.mireza.core.define.DictDefines;
import com.cylazo.mireza.core.define.EngineDBInfo;
import com.cylazo.mireza.core.lang.CharacterInfo;
import com.cylazo.mireza.core.define.MireZa3Type;

import java.nio.charset.Charset;

public class EngineManager3rd
{
    /**
     * Counted in Java chars after trimming; searchWord cuts longer keywords to this length, so a
     * 200-char query keeps only its first 127 chars. searchWordByWL does not apply this limit.
     */
    private static final int MAX_KEYWORD_LENGTH = 127;
    
    /**
     * Codes returned by the native init and search calls. Only NO_ERROR means success, and
     * ERROR_NOT_FOUND_SO also decides whether terminateEngine calls native code.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_NOT_FOUND_SO = 1;
    public static final int ERROR_NO_EXIST_DB_FILE = 2;
    public static final int ERROR_NOT_FOUND_STARTDICT = 3;
    public static final int ERROR_SEARCH_FAIL = 4;
    
    	public static final int DSP_KEYFIELD_ALL_MASK = 112;	/* 0x70 */
    	public static final int DSP_MEANFIELD_ALL_MASK = 15;	/* 0x0f */
    	public static final int DSP_ALL_MASK =
		(DSP_MEANFIELD_ALL_MASK | DSP_KEYFIELD_ALL_MASK);	/* 0x7f: 127 */

    /**
     * Smallest accepted meaning buffer, 1024 * 256 = 262144. getMeaning and getMeaningOutByHTML
     * return null for anything smaller.
     */
    public static final int MIREZA3_MEANSIZE = 1024 * 256;
    /*===================================================================================================*/
	// singleton architecture 

	private static volatile EngineManager3rd mInstance = null;

	/**
	 * Synchronized, so only one instance and one native init happen. A failed init still returns
	 * the instance, and getEngineNoError then reports false.
	 */
	public static synchronized EngineManager3rd getInstance()
	{
	    if ( mInstance == null ) 
	    {
	        mInstance = new EngineManager3rd();
            mInstance.initNativeEngine();
	    }
	    return mInstance;
	}
    /*===================================================================================================*/

	// search & meaning retrieval parameter
	private int mCurDBType;
    
	// Search result object
    private ResultWordList3rd mResultList;
    /**
     * Each result type has one cached list. Null means cleared, and getResultList replaces null
     * with an empty list on demand.
     */
    private ResultWordList3rd mHyperResultList;
    private ResultWordList3rd mTotalResultList;
    
    /**
     * The constructor leaves this true; only a failed initNativeEngine sets it false.
     */
    private boolean	mEngineNoErr;
    /**
     * Holds the code from the last native init; terminateEngine reads it to decide whether
     * LibTerminate may be called.
     */
    private int mLastError;
    
	private EngineManager3rd()
	{
		mEngineNoErr = false;
        mResultList = null;
        mHyperResultList = null;
        mTotalResultList = null;
        // no dictionary selected
        mCurDBType = 65282;
        mLastError = NO_ERROR;
	    mEngineNoErr = true;
	}

    /**
     * Dropping the references means the next getResultList hands back fresh empty lists.
     */
    public void clearAllResultList()
    {
    	if ( mResultList != null) mResultList = null;
    	if ( mHyperResultList != null) mHyperResultList = null;
    	if ( mTotalResultList != null) mTotalResultList = null;
    }

	/**
	 * After this, the next getInstance builds a new instance and initializes the native engine
	 * again.
	 */
	public static synchronized void finalizeInstance()
	{
 		if (mInstance != null)
 		{
 			mInstance.terminateEngine();
 		}
 		
 		mInstance = null;
	}
	
	/**
	 * Stores the init code in mLastError and returns true only for NO_ERROR.
	 */
	public boolean initNativeEngine()
	{
		mLastError = initNativeEngineWithResult();
		if ( mLastError == NO_ERROR)
		{
		    return true;
		}

		mEngineNoErr = false;
		return false;
	}
	
    public int initNativeEngineWithResult()
    {
        return EngineNative3rd.LibInit(null, false, true, false);
    }
    
	/**
	 * True when the engine has a non-negative current type and lastDbType is either the integrated
	 * type, which needs no native switch, or a type that setCurDBType can switch to and open.
	 */
	public boolean isValidHandler(int lastDbType)
	{
		boolean bRet = false;

		if (mInstance != null && mCurDBType >= 0)
		{
			// 65520 is the integrated (all dictionaries) type
			if (lastDbType == 65520)
	        {
	            bRet = true;
	        }
			else
			{
				if ( setCurDBType(lastDbType) )
					bRet = true;
			}
		}

		return bRet;
	}
	
	/**
	 * Tells the native side which dictionary to use, then opens its database file; the return
	 * value is only the result of openDB.
	 */
	public boolean setNativeDicType(int dbType)
	{
	    EngineNative3rd.LibSetDicType(dbType);
	    return openDB(dbType);
	}

	/**
	 * resultListType must be 0 to 3, and any non-zero type makes LibChangeBuf select the alternate
	 * native buffer. Returns true only when the native search succeeds and setResultList finds at
	 * least one entry.
	 */
	public boolean searchWord(String searchWord, int resultListType, boolean bWildcard)
	{
		if ( searchWord == null || resultListType < 0 || 
				3 < resultListType )
		{
			return false;
		}

		// get the current dicType
		int dbType = getCurDict();
		if ( dbType < 0 || 65282 == dbType )
		{
			return false;
		}

		// Whitespace is trimmed before the length cap, so padding does not use up the 127-char
		// limit.
		String word = searchWord.trim();

		if (MAX_KEYWORD_LENGTH < word.length())
		{
	        word = word.substring(0, MAX_KEYWORD_LENGTH);
		}
		
		byte[] wordbyte = convertToEngineSearchCharSet(word, dbType);

		int err = NO_ERROR;
		// no wildcard search on the integrated dictionary
		if (bWildcard && 65520 == dbType)
		{
			// The target list is cleared as well, so results from an earlier search are not left
			// behind.
			clearResultList(resultListType);
			return false;
		}
		
        // Returns at once here, because dbType was just read from getCurDict and so equals
        // mCurDBType.
        setCurDBType(dbType);
        
        EngineNative3rd.LibChangeBuf(resultListType != 0);
        
		if (bWildcard)
		{
		    err = EngineNative3rd.LibWildCardSearch(wordbyte);
		}
		else
		{
			err = EngineNative3rd.LibSearchWord(wordbyte, false);
		}
		
		if ( NO_ERROR != err  )
		{
			clearResultList(resultListType);
			return false;
		} // end -- getting the search result err code
		
        // Result Word List integration
		if ( !setResultList(resultListType) )
		{
			return false;
		}

		return true;
	}
	
	/**
	 * Passes suid (-1 or above) to the native WL searches. Unlike searchWord, the word is neither
	 * trimmed nor capped, resultListType must be 0 or 1, and no LibChangeBuf call selects a
	 * buffer.
	 */
	public boolean searchWordByWL(String word, int suid, 
					      int resultListType, boolean bWildcard)
	{
		boolean bRet = false;

		if ( word == null || suid < -1 || 
			 1 < resultListType || 
			          resultListType < 0 )
		{
			return false;
		}
		
		// get the current dicType
		int dbType = getCurDict();
		if ( dbType < 0 || 65282 == dbType )
		{
			return false;
		}

		int err = NO_ERROR;
		byte[] wordbyte = convertToEngineSearchCharSet(word, dbType);

		// no wildcard search on the integrated dictionary
		if (bWildcard && 65520 == dbType)
		{
			clearResultList(resultListType);
			return false;
		}

		//Searching
		if (bWildcard)
		{
			err = EngineNative3rd.LibWildCardSearchByWL(wordbyte, suid);
		}
		else
		{
			err = EngineNative3rd.LibSearchByWL(wordbyte, suid, false);
		}
		
		// if searching is failed, clear result list and return.
		if ( NO_ERROR != err  )
		{
			clearResultList(resultListType);
			return false;
		}
		
		//Result list creation.
		if ( setResultList(resultListType) )
		{
			bRet = true;
		}

		return bRet;
	}

	/**
	 * If ICUCollator reports the current type usable, the collator is initialized for it before
	 * the search. num is passed through to the native unified search. A hit count of zero or less
	 * counts as failure and clears the list.
	 */
	public boolean totalSearch(String searchWord, int nResultListType, int num)
	{
		int nCurDicType;
		int err;
		
		nCurDicType = getCurDict();
		if( ICUCollator.isUsableICU(nCurDicType) )
		{
		    ICUCollator.getInstance().initialize(nCurDicType);
		}
		
		String word = searchWord.trim();
		byte [] wordbyte = convertToEngineSearchCharSet(word, nCurDicType);
		err = searchTotalWrapper(wordbyte, nCurDicType, num);
		if( NO_ERROR != err  )
		{
			//Result list create for failure.
			clearResultList(nResultListType);
			return false;
		}
		return setResultList(nResultListType); 
	}

	/**
	 * Fetches the native result into the slot for this type, then fills each row of that list. A
	 * type in range that matches none of the three cases leaves every slot untouched;
	 * getResultList then returns null, so the method returns false.
	 */
	public boolean setResultList(int resultListType)
	{
		if (resultListType < 0 || 
			3 < resultListType)
		{
			return false;
		}

		int[] totalSearchDicTypeList = null;
		int dbType = getCurDict();
		int entryDBType = dbType;
		
		switch (resultListType)
		{
		    case DictDefines.SEARCHLIST_TYPE_NORMAL:
		        mResultList = EngineNative3rd.LibGetResult();
		        break;
		    case DictDefines.SEARCHLIST_TYPE_HYPER:
		        mHyperResultList = EngineNative3rd.LibGetResult();
		        break;
		    case DictDefines.SEARCHLIST_TYPE_TOTAL:
                mTotalResultList = EngineNative3rd.LibGetResult();    
                break;
		}

		// reuse the result list..
		ResultWordList3rd resultList = getResultList(resultListType);
		if (resultList != null && resultList.getSize() > 0)
		{
		    // For the integrated type each row can come from a different dictionary. The per-row
		    // types are therefore fetched once from LibIntegrationDBArray and indexed by row
		    // below.
		    if (dbType == 65520)
			{
		        //Get integration dictionary ID.
		        totalSearchDicTypeList = EngineNative3rd.LibIntegrationDBArray();
				if (totalSearchDicTypeList == null)
				{
				    return false;
				}
			}

		    int totalCnt = resultList.getSize();
			for (int i = 0; i < totalCnt; i++)
			{
				if (dbType == 65520)
				{
					if (totalSearchDicTypeList == null)
					{
					    return false;
					}
					//Get integration dictionary ID.
					entryDBType = totalSearchDicTypeList[i];
				}
				
				// Row i takes its word and suid from native row i, tagged with entryDBType; for
				// example, row 2 of an integrated search uses totalSearchDicTypeList[2].
				resultList.setAstWordList(EngineNative3rd.LibGetWordList(i, entryDBType), EngineNative3rd.LibGetWordSuid(i), i, entryDBType);
			}

			return true;
		}
		
		// Also reached when the list is empty, so a native search that succeeds with no hits still
		// reports false.
		return false;
	}
	
	/**
	 * Empty placeholder list used whenever a slot is null.
	 */
	public ResultWordList3rd createResultList()
	{
	    ResultWordList3rd resultList = null;
	    resultList = new ResultWordList3rd(0, 0, false);
	    return resultList;
	}
	
	public void clearResultList(int resultListType)
	{
		switch (resultListType)
		{
		    case DictDefines.SEARCHLIST_TYPE_NORMAL:
                if (mResultList != null)
                {
                    mResultList = null;
                }
                break;
            case DictDefines.SEARCHLIST_TYPE_HYPER:
                if (mHyperResultList != null)
                {
                    mHyperResultList = null;
                }
                break;
            case DictDefines.SEARCHLIST_TYPE_TOTAL:
                if (mTotalResultList != null)
                {
                    mTotalResultList = null;
                }
                break;
		}
	}

	/**
	 * For the three known types the result is never null, because a cleared slot is refilled with
	 * an empty list and kept. Any other type returns null.
	 */
	public ResultWordList3rd getResultList(int resultListType)
	{
		ResultWordList3rd resultList = null;
		
		switch (resultListType)
		{
		    case DictDefines.SEARCHLIST_TYPE_NORMAL:
		        if (mResultList == null)
		        {
		            mResultList = createResultList();
		        }
                resultList = mResultList;
                break;
            case DictDefines.SEARCHLIST_TYPE_HYPER:
                if (mHyperResultList == null)
                {
                    mHyperResultList = createResultList();
                }
                resultList = mHyperResultList;
                break;
            case DictDefines.SEARCHLIST_TYPE_TOTAL:
                if (mTotalResultList == null)
                {
                    mTotalResultList = createResultList();
                }
                resultList = mTotalResultList;
                break;
		}
		return resultList;
	}
	
	/**
	 * suid may be -1 or above. Returns an empty string, never null, when the arguments fail the
	 * checks or conversion gives null.
	 */
	public String getMeaningData(String keyword, int suid, int dbType, int bufsize, boolean isKeyword)
	{
		String convertStr = "";
		if (keyword != null && suid >= -1 && 
			0 <= dbType && 65282 != dbType)
		{
			byte[] searchwordbyte = null;
			byte[] meaningsbyte = null;

			searchwordbyte = convertToEngineSearchCharSet(keyword, dbType);
			meaningsbyte = EngineNative3rd.LibGetMeaningData(dbType, searchwordbyte, suid, bufsize, isKeyword);			
			convertStr = StringConvert.convertByteToString(meaningsbyte, dbType, false);
			if (null == convertStr)
			{
				convertStr = "";
			}
		}
		return convertStr;
	}
	
	/**
	 * Unlike getMeaningData, this returns null for invalid arguments, and it also requires bufsize
	 * of at least MIREZA3_MEANSIZE.
	 */
	public String getMeaning(String keyword, int suid, int dbType, int enDispMode,
			int bufsize, boolean isConvertSym, boolean isKeepTag, int nMode)
	{
		String convertStr = null;
		if (keyword != null && suid >= -1 && 0 <= dbType &&
			65282 != dbType && bufsize >= MIREZA3_MEANSIZE)
		{
			convertStr = StringConvert.convertByteToString(EngineNative3rd.LibGetMeaning(dbType, enDispMode, convertToEngineSearchCharSet(keyword, dbType), suid, bufsize, isConvertSym, isKeepTag), 0, false);
		}
		return convertStr;
	}
	
	/**
	 * The full path is the dictionary's directory plus its file name, passed to native code as
	 * UTF-8 bytes. The collator is initialized for the type before opening when ICUCollator allows
	 * it, and the result is true only when LibOpenDB returns NO_ERROR.
	 */
	public boolean openDB(int dbType)
	{
		String dbFileName = EngineDBInfo.getDBPath(dbType) 
		+ EngineDBInfo.getDictFilename(dbType);

		if (dbFileName == null 
		        || dbFileName.length() == 0)
		{
		    return false;
		}

		if( ICUCollator.isUsableICU(dbType) )
		{
		    ICUCollator.getInstance().initialize(dbType);
		}
		int err; 
		err = EngineNative3rd.LibOpenDB(dbFileName.getBytes(Charset.forName("UTF-8")), false);

		return (NO_ERROR == err) ? true : false;
	}

	public int getCurDict() 
	{
		return mCurDBType; 
	}
	
	/**
	 * Returns true without any work when the type is unchanged. Otherwise the field is updated
	 * first; any type other than the integrated one is then opened natively, and that result is
	 * returned.
	 */
	public boolean setCurDBType(int nDicType)
	{
		if( mCurDBType != nDicType )
		{
	        this.mCurDBType = nDicType;
	        if( nDicType != 65520 )
	        	return this.setNativeDicType(nDicType);
		}

		return true;
	}
	
	public boolean getEngineNoError()
	{
		return mEngineNoErr;
	}

	/**
	 * Delegates to StringConvert.makeSearchWord with mode 0 for every dictionary type.
	 */
	private static byte[] convertToEngineSearchCharSet(String word, int nDicType)
	{
		byte[] resultBuffer = null;
		resultBuffer = StringConvert.makeSearchWord(word, 0);
		return resultBuffer;
	}

	/**
	 * Maps a hit count to an error code: 5 hits give NO_ERROR, while 0 or a negative count gives
	 * ERROR_SEARCH_FAIL.
	 */
	private int searchTotalWrapper(byte[] wordbyte, int dicType, int num)
	{
		int cnt = 0;
		cnt = EngineNative3rd.LibUnifiySearch(wordbyte, dicType, num, 0);

		if (cnt > 0)
		{
		    return NO_ERROR;
		}
		return ERROR_SEARCH_FAIL;
	}
	
	/**
	 * Switches the native dictionary to dbType before the query without updating mCurDBType, so
	 * this changes native state. Invalid types return DEL_MAX.
	 */
	public int getSourceLanguage(int dbType)
	{
		int languageType = MireZa3Type.Language.DEL_MAX;
		if (dbType >= 0 && 65282 != dbType)
		{
		    setNativeDicType(dbType);
		    languageType = EngineNative3rd.LibGetSourceLanguage(dbType);
		}
		return languageType;
	}
	
	public int getTargetLanguage(int dbType)
	{
		int languageType = MireZa3Type.Language.DEL_MAX;
		if (dbType >= 0 && 65282 != dbType)
		{
		    setNativeDicType(dbType);
		    languageType = EngineNative3rd.LibGetTargetLanguage(dbType);
		}
		
		return languageType;
	}
	
	/**
	 * Resets the current type, so searches refuse to run until a dictionary is set again.
	 * LibTerminate is skipped when init reported the library missing.
	 */
	public void terminateEngine()
	{
		//Default DicType setting
		mCurDBType = 65282; 
	
        if (mLastError == ERROR_NOT_FOUND_SO)
        {
            Log.e("MireZa4", "not found so file");
        }
        else
        {
            EngineNative3rd.LibTerminate();
        }
	}
	
	/**
	 * suid may be as low as -2 here, unlike the other lookups. bufsize must be at least
	 * MIREZA3_MEANSIZE.
	 */
	public byte[] getMeaningOutByHTML(int dbType, int enDispMode, 
			byte[] word,int suid,int bufsize)
	{
		// Null is returned when any check fails.
		byte[] byteResult = null;
		if (dbType >= 0 && 65282 != dbType && 
			null != word && suid >= -2 && bufsize >=  MIREZA3_MEANSIZE)
		{
			byteResult = EngineNative3rd.LibGetMeaningOutByHTMLWithToken(dbType, 
								enDispMode, word, suid, bufsize);
		}

		return byteResult;
	}	
	
	/**
	 * Makes the same native switch as the language getters. Invalid types give DECV_MAX.
	 */
	public int getContentsVendor(int dbType)
	{
		int nVendorCode = 0;
		if (dbType >= 0 && 65282 != dbType)
		{
		    setNativeDicType(dbType);
		    nVendorCode = EngineNative3rd.LibGetContentsVendor(dbType);
		}
		else
		{
            nVendorCode = MireZa3Type.ContentsVendor.DECV_MAX;
		}

		return nVendorCode;
	}

	/**
	 * Scans for '*', '?' or the full-width question mark. For example, "ap*le" stops at index 2
	 * and returns true, while null or empty input returns false.
	 */
	public boolean isWildcardSearch(String searchWord)
	{
		boolean bRet = false;
		int len = 0;
	
		if ( searchWord == null )
		{
			return false;
		}
		
		len = searchWord.length();
		
		if ( len == 0 )
		{
			return false;
		}
	
		for ( int i=0; i<len; i++ )
		{
			char ch = searchWord.charAt(i);
	
			if ( ch == '*' || ch=='?' )
			{
				bRet = true;
				break;
			}
			else if ( ch == CharacterInfo.WILDCARD_CJ_QUESTION_CODE ) // '?'(FullWidth)
			{
				bRet = true;
				break;
			}
		}
	
		return bRet;
	}
	
	/**
	 * Passes num straight to the native engine without checks.
	 */
	public void setResultSize(int num)
	{
	    EngineNative3rd.LibSetResultSize(num);
	}
}
