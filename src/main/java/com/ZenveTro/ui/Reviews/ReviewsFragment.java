/*
 * Lists the reviews for the stored user id. onCreateView wires the back button, clears the four
 * review lists and calls review_list_api, which sends one Volley GET. A non-empty JSON array fills
 * the parallel lists and sets a ReviewAdapter. An empty array opens a modal "No List Found!"
 * dialog whose Close button routes by the screen marker read from Sharedpref when the view was
 * created. A failed request hides the spinner and shows a custom toast holding the Volley error
 * message.
 */
package com.ZenveTro.ui.Reviews;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.ReviewAdapter;
import com.ZenveTro.R;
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

public class ReviewsFragment extends Fragment {

    RequestQueue requestQueue;
    NestedScrollView main;
    RecyclerView recyclerView;
    /**
     * act holds the screen marker read once in onCreateView. Unlike PendinglistingFragment, this
     * screen does not overwrite it, and act later decides where the empty-list Close button leads.
     */
    String uid,act;
    ImageView back;
    Sharedpref sharedpref;
    Dialog dialog;
    ReviewAdapter reviewAdapter;
    /**
     * These are parallel lists: index i in all four belongs to the same review, so they must
     * always grow together.
     */
    ArrayList<String> customer_name = new ArrayList<>();
    ArrayList<String> cust_id = new ArrayList<>();
    ArrayList<String> description = new ArrayList<>();
    ArrayList<String> star_no = new ArrayList<>();
    RelativeLayout progressbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ReviewsViewModel reviewsViewModel =
                ViewModelProviders.of(this).get(ReviewsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_reviews, null);

        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        act = sharedpref.getActivity();

        progressbar = root.findViewById(R.id.relative_progress);

        main = root.findViewById(R.id.nested_review);

        // The user id is the only query parameter of the review request.
        uid = sharedpref.getUserId();

        back = root.findViewById(R.id.ib_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands control to the hosting activity's back handling instead of navigating on
                // its own.
                getActivity().onBackPressed();
            }
        });

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_review);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The fragment and these lists can outlive the view, so they are emptied before each load
        // to keep reviews from being added twice when the view is recreated.
        cust_id.clear();
        customer_name.clear();
        description.clear();
        star_no.clear();

        review_list_api();

        return  root;
    }

    /**
     * Shows the spinner, hides the content and queues the Vendor_review request; the results
     * arrive on the main thread in the listener or the error listener below.
     */
    private void review_list_api() {
        progressbar.setVisibility(View.VISIBLE);

        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Vendor_review?user_id=" + uid, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // A late response after the fragment is detached is dropped, because
                    // getActivity() would then be null.
                    if (!isAdded()) return;
                    Log.e("activelist", "" + response);
                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            final JSONObject obj = response.optJSONObject(i);
                            Log.e("Object", "" + obj);
                            String status = obj.optString("Status");
                            String message = obj.optString("Message");
                            // Each review's Id is the value appended to cust_id.
                            String id = obj.optString("Id");
                            String user_id = obj.optString("User_id");
                            String cat_id = obj.optString("Cat_id");
                            String listing_id = obj.optString("Listing_id");
                            String review_title = obj.optString("Review_title");
                            String review_describe = obj.optString("Review_describe");
                            String Star = obj.optString("Star");
                            String name = obj.optString("Name");
                            String email_id = obj.optString("Email_id");
                            String image = obj.optString("Image");

                            cust_id.add(id);
                            customer_name.add(name);
                            description.add(review_describe);
                            // The star count is kept as the raw string from the response.
                            star_no.add(Star);

                        }

                        // The constructor takes customer_name before cust_id, the reverse of the
                        // order in which the lists are filled above, so keep this order when
                        // editing either side.
                        reviewAdapter = new ReviewAdapter(getActivity(), ReviewsFragment.this, customer_name, cust_id, description, star_no);
                        recyclerView.setAdapter(reviewAdapter);

                        // The spinner is hidden only on this non-empty path; the empty branch
                        // below leaves it visible behind the dialog.
                        progressbar.setVisibility(View.GONE);

                        main.setVisibility(View.VISIBLE);

                    }else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // The dialog cannot be cancelled, so back presses and outside touches do
                        // nothing and only Close leaves it.
                        dialog.setCancelable(false);

                        ImageView icon = dialog.findViewById(R.id.icon);
                        TextView title = dialog.findViewById(R.id.title);

                        TextView content = dialog.findViewById(R.id.content);

                        LinearLayout ll = dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        // The margins are in pixels, so their on-screen size depends on screen
                        // density.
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

                                // Routes by the marker read when the view was created: "User" goes
                                // to UserDashboard; "Vendor", "Active" and "Pen" go to
                                // VendorDashboardActivity; any other value falls back to the
                                // activity's back handling. For example, the pending-listing
                                // screen stores "Pen", so if it was the last to set the marker,
                                // Close leads to the vendor dashboard.
                                if(act.equals("User")){
                                    Intent intent = new Intent(getActivity(), UserDashboard.class);
                                    startActivity(intent);
                                } else if(act.equals("Vendor")){
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                }else if(act.equals("Active")){
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                }else if(act.equals("Pen")){
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                }
                                else {
                                    getActivity().onBackPressed();
                                }
                                // The dialog is dismissed after whichever navigation branch ran.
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
                    // Hides the spinner and shows the content, even though it is empty, so the
                    // screen does not stay on the progress layout.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                    LayoutInflater inflater = getLayoutInflater();

                    // Inflates the custom toast layout, whose text and card views are looked up
                    // below.
                    View layout = inflater.inflate(R.layout.toast,
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(error.getMessage());
                    CardView card = layout.findViewById(R.id.lyt_card);
                    // Gives the toast white text on a black card.
                    card.setCardBackgroundColor(getResources().getColor(R.color.black));

                    // The toast is built on the application context, uses the inflated layout as
                    // its view and stays up for the long duration.
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                    Log.e("Login", "" + error.getMessage());
                }
            });

            requestQueue.add(jsonRequest);

        } catch (Exception e) {

        }

    }

}
