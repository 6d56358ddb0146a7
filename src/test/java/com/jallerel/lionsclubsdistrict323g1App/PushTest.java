/*
 * Starts PushNotificationService with a push's extras, checks the single notification it posts,
 * and then starts BaseActivity with the intent saved in that notification's content intent. The
 * push's subtitle decides what the activity does. For club, it shows the message dialog and adds
 * EventsFragment above home. Any other value shows only the dialog.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.fragment.EventsFragment;
import com.jallerel.lionsclubsdistrict323g1App.fragment.MainFragment;
import com.jallerel.lionsclubsdistrict323g1App.notification.PushNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A push becomes a notification whose tap opens the app with the push's message. */
public class PushTest extends AppTestCase {

    private static final String MESSAGE = "Your DG visit request has been accepted.";

    @Test
    public void clubPushNotifiesAndOpensMessageAndCalendar() {
        // The tap intent targets BaseActivity and carries the subtitle as its type extra.
        Intent open = deliver("club");
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("club", open.getStringExtra("type"));

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, open).setup().get();
        // The back stack holds home, then EventsFragment, by entry name.
        waitFor(() -> backStack(activity).size() == 2);
        assertEquals(MESSAGE, alertMessage());
        assertEquals(List.of(MainFragment.class.getName(), EventsFragment.class.getName()), backStack(activity));
        waitForScreen(activity, EventsFragment.class);
    }

    @Test
    public void otherPushShowsMessageWithoutCalendar() {
        BaseActivity activity = openHome(deliver("member"));
        assertEquals(MESSAGE, alertMessage());
        assertFalse(backStack(activity).contains(EventsFragment.class.getName()));
    }

    /**
     * Delivers a push to the service, checks the one notification it posts shows the push's title
     * and message, and returns the intent its tap starts.
     */
    private static Intent deliver(String subtitle) {
        Intent push = new Intent(app(), PushNotificationService.class)
                .putExtra("title", "DG visit")
                .putExtra("message", MESSAGE)
                .putExtra("subtitle", subtitle)
                .putExtra("status", "accepted");
        // startCommand runs with flags 0 and start id 1.
        Robolectric.buildService(PushNotificationService.class, push).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager)
                app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // Inflates the notification's RemoteViews into a throwaway parent so the shown texts can
        // be read.
        View shown = posted.get(0).contentView.apply(app(), new FrameLayout(app()));
        assertEquals("DG visit", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals(MESSAGE, ((TextView) shown.findViewById(R.id.text)).getText().toString());

        // getSavedIntent returns the intent the PendingIntent was made from, without sending it.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The message also travels in a Push_Data bundle on the tap intent.
        assertEquals(MESSAGE, open.getBundleExtra("Push_Data").getString("message"));
        return open;
    }

    private static String alertMessage() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<String> backStack(BaseActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            // Entry names, which the assertions above expect to be fragment class names.
            names.add(manager.getBackStackEntryAt(i).getName());
        }
        return names;
    }
}
