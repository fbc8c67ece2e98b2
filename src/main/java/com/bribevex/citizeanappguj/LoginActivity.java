/*
 * Shows the login layout and wires its forgot-password button to start ForgotPassword with an
 * explicit intent that carries no extras. This activity is not finished, so it stays beneath
 * ForgotPassword.
 */
package com.bribevex.citizeanappguj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The screen that ForgotPassword returns to; its one control opens ForgotPassword.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
            }
        });
    }
}
