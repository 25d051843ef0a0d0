/*
 * Reads the stored type once, in onCreate. For "Customer" it hides the form and shows
 * BecameVendorActivity in frame_signup instead. Otherwise the button checks that all three trimmed
 * fields are filled and calls signupapi. signupapi posts them with type=User; a non-empty array
 * means success and closes the screen, and an empty array means the mobile number is taken.
 */
package com.ZenveTro.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.Fragment.BecameVendorActivity;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.FormArrayRequest;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;

/**
 * Sign up for the stored type: a user fills in name, mobile and password; a vendor ("Customer")
 * gets the plan choice of BecameVendorActivity instead of the form.
 */
public class SignUpActivity extends AppCompatActivity {
    TextInputEditText name, mobilenumber, password;
    Button signup_btn;
    String type, uname, mobile, pass;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    LinearLayout main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        sharedpref = new Sharedpref(SignUpActivity.this);
        requestQueue = Volley.newRequestQueue(SignUpActivity.this);
        // The type is read only here, so a later change to Sharedpref does not affect a screen
        // that is already open.
        type = sharedpref.gettype();

        main = findViewById(R.id.linear_signup);
        name = findViewById(R.id.signup_name);
        mobilenumber = findViewById(R.id.signup_mobile);
        password = findViewById(R.id.signup_password);
        signup_btn = findViewById(R.id.btn_sign_up);

        // The button listener below is still attached, but with main gone the form cannot be
        // tapped in the vendor case.
        if (type.equals("Customer")) {
            // BecameVendorActivity is a framework Fragment, so it goes through getFragmentManager.
            main.setVisibility(View.GONE);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_signup, new BecameVendorActivity()).commit();
        }

        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uname = name.getText().toString().trim();
                mobile = mobilenumber.getText().toString().trim();
                pass = password.getText().toString().trim();
                // The check runs on the trimmed text, so a field holding only spaces counts as
                // empty, and no request is sent.
                if (!uname.isEmpty() && !mobile.isEmpty() && !pass.isEmpty()) {
                    signupapi();
                } else {
                    Toast.makeText(SignUpActivity.this, "Name, mobile number and password are required!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void signupapi() {
        // The details go in a form body (POST), so the password is in no URL.
        String form = "name=" + Uri.encode(uname) + "&mobile=" + Uri.encode(mobile) + "&password=" + Uri.encode(pass) + "&type=User";
        JsonArrayRequest jsonArrayRequest = new FormArrayRequest(api.BASE_URL + "Signup", form, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("Signup", "" + response);
                // The server signals success with a non-empty array and signals an already used
                // mobile with an empty one.
                if (response.length() > 0) {
                    Toast.makeText(SignUpActivity.this, "Registered! Please login.", Toast.LENGTH_LONG).show();
                    // finish closes the form and returns to whichever screen started it.
                    finish();
                } else {
                    Toast.makeText(SignUpActivity.this, "mobile number already registered!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network or parse errors only show a toast; the form keeps its input so the user
                // can try again.
                Toast.makeText(SignUpActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
