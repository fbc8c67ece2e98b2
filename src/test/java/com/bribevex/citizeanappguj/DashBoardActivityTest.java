/*
 * Robolectric tests that drive DashBoardActivity through its buttons and the Back key. Each check
 * clicks a button, idles the main looper so the committed transaction runs, and checks the
 * fragment's type and the activity title. It then sends Back and expects DashBoardActivity to be
 * the next activity started.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * JUnit creates a new test-class instance per test method, so each test gets a fresh activity.
     * setup() brings it to resumed and visible.
     */
    private final DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();

    private Fragment open(int button) {
        dashboard.findViewById(button).performClick();
        // Without this idle, the replace committed in onClick has not run yet, and
        // findFragmentById would still return the earlier fragment or null.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Intent back() {
        // Both key-down and key-up are sent because the activity reports Back on the key-up that
        // follows a tracked key-down.
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Returns null when Back started no activity, and the callers' getComponent() would then
        // throw.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void profileAndEmergenciesOpenInContentFrameAndBackReturnsToTheDashboard() {
        assertTrue(open(R.id.btn_profile) instanceof Profile);
        assertEquals("Profile", dashboard.getTitle().toString());
        assertEquals(DashBoardActivity.class.getName(), back().getComponent().getClassName());

        assertTrue(open(R.id.btn_emergencies) instanceof Emergencies);
        assertEquals("Emergencies", dashboard.getTitle().toString());
        assertEquals(DashBoardActivity.class.getName(), back().getComponent().getClassName());
    }

    @Test
    public void changePasswordOpensWithItsTitleAndBackReturnsToTheDashboard() {
        assertTrue(open(R.id.btn_password) instanceof Password);
        assertEquals("Change Password", dashboard.getTitle().toString());
        assertEquals(DashBoardActivity.class.getName(), back().getComponent().getClassName());
    }
}
