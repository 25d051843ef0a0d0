/*
 * Builds the home screen: a search area for categories or companies with a location field, a grid
 * of categories, and a banner pager that advances on its own. onCreateView binds the views, resets
 * the member lists, reads the user id, the host tag and the account type from Sharedpref, resolves
 * the device location in two ways and starts the request chain. The chain's listeners fill the
 * lists and attach adapters to the search fields. Picking an item stores CategoryId or CompanyId,
 * and the search-type dialog sets searchType. The search button reads all three, writes Sharedpref
 * and swaps in SearchListFragment.
 */
package com.ZenveTro.ui.VendorHome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Adapter.AdapterListAnimation;
import com.ZenveTro.Adapter.CustomListAdapter;
import com.ZenveTro.Adapter.HomeViewPager;
import com.ZenveTro.Adapter.VendorCategoryAdapter;
import com.ZenveTro.Fragment.SearchListFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.CategoryModel;
import com.ZenveTro.Ulity.City;
import com.ZenveTro.Ulity.GPSTracker;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.locationfiles.DistanceCalculator;
import com.ZenveTro.locationfiles.FusedLocationClass;
import com.ZenveTro.locationfiles.FusedLocationListener;
import com.ZenveTro.locationfiles.GeocodingClass;
import com.ZenveTro.locationfiles.PermissionHelper;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen fragment. On creation it loads data through a chain of Volley GET requests:
 * category, then profile (the call depends on type), then city, then company, then area, then the
 * vendor dashboard when type is "Customer". Each link starts the next one only from its success
 * listener. An error in any link stops the chain and shows the main layout again.
 */
