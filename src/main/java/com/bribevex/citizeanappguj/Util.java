package com.bribevex.citizeanappguj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bribevex.citizeanappguj.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which counts as not connected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isEmptyString(String value) {
        return CommonUtils.isEmptyString(value);
    }

    /**
     * The server's case time (2024-03-05T14:30:00) as shown to the caller (05-03-2024 02:30 PM);
     * a time in any other form is returned as it is.
     */
    public static String getDateFormatva(String time) {
        // Both formats use the default time zone, so the clock time is not shifted: 14:30:00
        // becomes 02:30 PM. Locale.ENGLISH keeps AM/PM in English whatever the app language is.
        try {
            return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(time));
        } catch (ParseException e) {
            // Any text the pattern cannot parse comes back unchanged.
            return time;
        }
    }
}
