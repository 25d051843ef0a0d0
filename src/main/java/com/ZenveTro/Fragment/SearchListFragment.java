/*
 * Shows a vertical list of listings fetched from the server, using selection values stored in
 * Sharedpref. onCreateView reads those values, binds the views, empties the shared row lists and,
 * when the stored search type is "1" or "2", starts search_companyapi. Each request method shows
 * the progress layout, queues a Volley GET whose JSON array rows are appended across seven
 * parallel lists, and then builds a CategoryListAdapter over those lists. An empty array opens a
 * non-cancelable dialog whose Close button may open a dashboard chosen by the stored activity
 * value. A failure restores the list area and shows a toast.
 */
package com.ZenveTro.Fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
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

public class SearchListFragment extends Fragment {
    /**
     * Created in onCreateView from the host activity, and all three request methods add to it, so
     * none of them can run before the view has been created.
     */
    RequestQueue requestQueue;
    /**
     * category_id, city_get, act, cityNameget, searchtype and city_check are read from Sharedpref
     * in onCreateView. city_get and cityNameget both hold the selected city: search_companyapi
     * sends the first and category_list_api the second. act decides which dashboard the
     * empty-result Close button opens.
     */
    String category_id,city_get,act,cityNameget,searchtype,city_check,companyid;
    Sharedpref sharedpref;
    /**
     * Visible while a request is in flight. Every request method shows it together with hiding
     * main, and the success and error callbacks reverse both.
     */
    RelativeLayout progressbar;
    RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every non-empty response, built over the fragment's row lists.
     */
    CategoryListAdapter categoryListAdapter;
    /**
     * Holds the list. It is hidden while loading and shown again on success or error.
     */
    LinearLayout main;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain linear_list, relative_progress and recycler_category_list,
        // because the request methods use the fields set from them without null checks.
        View view=inflater.inflate(R.layout.activity_category_fragment,null);
        sharedpref=new Sharedpref(getActivity());
        // A new queue is built each time the view is created, tied to the host activity as its
        // context.
        requestQueue= Volley.newRequestQueue(getActivity());
        // These preference values are read once per view creation. A change made elsewhere is seen
        // here only after the view is created again.
        category_id=sharedpref.getCatId();
        city_get=sharedpref.getSelectedCity();
        act =sharedpref.getActivity();
        cityNameget=sharedpref.getSelectedCity();
        searchtype=sharedpref.getSearchType();
        city_check=sharedpref.getSearchlocation();
        Log.e("search_location","id"+category_id+"city"+city_check+searchtype);
        main=view.findViewById(R.id.linear_list);
        progressbar=view.findViewById(R.id.relative_progress);
        recyclerView=view.findViewById(R.id.recycler_category_list);
        // Vertical and not reversed, so the first row in the server's array appears at the top.
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The lists are fields, so they live as long as the fragment instance rather than the
        // view. Emptying them before the request keeps rows from an earlier load from appearing
        // twice when the view is recreated.
        id.clear();
        heading.clear();
        sub_heading.clear();
        img.clear();
        cat_id.clear();
        star_count.clear();
        location.clear();
        // Both search types go through the same request. Any other value starts no request, so the
        // list area and progress layout keep the visibility the layout file gives them.
        if(searchtype.equals("1")){
            search_companyapi();
        }else if(searchtype.equals("2")){
            search_companyapi();
        }
        return view;
    }
    /**
     * Same request shape as search_companyapi but without the city parameter. The rows are
     * added to the same lists and shown the same way.
     */
    private void search_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("search_location","id"+searchtype+"city"+city_check+"companyid"+category_id);
        try{
            // Example: category_id "5", city_check "Andheri West" and searchtype "1" give
            // SearchBar?cat_id=5&location=Andheri%20West&value=1 after the base URL.
            JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "SearchBar?cat_id=" + Uri.encode(category_id) + "&location=" + Uri.encode(city_check) + "&value=" + Uri.encode(searchtype), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // A response can arrive after the fragment has left its activity, when
                    // getActivity() would return null. The callback stops here before touching
                    // views, building the adapter or creating a dialog.
                    if (!isAdded()) return;
                    Log.e("homesearch", "" + response);
                    // Rows are appended to whatever the lists already hold. onCreateView empties
                    // them before the first request of a view.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("homeObject", "" + object);
                            String status = object.optString("Status");
                            String Message = object.optString("Message");
                            String Id = object.optString("Id");
                            String Cat_id = object.optString("Cat_id");
                            String Category_name = object.optString("Category_name");
                            String Average = object.optString("Average");
                            AndroidVersion androidVersion=new AndroidVersion();
                            androidVersion.setAndroid_image_url(object.optString("Main_image"));
                            img.add(androidVersion);
                            // Address parts are joined with single spaces, and optString gives an
                            // empty string for a missing key. For example, officeno "12", no
                            // Building, Area "Andheri" and Pincode "400053" become "12  Andheri
                            // 400053".
                            location.add(object.optString("officeno")+" "+object.optString("Building")+" "+object.optString("Area")+" "+object.optString("Pincode"));
                            id.add(object.optString("Listing_id"));
                            heading.add(object.optString("Listing_name"));
                            sub_heading.add(object.optString("Category"));
                            cat_id.add(Cat_id);
                            star_count.add(Average);
                        }
                        // The adapter receives the fragment as well as the activity, plus the
                        // lists in the order its constructor expects. Every row added one entry to
                        // each list, so index i refers to the same listing in all of them.
                        categoryListAdapter=new CategoryListAdapter(getActivity(),SearchListFragment.this,location,heading,sub_heading,id,img,cat_id,star_count);
                        recyclerView.setAdapter(categoryListAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }else {
                        // Shown when the server returns an empty array. With setCancelable(false),
                        // back presses and outside touches do not close it, so the Close button is
                        // the only way out.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_message = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // setMargins takes raw pixels, not dp, so the 80-pixel side gaps and
                        // 15-pixel vertical gaps look narrower on denser screens.
                        params.setMargins(80, 15, 80, 15);
                        lyt_message.setLayoutParams(params);
                        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No Result Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // act comes from Sharedpref. "Ven" opens the vendor dashboard,
                                // "User" opens the user dashboard, and any other value only
                                // dismisses the dialog.
                                if (act.equals("Ven")) {
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                } else if (act.equals("User")) {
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
                    // Unlike the empty case, a failure hides the progress layout and shows the
                    // list area, even though no new rows were added.
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // The request runs asynchronously: this method returns right after queueing it, and
            // the views change only in the callbacks.
            requestQueue.add(jsonArrayRequest);
        }catch (Exception e){

        }finally {

        }

    }

    /**
     * Seven parallel row lists, one entry per listing in each. They are shared by all three
     * request methods and handed to every adapter built here, so every append loop must add to all
     * of them to keep indices aligned.
     */
    ArrayList<String> heading = new ArrayList<>();
    ArrayList<String> sub_heading = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> cat_id = new ArrayList<>();
    ArrayList<String> star_count = new ArrayList<>();
    ArrayList<AndroidVersion> img = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    /**
     * Sends the SearchBar query with the category, location, search type and selected city, and
     * fills the shared lists from the reply. onCreateView calls it for search types "1" and "2".
     */
    private void search_companyapi() {
        // The list stays hidden behind the progress layout until a non-empty response or a failure
        // arrives. An empty response never hides the progress layout.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("search_location","id"+searchtype+"city"+city_get+"companyid"+companyid+"&location="+city_check);
        try{
            // The values are encoded into the query, so a city or location containing spaces or
            // '&' reaches the server as it is. Volley delivers both listeners on the main thread,
            // which is why views are touched directly in them.
            JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "SearchBar?cat_id=" + Uri.encode(category_id) + "&location=" + Uri.encode(city_check) + "&value=" + Uri.encode(searchtype) + "&city=" + Uri.encode(city_get), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The same detached-fragment guard applies here, because the reply may outlive
                    // the fragment's attachment.
                    if (!isAdded()) return;
                    Log.e("homesearch", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("homeObject", "" + object);
                            String status = object.optString("Status");
                            String Message = object.optString("Message");
                            String Id = object.optString("Id");
                            String Cat_id = object.optString("Cat_id");
                            String Average = object.optString("Average");
                            String Listing_id = object.optString("Listing_id");
                            String Listing_name = object.optString("Listing_name");
                            String Tagline = object.optString("Tagline");
                            String Description = object.optString("Description");
                            String Category = object.optString("Category");
                            String Starting_price = object.optString("Starting_price");
                            String Main_image = object.optString("Main_image");
                            String Phone_number = object.optString("Phone_number");
                            // The image URL is wrapped in an AndroidVersion object because the
                            // adapter takes the images as a list of that type.
                            AndroidVersion androidVersion=new AndroidVersion();
                            androidVersion.setAndroid_image_url(Main_image);
                            String Officeno=object.optString("officeno");
                            String Building=object.optString("Building");
                            String Area=object.optString("Area");
                            String Pincode=object.optString("Pincode");

                            img.add(androidVersion);
                            location.add(Officeno+" "+Building+" "+Area+" "+Pincode);
                            id.add(Listing_id);
                            heading.add(Listing_name);
                            sub_heading.add(Category);
                            cat_id.add(Cat_id);
                            star_count.add(Average);
                        }
                        // At this point a three-row response, for example, has added exactly three
                        // entries to each of the seven lists, so the adapter's rows line up by
                        // index.
                        categoryListAdapter=new CategoryListAdapter(getActivity(),SearchListFragment.this,location,heading,sub_heading,id,img,cat_id,star_count);
                        recyclerView.setAdapter(categoryListAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }else {
                        // getActivity() is read when the response arrives; the fragment is still
                        // attached here, as checked above, so the dialog can be created.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_message = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_message.setLayoutParams(params);
                        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No Result Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        // The listener is attached after the first show. It still takes effect
                        // before any click, because clicks are handled on the main thread only
                        // after this callback returns.
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (act.equals("Ven")) {
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                } else if (act.equals("User")) {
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
                    // Volley routes any failure here, such as a timeout, a non-2xx status or a
                    // body that cannot be parsed as a JSON array.
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    // The toast is the only sign of failure to the user. The list area shows
                    // whatever rows the lists held before.
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsonArrayRequest);
        }catch (Exception e){

        }finally {

        }

    }

    /**
     * Fetches listings for the stored category and selected city from Category_listing instead of
     * SearchBar. Its rows go into the same lists and adapter as the search methods.
     */
    private void category_list_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try{

            // Like the search URL, this is built from encoded preference values.
            JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Category_listing?category=" + Uri.encode(category_id) + "&location=" + Uri.encode(cityNameget), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Stops if the fragment is no longer attached, since getActivity() would be
                    // null for the adapter, the dialog and the toast.
                    if (!isAdded()) return;
                    Log.e("category_list", "" + response);
                    // An empty array falls through to the no-list dialog, and the progress layout
                    // stays visible behind it.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("Object", "" + object);
                            String status = object.optString("Status");
                            String Message = object.optString("Message");
                            String Id = object.optString("Id");
                            String Cat_id = object.optString("Cat_id");
                            String Average = object.optString("Average");
                            String Listing_id = object.optString("Listing_id");
                            String Listing_name = object.optString("Listing_name");
                            String Tagline = object.optString("Tagline");
                            String Description = object.optString("Description");
                            String Category = object.optString("Category");
                            String Starting_price = object.optString("Starting_price");
                            String Main_image = object.optString("Main_image");
                            String Officeno=object.optString("officeno");
                            String Building=object.optString("Building");
                            String Area=object.optString("Area");
                            String Pincode=object.optString("Pincode");
                            String Phone_number = object.optString("Phone_number");
                            AndroidVersion androidVersion=new AndroidVersion();
                            androidVersion.setAndroid_image_url(Main_image);
                            img.add(androidVersion);
                            id.add(Listing_id);
                            heading.add(Listing_name);
                            sub_heading.add(Category);
                            cat_id.add(Cat_id);
                            star_count.add(Average);
                            // Here the address is appended last rather than first. Because all
                            // seven lists still get one entry per row, index alignment is
                            // unchanged.
                            location.add(Officeno+" "+Building+" "+Area+" "+Pincode);
                        }
                        // Building a fresh adapter and setting it on the RecyclerView replaces
                        // whatever adapter an earlier response installed.
                        categoryListAdapter=new CategoryListAdapter(getActivity(),SearchListFragment.this,location,heading,sub_heading,id,img,cat_id,star_count);
                        recyclerView.setAdapter(categoryListAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_message = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_message.setLayoutParams(params);
                        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        // This dialog differs from the search dialogs only in its title.
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (act.equals("Ven")) {
                                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                                    startActivity(intent);
                                } else if (act.equals("User")) {
                                    Intent intent = new Intent(getActivity(), UserDashboard.class);
                                    startActivity(intent);
                                }
                                // dismiss runs after startActivity in either branch, so the dialog
                                // closes even when a dashboard is opened.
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
                    // As in the search methods, a failure clears the loading state so the screen
                    // does not stay behind the progress layout.
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // Queued on the same queue as the search requests, with results delivered to the
            // listeners above on the main thread.
            requestQueue.add(jsonArrayRequest);
        }catch (Exception e){

        }finally {

        }

    }
}
