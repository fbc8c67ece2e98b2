/*
 * Runs one HTTP request on a background thread and reports the outcome through a ServiceListener
 * rather than through the AsyncTask result. The constructor stores the body bytes, method name,
 * optional token and cookie. doInBackground opens a connection to the first parameter, adds
 * headers, and writes the body for PUT or POST. On HTTP 200 it passes the body read by
 * getServerData to notifyResponse; any other status or any caught exception goes to
 * notifyConnection with a fixed message. All listener callbacks run on the worker thread, not the
 * UI thread.
 */
package com.bribevex.citizeanappguj.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * AsyncTask that performs GET, PUT and POST requests in the background thread.
 * 
 * @see AsyncTask
 *
 */

public class HttpUrlConAsyncTask1 extends AsyncTask<String, Void, Boolean>
{
    protected Context mContext = null;

    /**
     * Request body, written for PUT and for the POST branch and ignored for GET; a null array
     * there raises an exception caught as "Some thing went wrong".
     */
    protected byte[] mPostData = null;

    /**
     * When non-empty, sent as the CustomAuthToken header together with IsMobile: Y; ServiceUtils
     * passes null, so both headers are left out for its uploads.
     */
    protected String mAccessToken = null;

    protected String mCookie = null;

    protected ServiceListener mListener = null;

    /**
     * Any value other than "PUT" or "GET" takes the POST branch. Names that HttpURLConnection
     * rejects make setRequestMethod throw ProtocolException, which is handled as an IOException.
     */
    protected String mMethod = null;

    private static final String METHOD_GET = "GET";

    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";

    /**
     * Milliseconds; connect and read each wait up to 30 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 30000;

    private static int SOCKET_TIMEOUT = 30000;

    public HttpUrlConAsyncTask1(Context _context, byte[] _postData, ServiceListener _listener, String method,
                                String _token, String _cookie)
    {
        mContext = _context;
        mPostData = _postData;
        mListener = _listener;
        mMethod = method;
        mAccessToken = _token;
        mCookie = _cookie;
    }

    /**
     * Runs on the background thread.
     * <p/>
     * Opens an HTTP URL Connection to the given URL and performs a GET, PUT or POST as
     * per the configured method. Also sends headers if required. The result is
     * reported to the listener.
     *
     * @param _params parameters passed to the back ground thread; the first one is the request URL
     * @return always null
     */

