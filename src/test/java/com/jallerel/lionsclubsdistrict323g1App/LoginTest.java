/*
 * Walks the club login through the home menu's Club Login entry. submit fills the fragment's
 * fields and taps submit, and the tests then read what the backend recorded and what Utils and
 * AppData hold. A successful login opens ClubCalenderFragment and, when remember me is ticked, the
 * next login screen comes prefilled. A refused login stores nothing. logIn, openLogin, submit and
 * posts are static helpers for other test classes.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ClubCalenderFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.LoginFragment;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The club login behind the home menu's "Club Login". */
public class LoginTest extends AppTestCase {

    @Test
    public void clubLogsInAndIsRememberedForTheNextLogin() {
        BaseActivity activity = openHome();
        LoginFragment login = openLogin(activity);
        // Remember me is ticked so that the next login screen must come prefilled.
        submit(login, "C101", "9800000101", true);

        waitForScreen(activity, ClubCalenderFragment.class);
        // The first recorded login post; its params hold both fields exactly as typed.
        JsonObject sent = posts("login").get(0);
        assertEquals("C101", sent.get("clubId").getAsString());
        assertEquals("9800000101", sent.get("password").getAsString());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.getInstance().isLoggedIn(activity));
        assertEquals("C101", AppData.clubID);
        assertEquals("club", AppData.type);
        // The token's value is not checked, only that one was stored.
        assertFalse(AppData.token.isEmpty());

        LoginFragment next = openLogin(openHome());
        assertEquals("C101", text(next, R.id.input_clubid));
        assertEquals("9800000101", text(next, R.id.input_password));
        assertTrue(((CheckBox) find(next, R.id.rememberMe)).isChecked());
    }

    @Test
    public void missingFieldsAndWrongLoginAreRefusedAndStoreNothing() {
        BaseActivity activity = openHome();
        LoginFragment login = openLogin(activity);

        // An empty club id is refused on the device with a toast, before any post.
        submit(login, "", "9800000101", false);
        assertEquals("Please enter club id", ShadowToast.getTextOfLatestToast());
        // A mobile number of a single space counts as missing, so blank input is refused like
        // empty input.
        submit(login, "C101", " ", false);
        assertEquals("Please enter mobile no.", ShadowToast.getTextOfLatestToast());

        submit(login, "C101", "9800000102", false);
        waitFor(() -> "Invalid club id or mobile no.".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one post, so the two refused submits sent nothing.
        assertEquals("only the wrong login was sent", 1, posts("login").size());
        assertTrue(activity.getCurrentFragment() instanceof LoginFragment);
        assertFalse(Utils.getInstance().isLoggedIn(activity));
        assertEquals("", AppData.clubID);
        assertEquals("", AppData.token);
    }

    /** Logs in through the home menu's "Club Login" and returns the booking calendar it opens. */
    static ClubCalenderFragment logIn(BaseActivity activity, String clubId, String mobile) {
        submit(openLogin(activity), clubId, mobile, false);
        return waitForScreen(activity, ClubCalenderFragment.class);
    }

    static LoginFragment openLogin(BaseActivity activity) {
        tapMenu(activity, "Club Login");
        return waitForScreen(activity, LoginFragment.class);
    }

    static void submit(LoginFragment login, String clubId, String mobile, boolean rememberMe) {
        ((EditText) find(login, R.id.input_clubid)).setText(clubId);
        ((EditText) find(login, R.id.input_password)).setText(mobile);
        ((CheckBox) find(login, R.id.rememberMe)).setChecked(rememberMe);
        find(login, R.id.submitBtn).performClick();
        // Idles so the click handler and any toast it shows run before the caller asserts; network
        // replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of each POST the backend received at that endpoint, oldest first. */
    static List<JsonObject> posts(String endpoint) {
        List<JsonObject> found = new ArrayList<>();
        // The trailing space separates the path from the logged JSON body, so a longer endpoint
        // name sharing this prefix does not match.
        String prefix = "POST /api/home/" + endpoint + " ";
        for (String line : backend.received()) {
            if (line.startsWith(prefix)) {
                // The text after the prefix is the JSON body; only its params object is kept.
                found.add(JsonParser.parseString(line.substring(prefix.length()))
                        .getAsJsonObject().getAsJsonObject("params"));
            }
        }
        return found;
    }

    private static String text(LoginFragment login, int id) {
        return ((EditText) find(login, id)).getText().toString();
    }
}
