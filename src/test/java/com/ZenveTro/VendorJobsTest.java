/*
 * Drives the vendor features of the dashboard activity under Robolectric against the stub server
 * inherited from the base test class. Setup helpers create accounts and listings by calling that
 * server directly, through plain GETs, the inherited post helper and an OkHttp multipart upload.
 * Each test therefore starts from known server state before any screen is opened. UI helpers log
 * in through the login and city screens, select drawer items, read fragments from the dashboard's
 * containers, and answer pickers, dialogs and image choosers, idling the main looper after taps so
 * posted work runs. Tests then assert on toasts, on the visible text gathered from view trees, and
 * on what the server stored, read back through its own query endpoints. Some tests point the API
 * host at an unserved path, or call front(...) with a status and a request step, to reach the
 * failure paths.
 */
package com.ZenveTro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.CityLocationActivity;
import com.ZenveTro.Activity.LoginInActivtiy;
import com.ZenveTro.Activity.MapsActivity;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.AddListing.AddListingFragment;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The vendor's jobs on VendorDashboardActivity, against the stub server. */
public class VendorJobsTest extends AppTest {
    /**
     * Mobile number used as the vendor's login, as the User_id and phone of its listings, and as
     * the user id in the reviews, bookmarks and enquiries the tests seed.
     */
    static final String VENDOR = "9000000001";

    // ---- setting up: accounts and listings through the server's own calls ----

