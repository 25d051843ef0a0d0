/*
 * Drives the vendor sign-up and payment screens with the same helpers as the entry tests. A run
 * starts at the role choice, picks Vendor, follows the sign-up link to the plans and fills the
 * chosen plan's form, whose state and city dialogs fill from stub answers. Whether the form ends
 * on the success or the failure screen depends on whether the stub was told the mobile number had
 * paid. A later login then checks the stored status and listing count. Each started activity's
 * intent is taken in turn, so steps must run in the order the screens open them.
 */
package com.ZenveTro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ZenveTro.Activity.CityLocationActivity;
import com.ZenveTro.Activity.LoginInActivtiy;
import com.ZenveTro.Activity.PackageFailurePayment;
import com.ZenveTro.Activity.PackageSuccessPayment;
import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.Activity.SignUpActivity;
import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.UserVendorWebActivity;
import com.ZenveTro.Activity.VendorFormActivity;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ZenveTro.EntryFlowTest.awaitNext;
import static com.ZenveTro.EntryFlowTest.logIn;
import static com.ZenveTro.EntryFlowTest.loginAs;
import static com.ZenveTro.EntryFlowTest.next;
import static com.ZenveTro.EntryFlowTest.tapRow;
import static com.ZenveTro.EntryFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a vendor: the plans and the vendor form, the user's portal item, the result screens. */
public class BecomeVendorTest extends AppTest {

    private static Sharedpref prefs() {
        return new Sharedpref(RuntimeEnvironment.getApplication());
    }

    /** SignActivity → Vendor → login's sign-up link → the plans → the chosen plan's vendor form. */
    private static VendorFormActivity planForm(int planButton) {
        LoginInActivtiy login = loginAs("Vendor");
        click(login, R.id.txt_sign_up);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        // The Vendor role shows the plans instead of the plain sign-up fields, so linear_signup
        // must be gone before a plan button is tapped.
        assertEquals(View.GONE, signUp.findViewById(R.id.linear_signup).getVisibility());
        click(signUp, planButton);
        return next(signUp, VendorFormActivity.class);
    }

