package com.bribevex.citizeanappguj.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Takes the app's notifications out of the tray.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications this app posted are removed.
        manager.cancelAll();
    }
}
