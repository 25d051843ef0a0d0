/*
 * The form collects text fields, a category and a city chosen from server-loaded lists, fourteen
 * opening-hour times and extra amenity rows. It also collects a main image plus up to six gallery
 * images, picked one by one through the system picker. Submit checks the required picks and
 * fields, then builds the image parts and the 33 text parts in one fixed order. It chooses the
 * Retrofit interface that matches the image count, then shows a toast and opens the vendor
 * dashboard whatever the outcome.
 */
package com.ZenveTro.ui.AddListing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.MapsActivity;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.CategoryDailogAdapter;
import com.ZenveTro.Adapter.CitySearchAdapter;
import com.ZenveTro.Fragment.EditActiveListingFragment;
import com.ZenveTro.MultipartApi.AddListingFiveImgDataAPIs;
import com.ZenveTro.MultipartApi.AddListingFourImgDataAPIs;
import com.ZenveTro.MultipartApi.AddListingSingleDataAPIs;
import com.ZenveTro.MultipartApi.AddListingSixImgDataAPIs;
import com.ZenveTro.MultipartApi.AddListingthreeImgDataAPIs;
import com.ZenveTro.MultipartApi.AddListingtwoImgDataAPIs;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * The vendor's add-listing form, on the layout it shares with EditActiveListingFragment. It posts
 * through the AddListing*DataAPIs interface whose file parts match the images picked: the main
 * image (File1) and one to six gallery images (Gallery1..N), so Single carries 2 parts and Six 7.
 */
