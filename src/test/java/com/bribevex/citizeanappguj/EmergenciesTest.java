/*
 * Robolectric tests for the Emergencies fragment as opened from the dashboard. They cover a
 * caller's case list, a caller with no cases, rating a pending case in a dialog, the required
 * overall score, and refusal of a case already rated. The mobile stored in MyPrefs before the
 * dashboard is built decides whose cases load. Every click that starts a request is followed by
 * settle, and only then are toasts, the list or the stored feedback file read.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmergenciesTest {

    @Rule
    public final StandIn server = new StandIn();

    private DashBoardActivity dashboard;

    /**
     * Two of the three seeded cases share one mobile number: one is pending (FeedbackStatus "0")
     * and one is rated ("1"). The third belongs to another number and must never appear in that
     * caller's list.
     */
    @Before
    public void givenCases() throws Exception {
        server.given("cases.jsonl",
                "{\"MobileNumber\":\"9876543210\",\"CaseId\":101,\"EmergencyType\":\"Accident\",\"VehicleAssignedTime\":\"2024-03-05T14:30:00\","
                        + "\"Incidentlocation\":\"Navrangpura\",\"HospitalName\":\"Civil Hospital\",\"AmbyNumber\":\"GJ01AB1234\",\"EMTNumber\":\"9812345678\",\"FeedbackStatus\":\"0\"}",
                "{\"MobileNumber\":\"9876543210\",\"CaseId\":102,\"EmergencyType\":\"Heart Attack\",\"VehicleAssignedTime\":\"2024-02-01T09:05:00\","
                        + "\"Incidentlocation\":\"Maninagar\",\"HospitalName\":\"LG Hospital\",\"AmbyNumber\":\"GJ01CD5678\",\"EMTNumber\":\"9823456789\",\"FeedbackStatus\":\"1\"}",
                "{\"MobileNumber\":\"9000000000\",\"CaseId\":103,\"EmergencyType\":\"Fever\",\"VehicleAssignedTime\":\"2024-01-01T10:00:00\","
                        + "\"Incidentlocation\":\"Vadaj\",\"HospitalName\":\"Sola\",\"AmbyNumber\":\"GJ01EF9012\",\"EMTNumber\":\"9834567890\",\"FeedbackStatus\":\"0\"}");
    }

    private ListView openCasesOf(String mobile) {
        // commit writes synchronously, so the mobile is stored before the dashboard is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("user_mob", mobile).commit();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.btn_emergencies).performClick();
        server.settle();
        return dashboard.findViewById(R.id.lv_incidents);
    }

    private View row(ListView list, int position) {
        // A null convertView makes the adapter bind a fresh row for that position without the list
        // having laid anything out.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tap(ListView list, int position) {
        // The position is passed again as the id, and this fires the list's item-click listener as
        // a real tap would.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void listsTheCallersCasesOneRowEach() {
        ListView list = openCasesOf("9876543210");
        // Two rows, not three, because the case under the other mobile number is left out.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertTrue(text(first, R.id.pat_name).startsWith("Vehicle Number: GJ01AB1234"));
        // The server's assigned time appears in the dd-MM-yyyy hh:mm a form that
        // Util.getDateFormatva produces, so an hour of 14:30 reads as 02:30 PM.
        assertEquals("05-03-2024 02:30 PM", text(first, R.id.s_time));
        assertEquals("Navrangpura", text(first, R.id.s_loc));
        // FeedbackStatus "0" is shown as pending and "1" as completed.
        assertEquals("Feedback Pending", text(first, R.id.progress));
        assertEquals("Feedback Completed", text(row(list, 1), R.id.progress));
    }

    @Test
    public void aCallerWithoutCasesIsTold() {
        // A number with no seeded cases gives an empty adapter and a toast rather than an error.
        assertEquals(0, openCasesOf("9111111111").getAdapter().getCount());
        assertEquals("There are no Emergency cases yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingAPendingCaseStoresTheFeedbackAndReloadsTheListAsCompleted() throws Exception {
        tap(openCasesOf("9876543210"), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The assertion below proves the mapping from star ids to fields. The plain number is
        // OverallRating, d is EROPerformance, p is EMTBehaviour, a is VehicleCondition and c is
        // AnbyReachedInTime, so dtwo gives 2 and afive gives 5.
        for (int star : new int[]{R.id.four, R.id.dtwo, R.id.pthree, R.id.afive, R.id.cone}) {
            dialog.findViewById(star).performClick();
        }
        dialog.findViewById(R.id.feedback_submit).performClick();
        server.settle();

        assertEquals("Feedback was Successful", ShadowToast.getTextOfLatestToast());
        String feedback = server.file("feedback.jsonl");
        // CaseId is stored here as the number taken from the list row. FeedbackTest, whose case id
        // arrives as a string extra, expects it quoted instead.
        assertTrue(feedback, feedback.contains("\"CaseId\":101,\"VehicleNumber\":\"GJ01AB1234\",\"VehicleContact\":\"9812345678\","
                + "\"EROPerformance\":2,\"EMTBehaviour\":3,\"AnbyReachedInTime\":1,\"VehicleCondition\":5,\"OverallRating\":4"));
        ListView reloaded = dashboard.findViewById(R.id.lv_incidents);
        // The list is fetched again after the submit, and the same first row must now read
        // completed.
        assertEquals("Feedback Completed", text(row(reloaded, 0), R.id.progress));
    }

    @Test
    public void submitWithoutAnOverallScoreAsksForItEvenAfterAnEarlierDialogHadOne() throws Exception {
        // The first dialog gets an overall five and is cancelled. The second dialog for the same
        // case gets only an ERO score, so its submit must still be refused, and no score carries
        // over from the cancelled dialog.
        ListView list = openCasesOf("9876543210");
        tap(list, 0);
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        earlier.findViewById(R.id.five).performClick();
        earlier.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tap(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dtwo).performClick();
        dialog.findViewById(R.id.feedback_submit).performClick();
        server.settle();

        assertEquals("Please give Overall Feedback", ShadowToast.getTextOfLatestToast());
        // An empty feedback file shows that no feedback was stored.
        assertEquals("", server.file("feedback.jsonl"));
    }

    @Test
    public void aRatedCaseIsNotRatedAgain() {
        // Position 1 is the case already rated, and the test checks only the toast it gives.
        tap(openCasesOf("9876543210"), 1);
        assertEquals("Feedback Submitted already", ShadowToast.getTextOfLatestToast());
    }
}