    @Override
    protected Boolean doInBackground(String... _params)
    {
        // Only the first parameter is used. An empty argument list throws here, outside the try,
        // so the listener hears nothing.
        String lUrl = _params[0];
        Log.d("d","RequestUrl:: "+lUrl);
        if (lUrl != null)
        {
            HttpURLConnection lConnection = null;
            OutputStream lOutStream = null;

            try
            {
                URL lReqUrl = new URL(lUrl);

                lConnection = (HttpURLConnection) lReqUrl.openConnection();
                lConnection.setRequestMethod(mMethod);
                lConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                lConnection.setReadTimeout(SOCKET_TIMEOUT);
                // Sent for every method, GET included.
                lConnection.setRequestProperty("Content-Type", "application/octet-stream");
                if (!CommonUtils.isEmptyString(mAccessToken))
                {
                    lConnection.setRequestProperty("IsMobile", "Y");
                    lConnection.setRequestProperty("CustomAuthToken", mAccessToken);
                }

                if (!CommonUtils.isEmptyString(mCookie))
                {
                    lConnection.setRequestProperty("Cookie", mCookie);
                }

                if (mMethod.equals(METHOD_PUT))
                {
                    lConnection.setDoOutput(true);
                    lConnection.setDoInput(true);
                    lConnection.setRequestMethod("PUT");
                    Log.d("d","postData--> " + mPostData);

                    // connect() must come before getOutputStream is used here, and the request
                    // method must be set before connect; changing it afterwards throws.
                    lConnection.connect();
                    lOutStream = lConnection.getOutputStream();
                    lOutStream.write(mPostData);
                    lOutStream.flush();
                    lOutStream.close();
                } else if (mMethod.equals(METHOD_GET))
                {
                    lConnection.setRequestMethod("GET");
                    lConnection.connect();
                } else
                {
                    // Also reached for any unrecognised method name, which then goes out as POST.
                    lConnection.setDoOutput(true);
                    lConnection.setDoInput(true);
                    Log.d("d","postData--> " + mPostData);
                    lConnection.setRequestMethod("POST");
                    lConnection.connect();
                    DataOutputStream dos =  new DataOutputStream(lConnection.getOutputStream());
                    if(!CommonUtils.isEmptyString(mPostData.toString()))
                    {
                        dos.write(mPostData);
                        Log.d("d","ResponseCode333::  ");
                    }
                    dos.flush();
                    dos.close();

                }
                // Reading the response code finishes sending the request and waits for the status
                // line. The second call below returns the value already read.
                Log.d("d","ResponseCode::  " + lConnection.getResponseCode());

                // Only 200 counts as success, so 201 or 204 are reported as "Some thing went
                // wrong".
                if (lConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    String lResponse = getServerData(lConnection);
                    Log.d("d","resp--> " + lResponse);
                    // A null body, which getServerData returns when reading fails, also gives
                    // "Invalid Response".
                    if (CommonUtils.isEmptyString(lResponse))
                    {
                        Log.d("d","resp111--> " +lResponse);
                        mListener.notifyConnection("Invalid Response");
                    } else
                    {
                        Log.d("d","resp22222222--> " +lResponse);
                        // The status code passed to the listener is always the string "200".
                        String lStatusCode = String.valueOf(HttpURLConnection.HTTP_OK);
                        mListener.notifyResponse(lResponse, lStatusCode);
                        Log.d("d","resp33333--> " +lResponse);
                    }
                } else
                {
                    mListener.notifyConnection("Some thing went wrong");
                }
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                mListener.notifyConnection("Invalid Response");
            } catch (ConnectTimeoutException e)
            {
                e.printStackTrace();
                mListener.notifyConnection("Time out, please try again");
            } catch (SocketTimeoutException e)
            {
                e.printStackTrace();
                mListener.notifyConnection("Time out, please try again");
            } catch (IOException e)
            {
                e.printStackTrace();
                mListener.notifyConnection("Some thing went wrong");
            } catch (Exception e)
            {
                e.printStackTrace();
                mListener.notifyConnection("Some thing went wrong");
            }
            finally
            {
                // Runs after success and failure alike. Closing the PUT stream a second time is
                // harmless, and any error from it is only logged.
                if (lConnection != null)
                {
                    lConnection.disconnect();
                }
                if (lOutStream != null)
                {
                    try
                    {
                        lOutStream.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The result is always null, so onPostExecute sees no outcome; callers learn the outcome
        // only through the listener.
        return null;
    }



    /**
     * Reads the response body and trims it to the outermost JSON object.
     */
    private String getServerData(HttpURLConnection _httpConn)
    {
        InputStream mInputStream = null;
        BufferedReader mReaderReader = null;
        String lResponse = null;
        try
        {
            if (null != _httpConn) {

                mInputStream = _httpConn.getInputStream();
                // InputStreamReader uses the platform default charset.
                mReaderReader = new BufferedReader(new InputStreamReader(mInputStream));

                StringBuilder lBuilder = new StringBuilder();
                String lLine;

                // readLine drops line terminators, so a multi-line body is joined into one line
                // without separators.
                while ((lLine = mReaderReader.readLine()) != null) {
                    lBuilder.append(lLine);
                }

                lResponse = lBuilder.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
                if (mReaderReader != null)
                    mReaderReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try
        {
            if (!CommonUtils.isEmptyString(lResponse))
            {
                Log.d("debug","before formating response:: " + lResponse);
                // Keeps the span from the first '{' to the last '}', for example "cb({\"a\":1});"
                // becomes {"a":1}. With no '{', indexOf gives -1, substring throws, and the
                // untrimmed text is returned.
                lResponse = lResponse.substring(lResponse.indexOf("{"),
                        lResponse.lastIndexOf("}") + 1);
            }
        } catch (StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        // Null when the connection was null or reading failed before any text was collected.
        return lResponse;
    }

}
