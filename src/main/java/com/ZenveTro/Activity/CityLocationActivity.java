/*
 * Loads the city names of one state from the City endpoint with Volley and lists them through
 * CitySearchAdapter, which calls selected_city back when a row is tapped. onCreate builds the
 * adapter over the two shared lists before the request is sent, so the response only has to fill
 * those lists and notify the adapter. cityAdapter is the hook that SkipCityLocationActivity
 * overrides to store its own tag. Its selected_city override keeps the same list but opens a
 * different screen.
 */
package com.ZenveTro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Adapter.CitySearchAdapter;
import com.ZenveTro.R;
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
 * City picker after login and from the dashboards' city label. The chosen city is stored and the
 * dashboard is chosen by the stored status: "1" user, "2" vendor.
 */
public class CityLocationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    CitySearchAdapter citySearchAdapter;
    /**
     * Both lists are handed to the adapter by reference and grow in step, one entry each per
     * response item, so index i refers to the same city in both.
     */
    ArrayList<String> city_id = new ArrayList<>();
    ArrayList<String> city_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_location);
        sharedpref = new Sharedpref(CityLocationActivity.this);
        requestQueue = Volley.newRequestQueue(CityLocationActivity.this);

        recyclerView = findViewById(R.id.recycler_city_location);
        recyclerView.setLayoutManager(new LinearLayoutManager(CityLocationActivity.this));
        // The adapter must exist before city() runs, because onResponse calls notifyDataSetChanged
        // on it.
        citySearchAdapter = cityAdapter();
        recyclerView.setAdapter(citySearchAdapter);
        city();
    }

    private void city() {
        // The state is fixed in the query, so the list always holds that one state's cities; the
        // null body makes this a plain GET.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "City?state=" + "HARYANA", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("City", "" + response);
                // optString gives "" when city_name is missing, so such an item still adds a row,
                // with an empty name.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.optJSONObject(i);
                    String name = obj.optString("city_name");
                    // The City answer has no id; the adapter only shows city_name.
                    city_id.add(name);
                    city_name.add(name);
                }
                // A single notify after the loop redraws the whole list at once.
                citySearchAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On failure the lists stay as they were, which is empty on first load. Only a
                // toast is shown and the request is not retried.
                Toast.makeText(CityLocationActivity.this, "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /** CitySearchAdapter reads the screen tag once, in its constructor, and calls back this screen. */
    protected CitySearchAdapter cityAdapter() {
        // Subclasses override this method to store a different tag while passing in the same two
        // lists.
        sharedpref.setActivity("CityLocationActivity");
        return new CitySearchAdapter(this, city_id, city_name);
    }

    public void selected_city(String name) {
        sharedpref.setSelectedCity(name);
        Intent intent = null;
        // Status "1" opens UserDashboard and "2" opens VendorDashboardActivity. Any other value
        // leaves intent null, so nothing starts and the picker simply closes.
        if (sharedpref.getStatus().equals("1")) {
            intent = new Intent(CityLocationActivity.this, UserDashboard.class);
        } else if (sharedpref.getStatus().equals("2")) {
            intent = new Intent(CityLocationActivity.this, VendorDashboardActivity.class);
        }
        if (intent != null) {
            // A fresh task, so the dashboard that opened this picker is not left below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // finish runs on every path, including when no dashboard was started.
        finish();
    }
}
