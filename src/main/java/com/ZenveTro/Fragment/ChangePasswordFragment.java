/*
 * Lets the user set a new password. A button press trims and checks the two fields, and only then
 * does change_password send the form to the ForgetPassword endpoint through FormArrayRequest.
 * While the request runs, the form is replaced by a progress overlay. A non-empty JSON array
 * counts as success and finishes the host activity; an empty one is reported as an unregistered
 * number.
 */
package com.ZenveTro.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

/**
 * Reads the new password and its confirmation on button press; when they match, the new password
 * is sent for the mobile number stored as SignUid.
 */
public class ChangePasswordFragment extends Fragment {
    TextInputEditText password,confirm_password;
    /**
     * pass and set_pass hold the trimmed values from the last press. change_password reads pass,
     * so it must run only after the click handler has set it.
     */
    String uid,pass,set_pass,value;
    RequestQueue requestQueue;
    Button next_btn;
    RelativeLayout progressBar;
    LinearLayout linearLayout;
    JSONObject parameters;
    Sharedpref sharedpref;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates its own layout, which holds the password views looked up below.
        View view = inflater.inflate(R.layout.fragment_change_password, null);
        sharedpref = new Sharedpref(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        // SignUid is read once per view creation, so a later change to it is not seen until the
        // view is rebuilt.
        uid = sharedpref.getSignUid();
       progressBar = view.findViewById(R.id.relative_progress);
        linearLayout = view.findViewById(R.id.linear_changePassword);
        password = view.findViewById(R.id.password);
        // requestQueue is assigned a second time here, and this later queue is the one
        // change_password uses.
        requestQueue = Volley.newRequestQueue(getActivity());
        confirm_password = view.findViewById(R.id.confirm_password);
        next_btn = view.findViewById(R.id.next);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming happens before both the check and the send, so " abc1 " and "abc1"
                // match, and "abc1" is what gets sent.
                pass = password.getText().toString().trim();
                set_pass = confirm_password.getText().toString().trim();
                // Blank fields are checked first, so two empty fields give the missing message
                // rather than counting as a match.
                if (pass.isEmpty() || set_pass.isEmpty()) {
                    Toast.makeText(getActivity(), "Password is missing!", Toast.LENGTH_LONG).show();
                } else if (!pass.equals(set_pass)) {
                    Toast.makeText(getActivity(), "Passwords do not match!", Toast.LENGTH_LONG).show();
                } else {
                    change_password();
                }
            }
        });

        return view;
    }

    private void change_password() {
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        // The new password goes in a form body (POST), so it is in no URL.
        String form = "mobile=" + Uri.encode(uid) + "&password=" + Uri.encode(pass);
        JsonArrayRequest jsonArrayRequest = new FormArrayRequest(api.BASE_URL + "ForgetPassword", form, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("ForgetPassword", "" + response);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // Any non-empty array counts as success; its elements are never read.
                if (response.length() > 0) {
                    Toast.makeText(getActivity(), "Password changed! Please login.", Toast.LENGTH_LONG).show();
                    // LoginInActivtiy is still below ForgetPasswordActivity, so finishing returns to it.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "mobile number is not registered!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On failure the form comes back with both fields still filled, so the user can
                // press again.
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
