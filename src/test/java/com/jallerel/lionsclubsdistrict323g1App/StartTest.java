/*
 * Checks SplashActivity's start with Robolectric: each test builds a splash and lets time pass
 * through pass and waitFor until the splash starts its next screen. It then checks that this
 * screen is BaseActivity, along with the requests apiRequests() reports and the marker text and
 * image kept through Utils. Those stored values carry over between starts within a test, so later
 * starts depend on what earlier ones saved. The order of the steps in each test is therefore
 * needed as written.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.activities.SplashActivity;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The start, SplashActivity and its stored splash image. */
public class StartTest extends AppTestCase {

    /** Starts the splash and waits until it opens the next screen, letting time pass. */
    private static Intent runSplash(SplashActivity splash) {
        // Polls in 200 ms steps; peeking leaves the started intent queued, so the get below still
        // finds it and consumes it.
        waitFor(() -> {
            pass(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartDownloadsSplashAndSecondStartShowsStoredOne() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored image yet, this waits until the splash has saved the downloaded one,
        // before the hand-off to the next screen is checked.
        waitFor(() -> {
            pass(Duration.ofMillis(50));
            return Utils.getInstance().loadImageFromStorage(app()) != null;
        });
        Intent next = runSplash(first);
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Only the config call may appear in apiRequests(), so the image download must not be
        // listed there.
        assertEquals(List.of("GET /api/home/config"), apiRequests());
        // The saved marker decides later downloads: with "1" stored, a later start fetches no
        // image (see splashIsDownloadedOnlyWhenChangeMarkerChanged).
        assertEquals("1", Utils.getInstance().ReadText(app()));

        // Clears the recorded requests so the check at the end of this block sees only the second
        // start's call; the image and marker saved in app storage remain.
        backend.reset();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = second.findViewById(R.id.splash_logo);
        // The stored 32-pixel-wide image is shown as soon as the activity is set up, before any
        // reply has arrived.
        assertEquals(32, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        // The hand-off is timed: nothing is started after 1900 ms, and BaseActivity is started
        // once 2000 ms have passed.
        pass(Duration.ofMillis(1900));
        assertNull(shadowOf(second).peekNextStartedActivity());
        pass(Duration.ofMillis(100));
        assertEquals(BaseActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The config request is still sent on the second start, even though an image is already
        // stored.
        waitFor(() -> apiRequests().equals(List.of("GET /api/home/config")));

        // A splash left by Back and then destroyed must start nothing, even after 2500 ms, well
        // past the 2000 ms hand-off.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        pass(Duration.ofMillis(2500));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    /** SplashActivity.onError and onDestroy: a failed config still opens home, a left splash nothing. */
    @Test
    public void failedConfigStillOpensHomeButLeftSplashOpensNothing() throws Exception {
        // With the config call failing, the splash must still reach BaseActivity through its error
        // path.
        failEndpoint("config");
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BaseActivity.class.getName(), runSplash(failed).getComponent().getClassName());

        // Offline, no request is sent and home still opens; only the late config reply below
        // reaches the splash, after it is gone.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BaseActivity.class.getName(), runSplash(offline).getComponent().getClassName());
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // onError is called by hand after destroy, as a late failed reply would arrive, and it
        // must not start home either.
        left.get().onError(new VolleyError());
        pass(Duration.ofMillis(2500));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    /** SplashActivity.onCompleteResponse: the image is downloaded only when the marker changed. */
    @Test
    public void splashIsDownloadedOnlyWhenChangeMarkerChanged() {
        // With marker "1" already stored, the config reply leads to no image request and leaves no
        // stored image.
        Utils.getInstance().WriteText(app(), "1");
        runSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(List.of("GET /api/home/config"), apiRequests());
        assertNull(Utils.getInstance().loadImageFromStorage(app()));
        assertFalse(backend.received().stream().anyMatch(r -> r.contains("/images/splash.png")));

        // A stored image shows at once, and a changed marker still replaces it.
        Utils.getInstance().saveToInternalStorage(app(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Utils.getInstance().WriteText(app(), "0");
        SplashActivity changed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = changed.findViewById(R.id.splash_logo);
        assertEquals(8, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        waitFor(() -> {
            pass(Duration.ofMillis(50));
            return Utils.getInstance().loadImageFromStorage(app()).getWidth() == 32;
        });
        assertNotNull(runSplash(changed));
        // After the download the marker is "1" again, so a further start would skip the image.
        assertEquals("1", Utils.getInstance().ReadText(app()));
        // Two calls in all, one config call per start in this test; the image fetch is not
        // counted.
        assertEquals(2, apiRequests().size());
    }
}
