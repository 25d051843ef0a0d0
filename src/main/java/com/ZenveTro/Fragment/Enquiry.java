/*
 * Fetches the enquiries sent about the signed-in vendor's listings and shows them in a vertical
 * RecyclerView. onCreateView reads the mobile number from Sharedpref, sets up the list, empties
 * the parallel field lists and calls contact_details_api. That method sends a Volley GET keyed by
 * the mobile number. When the response array has items, their fields go into the lists and an
 * EniquryAdapter is built over them. An empty array instead opens a modal "No List Found!" dialog
 * whose Close button goes to VendorDashboardActivity. A failed request hides the spinner and shows
 * a toast.
 */
package com.ZenveTro.Fragment;

import android.app.Dialog;
import android.app.Fragment;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.EniquryAdapter;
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

public class Enquiry extends Fragment {
    Sharedpref sharedpref;
    /**
     * Made fresh in each onCreateView and used only for the single enquiry request.
     */
    RequestQueue requestQueue;
    /**
     * These five lists run in parallel, and index i in each describes the same enquiry, so they
     * must always be appended together. They are fields that outlive the view, so they are
     * cleared before the request refills them.
     */
    ArrayList<String> contact_person = new ArrayList<>();
    ArrayList<String> listing_name = new ArrayList<>();
    ArrayList<String> email = new ArrayList<>();
    ArrayList<String> mobile_number = new ArrayList<>();
    ArrayList<String> message = new ArrayList<>();
    /**
     * Rebuilt on every non-empty response, not updated in place.
     */
    EniquryAdapter eniquryAdapter;
    RecyclerView recyclerView;
    RelativeLayout progressbar;
    /**
     * Read once when the view is created, so a number changed later is not used until the view is
     * built again.
     */
    String mobileget;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the framework keeps no parent reference and applies no parent layout
        // params to the inflated root.
        View view = inflater.inflate(R.layout.fragment_enquiry, null);
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        mobileget = sharedpref.getMobile();
        progressbar = view.findViewById(R.id.relative_progress);
        recyclerView = view.findViewById(R.id.recycler_enquiry);
        // Attached before the request goes out, so the adapter set in the callback lays out at
        // once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        contact_person.clear();
        listing_name.clear();
        email.clear();
        mobile_number.clear();
        message.clear();
        contact_details_api();

        return view;
    }

    private void contact_details_api() {
        // Progress stays visible and the list stays hidden until a non-empty response arrives. On
        // an empty array the spinner is never hidden.
        progressbar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        try {
            // The mobile number is appended straight into the query string, so the response holds
            // only that vendor's enquiries. Volley calls both listeners on the main thread, which
            // makes touching views inside them valid.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Contact_show?mobile=" + mobileget, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The response can arrive after the fragment has been detached, when
                    // getActivity is null. Returning early keeps the adapter and the dialog from
                    // being built without a context.
                    if (!isAdded()) return;
                    Log.e("enqiury", "" + response);

                    // A non-empty array fills the list. An empty one shows the no-items dialog
                    // instead.
                    if (response.length()>0){

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject object = response.optJSONObject(i);
                            Log.e("enqiuryObject", "" + object);
                            // optString returns an empty string for a missing key, so an object
                            // without Email still adds one entry to each list and the indexes stay
                            // lined up.
                            String Status = object.optString("Status");
                            String Message = object.optString("Message");
                            String listingName = object.optString("listing_name");
                            String Name = object.optString("Name");
                            String Mobile = object.optString("Mobile");
                            String Email = object.optString("Email");
                            // All five adds happen in the same pass. For a response of two
                            // objects, each list ends with two entries, and index 1 in every list
                            // comes from the second object.
                            message.add(Message);
                            listing_name.add(listingName);
                            contact_person.add(Name);
                            mobile_number.add(Mobile);
                            email.add(Email);

                        }
                        // The lists are passed in the constructor's order: contact, mobile, email,
                        // message, listing. That is not the order in which they are declared or
                        // filled, so this call must change if the constructor does.
                        eniquryAdapter = new EniquryAdapter(getActivity(), contact_person, mobile_number, email, message, listing_name);
                        recyclerView.setAdapter(eniquryAdapter);

                        progressbar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    }else{

                        // Built on the host activity, so it floats over the whole screen rather
                        // than inside the fragment's layout.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // With cancelling turned off, back and outside taps do nothing, and the
                        // Close button is the only way out.
                        dialog.setCancelable(false);
                        ImageView icon = dialog.findViewById(R.id.icon);
                        TextView title = dialog.findViewById(R.id.title);
                        TextView content = dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // setMargins takes raw pixels, so the visible side gap changes with screen
                        // density.
                        layoutParams.setMargins(80,15,80,15);
                        lyt_action.setLayoutParams(layoutParams);
                        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);

                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Starts VendorDashboardActivity before dismissing, so the user
                                // lands on the dashboard rather than on this empty screen.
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
                    // The same detachment guard as in onResponse applies here, because the toast
                    // needs a live activity.
                    if (!isAdded()) return;
                    // On failure the list is shown as it stands, empty on a first load, in place
                    // of the spinner.
                    progressbar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", error.getMessage() + "");


                }
            });

            // Nothing is sent until the request is queued. The result arrives later through one of
            // the two listeners above.
            requestQueue.add(jsonArrayRequest);


        } catch (Exception e) {

        }
    }
}
