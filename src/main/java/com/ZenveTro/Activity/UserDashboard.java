/*
 * Runs the customer dashboard: a drawer screen whose navigation host shows the start destination,
 * while the drawer's own listener takes every item tap and handles it by hand. Those handlers
 * stack fragments in a frame over the host, restart the activity, open the vendor web page, share
 * a store link or log out. onCreate writes the screen role to Sharedpref, shows the saved city,
 * asks for the camera permission, links the toolbar to the NavController and caches the drawer
 * header views. drawer_update later fills those header views, and onBackPressed closes an open
 * drawer before any back handling, which the item handlers rely on.
 */
package com.ZenveTro.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.ZenveTro.Fragment.NiharivEmpireFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.Bookmark.BookmarkFragment;
import com.ZenveTro.ui.MyProfile.ProfileFragment;
import com.ZenveTro.ui.Reviews.ReviewsFragment;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDashboard extends AppCompatActivity {
    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so both agree on which
     * destinations count as top level, where Up opens the drawer instead of going back.
     */
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * customerName and customerMobile point into the drawer header and stay null until onCreate
     * looks them up, so drawer_update must not be called earlier.
     */
    TextView customerName, customerMobile, location;
    CircleImageView customerImage;
    Dialog dialog;
    String cityname;
    /**
     * Request code sent with the camera permission request so its result can be told apart from
     * other permission requests.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    Sharedpref sharedpref;
    RequestQueue requestQueue;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpref = new Sharedpref(UserDashboard.this);
        // Records "User" as the active screen before the layout's NavHost builds VendorHomeFragment,
        // which reads it. The profile item writes the same value again just before it opens
        // ProfileFragment.
        sharedpref.setActivity("User");
        setContentView(R.layout.activity_user_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        requestQueue = Volley.newRequestQueue(this);

        location = findViewById(R.id.location);
        // In this class the label is written only here, so a city picked in CityLocationActivity
        // shows up when this activity is created again, as the Home item does.
        cityname = sharedpref.getSelectedCity();
        location.setText(cityname);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "1" tags the customer dashboard as the caller; the vendor dashboard
                // writes "2" at the same two points.
                sharedpref.setStatus("1");
                Intent intent = new Intent(UserDashboard.this, CityLocationActivity.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_user);
        // Runtime permissions exist only from API 23, where checkSelfPermission and
        // requestPermissions become available; older devices grant the permission at install time.
        // The request is made only while the permission is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
            }
        }
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_review, R.id.nav_bookmarks, R.id.nav_myprofile, R.id.nav_share, R.id.nav_logout,R.id.nav_vendor)
                .setDrawerLayout(drawer)
                .build();
        // Every manual fragment transaction below, support or framework, shares the container
        // frame_user_dashboard over the navigation host. Changing the id in one place only would
        // split the content.
        NavController navController = Navigation.findNavController(this, R.id.nav_user_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        View navigView = navigationView.getHeaderView(0);
        customerName = (TextView) navigView.findViewById(R.id.name);
        customerMobile = (TextView) navigView.findViewById(R.id.textView);
        customerImage = (CircleImageView) navigView.findViewById(R.id.imageView);
        // Setting this listener replaces the item listener that setupWithNavController installed,
        // so the NavController no longer reacts to drawer taps and each item is handled by the
        // checks below; an id that matches none of them is only marked as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();

                        // Opens the system chooser with a plain-text store link built from this
                        // app's package name, so the link follows whatever package id the build
                        // uses.
                        if (id == R.id.nav_share) {
                            ShareCompat.IntentBuilder.from(UserDashboard.this)
                                    .setType("text/plain")
                                    .setChooserTitle("Download app through this link")
                                    .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                                    .startChooser();
                        }
                        // Starting a fresh UserDashboard and finishing this one rebuilds the
                        // screen from the navigation start destination, drops any fragments
                        // stacked in the frame and rereads the saved city.
                        if (id == R.id.nav_home) {
                            sharedpref.setStatus("1");
                            Intent intent = new Intent(UserDashboard.this, UserDashboard.class);
                            startActivity(intent);
                            finish();

                        }
                        if (id == R.id.nav_review) {
                            Fragment fragment = new ReviewsFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // Replaces whatever fragment sits in the frame and records the change
                            // under "userhome", so Back returns to the previous content rather
                            // than leaving the activity.
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_user_dashboard, fragment).addToBackStack("userhome").commit();
                            // Goes through onBackPressed, which closes the drawer the item was
                            // tapped in; only with the drawer already shut does it fall through to
                            // the default back handling.
                            onBackPressed();

                        }
                        if (id == R.id.nav_nihariv) {
                            // NiharivEmpireFragment is a framework android.app.Fragment, so it can
                            // only go through getFragmentManager; its "back" entry lives on that
                            // manager's stack, apart from the support stack the other items use.
                            android.app.Fragment fragment = new NiharivEmpireFragment();
                            android.app.FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_user_dashboard, fragment).addToBackStack("back").commit();
                            onBackPressed();
                        }


                        if (id == R.id.nav_bookmarks) {
                            Fragment fragment = new BookmarkFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_user_dashboard, fragment).addToBackStack("userhome").commit();
                            onBackPressed();
                        }

                        if (id == R.id.nav_myprofile) {
                            sharedpref.setActivity("User");
                            Fragment fragment = new ProfileFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_user_dashboard, fragment).addToBackStack("userhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_vendor) {
                            // Leaves the dashboard for the vendor sign-up web page; finish removes
                            // this instance, so Back from the web page does not return to it.
                            Intent intent = new Intent(UserDashboard.this, UserVendorWebActivity.class);
                            startActivity(intent);
                            finish();
                            onBackPressed();
                        }
                        if (id == R.id.nav_emergency_number) {
                            Fragment fragment = new EmergencyNumberFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_user_dashboard, fragment).addToBackStack("userhome").commit();
                            onBackPressed();
                        }
                        if (id == R.id.nav_logout) {
                            // A new local dialog per tap; Back can cancel it but a touch outside
                            // cannot, so leaving it needs the cancel button, Back or the logout
                            // button.
                            final Dialog dialog = new Dialog(UserDashboard.this);
                            dialog.setContentView(R.layout.alert);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView text = dialog.findViewById(R.id.textDialog);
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
                                    // Clears the stored preferences before opening SignActivity;
                                    // finishAffinity then closes this activity and those below it
                                    // in the task that share its affinity, so Back cannot reach a
                                    // signed-in screen.
                                    sharedpref.clearAll();
                                    Intent intent = new Intent(UserDashboard.this, SignActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        // Returning true marks the tapped item as selected in the drawer,
                        // whichever branch ran.
                        return true;

                    }
                });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_dashboard, menu);
        return true;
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
     * Lets the NavController handle Up with the same top-level set, which opens the drawer at a
     * top-level destination; when it does not handle Up, the default behaviour runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_user_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * image is compared with equals, so a null reference throws; the text "null" sets the bundled
     * drawable as the photo's background, and any other value is a path appended to api.IMAGE_URL.
     * Name and mobile are set in both cases.
     */
    public void drawer_update(String name, String image, String mobile) {
        if (image.equals("null")) {
            customerImage.setBackgroundResource(R.drawable.lgo);
        } else

        {
            // Picasso shows the placeholder drawable while loading and the same drawable if the
            // download fails. Example: image "u/5.jpg" loads api.IMAGE_URL followed by u/5.jpg.
            Picasso.get().load(api.IMAGE_URL + image).placeholder(R.drawable.log).error(R.drawable.log).into(customerImage);
        }

        customerName.setText(name);
        customerMobile.setText(mobile);

    }

    public void get_location(String cityName) {
    }


}
