package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public final StandIn server = new StandIn();

    private MainActivity registerAndReceiveOtp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_fname)).setText("Ravi");
        ((EditText) activity.findViewById(R.id.et_lname)).setText("Patel");
        ((EditText) activity.findViewById(R.id.et_email)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.et_age)).setText("34");
        ((EditText) activity.findViewById(R.id.et_phnNo)).setText("9876543210");
        ((Spinner) activity.findViewById(R.id.spn_reg_bloodgrp)).setSelection(1);
        activity.findViewById(R.id.rad_Male).performClick();
        activity.findViewById(R.id.next).performClick();
        server.settle();
        return activity;
    }

    private void enterOtp(String otp) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_email)).setText(otp);
        dialog.findViewById(R.id.otp).performClick();
        server.settle();
    }

    @Test
    public void theOtpSentToTheMobileCompletesTheRegistration() throws Exception {
        MainActivity activity = registerAndReceiveOtp();
        enterOtp(server.lastOtp());

        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876543210", activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_mob", null));
        String user = server.file("users.jsonl");
        assertTrue(user, user.contains("\"BloodGroup\":\"A+\"") && user.contains("\"Gender\":\"Male\""));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        MainActivity activity = registerAndReceiveOtp();
        enterOtp(server.lastOtp().equals("000000") ? "111111" : "000000");

        assertEquals("Registration was unsucessful", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("USER", null));
    }
}