public class AddListingFragment extends Fragment {
    TextView category, city, view_location, add;
    ImageView main_image, picked_view;
    Dialog dialog_category, dialog_city;
    RecyclerView recyclerView, recyclerView_city;
    TextInputEditText listing_name, tagline, desp, start_price, location, officeno, area, pincode, phone,
            whatsapp_no, email, website, facebook_url, twitter_url, instagram_url;
    EditText faclities;
    Button submit;
    LinearLayout cardView;
    RelativeLayout progressbar;
    NestedScrollView main;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    /**
     * Filled in parallel by category_list, so index i of category_id belongs to index i of
     * category_name.
     */
    ArrayList<String> category_id = new ArrayList<>();
    ArrayList<String> category_name = new ArrayList<>();
    ArrayList<String> city_name = new ArrayList<>();
    /**
     * One EditText per added amenity row; rows removed with their remove button are also taken out
     * here, so upload reads only the rows still shown.
     */
    ArrayList<EditText> faclitie = new ArrayList<>();
    /**
     * Gallery images in pick order; index 0 is sent as Gallery1.
     */
    ArrayList<File> gallery_files = new ArrayList<>();
    /**
     * The main image, sent as File1; it stays null until a pick made from main_image succeeds, and
     * submit refuses to upload while it is null.
     */
    File myFile;
    /**
     * value is "one" for a main-image pick and "multi" for a gallery pick; onActivityResult uses
     * it to choose between myFile and gallery_files.
     */
    String categoryidget, city_name_selected, mobileget, value;
    /**
     * The state sent to the City request, so the city picker only lists cities returned for this
     * value.
     */
    String ST = "HARYANA";
    /**
     * The last time read from the picker dialog, overwritten on every pick.
     */
    int hour, minute;
    public static final int PICK_IMAGE = 100;
    /**
     * Request code for the storage-permission prompt raised at the end of onCreateView.
     */
    private static final int ACCESS_FILE_REQUEST_CODE = 1000;
    /**
     * Opening hours in the order of the text parts: Monday from, Monday to, ... Sunday to.
     */
    int[] tym_ids = {R.id.mon_start_tym, R.id.mon_end_tym, R.id.tues_start_tym, R.id.tues_end_tym,
            R.id.we_start_tym, R.id.wed_end_tym, R.id.thru_start_tym, R.id.thru_end_tym,
            R.id.fri_start_day, R.id.fri_end_tym, R.id.sat_start_tym, R.id.sat_end_tym,
            R.id.sun_start_tym, R.id.sun_end_tym};
    /**
     * Filled in onCreateView in the same order as tym_ids, so tym[i] is the field for tym_ids[i].
     */
    TextView[] tym = new TextView[14];

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_add_listing_fragment, container, false);
        // Both list requests (category and city) go through this queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new Sharedpref(getActivity());
        // Both pickers' adapters read the tag in their constructors.
        sharedpref.setActivity("add");
        // The stored mobile number is read once here and later sent as the User_id part.
        mobileget = sharedpref.getMobile();

        main = root.findViewById(R.id.nested_listing);
        progressbar = root.findViewById(R.id.relative_progress);
        // The form is shown and the progress overlay hidden until upload swaps them.
        progressbar.setVisibility(View.GONE);
        main.setVisibility(View.VISIBLE);
        listing_name = root.findViewById(R.id.listing_name);
        tagline = root.findViewById(R.id.tagline);
        desp = root.findViewById(R.id.description);
        start_price = root.findViewById(R.id.starting_price);
        location = root.findViewById(R.id.location_et);
        officeno = root.findViewById(R.id.location_office);
        area = root.findViewById(R.id.location_area);
        pincode = root.findViewById(R.id.location_pincode);
        phone = root.findViewById(R.id.et_phone);
        whatsapp_no = root.findViewById(R.id.btn_whatsapp_no);
        email = root.findViewById(R.id.contact);
        website = root.findViewById(R.id.btn_website);
        facebook_url = root.findViewById(R.id.btn_facebook);
        twitter_url = root.findViewById(R.id.btn_twitter);
        instagram_url = root.findViewById(R.id.btn_instagram);
        faclities = root.findViewById(R.id.faclities);
        cardView = root.findViewById(R.id.parentLayout);
        category = root.findViewById(R.id.category);
        city = root.findViewById(R.id.city_et);
        add = root.findViewById(R.id.add_row);
        main_image = root.findViewById(R.id.main_image);
        view_location = root.findViewById(R.id.view_location);
        view_location.setVisibility(View.VISIBLE);
        submit = root.findViewById(R.id.bt_submit);
        // The shared layout also serves the edit form, so the button label is set here.
        submit.setText("Submit");

        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap; it only appears once the category list has
                // loaded.
                dialog_category = picker_dialog("Select Category");
                recyclerView = dialog_category.findViewById(R.id.recycler_city);
                // Both lists are emptied before the reload, so repeated taps do not append a
                // second copy of every category.
                category_id.clear();
                category_name.clear();
                category_list();
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_city = picker_dialog("Select City");
                recyclerView_city = dialog_city.findViewById(R.id.recycler_city);
                // Cleared for the same reason as the category lists, so each open shows the
                // server's list once.
                city_name.clear();
                city();
            }
        });
        // Binds each of the fourteen time fields and stores it in tym at the same index, which
        // upload later maps to the text parts.
        for (int i = 0; i < tym_ids.length; i++) {
            final TextView field = root.findViewById(tym_ids[i]);
            tym[i] = field;
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own field, so the picked time lands only in the
                    // field that was tapped.
                    time_pick(field);
                }
            });
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated without attaching so the row can be added once below; its EditText is
                // tracked before the row is shown.
                final View row = inflater.inflate(R.layout.newaddrow, cardView, false);
                final EditText faclitie_new = row.findViewById(R.id.faclities_new);
                faclitie.add(faclitie_new);
                row.findViewById(R.id.remove_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardView.removeView(row);
                        // Dropping the EditText from the list keeps the removed row's text out of
                        // the amenity part.
                        faclitie.remove(faclitie_new);
                    }
                });
                cardView.addView(row);
            }
        });
        main_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // picked_view is set before opening the picker so onActivityResult knows where to
                // show the thumbnail.
                value = "one";
                picked_view = main_image;
                gallery();
            }
        });
        int[] gallery_ids = {R.id.gallery_image, R.id.gallery_image1, R.id.gallery_image2};
        for (int id : gallery_ids) {
            final ImageView gallery_view = root.findViewById(id);
            gallery_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout has three gallery views; each pick adds the next of up to six
                    // gallery images and shows it in the view that was tapped.
                    if (gallery_files.size() < 6) {
                        // The limit counts picks already added, so a seventh tap shows the toast;
                        // e.g. with six files stored, the else branch runs.
                        value = "multi";
                        picked_view = gallery_view;
                        gallery();
                    } else {
                        Toast.makeText(getActivity(), "Only 6 gallery images!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        view_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MapsActivity shows its address field and confirm button in "add" mode.
                sharedpref.setActivity("add");
                startActivity(new Intent(getActivity(), MapsActivity.class));
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and only the first missing item is reported; for
                // example, with no category and no city, only "Select the category!" appears.
                String missing = null;
                if (categoryidget == null) {
                    missing = "Select the category!";
                } else if (city_name_selected == null) {
                    missing = "Select the city!";
                } else if (listing_name.getText().toString().trim().isEmpty()) {
                    missing = "Listing name is missing!";
                } else if (myFile == null) {
                    missing = "Select the main image!";
                } else if (gallery_files.isEmpty()) {
                    missing = "Select at least one gallery image!";
                }
                if (missing != null) {
                    Toast.makeText(getActivity(), missing, Toast.LENGTH_LONG).show();
                } else {
                    upload();
                }
            }
        });

        // The prompt is raised each time the view is created without read permission; the pickers
        // do not wait for the answer.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Please Allow Permissions", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FILE_REQUEST_CODE);
        }
        return root;
    }

    /**
     * Builds a picker on the shared dialog_city layout; the list request shows it once loaded.
     */
    private Dialog picker_dialog(String title) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_city);
        // Not cancelable, so the back key does not close it; the close icon or a selection
        // dismisses it.
        dialog.setCancelable(false);
        ImageView close = dialog.findViewById(R.id.dialog_filter_ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView heading = dialog.findViewById(R.id.shop);
        heading.setText(title);
        RecyclerView list = dialog.findViewById(R.id.recycler_city);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return dialog;
    }

    private void category_list() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                api.BASE_URL + "Category", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("addcategory", "" + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    // optString yields "" for a missing key, so an entry without Cat_id still adds
                    // a pair and keeps the two lists aligned.
                    category_id.add(object.optString("Cat_id"));
                    category_name.add(object.optString("Category_name"));
                }
                // The adapter gets the fragment so it can call select_cat; the dialog is shown
                // only on success, so on a network error the user sees just the toast.
                recyclerView.setAdapter(new CategoryDailogAdapter(getActivity(), AddListingFragment.this, category_id, category_name));
                dialog_category.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void city() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                api.BASE_URL + "City?state=" + ST, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("addcity", "" + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    city_name.add(object.optString("city_name"));
                }
                // The fragment is passed so a tapped city comes back through select_city.
                recyclerView_city.setAdapter(new CitySearchAdapter(getActivity(), AddListingFragment.this, city_name));
                dialog_city.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Called by CategoryDailogAdapter in "add" mode: name first, then id.
     */
    public void select_cat(String name_get, String cat_id_get) {
        // Setting categoryidget is what satisfies the first submit check.
        category.setText(name_get);
        categoryidget = cat_id_get;
        dialog_category.dismiss();
    }

    /**
     * Called by CitySearchAdapter in "add" mode.
     */
    public void select_city(String name_get) {
        city.setText(name_get);
        // The name itself, not an id, is what upload sends as the Cities part.
        city_name_selected = name_get;
        dialog_city.dismiss();
    }

    /**
     * Shows the time_picker dialog and writes the picked time into field, as the edit form does.
     */
    private void time_pick(final TextView field) {
        final Dialog dialog_date = new Dialog(getActivity());
        dialog_date.setContentView(R.layout.time_picker);
        final TimePicker timePicker = dialog_date.findViewById(R.id.datePicker1);
        dialog_date.setCancelable(true);
        // Touching outside does not close the dialog, but the back key can, and then the field is
        // left unchanged.
        dialog_date.setCanceledOnTouchOutside(false);
        dialog_date.show();
        TextView rldone = dialog_date.findViewById(R.id.rldone);
        rldone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                dialog_date.dismiss();
                // getHour and getMinute need API 23; older devices use the deprecated
                // getCurrentHour and getCurrentMinute, which return the same values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }
                // Formatting is delegated to the edit form's helper so both forms write times the
                // same way.
                field.setText(EditActiveListingFragment.time_text(hour, minute));
            }
        });
    }

    /**
     * Opens the system image picker; the result comes back in onActivityResult under PICK_IMAGE.
     */
    public void gallery() {
        // ACTION_PICK on the external image store returns a content Uri for one image.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        startActivityForResult(gallery, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through, so stored images stay as they
        // were.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The content Uri is turned into a file path by the edit form's helper so that
            // Retrofit can stream the file.
            File picked = new File(EditActiveListingFragment.getRealPathFromURI(getActivity(), data.getData(), "IMAGE"));
            // A main-image pick replaces the earlier one, while a gallery pick always appends,
            // even when the same view is tapped again.
            if (value.equals("one")) {
                myFile = picked;
            } else {
                gallery_files.add(picked);
            }
            // Shows a 50 by 50 centre-cropped thumbnail from the picked file in the tapped view,
            // with a placeholder while loading and a fallback drawable on error.
            Picasso.get()
                    .load(picked)
                    .placeholder(R.drawable.profile)
                    .resize(50, 50)
                    .centerCrop()
                    .error(R.drawable.noproduct)
                    .into(picked_view);
        }
    }

    private RequestBody text(String s) {
        // Every text part is plain text.
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    private MultipartBody.Part image(String name, File file) {
        // The file's own name becomes the form-data filename, while name sets the part name such
        // as "Gallery2".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    public void upload() {
        // The form is hidden while the request runs.
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        // The first amenity field comes first, then each added row; e.g. "Wifi" with rows
        // "Parking" and "" joins to "Wifi,Parking,", because empty rows are kept.
        ArrayList<String> amminity = new ArrayList<>();
        amminity.add(faclities.getText().toString().trim());
        for (EditText row : faclitie) {
            amminity.add(row.getText().toString().trim());
        }
        // File1 is the main image, then Gallery1..N in the order picked.
        MultipartBody.Part[] f = new MultipartBody.Part[gallery_files.size() + 1];
        // myFile is non-null here because submit checks it before calling upload.
        f[0] = image("File1", myFile);
        for (int i = 0; i < gallery_files.size(); i++) {
            f[i + 1] = image("Gallery" + (i + 1), gallery_files.get(i));
        }
        // The text parts in the interfaces' order: Cat_id, Cities, User_id, Listing_name, Tagline,
        // Description, Starting_price, Monday from/to ... Sunday from/to, Office_no, Building, Area,
        // Pincode, Phone_number, Whatsapp_no, Email, website, Facebook_url, Twitter_url,
        // Instagram_url, Amenity.
        RequestBody[] t = new RequestBody[33];
        // Positions 0 and 1 hold the picked category id and city name, both checked non-null by
        // submit.
        t[0] = text(categoryidget);
        t[1] = text(city_name_selected);
        t[2] = text(mobileget);
        t[3] = text(listing_name.getText().toString().trim());
        t[4] = text(tagline.getText().toString().trim());
        t[5] = text(desp.getText().toString().trim());
        t[6] = text(start_price.getText().toString().trim());
        // tym[0] (Monday from) goes to t[7] and tym[13] (Sunday to) to t[20], matching the day
        // order of the interfaces.
        for (int i = 0; i < 14; i++) {
            t[7 + i] = text(tym[i].getText().toString().trim());
        }
        t[21] = text(officeno.getText().toString().trim());
        // The location_et field fills the Building slot, between office number and area.
        t[22] = text(location.getText().toString().trim());
        t[23] = text(area.getText().toString().trim());
        t[24] = text(pincode.getText().toString().trim());
        t[25] = text(phone.getText().toString().trim());
        t[26] = text(whatsapp_no.getText().toString().trim());
        t[27] = text(email.getText().toString().trim());
        t[28] = text(website.getText().toString().trim());
        t[29] = text(facebook_url.getText().toString().trim());
        t[30] = text(twitter_url.getText().toString().trim());
        t[31] = text(instagram_url.getText().toString().trim());
        // The amenities are joined with commas into one string, so an amenity that itself contains
        // a comma arrives as two.
        t[32] = text(TextUtils.join(",", amminity));

        // BODY level logs full request bodies, image bytes included, to logcat.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // The base is HOST_URL, not BASE_URL, so the interfaces' paths resolve against the host
        // root; no converter is added because only RequestBody and ResponseBody are used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api.HOST_URL)
                .client(client)
                .build();
        Call<ResponseBody> call;
        // f.length is the gallery count plus one; e.g. three gallery picks give 4 and the
        // three-image interface, and default receives 7, the most the six-image limit allows.
        switch (f.length) {
            case 2:
                call = retrofit.create(AddListingSingleDataAPIs.class).postImage(f[0], f[1],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32]);
                break;
            case 3:
                call = retrofit.create(AddListingtwoImgDataAPIs.class).postImage(f[0], f[1], f[2],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32]);
                break;
            case 4:
                call = retrofit.create(AddListingthreeImgDataAPIs.class).postImage(f[0], f[1], f[2], f[3],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32]);
                break;
            case 5:
                call = retrofit.create(AddListingFourImgDataAPIs.class).postImage(f[0], f[1], f[2], f[3], f[4],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32]);
                break;
            case 6:
                call = retrofit.create(AddListingFiveImgDataAPIs.class).postImage(f[0], f[1], f[2], f[3], f[4], f[5],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32]);
                break;
            default:
                // Only this variant carries coordinates, the ones MapsActivity last found.
                call = retrofit.create(AddListingSixImgDataAPIs.class).postImage(f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                        t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[12], t[13], t[14], t[15], t[16],
                        t[17], t[18], t[19], t[20], t[21], t[22], t[23], t[24], t[25], t[26], t[27], t[28], t[29], t[30], t[31], t[32],
                        text(String.valueOf(MapsActivity.lats)), text(String.valueOf(MapsActivity.longi)));
                break;
        }
        // As in the edit flow, both outcomes return to the vendor dashboard.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only the progress overlay is hidden; the form stays hidden while the dashboard
                // opens.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), response.isSuccessful() ? "Successfully Added!" : "Failure to Add!", Toast.LENGTH_LONG).show();
                // A new dashboard activity is started on top; the result toast is the only sign of
                // failure.
                startActivity(new Intent(getActivity(), VendorDashboardActivity.class));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and other request failures come here and take the same path back
                // to the dashboard as a failed response.
                t.printStackTrace();
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Failure to Add!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), VendorDashboardActivity.class));
            }
        });
    }
}
