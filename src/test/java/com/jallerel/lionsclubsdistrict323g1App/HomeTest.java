/*
 * Drives BaseActivity through Robolectric against the shared backend to check several behaviours:
 * the home menu built after the CALL_PHONE request, the logout dialog, back-press handling and the
 * offline alert. It also calls Communicator, VolleyRequest and JsonObjectPostRequest directly to
 * check how failures and queues behave. Tests that need a session call logIn, which posts to the
 * backend itself and stores the answer through Utils, so a home opened afterwards shows the
 * logged-in menu. Checks that expect nothing to happen call settle first, giving late answers half
 * a second to arrive. The error tests start a local HttpServer whose path picks the HTTP status,
 * and always stop it in finally.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.fragment.AboutUsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.MainFragment;
import com.jallerel.lionsclubsdistrict323g1App.model.login.LoginAuth;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.NetworkListiners;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.VolleyRequest;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.network.VolleyNetworkQueue;
import com.jallerel.lionsclubsdistrict323g1App.network.toolbox.JsonObjectPostRequest;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home menu, logout, back and exit, offline, and the network code's rules. */
public class HomeTest extends AppTestCase {

    /**
     * The entries a visitor sees, in display order. A logged-in club sees the same list with
     * LogOut appended, and logging out must restore exactly this list.
     */
    private static final List<String> BACKEND_MENU = List.of("Events Calendar", "Gallery", "Events",
            "District Team", "Directory", "Newsletters", "About Us", "Contact Us", "Club Login");

    /** Logs club C101 in at the backend and stores the session its answer gives, as LoginFragment does. */
    private static void logIn() {
        // These credentials must match an account the backend accepts (LoginTest shows a different
        // mobile number is refused), so changing either breaks every test that needs a session.
        String answer = backendPost("login", "{\"clubId\":\"C101\",\"password\":\"9800000101\"}");
        // Stores the session straight through Utils without going through the login screen, so a
        // test can start from a logged-in state.
        Utils.getInstance().setAuthData(app(), new Gson().fromJson(answer, LoginAuth.class).getData(), false, true, "");
    }

