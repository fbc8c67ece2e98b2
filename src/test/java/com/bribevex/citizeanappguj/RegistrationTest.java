/*
 * Robolectric tests for registration and Aadhaar linking in MainActivity, and for the Profile
 * fragment that shows the stored user. Registration fills every field, picks the second
 * blood-group entry and Male, taps Register and settles. It then types an OTP into the dialog that
 * opens, and the correct code is the last one the server rule recorded. Aadhaar linking seeds one
 * resident, asks for an OTP by Aadhaar number and enters it in a second dialog. The profile test
 * then switches the stored language and checks the labels, the values and the edit form.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MainActivity registerAndReceiveOtp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_fname)).setText("Ravi");
        ((EditText) activity.findViewById(R.id.et_lname)).setText("Patel");
        ((EditText) activity.findViewById(R.id.et_email)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.et_age)).setText("34");
        ((EditText) activity.findViewById(R.id.et_phnNo)).setText("9876543210");
        ((Spinner) activity.findViewById(R.id.spn_reg_bloodgrp)).setSelection(1);
        activity.findViewById(R.id.rad_Male).performClick();
        // After settle, the OTP dialog is the latest alert dialog.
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
        // lastOtp supplies the code that was sent, so no fixed value is needed.
        enterOtp(server.lastOtp());

        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Success stores the mobile as user_mob, the key the Emergencies and Feedback tests set by
        // hand.
        assertEquals("9876543210", activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_mob", null));
        String user = server.file("users.jsonl");
        assertTrue(user, user.contains("\"BloodGroup\":\"A+\"") && user.contains("\"Gender\":\"Male\""));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        MainActivity activity = registerAndReceiveOtp();
        // Builds a six-character code sure to differ from the real one: 000000, or 111111 if
        // 000000 was the code sent.
        enterOtp(server.lastOtp().equals("000000") ? "111111" : "000000");

        assertEquals("Registration was unsucessful", ShadowToast.getTextOfLatestToast());
        // No USER entry is saved after a refused OTP.
        assertNull(activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("USER", null));
    }

    private MainActivity askAadhaarOtp() throws Exception {
        // The OTP is requested by the Aadhaar number alone, and the name and age that fill the
        // form come from this seeded row.
        server.given("residents.jsonl", "{\"Aadhaar\":\"123412341234\",\"Name\":\"Ravi Patel\",\"Age\":\"34\",\"Gender\":\"M\",\"Mobile\":\"9876543210\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_adharNo)).setText("123412341234");
        activity.findViewById(R.id.btn_adhar).performClick();
        server.settle();
        return activity;
    }

    private void enterAadhaarOtp(String otp) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_adharotp)).setText(otp);
        dialog.findViewById(R.id.btn_adharotp).performClick();
        server.settle();
    }

    @Test
    public void linkingAadhaarFillsTheNameAndAge() throws Exception {
        MainActivity activity = askAadhaarOtp();
        enterAadhaarOtp(server.lastOtp());

        assertEquals("Successfully linked with Aadhaar", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Patel", text(activity, R.id.et_fname));
        assertEquals("34", text(activity, R.id.et_age));
    }

    @Test
    public void anAadhaarOtpOfOtherThanSixCharactersIsRefused() throws Exception {
        MainActivity activity = askAadhaarOtp();
        // Dropping the first character leaves five characters. This must be refused before any
        // linking, so the name field stays empty.
        enterAadhaarOtp(server.lastOtp().substring(1));

        assertEquals("Please enter valid Aadhaar OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.et_fname));
    }

    @Test
    public void theProfileShowsWhatWasRegisteredInTheStoredLanguageAndEditOpensTheFilledForm() throws Exception {
        MainActivity activity = registerAndReceiveOtp();
        enterOtp(server.lastOtp());
        // LANGUAGE is changed after registering, so the dashboard built next shows Gujarati labels
        // while the stored values stay exactly as typed.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "Gujarati").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.btn_profile).performClick();
        // The idle lets the profile fragment's transaction commit.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("પ્રોફાઇલ", dashboard.getTitle().toString());
        assertEquals("પ્રથમ નામ", text(dashboard, R.id.tv_pr_fname));
        assertEquals("Ravi", text(dashboard, R.id.tv_pro_fname));
        assertEquals("Patel", text(dashboard, R.id.tv_pro_lname));
        assertEquals("ravi@example.com", text(dashboard, R.id.tv_pro_email));
        assertEquals("34", text(dashboard, R.id.tv_pro_age));
        assertEquals("A+", text(dashboard, R.id.tv_pro_BG));
        assertEquals("Male", text(dashboard, R.id.tv_pro_gender));
        assertEquals("9876543210", text(dashboard, R.id.tv_pro_mob));

        dashboard.findViewById(R.id.iv_editProfile).performClick();
        // Edit starts MainActivity, and the form is built from the intent the dashboard started.
        MainActivity form = Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Ravi", text(form, R.id.et_fname));
        // The stored blood group is selected again in the spinner.
        assertEquals("A+", ((Spinner) form.findViewById(R.id.spn_reg_bloodgrp)).getSelectedItem());
        // The mobile field cannot be changed when editing.
        assertFalse(form.findViewById(R.id.et_phnNo).isEnabled());
        // The button is relabelled for updating, in the stored language.
        assertEquals("અપડેટ કરો", text(form, R.id.next));
    }
}
