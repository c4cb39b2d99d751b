/*
 * Works on one downloaded package archive. extractTo writes the entries whose path contains
 * "assets" into a destination directory, with that word removed from the path, and records the
 * written files for getUnzippedFileList. getVersionNumber and getPackageName read the archive's
 * manifest through PackageManager, and clearCacheFile deletes the archive. One instance shares a
 * single copy buffer across all extractions.
 */
package com.sec.android.app.dictionary.module.download.stub;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sec.android.app.dictionary.CommonUtils.MSG;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @brief Utility to handle dictionary zip file
 */
public class DictFile {
	private String			TAG = this.getClass().getSimpleName();
	private static final int 		BUFFER_SIZE = 1024;
	/**
	 * Copy buffer reused for every entry, so one instance must not extract on two threads at once.
	 */
	private byte[] 			mBuffer = new byte[BUFFER_SIZE];
	private File			mSourceZipFile = null;
	/**
	 * Null until extractTo runs; afterwards it holds the absolute paths of the written files, or
	 * stays empty if extraction failed.
	 */
	private ArrayList<String> mUnzippedFileList = null;
	
	/**
	 * @fn public DictFile(String apkFilePath)
	 * @brief constructor to get decompress operation on given file
	 * @param apkFilePath file path of apk file
	 */
	public DictFile(String apkFilePath) {
		mSourceZipFile = new File(apkFilePath);
	}
	
	/**
	 * @fn public boolean extractTo(String path)
	 * @brief decompress source zip file
	 * @param path destination path
	 * @return true when decompress successful
	 */
	public boolean extractTo(String path) {
		File        saveFile = new File(path);
        MSG.l(1, TAG + ": saveAs - source:" + mSourceZipFile.getPath() + ", dest:" + saveFile.getPath());
		return unzip(mSourceZipFile, saveFile);
	}	

	public ArrayList<String> getUnzippedFileList() {
		return mUnzippedFileList;
	}
	
	public long getSize() {
		return mSourceZipFile.length();
	}
	
	public void clearCacheFile() {
		if (mSourceZipFile.exists() == true) {
			mSourceZipFile.delete();
		}
	}
	
	/**
	 * Returns -1 when PackageManager cannot parse the archive.
	 */
	public int getVersionNumber(Context context) {
        PackageManager pm = context.getPackageManager();		
		PackageInfo packageinfo = pm.getPackageArchiveInfo(mSourceZipFile.toString(), 0);
		if(packageinfo != null) {
			return packageinfo.versionCode; 
		}

		return -1;
	}

	/**
	 * Returns null when PackageManager cannot parse the archive.
	 */
	public String getPackageName(Context context) {
        PackageManager pm = context.getPackageManager();		
		PackageInfo packageinfo = pm.getPackageArchiveInfo(mSourceZipFile.toString(), 0);
		if(packageinfo != null) {
			return packageinfo.packageName; 
		}

		return null;
	}

