/*
 * Each button writes a role type to Sharedpref and then starts LoginInActivtiy, which reads that
 * type when it opens. The chooser is never finished, so Back from the login screen returns here
 * and the role can be picked again.
 */
package com.ZenveTro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;

/**
 * Launcher: asks the role and stores it as the type LoginInActivtiy sends ("User" for a user,
 * "Customer" for a vendor), then opens the login screen.
 */
public class SignActivity extends AppCompatActivity {
    Button user_btn, vendor_btn;
    Sharedpref sharedpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        sharedpref = new Sharedpref(SignActivity.this);

        user_btn = findViewById(R.id.btn_user);
        vendor_btn = findViewById(R.id.btn_vendor);

        user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is stored before startActivity, so the login screen finds the new value
                // as soon as it is created.
                sharedpref.settype("User");
                Intent intent = new Intent(SignActivity.this, LoginInActivtiy.class);
                startActivity(intent);
            }
        });
        vendor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedpref.settype("Customer");
                Intent intent = new Intent(SignActivity.this, LoginInActivtiy.class);
                startActivity(intent);
            }
        });
    }
}
