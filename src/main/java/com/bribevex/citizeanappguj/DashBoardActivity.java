/*
 * Hosts three screens as fragments in content_frame, and each button press swaps one in with
 * replace. No transaction is added to the back stack. Back goes to the Password fragment when it
 * is the one shown, and otherwise to the default handling.
 */
package com.bribevex.citizeanappguj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen: opens Profile, Emergencies and Change Password in content_frame.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        findViewById(R.id.btn_profile).setOnClickListener(this);
        findViewById(R.id.btn_emergencies).setOnClickListener(this);
        findViewById(R.id.btn_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the profile and emergencies buttons falls through to Password.
        Fragment fragment;
        if (view.getId() == R.id.btn_profile) {
            fragment = new Profile();
        } else if (view.getId() == R.id.btn_emergencies) {
            fragment = new Emergencies();
        } else {
            fragment = new Password();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        // commit runs later on the main thread, so the new fragment cannot yet be found when
        // onClick returns.
        ft.commit();
    }

    /**
     * Change Password handles Back itself.
     */
    @Override
    public void onBackPressed() {
        // Null before any button press, which fails the instanceof check and reaches the default
        // Back.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (shown instanceof Password) {
            ((Password) shown).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