    String get(String path) throws Exception {
        // Fetches an API path with a plain GET, relative to the server's host URL plus "api/", so
        // tests can read stored JSON without the app's own client. Try-with-resources closes both
        // the Scanner and the stream.
        try (InputStream in = new URL(server.hostUrl() + "api/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The "\A" delimiter matches only at the start of input, so the whole body comes back
            // as one token. An empty body has no token, so "" is returned instead of next()
            // throwing NoSuchElementException.
            return s.hasNext() ? s.next() : "";
        }
    }

    /** A vendor registered as the vendor form does (unpaid until a test marks it paid). */
    void signUpVendor(String mobile) throws Exception {
        // The password "pw" is what logIn types. plan=2 is the plan that dashboardCountsAndCards
        // later sees as a Silver pack, valid 1 Year, with 5 listings.
        post(server, "Signup", "name=Ravi&mobile=" + mobile + "&password=pw&type=Customer&business=Dhaba&state=HARYANA&city=Panipat&plan=2");
    }

    /**
     * Each call writes a new 4x4 RGB PNG to its own temp file, with every pixel zero and so black.
     * This gives uploads and image picks a real, decodable file, and the file is removed when the
     * JVM exits.
     */
    static File png() throws Exception {
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A pending listing with a main image and one gallery image, as Add Listing posts it. */
    void postListing(String mobile, String name) throws Exception {
        // The listing has one main image part (File1) and one gallery part (Gallery1), so only
        // gallery slot 1 is filled. Its Monday hours of 9:00 AM to 6:00 PM and its single amenity
        // Wifi are what editListing expects to find in the form.
        MediaType image = MediaType.parse("image/png");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("File1", "main.png", RequestBody.create(image, png()))
                .addFormDataPart("Gallery1", "g1.png", RequestBody.create(image, png()))
                .addFormDataPart("Cat_id", "1").addFormDataPart("Cities", "Panipat").addFormDataPart("User_id", mobile)
                .addFormDataPart("Listing_name", name).addFormDataPart("Office_no", "12")
                .addFormDataPart("Building", "Model Town").addFormDataPart("Area", "Samalkha")
                .addFormDataPart("Pincode", "132103").addFormDataPart("Phone_number", mobile)
                .addFormDataPart("Mondayfrom", "9:00 AM").addFormDataPart("Mondayto", "6:00 PM")
                .addFormDataPart("mapurl", "https://maps.example/ravi")
                .addFormDataPart("Amenity", "Wifi").build();
        // The response is closed without being checked. Tests confirm the listing later through
        // the screens or through get.
        new OkHttpClient().newCall(new Request.Builder().url(server.hostUrl() + "api/Add_Listing/UploadData")
                .post(body).build()).execute().close();
    }

    // ---- driving the screens ----

    /** Role "Vendor" as the sign screen stores it, login, then the first city picked: the vendor's dashboard. */
    VendorDashboardActivity logIn(String mobile) {
        // The user type is written to shared preferences before the login activity is created, so
        // that activity starts with it already stored.
        new Sharedpref(RuntimeEnvironment.getApplication()).settype("Customer");
        LoginInActivtiy login = launch(LoginInActivtiy.class);
        type(login, R.id.tv_mobile, mobile);
        type(login, R.id.tv_password, "pw");
        click(login, R.id.btn_signup);
        // Login finishes only after the server answers, so the helper waits for a started
        // activity. peek leaves the intent queued, and the get below takes it.
        waitUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The city screen is built from the exact intent login started, so any extras it carries
        // reach it.
        CityLocationActivity cities = Robolectric.buildActivity(CityLocationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView list = cities.findViewById(R.id.recycler_city_location);
        // Rows exist only after the city list has loaded, and the first row's city is the one
        // chosen.
        waitUntil("cities", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_name).performClick();
        // Tapping a city starts the dashboard, which is built from that intent.
        return dashboard(shadowOf(cities).getNextStartedActivity());
    }

    VendorDashboardActivity dashboard(Intent intent) {
        // A null intent is accepted, which lets tests open a fresh dashboard on the stored login
        // without going through logIn again. The helper returns only once the home layout is
        // visible, that is, once its load has ended.
        VendorDashboardActivity d = Robolectric.buildActivity(VendorDashboardActivity.class, intent).setup().get();
        waitUntil("home loaded", () -> d.findViewById(R.id.relative_main_home).getVisibility() == View.VISIBLE);
        return d;
    }

    /** Opens the drawer and taps an item; the drawer then closes. */
    static void drawer(VendorDashboardActivity d, int item) {
        // Opening and closing skip the animation, so the drawer state changes at once.
        DrawerLayout layout = d.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        NavigationView navigation = d.findViewById(R.id.nav_vendor_view);
        // Selecting by id calls the navigation menu's item handler directly rather than tapping a
        // drawn row.
        navigation.getMenu().performIdentifierAction(item, 0);
        layout.closeDrawer(GravityCompat.START, false);
        // Idling runs the fragment transactions and other work the handler posted, so top() sees
        // the new fragment as soon as this returns.
        ShadowLooper.idleMainLooper();
    }

    static boolean drawerShows(VendorDashboardActivity d, int item) {
        // Reads visibility from the menu model, not from a drawn row. An id that is not in the
        // menu makes findItem return null, and this line then throws.
        return ((NavigationView) d.findViewById(R.id.nav_vendor_view)).getMenu().findItem(item).isVisible();
    }

    /** The fragment last placed over the dashboard's home. */
    static Fragment top(VendorDashboardActivity d) {
        // findFragmentById returns the fragment most recently added to that container, so each
        // drawer screen shows up here. The enquiry screen is a framework fragment and has to be
        // read through getFragmentManager instead.
        return d.getSupportFragmentManager().findFragmentById(R.id.frame_vendor_dashboard);
    }

    /** All text shown in the view tree. */
    static String text(View view) {
        // Text is gathered depth-first with one line per TextView. Assertions can then search for
        // exact multi-line runs, such as a sponsor's name, number and period.
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    static String text(Activity a) {
        // Starts from the window's decor view. Dialogs have their own windows, so their text is
        // not included.
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree, so hidden screens and
        // progress views add nothing. For example, a visible label "A" beside a GONE layout that
        // holds "B" yields just "A\n".
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextView subclasses, so their labels and typed input are
        // included too.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so the listener's posted work runs before the next assertion.
        // Answers that arrive later from the network still need waitUntil.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unlike click, this does not idle the looper. setText runs any text listeners on this thread.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String textOf(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the first row of the list in the open picker dialog. */
    static void pickFirstRow() {
        // Waits until a dialog exists and is showing.
        waitUntil("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_city);
        // The explicit measure and the 1000x2000 layout pass make the RecyclerView bind its first
        // rows, so findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // The pickers use different row layouts. The row's city_name view is tapped when it is
        // present, otherwise its txtChoice view.
        View choice = item.findViewById(R.id.city_name) != null ? item.findViewById(R.id.city_name) : item.findViewById(R.id.txtChoice);
        choice.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a time field and sets the time picker to hour:minute. */
    static void pickTime(View field, int hour, int minute) {
        // Reset first, so getLatestDialog returns the picker this click opens and not a dialog
        // left from an earlier step.
        ShadowDialog.reset();
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.datePicker1);
        // The hour is in 24-hour form. setHour(12) with minute 30 shows "12:30 PM", and setHour(9)
        // with minute 5 shows "9:05 AM", as addListing asserts.
        picker.setHour(hour);
        picker.setMinute(minute);
        // The dialog's done view writes the picked time into the field.
        dialog.findViewById(R.id.rldone).performClick();
    }

    /** Taps an image view, and the system picker answers with a file:// image. */
    static void pickImage(Activity host, View imageView) throws Exception {
        // The click must start an activity for result; if it does not, the next line fails on a
        // null. The assert then checks that the started intent is a pick intent.
        imageView.performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        ShadowLooper.idleMainLooper();
    }

    // ---- the jobs ----

    @Test
    public void listingsQuotaGatesAddListing() throws Exception {
        // An account fresh from signup is unpaid.
        signUpVendor(VENDOR);
        VendorDashboardActivity unpaid = logIn(VENDOR);
        // While unpaid, the Add Listing item is hidden, and selecting it anyway must not put the
        // form on top.
        assertFalse(drawerShows(unpaid, R.id.nav_addListing));
        drawer(unpaid, R.id.nav_addListing);
        assertFalse(top(unpaid) instanceof AddListingFragment);

        // After markPaid, a new login builds a new dashboard that reads the paid state.
        server.markPaid(VENDOR);
        VendorDashboardActivity paid = logIn(VENDOR);
        assertTrue(drawerShows(paid, R.id.nav_addListing));
        drawer(paid, R.id.nav_addListing);
        assertTrue(top(paid) instanceof AddListingFragment);
    }

    @Test
    public void addListing() throws Exception {
        signUpVendor(VENDOR);
        server.markPaid(VENDOR);
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_addListing);
        // Each failed submit shows a toast naming the first field that is missing. The order
        // checked is category, listing name, main image, then gallery image, and the asserts below
        // step through it in that order.
        View form = top(d).getView();
        click(form, R.id.bt_submit);
        assertEquals("Select the category!", lastToast());
        click(form, R.id.category);
        pickFirstRow();
        // Row 0 of each picker gives the first category and the first city the server lists.
        assertEquals("Restaurants", textOf(form, R.id.category));
        click(form, R.id.city_et);
        pickFirstRow();
        assertEquals("Panipat", textOf(form, R.id.city_et));
        click(form, R.id.bt_submit);
        assertEquals("Listing name is missing!", lastToast());

        type(form, R.id.listing_name, "Ravi Dhaba");
        type(form, R.id.location_office, "12");
        type(form, R.id.location_et, "Model Town");
        type(form, R.id.location_area, "Samalkha");
        pickTime(form.findViewById(R.id.mon_start_tym), 9, 5);
        pickTime(form.findViewById(R.id.mon_end_tym), 12, 30);
        assertEquals("9:05 AM", textOf(form, R.id.mon_start_tym));
        assertEquals("12:30 PM", textOf(form, R.id.mon_end_tym));
        type(form, R.id.faclities, "Wifi");
        // Each add_row appends a new amenity row at the end of parentLayout. The first new row is
        // typed and the second is removed at once, so only Wifi and Parking are saved.
        click(form, R.id.add_row);
        ViewGroup rows = form.findViewById(R.id.parentLayout);
        type(rows.getChildAt(rows.getChildCount() - 1), R.id.faclities_new, "Parking");
        click(form, R.id.add_row);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.remove_btn).performClick();

        // The location button starts the map screen. The screen is built from that intent to check
        // that its address box shows, and the test then carries on with the form.
        click(form, R.id.view_location);
        Intent map = shadowOf(d).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.edt_address).getVisibility());

        click(form, R.id.bt_submit);
        assertEquals("Select the main image!", lastToast());
        pickImage(d, form.findViewById(R.id.main_image));
        click(form, R.id.bt_submit);
        assertEquals("Select at least one gallery image!", lastToast());
        // Two gallery picks fill slots one and two, so the stored listing shows an upload path for
        // Gallery_2.
        pickImage(d, form.findViewById(R.id.gallery_image));
        pickImage(d, form.findViewById(R.id.gallery_image1));
        click(form, R.id.bt_submit);
        waitUntil("added", () -> "Successfully Added!".equals(lastToast()));
        // A successful add starts the dashboard again rather than popping the form.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(VendorDashboardActivity.class.getName(), next.getComponent().getClassName());

        VendorDashboardActivity after = dashboard(next);
        drawer(after, R.id.nav_pending);
        waitUntil("pending list", () -> text(after).contains("Listing Name : Ravi Dhaba"));
        assertTrue(text(after).contains("Category Name : Restaurants"));
        // Reads listing id 1 back from the server. This checks that the picked hours were sent as
        // the form showed them and that the second gallery slot holds an uploaded path.
        String stored = get("Listing_show?List_id=1");
        assertTrue(stored, stored.contains("\"Mondayfrom\":\"9:05 AM\",\"Mondayto\":\"12:30 PM\""));
        assertTrue(stored, stored.contains("\"Gallery_2\":\"upload/"));
        // Amenities are stored joined by commas in row order: the main field first, then the added
        // row.
        assertTrue(get("GetAmenities?listing_id=1").contains("\"Aminities\":\"Wifi,Parking\""));
    }

    @Test
    public void pendingUntilApprovedThenActiveAndListed() throws Exception {
        signUpVendor(VENDOR);
        // Posted directly, the listing starts out pending. This vendor was never marked paid, yet
        // the listing still appears in the pending list.
        postListing(VENDOR, "Ravi Dhaba");
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_pending);
        waitUntil("pending list", () -> text(d).contains("Listing Name : Ravi Dhaba"));

        // approveAll makes the listing active. The same dashboard is reused, so the active list
        // loads after the approval.
        server.approveAll();
        drawer(d, R.id.nav_active);
        waitUntil("active list", () -> text(top(d).getView()).contains("Listing Name : Ravi Dhaba"));
        // The address line joins the office number, building, area and pincode with single spaces.
        assertTrue(text(top(d).getView()).contains("Address : 12 Model Town Samalkha 132103"));

        // A fresh dashboard's home holds the category tiles. Tapping the first tile must list the
        // listing under its category.
        VendorDashboardActivity byCategory = dashboard(null);
        RecyclerView tiles = byCategory.findViewById(R.id.recycler_view_category);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_cat).performClick();
        waitUntil("category list", () -> text(byCategory).contains("Ravi Dhaba"));

        VendorDashboardActivity bySearch = dashboard(null);
        // Reset, so getLatestDialog returns the search mode dialog that search_bar1 opens.
        ShadowDialog.reset();
        click(bySearch, R.id.search_bar1);
        Dialog mode = ShadowDialog.getLatestDialog();
        ViewGroup modes = mode.findViewById(R.id.radiogroup);
        // The first radio button picks a search mode, and the dialog's view with id logout
        // confirms it. The area typed next is then searched.
        modes.getChildAt(0).performClick();
        mode.findViewById(R.id.logout).performClick();
        type(bySearch, R.id.et_search_location, "Samalkha");
        click(bySearch, R.id.search);
        waitUntil("search list", () -> text(bySearch).contains("Ravi Dhaba"));
    }

