/*
 * A fragment that inflates the password layout, titles the host activity "Change Password", and
 * opens the shared "MyPrefs" store. onBackPressed starts DashBoardActivity with the saved "Mobile"
 * value as the MobileNo extra and clears the existing task. Fragment has no back callback of its
 * own, so this method runs only when some other code calls it.
 */
package com.bribevex.citizeanappguj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Password extends Fragment {

    public static final String MYPREFERENCES = "MyPrefs";
    Password password;
    Context context;
    SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.password, container, false);
        password = this;
        context = getActivity();
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);

        return view;
    }

    /**
     * password and sharedpreferences are set in onCreateView, so calling this before the view
     * exists throws NullPointerException.
     */
    public void onBackPressed() {
        Intent i = new Intent(password.getContext(), DashBoardActivity.class);
        i.putExtra("MobileNo", sharedpreferences.getString("Mobile",""));
        // NEW_TASK with CLEAR_TASK makes the dashboard the only activity in a fresh task, so
        // pressing back there does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Change Password");
    }
}
