package com.ZenveTro.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONObject;

/**
 * Reads the new password and its confirmation on button press; the two values are only stored in
 * fields.
 */
public class ChangePasswordFragment extends Fragment {
    TextInputEditText password,confirm_password;
    String uid,pass,set_pass,value;
    RequestQueue requestQueue;
    Button signup;
    RelativeLayout progressBar;
    LinearLayout linearLayout;
    JSONObject parameters;
    Sharedpref sharedpref;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the category list layout, so the password views looked up below must exist in
        // that layout or findViewById returns null.
        View view = inflater.inflate(R.layout.activity_category_fragment, null);
        sharedpref = new Sharedpref(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        uid = sharedpref.getSignUid();
       progressBar = view.findViewById(R.id.relative_progress);
        linearLayout = view.findViewById(R.id.linear_changePassword);
        password = view.findViewById(R.id.password);
        // A second request queue replaces the one created a few lines earlier, leaving the first
        // unused.
        requestQueue = Volley.newRequestQueue(getActivity());
        confirm_password = view.findViewById(R.id.confirm_password);
        signup = view.findViewById(R.id.next);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so leading or trailing spaces never count as part of
                // the password.
                pass = password.getText().toString().trim();
                set_pass = confirm_password.getText().toString().trim();
            }
        });

        return view;
    }
}
