/*
 * Static helpers for plain HTTP downloads that build a connection from a URL string, set its
 * timeouts and caching, check its status and size against an expected byte count, and wrap its
 * body in a BufferedInputStream. Failures are logged and turned into null or false instead of
 * being thrown, so callers must check every result. initConnection has to run before
 * verifyConnection or getInputStream on the same connection, because both of those connect, and
 * setUseCaches throws once a connection is made.
 */
package com.sec.android.app.dictionary.CommonUtils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

public class CommunicationUtil {

    private static String TAG = "CommunicationUtil";

    /**
     * Return a url connection created from given url
     *
     * @return the url connection
     */
    public static HttpURLConnection getConnection(final String strURL) {
        URL url = null;
        try {
            // A malformed string returns null before any connection is tried.
            url = new URL(strURL);
        } catch (MalformedURLException e) {
            Log.i(TAG, "MalformedURLException");
            e.printStackTrace();
            return null;
        }

        HttpURLConnection urlConnection = null;
        try {
            // openConnection only creates the connection object; nothing is sent until the status
            // or the stream is requested. On IOException the method returns null.
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Log.i(TAG, "urlConnection IOException");
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Return a BufferedInputStream associated to given url
     *
     * @return the BufferedInputStream
     */
    public static BufferedInputStream getInputStream(final String strURL) {
        HttpURLConnection urlConnection = getConnection(strURL);
        BufferedInputStream inputStream = null;
        if (urlConnection == null) {
            return null;
        }
        try {
            // getInputStream connects if needed and throws an IOException for a status of 400 or
            // above, so an error response gives null here, not an error body.
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (UnknownHostException e) {
            Log.i(TAG, "inputStream1 UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "inputStream1 IOException");
            e.printStackTrace();
        }
        return inputStream;
    }


    /**
     * Return a BufferedInputStream associated to given url connection
     *
     * @return the BufferedInputStream
     */
    public static BufferedInputStream getInputStream(HttpURLConnection urlConnection) {
        BufferedInputStream inputStream = null;
        if (urlConnection == null) {
            return null;
        }
        try {
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (UnknownHostException e) {
            Log.i(TAG, "inputStream2 UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "inputStream2 IOException");
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Check the response code and that the content length matches the expected file size
     *
     * @return true if the connection is verified
     */
    public static boolean verifyConnection(HttpURLConnection urlConnection,
                                           final long stubFileSize) {
        boolean isVerified = false;
        if (urlConnection == null) {
            return false;
        }
        try {
            // getResponseCode connects and reads the status line if that has not happened yet, so
            // network failures surface here, and the IOException handler leaves isVerified false.
            int responseCode = urlConnection.getResponseCode();
            Log.i(TAG, "url connection responseCode :" + responseCode);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "url connection is not OK :");
            } else {
                // Only the first content-length value is compared. For example, a header of
                // 1048576 with stubFileSize 1048576 gives true, and 1048575 gives false.
                List<String> headerInfo = urlConnection.getHeaderFields().get("content-length");
                if (headerInfo == null || headerInfo.isEmpty()) {
                    Log.i(TAG, "fail to get 'content-length'");
                } else {
                    String sLength = headerInfo.get(0);
                    if (sLength == null) {
                        Log.i(TAG, "fail to get 'get(0) of content-length'");
                    } else {
                        long serverFileSize = Long.parseLong(sLength);
                        if (serverFileSize != stubFileSize) {
                            Log.i(TAG, "apps download server file size is different with stub api response file size");
                            Log.i(TAG, "apps download server file size : " + serverFileSize + "bytes");
                            Log.i(TAG, "stub api response file size : " + stubFileSize + "bytes");
                        } else {
                            isVerified = true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "verifyConnection IOException");
        }
        return isVerified;
    }

    /**
     * Set timeouts and caching of given url connection
     */
    public static void initConnection(HttpURLConnection urlConnection) {
        if (urlConnection == null) {
            return;
        }
        // Both timeouts are in milliseconds, so each is 5 seconds; a stalled read throws
        // SocketTimeoutException, an IOException that the stream helpers log and turn into null.
        urlConnection.setConnectTimeout(5000);
        // manually disable caching
        urlConnection.setUseCaches(false);
        // set read timeout
        urlConnection.setReadTimeout(5 * 1000);
    }
}
