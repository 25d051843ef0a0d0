/*
 * Presents a login screen that checks the mobile number and password locally, then posts them with
 * a stored account type to the backend's Login endpoint. On a non-empty JSON array reply, it saves
 * the returned user fields to shared preferences and moves on to city selection. The click
 * handlers set up in onCreate write the trimmed inputs into the mobile and pass fields, and
 * loginapi then reads them, so loginapi must run only after both are set. Side links open sign-up,
 * a skip path and a forgot-password dialog that stores the entered number before opening the reset
 * screen. Each failure shows the same custom toast layout with its own message.
 */
package com.ZenveTro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import org.json.JSONObject;

public class LoginInActivtiy extends AppCompatActivity {
    TextInputEditText mobilenumber, password;
    Button login_btn;
    /**
     * Filled by the login click handler just before loginapi is called; loginapi reads both for
     * the form, and also saves mobile after a successful reply.
     */
    String mobile, pass;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    JSONObject parameters;
    private String apimessage, apistatus;
    RelativeLayout progress_bar;
    LinearLayout main;
    TextView forget_pass, signup_txt, skip;
    TextView tvCancel, tvSave;

    /**
     * Account type read from preferences only once, in onCreate, and appended to the login form; a
     * later change in preferences is not seen until this activity is created again.
     */
    String type;
    Dialog dialog, dialogs;
    EditText etMobile;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_in_activtiy);
        // Preferences and the Volley queue are created before any listener can fire, since both
        // the forgot-password path and the login path use them.
        sharedpref = new Sharedpref(LoginInActivtiy.this);
        requestQueue = Volley.newRequestQueue(LoginInActivtiy.this);

        progress_bar = findViewById(R.id.relative_progress);
        main = findViewById(R.id.relative_login);
        forget_pass = findViewById(R.id.forget_pss);

        mobilenumber = findViewById(R.id.tv_mobile);
        type = sharedpref.gettype();
        Log.e("type", "" + type);


        password = findViewById(R.id.tv_password);


        login_btn = findViewById(R.id.btn_signup);
        signup_txt = findViewById(R.id.txt_sign_up);
        skip = findViewById(R.id.skip);

        // Skip opens the location screen without calling finish, so pressing back returns to this
        // login screen.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginInActivtiy.this, SkipCityLocationActivity.class);
                startActivity(intent);
            }
        });

        signup_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginInActivtiy.this, SignUpActivity.class);
                startActivity(intent);
            }
        });
        // A new dialog is built on every tap, so tvSave, tvCancel and etMobile always point at the
        // views of the latest dialog.
        forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs = new Dialog(LoginInActivtiy.this);
                dialogs.setContentView(R.layout.dialog_forgot_psw);
                tvSave = dialogs.findViewById(R.id.dailog_forgot_tvSubmit);
                tvCancel = dialogs.findViewById(R.id.dailog_forgot_tvCancel);
                etMobile = dialogs.findViewById(R.id.phone);
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only blank or whitespace-only text counts as empty after trim; there is
                        // no format or length check, so any other text is stored as the sign-in
                        // id.
                        if (!etMobile.getText().toString().trim().isEmpty()) {
                            // Both preference values are written before startActivity, so they are
                            // already stored when the reset screen starts.
                            sharedpref.setActivity("UserLogin");
                            sharedpref.setSignUid(etMobile.getText().toString().trim());
                            Intent intent = new Intent(LoginInActivtiy.this, ForgetPasswordActivity.class);
                            startActivity(intent);
                            dialogs.dismiss();
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast,
                                    (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                            TextView tv = layout.findViewById(R.id.text);
                            tv.setTextColor(Color.WHITE);
                            tv.setText("Mobile Number is missing!");

                            CardView lyt_show = layout.findViewById(R.id.lyt_card);
                            // This toast uses the blue_300 card color, while every other toast on
                            // this screen uses black.
                            lyt_show.setCardBackgroundColor(LoginInActivtiy.this.getResources().getColor(R.color.blue_300));
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogs.dismiss();
                    }
                });
                // Because setCancelable(false) is applied, back presses and outside taps do not
                // close the dialog; only Cancel or a valid submit dismisses it.
                dialogs.show();
                dialogs.setCancelable(false);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile number is checked before the password, so when both are blank only
                // the mobile message is shown.
                mobile = mobilenumber.getText().toString().trim();
                pass = password.getText().toString().trim();
                if (!mobile.isEmpty()) {
                    if (!pass.isEmpty()) {
                        loginapi();


                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast,
                                (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                        TextView tv = layout.findViewById(R.id.text);
                        tv.setTextColor(Color.WHITE);
                        tv.setText("Password is missing!");

                        CardView lyt_show = layout.findViewById(R.id.lyt_card);
                        lyt_show.setCardBackgroundColor(LoginInActivtiy.this.getResources().getColor(R.color.black));
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast,
                            (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                    TextView tv = layout.findViewById(R.id.text);
                    tv.setTextColor(Color.WHITE);
                    tv.setText("Mobile Number can't be blank!");

                    CardView lyt_show = layout.findViewById(R.id.lyt_card);
                    lyt_show.setCardBackgroundColor(LoginInActivtiy.this.getResources().getColor(R.color.black));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }


            }
        });

    }


    /**
     * Hides the form behind the progress view, sends the form through FormArrayRequest and judges
     * the outcome only by whether the reply array is empty. The error paths restore the form,
     * while success leaves the progress view showing because the activity finishes.
     */
    private void loginapi() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            Log.e("Login", mobile);
            // The credentials go in a form body (POST), so the password is in no URL.
            String form = "ID=" + Uri.encode(mobile) + "&password=" + Uri.encode(pass) + "&type=" + type;
            // Only mobile and password pass through Uri.encode; type is joined as it is, so for
            // example a mobile of "98 76" is sent as ID=98%2076.
            JsonArrayRequest jsonArrayRequest = new FormArrayRequest(api.BASE_URL + "Login", form, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("Login", "" + response);

                    // An empty array is treated as wrong credentials; the Status and Message
                    // fields are stored but play no part in this decision.
                    if (response.length() > 0) {
                        // Each element writes the same preference keys, so the stored values are
                        // those of the last element.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jo = response.optJSONObject(i);
                            Log.e("Object", "" + jo);
                            // optString returns an empty string for a missing key, so a missing
                            // field is saved as "".
                            String status = jo.optString("Status");
                            String message = jo.optString("Message");
                            String id = jo.optString("Id");
                            String count = jo.optString("count");
                            sharedpref.setUserId(id);
                            sharedpref.setMobile(mobile);
                            sharedpref.setStatus(status);
                            // count must be a numeric string: "3" stores 3, while a missing count
                            // gives "" and parseInt throws NumberFormatException.
                            sharedpref.setCount(Integer.parseInt(count));
                            Intent intent = new Intent(LoginInActivtiy.this, CityLocationActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so pressing back from the city
                            // screen does not come back here.
                            finish();
                        }
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast,
                                (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                        TextView tv = layout.findViewById(R.id.text);
                        tv.setTextColor(Color.WHITE);
                        tv.setText("mobile number or password is wrong!");

                        CardView lyt_show = layout.findViewById(R.id.lyt_card);
                        lyt_show.setCardBackgroundColor(LoginInActivtiy.this.getResources().getColor(R.color.black));
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                        // Restoring both views lets the user correct the input and try again.
                        progress_bar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure lands here; the user sees a "Loading!" toast and the form
                    // is shown again so the button can be pressed once more.
                    error.printStackTrace();

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast,
                            (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                    TextView tv = layout.findViewById(R.id.text);
                    tv.setTextColor(Color.WHITE);
                    tv.setText("Loading!");

                    CardView lyt_show = layout.findViewById(R.id.lyt_card);
                    lyt_show.setCardBackgroundColor(LoginInActivtiy.this.getResources().getColor(R.color.black));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    progress_bar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                }
            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {

        }

    }
}
