package com.welderex.account.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the account module's login page: sign-in is not rebuilt, so it cannot sign in.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Sign-in is not available in this build.");
        setContentView(textView);
    }
}
