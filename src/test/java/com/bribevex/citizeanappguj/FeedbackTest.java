/*
 * Robolectric tests for the Feedback activity, started directly with an intent that carries the
 * case id, ambulance number and EMT number as extras. One pending case is seeded for the stored
 * mobile. One test rates all five areas with a suggestion, then checks the stored JSON field by
 * field and that Emergencies is shown afterwards. The other test leaves out the overall score and
 * checks that nothing is stored.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final StandIn server = new StandIn();

    private Feedback open() throws Exception {
        server.given("cases.jsonl", "{\"MobileNumber\":\"9876543210\",\"CaseId\":101,\"EmergencyType\":\"Accident\","
                + "\"VehicleAssignedTime\":\"2024-03-05T14:30:00\",\"AmbyNumber\":\"GJ01AB1234\",\"EMTNumber\":\"9812345678\",\"FeedbackStatus\":\"0\"}");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("user_mob", "9876543210").commit();
        // EmergencyID is a string extra, and the stored feedback keeps it as the string "101".
        Intent intent = new Intent(app, Feedback.class).putExtra("EmergencyID", "101")
                .putExtra("AmbyNumber", "GJ01AB1234").putExtra("EMTNumber", "9812345678");
        return Robolectric.buildActivity(Feedback.class, intent).setup().get();
    }

    @Test
    public void submitStoresTheRatingsAndShowsTheCases() throws Exception {
        Feedback screen = open();
        // By the assertion below, five is overall 5, dfour is ERO 4, pthree is EMT 3, atwo is
        // vehicle condition 2 and cone is reached-in-time 1.
        for (int star : new int[]{R.id.five, R.id.dfour, R.id.pthree, R.id.atwo, R.id.cone}) {
            screen.findViewById(star).performClick();
        }
        ((EditText) screen.findViewById(R.id.suggestion)).setText("Came quickly");
        screen.findViewById(R.id.feedback_submit).performClick();
        // settle lets the submit request finish before the toast and the file are read.
        server.settle();

        assertEquals("Feedback submitted successfully", ShadowToast.getTextOfLatestToast());
        String feedback = server.file("feedback.jsonl");
        assertTrue(feedback, feedback.contains("\"CaseId\":\"101\",\"VehicleNumber\":\"GJ01AB1234\",\"VehicleContact\":\"9812345678\","
                + "\"EROPerformance\":4,\"EMTBehaviour\":3,\"AnbyReachedInTime\":1,\"VehicleCondition\":2,\"OverallRating\":5,\"Suggestion\":\"Came quickly\""));
        // After success, the activity shows Emergencies in its own content_frame.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Emergencies);
    }

    @Test
    public void submitWithoutAnOverallScoreAsksForIt() throws Exception {
        Feedback screen = open();
        // Only an ERO score is given, so the overall-score check must stop the submit before
        // anything is stored.
        screen.findViewById(R.id.dtwo).performClick();
        screen.findViewById(R.id.feedback_submit).performClick();
        server.settle();

        assertEquals("Please give Overall Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.file("feedback.jsonl"));
    }
}
