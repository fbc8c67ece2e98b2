/*
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds (1000) and then routes on the stored
 * USER entry. An absent or empty entry opens MainActivity after setting REG_FLAG to
 * "Registration"; any other value opens DashBoardActivity. The splash then finishes, so pressing
 * back from the next screen does not return to it.
 */
package com.bribevex.citizeanappguj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SplashActivity extends AppCompatActivity {
    public static final String MYPREFERENCES = "MyPrefs";

    //This is our splash time out
    private static int SPLASH_TIME_OUT = 1000;

    SplashActivity splashActivity;
    Context context;
    SharedPreferences sharedpreferences;

    String user_flag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashActivity = this;
        context = this;
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);

        View vieww = this.getCurrentFocus();
        if (vieww != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vieww.getWindowToken(), 0);
        }

        // A missing key and an empty stored value both leave user_flag as "" and take the
        // registration path.
        if (sharedpreferences.contains("USER")) {
            user_flag = sharedpreferences.getString("USER", null);
        } else {
            user_flag = "";
        }

        // The Handler binds to this thread's looper, so run executes on the UI thread after the
        // delay. It is never cancelled, so it still fires if the user leaves the splash early.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (user_flag.equalsIgnoreCase("")) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("REG_FLAG", "Registration");
                    // commit stores the flag synchronously, before MainActivity starts and reads
                    // it.
                    editor.commit();
                    startActivity(i);
                } else {
                    Intent i = new Intent(SplashActivity.this, DashBoardActivity.class);
                    startActivity(i);
                }

                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
