/*
 * Runs one HTTP request off the UI thread through JsonParser.makeServiceCall and hands the
 * response text back to the Context that built it. That Context must implement TaskResults, or the
 * constructor throws ClassCastException. execute takes a URL, a request type, and then either null
 * or "key#value" strings from index 2 on; those strings are collected into a JSON object that is
 * sent with the call. A progress dialog on the same context is shown before the request and
 * dismissed before the callback runs.
 */
package com.bribevex.citizeanappguj;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GlobalAsync extends AsyncTask<String, String, String> {

    private TaskResults mcallBack;
    List<HashMap<String, String>> arg = new ArrayList<>();
    /**
     * Filled only inside doInBackground, and only when pairs are passed; each task owns its own
     * object.
     */
    JSONObject jsonObject = new JSONObject();
    ProgressDialog progressDialog;
    private Context context;


    public GlobalAsync(Context context) {
        mcallBack = (TaskResults) context;
        this.context = context;
    }

    /**
     * Pre Execute
     */
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
    }

    /**
     * Progress Update
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        progressDialog.setMessage(values[0]);

    }

    /**
     * Execute Task
     */
    @Override
    protected String doInBackground(String... params) {


        String response;
        Log.e("elsepart", "" + params[0]);
        JsonParser jsonParser = new JsonParser();

        // params must hold at least three elements, or this index throws
        // ArrayIndexOutOfBoundsException.
        if (params[2] == null) {
            Log.e("elsepart", "" + params[1]);
            response = jsonParser.makeServiceCall(params[0], // Concatenated Url
                    params[1], // Request Type
                    null);

        } else {
            Log.e("elsepart", "" + params.length);
            // Starts at 2 so the URL and request type at indexes 0 and 1 are never read as pairs.
            for (int i = 2; i < params.length; i++) {
                // Each remaining parameter is a "key#value" pair
                String[] keyvalue = params[i].split("#", 2);

                // The split limit of 2 keeps later '#' in the value, so "name#a#b" gives key
                // "name" and value "a#b". A string with no '#' yields one element, so keyvalue[1]
                // throws, the catch logs it, and that pair is skipped.
                try {
                    // Strips at most one quote from each end of the key, so "\"id\"" becomes id.
                    if (keyvalue[0].startsWith("\"")) {
                        keyvalue[0] = keyvalue[0].substring(1);
                    }
                    if (keyvalue[0].endsWith("\"")) {
                        keyvalue[0] = keyvalue[0].substring(0,
                                keyvalue[0].length() - 1);
                    }
                    Log.e("Key", "" + keyvalue[0]);
                    jsonObject.put(keyvalue[0], keyvalue[1]);


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            Log.e("list", "" + jsonObject);
            response = jsonParser.makeServiceCall(params[0], // Concatenated
                    // Url
                    params[1], // Request Type
                    jsonObject);
        }


        Log.e("response", "" + response);

        return response;

    }

    /**
     * PostExecute
     */
    @Override
    protected void onPostExecute(String result) {

        Log.e("response111111111", "" + result);

        // The dialog is dismissed before the callback, so it is already gone when onTaskCompleted
        // opens another screen.
        progressDialog.dismiss();

        mcallBack.onTaskCompleted(result);

    }

}
