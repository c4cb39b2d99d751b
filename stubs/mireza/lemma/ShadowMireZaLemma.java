/*
 * Stand-in for the native lemma library behind mireza.lemma.MireZaLemma ("diolemma2" and the
 * libraries it loads), which is not available here: a Robolectric shadow doing the work of
 * MireZaLemma's native methods, registered in src/test/resources/robolectric.properties. Under
 * Robolectric the class's loadLibrary calls do nothing.
 *
 * Data: the language folder lemmaInit gets (<filesDir>/dictdb/lemmaDB/<language>/) holds
 * forms.txt, UTF-8 text, one reading of a word form a line, fields separated by tabs (blank lines
 * and '#' lines skipped): form, lemma, part of speech. A form may have several readings, the
 * usual one first.
 * getLemma answers one line "index\tsurface\tlemma\tpos" per reading of each word of the text
 * (words are split at white space and looked up without regard to case); a word that forms.txt
 * does not list is its own lemma, with pos "X".
 */
package mireza.lemma;

import com.cylazo.mireza.engine.StandInText;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(MireZaLemma.class)
public class ShadowMireZaLemma {
	private static final String FORMS_FILE = "forms.txt";

	/** The readings of each form, by its key. */
	private Map<String, List<String[]>> mForms = null;

	@Implementation
	protected boolean lemmaInit(String inifile, String dbconv, int langcode) {
		List<String[]> records = StandInText.readRecords(new File(inifile, FORMS_FILE).getPath());
		if (records == null) {
			return false;
		}
		mForms = new HashMap<String, List<String[]>>();
		for (String[] record : records) {
			String key = StandInText.key(record[0]);
			if (!mForms.containsKey(key)) {
				mForms.put(key, new ArrayList<String[]>());
			}
			mForms.get(key).add(record);
		}
		return true;
	}

	@Implementation
	protected void lemmaRelease() {
		mForms = null;
	}

	/**
	 * The text comes and goes in the platform charset, as MireZaLemma converts it.
	 */
	@Implementation
	protected byte[] getLemma(byte[] buffer) {
		if (mForms == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		String[] words = new String(buffer).trim().split("\\s+");
		for (int index = 0; index < words.length; index++) {
			List<String[]> readings = mForms.get(StandInText.key(words[index]));
			if (readings == null) {
				result.append(index).append('\t').append(words[index]).append('\t').append(words[index]).append("\tX\n");
				continue;
			}
			for (String[] reading : readings) {
				result.append(index).append('\t').append(words[index]).append('\t').append(reading[1])
					.append('\t').append(reading[2]).append('\n');
			}
		}
		return result.toString().getBytes();
	}
}
