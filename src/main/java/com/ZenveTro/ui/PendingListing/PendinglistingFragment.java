/*
 * Shows a vendor's pending listings. onCreateView records the screen marker, clears the
 * per-listing lists and calls pending_list_api, which sends one Volley GET keyed by the stored
 * mobile number. A non-empty response fills five parallel string lists plus an image list, index
 * by index, and hands them to PendingListingAdapter. An empty array opens a modal dialog whose
 * Close button goes to the vendor dashboard. The progress layout stays visible and the content
 * hidden until a non-empty response or an error arrives, and an error also shows a toast.
 */
package com.ZenveTro.ui.PendingListing;

import android.app.Dialog;
import android.content.Intent;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.PendingListingAdapter;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.ImageVersion;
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

public class PendinglistingFragment extends Fragment {

    RequestQueue requestQueue;
    NestedScrollView main;
    PendingListingAdapter pendingListingAdapter;
    RecyclerView recyclerView;
    String mobile_user,act;
    ImageView back;
    Sharedpref sharedpref;
    TextView header;
    Dialog dialog;
    /**
     * These are parallel lists: entry i of heading, sub_heading, location, city, id and img all
     * describe the same listing, so every change must append to all six together or the adapter
     * rows fall out of step.
     */
    ArrayList<String> heading = new ArrayList<>();
    ArrayList<String> sub_heading = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<AndroidVersion> img = new ArrayList<>();
    RelativeLayout progressbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        PendingListingViewModel pendingListingViewModel =
                ViewModelProviders.of(this).get(PendingListingViewModel.class);
        View root = inflater.inflate(R.layout.fragment_pending, null);

        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        // Read before the overwrite below, so act keeps the marker left by whichever screen stored
        // it last.
        act = sharedpref.getActivity();

        // Marks this screen as the last one shown; ReviewsFragment checks for this same "Pen"
        // value when it chooses where its Close button leads.
        sharedpref.setActivity("Pen");

        progressbar = root.findViewById(R.id.relative_progress);

        // The mobile number becomes the only query parameter of the listing request.
        mobile_user = sharedpref.getMobile();

        main = root.findViewById(R.id.nested_pending);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_category_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The fragment instance, and with it these lists, can outlive its view, so clearing them
        // before each load keeps a recreated view from showing every listing twice.
        id.clear();
        heading.clear();
        sub_heading.clear();
        location.clear();
        city.clear();
        img.clear();

        pending_list_api();

        return  root;
    }

    /**
     * Queues the Vendor_unactive_listing request for mobile_user and fills the screen from the
     * callbacks, which Volley delivers on the main thread.
     */
    private void pending_list_api() {
        // The progress indicator is shown and the content hidden until a response arrives.
        progressbar.setVisibility(View.VISIBLE);

        main.setVisibility(View.GONE);
        try {
            // The mobile number is appended to the URL as it is, and the null request body makes
            // this a plain GET.
            JsonArrayRequest jsonRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Vendor_unactive_listing?mobile=" + mobile_user, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Volley can answer after the fragment has been detached, when getActivity()
                    // would return null, so returning early keeps the callback from touching a
                    // view and context that are gone.
                    if (!isAdded()) return;
                    Log.e("pendinglist", "" + response);
                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            final JSONObject obj = response.optJSONObject(i);
                                Log.e("PendingObject", "" + obj);

                            String status = obj.optString("Status");
                            String message = obj.optString("Message");
                            String id_for_the_listing = obj.optString("Id");
                            String category_id = obj.optString("Cat_id");
                            String listing_id = obj.optString("Listing_id");
                            String listing_name = obj.optString("Listing_name");
                            String tagline = obj.optString("Tagline");
                            String description = obj.optString("Description");
                            String category = obj.optString("Category");
                            String starting_price = obj.optString("Starting_price");
                            String main_image = obj.optString("Main_image");
                            String cities = obj.optString("Cities");
                            String phone_number = obj.optString("Phone_number");
                            String office_no = obj.optString("Office_no");
                            String building_name = obj.optString("Building_name");
                            String area = obj.optString("Area");
                            String pincode = obj.optString("Pincode");

                            // The category becomes the row heading and the listing name becomes
                            // its sub-heading.
                            id.add(id_for_the_listing);
                            heading.add(category);
                            sub_heading.add(listing_name);
                            // Joins the four address parts with single spaces, so "A1", "B", "C"
                            // and "D" give "A1 B C D". A missing key gives an empty string from
                            // optString, but its space remains, so a missing first part gives " B
                            // C D".
                            location.add(office_no + " " + building_name + " " + area + " " + pincode);
                            city.add(cities);

                            // A main image whose text is "null" falls back to the bundled logo
                            // drawable. Any other value, including an empty string, is treated as
                            // a path relative to api.IMAGE_URL.
                            if (main_image.equals("null")) {
                                ImageVersion v = new ImageVersion();
                                v.setAndroid_image_url(R.drawable.logo);

                                img.add(v);
                            } else {

                                AndroidVersion v = new AndroidVersion();
                                v.setAndroid_image_url(api.IMAGE_URL + main_image);
                                img.add(v);
                            }
                        }

                        // The adapter is built once, after the loop, from the finished lists, and
                        // it receives the fragment as well as the activity context.
                        pendingListingAdapter = new PendingListingAdapter(getActivity(), PendinglistingFragment.this, heading, sub_heading, id, img, location, city);
                        recyclerView.setAdapter(pendingListingAdapter);

                        // Spinner and content are swapped only on this non-empty path; the empty
                        // branch leaves the spinner visible behind the dialog.
                        progressbar.setVisibility(View.GONE);

                        main.setVisibility(View.VISIBLE);
                    }else {
                        // An empty array means there are no pending listings, so a "No List
                        // Found!" dialog is shown instead of the list.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // Because the dialog is not cancelable, back presses and outside touches
                        // do nothing, and the Close button is the only way out.
                        dialog.setCancelable(false);

                        ImageView icon = dialog.findViewById(R.id.icon);
                        TextView title = dialog.findViewById(R.id.title);

                        TextView content = dialog.findViewById(R.id.content);

                        LinearLayout ll = dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        // setMargins takes pixels, so the 80 and 15 margins take up different
                        // physical sizes on screens of different density.
                        param.setMargins(80,15,80,15);
                        ll.setLayoutParams(param);

                        AppCompatButton btnClose = dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        btnClose.setText("Close");
                        dialog.show();

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Close opens the vendor dashboard as a new activity and then
                                // dismisses the dialog.
                                Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        });

                        dialog.show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Applies the same detached-fragment guard as the success path.
                    if (!isAdded()) return;
                    // Hides the spinner and shows the empty content so the screen does not stay on
                    // the progress layout; the toast is the only signal the user sees.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());
                }
            });

            requestQueue.add(jsonRequest);

        } catch (Exception e) {

        }
    }

}
