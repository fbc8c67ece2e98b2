/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, which the registry does not serve.
 * It reaches no message service: a subscription is only written to the log.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing; Firebase's own returns a Task for the subscription.
     */
    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
