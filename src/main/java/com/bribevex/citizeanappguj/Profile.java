/*
 * Shows the user's saved profile from the "MyPrefs" store and labels it in Hindi, Gujarati or
 * English, chosen by the stored LANGUAGE entry. onCreateView reads the language first, then sets
 * the label texts, then fills the value fields from the stored keys. onViewCreated sets the
 * activity title in the same language. The edit image stores REG_FLAG as "Profile" and opens
 * MainActivity. A key listener on the root view sends the back key to DashBoardActivity in a
 * cleared task.
 */
package com.bribevex.citizeanappguj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class Profile extends Fragment {
    public static final String MYPREFERENCES = "MyPrefs";
    private ImageView iv_editProfile;
    Profile profile;
    Context context;
    SharedPreferences sharedpreferences;
    private TextView tv_pro_fname, tv_pro_lname, tv_pro_mob, tv_pro_email, tv_pro_age, tv_pro_BG, tv_pro_state, tv_pro_pw, tv_pro_gender;
    /**
     * Falls back to "English" when no LANGUAGE key is stored. A stored value matching none of the
     * three names leaves the labels at their layout text and the title unchanged.
     */
    String lang_flag="";
    private TextView tv_pr_fname, tv_pr_lname, tv_pr_mob, tv_pr_email, tv_pr_age, tv_pr_BG, tv_pr_gender;
    @Override
    @Nullable

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.profile, container, false);
        profile = this;
        context = getActivity();
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
        if (sharedpreferences.contains("LANGUAGE")) {
            // This branch is reached only when the key exists, so the null default is not what
            // normally comes back.
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        }
        else {
            lang_flag = "English";
        }

        iv_editProfile = (ImageView) view.findViewById(R.id.iv_editProfile);
        tv_pro_fname = (TextView) view.findViewById(R.id.tv_pro_fname);
        tv_pro_lname = (TextView) view.findViewById(R.id.tv_pro_lname);
        tv_pro_mob = (TextView) view.findViewById(R.id.tv_pro_mob);
        tv_pro_email = (TextView) view.findViewById(R.id.tv_pro_email);
        tv_pro_age = (TextView) view.findViewById(R.id.tv_pro_age);
        tv_pro_BG = (TextView) view.findViewById(R.id.tv_pro_BG);
        tv_pro_state = (TextView) view.findViewById(R.id.tv_pro_state);
        tv_pro_pw = (TextView) view.findViewById(R.id.tv_pro_pw);
        tv_pro_gender = (TextView) view.findViewById(R.id.tv_pro_gender);

        tv_pr_gender = (TextView) view.findViewById(R.id.tv_pr_gender);
        tv_pr_fname = (TextView) view.findViewById(R.id.tv_pr_fname);
        tv_pr_lname = (TextView) view.findViewById(R.id.tv_pr_lname);
        tv_pr_mob = (TextView) view.findViewById(R.id.tv_pr_mob);
        tv_pr_email = (TextView) view.findViewById(R.id.tv_pr_email);
        tv_pr_age = (TextView) view.findViewById(R.id.tv_pr_age);
        tv_pr_BG = (TextView) view.findViewById(R.id.tv_pr_BG);

        // The match ignores case, so a stored "hindi" or "HINDI" also selects these labels.
        if(lang_flag.equalsIgnoreCase("Hindi")) {
            tv_pr_fname.setText("पहला नाम");
            tv_pr_lname.setText("अंतिम नाम");
            tv_pr_email.setText("ईमेल");
            tv_pr_age.setText("आयु");
            tv_pr_mob.setText("मोबाइल नंबर");
            tv_pr_gender.setText("लिंग");
            tv_pr_BG.setText("रक्त समूह");
        }
        else if(lang_flag.equalsIgnoreCase("Gujarati")){
            tv_pr_fname.setText("પ્રથમ નામ");
            tv_pr_lname.setText("છેલ્લું નામ");
            tv_pr_email.setText("ઇમેઇલ");
            tv_pr_age.setText("ઉંમર");
            tv_pr_mob.setText("મોબાઇલ નંબર");
            tv_pr_gender.setText("જાતિ");
            tv_pr_BG.setText("બ્લડ ગ્રુપ");
        }
        else  if(lang_flag.equalsIgnoreCase("English")) {
            tv_pr_fname.setText("First Name");
            tv_pr_lname.setText("Last Name");
            tv_pr_email.setText("Email");
            tv_pr_age.setText("Age");
            tv_pr_mob.setText("Mobile Number");
            tv_pr_gender.setText("Gender");
            tv_pr_BG.setText("Blood Group");
        }
        // Each value comes from a key written by other screens, and a missing key shows empty
        // text. The first name is read from "nameKey", unlike the user_ keys below.
        tv_pro_fname.setText(sharedpreferences.getString("nameKey", ""));
        tv_pro_lname.setText(sharedpreferences.getString("user_lname", ""));
        tv_pro_mob.setText(sharedpreferences.getString("user_mob", ""));
        tv_pro_email.setText(sharedpreferences.getString("user_email", ""));
        tv_pro_age.setText(sharedpreferences.getString("user_age", ""));
        tv_pro_BG.setText(sharedpreferences.getString("user_bloodgrp", ""));
        tv_pro_state.setText(sharedpreferences.getString("user_state", ""));
        tv_pro_pw.setText(sharedpreferences.getString("user_password", ""));
        tv_pro_gender.setText(sharedpreferences.getString("user_gender",""));

        iv_editProfile.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View view) {

                EditProfile();
            }
        });
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(lang_flag.equalsIgnoreCase("Hindi")){
            getActivity().setTitle("प्रोफाइल");
        }
        else if(lang_flag.equalsIgnoreCase("Gujarati")){
            getActivity().setTitle("પ્રોફાઇલ");
        }
        else if(lang_flag.equalsIgnoreCase("English")){
            getActivity().setTitle("Profile");
        }

    }

    /**
     * commit writes synchronously, so REG_FLAG already holds "Profile" when MainActivity opens.
     * SplashActivity writes "Registration" to the same key for users with no USER entry.
     */
    public void EditProfile() {
        Intent i = new Intent(getContext(), MainActivity.class);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("REG_FLAG","Profile");
        editor.commit();
        startActivity(i);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView returned the inflated view, and
        // onActivityCreated runs after it.
        View rootView = getView();
        // The root view must hold focus to receive key events; without these two calls the
        // listener would not see the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed by returning true; the matching
                // ACTION_UP and every other key return false and go on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        Intent i = new Intent(getContext(), DashBoardActivity.class);
                        i.putExtra("MobileNo", sharedpreferences.getString("Mobile",""));
                        // This is the same task reset as Password.onBackPressed, leaving the
                        // dashboard as the only activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
