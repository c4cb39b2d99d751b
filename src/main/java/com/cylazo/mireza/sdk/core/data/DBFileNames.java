/*
 * Groups the folder name, main database file name and spellcheck database file name for one
 * dictionary. SupportDBInfo builds it through either constructor, and the getters hand the values
 * back unchanged.
 */
package com.cylazo.mireza.sdk.core.data;

public class DBFileNames {
	private String mDBFolderName;
	private String mDBFileName;
	private String mSpellcheckDBFileName;
	
	public DBFileNames(String dbFolderName, String dbFileName, String spellcheckDBFileName) {
		this.mDBFolderName = dbFolderName;
		this.mDBFileName = dbFileName;
		this.mSpellcheckDBFileName = spellcheckDBFileName;
	}
	
	/**
	 * Form for a database with no folder: getDBFolderName then returns null, so callers of it must
	 * allow for a missing folder.
	 */
	public DBFileNames(String dbFileName, String spellcheckDBFileName) {
		this.mDBFolderName = null;
		this.mDBFileName = dbFileName;
		this.mSpellcheckDBFileName = spellcheckDBFileName;
	}
	
	public String getDBFolderName() {
		return mDBFolderName;
	}
	
	public String getDBFileName() {
		return mDBFileName;
	}
	
	public String getSpellcheckDBFileName() {
		return mSpellcheckDBFileName;
	}
}