    private static void pickInDialog(String choice) {
        // The dialog may not be up at the click, so the wait is for it to be showing; tapRow then
        // waits for its rows, and a tapped row must close the dialog.
        waitUntil("list " + choice, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow(dialog.findViewById(R.id.recycler_city), R.id.txtChoice, choice);
        assertFalse(dialog.isShowing());
    }

    /** Fills the form but the city: the state's cities come after the state is picked. */
    private static void fillAllButCity(VendorFormActivity form, String mobile) {
        type(form, R.id.vendor_name, "Ravi");
        type(form, R.id.vendor_mobile, mobile);
        // The space and ampersand must survive form encoding: the later login with the same
        // password shows they reached the server whole.
        type(form, R.id.vendor_password, "pw 1&2");
        type(form, R.id.business_name, "Ravi & Sons");
        click(form, R.id.vendor_state);
        pickInDialog("PUNJAB");
        assertEquals("PUNJAB", text(form, R.id.vendor_state));
    }

    private static void pickCity(VendorFormActivity form) {
        click(form, R.id.vendor_city);
        pickInDialog("Ludhiana");
        assertEquals("Ludhiana", text(form, R.id.vendor_city));
    }

    private static void pressBack(Activity activity) {
        // Both halves of a press are sent, as a device would send them, so the back handling runs
        // whether it acts on key down or key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void unpaidVendorSignUpEndsOnTheFailureScreen() {
        VendorFormActivity form = planForm(R.id.silver_buy);
        // The silver button carries plan 2 at 432 in its intent, and the form shows that amount.
        assertEquals("2", form.getIntent().getStringExtra("pack"));
        assertEquals("432", form.getIntent().getStringExtra("amount"));
        assertTrue(text(form, R.id.plan_amount).contains("432"));
        // A city tap before a state is picked is refused with a toast.
        click(form, R.id.vendor_city);
        assertEquals("Select the state first!", lastToast());
        fillAllButCity(form, "9700000001");
        click(form, R.id.btn_vendor_submit);
        assertEquals("All fields are required!", lastToast());
        pickCity(form);
        click(form, R.id.btn_vendor_submit);
        // The stub was never told this number paid, so the answer leads to the failure screen.
        awaitNext(form, PackageFailurePayment.class);
        // Registered, but without a paid plan: the vendor logs in with no listings left.
        logIn(loginAs("Vendor"), "9700000001", "pw 1&2");
        // Status 2 is what a vendor login stores; the user login in the entry tests stores 1.
        assertEquals("2", prefs().getStatus());
        assertEquals(0, prefs().getCount());
    }

    @Test
    public void paidVendorSignsInWithThePlansQuota() {
        // Marked paid before the form is sent, so the stub's answer leads to the success screen
        // and the later login gets the plan's listings.
        server.markPaid("9700000002");
        VendorFormActivity form = planForm(R.id.buy_gold);
        // The gold button carries plan 3 at 864, twice the silver amount.
        assertEquals("3", form.getIntent().getStringExtra("pack"));
        assertEquals("864", form.getIntent().getStringExtra("amount"));
        fillAllButCity(form, "9700000002");
        pickCity(form);
        click(form, R.id.btn_vendor_submit);
        PackageSuccessPayment success = awaitNext(form, PackageSuccessPayment.class);
        // The success screen's sign-in button opens the login, where the new vendor's credentials
        // now work.
        click(success, R.id.btn_sign_in_vendor);
        logIn(next(success, LoginInActivtiy.class), "9700000002", "pw 1&2");
        assertEquals("2", prefs().getStatus());
        assertEquals(10, prefs().getCount()); // the stub's Gold plan: 10 listings
    }

    @Test
    public void usersBecomeVendorItemOpensThePortalAndItsResults() throws Exception {
        // The account is made straight on the stub, since only the portal item is under test.
        EntryFlowTest.account(server, "9700000003", "pw", "User");
        CityLocationActivity picker = logIn(loginAs("User"), "9700000003", "pw");
        tapRow(picker.findViewById(R.id.recycler_city_location), R.id.city_name, "Panipat");
        UserDashboard dashboard = next(picker, UserDashboard.class);
        ((NavigationView) dashboard.findViewById(R.id.nav_user)).getMenu().performIdentifierAction(R.id.nav_vendor, 0);
        UserVendorWebActivity portal = next(dashboard, UserVendorWebActivity.class);
        WebView page = portal.findViewById(R.id.webView);
        // The portal's first page is the sign-up page under api.HOST_URL.
        assertEquals(api.HOST_URL + "Home/Sign_up/", shadowOf(page).getLastLoadedUrl());
        pageEndsOn(page, api.HOST_URL + "Home/PaymentCancel");
        // A page ending on PaymentCancel leads to the failure screen.
        next(portal, PackageFailurePayment.class);

        // A second, fresh portal activity checks the other outcome, since the first has already
        // moved on.
        UserVendorWebActivity again = launch(UserVendorWebActivity.class);
        pageEndsOn(again.findViewById(R.id.webView), api.HOST_URL + "Home/PaymentSuccessful");
        next(again, PackageSuccessPayment.class);
    }

    /**
     * Plays the portal page: the browser moves on to the url (the client reads the WebView's current
     * url, not its parameter) and reports the page finished.
     */
    private static void pageEndsOn(WebView page, String url) {
        // The client the activity installed on its WebView, called directly because nothing is
        // really loaded here.
        WebViewClient client = shadowOf(page).getWebViewClient();
        shadowOf(page).pushEntryToHistory(url);
        client.onPageFinished(page, url);
    }

    @Test
    public void resultScreensSayWhatHappenedAndLeadOn() {
        PackageSuccessPayment success = launch(PackageSuccessPayment.class);
        assertTrue(text(success, R.id.payment_message).contains("successful"));
        // Back from the success screen opens the login and stores Customer, the value the Vendor
        // button stores.
        pressBack(success);
        Intent signIn = shadowOf(success).getNextStartedActivity();
        assertEquals(LoginInActivtiy.class.getName(), signIn.getComponent().getClassName());
        assertEquals("Customer", prefs().gettype());

        PackageFailurePayment failure = launch(PackageFailurePayment.class);
        assertTrue(text(failure, R.id.payment_message).contains("not completed"));
        // Try again returns to the role choice.
        click(failure, R.id.btn_try_again);
        assertEquals(SignActivity.class.getName(), shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
        // A fresh failure screen, so back is checked on one that has not already left.
        failure = launch(PackageFailurePayment.class);
        pressBack(failure);
        assertEquals(SignActivity.class.getName(), shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
    }
}