    /** Opens the first active listing's edit form and waits until it is filled from Listing_show. */
    static View editForm(VendorDashboardActivity d, String name) {
        // Tapping the first row of the active list opens the edit form.
        drawer(d, R.id.nav_active);
        RecyclerView rows = top(d).getView().findViewById(R.id.recycler_category_list);
        waitUntil("active list", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The edit form is a framework fragment in frame_catlist, so it is read through
        // getFragmentManager and not the support manager.
        View form = d.getFragmentManager().findFragmentById(R.id.frame_catlist).getView();
        // The wait needs two signals together: the name from Listing_show, and the nested_listing
        // content becoming visible. Both mark the load as finished.
        waitUntil("form filled", () -> textOf(form, R.id.listing_name).equals(name)
                && form.findViewById(R.id.nested_listing).getVisibility() == View.VISIBLE);
        return form;
    }

    /** What an image view shows: "logo", "profile" (the layout's default) or "upload" (a picture from the server). */
    static String picture(View root, int id) {
        // Tells the default images from server images by the Robolectric shadow bitmap
        // description, which names the resource a bitmap was decoded from.
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        // Anything that is not a BitmapDrawable, including null, is returned as its string form,
        // so a wait comparing against "upload" keeps waiting.
        if (!(drawable instanceof BitmapDrawable)) return String.valueOf(drawable);
        String description = shadowOf(((BitmapDrawable) drawable).getBitmap()).getDescription();
        if (description.endsWith("drawable/logo")) return "logo";
        if (description.endsWith("drawable/profile")) return "profile";
        // Any other bitmap counts as a picture loaded from the server.
        return "upload";
    }

    @Test
    public void editListing() throws Exception {
        signUpVendor(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        VendorDashboardActivity d = logIn(VENDOR);
        View form = editForm(d, "Ravi Dhaba");
        // These fields are filled from the listing that postListing sent.
        assertEquals("9:00 AM", textOf(form, R.id.mon_start_tym));
        assertEquals("Restaurants", textOf(form, R.id.category));
        assertEquals("Wifi", textOf(form, R.id.faclities));
        // Gallery slot 1 has a picture; the empty slots 2 and 3 show the logo.
        waitUntil("gallery", () -> picture(form, R.id.gallery_image).equals("upload")
                && picture(form, R.id.gallery_image1).equals("logo") && picture(form, R.id.gallery_image2).equals("logo"));

        type(form, R.id.listing_name, "Ravi Family Dhaba");
        // An hour of 12 with minute 5 shows "12:05 PM".
        pickTime(form.findViewById(R.id.mon_start_tym), 12, 5);
        assertEquals("12:05 PM", textOf(form, R.id.mon_start_tym));
        ViewGroup rows = form.findViewById(R.id.parentLayout);
        // Three rows are added: Parking, Valet, then an empty one. Removing the Valet row, which
        // is not the last, leaves Parking and the empty row, and the saved amenities read
        // "Parking,Wifi".
        click(form, R.id.add_row);
        type(rows.getChildAt(rows.getChildCount() - 1), R.id.faclities_new, "Parking");
        click(form, R.id.add_row);
        View valet = rows.getChildAt(rows.getChildCount() - 1);
        type(valet, R.id.faclities_new, "Valet");
        click(form, R.id.add_row);
        click(valet, R.id.remove_btn);
        // Replaces gallery slot 2, which was showing the logo, so after saving it must show an
        // uploaded picture.
        pickImage(d, form.findViewById(R.id.gallery_image1));
        click(form, R.id.bt_submit);
        waitUntil("updated", () -> "Successfully Updated!".equals(lastToast()));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(VendorDashboardActivity.class.getName(), next.getComponent().getClassName());

        // The reopened form is loaded again from the server after the restart, so it shows what
        // was actually saved.
        View saved = editForm(dashboard(next), "Ravi Family Dhaba");
        assertEquals("12:05 PM", textOf(saved, R.id.mon_start_tym));
        assertEquals("Parking,Wifi", textOf(saved, R.id.faclities));
        waitUntil("new gallery image", () -> picture(saved, R.id.gallery_image1).equals("upload"));
    }

    /** A user's review and a bookmark on listing 1, and a user who names the vendor as sponsor. */
    void userActivity() throws Exception {
        // A user account names the vendor as sponsor. One review and one bookmark are then made on
        // listing 1, each with the vendor's number as the user. These give the counts of one on
        // the dashboard and the entries in the review and bookmark screens.
        post(server, "Signup", "name=Asha&mobile=9000000002&password=pw&type=User&sponsorid=" + VENDOR);
        get("ReviewSend?list_id=1&cat_id=1&Userid=" + VENDOR + "&titlereview=Good&reviewdes=Tasty%20food&star=4&Name=Asha&Email=asha@mail.in");
        get("ListingBookmark?main_id=1&mobile=" + VENDOR);
    }

    @Test
    public void dashboardCountsAndCards() throws Exception {
        signUpVendor(VENDOR);
        server.markPaid(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        userActivity();
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_dashboard);
        Fragment dashboard = top(d);
        View v = dashboard.getView();
        waitUntil("dashboard", () -> v.findViewById(R.id.main_dash).getVisibility() == View.VISIBLE);
        // The counts come from the seeded data: one active listing, one bookmark and one review.
        assertEquals("1", textOf(v, R.id.active_listing_no));
        assertEquals("1", textOf(v, R.id.total_bookmarked_no));
        assertEquals("1", textOf(v, R.id.total_review_no));
        assertEquals("Silver", textOf(v, R.id.total_pack));
        assertEquals("1 Year", textOf(v, R.id.valide_no));
        assertEquals("5", textOf(v, R.id.listing));
        // Plan 2 allows 5 listings and one is active, so 5 − 1 = 4 remain.
        assertEquals("4", textOf(v, R.id.total_remaining_listing));
        // The sponsor card shows name, number and period as consecutive TextViews, and text()
        // joins them with newlines.
        waitUntil("sponsors", () -> text(v).contains("Asha\n9000000002\n1 Month"));

        // Each card is paired by index with the text its list must show.
        int[] cards = {R.id.card_active_list, R.id.card_bookmarked, R.id.card_total_review};
        String[] shows = {"Listing Name : Ravi Dhaba", "Ravi Dhaba", "Tasty food"};
        for (int i = 0; i < cards.length; i++) {
            click(v, cards[i]);
            // A card's list opens in frame_dashboard and is looked up there through the activity's
            // support manager.
            Fragment card = d.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
            String want = shows[i];
            waitUntil("card " + i, () -> text(card.getView()).contains(want));
            // Back must remove the card's fragment and put the dashboard fragment back on top. The
            // next card is then clicked on the same dashboard view.
            d.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertFalse("card " + i, card.isAdded());
            assertSame("card " + i, dashboard, top(d));
        }
    }

    @Test
    public void enquiriesReceived() throws Exception {
        signUpVendor(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        get("Contact?name=Asha&email=null&mobile=9000000002&message=Is%20there%20parking&userid=" + VENDOR + "&Listing_id=1");
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_enquiry);
        // The enquiry list is a framework fragment in the dashboard's container, so it is read
        // through getFragmentManager, where top() would not find it.
        View list = d.getFragmentManager().findFragmentById(R.id.frame_vendor_dashboard).getView();
        waitUntil("enquiry", () -> text(list).contains("Is there parking"));
        assertTrue(text(list).contains("Asha"));
        assertTrue(text(list).contains("Ravi Dhaba"));
        assertTrue(text(list).contains("9000000002"));
        // The next drawer item is placed over the enquiries, not under them.
        drawer(d, R.id.nav_dashboard);
        // A ViewGroup draws its children in index order by default, so the new fragment's view
        // must be the container's last child to be on top.
        ViewGroup frame = d.findViewById(R.id.frame_vendor_dashboard);
        assertEquals(top(d).getView(), frame.getChildAt(frame.getChildCount() - 1));

        // A second vendor with no enquiries gets a dialog instead of a list.
        signUpVendor("9000000003");
        VendorDashboardActivity none = logIn("9000000003");
        // Reset, so only a dialog opened by this drawer selection can satisfy the wait.
        ShadowDialog.reset();
        drawer(none, R.id.nav_enquiry);
        waitUntil("no enquiries", () -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No List Found!"));
    }

    @Test
    public void kycSubmittedThenUpdated() throws Exception {
        signUpVendor(VENDOR);
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_myprofile);
        View profile = top(d).getView();
        waitUntil("profile", () -> profile.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
        // The KYC details stay hidden until a KYC has been submitted.
        assertEquals(View.GONE, profile.findViewById(R.id.linear_kyc).getVisibility());
        click(profile, R.id.add_kyc);

        // add_kyc opens the KYC form in frame_profile.
        View kyc = d.getSupportFragmentManager().findFragmentById(R.id.frame_profile).getView();
        type(kyc, R.id.full_name, "Ravi");
        click(kyc, R.id.radio_pan);
        type(kyc, R.id.et_id_proof, "ABCDE1234F");
        // Here the ID proof image is picked through txt_imageview. The failure test picks it
        // through idproof_img instead.
        pickImage(d, kyc.findViewById(R.id.txt_imageview));
        click(kyc, R.id.bt_submit);
        waitUntil("submitted", () -> "Successfully Updated!".equals(lastToast()));
        // After the submit, the KYC details appear in frame_kyc. The ID number, card type and
        // image there come back from the server.
        View shown = d.getSupportFragmentManager().findFragmentById(R.id.frame_kyc).getView();
        waitUntil("KYC shown", () -> textOf(shown, R.id.kyc_edit).equals("ABCDE1234F"));
        assertEquals("PAN Card", textOf(shown, R.id.tv_kyc));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_kyc).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.add_kyc).getVisibility());
        waitUntil("KYC image", () -> picture(shown, R.id.image_idproof).equals("upload"));

        // Update path: edit profile opens in frame_profile. Its add_kyc opens a KYC form in
        // frame_editprofile, prefilled with the stored number.
        click(shown, R.id.editprofile);
        View edit = d.getSupportFragmentManager().findFragmentById(R.id.frame_profile).getView();
        waitUntil("edit profile", () -> edit.findViewById(R.id.add_kyc).getVisibility() == View.VISIBLE);
        click(edit, R.id.add_kyc);
        View update = d.getSupportFragmentManager().findFragmentById(R.id.frame_editprofile).getView();
        waitUntil("KYC prefilled", () -> textOf(update, R.id.et_id_proof).equals("ABCDE1234F"));
        type(update, R.id.full_name, "Ravi");
        click(update, R.id.radio_aadhaar);
        type(update, R.id.et_id_proof, "123412341234");
        click(update, R.id.bt_submit);
        // The wait requires a new frame_kyc fragment, so the old view still showing the old number
        // cannot satisfy it.
        waitUntil("updated", () -> {
            View now = d.getSupportFragmentManager().findFragmentById(R.id.frame_kyc).getView();
            return now != shown && textOf(now, R.id.kyc_edit).equals("123412341234");
        });
        assertEquals("Aadhaar Card", textOf(d.getSupportFragmentManager().findFragmentById(R.id.frame_kyc).getView(), R.id.tv_kyc));
    }