	private boolean unzipFilteredFiles(File fromZipFile, File toDestDirectory, String filter) {
        File file = null;
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        int unzipCount = 0;
        try {
        	fileInputStream = new FileInputStream(fromZipFile);
        	zipInputStream = new ZipInputStream(fileInputStream);
         
        	if (!toDestDirectory.isDirectory()) {
        		toDestDirectory.mkdirs();
        	}

	        while (true) {
	        	ZipEntry zentry = zipInputStream.getNextEntry();
	        	if (zentry == null) {
	        		break;
	        	}
	            file = new File(toDestDirectory, zentry.getName());
	            if (file.getName().contains(filter) == true ) {
	                Log.i(TAG, "extract - " + file.getName());
	                unzipEntry(zipInputStream, new File(toDestDirectory.getPath(), file.getName()));
	                unzipCount++;
	            }
	        }
        } catch (IOException e) {
        	Log.i(TAG, "failed - " + e.toString());
            return false;
        } finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (IOException ex) { }
			
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException ex) { }
        }

        if (unzipCount != 1) {
        	Log.i(TAG, "invalid dictionary db : " + unzipCount + " '" + filter + "' files found");
        	return false;
        }
        return true;
    }
	
	/**
	 * The recorded list is reset before reading, so a failed run leaves it empty rather than
	 * holding a previous result.
	 */
	private boolean unzip(File fromZipFile, File toDestDirectory) {
        File temp = null;
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        ArrayList<File> tmpFileList = new ArrayList<File>();
        mUnzippedFileList = new ArrayList<String>();
        try {
        	fileInputStream = new FileInputStream(fromZipFile);
        	zipInputStream = new ZipInputStream(fileInputStream);
         
            for (;;) {
	        	ZipEntry zentry = zipInputStream.getNextEntry();
	        	if (zentry == null) {
	        		break;
	        	}
	            String fileName = zentry.getName();				
	            // Every occurrence of "assets" is removed, e.g. "assets/db/en.db" becomes
	            // "/db/en.db", which File resolves under the destination as db/en.db.
	            if(zentry.getName().contains("assets"))
	            	fileName = fileName.replace("assets", "");
	            
	            temp= new File(toDestDirectory, fileName);
	            
	            // only entries under assets are extracted
	            if (zentry.getName().contains("assets") == false) {
	        		continue;
	            }
	            // Canonical paths resolve ".." and links, so an entry such as "assets/../../x"
	            // that would land outside the destination aborts the whole extraction.
	            if (!isWithinDirectory(toDestDirectory, temp)) {
	            	throw new IOException("entry outside destination: " + zentry.getName());
	            }
	            else if(zentry.isDirectory()){
	        		File newFolder = new File(temp.getAbsolutePath());
		        	if (!newFolder.isDirectory()) {
		        		newFolder.mkdirs();
		        	}
		        	continue;
	        	}
	        	
	            // Parent directories are created here because a file entry can come before its
	            // directory entry, or without one.
	            File newUnzippedFile = new File(temp.getParent());
	            if (!newUnzippedFile.isDirectory()) {
	            	newUnzippedFile.mkdirs();
	            }
	            
	            Log.i(TAG, "extract - " + fileName);
	            // An existing file is removed first so an older copy is fully replaced.
	            if (temp.exists() == true) {
	            	temp.delete();
	            }
	            unzipEntry(zipInputStream, temp);
	            tmpFileList.add(temp);
	        }
        } catch (IOException e) {
        	e.printStackTrace();
        	// Only files written in this run are deleted; directories created along the way
        	// remain.
        	for (File f : tmpFileList) {
                Log.i(TAG, "delete - " + f.getName());
        		f.delete(); 
        	}
            return false;
        } finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (IOException ex) { }
			
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException ex) { }
        }

        // Paths are recorded only after the loop ends without error, so callers never see a
        // partial list.
        for (File f : tmpFileList) {
        	mUnzippedFileList.add(f.getAbsolutePath());
        }
        return true;
    }
	
	/**
	 * Example: base /d/x gives prefix /d/x/, so /d/x/a passes and /d/xy/a fails even though its
	 * text starts with /d/x.
	 */
	private boolean isWithinDirectory(File directory, File target) throws IOException {
		String basePath = directory.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
	}

	/**
	 * Copies only the current entry, because ZipInputStream reports end of data at the entry
	 * boundary. Only the output side is closed, leaving the zip stream open for the next
	 * getNextEntry.
	 */
	private File unzipEntry(ZipInputStream zipIn, File toFile) throws IOException {
		FileOutputStream fos = new FileOutputStream(toFile);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		BufferedInputStream bis = new BufferedInputStream(zipIn);
		
		int readCount = 0;
		try {
	        while ((readCount = bis.read(mBuffer)) != -1) {
	        	// A zero-length read ends the copy early and makes the method return null instead
	        	// of the file.
	        	if (readCount == 0) {
	     		   toFile = null;
	     		   break;
	        	}
	        	bos.write(mBuffer, 0, readCount);
	            // Yields between chunks so other threads get CPU time during a long copy.
	            Thread.yield();
	        } 
		} finally {
			if (bos != null) {
				bos.close();
			}
		}
		return toFile;
	}
}
