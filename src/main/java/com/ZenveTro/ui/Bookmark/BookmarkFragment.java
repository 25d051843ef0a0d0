/*
 * Lists the bookmarks stored for the saved mobile number and lets them be removed one at a time.
 * onCreateView empties four index-aligned lists and calls bookmarked_api, which fills them from a
 * JSON array and hands them to BookmarkedAdapter. remove_bookmarked_api sends a removal request by
 * id. On a non-empty reply it clears the lists and calls bookmarked_api again, so the screen is
 * rebuilt from the server. An empty bookmark list shows a non-cancelable dialog whose Close button
 * chooses a destination from the stored act value.
 */
package com.ZenveTro.ui.Bookmark;

import android.annotation.SuppressLint;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.BookmarkedAdapter;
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

public class BookmarkFragment extends Fragment {
    RequestQueue requestQueue;
    Sharedpref sharedpref;
    String mobile, act;
    /**
     * category_name, category_id, location and cat_img are index-aligned: entry i of each comes
     * from the i-th reply object, so code that clears one must clear all four before they are
     * refilled.
     */
    ArrayList<String> category_name = new ArrayList<String>();
    ArrayList<String> category_id = new ArrayList<String>();
    RelativeLayout progressbar;
    ImageView back;
    BookmarkedAdapter bookmarkedAdapter;
    NestedScrollView main;
    ArrayList<String> location = new ArrayList<String>();
    RecyclerView recyclerView;
    ArrayList<AndroidVersion> cat_img = new ArrayList<>();
    Dialog dialog;

