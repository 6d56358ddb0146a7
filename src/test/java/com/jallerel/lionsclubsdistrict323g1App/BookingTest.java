/*
 * Drives the booking calendar in both roles: a club logs in, moves the calendar one month ahead,
 * taps a date, enters a time and confirms, which posts "book"; the DG logs in, sees the same date
 * marked and accepts or rejects it, which posts "submitBook". Bookings can also be seeded straight
 * through backendPost, and backendStatus reads back the status the server stored by asking
 * "bookinghistory". All the dates are built by day() in the month after the current one, which is
 * why each calendar gets one "next" tap before its dates are touched.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static com.jallerel.lionsclubsdistrict323g1App.LoginTest.logIn;
import static com.jallerel.lionsclubsdistrict323g1App.LoginTest.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallerel.lionsclubsdistrict323g1App.fragment.ClubCalenderFragment;
import com.samsistemas.calendarview.widget.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The DG visit booking calendar shown after the club login. */
public class BookingTest extends AppTestCase {

    /**
     * The ARGB colour of a cell's ColorDrawable background when its date holds a booking; marked()
     * compares against it.
     */
    private static final int MARKED = 0xFFFFC107;

    @Test
    public void clubBooksFreeDateAndDgAcceptsIt() {
        // Day 15 of next month; the single "next" tap below brings that month into view.
        Date date = day(1, 15);
        // logIn (from LoginTest) returns the calendar fragment shown after the club login.
        CalendarView club = calendar(logIn(openHome(), "C101", "9800000101"));
        tap(club.findViewWithTag("next"));
        tap(club.findViewWithTag(date));
        // The date tap opens the time dialog; getLatestDialog returns the most recently shown
        // dialog, which is that one here.
        Dialog askTime = ShadowDialog.getLatestDialog();
        ((EditText) askTime.findViewById(R.id.alert_content)).setText("6 pm");
        tap(askTime.findViewById(R.id.btnOk));
        // OK on the time dialog opens a second, confirming dialog, which now becomes the latest.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to confirm appointment?", text(confirm, R.id.alert_content));
        tap(confirm.findViewById(R.id.btnDone));

        // The mark appears only once the app has the server's answer and has redrawn the month, so
        // this waits instead of asserting at once.
        waitFor(() -> marked(club, date));
        assertEquals("Your request has been sent.", ShadowToast.getTextOfLatestToast());
        // The message carries the club's name for C101, the ISO date and the time exactly as
        // typed.
        String request = "Riverside Central has requested for DG visit on " + iso(date) + " at 6 pm";
        // posts("book") gives the JSON params of each POST to that endpoint since the reset, so
        // index 0 is the booking made above.
        JsonObject sent = posts("book").get(0);
        assertEquals("C101", sent.get("clubId").getAsString());
        assertEquals(iso(date), sent.get("bookDate").getAsString());
        assertEquals(request, sent.get("message").getAsString());

        // A second home activity in the same test; the server keeps the club's booking because
        // reset runs only before each test.
        CalendarView dg = calendar(logIn(openHome(), "DG01", "9800000001"));
        tap(dg.findViewWithTag("next"));
        // The DG's calendar marks the date only after its own history request has been answered.
        waitFor(() -> marked(dg, date));
        tap(dg.findViewWithTag(date));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(request, text(asked, R.id.alert_content));
        assertEquals("Accept", text(asked, R.id.btnDone));
        tap(asked.findViewById(R.id.btnDone));

        waitFor(() -> "Booking accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("accepted", posts("submitBook").get(0).get("status").getAsString());
        // Checks the status the server stored, not only the status the app sent.
        assertEquals("accepted", backendStatus(date));
    }

    @Test
    public void dgRejectsRequestWithReason() {
        Date date = day(1, 10);
        // Seeds a booking by club C102 directly, with no UI involved.
        backendPost("book", "{\"clubId\":\"C102\",\"bookDate\":\"" + iso(date) + "\",\"message\":\"Hillview asks\"}");
        CalendarView dg = calendar(logIn(openHome(), "DG01", "9800000001"));
        tap(dg.findViewWithTag("next"));
        waitFor(() -> marked(dg, date));
        tap(dg.findViewWithTag(date));
        Dialog asked = ShadowDialog.getLatestDialog();
        // For the DG, btnExit is labelled Reject and btnDone Accept.
        assertEquals("Reject", text(asked, R.id.btnExit));
        tap(asked.findViewById(R.id.btnExit));
        Dialog reason = ShadowDialog.getLatestDialog();
        // In the reason dialog the question is in header1, because alert_content is the editable
        // field for the reason.
        assertEquals("Are you sure want to reject appointment?", text(reason, R.id.header1));
        ((EditText) reason.findViewById(R.id.alert_content)).setText("On tour that week");
        tap(reason.findViewById(R.id.btnOk));

        waitFor(() -> "Booking rejected".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = posts("submitBook").get(0);
        assertEquals("rejected", sent.get("status").getAsString());
        assertEquals("On tour that week", sent.get("rejectMessage").getAsString());
        assertEquals("rejected", backendStatus(date));
    }

    @Test
    public void clubDateTapRules() {
        // Three dates in next month: one booked by another club, one by this club, and one whose
        // booking is rejected below.
        Date taken = day(1, 10);
        Date own = day(1, 12);
        Date freedByRejection = day(1, 14);
        backendPost("book", "{\"clubId\":\"C102\",\"bookDate\":\"" + iso(taken) + "\",\"message\":\"m\"}");
        backendPost("book", "{\"clubId\":\"C101\",\"bookDate\":\"" + iso(own) + "\",\"message\":\"m\"}");
        backendPost("book", "{\"clubId\":\"C102\",\"bookDate\":\"" + iso(freedByRejection) + "\",\"message\":\"m\"}");
        // data.json holds bookings 1 to 3, so the third one made here is 6.
        backendPost("submitBook", "{\"clubId\":\"DG01\",\"bookId\":\"6\",\"status\":\"rejected\"}");
        CalendarView club = calendar(logIn(openHome(), "C101", "9800000101"));

        tap(club.findViewWithTag("next"));
        // Only the two live bookings are awaited; the rejected booking's date is expected to stay
        // unmarked and free.
        waitFor(() -> marked(club, taken) && marked(club, own));
        // The newest history request is the one for the month now shown; its month and year are
        // sent as two- and four-digit strings.
        JsonObject history = posts("bookinghistory").get(posts("bookinghistory").size() - 1);
        assertEquals(new SimpleDateFormat("MM").format(taken), history.get("month").getAsString());
        assertEquals(new SimpleDateFormat("yyyy").format(taken), history.get("year").getAsString());

        // A date booked by another club gives a toast and opens no dialog.
        tap(club.findViewWithTag(taken));
        assertEquals("This date is not available.", ShadowToast.getTextOfLatestToast());
        tap(club.findViewWithTag(own));
        assertEquals("Your request has already been sent.", ShadowToast.getTextOfLatestToast());
        // Neither tap above may have opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        tap(club.findViewWithTag(freedByRejection));
        Dialog askTime = ShadowDialog.getLatestDialog();
        assertTrue("a day whose booking was rejected is free", askTime != null && askTime.isShowing());
        tap(askTime.findViewById(R.id.btnOk));
        // OK with an empty time gives a toast and leaves the same dialog in place instead of
        // moving on to the confirmation.
        assertEquals("Please enter time", ShadowToast.getTextOfLatestToast());
        assertSame(askTime, ShadowDialog.getLatestDialog());
        askTime.dismiss();

        // Two back taps go from next month to the current one and then to the previous month,
        // where day(-1, 1) lies.
        tap(club.findViewWithTag("back"));
        tap(club.findViewWithTag("back"));
        int toasts = ShadowToast.shownToastCount();
        // A past date gets no reaction at all: the latest dialog and the toast count are both
        // unchanged.
        tap(club.findViewWithTag(day(-1, 1)));
        assertSame(askTime, ShadowDialog.getLatestDialog());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The three seeded posts only, so none of the taps in this test sent a booking.
        assertEquals("only the three bookings made above", 3, posts("book").size());
    }

    private static CalendarView calendar(ClubCalenderFragment fragment) {
        return (CalendarView) find(fragment, R.id.calendar_view);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Cells are tagged with their Date, and Date equality is exact to the millisecond, which is
     * why day() zeroes every time field.
     */
    private static boolean marked(CalendarView calendar, Date date) {
        View cell = calendar.findViewWithTag(date);
        return cell.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) cell.getBackground()).getColor() == MARKED;
    }

    /** That day of the month monthsAhead months from the current one, at 00:00. */
    private static Date day(int monthsAhead, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Working from the 1st before adding months keeps the result independent of today's day;
        // run on the 31st of March, day(1, 15) gives 15 April at 00:00:00.000.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthsAhead);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String iso(Date date) {
        // The yyyy-MM-dd form the app sends as bookDate, used to compare against its posts.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The status the backend keeps for the booking on that date. */
    private static String backendStatus(Date date) {
        // Asks for the bookings of the date's month and year, with the same params as the app's
        // calendar request.
        String answer = backendPost("bookinghistory", "{\"month\":\"" + new SimpleDateFormat("MM").format(date)
                + "\",\"year\":\"" + new SimpleDateFormat("yyyy").format(date) + "\"}");
        // History entries show bookDate as dd-MMM-yyyy; Locale.ENGLISH keeps the month
        // abbreviation independent of the JVM's default locale.
        String shown = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date);
        for (JsonElement b : JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data")) {
            if (b.getAsJsonObject().get("bookDate").getAsString().equals(shown)) {
                return b.getAsJsonObject().get("status").getAsString();
            }
        }
        // Null when the server holds no booking on that day.
        return null;
    }
}
