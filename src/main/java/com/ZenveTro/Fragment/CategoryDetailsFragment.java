/*
 * Shows one listing's detail screen in a fragment. It reads the listing id, the user's mobile and
 * other ids from Sharedpref, binds the views and click handlers, then loads data over Volley.
 * Loading runs as a chain: category_details_api fills the listing fields, banner slides and map
 * coordinates, and its success listener starts the owner, review summary, review list and
 * amenities requests in turn, with a spinner covering the main layout meanwhile. Fields set by
 * earlier steps, such as cat_id, mobileget and owner_number, feed the URLs of later steps and of
 * the user actions. Bookmarking, posting a review and sending a contact message are separate
 * requests started from button clicks once their form fields pass validation. A Handler-driven
 * runnable advances the banner pager until the view is destroyed.
 */
package com.ZenveTro.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZenveTro.Activity.MapsActivity;
import com.ZenveTro.Adapter.ReviewListingCompanyAdapter;
import com.ZenveTro.Adapter.ViewPagerAdapter;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the framework android.app.Fragment, so getActivity() returns the hosting Activity and
 * isAdded() tells the response listeners whether the fragment is still attached to it.
 */
public class CategoryDetailsFragment extends Fragment {
    /**
     * Reviews list filled by list_review_api through ReviewListingCompanyAdapter; it is hidden
     * when that request returns an empty array.
     */
    RecyclerView company_review;
    com.ZenveTro.Adapter.ReviewListingCompanyAdapter reviewListingCompanyAdapter;
    /**
     * no_star_review, review_name and review_title are parallel lists: list_review_api appends one
     * entry to each per review row, so index i in all three describes the same review. They are
     * instance fields that outlive a destroyed view, which is why onCreateView empties them before
     * loading.
     */
    ArrayList<String> no_star_review = new ArrayList<>();
    ArrayList<String> review_name = new ArrayList<>();
    ArrayList<String> review_title = new ArrayList<>();
    ViewPager viewPager;
    /**
     * runnable and handler drive the banner auto-slide. The no-argument Handler binds to the
     * Looper of the thread that constructs the fragment, and the same handler is used both to post
     * and to remove the runnable.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    TextView whatsapp, facebook, twitter, instagram;
    /**
     * banner_images receives three slides per listing row from category_details_api and is handed
     * to ViewPagerAdapter together with banner_cat_id; both are emptied in onCreateView before
     * loading.
     */
    ArrayList<AndroidVersion> banner_images = new ArrayList<>();
    ArrayList<String> banner_cat_id = new ArrayList<>();
    CircleImageView owner_image;
    TextView owner_name, tues, wed, fri, sat, sun, thru, cat_name, company_name, mon,
            call, email, website, price,
            contact, address, bookmark, bookmarked, description, reviews_no;
    LinearLayout linearLayout, linear_contact;
    LinearLayout linear_monday, linear_tuesday, linear_wed, linear_thru, linear_fri, linear_sat,
            linear_sun, linear_review;//linear_wed,linear_thru,linear_fri,linear_sat,linear_sun for hiding
    RatingBar top_rating;
    RatingBar overall;
    Sharedpref sharedpref;
    /**
     * Listing coordinates, set from the Latitude and Longitude fields with fixed fallbacks and
     * passed to MapsActivity by the map button; both stay 0.0 until the first details response
     * arrives.
     */
    double lat, lang;
    CardView cardView;
    TextView submit_message;
    /**
     * Request parameters shared between steps: id_get is the listing id from Sharedpref used in
     * most URLs, Id comes back from the details call for bookmarking, cat_id and mobileget feed
     * the amenities and review calls, and listing_id is sent with contact messages.
     */
    String act, uid, cat_id, id_get, mobileget, uidget,
            mobile, Id, conatctMobile, listing_id, category_id,
            contactEmail, contactName, contactMessage;
    EditText contact_name, contact_mobile, contact_message; //box layout
    String email_id = "";
    RatingBar ratingBar_average;
    RatingBar rating_review;
    String email_rate, name_rate, title_rate, your_rieview_rate;
    EditText title_of_review, your_rating, rater_name, rater_email;
    EditText your_review;
    /**
     * Starts empty rather than null so the call handler can pass it to Uri.fromParts, which
     * rejects a null number, even before the details response sets it.
     */
    String contact_number_owner = "";
    TextView submit_review;
    /**
     * owner_number first holds Sharedpref's address mobile and is then replaced by the listing's
     * User_id in the details listener; it is sent as the owner mobile, the review Userid and the
     * contact userid.
     */
    String owner_number;
    /**
     * Five bars and labels for the per-star review percentages; review_api sets each bar's
     * progress to the rev1per to rev5per value read as a whole number.
     */
    ProgressBar star1, star2, star3, star4, star5;
    TextView tvstar1, tvstar2, tvstar3, tvstar4, tvstar5, amminities, average_rating;
    LatLng latLng;
    private GoogleMap mMap;
    String MAIN_IMAGE;
    /**
     * One Volley queue per view creation; every request in this fragment is added to it.
     */
    RequestQueue requestQueue;
    /**
     * main and progressbar are toggled as a pair: each request shows the spinner and usually hides
     * main, and the final chain step, a finished action or any error listener reverses it.
     */
    LinearLayout main;
    RelativeLayout progressbar;