    /**
     * Inflates into container without attaching, leaving that to the fragment manager. act is read
     * once here and later decides where the no-bookmarks dialog leads.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        BookMarkViewModel bviewModel =
                ViewModelProviders.of(this).get(BookMarkViewModel.class);
        View root = inflater.inflate(R.layout.fragment_bookmark, container, false);
        sharedpref = new Sharedpref(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        progressbar = root.findViewById(R.id.relative_progress);
        main = root.findViewById(R.id.nested_bookmark);
        mobile = sharedpref.getMobile();
        act = sharedpref.getActivity();
        // The layout manager is set before bookmarked_api starts, and the reply is delivered on
        // the main thread after this method returns, so the adapter is set on an already
        // configured RecyclerView.
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_bookmark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Cleared because fields survive when only the view is recreated, and bookmarked_api only
        // appends to these lists.
        category_name.clear();
        category_id.clear();
        location.clear();
        cat_img.clear();
        bookmarked_api();
        return root;

    }

    /**
     * Fetches the bookmark array with a GET and rebuilds the adapter from it. It does not clear
     * the lists itself, so callers must empty them first or rows repeat.
     */
    private void bookmarked_api() {

        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        // Example: mobile 123 gives BASE_URL + "Vendor_bookmark?mobile=123"; a reply that is not a
        // JSON array is routed to the error listener.
        String url = api.BASE_URL + "Vendor_bookmark?mobile="+mobile;
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Skips the reply once the fragment is detached, since getActivity would then
                    // be null for the adapter, the dialog and the intents.
                    if (!isAdded()) return;
                    Log.e("bookmark_list", response + "");

                    if (response.length() > 0) {

                        for (int j = 0; j < response.length(); j++) {
                            JSONObject jsonObj = response.optJSONObject(j);
                            Log.e("bookmarkedObject", jsonObj + "");

                            // Only ID, Listing_name, Image and location are used; missing keys
                            // become empty strings through optString.
                            String Status = jsonObj.optString("Status");
                            String Message = jsonObj.optString("Message");
                            String ID = jsonObj.optString("ID");
                            String Cat_id = jsonObj.optString("Cat_id");
                            String Listing_id = jsonObj.optString("Listing_id");
                            String Listing_name = jsonObj.optString("Listing_name");
                            String User_id = jsonObj.optString("User_id");
                            String Book_userid = jsonObj.optString("Book_userid");
                            String Cat_name = jsonObj.optString("Cat_name");
                            String Image = jsonObj.optString("Image");
                            String location_get = jsonObj.optString("location");

                            AndroidVersion androidVersion = new AndroidVersion();
                            androidVersion.setAndroid_image_url(Image);
                            cat_img.add(androidVersion);

                            category_name.add(Listing_name);
                            // category_id receives each row's ID field, not Listing_id or Cat_id,
                            // so the id list passed to the adapter carries ID values.
                            category_id.add(ID);
                            location.add(location_get);

                        }
                        Log.e("category", "id" + category_id);
                        // A new adapter replaces any earlier one, so a reload after a removal
                        // shows the fresh contents.
                        bookmarkedAdapter = new BookmarkedAdapter(getActivity(), BookmarkFragment.this, category_id, category_name, location, cat_img);
                        recyclerView.setAdapter(bookmarkedAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    } else {


                        // Also reached when the last bookmark is removed: the reload returns an
                        // empty array and this dialog appears with the spinner still showing
                        // behind it.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // Non-cancelable, so Close is the only way out; the margins below are
                        // pixels, 80 sideways and 15 vertically.
                        dialog.setCancelable(false);

                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        final TextView content = (TextView) dialog.findViewById(R.id.content);
                        final LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(params);

                        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);


                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");

                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // act comes from onCreateView. "User" opens UserDashboard;
                                // "Vendor", "Active" and "Pen" each open VendorDashboardActivity;
                                // any other value falls back to the activity's back handling. The
                                // dialog is dismissed after each of these.
                                if (act.equals("User")) {

                                    Intent intent = new Intent(getActivity(), UserDashboard.class);
                                    startActivity(intent);

                                } else if (act.equals("Vendor")) {

                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                } else if (act.equals("Active")) {
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);

                                } else if (act.equals("Pen")) {

                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);

                                } else {
                                    getActivity().onBackPressed();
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
                    Log.e("Login", error.getMessage() + "");
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();

                }
            });
            requestQueue.add(jsonArrayRequest);
        }
        catch (Exception e){

        }


    }

    /**
     * Sends the removal request for one bookmark id. Any non-empty reply counts as handled and
     * triggers a full reload; an empty reply or a failure shows the unchanged list again.
     */
    public void remove_bookmarked_api(String id) {
        // Shows the spinner for the removal; on success bookmarked_api keeps it up until the
        // reload reply arrives.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("id_get", id);
        // Example: id 57 gives BASE_URL + "BookmarkRemove?id=57", with the id appended exactly as
        // passed in.
        String url = api.BASE_URL + "BookmarkRemove?id="+id;
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Skips the reply once detached, because getLayoutInflater, getActivity and
                    // getResources below need an attached fragment.
                    if (!isAdded()) return;
                    Log.e("remove", response + "");

                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObj = response.optJSONObject(i);
                            Log.e("removeObject", jsonObj + "");

                            // Each object in the reply gets its own toast with its message, so a
                            // two-object reply shows two toasts; status is read but does not
                            // change the outcome.
                            String status = jsonObj.optString("status");
                            String message = jsonObj.optString("message");

                            // The toast layout is inflated against the activity's
                            // custom_toast_layout_id view; white text on a blue_300 card marks a
                            // reported removal.
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast,
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setTextColor(Color.WHITE);
                            text.setText(message);
                            CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                            lyt_card.setCardBackgroundColor(getResources().getColor(R.color.blue_300));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                        }
                        // All four lists must be emptied here because bookmarked_api only appends;
                        // without this step every remaining bookmark would appear twice after the
                        // reload.
                        category_name.clear();
                        category_id.clear();
                        location.clear();
                        cat_img.clear();
                        bookmarked_api();


                    } else {
                        // An empty reply keeps the current rows and shows "Not Removed!" on a
                        // black card.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast,
                                (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setTextColor(Color.WHITE);
                        text.setText("Not Removed!");
                        CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                        lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;

                    Log.e("Login", "error");

                    error.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast,
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    // The toast text is the Volley error's own message, on the same black card
                    // used for "Not Removed!".
                    text.setText(error.getMessage());
                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Log.e("Login", error.getMessage() + "");

                }
            });
            requestQueue.add(jsonArrayRequest);
        }
        catch (Exception e){

        }

    }
}
