package com.ZenveTro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.R;

/**
 * Shown when the vendor plan was not paid. Nothing is left below it, so its button (and Back)
 * starts a fresh task at the role choice.
 */
public class PackageFailurePayment extends AppCompatActivity {
    Button try_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_failure);
        try_again = findViewById(R.id.btn_try_again);
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try_again();
            }
        });
    }

    /**
     * Back goes the same way as the button, so leaving this screen always ends at the role choice.
     */
    @Override
    public void onBackPressed() {
        try_again();
    }

    private void try_again() {
        Intent intent = new Intent(PackageFailurePayment.this, SignActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, the vendor form included, so
        // Back from SignActivity leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
