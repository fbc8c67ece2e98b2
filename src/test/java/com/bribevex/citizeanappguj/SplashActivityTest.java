/*
 * Checks where SplashActivity sends the user once its start-up delay has passed, decided by the
 * USER entry in the MyPrefs preferences.
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launchAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by one second and runs the posts due by then;
        // getNextStartedActivity then reads the intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void newUserGoesToRegistration() {
        Intent next = launchAfterOneSecond();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new user also gets REG_FLAG written as Registration.
        assertEquals("Registration", prefs().getString("REG_FLAG", null));
    }

    @Test
    public void registeredUserGoesToDashboard() {
        // commit() writes before the activity is built, so setup() already sees the registered
        // user.
        prefs().edit().putString("USER", "Registered").commit();
        assertEquals(DashBoardActivity.class.getName(), launchAfterOneSecond().getComponent().getClassName());
    }
}
