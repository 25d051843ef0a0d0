/*
 * Loads the vendor's active listings for the stored mobile number from a JSON endpoint and shows
 * them in a vertical RecyclerView. onCreateView empties the per-listing lists, starts the request
 * through active_list_api, then sets up the layout manager. The Volley reply fills six
 * index-aligned lists that go together to ActiveListingAdapter. A spinner layout and the list
 * layout swap visibility around each request. An empty reply opens a non-cancelable dialog whose
 * Close button opens VendorDashboardActivity, and a failed request reveals the list area with a
 * short toast.
 */
package com.ZenveTro.ui.ActiveListing;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.ActiveListingAdapter;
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

public class ActivelistingFragment extends Fragment {
    RequestQueue requestQueue;
    Sharedpref sharedpref;
    String user_mobile,act;
    RelativeLayout progressbar;
    TextView header;
    /**
     * location, city, id, heading, sub_heading and img are index-aligned: position i in each comes
     * from the i-th object of the same reply, so they must be filled and cleared together.
     */
    ArrayList<String> location = new ArrayList<String>();
    RecyclerView recyclerView;
    ArrayList<String> city = new ArrayList<String>();
    ArrayList<String> id = new ArrayList<String>();
    ActiveListingAdapter activeListingAdapter;


    ImageView back;
    ArrayList<String> heading = new ArrayList<>();
    ArrayList<String> sub_heading = new ArrayList<>();

    LinearLayout main;
    ArrayList<AndroidVersion> img = new ArrayList<>();
    Dialog dialog;

    /**
     * Inflates with a null parent, so the container's layout parameters are not applied to the
     * root view. Volley delivers the response on the main thread after this method returns, which
     * is why active_list_api can start before recyclerView is assigned.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ActiveListingViewModel activeListingViewModel =
                ViewModelProviders.of(this).get(ActiveListingViewModel.class);
        View root = inflater.inflate(R.layout.activity_category_fragment, null);
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        // Stores "Active" as the activity marker before it is read back into act;
        // BookmarkFragment's Close handler compares its own getActivity value against "Active"
        // among other markers.
        sharedpref.setActivity("Active");
        progressbar = root.findViewById(R.id.relative_progress);
        main = root.findViewById(R.id.linear_list);
        user_mobile = sharedpref.getMobile();
        act = sharedpref.getActivity();
        // Fields outlive a destroyed view when the fragment instance is kept, and the reply
        // handler only appends, so without these clears a second onCreateView would show every
        // listing twice.
        id.clear();
        heading.clear();
        sub_heading.clear();
        location.clear();
        city.clear();
        img.clear();

        active_list_api();

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_category_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return root;

    }
    /**
     * Shows the spinner and hides the list until a non-empty reply arrives; on an empty reply the
     * spinner stays visible.
     */
    private void active_list_api() {

        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        // The mobile number is the only query parameter, e.g. mobile 123 gives BASE_URL +
        // "Vendor_active_listing?mobile=123". JsonArrayRequest expects a top-level JSON array; a
        // reply that does not parse as one goes to the error listener instead.
        String url = api.BASE_URL + "Vendor_active_listing?mobile="+user_mobile;
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The reply can arrive after the fragment is detached, when getActivity would
                    // be null for the adapter, dialog and intent, so the callback returns without
                    // touching any view.
                    if (!isAdded()) return;
                    Log.e("activelist", response + "");

                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObj = response.optJSONObject(i);
                            Log.e("Object", jsonObj + "");

                            // Only Listing_id, Category, Listing_name, Main_image, Cities and the
                            // four address parts are used below; optString gives an empty string
                            // for a missing key, so absent fields show as blank text instead of
                            // throwing.
                            String Status = jsonObj.optString("Status");
                            String Message = jsonObj.optString("Message");
                            String Id = jsonObj.optString("Id");
                            String Cat_id = jsonObj.optString("Cat_id");
                            String Listing_id = jsonObj.optString("Listing_id");
                            String Listing_name = jsonObj.optString("Listing_name");
                            String Tagline = jsonObj.optString("Tagline");
                            String Description = jsonObj.optString("Description");
                            String Category = jsonObj.optString("Category");
                            String Starting_price = jsonObj.optString("Starting_price");
                            String Main_image = jsonObj.optString("Main_image");
                            String Cities = jsonObj.optString("Cities");
                            String Phone_number = jsonObj.optString("Phone_number");
                            String Office_no = jsonObj.optString("Office_no");
                            String Building_name = jsonObj.optString("Building_name");
                            String Area = jsonObj.optString("Area");
                            String Pincode = jsonObj.optString("Pincode");

                            // Each image URL is wrapped in its own AndroidVersion so the image
                            // list lines up index for index with the text lists.
                            AndroidVersion androidVersion = new AndroidVersion();
                            androidVersion.setAndroid_image_url(Main_image);
                            img.add(androidVersion);

                            id.add(Listing_id);
                            heading.add(Category);
                            sub_heading.add(Listing_name);
                            // Address parts are joined with single spaces, e.g. Office_no "12",
                            // Building_name "Sun Tower", Area "West", Pincode "400001" gives "12
                            // Sun Tower West 400001"; a missing part still keeps its separator,
                            // leaving a double space.
                            location.add(Office_no+" "+Building_name+" "+Area+" "+Pincode);
                            // The adapter's mobile list receives this Cities value, not a phone number.
                            city.add(Cities);

                        }
                        Log.e("id",id+"");
                        // The adapter is built only after the whole array is parsed, with the
                        // lists in the order heading, sub_heading, id, img, location, city, plus
                        // this fragment as a second reference.
                        activeListingAdapter = new ActiveListingAdapter(getActivity(), ActivelistingFragment.this, heading, sub_heading, id, img, location, city);
                        recyclerView.setAdapter(activeListingAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    }
                    else{



                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        // Non-cancelable, so back-press and outside touches do nothing and the
                        // Close button is the only way out of this dialog.
                        dialog.setCancelable(false);

                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        final TextView content = (TextView) dialog.findViewById(R.id.content);
                        final LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Margins are in pixels: 80 on the left and right, 15 on the top and
                        // bottom of the button row.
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
                                // Close opens VendorDashboardActivity and then dismisses the
                                // dialog; the spinner behind it is left as it was.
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
                    if (!isAdded()) return;
                    // A failed request, including a reply that is not an array, hides the spinner
                    // and shows the list area, which stays empty because no adapter was set.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", error.getMessage() + "");

                }
            });
            // Queuing returns at once; the listeners above run later on the main thread when the
            // request finishes.
            requestQueue.add(jsonArrayRequest);
        }
        catch (Exception e){

        }


    }
}
