package com.ZenveTro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ZenveTro.Ulity.api;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's tests: a fresh stub server per test with {@code api} pointed at it,
 * granted permissions, a known device position, and waits for Volley/Picasso answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Retrofit answers on the main thread only when it sees a device's VM, as on a phone.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Retrofit picks its platform once, when it first loads, so one builder is enough and the
        // real VM name can go back right after.
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        // Robolectric installs no manifest providers: PicassoProvider gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Port 0 takes any free port. hostUrl reports the one chosen, ending in a slash.
        server = new StubServer(0);
        server.start();
        // Must come before any activity starts, or the app's first requests go to the old host.
        api.setHost(server.hostUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This place sits at the same coordinates as the last known location set below.
        ShadowDeviceGeocoder.place("Model Town", 29.3909, 76.9635, "Panipat");
        ShadowDeviceGeocoder.place("GT Road", 29.3950, 76.9700, "Panipat");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(29.3909);
        here.setLongitude(76.9635);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Both providers give the same position, so the app finds it whichever provider it asks.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Wall-clock time: ten seconds of real waiting, however far the looper's clock has moved.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper's clock moves on with the waiting, so delayed messages (Picasso's batched
            // deliveries) come due.
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            // The condition is checked before the deadline, so one met on the last pass still
            // passes.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // Gives the network and Picasso threads time to post their answers to the looper.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets in-flight requests answer: idles the looper for a short while. */
    protected static void settle() {
        // Always takes about 1.5 seconds, at most sixty 25 ms halves of idling and sleeping. It
        // stops early for nothing.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last sleep let in.
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup() runs create, start, resume and makes the window visible. The idle then runs work
        // those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The text of the latest toast, whether plain or built on the app's custom toast layout. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // No toast has been shown yet.
        if (toast == null) return null;
        View view = toast.getView();
        if (view != null) {
            // The custom layout puts its text in R.id.text. A toast without it falls through to
            // the plain text.
            TextView text = view.findViewById(R.id.text);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper. Answers from other threads are not
        // awaited here.
        ShadowLooper.idleMainLooper();
    }

    /** The screen's content is shown and its progress view gone. */
    protected static boolean loaded(View screen, int content) {
        // Both views must exist on the screen, or this throws.
        return screen.findViewById(content).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.relative_progress).getVisibility() == View.GONE;
    }

    /** Whether any toast so far on the app's custom toast layout said this text. */
    protected static boolean toastShown(String text) {
        // Looks at every toast so far, not only the latest. Toasts without a custom view never
        // match.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.text);
            if (custom != null && text.equals(custom.getText().toString())) return true;
        }
        return false;
    }

    /**
     * A server in front of the stub: it passes GETs on, and a call whose path ends with failing gets
     * status, or no answer at all when status is 0 (as when the network drops).
     */
    protected HttpServer front(int status, String failing) throws Exception {
        HttpServer front = HttpServer.create(new InetSocketAddress(0), 0);
        front.createContext("/", ex -> {
            // The request body is read whole before any answer, so the client finishes sending.
            ex.getRequestBody().readAllBytes();
            if (ex.getRequestURI().getPath().endsWith(failing)) {
                // With status 0 no headers go out, and the close below drops the connection
                // unanswered. A length of -1 means no body.
                if (status > 0) ex.sendResponseHeaders(status, -1);
            } else {
                byte[] body;
                // hostUrl ends with a slash, so the leading one is dropped. This is always a GET
                // to the stub, whatever the original method.
                try (InputStream in = new URL(server.hostUrl() + ex.getRequestURI().toString().substring(1)).openStream()) {
                    body = in.readAllBytes();
                }
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        front.start();
        // stopServer stops only the stub. This front keeps its port until the caller stops it.
        api.setHost("http://localhost:" + front.getAddress().getPort() + "/");
        return front;
    }

    /** A form POST to the stub's api, as the app sends a password; returns the answer. */
    protected static String post(StubServer server, String name, String form) throws Exception {
        // The form goes out as given, so it must already be URL-encoded.
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.hostUrl() + "api/" + name)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute()) {
            return answer.body().string();
        }
    }
}
