/*
 * Lets a vendor edit one existing listing: it loads the categories, the listing's details and its
 * amenities into a form, then posts the edited form and any newly picked images as one multipart
 * request. Loading is a chain that checkForPermission starts: category_api fills the category
 * lists, its answer calls details_api to fill the form, and details_api calls category_name, which
 * finds the listing's category in those lists and asks amminity for the amenities text. Picked
 * images come back through onActivityResult, which stores the file and sets check. The Update
 * button copies every field into string fields and calls upload, which uses check to choose among
 * three Retrofit services. Fields carry state between these steps, so the details must have loaded
 * before Update is pressed, and value and days must be set before the image picker or time picker
 * opens.
 */
package com.ZenveTro.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.CategoryDailogAdapter;
import com.ZenveTro.Adapter.CitySearchAdapter;
import com.ZenveTro.MultipartApi.EditListingApi;
import com.ZenveTro.MultipartApi.EditListingApiImage;
import com.ZenveTro.MultipartApi.EditListingApiImageMian;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.AddListing.AddListingViewModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * A platform Fragment (android.app.Fragment), so getActivity, startActivityForResult and
 * onActivityResult are the framework versions; onCreateView casts the host to FragmentActivity for
 * the ViewModel lookup, so the fragment must be hosted by one.
 */
public class EditActiveListingFragment extends Fragment {
    TextView category,city,view_location,operating_hour_add,operating_hour_minus,remove_btn,add,heading;
    ImageView back,icon,gallery_img2,gallery_img3,gallery_img4,gallery_img5,gallery_img6;
    Dialog dialog_category,dialog_city;
    RecyclerView recyclerView,recyclerView_city;
    TextInputEditText location, map_url;
    RequestQueue requestQueue;
    /**
     * String copies of the form, taken when Update is pressed, plus values that come from the
     * loaded listing: listing_id, categoryidget, category_id_get, MAIN_IMAGE and Gallery_1 to
     * Gallery_3 are set by details_api, and mobileget is read from Sharedpref in onCreateView.
     */
    String taglineget,despget,tuesget,wedget,thruget,friget,satget,sunget,monget,categoryidget,category_id_get
            ,MAIN_IMAGE,Gallery_1,Gallery_2,Gallery_3,listing_nameget,mobileget,listing_id,categoryget,locationget
            ,map_urlget,image_path;

    /**
     * Parallel lists filled by the category requests, so index i of category_name is the name for
     * the id at index i of category_id. The category click clears both before category_list
     * refills them; category_api appends to them without clearing.
     */
    ArrayList<String> category_name = new ArrayList<String>();
    ArrayList<String> category_id = new ArrayList<String>();
    /**
     * Filled in step with the category lists by both category requests, but cleared nowhere, so it
     * grows by one entry per category on every category request.
     */
    ArrayList<String> ids = new ArrayList<String>();
    /**
     * The main image picked in onActivityResult. upload reads it directly only in the "1" branch,
     * which needs a main pick to set check; the gallery branches pass it through image_part
     * instead.
     */
    File myFile = new File(" ");
    /**
     * add_facility_row sets this to the number of rows created before the current one, so it is 0
     * while the first row is added and 2 while the third is.
     */
    int values;
    TextInputEditText listing_name, tagline,  phone, email, website, facebook_url, twitter_url, instagram_url, whatsapp_no;
    String id_get;
    TextInputEditText desp, start_price;
    String start_priceget;
  /**
   * Picked files for gallery slots 1 to 3. Until a slot is picked its File names the path "null",
   * and image_part only sends a part for a path that exists.
   */
  File  myFilegallery = new File("null"), myFilegallery2 = new File("null"),myFilegallery3 = new File("null");
    TextInputEditText area, pincode, officeno;
    String phoneget, emailget, websiteget, facebook_urlget, twitter_urlget, instagram_urlget, whatsapp_noget;
    String satendget, sunendget, tuesendget, wedendget, thruendget, friendget, monendget;
 /**
  * Set only by checkForPermission, to true when CAMERA and both storage permissions were all held
  * at that moment.
  */
 boolean  access_files = false;
    ImageView main_image, gallery_image;
    ArrayList<String> entry_date = new ArrayList<String>();
    ArrayList<String> status = new ArrayList<String>();
    //operatinghours
    String monstartget, sunstartget, tuesstartget, wedstartget, thrustartget, fristartget, satstartget,am_pm;
    /**
     * Key of the time view tapped last, such as "startmon" or "endsun". Each click listener sets
     * it right before time_pick, and the Done handler in time_pick switches on this field to
     * choose the view that gets the time.
     */
    String days;
    /**
     * Request code passed with the permission request; the grant result is delivered to the host
     * activity under this code.
     */
    private static final int ACCESS_FILE_REQUEST_CODE = 1000 ;
    /**
     * amm holds the main facilities field at Update, all_amminity the comma-joined list built in
     * upload, and value the image slot being picked ("one", "multi", "multi2" or "multi3"), which
     * onActivityResult reads to place the result.
     */
    String all_amminity, amm, value, area_get, office_no_get;
    String pincode_get;
    /**
     * Facility texts to submit, in order of adding: rows saved by the Add button, then the newest
     * row if it is still shown and not empty, then the main facilities field, which Update always
     * adds last.
     */
    ArrayList<String> amminity = new ArrayList<>();
    Sharedpref sharedpref;
    /**
     * Request code shared by all four image pickers; onActivityResult tells the slots apart by
     * value, not by this code.
     */
    public static final int PICK_IMAGE = 100;
    TextView mon_start_tym,mon_end_tym,sun_start_tym,sun_end_tym, tue_start_tym, tue_end_tym, wed_start_tym, wed_end_tym, thr_start_tym,
            thr_end_tym, fri_start_tym, fri_end_tym, sat_start_tym, sat_end_tym;
    /**
     * City sent on Update. details_api sets it from the listing's Cities, and select_city replaces
     * it when the user picks another city.
     */
    String city_name_selected;
    CitySearchAdapter citySearchAdapter;
    /**
     * Selects which upload request is built. "0" means no image was picked, "1" means only the
     * main image was picked, and "2", "3" and "4" mean the last gallery pick went into gallery
     * slot 1, 2 or 3. A main image picked after a gallery image keeps the gallery value, so the
     * request still carries the gallery pick.
     */
    private String check ="0";
    /**
     * Facility rows counted as added. Both Add listeners raise it and a row's remove button lowers
     * it; a remove press while it is 0 keeps the row and shows a toast instead.
     */
    int count =0;
    /**
     * Rows created by add_facility_row so far; removing a row does not lower it.
     */
    int j = 0;
    /**
     * Only grows: each add_facility_row call adds j + 1, so after three rows it is 1 + 2 + 3 = 6.
     */
    int  m = 0;
    ArrayList<AndroidVersion> banner_images = new ArrayList<>();
    /**
     * Time last read from the picker in time_pick, with hour in the picker's 0 to 23 range before
     * time_text turns it into 12-hour text.
     */
    int hour ,minute ;
    CategoryDailogAdapter categoryDailogAdapter;
    LinearLayoutManager linearLayoutManager;
    ArrayList<String> city_name = new ArrayList<String>();
    /**
     * Sent as the state query of the city request, so the city dialog lists the cities the server
     * returns for this state.
     */
    String ST = "HARYANA";
    Button submit;
    EditText faclities;
    String[] amminiities = new String[15];
    /**
     * Only index 0 is ever written: every new facility row stores its EditText there, so
     * faclitie[0] is always the newest row, whether or not it has since been removed.
     */
    EditText[] faclitie = new EditText[10];
    /**
     * Covers the form while a request runs; most steps hide main when they show it and show main
     * when they hide it.
     */
    RelativeLayout progressbar;
    LinearLayout linearLayout, parentLayout;
    /**
     * Three Retrofit services built in onCreateView on one OkHttpClient: editListingApi takes only
     * text parts, editListingApiImage the main image plus gallery parts, and
     * editListingApiImageMian the main image with the text parts.
     */
    EditListingApi editListingApi;
    EditListingApiImage editListingApiImage;
    NestedScrollView main;

    EditListingApiImageMian editListingApiImageMian;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        AddListingViewModel addListingViewModel =
                ViewModelProviders.of((FragmentActivity) getActivity()).get(AddListingViewModel.class);
        // The add-listing layout is reused for editing; below, the submit button's text is changed
        // to Update and the listing's values are filled in once they load.
        View root = inflater.inflate(R.layout.activity_add_listing_fragment, container, false);


        // One Volley queue serves the category, details, amenities and city requests; the Update
        // requests go through Retrofit instead.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref=new Sharedpref(getActivity());
        // Records "edit" in the shared preferences before any request starts.
        sharedpref.setActivity("edit");
        main = root.findViewById(R.id.nested_listing);
        // mobileget is sent with every Update request and in the amenities query; id_get, read two
        // lines below, picks the listing that details_api loads and is also sent to the amenities
        // request.
        mobileget=sharedpref.getMobile();
        progressbar = root.findViewById(R.id.relative_progress);
        listing_name =  root.findViewById(R.id.listing_name);
        id_get=sharedpref.getActiveId();
        parentLayout =  root.findViewById(R.id.parentLayout);
        area =  root.findViewById(R.id.location_area);
        pincode =  root.findViewById(R.id.location_pincode);
        officeno =  root.findViewById(R.id.location_office);
        tagline =  root.findViewById(R.id.tagline);
        desp =  root.findViewById(R.id.description);
        category =  root.findViewById(R.id.category);
        start_price =  root.findViewById(R.id.starting_price);
        faclities =  root.findViewById(R.id.faclities);//ammninities
        icon =  root.findViewById(R.id.icon);
        gallery_img2 =  root.findViewById(R.id.gallery_image1);
        gallery_img3 =  root.findViewById(R.id.gallery_image2);
        view_location =  root.findViewById(R.id.view_location);
        view_location.setVisibility(View.GONE);

