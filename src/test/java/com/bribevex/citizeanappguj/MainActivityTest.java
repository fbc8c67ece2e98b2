/*
 * Robolectric tests of MainActivity behaviour that needs no server data: the language buttons, the
 * permission request made on start, the prompt shown when location is off, the tray cleared on
 * start, and the local broadcasts the activity listens for. Each test builds a fresh activity with
 * setup(), so creation and resume have run before the first assertion.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void languageButtonsRelabelTheFormAndTheMessages() {
        MainActivity activity = start();
        // The language handlers take a View and are called here with null, so they must not read
        // it.
        activity.lang_hindi(null);
        assertEquals("पहला नाम*", text(activity, R.id.tv_fname));
        assertEquals("रजिस्टर", text(activity, R.id.next));
        // On an empty form, on_Register shows the first-name message, and that message must follow
        // the chosen language.
        activity.on_Register(null);
        assertEquals("कृपया प्रथम नाम दर्ज करें", ShadowToast.getTextOfLatestToast());
        // The choice is stored under LANGUAGE in MyPrefs as the language's English name, the key
        // and values LocaleHelper.onAttach reads.
        assertEquals("Hindi", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("LANGUAGE", null));

        activity.lang_gujarathi(null);
        assertEquals("પ્રથમ નામ*", text(activity, R.id.tv_fname));

        activity.lang_english(null);
        assertEquals("Registration Details", text(activity, R.id.textView_det));
        assertEquals("Register", text(activity, R.id.next));
        activity.on_Register(null);
        assertEquals("Please enter First Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsThatMayBeAskedAgainShowTheMandatoryDialog() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Starting the activity must already have asked for permissions with request code 1, the
        // same code PermissionsUtil.askPermissions uses, and fine location must be among them.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Setting the rationale flag makes the denied permission one that may be asked for again,
        // which is the case that brings up the mandatory dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The result is delivered by hand, with the same request code and a denial.
        activity.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permissions mandatory", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void noLocationProviderAsksToOpenTheLocationSettings() {
        // An empty allowed-providers setting makes location look switched off when the activity
        // starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        MainActivity activity = start();
        assertEquals("GPS not enabled . Please enable ", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Intents started during setup are cleared, so the next intent read is the one the dialog
        // button starts.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's click is handled through a posted message, so the main looper is
        // idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pushMessagesAreToastedAnEarlyOtpIsSkippedAndRegistrationSubscribesToGlobal() {
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted before start must be gone once the activity has started.
        tray.notify(7, new Notification());
        MainActivity activity = start();
        assertEquals(0, shadowOf(tray).size());

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // This otp broadcast arrives with no OTP dialog open. The test checks only that the push
        // message sent next is the one toasted.
        broadcasts.sendBroadcast(new Intent("otp").putExtra("message", "123456"));
        // LocalBroadcastManager delivers on the main looper, so each broadcast is followed by an
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "Ambulance on its way"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push notification: Ambulance on its way", ShadowToast.getTextOfLatestToast());

        // The registration id is written to the ah_firebase preferences first, because the
        // activity reads it there when registrationComplete arrives.
        activity.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "reg-42").commit();
        broadcasts.sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reg-42", activity.regId);
        // The first FirebaseMessaging log line must end with "topic global".
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("topic global"));
    }
}
