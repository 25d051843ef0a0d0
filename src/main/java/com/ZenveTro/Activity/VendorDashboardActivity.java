/*
 * Runs the vendor dashboard: a drawer screen whose navigation host shows the start destination,
 * while its own drawer listener stacks listing, review, bookmark, profile and other fragments in a
 * frame over the host, restarts the activity, shares a store link or logs out. It gates the
 * add-listing entry on a listing count: count_listing stores a value in the field counts and in
 * Sharedpref, onCreate reads the stored value back into count, onCreateOptionsMenu uses count to
 * show or hide the drawer item, and the item's handler checks counts. onBackPressed closes an open
 * drawer first, which the fragment handlers rely on to close the drawer after their transaction.
 */
package com.ZenveTro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.ZenveTro.Fragment.EmergencyNumberFragment;
import com.ZenveTro.Fragment.Enquiry;
import com.ZenveTro.Fragment.NiharivEmpireFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.ActiveListing.ActivelistingFragment;
import com.ZenveTro.ui.AddListing.AddListingFragment;
import com.ZenveTro.ui.Bookmark.BookmarkFragment;
import com.ZenveTro.ui.Dashboard.DashboardFragment;
import com.ZenveTro.ui.MyProfile.ProfileFragment;
import com.ZenveTro.ui.PendingListing.PendinglistingFragment;
import com.ZenveTro.ui.Reviews.ReviewsFragment;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class VendorDashboardActivity extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;
    TextView customerName, customerMobile, location;
    CircleImageView customerImage;
    Dialog dialog;
    String city_name;
    RequestQueue requestQueue;
    Sharedpref sharedpref;
    /**
     * count is the stored listing count read in onCreate and used for the drawer item's
     * visibility; counts is set only by count_listing and gates opening AddListingFragment, so it
     * stays 0 until count_listing runs. The two can differ until the activity is created again.
     */
    int counts, count;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Kept as a field because onCreateOptionsMenu needs its menu after onCreate.
     */
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpref = new Sharedpref(VendorDashboardActivity.this);
        // Records "Ven" as the active screen, before the layout's NavHost builds VendorHomeFragment,
        // which reads it. The profile item writes "Vendor" instead before it opens ProfileFragment.
        sharedpref.setActivity("Ven");
        setContentView(R.layout.activity_vendor_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        requestQueue = Volley.newRequestQueue(this);
        city_name = sharedpref.getSelectedCity();
        // Reads the listing count that count_listing saved, for onCreateOptionsMenu.
        count = sharedpref.getCount();
        Log.e("counts", " " + counts);

        location = findViewById(R.id.location);
        location.setText(city_name);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status "2" tags the vendor dashboard as the caller of CityLocationActivity,
                // matching the Home item below.
                sharedpref.setStatus("2");
                Intent intent = new Intent(VendorDashboardActivity.this, CityLocationActivity.class);
                startActivity(intent);
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_vendor_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_dashboard,R.id.nav_active, R.id.nav_review,
                R.id.nav_bookmarks, R.id.nav_bookmarks, R.id.nav_myprofile, R.id.nav_share, R.id.nav_addListing, R.id.nav_logout)
                .setDrawerLayout(drawer)
                .build();
        // The manual transactions below, support or framework, share frame_vendor_dashboard over
        // the navigation host.
        NavController navController = Navigation.findNavController(this, R.id.nav_vendor_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        View navigView = navigationView.getHeaderView(0);
        customerName = (TextView) navigView.findViewById(R.id.name);
        customerMobile = (TextView) navigView.findViewById(R.id.textView);
        customerImage = (CircleImageView) navigView.findViewById(R.id.imageView);
        // Replaces the item listener installed by setupWithNavController, so drawer taps reach
        // only the checks below, and an item with no matching check is just marked selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();

                        if (id == R.id.nav_share) {
                            // Same plain-text store link as the customer dashboard, built from the
                            // package name.
                            ShareCompat.IntentBuilder.from(VendorDashboardActivity.this)
                                    .setType("text/plain")
                                    .setChooserTitle("Download app through this link")
                                    .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                                    .startChooser();
                        }
                        if (id == R.id.nav_review) {
                            Fragment fragment = new ReviewsFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // Each support transaction replaces the frame's fragment and is added
                            // to the back stack, so Back returns to the previous content instead
                            // of leaving the activity.
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("home").commit();
                            // onBackPressed closes the drawer the tap came from; with the drawer
                            // already shut it would run the default back handling instead.
                            onBackPressed();
                        }
                        if (id == R.id.nav_bookmarks) {
                            Fragment fragment = new BookmarkFragment();

                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("home").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_myprofile) {
                            sharedpref.setActivity("Vendor");
                            Fragment fragment = new ProfileFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("home").commit();
                            onBackPressed();
                        }

                        if (id == R.id.nav_dashboard) {
                            Fragment fragment = new DashboardFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_active) {
                            Fragment fragment = new ActivelistingFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_enquiry) {
                            // Enquiry is a framework android.app.Fragment, so it goes through
                            // getFragmentManager and its back-stack entry is held there, apart
                            // from the support stack.
                            android.app.Fragment fragment = new Enquiry();
                            android.app.FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_addListing) {
                            // Opens AddListingFragment only for a positive counts: after
                            // count_listing(3) the tap goes through, while 0, a negative value or
                            // no count_listing call yet leaves the frame unchanged and the drawer
                            // open.
                            Log.e("count", "" + counts);
                            if (counts != 0) {
                                if (counts > 0) {
                                    Fragment fragment = new AddListingFragment();
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                                    onBackPressed();
                                }

                            }
                        }
                        if (id == R.id.nav_pending) {
                            Fragment fragment = new PendinglistingFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_emergency_number) {
                            Fragment fragment = new EmergencyNumberFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("venhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_nihariv) {
                            // Another framework fragment, committed to getFragmentManager under
                            // "back".
                            android.app.Fragment fragment = new NiharivEmpireFragment();
                            android.app.FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_vendor_dashboard, fragment).addToBackStack("back").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_home) {
                            // Status "2" is written before a fresh VendorDashboardActivity
                            // replaces this one, which rebuilds the screen from the start
                            // destination, drops stacked fragments and rereads city and count.
                            sharedpref.setStatus("2");
                            Intent intent = new Intent(VendorDashboardActivity.this, VendorDashboardActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if (id == R.id.nav_logout) {
                            // The dialog is shown before its buttons get listeners; both are
                            // attached in this same call, before any tap can be handled. Back can
                            // cancel it, a touch outside cannot.
                            final Dialog dialog = new Dialog(VendorDashboardActivity.this);
                            dialog.setContentView(R.layout.alert);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView text = dialog.findViewById(R.id.textDialog);
                            dialog.show();
                            TextView cancel = dialog.findViewById(R.id.cancel);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            TextView logout = dialog.findViewById(R.id.logout);
                            logout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears the saved preferences before SignActivity starts;
                                    // finishAffinity closes this activity and those below it with
                                    // the same affinity, so Back cannot return to the vendor
                                    // screens.
                                    sharedpref.clearAll();
                                    Intent intent = new Intent(VendorDashboardActivity.this, SignActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                    dialog.dismiss();
                                }
                            });
                        }
                        return true;

                    }

                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vendor_dashboard, menu);
        // The drawer menu, not the options menu, holds nav_addListing. With count 2 the item is
        // shown, with 0 it is hidden, and a negative count leaves it as the menu resource sets it;
        // visibility is set only here, when the options menu is created.
        Menu menus = navigationView.getMenu();
        if (count > 0) {
            menus.findItem(R.id.nav_addListing).setVisible(true);
        } else if(count == 0){
            menus.findItem(R.id.nav_addListing).setVisible(false);
        }
        // Returning true lets the inflated options menu be shown.
        return true;
    }
    /**
     * Sets the toolbar title; getSupportActionBar returns the toolbar only after
     * setSupportActionBar in onCreate, so callers must come after that.
     */
    public void onFragmentInteraction(String title) {
        getSupportActionBar().setTitle(title);
    }
    /**
     * Back first closes an open drawer and only otherwise uses the default back handling; the
     * drawer item handlers call this to close the drawer after their transaction.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles Up through the NavController with the same top-level set, which opens the drawer at
     * a top-level destination, and falls back to the default Up otherwise.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_vendor_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
    /**
     * Same contract as the customer version: image must be non-null, the text "null" sets the
     * bundled drawable as background, and anything else is appended to api.IMAGE_URL and loaded by
     * Picasso with the logo drawable as placeholder and error image.
     */
    public void drawer_update(String name, String image, String mobile) {
        if (image.equals("null")) {
            customerImage.setBackgroundResource(R.drawable.lgo);
        } else {
            Picasso.get().load(api.IMAGE_URL + image).placeholder(R.drawable.logo).error(R.drawable.logo).into(customerImage);
        }

        customerName.setText(name);
        customerMobile.setText(mobile);
    }

    /**
     * Keeps the count in counts for the add-listing tap check and saves it through Sharedpref; the
     * saved value becomes count, and so drives the drawer item's visibility, only on the next
     * onCreate.
     */
    public void count_listing(int counts) {
        this.counts = counts;
        Log.e("countgood", "" + this.counts);
        sharedpref.setCount(this.counts);
    }
}