    /**
     * Reads ids from Sharedpref, binds every view, registers the click listeners, clears the lists
     * and then starts the load chain. All views are bound before category_details_api runs because
     * its listener writes to them; the root is inflated without a parent and returned for the
     * framework to attach.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_detail, null);


        // Listeners of requests queued here check isAdded() where shown, since a response can
        // arrive after the fragment has left its activity.
        requestQueue = Volley.newRequestQueue(getActivity());
        sharedpref = new com.ZenveTro.Ulity.Sharedpref(getActivity());
        main = view.findViewById(R.id.linear_com_del);
        progressbar = view.findViewById(R.id.relative_progress);


        // These values must be read before setActivity below overwrites the stored activity tag,
        // so act keeps the tag left by the previous screen.
        id_get = sharedpref.getListingId();
        mobile = sharedpref.getMobile();
        act = sharedpref.getActivity();
        uid = sharedpref.getUserId();
        owner_number = sharedpref.getAddress_Mobile();
        category_id = sharedpref.getCatId();
        // Stores "CatDet" as the activity tag, replacing the value already copied into act.
        sharedpref.setActivity("CatDet");
        Log.e("category_id", category_id + "listing" + id_get);


        //for rating
        star1 = (ProgressBar) view.findViewById(R.id.progress_indeterminate_determinate5);
        // The progress ids run in reverse: star1 binds the id ending in 5 and star5 the id with no
        // digit, so review_api's rev1per value drives the view whose id ends in 5.
        star2 = (ProgressBar) view.findViewById(R.id.progress_indeterminate_determinate4);
        star3 = (ProgressBar) view.findViewById(R.id.progress_indeterminate_determinate3);
        star4 = (ProgressBar) view.findViewById(R.id.progress_indeterminate_determinate2);
        star5 = (ProgressBar) view.findViewById(R.id.progress_indeterminate_determinate);

        tvstar1 = view.findViewById(R.id.tv_star1);
        tvstar2 = view.findViewById(R.id.tv_star2);
        tvstar3 = view.findViewById(R.id.tv_star3);
        tvstar4 = view.findViewById(R.id.tv_star4);
        amminities = view.findViewById(R.id.amminities);
        tvstar5 = view.findViewById(R.id.tv_star5);

        // Banner pager; category_details_api sets its adapter and starts the auto-slide after
        // reading each listing row.
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        company_review = (RecyclerView) view.findViewById(R.id.recycler_company_reviews);
        // Vertical and not reversed, so reviews appear in the order list_review_api received them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        company_review.setLayoutManager(linearLayoutManager);

        review_name.clear();
        no_star_review.clear();

        average_rating = view.findViewById(R.id.total_no);
        ratingBar_average = view.findViewById(R.id.rating_bar);
        rating_review = view.findViewById(R.id.rating_review);
        //review of rating bar and star count

        facebook = view.findViewById(R.id.facebook);
        twitter = view.findViewById(R.id.twitter_url);
        website = view.findViewById(R.id.website);
        instagram = view.findViewById(R.id.instagram_url);
        whatsapp = view.findViewById(R.id.whatsapp_no);
        // Keeps the chosen star count in the rating field as a rounded whole-number string; the
        // submit handler treats a null or empty value as no rating given.
        rating_review.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round on a float rounds half up: 3.5 stars becomes "4" and 2.4 becomes "2".
                CategoryDetailsFragment.this.rating = String.valueOf(Math.round(rating_review.getRating()));

            }
        });

        cat_name = view.findViewById(R.id.cat_name);

        // Each day's row is hidden on its own by the details listener based on that day's from and
        // to values; a visible row shows "from - to".
        linear_monday = view.findViewById(R.id.linear_monday);
        linear_tuesday = view.findViewById(R.id.linear_tuesday);
        linear_wed = view.findViewById(R.id.linear_wednesday);
        linear_thru = view.findViewById(R.id.linear_thrday);
        linear_fri = view.findViewById(R.id.linear_friday);
        linear_sat = view.findViewById(R.id.linear_saturday);
        linear_sun = view.findViewById(R.id.linear_sunday);

        company_name = view.findViewById(R.id.listing_name);
        top_rating = (RatingBar) view.findViewById(R.id.ratingnumber);
        reviews_no = view.findViewById(R.id.rating_number);

        price = view.findViewById(R.id.text_price);
        owner_image = (CircleImageView) view.findViewById(R.id.profile_image);
        owner_name = view.findViewById(R.id.owner_name);
        contact_name = view.findViewById(R.id.contact_name);
        contact_mobile = view.findViewById(R.id.contact_mobile);
        contact_message = view.findViewById(R.id.contact_message);

        address = view.findViewById(R.id.location);
        description = view.findViewById(R.id.description);


        mon = view.findViewById(R.id.mon_time);
        tues = view.findViewById(R.id.tues_time);
        wed = view.findViewById(R.id.wed_time);
        thru = view.findViewById(R.id.thru_time);
        fri = view.findViewById(R.id.fri_tym);
        sat = view.findViewById(R.id.sat_tym);
        sun = view.findViewById(R.id.sun_tym);

        title_of_review = view.findViewById(R.id.tiltle_review);
        your_rating = view.findViewById(R.id.your_review);
        rater_name = view.findViewById(R.id.rater_name);
        rater_email = view.findViewById(R.id.rater_email);
        // cardView holds the contact form: contact shows it, close and submit_message hide it, and
        // a non-empty contact_api response hides it again.
        cardView = view.findViewById(R.id.cardview_gone);

        linearLayout = view.findViewById(R.id.linear_operatinghours);
        linear_contact = view.findViewById(R.id.linear_contact);
        contact = view.findViewById(R.id.contact);
        company_logo = view.findViewById(R.id.company_logo);
        close = view.findViewById(R.id.close);

        // bookmark and bookmarked are shown one at a time: review_api sets them from
        // bookmark_status, and a non-empty bookmark_api response swaps them.
        bookmark = view.findViewById(R.id.bookmark);
        bookmarked = view.findViewById(R.id.bookmarked);
        // Id is set by the details listener, so a tap before that response arrives sends the text
        // "null" as main_id.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark_api();
            }
        });


        submit_message = view.findViewById(R.id.submit_message);


        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardView.setVisibility(View.VISIBLE);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardView.setVisibility(View.GONE);
            }
        });


        // Validates name, mobile and message in that order; only the first empty field is
        // reported, and contact_api runs only when all three are non-empty after trimming.
        submit_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is hidden before validation, so an empty field closes the form and
                // shows a toast; the typed text stays and the user reopens the card with contact
                // to retry.
                cardView.setVisibility(View.GONE);
                // The trimmed values go into fields because contact_api reads them from there
                // instead of taking parameters.
                contactName = contact_name.getText().toString().trim();
                conatctMobile = contact_mobile.getText().toString().trim();
                contactMessage = contact_message.getText().toString().trim();

                if (!contactName.isEmpty()) {
                    if (!conatctMobile.isEmpty()) {
                        if (!contactMessage.isEmpty()) {
                            contact_api();
                        } else {
                            // Custom toast: the toast layout is inflated with the activity's
                            // custom_toast_layout_id view as root, its text set in white on a
                            // black card, and shown for the long duration. The same block repeats
                            // for every validation and server message in this fragment.
                            LayoutInflater inflaters = getActivity().getLayoutInflater();
                            @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                            toastTextView.setTextColor(Color.WHITE);
                            toastTextView.setText("Message is Empty!");
                            CardView cc = toastLayout.findViewById(R.id.lyt_card);
                            cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastLayout);
                            toast.show();

                        }
                    } else {
                        LayoutInflater inflaters = getActivity().getLayoutInflater();
                        @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                        TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                        toastTextView.setTextColor(Color.WHITE);
                        toastTextView.setText("Mobile is Empty!");
                        CardView cc = toastLayout.findViewById(R.id.lyt_card);
                        cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastLayout);
                        toast.show();

                    }
                } else {
                    LayoutInflater inflaters = getActivity().getLayoutInflater();
                    @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                    toastTextView.setTextColor(Color.WHITE);
                    toastTextView.setText("Name is Empty!");
                    CardView cc = toastLayout.findViewById(R.id.lyt_card);
                    cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                }

            }
        });

        submit_review = view.findViewById(R.id.submit);
        // Checks rating first, then name, then title; the description and email may be empty and
        // are still sent, URL-encoded, by review_submitation_api.
        submit_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The values are kept in fields that review_submitation_api reads for its URL and
                // its log line.
                name_rate = rater_name.getText().toString().trim();
                title_rate = title_of_review.getText().toString().trim();
                your_rieview_rate = your_rating.getText().toString().trim();
                email_rate = rater_email.getText().toString().trim();
                // rating stays null until the user touches the rating bar
                if (rating != null && !rating.isEmpty()) {
                    if (!name_rate.isEmpty()) {
                        if (!title_rate.isEmpty()) {
                            review_submitation_api();
                        } else {
                            LayoutInflater inflaters = getActivity().getLayoutInflater();
                            @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                            toastTextView.setTextColor(Color.WHITE);
                            toastTextView.setText("Review Title is Empty!");
                            CardView cc = toastLayout.findViewById(R.id.lyt_card);
                            cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastLayout);
                            toast.show();

                        }
                    } else {
                        LayoutInflater inflaters = getActivity().getLayoutInflater();
                        @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                        TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                        toastTextView.setTextColor(Color.WHITE);
                        toastTextView.setText("Name is Empty!");
                        CardView cc = toastLayout.findViewById(R.id.lyt_card);
                        cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastLayout);
                        toast.show();
                    }
                } else {
                    LayoutInflater inflaters = getActivity().getLayoutInflater();
                    @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                    toastTextView.setTextColor(Color.WHITE);
                    toastTextView.setText("Rate by giving star!");
                    CardView cc = toastLayout.findViewById(R.id.lyt_card);
                    cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();

                }
            }
        });


        linear_review = view.findViewById(R.id.linear_review);
        call = view.findViewById(R.id.call);
        // Opens the dialer with contact_number_owner. ACTION_DIAL only fills in the number and
        // places no call, so no call permission is needed; before the details response the number
        // is empty.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialContactPhone(contact_number_owner);
            }
        });
        email = view.findViewById(R.id.email);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses ACTION_SENDTO with a mailto URI so that only mail apps are offered. If
                // no listing has set email_id, it is still empty and the URI has no address.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email_id, null));
                // Subject and body are fixed strings prefilled in the chosen mail app.
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                intent.putExtra(Intent.EXTRA_TEXT, "Body");
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
        });
        // All lists are emptied right before the chain starts. Each details row appends three
        // slides and each review row one entry per list, so without this a recreated view would
        // show old items again alongside the new ones.
        banner_cat_id.clear();

        review_name.clear();
        review_title.clear();
        no_star_review.clear();
        banner_images.clear();

        // Starts the load chain; every view its listeners write to must already be bound above
        // this call.
        category_details_api();


        TextView map = view.findViewById(R.id.map);
        // Opens MapsActivity with the current coordinates as the "lat" and "long" double extras
        // and also stores them in Sharedpref as floats, which keep about seven significant digits.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("latgetfro", ">>>>" + lat + ">>>>>" + lang);
                sharedpref.setUserLng((float) lang);
                sharedpref.setUserLat((float) lat);
                startActivity(new Intent(getActivity(), MapsActivity.class).putExtra("lat", lat).putExtra("long", lang));
            }
        });


        return view;
    }

    /**
     * Only calls through to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Logo and contact-card close views, declared here but bound in onCreateView like the rest.
     */
    ImageView company_logo, close;

