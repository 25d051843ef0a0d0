package com.ZenveTro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;

/**
 * Shown when the vendor plan is paid. Nothing is left below it, so its button (and Back) starts a
 * fresh task at the vendor login.
 */
public class PackageSuccessPayment extends AppCompatActivity {
    Button sign_in;
    Sharedpref sharedpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_success);
        sharedpref = new Sharedpref(PackageSuccessPayment.this);
        sign_in = findViewById(R.id.btn_sign_in_vendor);
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sign_in_vendor();
            }
        });
    }

    /**
     * Back runs the same step as the button, so the vendor type is stored on either path.
     */
    @Override
    public void onBackPressed() {
        sign_in_vendor();
    }

    /**
     * The type is stored before the login starts, so the login sends "Customer" for this account.
     */
    private void sign_in_vendor() {
        // "Customer" is the type the login and the vendor screens compare for a vendor account.
        sharedpref.settype("Customer");
        Intent intent = new Intent(PackageSuccessPayment.this, LoginInActivtiy.class);
        // NEW_TASK with CLEAR_TASK removes the form and payment screens, so Back from the login
        // does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
