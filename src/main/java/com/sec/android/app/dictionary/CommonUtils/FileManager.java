package com.sec.android.app.dictionary.CommonUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.sec.android.app.dictionary.MireZaSDKApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static file helpers. Paths are joined by plain concatenation, so a directory argument needs its
 * trailing separator.
 */
public class FileManager {
    public static final String ASSETS_ROOT_PATH_PREFIX = "/android_asset/";

    /**
     * to create new folder for given path
     *
     * @param foldername
     * @return boolean successfully created folder
     */
    public static boolean createFolder(String foldername) {

        // Returns true if the path already exists, even when it is a regular file rather than a
        // folder.
        File newfolder = new File(foldername);
        if (newfolder.exists()) {
            return true;
        } else {
            return newfolder.mkdirs();
        }
    }

    /**
     * to delete everything-files/folders under the given path
     *
     * @param foldername
     * @return boolean successfully deleted folder
     */
    public static boolean removeFolder(String foldername) {
        File deletefolder = new File(foldername);
        boolean success = false;
        File[] files;

        // Returns false when the path is missing or cannot be listed. Otherwise returns true even
        // if some deletes failed; those failures are only logged.
        if (deletefolder.exists()) {
            files = deletefolder.listFiles();
            if (files == null) return false;
            for (int i = 0; i < files.length; i++) {
                // double check if this is folder or not.
                if (files[i].isDirectory()) {
                    // File.delete only removes empty directories, so subfolders are emptied first.
                    removeFolder(files[i].getPath());
                } else {
                    // check if file was successfully deleted or not.
                    success = files[i].delete();
                    if (!success) {
                        Log.e(MireZaSDKApp.class.getSimpleName(), "Files not deleted.");
                    }
                }
            }
            // The folder itself can be deleted only after its contents are gone.
            success = deletefolder.delete();
            if (!success) {
                Log.e(MireZaSDKApp.class.getSimpleName(), "Folder not deleted.");
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * to parse directories from inputed file path list and return names of all directories
     *
     * @param directorylist:     to return results as directories
     * @param listofreqfilepath: input file path
     * @return int:              size of the directories found from the input
     */
    public static int parseDirectories(List<String> directorylist, ArrayList<String> listofreqfilepath) {

        // "a/b/c.db" adds "a/b/", and a path without "/" adds nothing. Duplicates are skipped, and
        // the count includes entries already in the list.
        for (String iter : listofreqfilepath) {
            String[] folders = iter.split("/");
            String tempstring;

            StringBuilder builder = new StringBuilder("");
            if (folders.length > 1) {
                for (int i = 0; i < folders.length - 1; i++) {
                    builder.append(folders[i] + "/");
                }
                tempstring = builder.toString();
                if (!directorylist.contains(tempstring)) {
                    directorylist.add(tempstring);
                }
            }
        }

        return directorylist.size();
    }

    /**
     * to parse a directory from inputted file path and return a name of the directory
     *
     * @param filepath: input file path
     * @return parsed string
     */
    public static String parseDirectory(String filepath) {
        // "a/b/c.db" gives "a/b/", "/x/y" gives "/x/", and "c.db" gives null. A trailing slash is
        // dropped by split, so "a/b/" gives "a/".
        String[] folders = filepath.split("/");
        String tempstring = null;

        StringBuilder builder = new StringBuilder("");
        if (folders.length > 1) {
            for (int i = 0; i < folders.length - 1; i++) {
                builder.append(folders[i] + "/");
            }
            tempstring = builder.toString();
        }

        return tempstring;
    }


    /**
     * to make directories
     *
     * @param dbpath:                     base path
     * @param toMakeDirectories:          List of directories to make
     * @return void
     */
    public static void makeDirectories(String dbpath, List<String> toMakeDirectories) {
        // create base folder and then sub folders
        createFolder(dbpath);
        // Each entry is appended directly to dbpath, so dbpath must end with a separator.
        for (String dir : toMakeDirectories) {
            createFolder(dbpath + dir);
        }
    }

    /**
     * to get file size of given file path
     *
     * @param path:     file path
     * @param filename: file name to get a size
     * @return long     size of file
     */
    public static long getFileSize(String path, String filename) {
        File datafile = new File(path + filename);

        if (datafile.exists()) {
            return datafile.length();
        }
        // -1 means the file does not exist, which keeps it apart from a zero-length file that
        // returns 0.
        return -1;
    }

    /**
     * to delete file of given file path and name
     *
     * @param path:     file path
     * @param filename: file name to delete
     * @return boolean
     */
    public static boolean deleteFile(String path, String filename) {
        File file = new File(path + filename);

        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * to delete file directly, not delete with adding a directory and file name
     *
     * @param fullPath
     * @return
     */
    public static boolean deleteFile(String fullPath) {
        File file = new File(fullPath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * to delete file recursively
     *
     * @param fileOrDirectory
     * @return
     */
    public static boolean deleteRecursive(String fileOrDirectory) {
        boolean result = false;
        File file = new File(fileOrDirectory);
        // A plain file is not deleted here and yields false.
        if (file != null && file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    // For a non-empty subfolder this first delete fails and is logged; the
                    // recursive call then empties and removes it.
                    boolean isDelete = child.delete();
                    if (!isDelete) Log.e(MireZaSDKApp.class.getSimpleName(), "delete fail");
                    deleteRecursive(child.getPath());
                }
            }
            result = file.delete();
        }
        return result;
    }

    /**
     * to check exist file of given file path and name
     *
     * @param path:     file path
     * @param filename: file name to check
     * @return boolean
     */
    public static boolean isExistFile(String path, String filename) {
        // A null or empty name counts as missing, so a bare directory path is never checked.
        if (filename == null || filename.length() == 0)
            return false;
        File file = new File(path + filename);
        return file.exists();//if Exists return true. False otherwise.
    }

    /**
     * Create file with given data and encoding
     *
     * @param data
     * @param encoding
     * @param newFilePath
     */
    public static boolean createFile(String data, String encoding, String newFilePath) {
        boolean isCreate = false;

        File file = new File(newFilePath);
        if (file != null) {
            try {
                // Any existing file at newFilePath is replaced, and its parent directory must
                // already exist.
                FileOutputStream newfos = new FileOutputStream(newFilePath);
                byte[] bufferArray = data.getBytes(encoding);

                try {
                    int readcount = bufferArray.length;
                    newfos.write(bufferArray, 0, readcount);
                    isCreate = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {    // to close stream always
                    try {
                        newfos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return isCreate;
    }

    /**
     * to copy given file to specific path
     *
     * @param file
     * @param newFilePath
     */
    public static boolean copyFile(File file, String newFilePath) {
        boolean isCopied = false;

        if (file == null || file.exists() == false)
            return isCopied;

        // Make sure the parent directory of the target exists
        String dirpath = parseDirectory(newFilePath);
        if (dirpath != null) {
            File mdirectory = new File(dirpath);
            // The mkdirs result is ignored. If the folder cannot be made, opening the output
            // throws FileNotFoundException and false is returned.
            mdirectory.mkdirs();
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);

            FileOutputStream newfos;
            try {
                newfos = new FileOutputStream(newFilePath);
            } catch (FileNotFoundException e) {
                fis.close();
                throw e;
            }
            BufferedOutputStream newbos = new BufferedOutputStream(newfos);

            byte[] bufferArray = new byte[1024];
            int readcount = 0;
            try {
                while (true) {
                    // Copies in 1024-byte blocks until read returns -1 at end of file.
                    readcount = bis.read(bufferArray, 0, 1024);
                    if (readcount == -1) {
                        break;
                    }
                    newbos.write(bufferArray, 0, readcount);
                }
                // Set only when the whole source was read without an IOException; a failed close,
                // which writes the last buffered block, clears it again.
                isCopied = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {    // to close stream always
                try {
                    newbos.close();
                    bis.close();
                } catch (IOException e) {
                    isCopied = false;
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isCopied;
    }

    /**
     * to move list of files
     *
     * @param oldpathlist:
     * @param newpathlist:
     */
    public static boolean moveFileList(ArrayList<String> oldpathlist, ArrayList<String> newpathlist) {
        String oldfilefullpath;
        boolean filemovesuccess = true;

        // The lists are paired by index, so newpathlist must be at least as long as oldpathlist.
        // The method stops at the first failure, and files already moved stay moved.
        for (int i = 0; i < oldpathlist.size(); i++) {
            oldfilefullpath = oldpathlist.get(i);
            File oldfile = new File(oldfilefullpath);

            File newfile = new File(newpathlist.get(i));

            // An existing target is removed first so the copy starts from an empty file.
            if (newfile.exists()) {
                if (newfile.delete() == false) {
                    filemovesuccess = false;
                    break; // fail to move files
                }
            }

            if (!copyFile(oldfile, newfile.getAbsolutePath())) {
                filemovesuccess = false;
                break; // fail to move files
            }

            // The source is deleted only after a successful copy. A failed delete here does not
            // change the result.
            deleteFile(oldfile.getAbsolutePath());
        }

        return filemovesuccess;
    }

    /**
     * to get StringBuilder from file in assets
     *
     * @param builder
     * @param filename
     * @return
     */
    public static void assetFileToStringBuilder(StringBuilder builder, String filename, String encode) {
        InputStream inputstream = null;
        try {
            inputstream = MireZaSDKApp.getContext().getResources().getAssets().open(filename);

            // If InputStream is empty the buffer is empty and nothing is read
            byte[] contents = new byte[inputstream.available()];

            int len = 0;
            // The loop ends at end of stream (-1), or at once when the buffer is zero-length and
            // read returns 0.
            while (0 < (len = inputstream.read(contents))) {
                builder.append(new String(contents, 0, len, encode));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * to copy file from assets folder to specific path
     *
     * @param oldAssetsfilepath
     * @param newpath
     */
    public static boolean copyAssetFile(String oldAssetsfilepath, String newpath) {
        boolean iscopied = false;

        try {
            // A missing asset goes to the FileNotFoundException handler, returns false, and no
            // target file is created.
            InputStream is = MireZaSDKApp.getContext().getResources().getAssets().open(oldAssetsfilepath);

            FileOutputStream newfos;
            try {
                newfos = new FileOutputStream(newpath);
            } catch (FileNotFoundException e) {
                is.close();
                throw e;
            }

            byte[] bufferArray = new byte[1024];
            int readcount = 0;

            try {
                while (true) {
                    readcount = is.read(bufferArray, 0, 1024);
                    if (readcount == -1) {
                        break;
                    }
                    newfos.write(bufferArray, 0, readcount);
                }
                iscopied = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {    // to close stream always
                try {
                    newfos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return iscopied;
    }

    /**
     * to get MD5 hash from the given file path, as a base-36 string
     */
    public static String getMD5(String filepath, boolean isasset) {
        // Returns null for an empty path, a missing file, a missing asset or a read failure. The
        // elapsed time is logged.
        long start = System.currentTimeMillis();
        if (filepath == null || filepath.length() == 0) return null;
        String result = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        FileInputStream fis = null;
        try {
            if (isasset) {
                AssetManager am = MireZaSDKApp.getContext().getResources().getAssets();
                is = am.open(filepath, AssetManager.ACCESS_BUFFER);
                bis = new BufferedInputStream(is);
            } else {
                try {
                    File file = new File(filepath);
                    if (file == null || file.exists() == false) return null;
                    fis = new FileInputStream(file);
                    bis = new BufferedInputStream(fis);
                } catch (FileNotFoundException e) {
                    // Abort silently.
                    return null;
                }
            }
            result = getMD5(bis);
            if(bis != null) bis.close();
            if(fis != null) fis.close();
            if(is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(MireZaSDKApp.class.getSimpleName(), "getMD5 : " + (System.currentTimeMillis() - start));
        return result;
    }

    /**
     * Return md5 hash from the given input stream
     */
    private static String getMD5(InputStream is) {
        final String MD5 = "MD5";
        String result = null;
        if (null != is)
        {
            MessageDigest mdEnc;
            try
            {
                mdEnc = MessageDigest.getInstance(MD5);
            }
            catch (NoSuchAlgorithmException ex)
            {
                return null;
            }
            int readcount = -1;
            try
            {
                byte[] bufferArray = new byte[8192];
                while (-1 != (readcount = is.read(bufferArray)))
                {
                    mdEnc.update(bufferArray, 0, readcount);
                }
            }
            catch (IOException ex)
            {
                return null;
            }
            // The digest is treated as unsigned and written in base 36 without leading zeros, so
            // its length varies up to 25 characters (2^128 needs 25 base-36 digits). It matches
            // only values built the same way, not hex MD5 strings.
            result = new BigInteger(1, mdEnc.digest()).toString(36);
        }
        return result;
    }

    /**
     * get application context by package name....
     *
     * @param packageName
     * @return Context
     */
    public static Context getContextByPackageName(String packageName) {
        Context myContextRef = null;

        try {
            // No flags: the context reads the other package's resources and assets but loads none
            // of its code. If the package is not installed, the result is null.
            myContextRef = MireZaSDKApp.getContext().createPackageContext(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return myContextRef;
    }

    /**
     * get the contents of a file in assets
     *
     * @param rootPath
     * @param filename
     * @return
     */
    public static byte[] getAssetfiles(Context context, String rootPath, String filename) {
        byte[] data = null;

        if (context == null) {
            Log.e(MireZaSDKApp.class.getSimpleName(), "getAssetfiles() context is null");
        } else if (rootPath == null || filename == null) {
            Log.e(MireZaSDKApp.class.getSimpleName(), "getAssetfiles() parameter is null");
        } else {
            try {
                AssetManager assetManager = context.getAssets();
                // The whole asset is read in one call, using a buffer sized by available().
                data = getDataFromInputStream(assetManager.open(rootPath + filename));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * get exist DB file in asset
     *
     * @return String[]
     */
    public static String[] getExistDBFileInAsset(String rootPath) {
        AssetManager assetManager = MireZaSDKApp.getContext().getAssets();
        ArrayList<String> arrayList = new ArrayList<>();
        // Only leaf entries are returned. An empty asset directory is listed as a leaf as well.
        getAllFileListInAsset(arrayList, assetManager, rootPath);

        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * get exist DB file size in asset
     *
     * @return long
     */
    public static long getFileSizeInAsset(String filename) {
        AssetManager assetManager = MireZaSDKApp.getContext().getAssets();
        long inputLength = -1;

        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(filename);

            // available() is taken as the asset size. -1 remains if the asset cannot be opened.
            inputLength = inputStream.available();

            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputLength;
    }

    private static void getAllFileListInAsset(ArrayList<String> pathArray, AssetManager am,
                                              String filePath) {
        try {
            // AssetManager.list returns an empty array for a file, which marks it as a leaf. Child
            // paths are joined with File.separator.
            String[] fileNames = am.list(filePath);
            if (fileNames.length == 0) {
                pathArray.add(filePath);
            }
            for (String fileName : fileNames) {
                getAllFileListInAsset(pathArray, am, filePath + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * to get data from inputStream
     *
     * @param inputstream
     * @return byte[] of InputStream
     */
    private static byte[] getDataFromInputStream(InputStream inputstream) throws IOException {
        byte[] data = null;

        if (inputstream == null) {
            Log.e(MireZaSDKApp.class.getSimpleName(), "getDataFromInputStream() InputStream is null");
        } else {
            // The array is sized from available() and filled by a single read call.
            int availableSize = inputstream.available();
            data = new byte[availableSize];

            inputstream.read(data);
            inputstream.close();
        }

        return data;
    }
}
