/*
 * Shows a vendor dashboard by reading the user id and mobile from shared preferences, then sending
 * three GET requests in a chain on one Volley queue: profile, then dashboard counts, then
 * sponsors. Each later request is started only from the previous request's non-empty success
 * response. While a request runs, the progress layout covers the screen and the scroll content is
 * hidden; the sponsor response or any error shows the content again. Three cards replace this
 * fragment inside frame_dashboard with reviews, bookmarks or active listings. Sponsor data builds
 * up in three parallel lists that are handed to the adapter.
 */
package com.ZenveTro.ui.Dashboard;

import android.app.Dialog;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Adapter.SponsorsAdapter;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.ActiveListing.ActivelistingFragment;
import com.ZenveTro.ui.Bookmark.BookmarkFragment;
import com.ZenveTro.ui.Reviews.ReviewsFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    Sharedpref sharedpref;
    String uid;
    String user_mobile;
    CircleImageView circleImageView;
    Dialog dialog;
    LinearLayout card_active_list, card_bookmarks, card_review,linearLayout;
    TextView user_names, listing_remains, active_listing_no, total_boookmarked_no, total_review_no,
            valide_no, package_active, total_no_of_listing;
    RecyclerView recyclerView;
    /**
     * These three lists run in parallel: index i in each one describes the same sponsor. They are
     * filled only by the sponsor response and are passed by reference to SponsorsAdapter.
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> benefits = new ArrayList<>();
    ArrayList<String> mobile = new ArrayList<>();
    String mobile_get,act;

    SponsorsAdapter sponsorsAdapter;
    /**
     * This layout and main are always toggled as a pair, so that exactly one of them is visible
     * once loading ends.
     */
    RelativeLayout progressbar;
    RequestQueue requestQueue;
    NestedScrollView main;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        DashboardViewModel dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragmentdashboard, container, false);

        // A new queue is built every time the view is created, and all three requests of the chain
        // go through it.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());

        progressbar = root.findViewById(R.id.relative_progress);

        // These values are read once, before any request is sent, and are joined straight into the
        // query strings. The requests only see values that were present at this point.
        uid = sharedpref.getUserId();
        user_mobile = sharedpref.getMobile();

        user_names = root.findViewById(R.id.names);
        valide_no = root.findViewById(R.id.valide_no);
        main = root.findViewById(R.id.main_dash);
        circleImageView = root.findViewById(R.id.profile_pic);
        total_no_of_listing = root.findViewById(R.id.listing);
        package_active = root.findViewById(R.id.total_pack);
        listing_remains = root.findViewById(R.id.total_remaining_listing);
        linearLayout = root.findViewById(R.id.linear_sponsors);


        active_listing_no = root.findViewById(R.id.active_listing_no);
        total_boookmarked_no = root.findViewById(R.id.total_bookmarked_no);
        total_review_no = root.findViewById(R.id.total_review_no);



        card_active_list = root.findViewById(R.id.card_active_list);
        card_bookmarks = root.findViewById(R.id.card_bookmarked);
        card_review = root.findViewById(R.id.card_total_review);

        // Each card does the same swap: it replaces the contents of frame_dashboard and records
        // the transaction under the back-stack name "dashboard", so Back brings this fragment's
        // view back and onCreateView runs again.
        card_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_dashboard, new ReviewsFragment())
                        .addToBackStack("dashboard")
                        .commit();
            }
        });

        recyclerView = root.findViewById(R.id.recycler_responser);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        card_bookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_dashboard, new BookmarkFragment())
                        .addToBackStack("dashboard")
                        .commit();
            }
        });

        card_active_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_dashboard, new ActivelistingFragment())
                        .addToBackStack("dashboard")
                        .commit();
            }
        });

        // The fragment instance and its list fields outlive its view when another fragment
        // replaces it through the back stack. Without clearing, returning here would add every
        // sponsor a second time.
        name.clear();
        benefits.clear();
        mobile.clear();

        // Loads the profile first, which then chains to the dashboard and sponsor requests
        profile_api();

        return root;
    }


    /**
     * Sends Vendor_dashboard with uid and mobile and fills the count and package text views. It is
     * called only from a non-empty profile response and, after a non-empty result, calls
     * sponsor_details_api.
     */
    private void dashboard_details_api() {

        // The progress layout is not hidden on success here; the sponsor request that follows is
        // what hides it.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Vendor_dashboard?user_id="+ uid+"&mobile="+user_mobile, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // A response can arrive after the fragment has been detached, and then
                    // getActivity() and the dialog context are not available, so the callback ends
                    // here.
                    if (!isAdded()) return;
                    Log.e("dashboard", "" + response);
                    if (response.length() > 0) {
                        // Every element writes into the same text views, so only the last
                        // element's values are left showing. For example, with two objects whose
                        // active_listing is "3" and then "5", the screen shows 5. A missing key
                        // makes optString return "", which gives an empty field.
                        for (int i = 0; i < response.length(); i++) {
                            final JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("DashbObject", "" + jsonObject);

                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String active_listing = jsonObject.optString("active_listing");

                            active_listing_no.setText(active_listing);

                            String active_bookmark = jsonObject.optString("active_bookmark");
                            total_boookmarked_no.setText(active_bookmark);

                            String active_review = jsonObject.optString("active_review");
                            total_review_no.setText(active_review);

                            String package_validity = jsonObject.optString("package_validity");
                            valide_no.setText(package_validity);

                            String package_name = jsonObject.optString("package_name");
                            package_active.setText(package_name);

                            String Total_listing = jsonObject.optString("Total_listing");
                            total_no_of_listing.setText(Total_listing);

                            String Left_listing = jsonObject.optString("Left_listing");
                            listing_remains.setText(Left_listing);

                        }

                        // This runs once, after the loop, not once per element.
                        sponsor_details_api();

                    } else {

                        // An empty array shows a dialog that cannot be cancelled. The progress
                        // layout stays visible behind it, and the sponsor request is never sent.
                        final Dialog dialogno = new Dialog(getActivity());

                        dialogno.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogno.setContentView(R.layout.dialog_noitem);

                        dialogno.setCancelable(false);
                        ImageView img_dialog = dialogno.findViewById(R.id.icon);
                        TextView tv_dialogtitle = dialogno.findViewById(R.id.title);
                        TextView tv_dialogcontent = dialogno.findViewById(R.id.content);

                        LinearLayout lyt_action = dialogno.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams layp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        // setMargins takes pixels, so this spacing changes with screen density.
                        layp.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(layp);

                        AppCompatButton bt_close = dialogno.findViewById(R.id.bt_close);

                        img_dialog.setImageResource(R.drawable.noproduct);
                        tv_dialogtitle.setText("No List Found!");
                        bt_close.setText("Close");
                        dialogno.show();

                        bt_close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Close sends the activity a back press, which pops this fragment
                                // off the back stack or leaves the activity, and then dismisses
                                // the dialog.
                                getActivity().onBackPressed();

                                dialogno.dismiss();
                            }
                        });
                        dialogno.show();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // On failure the content is shown with the values from before the request, or
                    // with empty ones, and the chain stops: sponsors are not requested.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());

                }
            }
            );

            // The request runs asynchronously, and Volley delivers both callbacks on the main
            // thread, so they may touch the views directly.
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        } finally {
        }


    }

    /**
     * Sends Sponsors with the mobile number and fills the sponsor list. This is the last step of
     * the chain, and every path through its callbacks hides the progress layout.
     */
    private void sponsor_details_api() {

        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Sponsors?mobile="+user_mobile, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (!isAdded()) return;
                    Log.e("sponsor", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            final JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("sponsorObject", "" + jsonObject);

                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String Name = jsonObject.optString("Name");
                            String Mobile = jsonObject.optString("Mobile");

                            String active_review = jsonObject.optString("active_review");

                            // Each element adds one entry to each list, so the lists stay the same
                            // length; for example, three sponsor objects give three names, three
                            // mobiles and three benefits. The benefit text is the fixed value "1
                            // Month" whatever the response holds.
                            name.add(Name);
                            mobile.add(Mobile);
                            benefits.add("1 Month");

                            }


                            // The adapter is created once, after the loop, with the same list
                            // instances. Any later change to those lists is seen by the adapter
                            // only after it is notified or replaced.
                            sponsorsAdapter = new SponsorsAdapter(DashboardFragment.this.getActivity(), name, mobile, benefits);
                            recyclerView.setAdapter(sponsorsAdapter);
                            progressbar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);

                    } else {
                            // An empty array hides the whole sponsor section, not only the list,
                            // and ends the loading state.
                            linearLayout.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // The error path leaves the sponsor section visible, with whatever the adapter
                    // already held.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());

                }
            }
            );

            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        } finally {
        }


    }

    /**
     * Sends Vendor_profile with uid, then sets the name and the profile picture. It is the first
     * step of the chain and calls dashboard_details_api only when the array is not empty.
     */
    private void profile_api() {

        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Vendor_profile?user_id="+ uid, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (!isAdded()) return;
                    Log.e("profile_list", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            final JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("Profile_Object", "" + jsonObject);

                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String Id = jsonObject.optString("Id");
                            String Name = jsonObject.optString("Name");
                            // As with the dashboard counts, the last element's name is the one
                            // that stays.
                            user_names.setText(Name);
                            String Profile_photo = jsonObject.optString("Profile_photo");

                            // The exact text "null" loads the bundled drawable. Any other value,
                            // including "" for a missing key, is appended to IMAGE_URL, and the
                            // same drawable is used as the placeholder and as the image shown on
                            // failure.
                            if (Profile_photo.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.log)
                                        .placeholder(R.drawable.log)
                                        .error(R.drawable.log)
                                        .into(circleImageView);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL+Profile_photo)
                                        .placeholder(R.drawable.log)
                                        .error(R.drawable.log)
                                        .into(circleImageView);
                            }

                        }

                        // Because the dashboard request starts only here, the counts and sponsors
                        // never load when the profile array is empty or the profile request fails.
                        dashboard_details_api();

                    } else {

                        // This is the same blocking dialog as for an empty dashboard response. It
                        // ends the chain with the progress layout still showing.
                        final Dialog dialogno = new Dialog(getActivity());

                        dialogno.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogno.setContentView(R.layout.dialog_noitem);

                        dialogno.setCancelable(false);
                        ImageView img_dialog = dialogno.findViewById(R.id.icon);
                        TextView tv_dialogtitle = dialogno.findViewById(R.id.title);
                        TextView tv_dialogcontent = dialogno.findViewById(R.id.content);

                        LinearLayout lyt_action = dialogno.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams layp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        layp.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(layp);

                        AppCompatButton bt_close = dialogno.findViewById(R.id.bt_close);

                        img_dialog.setImageResource(R.drawable.noproduct);
                        tv_dialogtitle.setText("No List Found!");
                        bt_close.setText("Close");
                        dialogno.show();

                        bt_close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();

                                dialogno.dismiss();
                            }
                        });
                        dialogno.show();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // A profile error shows the content with empty fields and does not retry.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());

                }
            }
            );
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {
        } finally {
        }


    }
}
