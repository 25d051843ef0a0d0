/*
 * Runs a search against the server's SearchBar endpoint and shows the returned listings in a
 * vertical RecyclerView. onCreateView reads the category, location, search value and activity kind
 * from Sharedpref, binds the views, empties the seven result lists and calls search_api.
 * search_api queues a Volley GET that returns a JSON array. A non-empty array fills the lists and
 * hands them to CategoryListAdapter. An empty array opens a dialog whose Close button opens a
 * dashboard chosen by the stored activity kind.
 */
package com.ZenveTro.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

    /**
     * Holds results as parallel lists, where index i of every list describes the same listing; the
     * adapter receives these list objects themselves, so they must all keep the same length.
     */
    public class LoadingFragment extends Fragment {


        ArrayList<String> heading = new ArrayList<String>();
        ArrayList<String> sub_heading = new ArrayList<String>();
        ArrayList<String> id = new ArrayList<String>();
        ArrayList<String> cat_id = new ArrayList<String>();
        ArrayList<String> star_count = new ArrayList<String>();
        /**
         * Each AndroidVersion here carries only the main image URL of one listing.
         */
        ArrayList<AndroidVersion> img = new ArrayList<AndroidVersion>();
        ArrayList<String> location = new ArrayList<String>();
        /**
         * Created anew in every onCreateView, so each view creation builds its own Volley queue.
         */
        RequestQueue requestQueue;
        RecyclerView recyclerView;
        com.ZenveTro.Adapter.CategoryListAdapter categoryListAdapter;
        Sharedpref sharedpref;
        /**
         * Read again on each onCreateView: category_id, city_check and searchtype become the query
         * parameters, and act picks the dashboard opened from the no-result dialog.
         */
        String category_id, act,searchtype,city_check;
        LinearLayout main;
        RelativeLayout progressbar;

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // With a null parent, the root view's layout_ attributes are not turned into layout
            // parameters at inflation time.
            View rootview = inflater.inflate(R.layout.activity_category_fragment, null);
            sharedpref = new Sharedpref(getActivity());
            requestQueue = Volley.newRequestQueue(getActivity());
            category_id = sharedpref.getComp_Id();
            act =sharedpref.getActivity();
            searchtype=sharedpref.getSearchType();
            city_check=sharedpref.getSearchlocation();

            Log.e("search_location","id"+category_id+"city"+city_check);
            main=rootview.findViewById(R.id.linear_list);
            progressbar=rootview.findViewById(R.id.relative_progress);
            recyclerView = rootview.findViewById(R.id.recycler_category_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Clearing here keeps a second onCreateView on the same instance from appending new
            // rows after the old ones; search_api itself never clears the lists.
            id.clear();
            heading.clear();
            sub_heading.clear();
            img.clear();
            cat_id.clear();
            star_count.clear();
            location.clear();

            // Must run after main and progressbar are bound, because search_api changes their
            // visibility straight away.
            search_api();
            return rootview;
        }



        /**
         * Only builds and queues the request; rows arrive later on the listener callbacks, so this
         * method returns before any list is filled.
         */
        private void search_api() {
            // The progress view stays visible and the list hidden until a non-empty result or a
            // failure arrives.
            progressbar.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
            Log.e("search_location","id"+category_id+"city"+city_check);

            // For example, category_id 5, city Pune and value "tea shop" give BASE_URL +
            // SearchBar?cat_id=5&location=Pune&value=tea%20shop.
            try {

                // Parameters are encoded into the URL, so a location or search value containing
                // spaces or '&' reaches the server as it is.
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, api.BASE_URL+
                        "SearchBar?cat_id="
                        +Uri.encode(category_id)+
                        "&location="
                        +Uri.encode(city_check)+
                        "&value="
                        +Uri.encode(searchtype),
                        null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // isAdded is false once the fragment has left its activity; returning here
                        // keeps getActivity(), used for the adapter and the dialog below, from
                        // being called while detached.
                        if (!isAdded()) return;

                        Log.e("homesearch", "" + response);

                        // Only an empty array shows the dialog; a non-empty array is read item by
                        // item into the lists that the adapter shows.
                        if (response.length() > 0) {

                            for (int i = 0; i < response.length(); i++) {


                                JSONObject mainObject = response.optJSONObject(i);

                                Log.e("homeObject", "" + mainObject);

                                // Each pass appends one value to each of the seven lists, as
                                // SearchListFragment does.
                                String status = mainObject.optString("Status");
                                String msg = mainObject.optString("Message");
                                String itemId = mainObject.optString("Id");
                                String catId = mainObject.optString("Cat_id");
                                String categoryName = mainObject.optString("Category_name");
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(mainObject.optString("Main_image"));
                                img.add(androidVersion);
                                // Address parts are joined with single spaces, and optString gives
                                // an empty string for a missing key. So officeno 12, no Building,
                                // Area Baner and Pincode 411045 give "12  Baner 411045", with a
                                // double space.
                                location.add(mainObject.optString("officeno") + " " + mainObject.optString("Building") + " " + mainObject.optString("Area") + " " + mainObject.optString("Pincode"));
                                // The adapter gets Listing_id, not Id, as each row's identifier.
                                id.add(mainObject.optString("Listing_id"));
                                heading.add(mainObject.optString("Listing_name"));
                                sub_heading.add(mainObject.optString("Category"));
                                cat_id.add(catId);
                                // The rating stays text; the adapter receives Average as a string.
                                star_count.add(mainObject.optString("Average"));

                            }
                            // The adapter makes no use of its host fragment, so none is passed.
                            categoryListAdapter = new com.ZenveTro.Adapter.CategoryListAdapter(getActivity(), (SearchListFragment) null, location, heading, sub_heading, id, img, cat_id, star_count);
                            // A new adapter is set on each non-empty response, replacing any
                            // earlier one on the RecyclerView.
                            recyclerView.setAdapter(categoryListAdapter);
                            progressbar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                        } else {
                            // Built on getActivity(), which the isAdded check above keeps
                            // attached.
                            final Dialog alertDialog = new Dialog(getActivity());
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // setting custom layout to dialog
                            alertDialog.setContentView(R.layout.dialog_noitem);
                            // Not cancelable, so neither the back key nor a tap outside closes it;
                            // only the Close button dismisses it.
                            alertDialog.setCancelable(false);

                            ImageView icon = (ImageView) alertDialog.findViewById(R.id.icon);
                            TextView title = (TextView) alertDialog.findViewById(R.id.title);
                            TextView content = (TextView) alertDialog.findViewById(R.id.content);
                            LinearLayout linearLayout = (LinearLayout) alertDialog.findViewById(R.id.lyt_action);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            // setMargins takes pixels, so these margins look larger or smaller
                            // depending on screen density.
                            params.setMargins(80, 15, 80, 15);
                            linearLayout .setLayoutParams(params);
                            AppCompatButton bt_close = (AppCompatButton) alertDialog.findViewById(R.id.bt_close);
                            icon.setImageResource(R.drawable.noproduct);
                            title.setText("No Result Found!");
                            bt_close.setText("Close");

                            alertDialog.show();

                            bt_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // "Ven" opens the vendor dashboard and "User" the user
                                    // dashboard. Any other value only dismisses the dialog, and
                                    // this fragment keeps showing its progress view.
                                    if (act.equals("Ven")) {
                                        Intent myIntent = new Intent(getActivity(), VendorDashboardActivity.class);
                                        startActivity(myIntent);
                                    } else if (act.equals("User")) {

                                        Intent myIntent = new Intent(getActivity(),UserDashboard.class);
                                        startActivity(myIntent);
                                    }
                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.show();
                        }

                    }
                }, new Response.ErrorListener() {
                    // The error path shows the list area again with a toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) return;

                        Log.e("Login", "error");
                        error.printStackTrace();
                        Log.e("Login", "" + error.getMessage());
                        // No adapter is set on this path, so the list area appears empty unless an
                        // earlier response filled it.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                        // The toast is the only sign of failure the user sees; the error detail
                        // goes only to the log.
                        Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();

                    }
                });
                // The request runs asynchronously; the callbacks return at once if the fragment has
                // been detached by the time the response arrives.
                requestQueue.add(request);

            } catch (Exception e) {

            }
        }

    }