        remove_btn =  root.findViewById(R.id.remove_btn);
        operating_hour_add =  root.findViewById(R.id.operation_hour_add);
        linearLayout =root. findViewById(R.id.linear_operatinghours);


        // Each tap builds a new dialog and clears the category lists, so category_list fills them
        // from scratch. The dialog opens empty and its list appears only when the category request
        // answers, because the adapter is set in that response.
        category.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {

                dialog_category = new Dialog(getActivity());
                dialog_category.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_category.setContentView(R.layout.dialog_city);
                // Back and outside touches do not close this dialog; the close icon or select_cat
                // dismisses it.
                dialog_category.setCancelable(false);
                ImageView close = dialog_category.findViewById(R.id.dialog_filter_ivClose);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {// Close Dialog
                        dialog_category.dismiss();
                    }
                });
                category_id.clear();
                category_name.clear();
                TextView dialog_title = (TextView) dialog_category.findViewById(R.id.shop);
                dialog_title.setText("Select Category");

                recyclerView= dialog_category.findViewById(R.id.recycler_city);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // category_list shows the progress bar and queues its request; dialog_category is
                // shown right away and fills in when the answer arrives.
                category_list();
                dialog_category.show();
            }
        });


        // Logs every request and response at body level, including the form fields sent on Update.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // The three services share the base url and the client and add no converter, so they rely
        // on Retrofit's built-in support for RequestBody parts and ResponseBody results.
        editListingApi = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build()
                .create(EditListingApi.class);

        editListingApiImage = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build()
                .create(EditListingApiImage.class);

        editListingApiImageMian = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build()
                .create(EditListingApiImageMian.class);



        main_image =root.  findViewById(R.id.main_image);
        gallery_image = root.findViewById(R.id.gallery_image);

        mon_start_tym = root.findViewById(R.id.mon_start_tym);
        mon_end_tym = root.findViewById(R.id.mon_end_tym);

        tue_start_tym = root.findViewById(R.id.tues_start_tym);
        tue_end_tym = root.findViewById(R.id.tues_end_tym);


        wed_start_tym = root.findViewById(R.id.we_start_tym);
        wed_end_tym = root.findViewById(R.id.wed_end_tym);


        thr_start_tym = root.findViewById(R.id.thru_start_tym);
        thr_end_tym = root.findViewById(R.id.thru_end_tym);

        fri_start_tym = root.findViewById(R.id.fri_start_day);
        fri_end_tym = root.findViewById(R.id.fri_end_tym);

        sat_start_tym = root.findViewById(R.id.sat_start_tym);
        sat_end_tym = root.findViewById(R.id.sat_end_tym);


        sun_start_tym = root.findViewById(R.id.sun_start_tym);
        sun_end_tym = root.findViewById(R.id.sun_end_tym);

        main_image =root. findViewById(R.id.main_image);
        gallery_image = root. findViewById(R.id.gallery_image);
        location = root. findViewById(R.id.location_et);
        map_url = root. findViewById(R.id.map_url);

        phone = root. findViewById(R.id.et_phone);
        whatsapp_no = root. findViewById(R.id.btn_whatsapp_no);
        email =root.   findViewById(R.id.contact);
        city =root.  findViewById(R.id.city_et);
        // Unlike the category dialog, the city dialog is not shown here: city shows it only after
        // a non-empty answer, so on an empty list or an error it never opens.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_city = new Dialog(getActivity());
                dialog_city.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_city.setContentView(R.layout.dialog_city);
                dialog_city.setCancelable(false);
                ImageView close = dialog_city.findViewById(R.id.dialog_filter_ivClose);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {// Close Dialog
                        dialog_city.dismiss();
                    }
                });
                // city_name is cleared before city appends the new answer, so repeated taps do not
                // stack entries in the list.
                city_name.clear();
            TextView dialog_title = (TextView) dialog_city.findViewById(R.id.shop);
            dialog_title.setText("Select City");

            recyclerView_city = dialog_city.findViewById(R.id.recycler_city);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView_city.setLayoutManager(linearLayoutManager);
            city();

            }
        });

        website = root. findViewById(R.id.btn_website);
        facebook_url = root. findViewById(R.id.btn_facebook);
        twitter_url =root.  findViewById(R.id.btn_twitter);
        instagram_url =root. findViewById(R.id.btn_instagram);
        add =root.  findViewById(R.id.add_row);
        // This first listener only adds a row and raises count; add_facility_row then replaces it
        // with a listener that also saves the newest row's text before adding the next.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With count raised after the first row exists, that row's remove button is
                // allowed to remove it.
                add_facility_row(inflater);
                count++;
                Log.e("count",""+count);
            }
        });

        // Every time view follows the same pattern: set days to a key, then open the picker; the
        // key is what later decides which view receives the picked time.
        mon_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startmon";
                time_pick(days);
            }
        });

        mon_end_tym = root.findViewById(R.id.mon_end_tym);
        mon_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endmon";
                time_pick(days);
            }
        });

        tue_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "starttues";
                time_pick(days);
            }
        });

        tue_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endtues";
                time_pick(days);
            }
        });


        wed_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startwed";
                time_pick(days);
            }
        });
        wed_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endwed";
                time_pick(days);
            }
        });

        thr_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startthru";
                time_pick(days);
            }
        });


        thr_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endthru";
                time_pick(days);
            }
        });
        fri_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startfri";
                time_pick(days);
            }
        });
        fri_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endfri";
                time_pick(days);
            }
        });

        sat_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startsat";
                time_pick(days);
            }
        });
        sat_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endsat";
                time_pick(days);
            }
        });


        sun_start_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "startsun";
                time_pick(days);
            }
        });

        sun_end_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days = "endsun";
                time_pick(days);
            }
        });

        // value is set before the picker opens because the result only arrives later in
        // onActivityResult, which reads it to choose the slot.
        main_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value = "one";
                gallery();
            }
        });
        // "multi" is gallery slot 1, shown in gallery_image and sent as Gallery1.
        gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value = "multi";
                gallery();
            }
        });

        // "multi2" is gallery slot 2, shown in gallery_img2 and sent as Gallery2.
        gallery_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value = "multi2";
                gallery();
            }
        });

        // "multi3" is gallery slot 3, shown in gallery_img3 and sent as Gallery3.
        gallery_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value = "multi3";
                gallery();
            }
        });

        submit = root.findViewById(R.id.bt_submit);
        submit.setText("Update");
        // Every field is copied at the moment of the press, so the values upload sends are the
        // form as edited, not as loaded.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amm = faclities.getText().toString().trim();
                listing_nameget = listing_name.getText().toString().trim();
                taglineget = tagline.getText().toString().trim();
                despget = desp.getText().toString().trim();
                categoryget = category.getText().toString().trim();
                start_priceget = start_price.getText().toString().trim();
                locationget = location.getText().toString().trim();
                map_urlget = map_url.getText().toString().trim();
                phoneget = phone.getText().toString().trim();
                whatsapp_noget = whatsapp_no.getText().toString().trim();
                emailget = email.getText().toString().trim();
                websiteget = website.getText().toString().trim();
                facebook_urlget = facebook_url.getText().toString().trim();
                twitter_urlget = twitter_url.getText().toString().trim();
                instagram_urlget = instagram_url.getText().toString().trim();
                monstartget = mon_start_tym.getText().toString().trim();
                monendget = mon_end_tym.getText().toString().trim();
                tuesstartget = tue_start_tym.getText().toString().trim();
                tuesendget = tue_end_tym.getText().toString().trim();
                wedstartget = wed_start_tym.getText().toString().trim();
                wedendget = wed_end_tym.getText().toString().trim();
                thrustartget = thr_start_tym.getText().toString().trim();
                thruendget = thr_end_tym.getText().toString().trim();
                fristartget = fri_start_tym.getText().toString().trim();
                friendget = fri_end_tym.getText().toString().trim();
                satstartget = sat_start_tym.getText().toString().trim();
                satendget = sat_end_tym.getText().toString().trim();
                sunstartget = sun_start_tym.getText().toString().trim();
                sunendget = sun_end_tym.getText().toString().trim();
                // Monday's start and end texts are joined with no separator, so "9:00 AM" and
                // "6:00 PM" give "9:00 AM6:00 PM"; upload sends the start and end texts as
                // separate parts.
                monget = monstartget + monendget;
                tuesget = tuesstartget + tuesendget;
                wedget = wedstartget + wedendget;
                thruget = thrustartget + thruendget;
                friget = fristartget + friendget;
                satget = satstartget + satendget;
                sunget = sunstartget + satendget;

                pincode_get = pincode.getText().toString().trim();
                area_get = area.getText().toString().trim();
                office_no_get = officeno.getText().toString().trim();
                // The newest row's text is saved as the next Add press would save it, unless that
                // row was removed or is empty.
                if (faclitie[0] != null && faclitie[0].isShown() && !faclitie[0].getText().toString().trim().isEmpty()) {
                    amminity.add(faclitie[0].getText().toString().trim());
                }
                // The main facilities field goes in last, after any row texts, so the joined
                // amenities text always ends with it, even when it is empty.
                amminity.add(amm);

                // upload reads the fields copied above and the amminity list, so it must run after
                // these steps.
                upload();

            }
        });

        // The form stays hidden behind the progress bar until the permission check starts the
        // chain of loading requests, whether or not the permissions are granted yet.
        checkForPermission();
        return root;
    }

    // Loads the listing details into the form
    private void details_api() {
        // The form is hidden while the listing loads. category_api shows it again right after this
        // call returns, and category_name or amminity show it when the chain ends.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // The listing is picked by id_get, read from Sharedpref in onCreateView.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    api.BASE_URL+"Listing_show?List_id="+id_get, null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    Log.e("editactivelist", "" + response);
                    // With several objects in the array each one overwrites the same fields, so
                    // the last object fills the form and sets the ids used later.
                    if (response.length()>0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("editObject", "" + object);
                            String status = object.optString("Status");
                            String message = object.optString("Message");
                            String Id = object.optString("Id");
                            // Cat_id becomes categoryidget, the category id sent on Update;
                            // Category, read below into category_id_get, is the value looked up
                            // for the shown name and sent in the amenities query.
                            categoryidget = object.optString("Cat_id");
                            String loc = object.optString("Location");
                            // Android's optString turns a JSON null into the text "null", so each
                            // such check turns a null into an empty field; a missing key already
                            // gives an empty string.
                            if (loc.equals("null")) {
                                location.setText("");
                            } else {
                                location.setText(loc);
                            }
                            // listing_id is the first part of every Update request, so Update
                            // depends on this response having arrived.
                            listing_id = object.optString("Listing_id");
                            String lst_name = object.optString("Listing_name");
                            listing_name.setText(lst_name);
                            // Locals such as tagline and desp have the same names as the view
                            // fields, so the views are reached through
                            // EditActiveListingFragment.this.
                            String tagline = object.optString("Tagline");
                            if (tagline.equals("null")) {
                                EditActiveListingFragment.this.tagline.setText("");
                            } else {
                                EditActiveListingFragment.this.tagline.setText(tagline);
                            }
                            String desp = object.optString("Description");
                            if (desp.equals("null")) {
                                EditActiveListingFragment.this.desp.setText("");
                            } else {
                                EditActiveListingFragment.this.desp.setText(desp);
                            }
                            category_id_get = object.optString("Category");
                            String start_price = object.optString("Starting_price");
                            if (start_price.equals("null")) {
                                EditActiveListingFragment.this.start_price.setText("");
                            } else {
                                EditActiveListingFragment.this.start_price.setText(start_price);
                            }
                            // MAIN_IMAGE is a path appended to api.IMAGE_URL. With no image the
                            // logo is loaded, and the logo also shows while loading and if the
                            // load fails.
                            MAIN_IMAGE = object.optString("Main_image");
                            if (MAIN_IMAGE.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.logo)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(main_image);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL + MAIN_IMAGE)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(main_image);
                            }
                            String location = object.optString("Location");
                            String phone = object.optString("Phone_number");
                            if (phone.equals("null")) {
                                EditActiveListingFragment.this.phone.setText("");
                            } else {
                                EditActiveListingFragment.this.phone.setText(phone);
                            }
                            String email = object.optString("Email");
                            if (email.equals("null")) {
                                EditActiveListingFragment.this.email.setText("");
                            } else {
                                EditActiveListingFragment.this.email.setText(email);
                            }
                            String website = object.optString("website");
                            if (website.equals("null")) {
                                EditActiveListingFragment.this.website.setText("");
                            } else {
                                EditActiveListingFragment.this.website.setText(website);
                            }
                            String facebook_url = object.optString("Facebook_url");
                            if (facebook_url.equals("null")) {
                                EditActiveListingFragment.this.facebook_url.setText("");
                            } else {
                                EditActiveListingFragment.this.facebook_url.setText(facebook_url);
                            }
                            String twitter_url = object.optString("Twitter_url");
                            if (twitter_url.equals("null")) {
                                EditActiveListingFragment.this.twitter_url.setText("");
                            } else {
                                EditActiveListingFragment.this.twitter_url.setText(twitter_url);
                            }


                            String instagram_url = object.optString("Instagram_url");
                            if (instagram_url.equals("null")) {
                                EditActiveListingFragment.this.instagram_url.setText("");
                            } else {
                                EditActiveListingFragment.this.instagram_url.setText(instagram_url);
                            }
                            String whatsapp_no = object.optString("Whatsapp_no");
                            if (whatsapp_no.equals("null")) {
                                // A null WhatsApp number becomes a single space, which the trim on
                                // Update turns back into an empty string.
                                EditActiveListingFragment.this.whatsapp_no.setText(" ");
                            } else {
                                EditActiveListingFragment.this.whatsapp_no.setText(whatsapp_no);
                            }
                            //operatinghours
                            String mon = object.optString("Mondayto");
                            // The hour texts are copied as stored, without the null check the
                            // other fields get; they are what Update sends unless a new time is
                            // picked.
                            String monstart = object.optString("Mondayfrom");
                            mon_start_tym.setText(monstart);
                            mon_end_tym.setText(mon);

                            String tues = object.optString("Tuesdayto");
                            tue_end_tym.setText(tues);
                            String tuesstartget = object.optString("Tuesdayfrom");
                            tue_start_tym.setText(tuesstartget);


                            String wed = object.optString("Wednesdayto");
                            wed_end_tym.setText(wed);
                            String wedget = object.optString("Wednesdayfrom");
                            wed_start_tym.setText(wedget);


                            String thru = object.optString("Thursdayto");
                            thr_end_tym.setText(thru);
                            String thruget = object.optString("Thursdayfrom");
                            thr_start_tym.setText(thruget);
                            String fri = object.optString("Fridayto");
                            fri_end_tym.setText(fri);
                            String friget = object.optString("Fridayfrom");
                            fri_start_tym.setText(friget);
                            String sat = object.optString("Saturdayto");
                            sat_end_tym.setText(sat);
                            String satget = object.optString("Saturdayfrom");
                            sat_start_tym.setText(satget);

                            String sun = object.optString("Sundayto");
                            sun_end_tym.setText(sun);
                            String sunget = object.optString("Sundayfrom");
                            sun_start_tym.setText(sunget);
                            String user_id = object.optString("User_id");
                            // Office_no, Area and Pincode are also copied without a null check.
                            String op_no = object.optString("Office_no");
                            EditActiveListingFragment.this.officeno.setText(op_no);
                            String build_no = object.optString("Building_name");
                            // Building_name overwrites the location field that was set from
                            // Location above, so the field shows Building_name and Update sends
                            // that text unless it is edited.
                            EditActiveListingFragment.this.location.setText(build_no);
                            String area = object.optString("Area");
                            EditActiveListingFragment.this.area.setText(area);
                            String pincode = object.optString("Pincode");
                            EditActiveListingFragment.this.pincode.setText(pincode);
                            String mapurl = object.optString("mapurl");
                            if (mapurl.equals("null")) {
                                EditActiveListingFragment.this.map_url.setText("");
                            } else {
                                EditActiveListingFragment.this.map_url.setText(mapurl);
                            }
                            String cities = object.optString("Cities");
                            // The city text and city_name_selected start out equal; select_city
                            // later changes both together.
                            EditActiveListingFragment.this.city.setText(cities);
                            city_name_selected = cities;
                            //Gallery
                            Gallery_1 = object.optString("Gallery_1");
                            // Gallery_1 to Gallery_3 are kept in fields; the form has image views
                            // only for these three gallery slots.
                            Gallery_2 = object.optString("Gallery_2");
                            Gallery_3 = object.optString("Gallery_3");
                            String Gallery_4 = object.optString("Gallery_4");
                            String Gallery_5 = object.optString("Gallery_5");
                            String Gallery_6 = object.optString("Gallery_6");

                            // Gallery_1 goes into gallery_image, while Gallery_2 and Gallery_3 go
                            // into gallery_img2 and gallery_img3, the views their pickers use.
                            if (Gallery_1.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.logo)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_image);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL + Gallery_1)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_image);
                            }

                            // An empty gallery slot shows the logo in that slot's own view.
                            if (Gallery_2.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.logo)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_img2);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL + Gallery_2)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_img2);
                            }

                            if (Gallery_3.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.logo)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_img3);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL + Gallery_3)
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo)
                                        .into(gallery_img3);
                            }
                        }
                      // Runs only after a non-empty answer and after every object is read, so
                      // category_id_get is the last object's Category; it relies on the category
                      // lists that category_api filled before calling details_api.
                      category_name();
                    }else {
                        // custom dialog
                        final Dialog dialog = new Dialog(getActivity());
                        // With an empty array the listing counts as gone: the dialog cannot be
                        // cancelled, and Close leaves through the activity's back action.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon =  dialog.findViewById(R.id.icon);
                        TextView title =    dialog.findViewById(R.id.title);
                        TextView content =   dialog.findViewById(R.id.content);
                        LinearLayout lyt = dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params =new LinearLayout
                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(80,15,80,15);
                        lyt.setLayoutParams(params);
                        final AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The back action runs first, then the dialog is dismissed.
                                getActivity().onBackPressed();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Stops if the fragment is no longer attached, since the toast needs
                    // getActivity().
                    if (!isAdded()) return;
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                }
            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Sets the shown name and categoryidget, the id sent on Update; category_id_get, used by the
     * amenities query, keeps the loaded listing's category. dialog_category must already exist,
     * which only the category click ensures.
     */
    public void select_cat(String name_get, String cat_id_get){
        category.setText(name_get);
        categoryidget = cat_id_get;
        dialog_category.dismiss();
    }

    /**
     * Sets the shown city and city_name_selected, the city sent on Update, then closes
     * dialog_city, which only the city click creates.
     */
    public void select_city(String name_get) {
        city.setText(name_get);
        city_name_selected = name_get;
        dialog_city.dismiss();

    }

    // OnApi Category Function
    private void category_api() {
        // Only focus and clicks are turned off here; main keeps the visibility the caller gave it,
        // and checkForPermission hid it just before.
        progressbar.setVisibility(View.VISIBLE);
        main.setFocusable(false);
        main.setClickable(false);
        try {

            // Same Category request as category_list, but its answer starts details_api instead of
            // filling the category dialog.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    api.BASE_URL + "Category", null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("homecategory", "" + response);
                    if (response.length() > 0){
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.optJSONObject(i);
                        Log.e("Object", "" + object);
                        String status_get = object.optString("Status");
                        String message = object.optString("Message");
                        String id_get = object.optString("Id");
                        String cat_id = object.optString("Cat_id");
                        String cat_name = object.optString("Category_name");
                        String category_icon = object.optString("category_icon");
                        String entry_date_get = object.optString("Entry_date");

                        //Category

                        ids.add(id_get);
                        // Entries are appended in response order, so category_id and category_name
                        // stay index-aligned for category_name's lookup.
                        category_id.add(cat_id);
                        category_name.add(cat_name);
                        status.add(status_get);
                        entry_date.add(entry_date_get);

                    }
                    // details_api hides the form and only queues its request, then the next two
                    // lines show the form again at once, so the form is visible with empty fields
                    // until the details answer arrives.
                    details_api();
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                    }
                    else {

                        // With no categories the chain stops: details_api is never called, and the
                        // progress bar stays up over the hidden form. The toast built here
                        // inflates R.layout.toast with a black card, the same pattern used for the
                        // other messages.
                        LayoutInflater li = getActivity().getLayoutInflater();
                        View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setTextColor(Color.WHITE);
                        text.setText("Loading!");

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
                    // Stops if the fragment is no longer attached, since the toast needs
                    // getActivity().
                    if (!isAdded()) return;
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                }
            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }
    }
    // OnApi Category Function
    private void category_list() {
        // Runs for the category dialog. The click has cleared category_id and category_name first,
        // so the lists end up holding just this answer.
        progressbar.setVisibility(View.VISIBLE);
        main.setFocusable(false);
        main.setClickable(false);
        try {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    api.BASE_URL + "Category", null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("homecategory", "" + response);
                    if (response.length() > 0){
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("Object", "" + object);
                            String status_get = object.optString("Status");
                            String message = object.optString("Message");
                            String id_get = object.optString("Id");
                            String cat_id = object.optString("Cat_id");
                            String cat_name = object.optString("Category_name");
                            String category_icon = object.optString("category_icon");
                            String entry_date_get = object.optString("Entry_date");

                            //Category

                            ids.add(id_get);
                            // Appended together with category_name, keeping the two lists
                            // index-aligned for the adapter and for select_cat's id.
                            category_id.add(cat_id);
                            category_name.add(cat_name);
                            status.add(status_get);
                            entry_date.add(entry_date_get);

                        }
                        // The adapter gets the fragment and both parallel lists, and it is created
                        // only after every entry is appended.
                        categoryDailogAdapter = new CategoryDailogAdapter((FragmentActivity) getActivity(), EditActiveListingFragment.this, category_id, category_name);
                        recyclerView.setAdapter(categoryDailogAdapter);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    }
                    else {

                        // With no categories the dialog stays open and empty, and the progress bar
                        // stays up over the form.
                        LayoutInflater li = getActivity().getLayoutInflater();
                        View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setTextColor(Color.WHITE);
                        text.setText("Loading!");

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
                    // Stops if the fragment is no longer attached, since the toast needs
                    // getActivity().
                    if (!isAdded()) return;
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                }
            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Looks up category_id_get in category_id; a match sets the category text and calls amminity,
     * and each entry that does not match shows the form. With categories 1, 2 and 3 and a listing
     * in 2, entry 1 shows the form, entry 2 hides it for the amenities request, and entry 3 shows
     * it again while that request runs.
     */
    public   void category_name() {
        for (int i = 0; i < category_id.size(); i++) {
            if(category_id.get(i).equals(category_id_get)){
                category.setText(category_name.get(i));
               amminity();
            }else {
                progressbar.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
            }
        }
    }

    // Check permissions
    public void checkForPermission() {
        // Called once from onCreateView; both branches hide the form, set access_files and then
        // start the loading chain with category_api.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        // The permissions are only needed to read picked images, so loading starts either way;
        // missing ones are requested.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.e("permissions", "Permissions already Granted");
            access_files = true;
            category_api();
        } else {
            access_files = false;
                Toast.makeText(getActivity(), "Please Allow Permissions", Toast.LENGTH_SHORT).show();
                // The request goes through the activity, so the grant result arrives at the
                // activity's callback with code 1000; category_api starts while the system dialog
                // is still open.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FILE_REQUEST_CODE);
                category_api();
            }

        }

    //GetImage
    public String getRealPathFromURI(String contentUri, Context context) {
        // Turns a content URI string into a file path using the DATA column of the first row; with
        // no cursor it falls back to the URI's own path. compressImage is the caller.
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Path lookup used by onActivityResult for every picked image; any exception, such as a
     * missing column, is logged and the result is null.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri, String type) {

        Cursor cursor;
        String result = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor == null) {

                result = contentUri.getPath();
                Log.d("TAG", "result******************" + result);
            } else {
                cursor.moveToFirst();
                // Only DATA is in the projection, so it is column 0 whichever type is given; a
                // type outside the four names keeps idx at 0 and reads that same column.
                int idx = 0;
                System.out.println("TYPE  " + type);
                if (type.equalsIgnoreCase("GIF")) {
                    System.out.println("GIFGIF   " + type);
                    idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                } else if (type.equalsIgnoreCase("VIDEO")) {
                    idx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                } else if (type.equalsIgnoreCase("AUDIO")) {
                    idx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                } else if (type.equalsIgnoreCase("IMAGE")) {
                    idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }

                result = cursor.getString(idx);
                Log.d("TAG", "result*************else*****" + result);
                // The cursor is closed only on this branch, after the path has been read.
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("TAG", "Exception ", e);
        }
        return result;
    }
    /**
     * Shrinks an image to fit inside 612 by 816 while keeping its proportions, applies its EXIF
     * rotation and writes it as a JPEG to a new path from getFilename, returning that path. If the
     * outer handler catches an exception, the path resolved at the start is returned instead.
     */
    public String compressImage(String imageUri, Context context) {

        String filePath = getRealPathFromURI(imageUri, context);
        Bitmap scaledBitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this decode reads only the size into outWidth and
            // outHeight; bmp is null here.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float maxHeight = 816.0f;
            float maxWidth = 612.0f;
            float imgRatio = actualWidth / actualHeight;
            float maxRatio = maxWidth / maxHeight;
            // Images already inside 612 by 816 keep their size. A 2000 by 1000 image has imgRatio
            // 2, above 0.75, so the width-bound branch scales by 612 / 2000 = 0.306 and gives 612
            // by 306.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }
            System.out.println("inSampleSize" + options.inSampleSize);
            // The second decode loads the full-size pixels, since inSampleSize was never set; the
            // drawing step below does the shrinking.
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            try {
                bmp = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();


            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            // ratioX and ratioY map the original size onto the target, 0.306 both ways in the 2000
            // by 1000 example; scaling about the centre and drawing the source centred there fits
            // the whole image into the new bitmap.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                ExifInterface exif = new ExifInterface(filePath);
                // Rotation follows the file's EXIF tag: for ROTATE_90 a 612 by 306 bitmap becomes
                // 306 by 612. Any other tag, flips included, leaves the matrix as the identity, so
                // the copy is not rotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each call writes to a new path, so the original picked file is left as it was.
            String strMyImagePath = getFilename();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(strMyImagePath);
                // JPEG at quality 80; the path is returned even if opening the stream failed and
                // nothing was written.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            filePath = strMyImagePath;

        } catch (Exception e) {
        }
        return filePath;
    }
    /**
     * Builds a path in a hidden folder under external storage, creating the folders when they are
     * missing, and names the file by the current time in milliseconds with a .jpg ending.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "/.shareChat/media/sentPictures");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }
    /**
     * Handles only PICK_IMAGE with RESULT_OK, so a cancelled pick leaves the slot's file, its
     * thumbnail and check as they were; the slot comes from value, set by the view that opened the
     * picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
           Uri selectedimg_uri = data.getData();
           if(value.equals("one")){
               // The content URI is resolved to a file path so that Picasso and the multipart
               // upload can read the file directly.
               myFile = new File(getRealPathFromURI(getActivity(),selectedimg_uri,"IMAGE"));
               // Shown as a 50 by 50 centre-cropped thumbnail; a load failure shows the noproduct
               // drawable.
               Picasso.get()
                       .load(myFile)
                       .placeholder(R.drawable.profile)
                       .resize(50, 50)
                       .centerCrop()
                       .error(R.drawable.noproduct)
                       .into(main_image);
               // After a gallery pick the gallery branch stays, and it sends the main image too.
               if (check.equals("0")) {
                   check = "1";
               }
           } if (value.equals("multi")) {
                myFilegallery = new File(getRealPathFromURI(getActivity(),selectedimg_uri,"IMAGE"));
               Picasso.get()
                       .load(myFilegallery)
                       .placeholder(R.drawable.profile)
                       .resize(50, 50)
                       .centerCrop()
                       .error(R.drawable.noproduct)
                       .into(gallery_image);
                // Each gallery pick sets check to its own slot, so the last gallery slot picked
                // decides it: picking slot 3 and then slot 1 leaves "2".
                check = "2";
            } if (value.equals("multi2")) {
                myFilegallery2 = new File(getRealPathFromURI(getActivity(),selectedimg_uri,"IMAGE"));
               Picasso.get()
                       .load(myFilegallery2)
                       .placeholder(R.drawable.profile)
                       .resize(50, 50)
                       .centerCrop()
                       .error(R.drawable.noproduct)
                       .into(gallery_img2);
                check = "3";

            } if (value.equals("multi3")) {
                myFilegallery3 = new File(getRealPathFromURI(getActivity(),selectedimg_uri,"IMAGE"));
               Picasso.get()
                       .load(myFilegallery3)
                       .placeholder(R.drawable.profile)
                       .resize(50, 50)
                       .centerCrop()
                       .error(R.drawable.noproduct)
                       .into(gallery_img3);
                check = "4";

            }

        }

    }
    /**
     * The part of a picked image, or null for a slot with no picked file (the placeholder File
     * cannot be read). Retrofit sends no part for a null argument, so only picked images go.
     */
    private MultipartBody.Part image_part(String name, File file) {
        if (file.exists()) {
            return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return null;
    }

    /**
     * Sends the form in one request chosen by check: "0" posts only text parts, "1" adds the main
     * image as File1, and "2" to "4" add File1 and Gallery1 to Gallery3 for those of them that
     * were picked. The "2", "3" and "4" branches build the same request, since each passes every
     * slot through image_part.
     */
    public void upload() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("value_get", " " + check);
        Log.e("add_aminiteies", " " + amminity);
        // ["Wifi", "Parking"] is joined into "Wifi,Parking"; an empty main field still adds an
        // empty last entry, so ["Wifi", ""] gives "Wifi,".
        all_amminity = TextUtils.join(",", amminity);
        Log.e("image", myFilegallery + "1" + myFilegallery2+ "2" + myFilegallery3);
        // Branches are tested in the order "0", "2", "1", "3", "4"; check holds one value, so
        // exactly one branch runs for the five values onActivityResult can leave.
        if (check.equals("0")) {



    // Each text field becomes a text/plain part. listing_id, categoryidget and city_name_selected
    // come only from the loaded listing or the pickers, so Update expects details_api to have
    // answered.
    RequestBody listing_id_get = RequestBody.create(MediaType.parse("text/plain"), listing_id);
    RequestBody category_idget = RequestBody.create(MediaType.parse("text/plain"), categoryidget);
    RequestBody city_name_get = RequestBody.create(MediaType.parse("text/plain"), city_name_selected);
    RequestBody mobile_get = RequestBody.create(MediaType.parse("text/plain"), mobileget);
    RequestBody lisitng_name_get = RequestBody.create(MediaType.parse("text/plain"), listing_nameget);
    RequestBody tagline_get = RequestBody.create(MediaType.parse("text/plain"), taglineget);
    RequestBody description_get = RequestBody.create(MediaType.parse("text/plain"), despget);
    RequestBody Start_price_get = RequestBody.create(MediaType.parse("text/plain"), start_priceget);
    RequestBody Monday_from = RequestBody.create(MediaType.parse("text/plain"), monstartget);
    RequestBody Monday_to = RequestBody.create(MediaType.parse("text/plain"), monendget);
    RequestBody Tuesday_from = RequestBody.create(MediaType.parse("text/plain"), tuesstartget);
    RequestBody Tuesday_to = RequestBody.create(MediaType.parse("text/plain"), tuesendget);
    RequestBody Wednesday_from = RequestBody.create(MediaType.parse("text/plain"), wedstartget);
    RequestBody Wednesday_to = RequestBody.create(MediaType.parse("text/plain"), wedendget);
    RequestBody Thursday_from = RequestBody.create(MediaType.parse("text/plain"), thrustartget);
    RequestBody Thursday_to = RequestBody.create(MediaType.parse("text/plain"), thruendget);
    RequestBody Friday_from = RequestBody.create(MediaType.parse("text/plain"), fristartget);
    RequestBody Friday_to = RequestBody.create(MediaType.parse("text/plain"), friendget);
    RequestBody Saturday_from = RequestBody.create(MediaType.parse("text/plain"), satstartget);
    RequestBody Saturday_to = RequestBody.create(MediaType.parse("text/plain"), satendget);
    RequestBody Sunday_from = RequestBody.create(MediaType.parse("text/plain"), sunstartget);
    RequestBody Sunday_to = RequestBody.create(MediaType.parse("text/plain"), sunendget);
    RequestBody Office_no_get = RequestBody.create(MediaType.parse("text/plain"), office_no_get);
    RequestBody Location_get = RequestBody.create(MediaType.parse("text/plain"), locationget);
    RequestBody Area_get = RequestBody.create(MediaType.parse("text/plain"), area_get);
    RequestBody Pincode_get = RequestBody.create(MediaType.parse("text/plain"), pincode_get);
    // The map url part carries the map_url field, which is filled when the listing loads.
    RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), map_urlget);
    RequestBody phone_get = RequestBody.create(MediaType.parse("text/plain"), phoneget);
    RequestBody whatsapp_no_get = RequestBody.create(MediaType.parse("text/plain"), whatsapp_noget);
    RequestBody email_get = RequestBody.create(MediaType.parse("text/plain"), emailget);
    RequestBody website_get = RequestBody.create(MediaType.parse("text/plain"), websiteget);
    RequestBody facebookurl_get = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
    RequestBody twitter_url_get = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
    RequestBody instagarm_urlget = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
    RequestBody amminities_get = RequestBody.create(MediaType.parse("text/plain"), all_amminity);
            // Parts are passed by position, so this order (listing, category, city, mobile, then
            // the listing texts, hours, address, links and amenities) must stay in step with
            // EditListingApi.postImage's parameters.
            retrofit2.Call<ResponseBody> call = editListingApi.postImage(listing_id_get,category_idget,city_name_get
            ,mobile_get
            ,lisitng_name_get,tagline_get,description_get,Start_price_get
            ,Monday_from,Monday_to,Tuesday_from,Tuesday_to,
                   Wednesday_from,Wednesday_to,Thursday_from,Thursday_to
            ,Friday_from,Friday_to,Saturday_from,Saturday_to,Sunday_from,Sunday_to
            ,Office_no_get,Location_get,Area_get,Pincode_get
            ,mapurl,phone_get,
                    whatsapp_no_get,email_get,website_get,facebookurl_get,twitter_url_get,instagarm_urlget,amminities_get);
     // Both callbacks show a toast and open VendorDashboardActivity. onResponse runs for any HTTP
     // status, so an error status from the server shows "Failure to Update!" as onFailure does.
     call.enqueue(new retrofit2.Callback<ResponseBody>()    {

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // Only the progress bar is hidden; main stays hidden because the dashboard is
                    // started next.
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(response.isSuccessful() ? "Successfully Updated!" : "Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // The dashboard is started on top; this fragment's activity is not finished
                    // here.
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }

            });
        } else if (check.equals("2")) {

            // The gallery branch sends whichever slots are picked, the main image included.
            Log.e("amminitygallery",all_amminity+"image"+myFilegallery);

           RequestBody listing_id_get = RequestBody.create(MediaType.parse("text/plain"), listing_id);

            // In the gallery branches myFile is still the File(" ") it was created as, unless the
            // main image was also picked; like the other slots not picked, it then sends no part.
            MultipartBody.Part fileToUpload = image_part("File1", myFile);

            MultipartBody.Part fileToUpload1 = image_part("Gallery1", myFilegallery);

            MultipartBody.Part fileToUpload2 = image_part("Gallery2", myFilegallery2);

            MultipartBody.Part fileToUpload3 = image_part("Gallery3", myFilegallery3);

            // Gallery slots 4 to 6 have no pickers in this form, so no part is sent for them.
            MultipartBody.Part fileToUpload4 = null, fileToUpload5 = null, fileToUpload6 = null;

            RequestBody city_name_get = RequestBody.create(MediaType.parse("text/plain"), city_name_selected);
            RequestBody category_idget = RequestBody.create(MediaType.parse("text/plain"), categoryidget);
            RequestBody mobile_get = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody lisitng_name_get = RequestBody.create(MediaType.parse("text/plain"), listing_nameget);
            RequestBody tagline_get = RequestBody.create(MediaType.parse("text/plain"), taglineget);
            RequestBody description_get = RequestBody.create(MediaType.parse("text/plain"), despget);
            RequestBody Start_price_get = RequestBody.create(MediaType.parse("text/plain"), start_priceget);
            RequestBody Monday_from = RequestBody.create(MediaType.parse("text/plain"), monstartget);
            RequestBody Monday_to = RequestBody.create(MediaType.parse("text/plain"), monendget);
            RequestBody Tuesday_from = RequestBody.create(MediaType.parse("text/plain"), tuesstartget);
            RequestBody Tuesday_to = RequestBody.create(MediaType.parse("text/plain"), tuesendget);
            RequestBody Wednesday_from = RequestBody.create(MediaType.parse("text/plain"), wedstartget);
            RequestBody Wednesday_to = RequestBody.create(MediaType.parse("text/plain"), wedendget);
            RequestBody Thursday_from = RequestBody.create(MediaType.parse("text/plain"), thrustartget);
            RequestBody Thursday_to = RequestBody.create(MediaType.parse("text/plain"), thruendget);
            RequestBody Friday_from = RequestBody.create(MediaType.parse("text/plain"), fristartget);
            RequestBody Friday_to = RequestBody.create(MediaType.parse("text/plain"), friendget);
            RequestBody Saturday_from = RequestBody.create(MediaType.parse("text/plain"), satstartget);
            RequestBody Saturday_to = RequestBody.create(MediaType.parse("text/plain"), satendget);
            RequestBody Sunday_from = RequestBody.create(MediaType.parse("text/plain"), sunstartget);
            RequestBody Sunday_to = RequestBody.create(MediaType.parse("text/plain"), sunendget);
            RequestBody Office_no_get = RequestBody.create(MediaType.parse("text/plain"), office_no_get);
            RequestBody Location_get = RequestBody.create(MediaType.parse("text/plain"), locationget);
            RequestBody Area_get = RequestBody.create(MediaType.parse("text/plain"), area_get);
            RequestBody Pincode_get = RequestBody.create(MediaType.parse("text/plain"), pincode_get);
            RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), map_urlget);
            RequestBody phone_get = RequestBody.create(MediaType.parse("text/plain"), phoneget);
            RequestBody whatsapp_no_get = RequestBody.create(MediaType.parse("text/plain"), whatsapp_noget);
            RequestBody email_get = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody website_get = RequestBody.create(MediaType.parse("text/plain"), websiteget);
            RequestBody facebookurl_get = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody twitter_url_get = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody instagarm_urlget = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody amminities_get = RequestBody.create(MediaType.parse("text/plain"), all_amminity);

            // Image parts come right after the listing id, File1 and then Gallery1 to Gallery6,
            // followed by the same text parts as the text-only request but with city before
            // mobile.
            retrofit2.Call<ResponseBody> call = editListingApiImage.postImage( listing_id_get,  fileToUpload,  fileToUpload1,  fileToUpload2,  fileToUpload3,
                    fileToUpload4,  fileToUpload5, fileToUpload6,category_idget,city_name_get,mobile_get,
                    lisitng_name_get,tagline_get,description_get,Start_price_get
                    ,Monday_from,Monday_to,Tuesday_from,Tuesday_to,
                    Wednesday_from,Wednesday_to,Thursday_from,Thursday_to
                    ,Friday_from,Friday_to,Saturday_from,Saturday_to,Sunday_from,Sunday_to
                    ,Office_no_get,Location_get,Area_get,Pincode_get,
                    mapurl,phone_get,whatsapp_no_get,email_get,
                    website_get,facebookurl_get,twitter_url_get,instagarm_urlget,amminities_get);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                   // The same dashboard navigation follows the toast as in the text-only request.
                   progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(response.isSuccessful() ? "Successfully Updated!" : "Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }
            });
        }else if (check.equals("1")) {

            // Reached only when the main image was picked and no gallery slot was, since any
            // gallery pick sets check to "2" or above.
            Log.e("amminity",all_amminity+"image"+myFile);



            RequestBody listing_id_get = RequestBody.create(MediaType.parse("text/plain"), listing_id);

            // myFile is sent directly, without image_part, because this branch needs the main pick
            // that set check to "1".
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), myFile);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("File1", myFile.getName(), requestBody);

            RequestBody category_idget = RequestBody.create(MediaType.parse("text/plain"), categoryidget);
            RequestBody mobile_get = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody city_name_get = RequestBody.create(MediaType.parse("text/plain"), city_name_selected);

            RequestBody lisitng_name_get = RequestBody.create(MediaType.parse("text/plain"), listing_nameget);
            RequestBody tagline_get = RequestBody.create(MediaType.parse("text/plain"), taglineget);
            RequestBody description_get = RequestBody.create(MediaType.parse("text/plain"), despget);
            RequestBody Start_price_get = RequestBody.create(MediaType.parse("text/plain"), start_priceget);
            RequestBody Monday_from = RequestBody.create(MediaType.parse("text/plain"), monstartget);
            RequestBody Monday_to = RequestBody.create(MediaType.parse("text/plain"), monendget);
            RequestBody Tuesday_from = RequestBody.create(MediaType.parse("text/plain"), tuesstartget);
            RequestBody Tuesday_to = RequestBody.create(MediaType.parse("text/plain"), tuesendget);
            RequestBody Wednesday_from = RequestBody.create(MediaType.parse("text/plain"), wedstartget);
            RequestBody Wednesday_to = RequestBody.create(MediaType.parse("text/plain"), wedendget);
            RequestBody Thursday_from = RequestBody.create(MediaType.parse("text/plain"), thrustartget);
            RequestBody Thursday_to = RequestBody.create(MediaType.parse("text/plain"), thruendget);
            RequestBody Friday_from = RequestBody.create(MediaType.parse("text/plain"), fristartget);
            RequestBody Friday_to = RequestBody.create(MediaType.parse("text/plain"), friendget);
            RequestBody Saturday_from = RequestBody.create(MediaType.parse("text/plain"), satstartget);
            RequestBody Saturday_to = RequestBody.create(MediaType.parse("text/plain"), satendget);
            RequestBody Sunday_from = RequestBody.create(MediaType.parse("text/plain"), sunstartget);
            RequestBody Sunday_to = RequestBody.create(MediaType.parse("text/plain"), sunendget);
            RequestBody Office_no_get = RequestBody.create(MediaType.parse("text/plain"), office_no_get);
            RequestBody Location_get = RequestBody.create(MediaType.parse("text/plain"), locationget);
            RequestBody Area_get = RequestBody.create(MediaType.parse("text/plain"), area_get);
            RequestBody Pincode_get = RequestBody.create(MediaType.parse("text/plain"), pincode_get);
            RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), map_urlget);
            RequestBody phone_get = RequestBody.create(MediaType.parse("text/plain"), phoneget);
            RequestBody whatsapp_no_get = RequestBody.create(MediaType.parse("text/plain"), whatsapp_noget);
            RequestBody email_get = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody website_get = RequestBody.create(MediaType.parse("text/plain"), websiteget);
            RequestBody facebookurl_get = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody twitter_url_get = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody instagarm_urlget = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody amminities_get = RequestBody.create(MediaType.parse("text/plain"), all_amminity);

            // Here mobile comes before city, unlike the other two requests; parameters are
            // positional, so this order must stay in step with EditListingApiImageMian.postImage.
            retrofit2.Call<ResponseBody> call = editListingApiImageMian.postImage( listing_id_get,  fileToUpload, category_idget,mobile_get,city_name_get
                    ,lisitng_name_get,tagline_get,description_get,Start_price_get
                    ,Monday_from,Monday_to,Tuesday_from,Tuesday_to,
                    Wednesday_from,Wednesday_to,Thursday_from,Thursday_to
                    ,Friday_from,Friday_to,Saturday_from,Saturday_to,Sunday_from,Sunday_to
                    ,Office_no_get,Location_get,Area_get,Pincode_get
                    ,mapurl,phone_get,
                    whatsapp_no_get,email_get,website_get,facebookurl_get,twitter_url_get,instagarm_urlget,amminities_get);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(response.isSuccessful() ? "Successfully Updated!" : "Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }
            });
        }else if (check.equals("3")) {

            // The same request as the "2" branch: which gallery slot was picked last does not
            // change the parts that are sent.
            Log.e("amminitygallery",all_amminity+"image"+myFilegallery);

            RequestBody listing_id_get = RequestBody.create(MediaType.parse("text/plain"), listing_id);

            MultipartBody.Part fileToUpload = image_part("File1", myFile);

            MultipartBody.Part fileToUpload1 = image_part("Gallery1", myFilegallery);

            MultipartBody.Part fileToUpload2 = image_part("Gallery2", myFilegallery2);

            MultipartBody.Part fileToUpload3 = image_part("Gallery3", myFilegallery3);

            // Gallery slots 4 to 6 have no pickers in this form, so no part is sent for them.
            MultipartBody.Part fileToUpload4 = null, fileToUpload5 = null, fileToUpload6 = null;

            RequestBody city_name_get = RequestBody.create(MediaType.parse("text/plain"), city_name_selected);
            RequestBody category_idget = RequestBody.create(MediaType.parse("text/plain"), categoryidget);
            RequestBody mobile_get = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody lisitng_name_get = RequestBody.create(MediaType.parse("text/plain"), listing_nameget);
            RequestBody tagline_get = RequestBody.create(MediaType.parse("text/plain"), taglineget);
            RequestBody description_get = RequestBody.create(MediaType.parse("text/plain"), despget);
            RequestBody Start_price_get = RequestBody.create(MediaType.parse("text/plain"), start_priceget);
            RequestBody Monday_from = RequestBody.create(MediaType.parse("text/plain"), monstartget);
            RequestBody Monday_to = RequestBody.create(MediaType.parse("text/plain"), monendget);
            RequestBody Tuesday_from = RequestBody.create(MediaType.parse("text/plain"), tuesstartget);
            RequestBody Tuesday_to = RequestBody.create(MediaType.parse("text/plain"), tuesendget);
            RequestBody Wednesday_from = RequestBody.create(MediaType.parse("text/plain"), wedstartget);
            RequestBody Wednesday_to = RequestBody.create(MediaType.parse("text/plain"), wedendget);
            RequestBody Thursday_from = RequestBody.create(MediaType.parse("text/plain"), thrustartget);
            RequestBody Thursday_to = RequestBody.create(MediaType.parse("text/plain"), thruendget);
            RequestBody Friday_from = RequestBody.create(MediaType.parse("text/plain"), fristartget);
            RequestBody Friday_to = RequestBody.create(MediaType.parse("text/plain"), friendget);
            RequestBody Saturday_from = RequestBody.create(MediaType.parse("text/plain"), satstartget);
            RequestBody Saturday_to = RequestBody.create(MediaType.parse("text/plain"), satendget);
            RequestBody Sunday_from = RequestBody.create(MediaType.parse("text/plain"), sunstartget);
            RequestBody Sunday_to = RequestBody.create(MediaType.parse("text/plain"), sunendget);
            RequestBody Office_no_get = RequestBody.create(MediaType.parse("text/plain"), office_no_get);
            RequestBody Location_get = RequestBody.create(MediaType.parse("text/plain"), locationget);
            RequestBody Area_get = RequestBody.create(MediaType.parse("text/plain"), area_get);
            RequestBody Pincode_get = RequestBody.create(MediaType.parse("text/plain"), pincode_get);
            RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), map_urlget);
            RequestBody phone_get = RequestBody.create(MediaType.parse("text/plain"), phoneget);
            RequestBody whatsapp_no_get = RequestBody.create(MediaType.parse("text/plain"), whatsapp_noget);
            RequestBody email_get = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody website_get = RequestBody.create(MediaType.parse("text/plain"), websiteget);
            RequestBody facebookurl_get = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody twitter_url_get = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody instagarm_urlget = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody amminities_get = RequestBody.create(MediaType.parse("text/plain"), all_amminity);

            retrofit2.Call<ResponseBody> call = editListingApiImage.postImage( listing_id_get,  fileToUpload,  fileToUpload1,  fileToUpload2,  fileToUpload3,
                    fileToUpload4,  fileToUpload5, fileToUpload6,category_idget,city_name_get,mobile_get,
                    lisitng_name_get,tagline_get,description_get,Start_price_get
                    ,Monday_from,Monday_to,Tuesday_from,Tuesday_to,
                    Wednesday_from,Wednesday_to,Thursday_from,Thursday_to
                    ,Friday_from,Friday_to,Saturday_from,Saturday_to,Sunday_from,Sunday_to
                    ,Office_no_get,Location_get,Area_get,Pincode_get
                    ,mapurl,phone_get,
                    whatsapp_no_get,email_get,website_get,facebookurl_get,twitter_url_get,instagarm_urlget,amminities_get);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(response.isSuccessful() ? "Successfully Updated!" : "Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }
            });
        }  else if (check.equals("4")) {

            // Also the same request as the "2" branch, built from the same four slot files.
            Log.e("amminitygallery",all_amminity+"image"+myFilegallery);

            RequestBody listing_id_get = RequestBody.create(MediaType.parse("text/plain"), listing_id);

            MultipartBody.Part fileToUpload = image_part("File1", myFile);

            MultipartBody.Part fileToUpload1 = image_part("Gallery1", myFilegallery);

            MultipartBody.Part fileToUpload2 = image_part("Gallery2", myFilegallery2);

            MultipartBody.Part fileToUpload3 = image_part("Gallery3", myFilegallery3);

            // Gallery slots 4 to 6 have no pickers in this form, so no part is sent for them.
            MultipartBody.Part fileToUpload4 = null, fileToUpload5 = null, fileToUpload6 = null;

            RequestBody city_name_get = RequestBody.create(MediaType.parse("text/plain"), city_name_selected);
            RequestBody category_idget = RequestBody.create(MediaType.parse("text/plain"), categoryidget);
            RequestBody mobile_get = RequestBody.create(MediaType.parse("text/plain"), mobileget);
            RequestBody lisitng_name_get = RequestBody.create(MediaType.parse("text/plain"), listing_nameget);
            RequestBody tagline_get = RequestBody.create(MediaType.parse("text/plain"), taglineget);
            RequestBody description_get = RequestBody.create(MediaType.parse("text/plain"), despget);
            RequestBody Start_price_get = RequestBody.create(MediaType.parse("text/plain"), start_priceget);
            RequestBody Monday_from = RequestBody.create(MediaType.parse("text/plain"), monstartget);
            RequestBody Monday_to = RequestBody.create(MediaType.parse("text/plain"), monendget);
            RequestBody Tuesday_from = RequestBody.create(MediaType.parse("text/plain"), tuesstartget);
            RequestBody Tuesday_to = RequestBody.create(MediaType.parse("text/plain"), tuesendget);
            RequestBody Wednesday_from = RequestBody.create(MediaType.parse("text/plain"), wedstartget);
            RequestBody Wednesday_to = RequestBody.create(MediaType.parse("text/plain"), wedendget);
            RequestBody Thursday_from = RequestBody.create(MediaType.parse("text/plain"), thrustartget);
            RequestBody Thursday_to = RequestBody.create(MediaType.parse("text/plain"), thruendget);
            RequestBody Friday_from = RequestBody.create(MediaType.parse("text/plain"), fristartget);
            RequestBody Friday_to = RequestBody.create(MediaType.parse("text/plain"), friendget);
            RequestBody Saturday_from = RequestBody.create(MediaType.parse("text/plain"), satstartget);
            RequestBody Saturday_to = RequestBody.create(MediaType.parse("text/plain"), satendget);
            RequestBody Sunday_from = RequestBody.create(MediaType.parse("text/plain"), sunstartget);
            RequestBody Sunday_to = RequestBody.create(MediaType.parse("text/plain"), sunendget);
            RequestBody Office_no_get = RequestBody.create(MediaType.parse("text/plain"), office_no_get);
            RequestBody Location_get = RequestBody.create(MediaType.parse("text/plain"), locationget);
            RequestBody Area_get = RequestBody.create(MediaType.parse("text/plain"), area_get);
            RequestBody Pincode_get = RequestBody.create(MediaType.parse("text/plain"), pincode_get);
            RequestBody mapurl = RequestBody.create(MediaType.parse("text/plain"), map_urlget);
            RequestBody phone_get = RequestBody.create(MediaType.parse("text/plain"), phoneget);
            RequestBody whatsapp_no_get = RequestBody.create(MediaType.parse("text/plain"), whatsapp_noget);
            RequestBody email_get = RequestBody.create(MediaType.parse("text/plain"), emailget);
            RequestBody website_get = RequestBody.create(MediaType.parse("text/plain"), websiteget);
            RequestBody facebookurl_get = RequestBody.create(MediaType.parse("text/plain"), facebook_urlget);
            RequestBody twitter_url_get = RequestBody.create(MediaType.parse("text/plain"), twitter_urlget);
            RequestBody instagarm_urlget = RequestBody.create(MediaType.parse("text/plain"), instagram_urlget);
            RequestBody amminities_get = RequestBody.create(MediaType.parse("text/plain"), all_amminity);

            retrofit2.Call<ResponseBody> call = editListingApiImage.postImage( listing_id_get,  fileToUpload,  fileToUpload1,  fileToUpload2,  fileToUpload3,
                    fileToUpload4,  fileToUpload5, fileToUpload6,category_idget,city_name_get,mobile_get,
                    lisitng_name_get,tagline_get,description_get,Start_price_get
                    ,Monday_from,Monday_to,Tuesday_from,Tuesday_to,
                    Wednesday_from,Wednesday_to,Thursday_from,Thursday_to
                    ,Friday_from,Friday_to,Saturday_from,Saturday_to,Sunday_from,Sunday_to
                    ,Office_no_get,Location_get,Area_get,Pincode_get
                    ,mapurl,phone_get,
                    whatsapp_no_get,email_get,website_get,facebookurl_get,twitter_url_get,instagarm_urlget,amminities_get);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(response.isSuccessful() ? "Successfully Updated!" : "Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("Failure to Update!");

                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Intent intent = new Intent(getActivity(), VendorDashboardActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the system picker for images; the result comes back to onActivityResult under
     * PICK_IMAGE, where value decides the slot.
     */
    public void gallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        startActivityForResult(gallery, PICK_IMAGE);
    }




    /**
     * Fetches the cities for ST and lists them in dialog_city, which the city click built; the
     * dialog is shown only from the success branch below.
     */
    private void city() {
        progressbar.setVisibility(View.VISIBLE);
        // The form is hidden while the cities load, and each branch of the answer shows it again.
        main.setVisibility(View.GONE);
        try {

    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
            api.BASE_URL + "City?state="+ST, null, new Response.Listener<JSONArray>() {

        @Override
        public void onResponse(JSONArray response) {
            Log.e("City", " "+response);
            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    Log.e("Object", "" + object);
                    String status_get = object.optString("Status");
                    String message_get = object.optString("Message");
                    String city_name_get = object.optString("city_name");

                    // Appended in response order to the list the city click cleared.
                    city_name.add(city_name_get);
                }
            // The adapter gets the fragment and city_name, and the dialog opens only once the list
            // is filled.
            citySearchAdapter = new CitySearchAdapter(getActivity(), EditActiveListingFragment.this, city_name);
            recyclerView_city.setAdapter(citySearchAdapter);
            progressbar.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            dialog_city.show();

            }else {
                // With no cities a toast is shown and dialog_city stays unshown.
                LayoutInflater li = getActivity().getLayoutInflater();
                View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setTextColor(Color.WHITE);
                text.setText("No City Avaliable!");

                CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                progressbar.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Stops if the fragment is no longer attached, since the toast needs getActivity().
            if (!isAdded()) return;
            progressbar.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
            Log.e("Login", "error");
            error.printStackTrace();
            Log.e("Login", "" + error.getMessage());
        }
    });
            requestQueue.add(jsonArrayRequest);
} catch (Exception e) {
        } finally {
        }
        }
    /**
     * Adds one facility input row to parentLayout. The first loop only advances the counters j, m and
     * values. The inner loop runs exactly once, so every array below uses index 0.
     */
    private void add_facility_row(LayoutInflater inflater) {
        // Local arrays, new on each call; only index 0 is used, and the remove listener captures
        // them together with the row's view.
        TextView[] remove = new TextView[15];
        LinearLayout[] linearLayouts = new LinearLayout[15];
        // Runs j + 1 times, leaving values at the old j: with j = 2 it runs three times, values
        // ends at 2 and m grows by 3.
        for (int i = 0; i <= j; i++) {
            values = i;
            m++;
        }


        for (int i = 0; i < 1; i++) {
            // j now counts this row as well, so the next call's first loop runs one more time.
            j++;
            int finalI = i;



            // Inflated against parentLayout for its layout params but not attached; addView below
            // attaches it.
            View view = inflater.inflate(R.layout.newaddrow, parentLayout, false);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main);
            TextView remove_btn = view.findViewById(R.id.remove_btn);
            linearLayouts[i] = linearLayout;
            remove[i] = remove_btn;
            // faclitie is the field array, so every call replaces faclitie[0] with the new row's
            // EditText.
            faclitie[i] = (EditText) view.findViewById(R.id.faclities_new);
            Log.e("add_aminiteies", " " + amminity);

            // Each row's remove listener refers to its own row through the captured view and local
            // arrays, but shares count with every other row.
            remove[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                    // count is shared by all rows, not kept per row: with two rows and count 2,
                    // removing either row drops it to 1.
                    int tr_count = count;
                        if (count > 0) {
                        // Detaches the row's inner LinearLayout from parentLayout; the row's text
                        // is still read from the captured view in the next steps.
                        parentLayout.removeView(linearLayouts[finalI]);
                        remove[finalI].setVisibility(View.VISIBLE);
                        // The row's text leaves the list of amenities to submit.
                        amminity.remove(((EditText) view.findViewById(R.id.faclities_new)).getText().toString().trim());
                        Log.e("count"," "+tr_count);
                        if (count > 0){
                        // Once the last counted row is removed count is 0, and later remove
                        // presses show the toast instead of removing.
                        count--;
                        Log.e("count",""+count);
                        }else if(count!=0){
                            remove[finalI].setVisibility(View.VISIBLE);
                            }
                    }else {
                        // With count at 0 the row stays in place and only the "Cannot Delete Go
                        // Back!" toast is shown.
                        remove[finalI].setVisibility(View.VISIBLE);
                        LayoutInflater li = getActivity().getLayoutInflater();
                        View layout = li.inflate(R.layout.toast, (ViewGroup) view.findViewById(R.id.custom_toast_layout_id));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Cannot Delete Go Back!");
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            });
            // i is always 0 here, so every remove button gets the tag "0".
            remove[i].setTag(String.valueOf(i));
            parentLayout.addView(view);
            // Replaces the Add button's listener on each new row. The new listener saves
            // faclitie[finalI], which is faclitie[0] and so the newest row at the time of the
            // press, then adds the next row. For example Add, type "Wifi", Add leaves amminity as
            // ["Wifi"] with a second, empty row shown.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count++;
                    amminity.add(faclitie[finalI].getText().toString().trim());
                    Log.e("count",count+"amminities"+amminity);
                    add_facility_row(inflater);
                }
            });




        }

    }

    /**
     * The text of a picked time as the listing forms save it: 12:xx is PM and 0:xx is 12:xx AM;
     * minutes have two digits, e.g. "9:05 AM".
     */
    public static String time_text(int hour, int minute) {
        String am_pm;
        // 23 and 7 give hour 11 and "PM"; 12 and 0 give hour 0, which the next check turns into
        // 12, so "12:00 PM".
        if (hour >= 12){
            am_pm = "PM";
            hour -= 12;
        }
        else{
            am_pm = "AM";
        }
        if (hour == 0) {
            hour = 12;
        }
        // Only the minutes are padded: 7 and 30 give "7:30 AM", and hours stay at one or two
        // digits with no leading zero.
        return hour + ":" + (minute < 10 ? "0" : "") + minute + " " + am_pm;
    }

    /**
     * Shows a TimePicker dialog; on Done it reads the time, formats it with time_text and writes
     * it into the view chosen by the days field. The days parameter is not read; the handler uses
     * the field, which the tapped view set just before.
     */
    private void time_pick(String days) {
        final Dialog dialog_date = new Dialog(getActivity());
        dialog_date.setContentView(R.layout.time_picker);
        final TimePicker timePicker = (TimePicker) dialog_date.findViewById(R.id.datePicker1);
        dialog_date.setCancelable(true);
        // Back cancels the dialog and leaves every time unchanged; touches outside it are ignored.
        dialog_date.setCanceledOnTouchOutside(false);
        dialog_date.show();
        TextView rldone = (TextView) dialog_date.findViewById(R.id.rldone);
        rldone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                dialog_date.dismiss();
                // getHour and getMinute exist from API 23; older versions use the older getters,
                // which return the same 0 to 23 hour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }
                String time = time_text(hour, minute);
                // The fourteen keys cover a start and an end for each day; any other key changes
                // no view.
                switch (EditActiveListingFragment.this.days) {
                    case "startmon":
                        mon_start_tym.setText(time);
                        break;

                    case "endmon":
                        mon_end_tym.setText(time);
                        break;

                    case "starttues":
                        tue_start_tym.setText(time);
                        break;

                    case "endtues":
                        tue_end_tym.setText(time);
                        break;


                    case "startwed":
                        wed_start_tym.setText(time);
                        break;


                    case "endwed":
                        wed_end_tym.setText(time);
                        break;


                    case "startthru":
                        thr_start_tym.setText(time);
                        break;


                    case "endthru":
                        thr_end_tym.setText(time);
                        break;

                    case "startfri":
                        fri_start_tym.setText(time);
                        break;

                    case "endfri":
                        fri_end_tym.setText(time);
                        break;

                    case "startsat":
                        sat_start_tym.setText(time);
                        break;

                    case "endsat":
                        sat_end_tym.setText(time);
                        break;
                    case "startsun":
                        sun_start_tym.setText(time);
                        break;


                    case "endsun":
                        sun_end_tym.setText(time);
                        break;

                }
            }
        });
    }

    /**
     * Writes the amenities text into the facilities field. With several elements, the last one
     * wins. Every branch shows the form again.
     */
    private void amminity() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            // The query sends the stored mobile, the loaded listing's Category (category_id_get)
            // and id_get; a category picked with select_cat changes categoryidget, not this value.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    api.BASE_URL + "GetAmenities?mobile="+mobileget+"&cat_id="+category_id_get+"&listing_id="+id_get, null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    Log.e("City", " "+response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.optJSONObject(i);
                            Log.e("Object", "" + object);
                            String status_get = object.optString("Status");
                            String message_get = object.optString("Message");
                            String amminies_get = object.optString("Aminities");
                            faclities.setText(amminies_get);
                        }
                        // The form is shown again once the amenities text is written; this is
                        // where the loading chain ends when the category matched.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    }else {
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Login", "error");
                    error.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                    // The toast shows the Volley error's own message in the same black toast
                    // layout as the other messages.
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View layout = li.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText(error.getMessage());
                    CardView lyt_card = (CardView) layout.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                    Log.e("Login", "" + error.getMessage());
                }
            });
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }
    }

    }
