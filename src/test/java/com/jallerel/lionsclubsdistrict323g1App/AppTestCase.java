/*
 * Base class that every test here extends: before each test it makes sure one BackendServer is
 * running for the whole JVM, clears that server's data and grants CALL_PHONE, and after each test
 * it clears the app's static preferences. The helpers drive the main looper while the app's
 * background work finishes, open the home activity, read and tap its menu grid, and wait for a
 * given fragment to become the shown screen. menuNames, tapMenu and find assume the home menu or
 * screen view already exists, so callers reach them through openHome or waitForScreen first.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.fragment.MainFragment;
import com.jallerel.lionsclubsdistrict323g1App.utils.SharedPreferenceVO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which is started once and pointed
 * at through the district.backend.url property; each test gets it with fresh data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so every test class in the JVM shares one server; it stays null until the first
     * test's setup runs.
     */
    protected static BackendServer backend;

    @Before
    public void startBackend() {
        // Start the server and publish its URL only on the first test, because later tests reuse
        // the same running server and URL.
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("district.backend.url", backend.baseUrl());
        }
        // Runs before every test, the first one included, so bookings posted and endpoints removed
        // by failEndpoint do not carry over into the next test.
        backend.reset();
        // Granted again for each test because Robolectric gives each test a fresh application, and
        // some tests deny the permission partway through.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
    }

    /**
     * SharedPreferenceVO keeps the first preferences it is given in a static field: forget them,
     * so that the next test's application starts from its own empty preferences.
     */
    @After
    public void forgetPreferences() throws Exception {
        // Reflection on the private static field "pref"; passing null as the target in set works
        // because the field is static.
        Field pref = SharedPreferenceVO.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
    }

    /** The requests of the app's API the backend got (the image downloads left out). */
    protected static List<String> apiRequests() {
        // Entries of received() look like "GET /api/home/cabinet", so a substring match on the API
        // prefix keeps the app's calls and drops every other path.
        return backend.received().stream().filter(r -> r.contains("/api/home/")).collect(Collectors.toList());
    }

    /** POSTs {"params": params} to the backend stand-in, as the app does, and returns its answer. */
    protected static String backendPost(String endpoint, String params) {
        try {
            // params is pasted in as raw JSON text, so callers must pass an object literal such as
            // {"month":"03"} rather than a quoted string.
            HttpRequest request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + endpoint))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"params\":" + params + "}")).build();
            return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            // Any send failure becomes an AssertionError, so the test fails at this call and
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Makes the backend stand-in answer HTTP 500 on that endpoint until the next test (reset). */
    protected static void failEndpoint(String endpoint) throws Exception {
        // Removes the endpoint's key from the server's private JsonObject "data"; the lock on
        // backend keeps this from interleaving with other code that synchronizes on the same
        // object.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        synchronized (backend) {
            ((com.google.gson.JsonObject) data.get(backend)).remove(endpoint);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds: Volley and Picasso work on threads of their
     * own and post their answers to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 15 seconds, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs whatever has been posted to the main looper, then sleeps 10 ms so the
            // worker threads can make progress before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so tasks posted in the same burst run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, for delayed posts such as the splash's two seconds. */
    protected static void pass(Duration duration) {
        // idleFor moves the looper's clock forward and runs every post that falls due within the
        // duration, without really waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Opens the home screen as the splash does and waits until its menu is shown. */
    protected static BaseActivity openHome(Intent intent) {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // attached before the wait begins.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, intent);
        BaseActivity activity = controller.setup().get();
        // A menu adapter that has been set is taken as the sign that the home screen has finished
        // loading.
        waitFor(() -> menu(activity) != null && menu(activity).getAdapter() != null);
        return activity;
    }

    protected static BaseActivity openHome() {
        return openHome(new Intent(app(), BaseActivity.class));
    }

    /** The home screen's menu grid, or null while home is not shown. */
    protected static GridView menu(BaseActivity activity) {
        // Null while another fragment is current or the MainFragment's view is not created yet.
        Fragment current = activity.getCurrentFragment();
        if (!(current instanceof MainFragment) || current.getView() == null) {
            return null;
        }
        return (GridView) current.getView().findViewById(R.id.gridView_optionList);
    }

    /** The names the home menu grid shows, in order. */
    protected static List<String> menuNames(BaseActivity activity) {
        GridView grid = menu(activity);
        List<String> names = new ArrayList<>();
        // Each cell is built through the adapter with no view to recycle, so every entry is read,
        // not only the rows that fit on screen; this throws if the menu is not shown.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.menuTxt)).getText().toString());
        }
        return names;
    }

    /** Taps the home menu entry with that name. */
    protected static void tapMenu(BaseActivity activity, String name) {
        // indexOf returns the first match, so when two entries share a name the earlier one is
        // tapped.
        int position = menuNames(activity).indexOf(name);
        if (position < 0) {
            throw new AssertionError("no menu entry " + name);
        }
        // performItemClick calls the grid's item-click listener with no view and the position as
        // the id, which is enough for listeners that only read the position.
        menu(activity).performItemClick(null, position, position);
        // The click usually posts the screen change, so the looper runs once before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shown in the host is of that class, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T waitForScreen(BaseActivity activity, Class<T> type) {
        // The check on getView() lets callers call find on the returned screen straight away.
        waitFor(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
        return (T) activity.getCurrentFragment();
    }

    protected static View find(Fragment fragment, int id) {
        // Throws NullPointerException if the fragment's view has not been created.
        return fragment.getView().findViewById(id);
    }
}
