/*
 * Drives the user's side of the dashboard through Robolectric against the stub server. The @Before
 * step creates a paid vendor with approved listings and a review, then stores a freshly signed-up
 * user in shared preferences as if logged in. Each test opens the dashboard and taps through the
 * real screens, checking views, toasts, dialogs and started intents. Several tests switch the
 * shared api host to a "nothere/" path so requests fail, and some then switch it back. The helpers
 * fall into the user's steps, readers for the screen, and vendor-side calls sent straight to the
 * stub over HTTP.
 */
package com.ZenveTro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZenveTro.Activity.MapsActivity;
import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Fragment.LoadingFragment;
import com.ZenveTro.Ulity.City;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's jobs on the dashboard (UserDashboard with VendorHomeFragment as its home), tried as a
 * new user would through the real screens, against the stub server.
 */
public class UserJobsTest extends AppTest {
    private static final String USER_MOBILE = "9800000001";
    /**
     * Also sent as User_id in addListing, which ties both listings to the vendor account signed up
     * in accounts().
     */
    private static final String VENDOR_MOBILE = "9800000002";
    /**
     * Taken from the Id in the stub's Signup answer. It is written to preferences, and tests
     * compare against it to see whether the login survived.
     */
    private String userId;

    /**
     * A paid vendor with two approved listings in Panipat (a restaurant on GT Road in Samalkha with
     * one 4-star review, a hotel in Model Town, Israna), and a new user logged in as the login and
     * the city picker leave it.
     */
    @Before
    public void accounts() throws Exception {
        // The vendor has to be signed up and marked paid before its listings are uploaded and
        // approved, so these calls keep this order.
        post(server, "Signup", "name=Mohan+Lal&mobile=" + VENDOR_MOBILE + "&password=pw2&type=Customer"
                + "&business=Lal+Foods&state=HARYANA&city=Panipat&plan=2");
        server.markPaid(VENDOR_MOBILE);
        // The category ids decide which tile a listing appears under. The tests find id 1 under
        // the first tile and id 2 under the second.
        addListing("1", "Sharma Dhaba", "GT Road", "Samalkha", "9812345678", "dhaba@example.com");
        addListing("2", "Hotel Skyline", "Model Town", "Israna", "9812300000", "stay@example.com");
        // Approves what the stub holds at this point. A test that uploads a third listing later
        // calls this again.
        server.approveAll();
        get("ReviewSend?list_id=1&star=4&Name=Ravi&titlereview=Great&reviewdes=Tasty+food&Email=ravi@example.com");
        // Signup answers with a JSON array. The user's Id is read from its first object.
        userId = new JSONArray(post(server, "Signup", "name=Asha+Rani&mobile=" + USER_MOBILE + "&password=pw1&type=User"))
                .getJSONObject(0).getString("Id");
        // Fills the preferences as the login and the city picker leave them, so the dashboard
        // opens as a logged-in user in Panipat without going through those screens.
        Sharedpref pref = pref();
        pref.setUserId(userId);
        pref.setMobile(USER_MOBILE);
        pref.setStatus("1");
        pref.setCount(0);
        pref.settype("User");
        pref.setSelectedCity("Panipat");
    }