    /** KYC sent text-only, then with an image, to a server that answers 404 to everything. */
    @Test
    public void kycAnsweredWithAnHttpErrorIsAFailure() throws Exception {
        signUpVendor(VENDOR);
        VendorDashboardActivity d = logIn(VENDOR);
        // The host is changed after login, so only the requests that follow go to the unserved
        // path.
        api.setHost(server.hostUrl() + "nothere/");
        drawer(d, R.id.nav_myprofile);
        View profile = top(d).getView();
        waitUntil("profile shown", () -> profile.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
        // Runs a text-only send first, then a send with an image.
        for (boolean withImage : new boolean[]{false, true}) {
            Fragment before = d.getSupportFragmentManager().findFragmentById(R.id.frame_kyc);
            // The first round starts from the profile. The second starts from the frame_kyc
            // fragment the first round left, whose own add_kyc opens the form again.
            View from = before == null ? profile : before.getView();
            waitUntil("profile shown", () -> from.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
            click(from, R.id.add_kyc);
            View kyc = d.getSupportFragmentManager().findFragmentById(R.id.frame_profile).getView();
            type(kyc, R.id.full_name, "Ravi");
            click(kyc, R.id.radio_pan);
            type(kyc, R.id.et_id_proof, "ABCDE1234F");
            if (withImage) {
                // A picker whose provider fails to give a file path: the pick is not taken.
                Uri noPath = Uri.parse("content://media/external/images/media/7");
                // An empty cursor for this content Uri means no file path can be resolved from it.
                shadowOf(d.getContentResolver()).setCursor(noPath, new BaseCursor());
                click(kyc, R.id.txt_imageview);
                shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(noPath));
                // This second pick uses a file Uri and is taken, so the send includes an image.
                pickImage(d, kyc.findViewById(R.id.idproof_img));
            }
            click(kyc, R.id.bt_submit);
            // A change of the frame_kyc fragment marks that the answer was handled, whatever it
            // was.
            waitUntil("answered", () -> d.getSupportFragmentManager().findFragmentById(R.id.frame_kyc) != before);
            assertTrue(toastShown("Failure to Update!"));
            assertFalse(toastShown("Successfully Updated!"));
        }
    }

    @Test
    public void profileReviewsAndBookmarks() throws Exception {
        signUpVendor(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        userActivity();
        VendorDashboardActivity d = logIn(VENDOR);
        drawer(d, R.id.nav_myprofile);
        View profile = top(d).getView();
        // The profile shows the name and number from signup.
        waitUntil("profile", () -> textOf(profile, R.id.user_name).equals("Ravi"));
        assertEquals("9000000001", textOf(profile, R.id.phone));
        click(profile, R.id.editprofile);
        View edit = d.getSupportFragmentManager().findFragmentById(R.id.frame_profile).getView();
        waitUntil("edit profile", () -> textOf(edit, R.id.user_name).equals("Ravi"));
        type(edit, R.id.user_name, "Ravi Kumar");
        type(edit, R.id.description, "Family dhaba");
        // fab_add saves the edits. The saved profile then shows in frame_editprofile with the new
        // name and description.
        click(edit, R.id.fab_add);
        waitUntil("saved", () -> {
            Fragment shown = d.getSupportFragmentManager().findFragmentById(R.id.frame_editprofile);
            return shown != null && textOf(shown.getView(), R.id.user_name).equals("Ravi Kumar");
        });
        assertEquals("Family dhaba", textOf(d.getSupportFragmentManager().findFragmentById(R.id.frame_editprofile).getView(), R.id.description));

        // The review and bookmark made in userActivity must show in the vendor's own lists.
        drawer(d, R.id.nav_review);
        View reviews = top(d).getView();
        waitUntil("reviews", () -> text(reviews).contains("Tasty food"));
        assertTrue(text(reviews).contains("Asha"));
        drawer(d, R.id.nav_bookmarks);
        View bookmarks = top(d).getView();
        waitUntil("bookmarks", () -> text(bookmarks).contains("Ravi Dhaba"));
    }

    @Test
    public void editListingSendsMapUrlNewestRowAndEveryPick() throws Exception {
        signUpVendor(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        VendorDashboardActivity d = logIn(VENDOR);
        // Storage that newer Android never grants does not keep the form from loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View form = editForm(d, "Ravi Dhaba");
        click(form, R.id.add_row);
        ViewGroup rows = form.findViewById(R.id.parentLayout);
        type(rows.getChildAt(rows.getChildCount() - 1), R.id.faclities_new, "Parking");
        // Picks gallery slot 2 and the main image. The map URL is not touched in the form, so the
        // one sent with the update must be the one loaded.
        pickImage(d, form.findViewById(R.id.gallery_image1));
        pickImage(d, form.findViewById(R.id.main_image));
        click(form, R.id.bt_submit);
        waitUntil("updated", () -> "Successfully Updated!".equals(lastToast()));
        String stored = get("Listing_show?List_id=1");
        assertTrue(stored, stored.contains("\"mapurl\":\"https://maps.example/ravi\""));
        assertTrue(stored, stored.contains("\"Gallery_2\":\"upload/"));
        // The main image path must differ from the path of the first upload, which shows the new
        // pick was sent.
        assertFalse(stored, stored.contains("\"Main_image\":\"upload/1_main.png\""));
        // Only the newest row, Parking, is added, and the stored amenities list it before Wifi.
        assertTrue(get("GetAmenities?listing_id=1").contains("\"Aminities\":\"Parking,Wifi\""));
    }

    @Test
    public void refusedUpdatesShowFailure() throws Exception {
        signUpVendor(VENDOR);
        server.markPaid(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        VendorDashboardActivity d = logIn(VENDOR);
        // front(500, "UploadData") stays in place for both submits below and is stopped at the
        // end. The edit is submitted with no changes.
        HttpServer front = front(500, "UploadData");
        click(editForm(d, "Ravi Dhaba"), R.id.bt_submit);
        waitUntil("edit refused", () -> "Failure to Update!".equals(lastToast()));

        // A fresh dashboard is opened for the add form. Only the fields that submit checks are
        // filled: category, city, name, the main image and one gallery image.
        VendorDashboardActivity add = dashboard(null);
        drawer(add, R.id.nav_addListing);
        View form = top(add).getView();
        click(form, R.id.category);
        pickFirstRow();
        click(form, R.id.city_et);
        pickFirstRow();
        type(form, R.id.listing_name, "Ravi Dhaba");
        pickImage(add, form.findViewById(R.id.main_image));
        pickImage(add, form.findViewById(R.id.gallery_image));
        click(form, R.id.bt_submit);
        waitUntil("add refused", () -> "Failure to Add!".equals(lastToast()));
        front.stop(0);
    }

    /** The screen's content is back, the progress view gone and the failure toast shown. */
    static void failureShown(View root, int content) {
        // Waits for both the screen's content view and the "Loading!" toast. Resetting afterwards
        // makes the next call wait for a new toast rather than this one.
        waitUntil("failure shown", () -> loaded(root, content) && "Loading!".equals(lastToast()));
        ShadowToast.reset();
    }

    @Test
    public void failedLoadsShowTheScreens() throws Exception {
        signUpVendor(VENDOR);
        VendorDashboardActivity d = logIn(VENDOR);
        // No place is known for the device's position: the home loads all the same.
        ShadowDeviceGeocoder.reset();
        dashboard(null);

        // Only the requests after this point go to the unserved path.
        api.setHost(server.hostUrl() + "nothere/");
        // Clears the toasts from login and the home, so the first failureShown waits for a toast
        // from this load.
        ShadowToast.reset();
        // Each drawer item is paired by index with the content view its screen shows once its load
        // ends.
        int[] items = {R.id.nav_dashboard, R.id.nav_pending, R.id.nav_active};
        int[] contents = {R.id.main_dash, R.id.nested_pending, R.id.linear_list};
        for (int i = 0; i < items.length; i++) {
            drawer(d, items[i]);
            failureShown(top(d).getView(), contents[i]);
        }
        drawer(d, R.id.nav_enquiry);
        // The enquiry screen is looked up through the framework manager, as in the other tests.
        failureShown(d.getFragmentManager().findFragmentById(R.id.frame_vendor_dashboard).getView(), R.id.recycler_enquiry);
        // A fresh dashboard's home must also end its load when the request fails.
        failureShown(dashboard(null).getWindow().getDecorView(), R.id.relative_main_home);
    }

    @Test
    public void laterLoadStepsFailing() throws Exception {
        signUpVendor(VENDOR);
        VendorDashboardActivity d = logIn(VENDOR);
        ShadowToast.reset();
        // Each round fails a different request of the dashboard load through front(404, step). The
        // front is then stopped, so the next round starts without it.
        for (String step : new String[]{"Vendor_dashboard", "Sponsors"}) {
            HttpServer front = front(404, step);
            drawer(d, R.id.nav_dashboard);
            failureShown(top(d).getView(), R.id.main_dash);
            front.stop(0);
        }
        // The network drops the home's profile request: the load ends, the vendor stays logged in.
        HttpServer front = front(0, "Vendor_profile");
        VendorDashboardActivity home = dashboard(null);
        failureShown(home.getWindow().getDecorView(), R.id.relative_main_home);
        // No activity is started and the stored mobile number is kept, so a failed profile load
        // leaves the vendor logged in.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(VENDOR, new Sharedpref(home).getMobile());
        front.stop(0);
    }

    @Test
    public void enquiriesShownOnceOnReturn() throws Exception {
        signUpVendor(VENDOR);
        postListing(VENDOR, "Ravi Dhaba");
        server.approveAll();
        get("Contact?name=Asha&email=null&mobile=9000000002&message=Is%20there%20parking&userid=" + VENDOR + "&Listing_id=1");
        VendorDashboardActivity d = logIn(VENDOR);
        // Choosing the enquiry item twice adds a second enquiry fragment on top of the first.
        drawer(d, R.id.nav_enquiry);
        waitUntil("enquiry", () -> text(d.getFragmentManager().findFragmentById(R.id.frame_vendor_dashboard).getView()).contains("Is there parking"));
        drawer(d, R.id.nav_enquiry);
        // Back, as the activity passes it to the framework fragments' back stack.
        d.getFragmentManager().popBackStackImmediate();
        // After popping back to the first enquiry fragment, its list must hold exactly one row.
        // Returning to it must not append the loaded enquiries a second time.
        RecyclerView list = d.getFragmentManager().findFragmentById(R.id.frame_vendor_dashboard).getView().findViewById(R.id.recycler_enquiry);
        waitUntil("enquiry again", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
