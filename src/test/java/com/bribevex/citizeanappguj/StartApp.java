/*
 * Runs the app by hand rather than checking it: it makes no assertion, so it fails only if a step
 * throws, and its printed output is the result. The server's data folder is a fresh temporary
 * directory that is left in place after the run.
 */
package com.bribevex.citizeanappguj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Server108;

/**
 * The start command of the README (not a test): starts the stand-in 108 server (stubs/server)
 * and points the app at it, launches the app's LAUNCHER activity in Robolectric as the phone's
 * launcher would, follows it to the screen that it opens next and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Path data = Files.createTempDirectory("stand-in-108");
        // Port 0 lets the system pick a free port, and the actual port is read back from
        // getAddress() to build the API URL.
        HttpServer server = Server108.start(0, data);
        System.setProperty("citizenapp.api",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/CitizenApp108_test/api/CitizenApp108/");
        System.out.println("108 stand-in server: " + JsonParser.apiBase() + " (data folder " + data + ")");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for this package's activities that answer MAIN with LAUNCHER,
        // and takes the first one.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Idling for one second lets the splash's delayed start run, so the next started activity
        // can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the work the new screen posted to the main looper during setup, so its views are
        // settled before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getName() + " (\"" + screen.getTitle() + "\")");
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
        server.stop(0);
    }

    /**
     * Walks the view tree depth first from the content view. A view that is not VISIBLE is skipped
     * along with its whole subtree. Any TextView, including Button and EditText, prints its class
     * and text, and other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
