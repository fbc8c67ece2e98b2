package com.bribevex.citizeanappguj;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends a request to the 108 server (makeServiceCall) or to the Aadhaar eKYC server
 * (makeServiceCall1) and returns the reply text, or "" when the request fails. The servers'
 * addresses are settings: the Java system properties citizenapp.api and citizenapp.ekyc.
 */
public class JsonParser {

    /**
     * Used only when the citizenapp.api property is unset.
     */
    private static final String API_BASE = "http://203.0.113.10/CitizenApp108_test/api/CitizenApp108/";

    private static final int TIMEOUT = 30000;

    public static String apiBase() {
        return System.getProperty("citizenapp.api", API_BASE);
    }

    public static String ekycBase() {
        // When citizenapp.ekyc is unset, eKYC calls go to the 108 server's base.
        return System.getProperty("citizenapp.ekyc", apiBase());
    }

    /**
     * @param url    path and query under the 108 server's API base
     * @param method "GET" or "POST"
     * @param body   sent as the JSON body, or null for none
     */
    public String makeServiceCall(String url, String method, JSONObject body) {
        return call(apiBase() + url, method, body);
    }

    public String makeServiceCall1(String url, String method, JSONObject body) {
        return call(ekycBase() + url, method, body);
    }

    private String call(String url, String method, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            // The path and query are escaped before the URL is built. Spaces or quotes in a query
            // value become %20 and %22.
            connection = (HttpURLConnection) new URL(escape(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // With no body, nothing is written and no Content-Type is set, as for GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getInputStream throws IOException when the status is 400 or above, so an error reply
            // also yields "".
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server names.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            Log.e("JsonParser", url + ": " + e);
            return "";
        } finally {
            // The connection is closed on both the success path and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Percent-encodes what a URL may not hold raw (spaces, quotes, braces, other characters
     * outside ASCII); escapes already made, such as A%2B, stay as they are.
     */
    private static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            // Java bytes are signed, so & 0xff gives 0 to 255. Bytes of characters outside ASCII
            // (0x80 and up) then always get escaped: "é" is C3 A9 and becomes %C3%A9.
            int c = b & 0xff;
            // '%' (0x25) passes through, so an existing escape such as %2B is not escaped a second
            // time.
            if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                escaped.append((char) c);
            } else {
                escaped.append(String.format("%%%02X", c));
            }
        }
        return escaped.toString();
    }
}