    @Test
    public void homeShowsBannerCategoriesDrawerHeaderAndTheCitysSuggestions() {
        UserDashboard dashboard = openDashboard();
        // These counts and the first category name reflect what the stub and the app provide for
        // Panipat, not data created in accounts().
        assertEquals(6, ((ViewPager) dashboard.findViewById(R.id.pager)).getAdapter().getCount());
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view_category);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Restaurants", text(row(dashboard, R.id.recycler_view_category, 0), R.id.category_name));
        assertEquals("Asha Rani", text(dashboard, R.id.name));
        assertEquals(USER_MOBILE, text(dashboard, R.id.textView));
        AutoCompleteTextView company = dashboard.findViewById(R.id.et_search_company);
        // The company suggestions keep the order the listings were uploaded in.
        assertEquals("Sharma Dhaba", ((City) company.getAdapter().getItem(0)).getCityName());
        assertEquals("Hotel Skyline", ((City) company.getAdapter().getItem(1)).getCityName());
        AutoCompleteTextView area = dashboard.findViewById(R.id.et_search_location);
        assertEquals(4, area.getAdapter().getCount());
        assertEquals("Samalkha", area.getAdapter().getItem(0));
    }

    @Test
    public void categoryListsItsOwnListingsAndAnEmptyOneSaysSo() {
        UserDashboard dashboard = openDashboard();
        View dhaba = openCategory(dashboard, 0);
        assertEquals("Sharma Dhaba", text(dhaba, R.id.title));
        assertEquals(4f, ((RatingBar) dhaba.findViewById(R.id.rating)).getRating(), 0f);
        // The rating comes from the one 4-star review sent in accounts(). The distance text comes
        // from the places the geocoder shadow was given.
        assertEquals("DISTANCE : 0.78 KM", text(dhaba, R.id.distance));
        backToHome(dashboard);
        // The second category shows its own rating and distance, not the first one's.
        View hotel = openCategory(dashboard, 1);
        assertEquals("Hotel Skyline", text(hotel, R.id.title));
        assertEquals(0f, ((RatingBar) hotel.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals("DISTANCE : 0.0 KM", text(hotel, R.id.distance));
        backToHome(dashboard);
        // No listing was uploaded for the third category, so its tile shows the empty-list dialog
        // instead of a list.
        tile(dashboard, 2).performClick();
        waitForDialog("No List Found!");
    }

    @Test
    public void bannerAndGalleryPagesSwipedAwayLeaveThePager() {
        UserDashboard dashboard = openDashboard();
        // A ViewPager keeps the current page plus one on each side by default. So after a full
        // cycle at most three child views should remain, however many pages the adapter has.
        assertTrue(swipeThrough(dashboard.findViewById(R.id.pager)) <= 3);
        assertTrue(swipeThrough(openDetails(dashboard).findViewById(R.id.pager)) <= 3);
    }

    @Test
    public void listingAtAPlaceTheGeocoderDoesNotKnowIsListedWithoutDistance() throws Exception {
        // This listing uses category 3, so it appears under the third tile. Its address is not one
        // the geocoder shadow knows.
        addListing("3", "City Clinic", "Railway Road", "Samalkha", "9812311111", "clinic@example.com");
        server.approveAll();
        View clinic = openCategory(openDashboard(), 2);
        assertEquals("City Clinic", text(clinic, R.id.title));
        assertEquals("", text(clinic, R.id.distance));
    }

    @Test
    public void searchFindsByCategoryAndByCompanyWithinAnArea() {
        UserDashboard dashboard = openDashboard();
        // The hotel is uploaded with area Israna, so only it should match. The company search
        // below narrows to Samalkha in the same way.
        search(dashboard, "Category", R.id.et_search, "Hotels", "Israna");
        assertEquals("Hotel Skyline", text(row(dashboard, R.id.recycler_category_list, 0), R.id.title));
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.recycler_category_list)).getAdapter().getItemCount());

        dashboard = openDashboard();
        search(dashboard, "Company", R.id.et_search_company, "Sharma", "Samalkha");
        assertEquals("Sharma Dhaba", text(row(dashboard, R.id.recycler_category_list, 0), R.id.title));
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.recycler_category_list)).getAdapter().getItemCount());
    }

    @Test
    public void searchRefusesAnEmptyAreaAndSaysWhenNothingMatches() {
        UserDashboard dashboard = openDashboard();
        // Tapping search before any area is typed is refused with a toast, and no request is sent.
        click(dashboard, R.id.search);
        assertEquals("City can't be blank!", lastToast());
        // The only restaurant is in Samalkha, so a restaurant search in Israna finds nothing.
        search(dashboard, "Category", R.id.et_search, "Restaurants", "Israna");
        waitForDialog("No Result Found!");
    }

    @Test
    public void listingDetailsShowTheListingAndCallMailAndMapIt() {
        UserDashboard dashboard = openDashboard();
        View details = openDetails(dashboard);
        assertEquals("Sharma Dhaba", text(details, R.id.cat_name));
        assertEquals("12 GT Road Samalkha 132103", text(details, R.id.location));
        // The times appear exactly as uploaded in Mondayfrom and Mondayto, without zero-padding
        // the minutes.
        assertEquals("9:0 AM - 10:0 PM", text(details, R.id.mon_time));
        assertEquals(3, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        // The width of 40 is that of the PNG that addListing uploads as File1. It shows the
        // downloaded picture replaced the placeholder.
        assertEquals(40, waitForPicture(details.findViewById(R.id.company_logo)).getWidth());
        assertEquals("Mohan Lal", text(details, R.id.owner_name));
        // Counts the single review sent in accounts().
        assertEquals("1 Reviews", text(details, R.id.rating_number));
        assertEquals("4 Star", text(details, R.id.total_no));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recycler_company_reviews)).getAdapter().getItemCount());

        ShadowActivity shadow = shadowOf(dashboard);
        tap(details, R.id.call);
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9812345678", dial.getDataString());
        tap(details, R.id.email);
        // The mail intent arrives wrapped in a chooser, so the SENDTO intent is unpacked from
        // EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("dhaba@example.com", mail.getData().getSchemeSpecificPart());
        tap(details, R.id.map);
        Intent map = shadow.getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // Starts MapsActivity with the very intent the details screen built, so the check below
        // sees the extras it passed.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        assertEquals(View.GONE, maps.findViewById(R.id.edt_address).getVisibility());
    }

    @Test
    public void enquiryAndReviewAreRefusedWithEmptyFieldsAndSentWhenFilled() {
        UserDashboard dashboard = openDashboard();
        View details = openDetails(dashboard);
        // The first tap opens the enquiry form with empty fields. Submitting it at once must be
        // refused for the missing name.
        tap(details, R.id.contact);
        tap(details, R.id.submit_message);
        assertEquals("Name is Empty!", lastToast());
        tap(details, R.id.contact);
        fill(details, R.id.contact_name, "Asha");
        fill(details, R.id.contact_mobile, USER_MOBILE);
        fill(details, R.id.contact_message, "Do you cater for weddings?");
        tap(details, R.id.submit_message);
        // The enquiry goes out over the network off the main thread, so the toast is awaited
        // rather than read at once.
        waitUntil("enquiry sent", () -> "Enquiry sent".equals(lastToast()));

        // The review checks run in order: a star rating first, then the name, then the title. Each
        // fill below moves the refusal to the next check.
        tap(details, R.id.submit);
        assertEquals("Rate by giving star!", lastToast());
        ((RatingBar) details.findViewById(R.id.rating_review)).setRating(5);
        tap(details, R.id.submit);
        assertEquals("Name is Empty!", lastToast());
        fill(details, R.id.rater_name, "Asha");
        tap(details, R.id.submit);
        assertEquals("Review Title is Empty!", lastToast());
        fill(details, R.id.tiltle_review, "Lovely");
        fill(details, R.id.your_review, "Warm rotis");
        fill(details, R.id.rater_email, "asha@example.com");
        tap(details, R.id.submit);
        waitUntil("review sent", () -> "Review submitted".equals(lastToast()));
        // After a successful review the form clears its fields. An empty title shows the reset
        // happened.
        assertEquals("", field(details, R.id.tiltle_review).getText().toString());
    }

    @Test
    public void bookmarkedListingIsListedAndRemoveTakesItOff() {
        UserDashboard dashboard = openDashboard();
        View details = openDetails(dashboard);
        tap(details, R.id.bookmark);
        // The bookmark request answers asynchronously. Its success is seen as the bookmarked
        // marker turning visible.
        waitUntil("bookmarked", () -> details.findViewById(R.id.bookmarked).getVisibility() == View.VISIBLE);

        drawer(dashboard, R.id.nav_bookmarks);
        View bookmark = row(dashboard, R.id.recycler_bookmark, 0);
        assertEquals("Sharma Dhaba", text(bookmark, R.id.category_name));
        // Shows the listing's area and its city, joined by a comma.
        assertEquals("Samalkha, Panipat", text(bookmark, R.id.company_location));
        // Removing the only bookmark leaves the list empty, which brings up the empty-list dialog.
        bookmark.findViewById(R.id.close_img).performClick();
        waitForDialog("No List Found!");
    }

    @Test
    public void reviewsWithNoneOnTheUsersListingsShowTheDialog() {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_review);
        Dialog dialog = waitForDialog("No List Found!");
        dialog.findViewById(R.id.bt_close).performClick();
        // Closing the dialog restarts the dashboard instead of only dismissing the dialog.
        assertEquals(UserDashboard.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsWhatEditProfileSavedWithANewPhoto() throws Exception {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_myprofile);
        View profile = fragmentView(dashboard, R.id.frame_user_dashboard);
        waitUntil("profile", () -> "Asha Rani".equals(text(profile, R.id.user_name)));
        assertEquals(USER_MOBILE, text(profile, R.id.phone));
        // The field holds the real password, but its transformation method makes it display
        // masked.
        assertEquals("pw1", text(profile, R.id.user_password));
        assertTrue(((TextView) profile.findViewById(R.id.user_password)).getTransformationMethod() instanceof PasswordTransformationMethod);

        profile.findViewById(R.id.editprofile).performClick();
        // Runs the fragment transaction that the edit button posted, so the edit fragment exists
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        View edit = fragmentView(dashboard, R.id.frame_profile);
        waitUntil("edit form", () -> "Asha Rani".equals(text(edit, R.id.user_name)));
        ((TextView) edit.findViewById(R.id.user_name)).setText("Asha Devi");
        ((TextView) edit.findViewById(R.id.user_email)).setText("asha@example.com");
        ((TextView) edit.findViewById(R.id.description)).setText("Loves street food");
        // Clears earlier dialogs, so the wait below can only be satisfied by the city list that
        // this click opens.
        ShadowDialog.reset();
        edit.findViewById(R.id.city).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil("city list", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_city);
        // A RecyclerView binds no view holders until it is measured and laid out. Without these
        // two calls the holder for position 0 would be null.
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 2000);
        cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtChoice).performClick();
        // The test does not fix which city comes first in the list. It records the choice so it
        // can compare it after saving.
        String city = text(edit, R.id.city);
        ShadowActivity shadow = shadowOf(dashboard);
        // A picker whose provider fails to give a file path: the pick is not taken.
        Uri noPath = Uri.parse("content://media/external/images/media/7");
        shadowOf(dashboard.getContentResolver()).setCursor(noPath, new BaseCursor());
        edit.findViewById(R.id.image).performClick();
        // Feeding the result through the pending request runs the fragment's result handler with a
        // URI whose query yields no file path.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(noPath));
        // A second picker opens normally, which shows the refused pick left the form working.
        edit.findViewById(R.id.image).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A 37 by 23 PNG, so the saved profile picture can be recognised by its width of 37 later
        // on.
        Files.write(photo.toPath(), png(37, 23));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit.findViewById(R.id.fab_add).performClick();

        waitUntil("saved", () -> "Successfully Updated!".equals(lastToast()));
        // After saving, the updated profile is shown in the frame_editprofile container, not in
        // the one it was opened from.
        View saved = fragmentView(dashboard, R.id.frame_editprofile);
        waitUntil("saved profile", () -> "Asha Devi".equals(text(saved, R.id.user_name)));
        assertEquals("asha@example.com", text(saved, R.id.email));
        assertEquals("Loves street food", text(saved, R.id.description));
        assertEquals(city, text(saved, R.id.city));
        // The KYC control stays hidden for an account of type User.
        assertEquals(View.GONE, saved.findViewById(R.id.add_kyc).getVisibility());
        assertEquals(37, waitForPicture(saved.findViewById(R.id.image)).getWidth());
    }

    @Test
    public void editProfileLoadsWithoutThePermissions() {
        // The profile screens must still load when the camera and storage permissions are refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_myprofile);
        View profile = fragmentView(dashboard, R.id.frame_user_dashboard);
        waitUntil("profile", () -> "Asha Rani".equals(text(profile, R.id.user_name)));
        profile.findViewById(R.id.editprofile).performClick();
        ShadowLooper.idleMainLooper();
        View edit = fragmentView(dashboard, R.id.frame_profile);
        waitUntil("edit form", () -> "Asha Rani".equals(text(edit, R.id.user_name)));
    }

    /** Profile with the network dropped; edit form, city list and save against a server that answers 404. */
    @Test
    public void profileFailuresKeepTheLoginAndShowTheFormAgain() throws Exception {
        UserDashboard dashboard = openDashboard();
        // The network drops the profile request.
        HttpServer front = front(0, "User_profile");
        drawer(dashboard, R.id.nav_myprofile);
        View profile = fragmentView(dashboard, R.id.frame_user_dashboard);
        waitUntil("profile shown", () -> profile.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.relative_progress).getVisibility());
        assertEquals(userId, pref().getUserId());
        assertFalse(dashboard.isFinishing());
        // Stops the front before the host is changed, so later requests reach either the stub or
        // the failing path.
        front.stop(0);

        // Every later request in this test gets a 404. It checks that the edit form, the city list
        // and save each fail without logging out.
        api.setHost(server.hostUrl() + "nothere/");
        profile.findViewById(R.id.editprofile).performClick();
        ShadowLooper.idleMainLooper();
        View edit = fragmentView(dashboard, R.id.frame_profile);
        waitUntil("edit form shown", () -> edit.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.city).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil("edit form shown again", () -> edit.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
        // The stored activity type is still User, so failing requests did not change the login
        // state.
        assertEquals("User", pref().getActivity());
        edit.findViewById(R.id.fab_add).performClick();
        waitUntil("save failed", () -> toastShown("Failure to Update!"));
        // Only the failure toast may appear. A success toast after a 404 would mean the save
        // result is ignored.
        assertFalse(toastShown("Successfully Updated!"));
    }

    @Test
    public void emergencyTilesShowTheirSections() {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_emergency_number);
        // Each pair links a tile with the section it should reveal on the emergency screen.
        int[][] tiles = {{R.id.linear_EMERGENCY, R.id.lLEmerg1}, {R.id.linearCouriers, R.id.lLCouriers},
                {R.id.linear_bank_balance, R.id.lLBank1}, {R.id.linear_airline, R.id.lLAirline1},
                {R.id.linear_AUTOMOBILES, R.id.lLAutomobile1}, {R.id.linear_DTH, R.id.lLDth1},
                {R.id.linear_ELECTRONICS, R.id.lLElctronic1}, {R.id.linear_HEALTHCARE, R.id.lLHealth1},
                {R.id.linear_INSURANCE, R.id.lLInsurance1}, {R.id.linear_railway, R.id.lLRail1},
                {R.id.linear_BANKS, R.id.lLBanks1}};
        for (int[] tile : tiles) {
            click(dashboard, tile[0]);
            ViewGroup details = (ViewGroup) fragmentView(dashboard, R.id.linear_no);
            for (int[] other : tiles) {
                // Every section except the tapped tile's own must be GONE, so a leftover visible
                // section from an earlier tile fails here.
                assertEquals(other == tile ? View.VISIBLE : View.GONE, details.findViewById(other[1]).getVisibility());
            }
            // Goes back to the tile grid and idles so the pop finishes before the next tile is
            // clicked.
            dashboard.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void companyPageLinkOpensItsUrl() {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_nihariv);
        click(dashboard, R.id.linear_tally);
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened URL must match the text shown in tally_link, so the visible link and the
        // target agree.
        assertEquals(text(dashboard, R.id.tally_link), view.getDataString());
    }

    @Test
    public void shareOffersTheAppsLink() {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.ZenveTro", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutCancelKeepsTheLoginAndLogoutClearsIt() {
        UserDashboard dashboard = openDashboard();
        drawer(dashboard, R.id.nav_logout);
        // Cancel in the logout dialog must leave both the user id and the chosen city in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(userId, pref().getUserId());
        assertEquals("Panipat", pref().getSelectedCity());

        drawer(dashboard, R.id.nav_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        // Logout clears the stored user id to an empty string, opens sign-in and finishes the
        // dashboard.
        assertEquals("", pref().getUserId());
        assertEquals(SignActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void searchWithinAnAreaOfTwoWords() {
        UserDashboard dashboard = openDashboard();
        // The area has several words, built from the uploaded office number and building, and must
        // still match the one listing.
        search(dashboard, "Company", R.id.et_search_company, "Sharma", "12 GT Road");
        assertEquals("Sharma Dhaba", text(row(dashboard, R.id.recycler_category_list, 0), R.id.title));
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.recycler_category_list)).getAdapter().getItemCount());
    }

    @Test
    public void searchTwinListsWhatItFindsAndShowsItsListWhenTheServerFails() {
        UserDashboard dashboard = openDashboard();
        // Stores the search parameters that the search flow would save, then shows the results
        // fragment directly, skipping the dialog.
        pref().setSearchType("2");
        pref().setSearchlocation("Model Town");
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame_user_dashboard, new LoadingFragment()).commitNow();
        assertEquals("Hotel Skyline", text(row(dashboard, R.id.recycler_category_list, 0), R.id.title));
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.recycler_category_list)).getAdapter().getItemCount());

        // With the host failing, the same fragment still shows its list layout and a Loading!
        // toast instead of leaving the screen blank.
        api.setHost(server.hostUrl() + "nothere/");
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame_user_dashboard, new LoadingFragment()).commitNow();
        View failed = fragmentView(dashboard, R.id.frame_user_dashboard);
        waitUntil("list shown", () -> loaded(failed, R.id.linear_list));
        assertEquals("Loading!", lastToast());
    }

    @Test
    public void listingPicturesSlideOnePageAtATimeWhenTheListingIsOpenedAgain() {
        UserDashboard dashboard = openDashboard();
        openDetails(dashboard);
        // Goes back from the details to the category list, which is kept in the framework fragment
        // manager, and then reopens the same listing.
        dashboard.getFragmentManager().popBackStackImmediate();
        row(dashboard, R.id.recycler_category_list, 0).performClick();
        ShadowLooper.idleMainLooper();
        View details = dashboard.getFragmentManager().findFragmentById(R.id.frame_catlist).getView();
        waitUntil("listing details", () -> details.findViewById(R.id.linear_com_del).getVisibility() == View.VISIBLE);
        // Moves the clock 4.5 s. The test expects exactly one slide in that time, so opening the
        // listing a second time must not make the pictures advance faster.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(1, ((ViewPager) details.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void screensShowTheirContentAgainWhenTheServerFails() throws Exception {
        get("ListingBookmark?main_id=1&mobile=" + USER_MOBILE);
        // The bookmark added just before means the bookmark screen later has a row to remove.
        UserDashboard dashboard = openDashboard();
        api.setHost(server.hostUrl() + "nothere/");
        // A category list opened against the failing host must still show its layout.
        tile(dashboard, 0).performClick();
        ShadowLooper.idleMainLooper();
        View list = dashboard.getFragmentManager().findFragmentById(R.id.frame_home).getView();
        waitUntil("category list shown", () -> loaded(list, R.id.linear_list));
        assertEquals("Loading!", lastToast());
        backToHome(dashboard);

        // Uses the working host to reach a listing row, then switches to failing just before
        // opening its details.
        api.setHost(server.hostUrl());
        View listing = openCategory(dashboard, 0);
        api.setHost(server.hostUrl() + "nothere/");
        listing.performClick();
        ShadowLooper.idleMainLooper();
        View details = dashboard.getFragmentManager().findFragmentById(R.id.frame_catlist).getView();
        waitUntil("listing details shown", () -> loaded(details, R.id.linear_com_del));

        api.setHost(server.hostUrl());
        // Opens a fresh dashboard with a working host so the bookmark list loads a row before the
        // removal fails.
        UserDashboard again = openDashboard();
        drawer(again, R.id.nav_bookmarks);
        View bookmark = row(again, R.id.recycler_bookmark, 0);
        api.setHost(server.hostUrl() + "nothere/");
        bookmark.findViewById(R.id.close_img).performClick();
        View bookmarks = fragmentView(again, R.id.frame_user_dashboard);
        // A failed removal must leave the bookmark screen showing its content.
        waitUntil("bookmarks shown after a failed removal", () -> loaded(bookmarks, R.id.nested_bookmark));
        drawer(again, R.id.nav_bookmarks);
        View failedBookmarks = fragmentView(again, R.id.frame_user_dashboard);
        waitUntil("bookmarks shown", () -> loaded(failedBookmarks, R.id.nested_bookmark));
        drawer(again, R.id.nav_review);
        View reviews = fragmentView(again, R.id.frame_user_dashboard);
        waitUntil("reviews shown", () -> loaded(reviews, R.id.nested_review));
    }

    @Test
    public void leavingAScreenBeforeItsAnswerArrivesIsQuiet() throws Exception {
        get("ListingBookmark?main_id=1&mobile=" + USER_MOBILE);
        UserDashboard dashboard = openDashboard();
        // Each screen is left at once, before the looper can deliver its answer.
        tile(dashboard, 2).performClick();
        // Leaves the category list at once, while its request may still be pending.
        backToHome(dashboard);
        // Lets the pending answer arrive after the screen has gone. The test expects this to pass
        // without error.
        settle();

        search(dashboard, "Category", R.id.et_search, "Restaurants", "Israna");
        // Search results sit on the back stack of a child fragment manager inside
        // nav_user_fragment, so they are popped there.
        dashboard.getSupportFragmentManager().findFragmentById(R.id.nav_user_fragment).getChildFragmentManager().popBackStackImmediate();
        settle();

        // tapInDrawer does not idle, so the reviews screen can be popped before its request is
        // answered.
        tapInDrawer(dashboard, R.id.nav_review);
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        settle();

        drawer(dashboard, R.id.nav_bookmarks);
        // Starts a removal and leaves the bookmark screen at once, before the removal's answer is
        // delivered.
        row(dashboard, R.id.recycler_bookmark, 0).findViewById(R.id.close_img).performClick();
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    // ---- steps a user takes ----

    private UserDashboard openDashboard() {
        UserDashboard dashboard = launch(UserDashboard.class);
        // The home layout becomes visible only once the dashboard has loaded, so tests start from
        // a filled screen.
        waitUntil("home loaded", () -> dashboard.findViewById(R.id.relative_main_home).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /** Opens the drawer and taps the item. */
    private static void drawer(UserDashboard dashboard, int item) {
        // Idles after the tap so the chosen screen's fragment transaction runs before the caller
        // looks for its views.
        tapInDrawer(dashboard, item);
        ShadowLooper.idleMainLooper();
    }

    private static void tapInDrawer(UserDashboard dashboard, int item) {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        NavigationView navigation = dashboard.findViewById(R.id.nav_user);
        // Runs the menu item's action as a tap in the drawer would, without idling the looper.
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    private static View tile(UserDashboard dashboard, int position) {
        // The click listener sits on the linear_cat view inside the row, not on the row itself.
        return row(dashboard, R.id.recycler_view_category, position).findViewById(R.id.linear_cat);
    }

    /**
     * Back from a category list. Robolectric's Activity.onBackPressed only finishes the activity,
     * so the framework fragments' back stack is popped here as the device's Activity.onBackPressed does.
     */
    private static void backToHome(UserDashboard dashboard) {
        dashboard.getFragmentManager().popBackStackImmediate();
    }

    /** Taps a category tile and returns the first listing row. */
    private static View openCategory(UserDashboard dashboard, int position) {
        tile(dashboard, position).performClick();
        ShadowLooper.idleMainLooper();
        // linear_list does not exist until the list fragment is attached, so the null check comes
        // before the visibility check.
        waitUntil("category list", () -> dashboard.findViewById(R.id.linear_list) != null
                && dashboard.findViewById(R.id.linear_list).getVisibility() == View.VISIBLE);
        return row(dashboard, R.id.recycler_category_list, 0);
    }

    /** Shows each page of the pager in turn, then the first again; returns the pages it still holds. */
    private static int swipeThrough(ViewPager pager) {
        // With three pages, i runs from 1 to 3 and i % 3 selects pages 1, 2 and then 0, ending
        // back on the first page.
        for (int i = 1; i <= pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i % pager.getAdapter().getCount(), false);
            ShadowLooper.idleMainLooper();
        }
        return pager.getChildCount();
    }

    /** Opens the first listing of the first category and returns the details screen. */
    private static View openDetails(UserDashboard dashboard) {
        openCategory(dashboard, 0).performClick();
        ShadowLooper.idleMainLooper();
        // The details fragment lives in the framework fragment manager under frame_catlist, not in
        // the support manager.
        View details = dashboard.getFragmentManager().findFragmentById(R.id.frame_catlist).getView();
        waitUntil("listing details", () -> details.findViewById(R.id.linear_com_del).getVisibility() == View.VISIBLE);
        return details;
    }

    /** Chooses the search mode, picks the first suggestion for the typed text, types the area and searches. */
    private static void search(UserDashboard dashboard, String mode, int field, String typed, String area) {
        click(dashboard, R.id.search_bar1);
        // The latest dialog is the mode chooser that search_bar1 just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup modes = dialog.findViewById(R.id.radiogroup);
        for (int i = 0; i < modes.getChildCount(); i++) {
            // Picks the radio button by its label, so the helper does not depend on the order of
            // the buttons.
            if (((TextView) modes.getChildAt(i)).getText().toString().equals(mode)) modes.getChildAt(i).performClick();
        }
        // The chooser's confirm button has the id logout.
        dialog.findViewById(R.id.logout).performClick();
        AutoCompleteTextView suggest = dashboard.findViewById(field);
        suggest.setText(typed);
        // The suggestions fill in asynchronously. The helper waits until the first one contains
        // the typed text, so it does not pick a stale entry.
        waitUntil("suggestions for " + typed, () -> suggest.getAdapter().getCount() > 0
                && ((City) suggest.getAdapter().getItem(0)).getCityName().contains(typed));
        suggest.showDropDown();
        ShadowLooper.idleMainLooper();
        // A tap on the drop-down's first row.
        ListPopupWindow popup = ReflectionHelpers.getField(suggest, "mPopup");
        popup.performItemClick(0);
        type(dashboard, R.id.et_search_location, area);
        // Searches with the chosen suggestion and the typed area.
        dashboard.findViewById(R.id.search).performClick();
    }

    // ---- looking at the screen ----

    private static Dialog waitForDialog(String title) {
        waitUntil("dialog " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Other dialogs may have no title view, so a null title means this is not the dialog
            // awaited.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.title) != null
                    && title.equals(text(dialog.findViewById(R.id.title)));
        });
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Activity activity, int list, int position) {
        // A row has no view holder until its data has arrived and been bound, so the helper waits
        // for it.
        waitUntil("row " + position, () -> activity.findViewById(list) != null
                && ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View fragmentView(UserDashboard dashboard, int container) {
        // Uses the support fragment manager, unlike the details screens, which are read through
        // the framework manager.
        return dashboard.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /** Waits until Picasso has put a downloaded picture (not the bundled 96 px placeholders) into the view. */
    private static android.graphics.Bitmap waitForPicture(ImageView view) {
        waitUntil("picture", () -> {
            // Picasso hands its pictures over in batches 200 ms apart on the device's clock, which
            // only moves when the test moves it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Drawable d = view.getDrawable();
            // A 96 px wide bitmap is still a placeholder, so only another width counts as the
            // picture having arrived.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() != 96;
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so any dialog, toast or started intent it queues is in place for
        // the next check.
        ShadowLooper.idleMainLooper();
    }

    /** Types into the text field with this id (a list row may reuse the id for a label). */
    private static void fill(View root, int id, String text) {
        field(root, id).setText(text);
    }

    private static EditText field(View view, int id) {
        // Searches depth-first and returns the first EditText with this id. It returns null when
        // none exists, and fill then throws a NullPointerException.
        if (view instanceof EditText && view.getId() == id) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static Sharedpref pref() {
        // Creates a new instance on each call, so every read reflects what the app has stored by
        // then.
        return new Sharedpref(RuntimeEnvironment.getApplication());
    }

    // ---- the vendor's side, through the stub ----

    private String get(String path) throws Exception {
        // Sends a GET to the stub under api/ and returns the body as UTF-8. Here it is used to add
        // the review and the bookmark.
        try (InputStream in = new URL(server.hostUrl() + "api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The vendor's Add_Listing upload as AddListingFragment sends it, with a main image. */
    private void addListing(String catId, String name, String building, String area, String phone, String email)
            throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("File1", "front.png", RequestBody.create(MediaType.parse("image/png"), png(40, 30)))
                .addFormDataPart("Cat_id", catId).addFormDataPart("Cities", "Panipat")
                .addFormDataPart("User_id", VENDOR_MOBILE).addFormDataPart("Listing_name", name)
                .addFormDataPart("Tagline", "Since 1990").addFormDataPart("Description", "Open all week")
                .addFormDataPart("Starting_price", "200").addFormDataPart("Mondayfrom", "9:0 AM")
                .addFormDataPart("Mondayto", "10:0 PM").addFormDataPart("Office_no", "12")
                .addFormDataPart("Building", building).addFormDataPart("Area", area)
                .addFormDataPart("Pincode", "132103").addFormDataPart("Phone_number", phone)
                .addFormDataPart("Email", email).addFormDataPart("Amenity", "Parking");
        Request request = new Request.Builder().url(server.hostUrl() + "api/Add_Listing/UploadData")
                .post(body.build()).build();
        // Runs synchronously and closes the response. The status code is not checked.
        new OkHttpClient().newCall(request).execute().close();
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the width and height matter to the tests, which identify uploaded pictures by their
        // width.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
