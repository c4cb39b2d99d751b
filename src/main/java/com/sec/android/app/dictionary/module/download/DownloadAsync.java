/*
 * Downloads one file from a URL to a local path on a background thread, and reports byte progress
 * and a final true or false to a DownloadAsyncCallback. The caller sets the URL, expected size,
 * save path and callback before calling execute. doInBackground checks these values, creates the
 * folder, opens the connection through CommunicationUtil and copies the stream to disk. Each
 * copied chunk is published as a running byte count, which onProgressUpdate pairs with the total
 * on the main thread.
 */
package com.sec.android.app.dictionary.module.download;

import android.os.AsyncTask;
import android.util.Log;

import com.google.common.base.Strings;
import com.sec.android.app.dictionary.CommonUtils.CommunicationUtil;
import com.sec.android.app.dictionary.CommonUtils.FileManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class DownloadAsync extends AsyncTask<Void, Long, Boolean> {

	private String TAG = getClass().getSimpleName();
	
	private String mURL = null;
	private long mFileTotalSize = 0;
	private String mFileSavePath = null;
	
	public interface DownloadAsyncCallback{
		void finishedDownloadAsync(boolean bResult);
		void notifyProgressInfo(long downSize, long totalSize);
	}

	private DownloadAsyncCallback mCallback = null;
	
	public void setCallback(DownloadAsyncCallback callback){
		mCallback = callback;
	}

	public void setURL(String url){
		mURL = url;
	}
	public void setFileTotalSize(long fileSize){
		mFileTotalSize = fileSize;
	}
	
	public void setFileSavePath(String path){
		mFileSavePath = path;
	}
	
	public DownloadAsync(){
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		// A size of zero or less is rejected, because onProgressUpdate passes mFileTotalSize on as
		// the total that progress is measured against.
		if(Strings.isNullOrEmpty(mURL) || Strings.isNullOrEmpty(mFileSavePath) || mFileTotalSize<=0){
			return false;
		}
		
		String parentPath = FileManager.parseDirectory(mFileSavePath);
		if(parentPath != null){
			// Creates missing parent folders so the FileOutputStream below can open the file; a
			// null parent from parseDirectory skips this step.
			new File(parentPath).mkdirs();
		}
		
		File downloadFile = new File(mFileSavePath);
		if(downloadFile.exists()){
			downloadFile.delete();
		}
		
		byte data[] = new byte[1024];
		long downSize = 0;
		FileOutputStream fileOutputStream = null;
		
		HttpURLConnection connection = CommunicationUtil.getConnection(mURL);
		CommunicationUtil.initConnection(connection);
		CommunicationUtil.verifyConnection(connection, mFileTotalSize);
	
		BufferedInputStream bufferedInputStream =  CommunicationUtil.getInputStream(connection);
		
		try{
			fileOutputStream = new FileOutputStream(downloadFile);
		}catch(FileNotFoundException fe){
			Log.i(TAG, "fail to open output stream: " + downloadFile.getName()); 
			disconnect(bufferedInputStream, connection);
			return false;
		}
		
		try{
			if(bufferedInputStream == null){
				Log.i(TAG, "bufferedInputStream stream null : " + downloadFile.getName()); 
				return false;
			}
			// Copies in 1024-byte chunks until read returns zero or less; cancellation is checked
			// only after each chunk has been written.
			while(true){
				int count = bufferedInputStream.read(data);
				if(count>0){
					fileOutputStream.write(data, 0, count);
					downSize += count;
					if(isCancelled()){
						Log.i(TAG, "download canceled"); 
						return false;
					}
					// Publishes the running total once per chunk, e.g. 3072 after three full
					// chunks.
					publishProgress(downSize);
				}else{
					break;
				}
			}
		}catch(IOException e){
			e.printStackTrace();
			// Out-of-space errors differ from other I/O failures only in the log message; both
			// return false.
			if(e.getMessage() != null && e.getMessage().contains("ENOSPC")){
				Log.i(TAG, "space Insufficient");
			}else{
				Log.i(TAG, "download fail with IOException");
			}
			return false;
		}finally{
			try{
				fileOutputStream.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			disconnect(bufferedInputStream, connection);
		}

		Log.i(TAG, "download success");
		
		return true;
	}

	/**
	 * Either argument may be null; a failure to close the stream is printed and does not stop the
	 * disconnect.
	 */
	private static void disconnect(BufferedInputStream bufferedInputStream, HttpURLConnection connection){
		try{
			if(bufferedInputStream != null){
				bufferedInputStream.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		if(connection != null){
			connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean bResult){
		if(mCallback != null){
			if(bResult){
				mCallback.finishedDownloadAsync(true);
			}else{
				mCallback.finishedDownloadAsync(false);
			}
		}
		super.onPostExecute(bResult);
	}
	
	@Override
    protected void onProgressUpdate(Long... progress) {
		if(mCallback != null){
			mCallback.notifyProgressInfo(progress[0], mFileTotalSize);
		}
		super.onProgressUpdate(progress);
	}
}