    /** Idles the main looper for a short real time, for answers that must not come. */
    private static void settle() {
        // The deadline is in wall-clock time, not the looper's clock, so it passes even while no
        // task is posted; 500 ms is the grace given to replies that should not arrive.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static AlertDialog latestDialog() {
        // The cast holds only while the app builds its dialogs with the support AlertDialog; a
        // framework dialog would make it fail.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        // Used with R.id.alertTitle and android.R.id.message to read the title and body the dialog
        // actually laid out.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * With CALL_PHONE denied, the activity asks for it and sends nothing. Granting it loads the
     * menu with one GET. A home opened after logIn appends LogOut. A denied answer still loads the
     * menu, so only the answer, not the grant, gates loading.
     */
    @Test
    public void homeAsksForCallPhoneThenShowsBackendMenu() {
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Until the permission answer comes, no request reaches the backend and no menu list
        // exists.
        assertTrue(backend.received().isEmpty());
        assertNull(menu(home));

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Both conditions are needed because the list view can exist before the menu reply sets
        // its adapter.
        waitFor(() -> menu(home) != null && menu(home).getAdapter() != null);
        assertEquals(BACKEND_MENU, menuNames(home));
        // Exactly one API call, the menu GET; a second one would mean the grant path requested
        // twice.
        assertEquals(List.of("GET /api/home/menu"), apiRequests());

        logIn();
        List<String> loggedIn = new ArrayList<>(BACKEND_MENU);
        loggedIn.add("LogOut");
        // A fresh home opened after logIn reads the stored session and shows LogOut as the last
        // entry.
        assertEquals(loggedIn, menuNames(openHome()));

        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        BaseActivity denied = Robolectric.buildActivity(BaseActivity.class).setup().get();
        request = shadowOf(denied).getLastRequestedPermission();
        // Answering PERMISSION_DENIED still produces the menu, with LogOut, because the session
        // from logIn is still stored.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> menu(denied) != null && menu(denied).getAdapter() != null);
        assertEquals(loggedIn, menuNames(denied));
    }

    /** BaseActivity.onError: a failed menu request says so instead of leaving an empty screen. */
    @Test
    public void failedMenuRequestShowsError() throws Exception {
        // The menu endpoint fails, so the latest toast must carry R.string.server_error, and no
        // menu list is made.
        failEndpoint("menu");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitFor(() -> app().getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(menu(home));
    }

    /** A menu reply while the screen is stopped still adds home; recreation keeps one home. */
    @Test
    public void homeSurvivesStopAndRecreation() {
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        // The activity is paused and stopped before the permission answer, so the menu reply
        // arrives while it is not started.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup().pause().stop();
        // Request code 100 is passed directly instead of read from the shadow; the activity must
        // treat it as its CALL_PHONE request for the menu to load.
        controller.get().onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !apiRequests().isEmpty());
        settle();
        // After restart and resume, home must show the menu even though its reply came while the
        // activity was stopped.
        BaseActivity home = controller.restart().resume().get();
        waitFor(() -> menu(home) != null && menu(home).getAdapter() != null);

        // Recreation rebuilds the activity from saved state. The assertions below check that it
        // sends no second menu request and stacks no second home entry.
        BaseActivity again = controller.recreate().get();
        settle();
        assertEquals(List.of("GET /api/home/menu"), apiRequests());
        assertEquals(1, again.getSupportFragmentManager().getBackStackEntryCount());
        // Two presses finish the activity (the first warns, the second exits), which holds only if
        // the single back-stack entry is home.
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * LogOut first asks with a dialog titled LOGOUT !. Confirming posts the club id to the logout
     * endpoint, clears the session and AppData.clubID, shows a toast, and the same activity's menu
     * drops LogOut.
     */
    @Test
    public void logOutAsksThenEndsSessionAndDropsEntry() {
        logIn();
        BaseActivity home = openHome();
        tapMenu(home, "LogOut");
        AlertDialog confirm = latestDialog();
        assertEquals("LOGOUT !", text(confirm, R.id.alertTitle));

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !Utils.getInstance().isLoggedIn(app()));
        // This is the exact line the backend records: the method, the path, then the JSON body
        // with the parameter map nested under params.
        assertTrue(backend.received().contains("POST /api/home/logout {\"params\":{\"id\":\"C101\"}}"));
        assertEquals("", AppData.clubID);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // The menu is rebuilt in place on the open home, without a new activity.
        assertEquals(BACKEND_MENU, menuNames(home));
    }

    /**
     * A screen above home pops on the first back. On home, the first back only toasts
     * R.string.press_exits, and the next one finishes the activity.
     */
    @Test
    public void backPopsScreensAndSecondBackOnHomeExits() {
        BaseActivity home = openHome();
        tapMenu(home, "About Us");
        waitForScreen(home, AboutUsFragment.class);
        home.onBackPressed();
        // Idles so the pop has committed before getCurrentFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof MainFragment);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertEquals(app().getString(R.string.press_exits), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** A menu answer without its list leaves home empty, and home comes back so after a screen above it. */
    @Test
    public void homeWithNoMenuListComesBackAfterAScreen() throws Exception {
        // The menu answer is null, so the list view appears but gets no adapter.
        ScreensTest.serve("menu", "null");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitFor(() -> menu(home) != null);
        // About Us is pushed directly because the empty menu has no entry to tap.
        home.addFragment(AboutUsFragment.instance(), true, true);
        waitForScreen(home, AboutUsFragment.class);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to home must not create an adapter for the missing list.
        assertNull(menu(home).getAdapter());
    }

    /** BaseActivity.onBackPressed: the exit press must come within 2 s of the first. */
    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() {
        // pass moves the clock. A second press exactly 2000 ms later counts as a new first press
        // and toasts again, giving two toasts. A press 1999 ms after that one is inside the window
        // and finishes the activity.
        BaseActivity home = openHome();
        home.onBackPressed();
        pass(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        pass(Duration.ofMillis(1999));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineHomeShowsAlertAndSendsNothing() {
        // A null active network makes the app treat itself as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        AlertDialog alert = latestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Alert !", text(alert, R.id.alertTitle));
        assertEquals(app().getString(R.string.alert_need_internet_connection), text(alert, android.R.id.message));
        // While offline, nothing is sent and no menu list is made.
        assertTrue(backend.received().isEmpty());
        assertNull(menu(home));
    }

    /** Records what Communicator hands to its listener. */
    private static class Recorder implements NetworkListiners {
        /**
         * Synchronized because the test polls it while requests are still in flight.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onCompleteResponse(int requestType, AppBeanData data) {
            // Only the request type is kept, so tests compare by count or order rather than by
            // data.
            calls.add("complete " + requestType);
        }

        @Override
        public void onError(VolleyError error) {
            // Keeps the simple class name, such as ClientError, ParseError or NoConnectionError,
            // for direct comparison.
            calls.add("error " + error.getClass().getSimpleName());
        }
    }

    /**
     * A server that answers every request with the HTTP status named by its path (/500, /409) and
     * a body {"status":that status}; answered counts the answers sent.
     */
    private static HttpServer errorServer(List<String> answered) throws IOException {
        // Port 0 lets the system pick a free port; address() reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read fully before the server answers.
            ex.getRequestBody().readAllBytes();
            // The path without its leading slash is the status: /503 gives 503. A path that is not
            // a number throws, and no answer is sent.
            int status = Integer.parseInt(ex.getRequestURI().getPath().substring(1));
            byte[] body = ("{\"status\":" + status + ",\"message\":\"failed\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // Passing the body length gives a fixed-length reply rather than a chunked one.
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            // Recorded only after the body is written and the stream closed, so waiting on
            // answered means the reply has gone out.
            answered.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        });
        server.start();
        return server;
    }

    private static String address(HttpServer server) {
        // Points requests at the local error server instead of the app's backend URL.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Communicator.addJsonRequestPost: a 5xx answer logs out, and only from a BaseActivity. */
    @Test
    public void serverErrorOnPostLogsOutFromBaseActivity() throws IOException {
        List<String> answered = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = errorServer(answered);
        try {
            logIn();
            BaseActivity home = openHome();
            Recorder recorder = new Recorder();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", "C101");

            // With the application context, a 500 reply does not log out: after the reply and a
            // settle, the session remains.
            Communicator.getInstance().addJsonRequestPost(app(), RequestType.REQ_LOGOUT_POST, address(server) + "/500", params, recorder);
            waitFor(() -> answered.size() == 1);
            settle();
            assertTrue(Utils.getInstance().isLoggedIn(app()));

            // The same call with the activity as context, here answered with 503, ends the
            // session.
            Communicator.getInstance().addJsonRequestPost(home, RequestType.REQ_LOGOUT_POST, address(server) + "/503", params, recorder);
            waitFor(() -> !Utils.getInstance().isLoggedIn(app()));
            assertEquals("", AppData.clubID);
            // The open home's menu is rebuilt without LogOut.
            assertEquals(BACKEND_MENU, menuNames(home));
            // The listener heard neither failure: there was no onError and no onCompleteResponse.
            assertTrue(recorder.calls.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    /** Communicator.addNewRequest: an error body with status 409 is kept from the listener. */
    @Test
    public void getErrorWithStatus409IsNotReported() throws IOException {
        List<String> answered = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = errorServer(answered);
        try {
            Recorder conflict = new Recorder();
            // A 409 reply: after the answer and a settle, the listener has recorded nothing.
            Communicator.getInstance().addNewRequest(app(), RequestType.GET_AUTOSEARCH_RESULT, address(server) + "/409", conflict);
            waitFor(() -> answered.size() == 1);
            settle();
            assertTrue(conflict.calls.isEmpty());

            Recorder failed = new Recorder();
            // A 400 reply reaches onError as Volley's ClientError, so only 409 is held back.
            Communicator.getInstance().addNewRequest(app(), RequestType.GET_AUTOSEARCH_RESULT, address(server) + "/400", failed);
            waitFor(() -> !failed.calls.isEmpty());
            assertEquals(List.of("error ClientError"), failed.calls);
        } finally {
            server.stop(0);
        }
    }

    /** The Volley dispatcher threads alive now. */
    private static long dispatchers() {
        // Counts live threads of Volley's dispatcher classes across the whole JVM, including those
        // of queues already started.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)).count();
    }

    /** Communicator and VolleyRequest send on the app's one queue, so requests start no threads. */
    @Test
    public void requestsShareTheAppsQueue() {
        // Baseline taken before any request. If a call below started its own queue, its dispatcher
        // threads would still be alive and the count would rise.
        long before = dispatchers();
        Recorder recorder = new Recorder();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "C101");
        Communicator.getInstance().addNewRequestGet(app(), RequestType.MENU_REQUEST_MAIN, NetworkConstants.MENU_URL, recorder);
        Communicator.getInstance().addNewRequest(app(), RequestType.GET_AUTOSEARCH_RESULT, NetworkConstants.AUTO_SERACH_URL + "Arun", recorder);
        Communicator.getInstance().addJsonRequestPost(app(), RequestType.REQ_LOGOUT_POST, NetworkConstants.LOGOUT_URL, params, recorder);
        Communicator.getInstance().addNewStringRequestPost(app(), RequestType.REQ_LOGIN_POST, NetworkConstants.LOGIN_URL, params, recorder);
        // Waits for all four calls to complete or fail, so each has gone through its queue before
        // the threads are counted.
        waitFor(() -> recorder.calls.size() == 4);
        // The static request path must also reuse the shared queue.
        VolleyRequest.performStaticRequest(app());
        assertEquals(before, dispatchers());
    }

    /** Communicator.addJsonRequestPost: a reply that does not fit the model, or no connection, reaches onError. */
    @Test
    public void postParseAndConnectionFailuresReachTheListener() throws IOException {
        Recorder recorder = new Recorder();
        // Posting to the menu URL with the login type gives a reply that does not fit the login
        // model, so the listener gets ParseError.
        Communicator.getInstance().addJsonRequestPost(app(), RequestType.REQ_LOGIN_POST, NetworkConstants.MENU_URL, new HashMap<>(), recorder);
        waitFor(() -> !recorder.calls.isEmpty());
        assertEquals(List.of("error ParseError"), recorder.calls);

        int closedPort;
        // Binds a free port and closes it at once, so the request below finds nothing listening
        // and fails with NoConnectionError.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Communicator.getInstance().addJsonRequestPost(app(), RequestType.REQ_LOGIN_POST, "http://127.0.0.1:" + closedPort + "/login", new HashMap<>(), recorder);
        waitFor(() -> recorder.calls.size() == 2);
        assertEquals("error NoConnectionError", recorder.calls.get(1));
    }

    /** JsonObjectPostRequest made without a method POSTs its form parameters. */
    @Test
    public void jsonObjectPostRequestPostsItsParams() {
        List<JSONObject> answers = new ArrayList<>();
        // The error listener is null; the test only waits on the success callback.
        VolleyNetworkQueue.addRequest(new JsonObjectPostRequest(NetworkConstants.LOGIN_URL,
                Map.of("clubId", "C101"), answers::add, null));
        waitFor(() -> !answers.isEmpty());
        assertEquals(1, apiRequests().size());
        // The body is logged form-encoded, as clubId=C101 rather than as JSON; startsWith allows
        // for anything after it.
        assertTrue(apiRequests().get(0).startsWith("POST /api/home/login clubId=C101"));
    }
}
