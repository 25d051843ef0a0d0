/*
 * Covers the screens a person meets before any dashboard, driving real activities against the stub
 * server and reading what the app stored through Sharedpref. The static helpers here are shared
 * with the vendor tests: loginAs and logIn walk from the role choice to the city picker, and next
 * and awaitNext take the activity a screen started and bring it up with its intent. tapRow clicks
 * a list row once its server-filled adapter has items. Accounts that a test does not sign up for
 * itself are made by posting straight to the stub.
 */
package com.ZenveTro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.CityLocationActivity;
import com.ZenveTro.Activity.ForgetPasswordActivity;
import com.ZenveTro.Activity.HomeActivity;
import com.ZenveTro.Activity.LoginInActivtiy;
import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.Activity.SignUpActivity;
import com.ZenveTro.Activity.SkipCityLocationActivity;
import com.ZenveTro.Activity.UserDashboard;
import com.ZenveTro.Activity.VendorDashboardActivity;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The entry screens: role choice, login, sign-up, forgotten password, skip, city choice. */
public class EntryFlowTest extends AppTest {

    private static Sharedpref prefs() {
        return new Sharedpref(RuntimeEnvironment.getApplication());
    }

    /**
     * The \A delimiter matches only at the start of input, so next returns the whole body as one
     * token; an empty body makes next throw.
     */
    static String get(StubServer server, String path) throws Exception {
        try (InputStream in = new URL(server.hostUrl() + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** An account made through the stub's own Signup (for jobs where the sign-up is not under test). */
    static String account(StubServer server, String mobile, String password, String type) throws Exception {
        // The form is joined without encoding, so values must hold no ampersand, equals sign or
        // space; business, state, city and plan are sent even for a User account. The stub's
        // answer comes back as text, which one test reads as a JSON array whose first object
        // carries the Id.
        return post(server, "Signup", "name=Asha&mobile=" + mobile + "&password=" + password + "&type=" + type
                + "&business=Shop&state=HARYANA&city=Panipat&plan=2");
    }

    /** The activity the given one started next, checked by class and brought up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent removes it, so each started activity can be taken once; if none was
        // started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is handed on, so the new activity sees its extras, as the vendor form
        // does with pack and amount.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for an answer that starts another activity, then brings that one up. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        // Peeking leaves the intent in place for next to take.
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Taps the row showing the text in a list that fills from a server answer. */
    static void tapRow(RecyclerView list, int textId, String text) {
        waitUntil("row " + text, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView makes row views only during layout, so the list is measured and laid out
        // by hand. Only rows that were made are searched, so a row that does not fit in the
        // 5000-pixel height is not found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(textId);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static LoginInActivtiy loginAs(String role) {
        SignActivity sign = launch(SignActivity.class);
        // Any role other than User taps the vendor button.
        click(sign, role.equals("User") ? R.id.btn_user : R.id.btn_vendor);
        return next(sign, LoginInActivtiy.class);
    }

    static CityLocationActivity logIn(LoginInActivtiy login, String mobile, String password) {
        type(login, R.id.tv_mobile, mobile);
        type(login, R.id.tv_password, password);
        // On the login screen, the button with this id is the one that logs in.
        click(login, R.id.btn_signup);
        return awaitNext(login, CityLocationActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startStoresTheChosenRoleAndOpensLogin() {
        SignActivity sign = launch(SignActivity.class);
        click(sign, R.id.btn_user);
        // The user button stores User and the vendor button Customer, and each tap starts the
        // login, taken in turn.
        assertEquals("User", prefs().gettype());
        assertEquals(LoginInActivtiy.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        click(sign, R.id.btn_vendor);
        assertEquals("Customer", prefs().gettype());
        assertEquals(LoginInActivtiy.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheAccountAndOpensTheCityPicker() throws Exception {
        // The Id comes from the first object of the stub's sign-up answer and must be what login
        // stores.
        String id = new JSONArray(account(server, "9800000001", "secret", "User")).getJSONObject(0).getString("Id");
        logIn(loginAs("User"), "9800000001", "secret");
        assertEquals(id, prefs().getUserId());
        assertEquals("9800000001", prefs().getMobile());
        assertEquals("1", prefs().getStatus());
        // A user gets status 1 and no listing count.
        assertEquals(0, prefs().getCount());
    }

    @Test
    public void loginRefusesBlankFieldsAndAWrongPassword() throws Exception {
        account(server, "9800000002", "secret", "User");
        LoginInActivtiy login = loginAs("User");
        // Mobile is checked before password, so an empty form names the mobile first.
        click(login, R.id.btn_signup);
        assertEquals("Mobile Number can't be blank!", lastToast());
        type(login, R.id.tv_mobile, "9800000002");
        click(login, R.id.btn_signup);
        assertEquals("Password is missing!", lastToast());
        // Nothing was sent: no progress view, and no answer replaces the message.
        assertEquals(View.GONE, login.findViewById(R.id.relative_progress).getVisibility());
        // Had a request been sent, its answer could replace the toast while the looper idles; the
        // same text afterwards shows none was.
        settle();
        assertEquals("Password is missing!", lastToast());
        type(login, R.id.tv_password, "wrong");
        click(login, R.id.btn_signup);
        waitUntil("refusal", () -> "mobile number or password is wrong!".equals(lastToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.relative_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpAsUserThenLogIn() {
        LoginInActivtiy login = loginAs("User");
        click(login, R.id.txt_sign_up);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.signup_name, "Asha");
        type(signUp, R.id.signup_mobile, "9800000003");
        type(signUp, R.id.signup_password, "pass 1");
        click(signUp, R.id.btn_sign_up);
        // Sign-up finishes itself and returns to the same login activity, which the test then
        // reuses.
        waitUntil("back to login", signUp::isFinishing);
        logIn(login, "9800000003", "pass 1");
        assertEquals("1", prefs().getStatus());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        account(server, "9800000004", "old", "User");
        LoginInActivtiy login = loginAs("User");
        click(login, R.id.forget_pss);
        // The forgot link opens a dialog, not a screen; submitting it closes the dialog and starts
        // the reset screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.phone)).setText("9800000004");
        dialog.findViewById(R.id.dailog_forgot_tvSubmit).performClick();
        assertFalse(dialog.isShowing());
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.password, "new1");
        type(forget, R.id.confirm_password, "new2");
        click(forget, R.id.next);
        assertEquals("Passwords do not match!", lastToast());
        // Idling shows that the mismatch stops the reset: the screen does not finish.
        settle();
        assertFalse(forget.isFinishing());
        type(forget, R.id.confirm_password, "new1");
        click(forget, R.id.next);
        waitUntil("back to login", forget::isFinishing);
        // Logging in with the new password shows it replaced the old one.
        logIn(login, "9800000004", "new1");
    }

    @Test
    public void skipShowsTheGuestHomeWhoseCategoriesLeadToSignIn() throws Exception {
        LoginInActivtiy login = loginAs("User");
        click(login, R.id.skip);
        SkipCityLocationActivity picker = next(login, SkipCityLocationActivity.class);
        // The skip picker lists cities like the logged-in one, and Karnal is stored as the
        // selected city.
        tapRow(picker.findViewById(R.id.recycler_city_location), R.id.city_name, "Karnal");
        HomeActivity home = next(picker, HomeActivity.class);
        assertEquals("Karnal", prefs().getSelectedCity());
        RecyclerView grid = home.findViewById(R.id.recycler_view_category);
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals("Karnal", text(home, R.id.location));
        JSONArray categories = new JSONArray(get(server, "api/Category"));
        // The grid shows one cell per category in the stub's own answer.
        assertEquals(categories.length(), grid.getAdapter().getItemCount());
        tapRow(grid, R.id.category_name, categories.getJSONObject(0).getString("Category_name"));
        // A guest who taps a category is sent to the role choice to sign in.
        assertEquals(SignActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestHomeOpensWhenTheDeviceFindsNoAddressForItsPlace() {
        // Clearing the places set up before each test leaves the geocoder with no address, and the
        // home must still load from the stored city.
        ShadowDeviceGeocoder.reset();
        prefs().setSelectedCity("Karnal");
        RecyclerView grid = launch(HomeActivity.class).findViewById(R.id.recycler_view_category);
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
    }

    @Test
    public void guestHomeShowsItselfAgainWhenTheServerFails() {
        prefs().setSelectedCity("Karnal");
        // Requests go under nothere/, which this test expects to fail; the home must still show
        // itself, hide its progress and toast Loading!.
        api.setHost(server.hostUrl() + "nothere/");
        HomeActivity home = launch(HomeActivity.class);
        waitUntil("home shown", () -> home.findViewById(R.id.relative_main_home).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.relative_progress).getVisibility());
        assertEquals("Loading!", lastToast());
    }

    @Test
    public void cityChoiceOpensTheDashboardOfTheRole() throws Exception {
        account(server, "9800000005", "pw", "User");
        CityLocationActivity picker = logIn(loginAs("User"), "9800000005", "pw");
        // A User account's city choice opens the user dashboard, which shows the chosen city.
        tapRow(picker.findViewById(R.id.recycler_city_location), R.id.city_name, "Karnal");
        UserDashboard user = next(picker, UserDashboard.class);
        RecyclerView home = user.findViewById(R.id.recycler_view_category);
        waitUntil("dashboard home", () -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        assertEquals("Karnal", text(user, R.id.location));
        // Tapping the location reopens the city picker, and the new choice reaches the dashboard
        // it starts.
        click(user, R.id.location);
        CityLocationActivity again = next(user, CityLocationActivity.class);
        tapRow(again.findViewById(R.id.recycler_city_location), R.id.city_name, "Ambala");
        assertEquals("Ambala", text(next(again, UserDashboard.class), R.id.location));

        // A Customer account logged in through the Vendor button reaches the vendor dashboard
        // instead.
        account(server, "9800000006", "pw", "Customer");
        picker = logIn(loginAs("Vendor"), "9800000006", "pw");
        tapRow(picker.findViewById(R.id.recycler_city_location), R.id.city_name, "Ambala");
        assertEquals("Ambala", text(next(picker, VendorDashboardActivity.class), R.id.location));
    }
}
