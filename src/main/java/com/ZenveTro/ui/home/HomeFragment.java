/*
 * Builds the home screen: it inflates the layout, starts a banner pager that advances itself on a
 * timer, and tries to turn the device's GPS position into a locality name for HomeActivity. It
 * then runs a chain of three Volley GET requests, category_api, city and Area_api, where each
 * success listener starts the next request and the progress view covers the main layout while the
 * chain runs. Category results fill parallel lists that feed the category grid and the category
 * search suggestions, and city names feed the location suggestions. The timer's callback is
 * removed in onDestroyView.
 */
package com.ZenveTro.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZenveTro.Activity.HomeActivity;
import com.ZenveTro.Activity.LoginInActivtiy;
import com.ZenveTro.Adapter.CategoryAdapter;
import com.ZenveTro.Adapter.HomeViewPager;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.GPSTracker;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment{


    CardView cardView_search,cardview_select;
    RecyclerView recyclerView;
    String selected_id;
    AutoCompleteTextView search_category,search_location;
    ImageView location_search,cat_search;
    RequestQueue requestQueue;
    JSONObject parameters;
    ViewPager viewPager;
    CategoryAdapter categoryAdapter;
    /**
     * cat_name, cat_id, id, status, entry_date and product_image are appended in the same loop of
     * category_api, so index i in each list describes the same category.
     */
    ArrayList<String> cat_name = new ArrayList<>();
    ArrayList<String> cat_id = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> entry_date = new ArrayList<>();
    ArrayList<String> status = new ArrayList<>();
    ArrayList<String> area_name = new ArrayList<>();
    int[] cat_img = {R.drawable.ic_person, R.drawable.ic_person, R.drawable.ic_person,R.drawable.ic_person,
            R.drawable.ic_person, R.drawable.ic_person, R.drawable.ic_person,R.drawable.ic_person,
            R.drawable.ic_person, R.drawable.ic_person, R.drawable.ic_person,R.drawable.ic_person,
            R.drawable.ic_person, R.drawable.ic_person, R.drawable.ic_person};
    Sharedpref sharedpref;
    /**
     * The runnable posts itself back onto this handler, so it keeps running until onDestroyView
     * removes it.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    int [] banner_images={R.drawable.a,R.drawable.b,R.drawable.c,R.drawable.d,R.drawable.e,R.drawable.f};
    String uid;
    ArrayList<String> banner_cat_id = new ArrayList<>();
    ArrayList<AndroidVersion> product_image= new ArrayList<>();
    /**
     * This is the same list object that the location AutoCompleteTextView's adapter is given in
     * onCreateView; city() appends to it later.
     */
    ArrayList<String> city_names= new ArrayList<>();
    Dialog dialog;
    private LocationManager locationManager;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Sent as the state parameter of the City request.
     */
    String ST = "HARYANA";
    int i =0;
    RelativeLayout progress_bar;
    LinearLayout main;
    /**
     * Read once from shared preferences in onCreateView and used later as the city parameter of
     * the Area request.
     */
    String cityname;

    /**
     * progress_bar, main and requestQueue must be assigned before category_api runs, because
     * category_api changes the visibility of both views at once and queues a request.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        cityname=sharedpref.getSelectedCity();
        requestQueue = Volley.newRequestQueue(getActivity());
        viewPager = root.findViewById(R.id.pager);
        progress_bar = root.findViewById(R.id.relative_progress);
        main = root.findViewById(R.id.relative_main_home);
        search_category = root.findViewById(R.id.et_search);
        search_location = root.findViewById(R.id.et_search_location);
        // Runs synchronously inside onCreateView, before the category grid and search views are
        // set up.
        gettingLocation();

         recyclerView = root.findViewById(R.id.recycler_view_category);
        // Category items are laid out three per row.
        GridLayoutManager layoutManager
                = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        cat_search = root.findViewById(R.id.search);
        cardView_search = root.findViewById(R.id.search_bar);
        cardview_select = root.findViewById(R.id.search_bar1);
        // Only search_bar is shown; search_bar1 starts hidden.
        cardView_search.setVisibility(View.VISIBLE);
        cardview_select.setVisibility(View.GONE);


        banner_cat_id.add("1");
        banner_cat_id.add("2");
        banner_cat_id.add("3");

        HomeViewPager bannerAdapter = new HomeViewPager(getActivity(), banner_images,banner_cat_id);

        viewPager.setAdapter(bannerAdapter);
        // The adapter's item count is passed in so the slider can wrap from the last page back to
        // the first.
        startAutoSlider(bannerAdapter.getCount());


        // The fragment object can outlive its view, so these lists are emptied before category_api
        // appends to them again; otherwise a recreated view would list every category twice.
        id.clear();
        cat_id.clear();
        cat_name.clear();
        status.clear();
        entry_date.clear();
        product_image.clear();
        // This starts the request chain; its results arrive later, after onCreateView has
        // returned.
        category_api();

        // The adapter is given cat_name while that list is still empty; category_api fills the
        // same list when its response arrives.
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getActivity(),android.R.layout.simple_list_item_1,cat_name);
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear after
        // one typed character.
        search_category.setThreshold(0);
        search_category.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<> (getActivity(),android.R.layout.simple_list_item_1,city_names);
        search_location.setThreshold(0);
        search_location.setAdapter(adapter1);


        // Tapping the search icon only opens LoginInActivtiy; it does not read the search fields.
        cat_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginInActivtiy.class);
                startActivity(intent);
            }
        });

        return root;
    }

    /**
     * Stores the given value in selected_id, and selected_id is assigned only here. The fragment
     * itself is passed to CategoryAdapter as its first argument.
     */
    public void get_cat_id(String value){
        selected_id = value;
    }

    /**
     * If GPSTracker reports that it can get a location, the coordinates are reverse-geocoded to at
     * most one Address, and that address's locality is passed to HomeActivity. Otherwise
     * GPSTracker shows its settings alert and no location is passed.
     */
    private void gettingLocation() {
        GPSTracker gpsTracker=new GPSTracker();
        gpsTracker.init(getActivity());

        if (gpsTracker.canGetLocation()) {
            try {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(getActivity(), Locale.getDefault());

                addresses = geocoder.getFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

                // Concatenating with "" turns a null locality into the text "null", so
                // get_location never receives a null reference from this line.
                String placestring = "" + addresses.get(0).getLocality();

                try {
                    Log.e("loc", placestring);
                    ((HomeActivity)getActivity()).get_location(placestring);
                    String[] locarions = placestring.split(",");
                    for (int i = 0; i < locarions.length; i++) {
                        Log.e("location", locarions[i]);
                        Log.e("loc", locarions[2]);
                        Log.e("loc", locarions[6]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
    }
    /**
     * Each run moves the pager one page forward and wraps at count. For example, with count 6,
     * page 5 becomes 6, which is at least 6, so the pager resets to 0.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos += 1;
                if (pos >= count) pos = 0;

                viewPager.setCurrentItem(pos);
                // Reposting from inside run keeps the pager advancing every 4500 ms.
                handler.postDelayed(runnable, 4500);
            }
        };

        handler.postDelayed(runnable, 4500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the pending runnable would keep calling setCurrentItem on the ViewPager of
        // a destroyed view.
        handler.removeCallbacks(runnable);
    }

    /**
     * First step of the load chain. It hides the main layout behind the progress view until
     * Area_api finishes or a request of the chain fails.
     */
    private void category_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Category", null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Volley can deliver the response after the fragment has been detached;
                    // returning early avoids using getActivity() and the views at that point.
                    if (!isAdded()) return;
                    Log.e("homecategory",""+ response);
                    // An empty array skips building the adapter, but the chain still goes on to
                    // city().
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.optJSONObject(i);
                            Log.e("Object", "" + obj);

                            String status = obj.optString("Status");
                            String message = obj.optString("Message");
                            String id = obj.optString("Id");
                            String cat_id = obj.optString("Cat_id");
                            String category_name = obj.optString("Category_name");
                            String category_icon = obj.optString("category_icon");
                            String entry_date = obj.optString("Entry_date");
                            AndroidVersion androidVersion=new AndroidVersion();
                            // The full image URL is api.IMAGE_URL followed by the category_icon
                            // value. A missing key gives an empty string from optString, which
                            // leaves just the base URL.
                            androidVersion.setAndroid_image_url(api.IMAGE_URL+category_icon);


                            // The HomeFragment.this qualifier is needed because the local strings
                            // id, cat_id, status and entry_date hide the fields of the same names.
                            HomeFragment.this.id.add(id);
                            HomeFragment.this.cat_id.add(cat_id);
                            HomeFragment.this.cat_name.add(category_name);
                            HomeFragment.this.status.add(status);
                            HomeFragment.this.entry_date.add(entry_date);
                            HomeFragment.this.product_image.add(androidVersion);
                        }
                        // The adapter is given the field lists themselves, in the same order, so
                        // the grid's positions match the indexes of those lists.
                        categoryAdapter = new CategoryAdapter(HomeFragment.this,getActivity(), cat_id, cat_name,product_image);
                        recyclerView.setAdapter(categoryAdapter);
                        // city() is reached only through this success listener. If this request
                        // fails, the error listener shows the main layout and the chain ends.
                        city();
                    } else {
                        city();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progress_bar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    // Any failure of this request shows the same fixed "Loading!" message, not the
                    // error's text.
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        }
    }
    /**
     * Requests the cities of the state in ST and appends each city_name to city_names. It then
     * calls Area_api whether or not the array had entries.
     */
    private void city() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "City?state="+ST, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("City"," "+ response);
                    if (response.length()> 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.optJSONObject(i);
                            Log.e("Object", "" + obj);
                            String status = obj.optString("Status");
                            String message = obj.optString("Message");
                            String city_name = obj.optString("city_name");

                            // Appending to this list changes the data held by the location search
                            // adapter created in onCreateView.
                            city_names.add(city_name);

                            Log.e("city_name", ""+city_names);

                        }
                        // Area_api runs only after a successful city response; the error listener
                        // below ends the chain.
                        Area_api();

                    }else {
                        Area_api();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progress_bar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });

            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        }
    }

    /**
     * Last step of the chain. It fills area_name for the stored city and hides the progress view
     * and shows the main layout again; each step's error listener does the same.
     */
    private void Area_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // cityname comes from shared preferences and is encoded into the query. If no city
            // is stored, the query carries whatever getSelectedCity returned.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Area?city="+Uri.encode(cityname), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("Area"," "+ response);

                    if (response.length()> 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.optJSONObject(i);
                            Log.e("AreaObject", "" + obj);
                            String status = obj.optString("Status");
                            String message = obj.optString("Message");
                            String area = obj.optString("area_name");
                            // area_name gets one entry per element of the response, in response
                            // order.
                            area_name.add(area);

                            Log.e("city_name", ""+city_names);

                        }
                        // Both branches restore the main layout, so a successful but empty
                        // response also ends the loading state.
                        progress_bar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);


                    }else {
                        progress_bar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The isAdded check matters here because the code below uses
                    // getLayoutInflater, getActivity and getResources.
                    if (!isAdded()) return;
                    error.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                    LayoutInflater inflater = getLayoutInflater();
                    // The custom toast shows the Volley error's message in white text on a black
                    // card.
                    View toastLayout = inflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = toastLayout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);

                    //Set the text
                    text.setText(error.getMessage());

                    //Get the background card view
                    CardView mainLayout = toastLayout.findViewById(R.id.lyt_card);
                    mainLayout.setCardBackgroundColor(getResources().getColor(R.color.black));

                    //Set toast properties
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                }
            });

            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        }
    }
}
