/*
 * Robolectric tests for ForgotPassword, reached as a user reaches it: a click on LoginActivity's
 * button, whose started intent then builds the ForgotPassword activity. submit fills the email and
 * mobile fields, taps submit and waits on settle. A registered mobile gets a line in the outbox
 * and returns to LoginActivity. An unregistered one gets neither a toast nor a new activity. An
 * empty email is refused with nothing sent.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Rule
    public final StandIn server = new StandIn();

    private ForgotPassword openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgot_password).performClick();
        // Reusing the intent LoginActivity started means ForgotPassword receives exactly what the
        // login screen passes.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgotPassword.class, next).setup().get();
    }

    private void submit(ForgotPassword screen, String email, String mobile) {
        ((EditText) screen.findViewById(R.id.et_fp_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_fp_mob)).setText(mobile);
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        server.settle();
    }

    @Test
    public void aRegisteredNumberIsSentAMessageAndReturnsToLogin() throws Exception {
        // Only this test seeds users.jsonl. The unregistered-number test seeds nothing.
        server.given("users.jsonl", "{\"MobileNumber\":\"9876543210\",\"FirstName\":\"Ravi\"}");
        ForgotPassword screen = openFromLogin();
        submit(screen, "ravi@example.com", "9876543210");

        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        // The outbox line must start with the mobile number and a tab, and the rest of the line is
        // not checked.
        assertTrue(server.file("outbox.txt").startsWith("9876543210\t"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnregisteredNumberIsNotToldItSucceeded() throws Exception {
        ForgotPassword screen = openFromLogin();
        submit(screen, "ravi@example.com", "9876543210");

        // Null means no toast at all was shown in this test, not merely a different message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyEmailIsAskedFor() throws Exception {
        submit(openFromLogin(), "", "9876543210");
        assertEquals("Please enter Email id", ShadowToast.getTextOfLatestToast());
        // An empty outbox shows the empty email was caught before any message was sent.
        assertEquals("", server.file("outbox.txt"));
    }
}
