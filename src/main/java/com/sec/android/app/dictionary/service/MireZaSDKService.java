/*
 * Runs the MireZaSDK dictionary engine inside a service and hands bound clients an AIDL binder
 * over it. onCreate configures the engine libraries, the lemma paths and the supported database
 * list, and records in a static flag whether all three steps succeeded. onBind hands out the
 * binder only when they did. Two binder methods adapt types for AIDL: the dictionary list is
 * unboxed to int[], and the origin-word lookup takes a language as its enum constant name.
 */
package com.sec.android.app.dictionary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.cylazo.mireza.sdk.MireZaSDK;
import com.cylazo.mireza.sdk.SDKWordListItem;
import com.cylazo.mireza.sdk.engine.MireZaSDKType;
import com.sec.android.app.dictionary.CommonUtils.MSG;
import com.sec.android.app.dictionary.SDKSettings.MireZaSDKSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that exposes MireZaSDK through the IMireZaSDK AIDL interface. Each binder method
 * forwards straight to the static SDK call.
 */
public class MireZaSDKService extends Service {
	/**
	 * Static, so it is shared by every instance of the service and reflects the most recent
	 * onCreate.
	 */
	private static boolean isInitSDK = false;

	/**
	 * AIDL methods run on binder threads, so concurrent clients reach the static MireZaSDK at the
	 * same time.
	 */
	private IBinder mBinder = new IMireZaSDK.Stub() {
		public int searchWord(int dbType, String searchWord, int num, boolean isNext)
				throws RemoteException {
			return MireZaSDK.searchWord(dbType, searchWord, num, isNext);
		}

		public int searchWordWithoutPreview(int dbType, String searchWord, int num,
				boolean isNext) throws RemoteException {
			return MireZaSDK.searchWordWithoutPreview(dbType, searchWord, num, isNext);
		}

		public int totalSearchWord(int dbType, String searchWord, int num, boolean isNext)
				throws RemoteException {
			return MireZaSDK.totalSearchWord(dbType, searchWord, num, isNext);
		}

		public int extendSearchWord(int dbType, String searchWord, int num, boolean isNext)
				throws RemoteException {
			return MireZaSDK.extendSearchWord(dbType, searchWord, num, isNext);
		}

		public SDKWordListItem[] getSearchResultList() throws RemoteException {
			return MireZaSDK.getSearchResultList();
		}

		public SDKWordListItem[] getTotalSearchResultList() throws RemoteException {
			return MireZaSDK.getTotalSearchResultList();
		}

		public SDKWordListItem[] getHyperSearchResultList() throws RemoteException {
			return MireZaSDK.getHyperSearchResultList();
		}

		public String getPreview(String keyword, int uniqueId, int dbType) throws RemoteException {
			return MireZaSDK.getPreview(keyword, uniqueId, dbType);
		}

		public String getPronounce(String keyword, int uniqueId, int dbType) throws RemoteException {
			return MireZaSDK.getPronounce(keyword, uniqueId, dbType);
		}

		public String getMeaningCommon(int dbType, String keyword, int uniqueId) throws RemoteException {
			return MireZaSDK.getMeaningCommon(dbType, keyword, uniqueId);
		}

		// Unboxes element by element, for example {3, 7} giving [3, 7]. The array and each element
		// must be non-null, or a NullPointerException is thrown.
		private int[] integerArrayToIntArray(Integer[] integerArray) {
			int[] intArray = new int[integerArray.length];
			for (int i = 0; i < integerArray.length; i++) {
				intArray[i] = integerArray[i].intValue();
			}
			return intArray;
		}

		@Override
		public CharSequence getMeaningTextView(int type, String searchWord, int index) throws RemoteException {
			return MireZaSDK.getMeaningTextView(type, searchWord, index);
		}

		@Override
		public int setThemeTextView(int colorKeyword, int colorPronoun, int colorPart, int colorFrequency,
				int colorNumbering1, int colorNumbering2, int colorNumbering3, int colorNumbering4, int colorExample,
				int colorIdiom) throws RemoteException {
			return MireZaSDK.setThemeTextView(colorKeyword, colorPronoun, colorPart, colorFrequency, colorNumbering1,
					colorNumbering2, colorNumbering3, colorNumbering4, colorExample, colorIdiom);
		}

		@Override
		public char getKatakanaToHirakana(char input) throws RemoteException {
			return MireZaSDK.getKatakanaToHirakana(input);
		}

		@Override
		public char getTraditionalToSimplified(char input) throws RemoteException {
			return MireZaSDK.getTraditionalToSimplified(input);
		}

		@Override
		public List<String> getSpellCheckKeywords(int type, String keyword) throws RemoteException {
			return MireZaSDK.getSpellCheckKeywords(type, keyword);
		}

		@Override
		public String getDictFullName(int type) throws RemoteException {
			return MireZaSDK.getDictFullName(type);
		}

		@Override
		public String getDictSimpleName(int type) throws RemoteException {
			return MireZaSDK.getDictSimpleName(type);
		}

		@Override
		public int[] getDictListByLanguage(String word) throws RemoteException {
			// The interface returns int[] while the SDK gives a boxed Integer[], hence the
			// conversion.
			Integer[] integerArray = MireZaSDK.getDictListByLanguage(word);
			return integerArrayToIntArray(integerArray);
		}

		@Override
		public String getFontFullPath(int type) throws RemoteException {
			return MireZaSDK.getFontFullPath(type);
		}

		@Override
		public ArrayList<String> getOriginWord(String languageName, String word) {
			// valueOf needs the exact, case-sensitive constant name. Any other string throws
			// IllegalArgumentException, and a null name throws NullPointerException.
			MireZaSDKType.Languages language = MireZaSDKType.Languages.valueOf(languageName);
			return MireZaSDK.getOriginWord(language, word);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The result is kept for onBind. A failed setup is only logged, and the service keeps
		// running.
		isInitSDK = initMireZaSDK();

		if(!isInitSDK){
			MSG.l(2, "MireZaSDKApp is not initialized.");
		}
	}

	private boolean initMireZaSDK(){
		boolean isSuccess	= true;

		// &= never short-circuits, so all three setup calls run even after one fails. The result
		// is true only if each returned true: true, false, true ends as false.
		isSuccess &= MireZaSDK.setEngineName(MireZaSDKSettings.getDBPath(), MireZaSDKSettings.LIB_NAME, MireZaSDKSettings.LIB_LZMA, MireZaSDKSettings.STLPORT_SHARED, MireZaSDKSettings.LIB_LEVELDB, MireZaSDKSettings.LEMMA_JMA, MireZaSDKSettings.LEMMA_NLTK, MireZaSDKSettings.LEMMA_LIB_NAME, MireZaSDKSettings.LIB_ICU_NAME, MireZaSDKSettings.LIB_COMPARATOR, MireZaSDKSettings.LIB_CRYPTO, MireZaSDKSettings.LIB_3RD_NAME, MireZaSDKSettings.LIB_CMPH_NAME, MireZaSDKSettings.LIB_HUFFMAN_NAME);
		isSuccess &= MireZaSDK.setLemmaPath(MireZaSDKSettings.getDBPath(), MireZaSDKSettings.getLemmaDBPath(), MireZaSDKSettings.LEMMA_DB_PATH);
		isSuccess &= MireZaSDK.setSupportDBInfoList(MireZaSDKSettings.DB_INFO_LIST);

		return isSuccess;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null when setup failed gives clients no interface, so no SDK call can reach an
		// engine that was not configured.
		return isInitSDK ? mBinder : null;
	}

	@Override
	public void onDestroy() {
		// Closes the static engine. A later-created instance configures it again in its own
		// onCreate.
		MireZaSDK.closeEngine();
		super.onDestroy();
	}
}