    /**
     * Moves the pager forward one page every 4500 ms and wraps to the first page at count. For
     * example, with count 3 the pages go 0, 1, 2, 0. The runnable posts itself again, so it keeps
     * running until the handler's callbacks are removed: by the next start, or in onDestroyView.
     */
    private void startAutoSlider(final int count) {
        // Removing the previous runnable first keeps a single chain posting; with two chains the
        // pager would advance twice per interval. On the first call runnable is still null and
        // nothing is removed.
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // Using >= also covers a count of 0 or a current item past count: the pager is
                // sent back to page 0 each time.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                // Reposting keeps the cycle going; the post uses the runnable field, which is the
                // object that onDestroyView and the next start remove.
                handler.postDelayed(runnable, 4500);
            }
        };

        // The first move waits a full interval, so the first page stays up 4500 ms before
        // advancing.
        handler.postDelayed(runnable, 4500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the self-reposting runnable, which holds viewPager; left posting, it would keep
        // changing the pager of a destroyed view.
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds a tel: URI from the number and opens the dialer with it prefilled.
     */
    private void dialContactPhone(final String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }

    //  apis
    private void category_details_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        try {
            // First step of a fixed chain: listing details, then owner details, then review
            // summary, then review list, then amenities. Each step starts the next from its
            // success listener, whether or not it returned rows, so the order of these calls
            // matters. The spinner shown here stays up and the main layout stays hidden until
            // amminity() gets a response. If any request in the chain fails, the chain stops
            // there and its error listener shows the main layout with a toast.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Listing_show?List_id=" + id_get, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    // Returns early if the fragment was detached before the response arrived; the
                    // views and getActivity() used below need an attached fragment.
                    if (!isAdded()) return;
                    Log.e("detailslist", "" + response);
                    // An empty array skips every view update but still moves on to the owner step,
                    // so the screen keeps its layout defaults.
                    if (response.length() > 0) {
                        // Each row overwrites the text fields, so the last row's values remain;
                        // banner slides, by contrast, accumulate three per row.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("detailsObject", "" + jsonObject);
                            // optString turns a missing key into "" and a JSON null into the text
                            // "null", which is why the checks below compare against both strings.
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            // Id feeds bookmark_api; cat_id feeds review_submitation_api and
                            // amminity.
                            Id = jsonObject.optString("Id");
                            cat_id = jsonObject.optString("Cat_id");
                            String User_id = jsonObject.optString("User_id");
                            // The listing's User_id is kept twice: as mobileget for the amenities
                            // URL and, further down, as owner_number for the owner, review and
                            // contact URLs.
                            mobileget = User_id;
                            String Officeno = jsonObject.optString("Office_no");
                            String Buildingname = jsonObject.optString("Building_name");
                            String Area = jsonObject.optString("Area");
                            String Pincode = jsonObject.optString("Pincode");
                            // Address text is set only when Office_no is not "null", as all four
                            // parts joined by spaces; Office_no "12", Building_name "Tower", Area
                            // "null", Pincode "5000" gives "12 Tower null 5000". The view is
                            // hidden only when all four are "null"; other combinations leave its
                            // layout text.
                            if (Officeno.equals("null")) {
                                if (Buildingname.equals("null")) {
                                    if (Area.equals("null")) {
                                        if (Pincode.equals("null")) {
                                            address.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {

                                address.setText(Officeno + " " + Buildingname + " " + Area + " " + Pincode);

                            }
                            listing_id = jsonObject.optString("Listing_id");//for contact
                            String Listingname = jsonObject.optString("Listing_name");
                            // Listing_name goes into cat_name, and Tagline into company_name
                            // below.
                            cat_name.setText(Listingname);

                            // Tagline, Description and Starting_price hide their views only on the
                            // text "null"; an empty value leaves the view visible and blank,
                            // unlike the contact fields below, which also hide on "".
                            String Tagline = jsonObject.optString("Tagline");
                            if (Tagline.equals("null")) {
                                company_name.setVisibility(View.GONE);
                            } else {
                                company_name.setText(Tagline);

                            }
                            String Description = jsonObject.optString("Description");
                            if (Description.equals("null")) {
                                description.setVisibility(View.GONE);
                            } else {
                                description.setText(Description);
                            }
                            String Category = jsonObject.optString("Category");
                            String Startingprice = jsonObject.optString("Starting_price");
                            if (Startingprice.equals("null")) {
                                price.setVisibility(View.GONE);
                            } else {
                                // Shown as "Prices : " followed by the raw value, e.g. "Prices :
                                // 500".
                                price.setText("Prices : " + Startingprice);

                            }
                            // MAIN_IMAGE also fills empty gallery slots further down, so it must
                            // be read before them.
                            MAIN_IMAGE = jsonObject.optString("Main_image");

                            // With no main image the bundled drawable is set as background;
                            // otherwise Picasso loads IMAGE_URL plus the path, showing the same
                            // drawable while loading or on failure.
                            if (MAIN_IMAGE.equals("null")) {
                                company_logo.setBackgroundResource(R.drawable.log);
                            } else {
                                Picasso.get().load(api.IMAGE_URL + MAIN_IMAGE)
                                        .placeholder(R.drawable.log)
                                        .error(R.drawable.log)
                                        .into(company_logo);

                            }

                            String Location = jsonObject.optString("Location");
                            String Phonenumber = jsonObject.optString("Phone_number");
                            // Kept for the call handler; when the value is "null" or "" the call
                            // view is hidden, so that handler cannot be reached with it.
                            contact_number_owner = Phonenumber;//for owner number
                            if (Phonenumber.equals("null") || Phonenumber.equals("")) {
                                call.setVisibility(View.GONE);
                            } else {
                                call.setText(contact_number_owner);

                            }
                            //hide and show section
                            String Email = jsonObject.optString("Email");
                            // email_id is the address the mail intent uses; the email view is
                            // hidden in the same cases as the phone number.
                            email_id = Email;//for mail section
                            if (Email.equals("null") || Email.equals("")) {
                                email.setVisibility(View.GONE);
                            } else {
                                email.setText(email_id);

                            }
                            // This key is lower case, unlike the others; optString matches keys
                            // exactly, so a differently cased key would read as "".
                            String Website = jsonObject.optString("website");
                            if (Website.equals("null") || Website.equals("")) {
                                website.setVisibility(View.GONE);
                            } else {
                                website.setText(Website);
                            }


                            // Each social link shows its raw text and is hidden when the value is
                            // "null" or empty.
                            String facebook_url = jsonObject.optString("Facebook_url");

                            if (facebook_url.equals("null") || facebook_url.equals("")) {
                                facebook.setVisibility(View.GONE);
                            } else {
                                facebook.setText(facebook_url);
                            }
                            String twitter_url = jsonObject.optString("Twitter_url");

                            if (twitter_url.equals("null") || twitter_url.equals("")) {
                                twitter.setVisibility(View.GONE);
                            } else {
                                twitter.setText(twitter_url);
                            }
                            String instagram_url = jsonObject.optString("Instagram_url");

                            if (instagram_url.equals("null") || instagram_url.equals("")) {
                                instagram.setVisibility(View.GONE);
                            } else {
                                instagram.setText(instagram_url);
                            }
                            String whatsapp_number = jsonObject.optString("Whatsapp_no");

                            if (whatsapp_number.equals("null") || whatsapp_number.equals("")) {
                                whatsapp.setVisibility(View.GONE);
                            } else {
                                whatsapp.setText(whatsapp_number);
                            }
                            //monday
                            String Mondayto = jsonObject.optString("Mondayto");
                            String Mondayfrom = jsonObject.optString("Mondayfrom");

                            // Each day has its own hide conditions, so check that day before
                            // changing one. Monday hides when to is ":" or "", or from is "null"
                            // or ""; from "09:00" and to "18:00" show "09:00 - 18:00".
                            if (Mondayto.equals(":") || Mondayto.equals("")) {
                                linear_monday.setVisibility(View.GONE);
                            } else {
                                if (Mondayfrom.equals("null") || Mondayfrom.equals("")) {
                                    linear_monday.setVisibility(View.GONE);
                                } else {
                                    mon.setText(Mondayfrom + " - " + Mondayto);
                                }

                            }
                            //tues
                            String tuesfrom = jsonObject.optString("Tuesdayfrom");
                            String Tuesdayto = jsonObject.optString("Tuesdayto");
                            // Tuesday hides when from is "null" or "", or to is exactly ":" or a
                            // single space.
                            if (tuesfrom.equals("null") || tuesfrom.equals("")) {
                                linear_tuesday.setVisibility(View.GONE);
                            } else {
                                if (Tuesdayto.equals(":")) {
                                    linear_tuesday.setVisibility(View.GONE);
                                } else {
                                    if (Tuesdayto.equals(" ")) {
                                        linear_tuesday.setVisibility(View.GONE);
                                    } else {
                                        tues.setText(tuesfrom + " - " + Tuesdayto);
                                    }
                                }
                            }
                            //wed
                            String Wednesdayfrom = jsonObject.optString("Wednesdayfrom");
                            String Wednesdayto = jsonObject.optString("Wednesdayto");
                            // Wednesday hides when from is ":" or "", or to is "null" or a single
                            // space.
                            if (Wednesdayfrom.equals(":") || Wednesdayfrom.equals("")) {
                                linear_wed.setVisibility(View.GONE);
                            } else {
                                if (Wednesdayto.equals("null")) {
                                    linear_wed.setVisibility(View.GONE);
                                } else {
                                    if (Wednesdayto.equals(" ")) {
                                        linear_wed.setVisibility(View.GONE);
                                    } else {
                                        wed.setText(Wednesdayfrom + " - " + Wednesdayto);
                                    }
                                }
                            }
                            //thr
                            String Thursdayfrom = jsonObject.optString("Thursdayfrom");
                            String Thursdayto = jsonObject.optString("Thursdayto");
                            // Thursday hides when either value is "null" or "".
                            if (Thursdayfrom.equals("null")) {
                                linear_thru.setVisibility(View.GONE);
                            } else {
                                if (Thursdayto.equals("null")) {
                                    linear_thru.setVisibility(View.GONE);
                                } else {
                                    if (Thursdayto.equals("")) {
                                        linear_thru.setVisibility(View.GONE);
                                    } else {
                                        if (Thursdayfrom.equals("")) {
                                            linear_thru.setVisibility(View.GONE);
                                        } else {
                                            thru.setText(Thursdayfrom + " - " + Thursdayto);
                                        }


                                    }
                                }

                            }
                            //fridayday
                            String Fridayfrom = jsonObject.optString("Fridayfrom");
                            String Fridayto = jsonObject.optString("Fridayto");
                            // Friday hides when either value is "null" or "".
                            if (Fridayfrom.equals("null") || Fridayfrom.equals("")) {
                                linear_fri.setVisibility(View.GONE);
                            } else {
                                if (Fridayto.equals("null") || Fridayto.equals("")) {
                                    linear_fri.setVisibility(View.GONE);
                                } else {
                                    fri.setText(Fridayfrom + " - " + Fridayto);
                                }
                            }
                            //sat
                            String Satfrom = jsonObject.optString("Saturdayfrom");
                            String Satto = jsonObject.optString("Saturdayto");
                            // Saturday hides when either value is "null" or "".
                            if (Satfrom.equals("null") || Satfrom.equals("")) {
                                linear_sat.setVisibility(View.GONE);
                            } else {
                                if (Satto.equals("null")) {
                                    linear_sat.setVisibility(View.GONE);
                                } else {
                                    if (Satto.equals("")) {
                                        linear_sat.setVisibility(View.GONE);
                                    } else {
                                        sat.setText(Satfrom + " - " + Satto);
                                    }
                                }
                            }
                            //sunday
                            String Sunfrom = jsonObject.optString("Sundayfrom");
                            String Sunto = jsonObject.optString("Sundayto");
                            // Sunday checks to before from; it hides when either value is "null"
                            // or "".
                            if (Sunto.equals("null")) {
                                linear_sun.setVisibility(View.GONE);
                            } else {
                                if (Sunto.equals("")) {
                                    linear_sun.setVisibility(View.GONE);
                                } else {
                                    if (Sunfrom.equals("null")) {
                                        linear_sun.setVisibility(View.GONE);
                                    } else {
                                        if (Sunfrom.equals("")) {
                                            linear_sun.setVisibility(View.GONE);
                                        } else {
                                            sun.setText(Sunfrom + " - " + Sunto);
                                        }
                                    }
                                }
                            }
                            // Replaces the Sharedpref value read in onCreateView;
                            // owner_details_api runs after this loop, so it uses the last row's
                            // User_id.
                            owner_number = User_id;
                            Log.e("user_id", owner_number);//this owner id

                            String Mapurl = jsonObject.optString("mapurl");
                            String Cities = jsonObject.optString("Cities");
                            String gallery1 = jsonObject.optString("Gallery_1");
                            String gallery2 = jsonObject.optString("Gallery_2");
                            String gallery3 = jsonObject.optString("Gallery_3");
                            String gallery4 = jsonObject.optString("Gallery_4");
                            String gallery5 = jsonObject.optString("Gallery_5");
                            String gallery6 = jsonObject.optString("Gallery_6");
                            // Three slides per row, one for each of Gallery_1 to Gallery_3, each
                            // falling back to the main image when its slot is "null". Gallery_1
                            // "a.jpg", Gallery_2 "null", Gallery_3 "c.jpg" and Main_image "m.jpg"
                            // give IMAGE_URL+a.jpg, IMAGE_URL+m.jpg, IMAGE_URL+c.jpg. An empty
                            // slot is not replaced and yields IMAGE_URL alone.
                            if (gallery1.equals("null")) {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + MAIN_IMAGE);
                                banner_images.add(androidVersion);
                            } else {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + gallery1);
                                banner_images.add(androidVersion);
                            }
                            if (gallery2.equals("null")) {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + MAIN_IMAGE);
                                banner_images.add(androidVersion);
                            } else {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + gallery2);
                                banner_images.add(androidVersion);
                            }

                            if (gallery3.equals("null")) {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + MAIN_IMAGE);
                                banner_images.add(androidVersion);
                            } else {
                                AndroidVersion androidVersion = new AndroidVersion();
                                androidVersion.setAndroid_image_url(api.IMAGE_URL + gallery3);
                                banner_images.add(androidVersion);
                            }

                            //for map
                            String Latitude = jsonObject.optString("Latitude");

                            // A "null" or blank latitude takes a fixed fallback; the check trims
                            // first, so a value of spaces counts as blank.
                            if (Latitude.equals("null") || Latitude.trim().isEmpty()) {
                                lat = 29.394220;
                            } else {
                                // Any latitude text other than "null" or blank must parse as a
                                // double, or Double.parseDouble throws inside the callback.
                                lat = Double.parseDouble(Latitude);
                            }
                            Log.e("latitude", " " + lat);

                            String Longitude = jsonObject.optString("Longitude");
                            if (Longitude.equals("null") || Longitude.trim().isEmpty()) {
                                // This fallback is taken for "null" or a blank value.
                                lang = 76.968208;
                            } else {
                                lang = Double.parseDouble(Longitude);

                            }
                            latLng = new LatLng(lat, lang);
                            Log.e("getlatlang", " " + lat + " " + lang);


                            // A new adapter is built over the shared banner_images list after each
                            // row, so after the last row the pager holds every slide collected so
                            // far.
                            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getActivity(), banner_images, banner_cat_id);
                            viewPager.setAdapter(viewPagerAdapter);
                            // Calling this once per object restarts the slider each time; the
                            // earlier chain is removed first, so the pager advances once per
                            // interval.
                            startAutoSlider(viewPagerAdapter.getCount());

                        }
                        owner_details_api();

                    } else {
                        owner_details_api();
                    }


                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error ends the chain here: the main layout is revealed with whatever the
                    // views hold and a "Loading!" toast is shown; later steps do not run.
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();

                }
            });
            // The try only covers building and queuing the request; listener code runs later, when
            // Volley delivers the response, outside this try.
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {

        }
    }

    /**
     * Second step: fetches the owner's profile by owner_number, shows the name and photo, then
     * goes on to review_api after any successful response. With several rows the last one's name
     * and photo remain.
     */
    private void owner_details_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        Log.e("details", owner_number);
        try {
            // owner_number is appended to the URL as it is, without encoding.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "OwnerDetail?mobile=" + owner_number, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("editowner", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("Owner", "" + jsonObject);
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String Name = jsonObject.optString("Name");
                            String Mobile = jsonObject.optString("Mobile");
                            String Profile_photo = jsonObject.optString("Profile_photo");
                            owner_name.setText(Name);
                            // A "null" photo loads the bundled logo drawable; any other value
                            // loads IMAGE_URL plus that path, with the log drawable shown while
                            // loading or on error.
                            if (Profile_photo.equals("null")) {
                                Picasso.get()
                                        .load(R.drawable.logo)
                                        .placeholder(R.drawable.log)
                                        .error(R.drawable.log)
                                        .into(owner_image);
                            } else {
                                Picasso.get()
                                        .load(api.IMAGE_URL + Profile_photo)
                                        .placeholder(R.drawable.log)
                                        .error(R.drawable.log)
                                        .into(owner_image);
                            }


                        }
                        review_api();

                    } else {
                        review_api();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same error handling as the details step: the chain stops, main is revealed
                    // and "Loading!" is shown.
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();

                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();


                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {

        }

    }

    /**
     * Sends the listing Id and the user's mobile from Sharedpref. A non-empty response swaps the
     * bookmark views and ends the spinner, while an empty one shows a blocking dialog.
     */
    private void bookmark_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        Log.e("bookmark_parameter", "" + Id + "mobile" + mobile);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "ListingBookmark?main_id=" + Id + "&mobile=" + mobile, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    if (!isAdded()) return;
                    Log.e("bookmarked", "" + response);
                    // Only the array length decides between the two outcomes.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("BookmarkObject", "" + jsonObject);
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String bookmarkId = jsonObject.optString("Id");
                            String bookmarkCatId = jsonObject.optString("Cat_id");
                        }
                        // The spinner is cleared on this path and by the error listener. On the
                        // empty path the dialog covers the screen.
                        bookmark.setVisibility(View.GONE);

                        bookmarked.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    } else {
                        // Non-cancellable dialog: the only way out is Close, which runs the
                        // activity's back handling and then dismisses it.
                        final Dialog dialog = new Dialog(getActivity());
                        // The no-title feature must be requested before setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        // The action row fills the dialog with 80 px side margins and 15 px top
                        // and bottom margins; LayoutParams margins are in pixels, so the spacing
                        // varies with screen density.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(params);
                        final AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);

                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // json array request ends here
            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {

        }

    }

    //for review about page

    private void review_api() {
        // Third step: reads the review summary and bookmark state for this listing and user. It
        // shows the spinner but does not hide main itself; main is already hidden by the earlier
        // steps.
        progressbar.setVisibility(View.VISIBLE);


        try {
            // mobile is the user's number from Sharedpref, so bookmark_status reflects this user's
            // bookmark.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "ListingReviewShow?listing_id=" + id_get + "&mobile=" + mobile, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("editactivelist", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("editObject", "" + jsonObject);
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String sum = jsonObject.optString("revicnt");
                            String bookmark_status = jsonObject.optString("bookmark_status");
                            // Only the exact texts "true" and "false" change the bookmark views;
                            // any other value leaves them as they were.
                            if (bookmark_status.equals("true")) {
                                bookmarked.setVisibility(View.VISIBLE);
                                bookmark.setVisibility(View.GONE);

                            } else {
                                if (bookmark_status.equals("false")) {
                                    bookmarked.setVisibility(View.GONE);
                                    bookmark.setVisibility(View.VISIBLE);
                                }
                            }

                            // revicnt is shown as received, e.g. "12 Reviews".
                            reviews_no.setText(sum + " Reviews");
                            String grpone = jsonObject.optString("rev1per");
                            // Each percentage must be an integer string: "60" gives progress 60
                            // and the label "60%". A value such as "60.5", "" or "null" makes
                            // Integer.parseInt throw NumberFormatException inside the listener,
                            // outside the try around the request.
                            star1.setProgress(Integer.parseInt(grpone));
                            tvstar1.setText(grpone + "%");
                            String grptwo = jsonObject.optString("rev2per");
                            star2.setProgress(Integer.parseInt(grptwo));
                            tvstar2.setText(grptwo + "%");

                            String grpthree = jsonObject.optString("rev3per");
                            star3.setProgress(Integer.parseInt(grpthree));
                            tvstar3.setText(grpthree + "%");

                            String grpfour = jsonObject.optString("rev4per");
                            star4.setProgress(Integer.parseInt(grpfour));
                            tvstar4.setText(grpfour + "%");

                            String grpfive = jsonObject.optString("rev5per");
                            star5.setProgress(Integer.parseInt(grpfive));
                            tvstar5.setText(grpfive + "%");

                            // average drives three views: "3.6" gives the label "3.6 Star", the
                            // detailed bar 3.6 and the top bar Math.round(3.6f) = 4. It must parse
                            // as a float.
                            String average = jsonObject.optString("average");
                            average_rating.setText(average + " Star");
                            ratingBar_average.setRating(Float.parseFloat(average));
                            top_rating.setRating(Math.round(Float.parseFloat(average)));

                        }
                        list_review_api();

                    } else {
                        list_review_api();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }

    }

    /**
     * Fourth step: hides main again, then loads every review of the listing into the three
     * parallel lists.
     */
    private void list_review_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Listing_review_list?listing_id=" + id_get, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("review", "" + response);
                    // A non-empty array builds the adapter over the shared lists and an empty one
                    // hides the recycler; both paths continue to amminity().
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("reviewObject", "" + jsonObject);
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String reviewTitle = jsonObject.optString("Review_title");
                            String reviewdes = jsonObject.optString("Review_describe");
                            String Name = jsonObject.optString("Name");
                            String no_star = jsonObject.optString("Star");
                            //hide and show section
                            if (reviewdes.equals("null")) {
                                review_name.add(" ");
                            } else {
                                review_name.add(reviewdes);
                            }

                            review_title.add(reviewTitle);
                            no_star_review.add(no_star);

                        }

                        // The adapter is created once per response, after all rows are appended,
                        // and receives the list objects themselves.
                        reviewListingCompanyAdapter = new ReviewListingCompanyAdapter(getActivity(), review_name, no_star_review, review_title);

                        company_review.setAdapter(reviewListingCompanyAdapter);


                        amminity();

                    } else {
                        company_review.setVisibility(View.GONE);
                        amminity();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }

    }

    /**
     * Star count as text, written by the rating bar listener and read by the submit check and by
     * review_submitation_api.
     */
    String rating;

    /**
     * Sends the review form as GET query parameters. The free-text fields are URL-encoded as
     * UTF-8, while the listing id, cat_id, owner_number and rating are appended as they are. Every
     * response row shows its message in a toast before the form is cleared.
     */
    private void review_submitation_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        Log.e("values", "cat_id" + cat_id + "list_id" + id_get + "Userid" + owner_number + "titlereview" + title_rate + "reviewdes" + your_rieview_rate + "Name" + name_rate + "star" + rating + "Email" + email_rate);
        try {

            // json array request starts here
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "ReviewSend?" + "list_id=" + id_get + "&cat_id=" + cat_id + "&Userid=" + owner_number + "&titlereview=" + URLEncoder.encode(title_rate, "UTF-8") + "&reviewdes=" + URLEncoder.encode(your_rieview_rate, "UTF-8") + "&star=" + rating + "&Name=" + URLEncoder.encode(name_rate, "UTF-8") + "&Email=" + URLEncoder.encode(email_rate, "UTF-8"), null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    if (!isAdded()) return;
                    Log.e("review_submitaion", "" + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("reviewObject", "" + jsonObject);
                            // This response uses lower-case status and message keys; the
                            // capitalised keys used elsewhere would return "" here.
                            String Status = jsonObject.optString("status");

                            String message = jsonObject.optString("message");
                            //hide and show section
                            LayoutInflater inflaters = getActivity().getLayoutInflater();
                            @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                            toastTextView.setTextColor(Color.WHITE);
                            toastTextView.setText(message);
                            CardView cc = toastLayout.findViewById(R.id.lyt_card);
                            cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastLayout);
                            toast.show();

                        }
                        // The form is cleared only after a non-empty response; after an empty
                        // response or an error the typed text stays for another try.
                        title_of_review.setText("");
                        // Sets the bar back to 0 stars for the next review.
                        rating_review.setRating(0);
                        rater_email.setText("");
                        rater_name.setText("");
                        your_rating.setText("");

                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    } else {
                        // An empty array shows the same blocking "No List Found!" dialog as
                        // bookmark_api; its Close button leaves the screen.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(params);
                        final AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);

                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {

        }
    }

    /**
     * Sends the contact form as GET parameters together with owner_number and listing_id from the
     * details step. Name, mobile and message are URL-encoded; contactEmail, owner_number and
     * listing_id are appended as they are.
     */
    private void contact_api() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        try {

            // json array request starts here
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "Contact?" + "name=" + URLEncoder.encode(contactName, "UTF-8") + "&email=" + contactEmail + "&mobile=" + URLEncoder.encode(conatctMobile, "UTF-8") + "&message=" + URLEncoder.encode(contactMessage, "UTF-8") + "&userid=" + owner_number + "&Listing_id=" + listing_id, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    if (!isAdded()) return;
                    Log.e("conatctsubmitaion", "" + response);
                    // Each returned row's message is shown in a custom toast, and then the card is
                    // hidden and main revealed.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("contactObject", "" + jsonObject);
                            String Status = jsonObject.optString("status");

                            String message = jsonObject.optString("message");
                            //hide and show section
                            LayoutInflater inflaters = getActivity().getLayoutInflater();
                            @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                            toastTextView.setTextColor(Color.WHITE);
                            toastTextView.setText(message);
                            CardView cc = toastLayout.findViewById(R.id.lyt_card);
                            cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastLayout);
                            toast.show();

                        }
                        // The submit handler already hid the card; this hides it again in case
                        // contact was tapped while the request was running.
                        cardView.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    } else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_noitem);
                        dialog.setCancelable(false);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        LinearLayout lyt_action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(80, 15, 80, 15);
                        lyt_action.setLayoutParams(params);
                        final AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);

                        icon.setImageResource(R.drawable.noproduct);
                        title.setText("No List Found!");
                        bt_close.setText("Close");
                        dialog.show();
                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    Log.e("Login", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {

        }
    }

    /**
     * Last step of the load chain: requests amenities with mobileget, cat_id and id_get, shows the
     * Aminities text, and in both outcomes removes the spinner and shows main.
     */
    private void amminity() {
        progressbar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);


        try {
            // mobileget and cat_id come from the details step; if that step returned no rows they
            // are still null and appear as the text "null" in the URL.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api.BASE_URL + "GetAmenities?" + "mobile=" + mobileget + "&cat_id=" + cat_id + "&listing_id=" + id_get, null, new com.android.volley.Response.Listener<JSONArray>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("City", " " + response);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.optJSONObject(i);
                            Log.e("Object", "" + jsonObject);
                            String Status = jsonObject.optString("Status");
                            String Message = jsonObject.optString("Message");
                            String Aminities = jsonObject.optString("Aminities");

                            // Each row overwrites the text, so only the last row's amenities
                            // remain visible.
                            amminities.setText(Aminities);
                        }
                        // This is where a successful load chain ends; without this reveal the
                        // spinner would stay up and main hidden.
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                    } else {
                        progressbar.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Log.e("Login", "error");
                    error.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                    // Unlike the other steps, a failure here shows the Volley message in a toast.
                    // getMessage() may be null.
                    LayoutInflater inflaters = getActivity().getLayoutInflater();
                    @SuppressLint("InflateParams") View toastLayout = inflaters.inflate(R.layout.toast,
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
                    toastTextView.setTextColor(Color.WHITE);
                    toastTextView.setText(error.getMessage());
                    CardView cc = toastLayout.findViewById(R.id.lyt_card);
                    cc.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                    Log.e("Login", "" + error.getMessage());
                }
            });
            // json array request ends here

            /* add json array request to the request queue */
            requestQueue.add(jsonArrayRequest);
        } catch (Exception e) {
        } finally {
        }

    }
}