public class VendorHomeFragment extends Fragment {
    /**
     * Two seconds in milliseconds: 1000 * 2 = 2000. FASTEST_INTERVAL below holds the same value.
     */
    private static final long INTERVAL = 1000 * 2;
    private static final long FASTEST_INTERVAL = 1000 * 2;
    public static final int REQUEST_CHECK_SETTINGS = 1000;
    ViewPager viewPager;
    Dialog dialog;
    float userLat;
    /**
     * city_check holds the trimmed location text at the time of a search. cityNameget is the city
     * saved in Sharedpref, read once each time the view is created.
     */
    String city_check,cityNameget;
    ArrayAdapter<String> adapters;
    GeocodingClass geocodingClassObj;
    DistanceCalculator distanceCalculatorObj;
    PermissionHelper permission;
    Location mylocation;
    CustomListAdapter adapter;
    JSONObject parameters;
    RequestQueue requestQueue;
    /**
     * Parallel lists filled by category_api with one entry per category record, so index i in each
     * list refers to the same record. onCreateView clears them before each load.
     */
    ArrayList<String> cat_name = new ArrayList<String>();
    ArrayList<String> cat_id = new ArrayList<>();
    /**
     * Company names and listing ids, appended by company() in the same record order.
     */
    ArrayList<String> comapny_name = new ArrayList<String>();
    ArrayList<String> comapny_listing_id = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> entry_date = new ArrayList<>();
    ArrayList<String> status = new ArrayList<>();
    RecyclerView recyclerView;
    int temp = 0;
    Sharedpref sharedpref;
    /**
     * Once the first record arrives, mList and mListcomp point at the same list objects as list
     * and listcompany, so later appends show through both names.
     */
    List<City> mList, mListcomp;
    ArrayList<String> city_names = new ArrayList<>();
    String type, act, uid, user_mobile;
    /**
     * progress_bar and main are shown in turn. Each request makes progress_bar visible and main
     * gone, and the end of the chain or an error reverses that.
     */
    RelativeLayout progress_bar;
    LinearLayout main;
    String category_text;
    /**
     * Held in a field so onDestroyView can remove the same callback that startAutoSlider posts.
     */
    private Runnable runnable = null;
    /**
     * Created on the thread that builds the fragment. startAutoSlider posts the banner runnable to
     * it.
     */
    private Handler handler = new Handler();
    ImageView cat_search;
    /**
     * Six banner drawables for the pager. onCreateView adds three ids to banner_cat_id, so the two
     * collections differ in length.
     */
    int[] banner_images = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f};
    ArrayList<String> banner_cat_id = new ArrayList<>();
    AutoCompleteTextView search_category, search_location, et_search_company;
    CardView cardView_search, cardview_select, cardview_company;
    ArrayList<AndroidVersion> product_image = new ArrayList<AndroidVersion>();
    VendorCategoryAdapter categoryAdapter;
    /**
     * ST fixes the state sent to the City endpoint. get_cat_id writes selected_id.
     */
    String ST = "HARYANA", selected_id;
    List<City> list = new ArrayList<City>(), listcompany = new ArrayList<City>();
    /**
     * Both hold the literal text null, not a null reference, until the user picks an item in the
     * matching search field. The search button copies whichever one matches searchType into
     * Sharedpref.
     */
    String CategoryId = "null", CompanyId = "null";
    private FusedLocationListener locationListener;
    private LocationManager locationManager;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private List<CategoryModel> items = new ArrayList<>();
    private AdapterListAnimation mAdapter;
    FusedLocationListener fusedLocationListener;
    private int animation_type = 2;
    /**
     * Static, so the last located coordinates are shared by every instance and can be read from
     * other classes. getUserLocation sets them only when both coordinates are non-zero.
     */
    public static double lat, longi;
    /**
     * Stays 0 until the search-type dialog picks an option: 1 for Category, 2 for Company. Because
     * it is a field, it keeps its value across openings of the dialog.
     */
    int searchType = 0;
    /**
     * Area names that Area_api appends. The location field's adapter is built over this list.
     */
    ArrayList<String> area_name = new ArrayList<String>();
    ArrayList<Float> location_arr = new ArrayList<Float>();
    float userLng = 0;

    /**
     * Order matters here. progress_bar and main are found before category_api runs, because its
     * first step toggles them. type, act and uid are read from Sharedpref before the chain's
     * listeners use them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        VendorHomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(VendorHomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // One Volley queue for each created view. Every link of the request chain adds its request
        // to it.
        requestQueue = Volley.newRequestQueue(getActivity());
        geocodingClassObj = new GeocodingClass(getActivity());
        distanceCalculatorObj = new DistanceCalculator();
        sharedpref = new Sharedpref(getActivity());
        // act picks which host activity to cast to. type picks the profile endpoint and whether
        // the chain ends at the area step or at the dashboard step.
        uid = sharedpref.getUserId();
        act = sharedpref.getActivity();
        type = sharedpref.gettype();
        // The saved city feeds the company and area requests. It is not read again after this
        // point, so a later change takes effect only when the view is created again.
        cityNameget=sharedpref.getSelectedCity();
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        progress_bar = (RelativeLayout) root.findViewById(R.id.relative_progress);
        main = (LinearLayout) root.findViewById(R.id.relative_main_home);
        // Runs before the search views are looked up. It reads only GPSTracker and may pass the
        // city name to a UserDashboard host.
        gettingLocation();
        search_category = root.findViewById(R.id.et_search);
        search_location = root.findViewById(R.id.et_search_location);
        cardView_search = (CardView) root.findViewById(R.id.search_bar);
        cardview_select = (CardView) root.findViewById(R.id.search_bar1);
        cat_search = (ImageView) root.findViewById(R.id.search);
        et_search_company = root.findViewById(R.id.et_search_company);
        cardview_company = (CardView) root.findViewById(R.id.search_company);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_category);
        // Three columns for the category grid that category_api fills.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        // The lists are members, so they outlive a destroyed view. Clearing them keeps a recreated
        // view from showing each record twice when the chain appends again.
        cat_id.clear();
        cat_name.clear();
        city_names.clear();
        comapny_listing_id.clear();
        comapny_name.clear();
        id.clear();
        status.clear();
        entry_date.clear();
        product_image.clear();
        list.clear();
        listcompany.clear();
        area_name.clear();
        banner_cat_id.clear();
        // Resets the search state so that a location, id or type left from an earlier search is
        // not reused.
        city_check=" ";
        sharedpref.setCatId(" ");
        sharedpref.setSearchlocation(" ");
        sharedpref.setSearchType(" ");
        // Starts the request chain. Its listeners finish asynchronously, after this method has
        // returned.
        category_api();
        // Resolves coordinates separately from gettingLocation and stores them in lat, longi and
        // Sharedpref.
        getUserLocation();
        cardview_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. This local variable shadows the dialog
                // field.
                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.searchdialog);
                dialog.setCancelable(true);
                // The back key closes the dialog, but a touch outside it does not.
                dialog.setCanceledOnTouchOutside(false);
                TextView textDialog = dialog.findViewById(R.id.textDialog);
                RadioGroup radioGroup = dialog.findViewById(R.id.radiogroup);
                dialog.show();
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is -1 when the group is cleared, and findViewById then finds
                        // nothing, so both guards skip that case.
                        RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                        if (checkedRadioButton != null) {
                            if (checkedId > -1) {
                                String s = checkedRadioButton.getText().toString().trim();
                                // The match is on the button's visible text, so a button with any
                                // other label leaves searchType unchanged.
                                if (s.equals("Category")) {
                                    searchType = 1;
                                } else if (s.equals("Company")) {
                                    searchType = 2;

                                }

                            }

                        }
                    }

                });

                TextView cancel = dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                // The confirm action is the view with id logout in the searchdialog layout.
                TextView confirm = dialog.findViewById(R.id.logout);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If no radio button was chosen, searchType is still 0, so confirming does
                        // nothing and the dialog stays open.
                        if (searchType == 1) {
                            // Category search shows the category field and hides both the selector
                            // card and the company field. The Company branch below shows only the
                            // company field.
                            cardView_search.setVisibility(View.VISIBLE);
                            cardview_select.setVisibility(View.GONE);
                            cardview_company.setVisibility(View.GONE);
                            dialog.dismiss();
                        } else if (searchType == 2) {
                            cardView_search.setVisibility(View.GONE);
                            cardview_select.setVisibility(View.GONE);
                            cardview_company.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        // The location suggestions come from area_name, which is still empty here and is filled
        // later by Area_api.
        ArrayAdapter<String> adapters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, area_name);
        // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so suggestions
        // start after one typed character.
        search_location.setThreshold(0);
        search_location.setAdapter(adapters);
        // These two calls replace the single-space values set above with empty strings. The search
        // type keeps its single space until a search with searchType 1 or 2 writes it.
        sharedpref.setSearchlocation("");
        sharedpref.setCatId("");
        // Checks the location text, saves the search state and opens SearchListFragment.
        cat_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category_text = search_category.getText().toString().trim();
                city_check = search_location.getText().toString().trim();
                if (!city_check.isEmpty()) {
                    // The literal text null is rejected apart from blank input. For example,
                    // typing null shows City can't be null!, while spaces alone trim to empty and
                    // show City can't be blank!.
                    if (!city_check.equals("null")) {
                        sharedpref.setSearchlocation(city_check);
                        Log.e("city_name_get", "" + city_check);
                        // When searchType is 0, the stored search type and id keep the values set
                        // during view creation, and the search list still opens.
                        if (searchType == 1) {
                            sharedpref.setSearchType(String.valueOf(searchType));
                            sharedpref.setCatId(CategoryId);
                        }
                        if (searchType == 2) {
                            sharedpref.setSearchType(String.valueOf(searchType));
                            sharedpref.setCatId(CompanyId);
                        }
                        // Replaces the content of frame_home and records the step on the back
                        // stack under homeven, so going back restores this screen.
                        Fragment fragment = new SearchListFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frame_home, fragment)
                                .addToBackStack("homeven")
                                .commit();
                    } else {
                        // Custom toast: inflates the toast layout, sets white text on a black card
                        // and shows it for LENGTH_LONG. The same steps repeat for blank input and
                        // for the profile errors.
                        LayoutInflater layoutInflater = getLayoutInflater();
                        View customToastroot = layoutInflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                        TextView text = (TextView) customToastroot.findViewById(R.id.text);
                        text.setTextColor(Color.WHITE);
                        text.setText("City can't be null!");
                        CardView lyt_card = (CardView) customToastroot.findViewById(R.id.lyt_card);
                        lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                        Toast customtoast = new Toast(getActivity().getApplicationContext());
                        customtoast.setDuration(Toast.LENGTH_LONG);
                        customtoast.setView(customToastroot);
                        customtoast.show();

                    }
                } else {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View customToastroot = layoutInflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                    TextView text = (TextView) customToastroot.findViewById(R.id.text);
                    text.setTextColor(Color.WHITE);
                    text.setText("City can't be blank!");
                    CardView lyt_card = (CardView) customToastroot.findViewById(R.id.lyt_card);
                    lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                    Toast customtoast = new Toast(getActivity().getApplicationContext());
                    customtoast.setDuration(Toast.LENGTH_LONG);
                    customtoast.setView(customToastroot);
                    customtoast.show();
                }
            }
        });
        // Three category ids for the banners. HomeViewPager receives them together with the six
        // images.
        banner_cat_id.add("1");
        banner_cat_id.add("2");
        banner_cat_id.add("3");
        HomeViewPager mHomeViewPager = new HomeViewPager(getActivity(), banner_images, banner_cat_id);
        viewPager.setAdapter(mHomeViewPager);
        // The slider wraps at the adapter's page count.
        startAutoSlider(mHomeViewPager.getCount());
        return root;


    }


    /**
     * Stores the given id in selected_id. VendorCategoryAdapter receives this fragment as its
     * first constructor argument.
     */
    public void get_cat_id(String cat_id) {
        selected_id = cat_id;
    }

    /**
     * Looks up the city for the GPSTracker position with Geocoder and hands it to a user dashboard
     * host. Any failure is logged and the method returns.
     */
    private void gettingLocation() {
        GPSTracker gpsTracker = new GPSTracker();
        gpsTracker.init(getActivity());
        if (gpsTracker.canGetLocation()) {
            try {
                // These two return values are not kept. The coordinates are read again for the
                // Geocoder call.
                gpsTracker.getLatitude();
                gpsTracker.getLongitude();
                Geocoder geocoder = null;
                List<Address> addresses = null;
                geocoder = new Geocoder(getActivity(), Locale.getDefault());
                // Requests at most one result. An empty list makes get(0) throw
                // IndexOutOfBoundsException, which the outer catch handles like an IOException.
                addresses = geocoder.getFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
                String city = addresses.get(0).getLocality();
                try {
                    // A null locality becomes the text null here through string concatenation.
                    String loc = city + "";
                    Log.e("loc", loc);
                    // Only an act of User reaches the cast, and the cast holds only when the host
                    // is a UserDashboard. A ClassCastException there lands in the inner catch.
                    if (!act.equals("Ven")) {
                        if (act.equals("User")) {
                            ((UserDashboard) getActivity()).get_location(loc);
                        }
                    }
                    loc.split(",");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {

            // With no location available, GPSTracker shows its settings prompt and the city is not
            // looked up.
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Fine and coarse location. checkPermission is asked about both together.
     */
    private final String[] permissions =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The lint warning about missing permission is silenced. getLastKnownLocation runs only inside
     * the branch where checkPermission returned true.
     */
    @SuppressLint("MissingPermission")
    private void getUserLocation() {
        permission = new PermissionHelper(getActivity());
        FusedLocationClass fusedLocationClass = new FusedLocationClass(getActivity(), locationManager);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The provider is fixed to network, so a fix held only by the GPS provider is not read
        // here.
        String provider = "network";
        Log.e("provider", provider);
        Log.e("Permission", permission.checkPermission(permissions) + "");
        // Without permission, mylocation keeps its earlier value, which is null on the first call,
        // so the fused class is started below.
        if (!permission.checkPermission(permissions)) {
            permission.requestPermission(100, permissions);
            Log.e("Permission", permission.checkPermission(permissions) + "");
        } else if (permission.checkPermission(permissions)) {
            fusedLocationClass = new FusedLocationClass(getActivity(), locationManager);
            mylocation = locationManager.getLastKnownLocation(provider);
        }
        // With no last known fix, FusedLocationClass.start is left to supply the position.
        if (mylocation == null) {
            Log.e("location", "isnull" + mylocation);
            fusedLocationClass.start();
        } else {
            Log.e("location", "isNOTnull" + "\t" + mylocation);
            // The double is turned into text and parsed as a float; for example, 28.4595 stays
            // 28.4595f. A float keeps about seven significant digits, so longer values are
            // rounded.
            userLat = Float.valueOf(mylocation.getLatitude() + "");
            userLng = Float.valueOf(mylocation.getLongitude() + "");
            Log.e("user_location", userLat + "and" + userLng);
            // A latitude or longitude of exactly zero counts as no fix. Only a toast and a log
            // follow, and nothing is stored.
            if (userLat == 0 || userLng == 0) {
                Toast.makeText(getActivity(), "Finding loacation...", Toast.LENGTH_SHORT).show();
                Log.e("user_location", "Not Found");
            } else {
                lat = userLat;
                longi = userLng;
                sharedpref.setUserLat(userLat);
                sharedpref.setUserLng(userLng);
                String add = geocodingClassObj.findcity(mylocation);
                // findcity returns a comma-separated address, and the first two parts are joined
                // with no separator. For example, "Sector 5, Gurugram, Haryana" gives "Sector 5
                // Gurugram" because the second part keeps its leading space. Fewer than two parts,
                // or a null address, throw and are caught.
                try {
                    List<String> items = Arrays.asList(add.split(","));
                    add = items.get(0) + items.get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Posts a runnable that repeats itself every 4500 ms, moving the pager one page forward and
     * wrapping to the first page. For example, with a count of 6 the step after page 5 goes to
     * page 0. A count of 0 or 1 keeps the pager on page 0.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                // Reposting from inside run keeps the cycle going until onDestroyView removes the
                // callback.
                handler.postDelayed(runnable, 4500);
            }
        };
        handler.postDelayed(runnable, 4500);
    }

    /**
     * Removing the callback stops the runnable from moving a ViewPager that belongs to the
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider starts again with the next view.
        handler.removeCallbacks(runnable);
    }

    /**
     * First link. Loads every category, fills the parallel lists, the category search field and
     * the grid, then starts the profile request that matches type.
     */
    private void category_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "Category", null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Volley delivers after the request ends. If the fragment was detached
                            // by then, nothing is touched and the chain stops.
                            if (!isAdded()) return;
                            Log.e("homecategory", response + "");
                            if (response.length() > 0) {
                                // Each record appends to the member lists, which onCreateView
                                // clears before the request.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("Object", obj + "");
                                    String statusValue = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String id_ = obj.optString("Id");
                                    String cat_ids = obj.optString("Cat_id");
                                    String categoryName = obj.optString("Category_name");
                                    String categoryImage = obj.optString("category_icon");
                                    String entryDate = obj.optString("Entry_date");
                                    AndroidVersion androidVersion = new AndroidVersion();
                                    androidVersion.setAndroid_image_url(api.IMAGE_URL + categoryImage);
                                    id.add(id_);
                                    cat_id.add(cat_ids);
                                    cat_name.add(categoryName);
                                    status.add(statusValue);
                                    entry_date.add(entryDate);
                                    product_image.add(androidVersion);
                                    City c = new City(categoryName, cat_ids);
                                    list.add(c);
                                    // mList is the same object as list, so each new
                                    // CustomListAdapter sees every record so far. The adapter
                                    // built for the last record is the one left on the field.
                                    mList = list;
                                    adapter = new CustomListAdapter(getActivity(), R.layout.item_spinner_dialog, R.id.txtChoice, mList);
                                    search_category.setAdapter(adapter);
                                    // The listener is set again for each record. Only the last one
                                    // set stays, and it reads mList when it runs.
                                    search_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            City selectedItem = (City) parent.getItemAtPosition(position);
                                            // The loop only breaks on a match and keeps no index.
                                            // The chosen id comes straight from selectedItem.
                                            for (int i = 0; i < mList.size(); i++) {
                                                if (mList.size() > 0) {
                                                    City ch = mList.get(i);
                                                    if (ch.equals(selectedItem)) {
                                                        break;
                                                    }

                                                }
                                            }
                                            Log.e("Selected", " " + selectedItem.getId());
                                            // Stores the picked id for the search button. If
                                            // nothing is picked, CategoryId keeps the text null.
                                            CategoryId = selectedItem.getId();
                                        }

                                    });

                                }
                                // Built once after the loop, with the fragment itself passed in.
                                categoryAdapter = new VendorCategoryAdapter(VendorHomeFragment.this, getActivity(), cat_id, cat_name, product_image);
                                recyclerView.setAdapter(categoryAdapter);
                                // Whether or not the list is empty, the next link is the profile
                                // request for type User or Customer. Any other type starts no
                                // further request, so progress_bar stays visible.
                                if (type.equals("User")) {
                                    user_profile_api();
                                } else if (type.equals("Customer")) {
                                    profile_api();
                                }

                            } else {
                                if (type.equals("User")) {
                                    user_profile_api();
                                } else if (type.equals("Customer")) {
                                    profile_api();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Ends the chain here and shows main with a Loading! toast. The later
                            // links never run.
                            if (!isAdded()) return;
                            progress_bar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });
            // The request is only queued here. An exception while building it is caught below and
            // ignored, which leaves progress_bar showing.
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }

    /**
     * Second link for type Customer. Fetches the Vendor_profile for uid, updates the host's drawer
     * and keeps the mobile number that dashboard_details_api sends later.
     */
    private void profile_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "Vendor_profile?user_id=" + uid, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            Log.e("profile_list", response + "");
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("Profile_Object", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String id_ = obj.optString("Id");
                                    String name = obj.optString("Name");
                                    // user_mobile is a field so that dashboard_details_api can use
                                    // it. With several records, the last one wins.
                                    user_mobile = obj.optString("Mobile");
                                    String userid = obj.optString("userid");
                                    String count = obj.optString("Profile_count");
                                    Log.e("counts", " " + count);
                                    String Profile_photo = obj.optString("Profile_photo");
                                    String phone_no = obj.optString("Phone_no");
                                    // act, not type, picks the host to cast to. Ven means
                                    // VendorDashboardActivity, User means UserDashboard, and any
                                    // other value updates no drawer.
                                    if (act.equals("Ven")) {
                                        ((VendorDashboardActivity) getActivity()).drawer_update(name, Profile_photo, user_mobile);
                                    } else {
                                        if (act.equals("User")) {
                                            ((UserDashboard) getActivity()).drawer_update(name, Profile_photo, user_mobile);
                                        }
                                    }
                                }
                                city();

                            } else {
                                // An empty profile list still continues the chain before the
                                // dialog shows.
                                city();
                                Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_noitem);
                                // The dialog cannot be cancelled, so the Close button is the way
                                // out. It leaves the screen through onBackPressed and then
                                // dismisses the dialog.
                                dialog.setCancelable(false);


                                ImageView image = (ImageView) dialog.findViewById(R.id.icon);
                                TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
                                TextView tvContent = (TextView) dialog.findViewById(R.id.content);
                                LinearLayout action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                // The margins are in pixels: 80 on the left and right, 15 on the
                                // top and bottom.
                                params.setMargins(80, 15, 80, 15);
                                action.setLayoutParams(params);
                                AppCompatButton btclose = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                                image.setImageResource(R.drawable.noproduct);
                                tvTitle.setText("No List Found!");
                                btclose.setText("Close");
                                dialog.show();

                                btclose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
                            if (!isAdded()) return;
                            // No network or a timeout only ends the chain. An answer that is not a
                            // profile list logs the user out: it clears all preferences and
                            // finishes every activity in the task before returning to sign-in.
                            if (error instanceof NetworkError || error instanceof TimeoutError) {
                                progress_bar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            sharedpref.clearAll();
                            Intent intent_main = new Intent(getActivity(), SignActivity.class);
                            startActivity(intent_main);
                            getActivity().finishAffinity();
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View customToastroot = layoutInflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView text = (TextView) customToastroot.findViewById(R.id.text);
                            text.setTextColor(Color.WHITE);
                            text.setText("No Such account Found!");
                            CardView lyt_card = (CardView) customToastroot.findViewById(R.id.lyt_card);
                            lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                            // The toast is built from the application context, so it is not tied
                            // to the activity that finishAffinity is closing.
                            Toast customtoast = new Toast(getActivity().getApplicationContext());
                            customtoast.setDuration(Toast.LENGTH_LONG);
                            customtoast.setView(customToastroot);
                            customtoast.show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });

            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }


    /**
     * Same as profile_api but for the User_profile endpoint. It also continues to city() and logs
     * out on an error that is not a network failure.
     */
    private void user_profile_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "User_profile?user_id=" + uid, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            Log.e("profile_list", response + "");
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("Profile_Object", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String id_ = obj.optString("Id");
                                    String name = obj.optString("Name");
                                    user_mobile = obj.optString("Mobile");
                                    String userid = obj.optString("userid");
                                    String count = obj.optString("Profile_count");
                                    Log.e("counts", " " + count);
                                    String Profile_photo = obj.optString("Profile_photo");
                                    String phone_no = obj.optString("Phone_no");
                                    // As in profile_api, act decides the cast, so a User account
                                    // under a Ven host updates the vendor drawer.
                                    if (act.equals("Ven")) {
                                        ((VendorDashboardActivity) getActivity()).drawer_update(name, Profile_photo, user_mobile);
                                    } else {
                                        if (act.equals("User")) {
                                            ((UserDashboard) getActivity()).drawer_update(name, Profile_photo, user_mobile);
                                        }
                                    }
                                }
                                city();

                            } else {
                                // The No List Found dialog opens after city() has already been
                                // queued, so the chain keeps loading behind it.
                                city();
                                Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_noitem);
                                dialog.setCancelable(false);


                                ImageView image = (ImageView) dialog.findViewById(R.id.icon);
                                TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
                                TextView tvContent = (TextView) dialog.findViewById(R.id.content);
                                LinearLayout action = (LinearLayout) dialog.findViewById(R.id.lyt_action);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                params.setMargins(80, 15, 80, 15);
                                action.setLayoutParams(params);
                                AppCompatButton btclose = (AppCompatButton) dialog.findViewById(R.id.bt_close);
                                image.setImageResource(R.drawable.noproduct);
                                tvTitle.setText("No List Found!");
                                btclose.setText("Close");
                                dialog.show();

                                btclose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
                            if (!isAdded()) return;
                            // NetworkError also covers Volley's NoConnectionError, which is its
                            // subclass, so a missing connection ends the chain without logging
                            // out.
                            if (error instanceof NetworkError || error instanceof TimeoutError) {
                                progress_bar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            sharedpref.clearAll();
                            Intent intent_main = new Intent(getActivity(), SignActivity.class);
                            startActivity(intent_main);
                            getActivity().finishAffinity();
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View customToastroot = layoutInflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id));
                            TextView text = (TextView) customToastroot.findViewById(R.id.text);
                            text.setTextColor(Color.WHITE);
                            text.setText("No Such account Found!");
                            CardView lyt_card = (CardView) customToastroot.findViewById(R.id.lyt_card);
                            lyt_card.setCardBackgroundColor(getResources().getColor(R.color.black));
                            Toast customtoast = new Toast(getActivity().getApplicationContext());
                            customtoast.setDuration(Toast.LENGTH_LONG);
                            customtoast.setView(customToastroot);
                            customtoast.show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });

            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }


    /**
     * Third link. Loads the cities of the fixed state ST into city_names and always moves on to
     * company(), even when the list is empty.
     */
    private void city() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "City?state=" + ST, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Unlike the other success listeners, this one has no isAdded check.
                            // It only appends to city_names and queues the next request.
                            Log.e("City", " " + response);
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("Object", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String cityName = obj.optString("city_name");
                                    city_names.add(cityName);
                                    Log.e("city_name", "" + city_names);
                                }
                                company();
                            } else {
                                company();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!isAdded()) return;
                            progress_bar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");


                        }
                    });
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }

    /**
     * Fifth link. Loads the areas of cityNameget into area_name. For type User this is the last
     * link and it shows main. For Customer the dashboard request follows, and for any other type
     * progress_bar stays visible.
     */
    private void Area_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        Log.e("Location",""+cityNameget);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "Area?city="+cityNameget, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("Area", " " + response);
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("AreaObject", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String areaName = obj.optString("area_name");
                                    // Appends to the list that backs the location field's adapter.
                                    area_name.add(areaName);
                                    Log.e("city_name", "" + city_names);
                                }
                                if (type.equals("User")) {
                                    progress_bar.setVisibility(View.GONE);
                                    main.setVisibility(View.VISIBLE);
                                } else if (type.equals("Customer")) {
                                    dashboard_details_api();
                                }
                            } else {
                                if (type.equals("User")) {
                                    progress_bar.setVisibility(View.GONE);
                                    main.setVisibility(View.VISIBLE);
                                } else if (type.equals("Customer")) {
                                    dashboard_details_api();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!isAdded()) return;
                            progress_bar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }

    /**
     * Fourth link. Loads the companies of cityNameget and sets up the company field's adapter and
     * click handling the same way category_api does for categories. It then moves on to Area_api.
     */
    private void company() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "All_company_list?city=" + cityNameget, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            Log.e("Company", " " + response);
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("CompanyObject", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String listingId = obj.optString("listing_id");
                                    String listingName = obj.optString("listing_name");
                                    comapny_listing_id.add(listingId);
                                    comapny_name.add(listingName);
                                    City c = new City(listingName, listingId);
                                    listcompany.add(c);
                                    mListcomp = listcompany;
                                    adapter = new CustomListAdapter(getActivity(), R.layout.item_spinner_dialog, R.id.txtChoice, mListcomp);
                                    et_search_company.setAdapter(adapter);
                                    et_search_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            City selectedItem = (City) parent.getItemAtPosition(position);
                                            for (int i = 0; i < mListcomp.size(); i++) {
                                                if (mListcomp.size() > 0) {
                                                    City ch = mListcomp.get(i);
                                                    if (ch.equals(selectedItem)) {
                                                        break;
                                                    }

                                                }
                                            }
                                            Log.e("Selected", " " + selectedItem.getId());
                                            // Stores the picked listing id, which the search
                                            // button sends when searchType is 2.
                                            CompanyId = selectedItem.getId();
                                        }
                                    });


                                }
                                Area_api();
                            } else {
                                Area_api();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!isAdded()) return;
                            progress_bar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Loading!", Toast.LENGTH_LONG).show();
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }

    /**
     * Last link, for type Customer. Reads listing counts from Vendor_dashboard and, under a Ven
     * host, passes the remaining listing count to the activity before showing main.
     */
    private void dashboard_details_api() {
        progress_bar.setVisibility(View.VISIBLE);
        main.setVisibility(View.GONE);
        try {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                    (Request.Method.GET, api.BASE_URL + "Vendor_dashboard?user_id=" + uid + "&mobile=" + user_mobile, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (!isAdded()) return;
                            Log.e("dashboard", response + "");
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.optJSONObject(i);
                                    Log.e("DashbObject", obj + "");
                                    String status = obj.optString("Status");
                                    String msg = obj.optString("Message");
                                    String active_listing = obj.optString("active_listing");
                                    String active_bookmark = obj.optString("active_bookmark");
                                    String active_review = obj.optString("active_review");
                                    String package_validity = obj.optString("package_validity");
                                    String package_name = obj.optString("package_name");
                                    String total_listing = obj.optString("Total_listing");
                                    String left_listing = obj.optString("Left_listing");
                                    if (act.equals("Ven")) {
                                        ((VendorDashboardActivity) getActivity()).count_listing(Integer.parseInt(left_listing));
                                    } else {
                                        if (act.equals("User")) {
                                        }
                                    }
                                }
                                progress_bar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                            } else {
                                progress_bar.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // This error handler ends the chain without an isAdded check and
                            // without a toast, unlike the earlier links.
                            progress_bar.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Log.e("Login", "error");
                            error.printStackTrace();
                            Log.e("Login", error.getMessage() + "");
                        }
                    });
            requestQueue.add(jsonArrayRequest);

        } catch (Exception e) {

        }
    }


}
