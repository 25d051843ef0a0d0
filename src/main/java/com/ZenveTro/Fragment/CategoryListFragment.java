/*
 * Loads the listings for one category and city, both read from Sharedpref, and shows them in a
 * vertical RecyclerView. onCreateView empties the shared lists and then starts category_list_api.
 * Its Volley callback appends one entry per JSON object to seven parallel lists and hands them all
 * to a new CategoryListAdapter. A progress overlay covers the list area while the request runs.
 * The role string act, also read from Sharedpref, decides which dashboard the Close button of the
 * no-results dialog opens.
 */
package com.ZenveTro.Fragment;

import android.app.Dialog;
import android.app.Fragment;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.CategoryListAdapter;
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

public class CategoryListFragment extends Fragment {
    RecyclerView recyclerView;
    CategoryListAdapter categoryListAdapter;
    /**
     * These are parallel lists: index i in each one describes the i-th listing of the last
     * response, so they are always appended together and in step.
     */
    ArrayList<String> heading = new ArrayList<>();
    ArrayList<String> sub_heading = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> cat_id = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<AndroidVersion> img = new ArrayList<>();
    RelativeLayout progressbar,relativeLayout;
    RequestQueue requestQueue;
    LinearLayout main;
    Sharedpref sharedpref;
    String category_id,cityNameget,act;
    ArrayList<String> star_count=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout_ attributes on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.activity_category_fragment, null);
        sharedpref = new Sharedpref(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        category_id = sharedpref.getCatId();
        act=sharedpref.getActivity();
        cityNameget=sharedpref.getSelectedCity();
        Log.e("category_id","cat_id"+category_id+"city_name"+cityNameget);
        main = view.findViewById(R.id.linear_list);
        progressbar = view.findViewById(R.id.relative_progress);
        recyclerView = view.findViewById(R.id.recycler_category_list);
        // Vertical and not reversed, so the first listing in the response is drawn at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The instance is reused for every category tile, so all seven lists restart here.
        id.clear();
        heading.clear();
        sub_heading.clear();
        img.clear();
        cat_id.clear();
        location.clear();
        star_count.clear();
        // The request starts only after the lists are emptied, so its callback appends to empty
        // lists.
        category_list_api();
        return view;
    }

    
    /**
     * Fetches the listings, shows the progress overlay until a non-empty result or a failure
     * arrives, and on an empty result shows a blocking dialog instead.
     */
    private void category_list_api() {
        // Overlay on and list off; each outcome of the request below decides how this pair is
        // reset.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // Uri.encode escapes both query values, so a city such as "New Delhi" is sent as
            // "New%20Delhi". The request is built inside a try whose catch is empty, so an
            // exception before queuing leaves the overlay showing.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                    api.BASE_URL + "Category_listing?category=" + Uri.encode(category_id)+"&location="+Uri.encode(cityNameget), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The response can arrive after the fragment has left its activity, when
                    // getActivity() would be null, so the callback stops here.
                    if (!isAdded()) return;
                    Log.e("category_list", "" + response);
                    // An empty array is the only case that leads to the no-results dialog; a
                    // failed request shows the list area again with a toast.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            // The opt getters return an empty string for a missing key instead of
                            // throwing, so a listing without, say, Average still gets an entry in
                            // every list.
                            JSONObject object = response.optJSONObject(i);
                            Log.e("Object", "" + object);
                            String status = object.optString("Status");
                            String message = object.optString("Message");
                            String id = object.optString("Id");
                            String cat_id=object.optString("Cat_id");
                            String average=object.optString("Average");
                            String lis_id = object.optString("Listing_id");
                            String lis_name = object.optString("Listing_name");
                            String tagline = object.optString("Tagline");
                            String description = object.optString("Description");
                            String category = object.optString("Category");
                            String starting_price = object.optString("Starting_price");
                            String main_image = object.optString("Main_image");
                            String officeno = object.optString("officeno");
                            String building = object.optString("Building");
                            String area = object.optString("Area");
                            String pincode = object.optString("Pincode");
                            String phone = object.optString("Phone_number");
                            // Of the fields read, only Main_image, Listing_id, Listing_name,
                            // Category, Cat_id, Average and the four address parts reach the
                            // lists.
                            AndroidVersion androidVersion=new AndroidVersion();
                            androidVersion.setAndroid_image_url(main_image);
                            img.add(androidVersion);
                            // The local String id shadows the list field, so the field has to be
                            // named through CategoryListFragment.this; the same holds for cat_id
                            // below.
                            CategoryListFragment.this.id.add(lis_id);
                            heading.add(lis_name);
                            sub_heading.add(category);
                            CategoryListFragment.this.cat_id.add(cat_id);
                            star_count.add(average);
                            // The four address parts are joined with single spaces. For example,
                            // officeno "12", Building "Rose", Area "Park" and Pincode "400001"
                            // give "12 Rose Park 400001"; an empty part leaves a double space.
                            location.add(officeno + " " + building + " " + area + " " + pincode);
                        }
                        // A new adapter is built for each response, and the cast requires the host
                        // activity to be a FragmentActivity.
                        categoryListAdapter = new CategoryListAdapter((FragmentActivity) getActivity(), CategoryListFragment.this,location, heading, sub_heading, id, img,cat_id,star_count);
                        recyclerView.setAdapter(categoryListAdapter);
                        // The overlay is removed only after the adapter is set, so the list
                        // appears already filled.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    } else {
                        // In this branch the overlay stays visible and the list stays hidden; only
                        // the dialog appears on top.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // Not cancelable: back and outside taps do not close it, so bt_close is
                        // the only way out.
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Margins are in pixels: 80 left and right, 15 top and bottom, whatever
                        // the screen density.
                        layoutParams.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(layoutParams);
                        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // act is compared exactly. "Ven" opens VendorDashboardActivity,
                                // "User" opens UserDashboard, and any other value only dismisses
                                // the dialog, leaving the overlay in place.
                                if (act.equals("Ven")) {
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);

                                }
                                else if (act.equals("User"))
                                {
                                    Intent intent = new Intent(getActivity(), UserDashboard.class);
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    // On failure the overlay is removed and the list area is shown again. No
                    // adapter is set on this path, so a freshly created view shows an empty list.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // Volley runs the request off the main thread and delivers both callbacks on the main
            // thread, so they may touch views directly.
            requestQueue.add(request);
        } catch (Exception e) {
        }
    }
}
