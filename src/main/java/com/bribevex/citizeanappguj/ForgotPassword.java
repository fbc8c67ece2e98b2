/*
 * Collects an email address and a mobile number, validates them, and sends them as a JSON query
 * parameter through GlobalAsync; the server's reply comes back in onTaskCompleted. The submit
 * button drives submit_forgotPW, which checks the email for emptiness, then the mobile for
 * emptiness, then the mobile length, and stops at the first failure with a toast. The request
 * starts only when all three checks pass and a connection is available. GlobalAsync casts this
 * activity to TaskResults and calls onTaskCompleted on the UI thread. A reply whose Result is "1"
 * opens LoginActivity, as does the back image.
 */
package com.bribevex.citizeanappguj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements TaskResults {
    ForgotPassword forgotPassword;
    Context context;
    private EditText et_fp_mob,et_fp_email;
    private ImageView iv_fp_back;
    private Button btn_submit_ForgotPW;
    private String val_email = "", val_mob = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        forgotPassword = this;
        context = this;

        et_fp_mob = (EditText) findViewById(R.id.et_fp_mob);
        et_fp_email = (EditText) findViewById(R.id.et_fp_email);
        btn_submit_ForgotPW = (Button) findViewById(R.id.btn_submit_ForgotPW);
        iv_fp_back = (ImageView) findViewById(R.id.iv_fp_back);

        iv_fp_back.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View view) {

                backToLogin();
            }
        });
        btn_submit_ForgotPW.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View view) {

                submit_forgotPW();
            }
        });

    }

    private void backToLogin() {
        Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
        startActivity(i);
    }

    private void submit_forgotPW() {
        try {

            val_email = et_fp_email.getText().toString().trim();
            // val_mob is trimmed before the length check, so " 0123456789 " passes with length 10;
            // the characters are not checked for digits, so any ten characters pass.
            val_mob = et_fp_mob.getText().toString().trim();
            // The two empty checks read the raw field text rather than the trimmed values, so a
            // field holding only spaces passes them while an empty string is sent.
            if ((et_fp_email.getText().toString().equalsIgnoreCase(""))) {
                Util.showToast(context, "Please enter Email id");
            }

            else if ((et_fp_mob.getText().toString()
                    .equalsIgnoreCase(""))) {
                Util.showToast(context, "Please enter Mobile number");
            }

            else if (val_mob.length() != 10) {
                Util.showToast(context, "Please enter Valid Mobile Number");
            }
            else {
            JSONObject jsonObject = new JSONObject();
            // On a fresh object accumulate acts like put, giving one string under each of
            // MobileNumber and EmailID.
            jsonObject.accumulate("MobileNumber", val_mob);
            jsonObject.accumulate("EmailID", val_email);

            Log.e("json", jsonObject.toString());
            // The JSON text is appended as-is to form the relative path handed to GlobalAsync.
            String url = "ForgotPassword?jsonString="
                    + jsonObject.toString();
            // A null third element tells GlobalAsync.doInBackground to call the service with only
            // the URL and the "GET" type and no JSON body.
            String[] m = {url, "GET", null};
            if (Util.checkConnection(forgotPassword)) {
                // A new GlobalAsync is built on every submit because an AsyncTask instance can be
                // executed only once.
                new GlobalAsync(ForgotPassword.this).execute(m);
            } else {
                Util.showToast(context, "Please check your internet connection");
            }
        }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onTaskCompleted(String results) {
        Log.e("result", "" + results);
        try {
            JSONObject jsonresult = new JSONObject(results);

            // getString throws JSONException when Result is missing, and the empty catch below
            // swallows it; any value other than "1" leaves the user on this screen with no
            // message.
            if (jsonresult.getString("Result").equalsIgnoreCase("1")) {
                Util.showToast(context, "Successfully Registered");
                Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                startActivity(i);

            }
            Log.e("jsonresult", jsonresult.toString());
        } catch (org.json.JSONException e) {

        }
    }





}
