/*
 * Collects the vendor details and the plan, then runs two requests in a chain: Signup, and after
 * it succeeds, Payment. State and city come from a picker dialog. Each tap rebuilds the dialog,
 * clears the matching list and sends a request. The response fills the list, sets the adapter and
 * only then shows the dialog. The adapters call select_state or select_city back, and those
 * methods dismiss the current dialog. dialog_city and recyclerView are replaced by every
 * open_dialog call, so callbacks and responses always work on the latest dialog.
 */
package com.ZenveTro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Adapter.SpinnerDialogAdapter;
import com.ZenveTro.Adapter.SpinnerStateAdapter;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.FormArrayRequest;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Vendor registration: name, mobile, password, business name, state and city, with the plan handed
 * over by BecameVendorActivity in the "pack" and "amount" extras. It registers the vendor with
 * Signup, then asks Payment for the plan and opens PackageSuccessPayment or PackageFailurePayment.
 */
public class VendorFormActivity extends AppCompatActivity {
    EditText vendor_name, vendor_mobile, vendor_password, business_name;
    TextView state, city, amount_text;
    Button submit;
    Dialog dialog_city;
    RecyclerView recyclerView;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    /**
     * pack and amount are set once from the extras and reused by the payment request. The *get
     * fields are snapshots of the inputs taken on submit.
     */
    String pack, amount, nameget, mobileget, passwordget, businessget, stateget, cityget;
    /**
     * Each list is reused across picker openings and is cleared before each request, so reopening
     * the picker does not append to old entries.
     */
    ArrayList<String> state_names = new ArrayList<>();
    ArrayList<String> city_names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_form);
        sharedpref = new Sharedpref(VendorFormActivity.this);
        requestQueue = Volley.newRequestQueue(VendorFormActivity.this);
        pack = getIntent().getStringExtra("pack");
        amount = getIntent().getStringExtra("amount");

        vendor_name = findViewById(R.id.vendor_name);
        vendor_mobile = findViewById(R.id.vendor_mobile);
        vendor_password = findViewById(R.id.vendor_password);
        business_name = findViewById(R.id.business_name);
        state = findViewById(R.id.vendor_state);
        city = findViewById(R.id.vendor_city);
        amount_text = findViewById(R.id.plan_amount);
        submit = findViewById(R.id.btn_vendor_submit);
        // The amount is shown exactly as passed in the extra, with no formatting.
        amount_text.setText("Plan amount : " + amount);

        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built before the request is sent, because the response writes into
                // recyclerView and shows dialog_city.
                open_dialog("Select State");
                state_names.clear();
                state_api();
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A state must be chosen first, because the City query is built from the state
                // label's text.
                if (state.getText().toString().trim().isEmpty()) {
                    Toast.makeText(VendorFormActivity.this, "Select the state first!", Toast.LENGTH_LONG).show();
                } else {
                    open_dialog("Select City");
                    city_names.clear();
                    city_api();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameget = vendor_name.getText().toString().trim();
                mobileget = vendor_mobile.getText().toString().trim();
                passwordget = vendor_password.getText().toString().trim();
                businessget = business_name.getText().toString().trim();
                stateget = state.getText().toString().trim();
                cityget = city.getText().toString().trim();
                // If any of the six trimmed fields is blank, no request is sent.
                if (nameget.isEmpty() || mobileget.isEmpty() || passwordget.isEmpty() || businessget.isEmpty()
                        || stateget.isEmpty() || cityget.isEmpty()) {
                    Toast.makeText(VendorFormActivity.this, "All fields are required!", Toast.LENGTH_LONG).show();
                } else {
                    signup_api();
                }
            }
        });
    }

    /**
     * Builds the picker dialog on the shared dialog_city layout; the list request shows it once
     * its adapter is set.
     */
    private void open_dialog(String title) {
        dialog_city = new Dialog(VendorFormActivity.this);
        dialog_city.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_city.setContentView(R.layout.dialog_city);
        // The dialog cannot be cancelled with Back or an outside tap, so only the close icon or a
        // selection dismisses it.
        dialog_city.setCancelable(false);
        ImageView close = dialog_city.findViewById(R.id.dialog_filter_ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_city.dismiss();
            }
        });
        TextView shop = dialog_city.findViewById(R.id.shop);
        shop.setText(title);
        recyclerView = dialog_city.findViewById(R.id.recycler_city);
        recyclerView.setLayoutManager(new LinearLayoutManager(VendorFormActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void state_api() {
        // The response must be an array of objects that carry state_name.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "State", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("State", "" + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    // A missing state_name becomes an empty row, because optString returns "" in
                    // that case.
                    state_names.add(object.optString("state_name"));
                }
                // SpinnerStateAdapter gets this activity and calls select_state on it when a row
                // is picked.
                recyclerView.setAdapter(new SpinnerStateAdapter(VendorFormActivity.this, state_names));
                // The dialog is shown only on success; on error it has been built but never
                // appears.
                dialog_city.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(VendorFormActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void city_api() {
        // The state is URL-encoded, so for example "Tamil Nadu" is sent as Tamil%20Nadu.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "City?state=" + Uri.encode(state.getText().toString().trim()), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("City", "" + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    city_names.add(object.optString("city_name"));
                }
                // SpinnerDialogAdapter reads the tag once, in its constructor.
                sharedpref.setActivity("vendorForm");
                // The activity is passed twice: once as the context and once as the target of
                // select_city.
                recyclerView.setAdapter(new SpinnerDialogAdapter(VendorFormActivity.this, city_names, VendorFormActivity.this));
                dialog_city.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(VendorFormActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Called by SpinnerStateAdapter. A new state clears the city picked for the old one.
     */
    public void select_state(String state_name) {
        state.setText(state_name);
        // Changing the state clears the city, so submit blocks until a city of the new state is
        // picked.
        city.setText("");
        dialog_city.dismiss();
    }

    /**
     * Called by SpinnerDialogAdapter while the tag is "vendorForm".
     */
    public void select_city(String city_name) {
        // The city label is what submit reads as cityget.
        city.setText(city_name);
        dialog_city.dismiss();
    }

    private void signup_api() {
        // The details go in a form body (POST), so the password is in no URL.
        String form = "name=" + Uri.encode(nameget) + "&mobile=" + Uri.encode(mobileget)
                + "&password=" + Uri.encode(passwordget) + "&type=Customer&business=" + Uri.encode(businessget)
                + "&state=" + Uri.encode(stateget) + "&city=" + Uri.encode(cityget) + "&plan=" + Uri.encode(pack);
        JsonArrayRequest jsonArrayRequest = new FormArrayRequest(api.BASE_URL + "Signup", form, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("Signup", "" + response);
                // Payment is requested only after a non-empty Signup reply, and it identifies the
                // vendor by the mobile number just registered.
                if (response.length() > 0) {
                    payment_api();
                } else {
                    Toast.makeText(VendorFormActivity.this, "mobile number already registered!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(VendorFormActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void payment_api() {
        // The mobile number, plan and amount are sent as encoded query parameters of a GET
        // request.
        String url = api.BASE_URL + "Payment?mobile=" + Uri.encode(mobileget) + "&plan=" + Uri.encode(pack)
                + "&amount=" + Uri.encode(amount);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("Payment", "" + response);
                // Only the first element is read. [] gives a null object and
                // [{"status":"pending"}] gives another status, so both open the failure screen.
                JSONObject object = response.optJSONObject(0);
                if (object != null && object.optString("status").equals("paid")) {
                    // This screen is not finished here; the result screens start a fresh task when
                    // their button or Back is pressed.
                    startActivity(new Intent(VendorFormActivity.this, PackageSuccessPayment.class));
                } else {
                    startActivity(new Intent(VendorFormActivity.this, PackageFailurePayment.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // If Payment fails at the network level, no result screen opens, even though the
                // Signup request has already succeeded.
                Toast.makeText(VendorFormActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }
}
