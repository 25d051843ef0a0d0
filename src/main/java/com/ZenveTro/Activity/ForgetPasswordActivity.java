/*
 * Places ChangePasswordFragment in frame_forget_password when the screen is created; the fragment
 * does all the work and this activity only hosts it.
 */
package com.ZenveTro.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.Fragment.ChangePasswordFragment;
import com.ZenveTro.R;

/**
 * Hosts ChangePasswordFragment for the mobile number the login dialog stored as SignUid.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_forget_password, new ChangePasswordFragment()).commit();
    }
}
