package com.bribevex.citizeanappguj.util;

import android.content.Context;
import android.util.Log;

import com.bribevex.citizeanappguj.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Performs HTTP URL Connection based Rest web service communication for uploading
 * images with POST requests.
 */


public class ServiceUtils
{
    /**
     * Constructs the POST request for a file upload. This creates {@link HttpUrlConAsyncTask1}
     * and sends request to the server.
     *
     * @param _postData bytes to upload
     * @param _context Context of the activity
     * @param _listener listener for the response from the async task {@link HttpUrlConAsyncTask1}
     * @param filename value appended to the request URL
     */

    public static void authenticateImageupload(byte[] _postData, Context _context, ServiceListener _listener, String filename, String fileType, String vehid, String incid)
    {
        // The filename is URL-encoded so that spaces or '&' cannot break the query. For example,
        // "a b&c.jpg" becomes "a+b%26c.jpg".
        String urlString=JsonParser.apiBase()+"UploadFile?jsonString="+encodeQueryValue(filename);

        Log.e("urllllll",urlString+"");

        // A null token and a null cookie mean no auth or Cookie header is sent.
        HttpUrlConAsyncTask1 lTask =
                new HttpUrlConAsyncTask1(_context, _postData, _listener, "POST",
                        null, null);
        // execute returns at once, and the outcome reaches _listener later.
        lTask.execute(urlString);
    }


    /**
     * Constructs the POST request for a profile image upload. This creates
     * {@link HttpUrlConAsyncTask1} and sends request to the server.
     */
    public static void authenticateProfileImage(byte[] _postData, Context _context, ServiceListener _listener, String filename, String fileType, String vehid, String incid)
    {
        String urlString=JsonParser.apiBase()+"UploadCitizenImage?jsonString="+encodeQueryValue(filename);

        Log.e("urllllll",urlString+"");

        HttpUrlConAsyncTask1 lTask =
                new HttpUrlConAsyncTask1(_context, _postData, _listener, "POST",
                        null, null);
        lTask.execute(urlString);
    }

    private static String encodeQueryValue(String value)
    {
        try
        {
            // String.valueOf sends a null filename as the text "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this exception is only wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }



}
