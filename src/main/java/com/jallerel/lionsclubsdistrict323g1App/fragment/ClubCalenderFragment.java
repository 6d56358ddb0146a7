/*
 * Lets a club user pick a calendar day, then requests and reviews bookings for a District Governor
 * visit on that day. Each month shown triggers a booking-history request, and the booked days that
 * are not rejected are coloured on the calendar. A tap on a day from today onward does one of two
 * things. For a club user (AppData.type "club") it checks that month's history and opens a
 * time-entry dialog and then a confirmation dialog that posts the booking. For any other user it
 * opens an accept/reject dialog for each live booking on that day. All three network calls come
 * back through onCompleteResponse. That method stores the response in a field and posts a Runnable
 * to the Handler, which updates the UI and refreshes the history after a successful change.
 */
package com.jallerel.lionsclubsdistrict323g1App.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.model.BookingAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.SubmitBooking;
import com.jallerel.lionsclubsdistrict323g1App.model.bookingHistory.BookingData;
import com.jallerel.lionsclubsdistrict323g1App.model.bookingHistory.BookingVo;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.Communicator;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.RequestType;
import com.jallerel.lionsclubsdistrict323g1App.network.NetworkConstants;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;
import com.samsistemas.calendarview.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Passes itself as the response listener to every Communicator request, so all three request types
 * return to onCompleteResponse and are told apart by their RequestType constant.
 */
public class ClubCalenderFragment extends BaseFragment{
    private View inflateView;
    private LinearLayout back_btn;
    private RelativeLayout header_tyt;
    private TextView headerTxt;
    private CalendarView calendarView;
    /**
     * Day format used for the booking request and for finalDate, so a picked day goes to the
     * server as yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Month and year formats that split one Date into the two-digit month and four-digit year that
     * the history request expects.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    /**
     * Format of the server's bookDate text, with an abbreviated month name in the device locale;
     * the calendar day is also formatted and parsed through it so both sides of a comparison lose
     * their time of day.
     */
    private SimpleDateFormat dateFormatv2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    private TabLayout tabLayout;
    /**
     * Stays null until the user pages to another month; the refreshes after a booking or a status
     * change then fall back to the current month.
     */
    private Date selectedMonthDate;
    /**
     * Created in initViews, which runs from onCreateView, so posted Runnables run on the thread
     * that builds the view.
     */
    private Handler handler = null;
    /**
     * Each response field is written by onCompleteResponse and read by the matching Runnable it
     * posts; a newer response of the same type replaces the older one before the Runnable reads
     * it.
     */
    private BookingAuth authenticationData;
    private SubmitBooking bookingResponse;
    private BookingVo historyData;
    /**
     * Day a club user is booking, in yyyy-MM-dd form; it starts as today and is replaced when an
     * allowed day is tapped, and it is read by the booking message and by bookDate.
     */
    private String finalDate;
    private int mFirstDayOfWeek = Calendar.SUNDAY;

    /**
     * The Instance
     */
    public static ClubCalenderFragment instance() {
        ClubCalenderFragment mainFragment = new ClubCalenderFragment();
        return mainFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not taken from the
        // fragment's container.
        inflateView = inflater.inflate(R.layout.club_calender, null);
        initViews();
        finalDate = dateFormat.format(new Date());
        // Loads the current month's bookings so the calendar can be coloured and tap checks can
        // run before the user changes month.
        getBookingHistory(monthFormat.format(new Date()), yearFormat.format(new Date()));
        return inflateView;
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initViews() {
        handler = new Handler();
        header_tyt = (RelativeLayout) inflateView.findViewById(R.id.header_txt_ll);
        header_tyt.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        headerTxt = (TextView) inflateView.findViewById(R.id.headerTxt);
        headerTxt.setText("PICK THE DATE FOR D.G. VISIT");
        back_btn = (LinearLayout) inflateView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(clickedListner);

        calendarView = (CalendarView) inflateView.findViewById(R.id.calendar_view);
        // The calendar's week starts on Monday here; the mFirstDayOfWeek field is not passed to
        // it.
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setIsOverflowDateVisible(true);
        calendarView.setCurrentDay(new Date(System.currentTimeMillis()));
        calendarView.setBackButtonColor(R.color.colorAccent);
        calendarView.setNextButtonColor(R.color.colorAccent);
        calendarView.refreshCalendar(Calendar.getInstance(Locale.getDefault()));
        calendarView.setOnDateClickListener(new CalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(@NonNull Date selecteddate) {
                // Formatting and parsing back with a day-only pattern sets both dates to midnight,
                // so the comparison is by calendar day: a tap on today gives compareTo 0 even
                // though the current time is later than midnight.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = formatter.parse(formatter.format(selecteddate));
                    date2 = formatter.parse(formatter.format(new Date()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Days before today fall through with no action for both user types.
                if (date1.compareTo(date2) > 0 || date1.compareTo(date2) == 0) {
                    System.out.println("Date1 is after Date2");

                    // Club users may request a day; every other user type only reviews existing
                    // bookings on it.
                    if (AppData.type.equals("club")) {
                        if (historyData != null) {
                            ArrayList<BookingData> data = historyData.getData();
                            if (data != null && data.size() > 0) {

                                boolean flag = false;
                                Date bookedDate;
                                for (BookingData records : data) {
                                    try {
                                        // The stored day is parsed with dateFormatv2 and the
                                        // tapped day is sent through the same format, so two
                                        // values for the same day compare as 0 whatever their
                                        // time; a record that fails to parse is skipped.
                                        bookedDate = dateFormatv2.parse(records.getBookDate());
                                        Date selectedDate = dateFormatv2.parse(dateFormatv2.format(selecteddate));
                                        // Rejected bookings do not block a day, so a club can
                                        // request a day again after a rejection; the status check
                                        // ignores case.
                                        if (bookedDate.compareTo(selectedDate) == 0 && !records.getStatus().equalsIgnoreCase("rejected")) {
                                            flag = true;
                                            // A live booking by this club and one by another club
                                            // give different messages, and both end the handler
                                            // before any dialog opens.
                                            if (AppData.clubID.equals(records.getClubId())) {
                                                Utils.getInstance().setToastTypefaceforShort(getActivity(), "Your request has already been sent.");
                                                return;
                                            } else {
                                                Utils.getInstance().setToastTypefaceforShort(getActivity(), "This date is not available.");
                                                return;
                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!flag) {
                                    // The dialog only reads finalDate when its OK button is
                                    // pressed, so setting finalDate on the next line is still in
                                    // time.
                                    showBookDialog(getActivity());
                                    finalDate = dateFormat.format(selecteddate);
                                } else {
                                    Utils.getInstance().setToastTypefaceforShort(getActivity(), "You already send request for this date");
                                }

                            } else {
                                // With no records for the month, or before the history response
                                // has arrived, every day from today onward can be requested.
                                showBookDialog(getActivity());
                                finalDate = dateFormat.format(selecteddate);
                            }
                        } else {
                            showBookDialog(getActivity());
                            finalDate = dateFormat.format(selecteddate);
                        }
                    } else {
                        // For a reviewer, every non-rejected booking on the tapped day opens its
                        // own dialog with that booking's message, id and status; a day with no
                        // such booking opens nothing.
                        if (historyData != null) {
                            ArrayList<BookingData> data = historyData.getData();
                            if (data != null && data.size() > 0) {
                                if(data!=null && data.size()>0) {
                                    Date bookedDate;
                                    for (BookingData records : data) {
                                        try {
                                            bookedDate = dateFormatv2.parse(records.getBookDate());
                                            Date selectedDate = dateFormatv2.parse(dateFormatv2.format(selecteddate));
                                            if(bookedDate.compareTo(selectedDate) == 0 && !records.getStatus().equalsIgnoreCase("rejected")){
                                                showAlertDialog(getActivity(), records.getMessage(), "", records.getId(), records.getStatus());
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }
        });

        calendarView.setOnMonthChangedListener(new CalendarView.OnMonthChangedListener() {
            @Override
            public void onMonthChanged(@NonNull Date monthDate) {
                // Saved so that the refresh after a booking or a status change reloads the month
                // being shown, not the current one.
                selectedMonthDate = monthDate;
                getBookingHistory(monthFormat.format(monthDate), yearFormat.format(monthDate));
            }
        });

    }

    /**
     * Sends clubId, the yyyy-MM-dd day and the request text; the result comes back as
     * REQ_BOOK_POST and is handled by updateRunnable.
     */
    protected void bookDate(String date, String message) {
        Utils.getInstance().hideKeyBoard(getActivity());
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("clubId", AppData.clubID);
        valueMap.put("bookDate", date);
        valueMap.put("message", message);

        Communicator.getInstance().addJsonRequestPost(getActivity(), RequestType.REQ_BOOK_POST, NetworkConstants.BOOK_URL, valueMap, this);
    }

    /**
     * month and year are the strings made by monthFormat and yearFormat; the result is handled by
     * updateRunnableV2, which colours the days and replaces the history used by tap checks.
     */
    protected void getBookingHistory(String month, String year) {
        Utils.getInstance().hideKeyBoard(getActivity());
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("clubId", AppData.clubID);
        valueMap.put("month", month);
        valueMap.put("year", year);

        Communicator.getInstance().addJsonRequestPost(getActivity(), RequestType.REQ_BOOKING_HISTORY_POST, NetworkConstants.BOOKING_HISTORY_URL, valueMap, this);
    }

    /**
     * Used by reviewers with status "accepted" or "rejected"; clubId is taken from AppData here as
     * well, and the result goes to updateRunnableV3.
     */
    protected void submitBookingStatus(String status, String rejectMessage, String bookId) {
        Utils.getInstance().hideKeyBoard(getActivity());
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("clubId", AppData.clubID);
        valueMap.put("bookId", bookId);
        valueMap.put("status", status);
        valueMap.put("rejectMessage", rejectMessage);

        Communicator.getInstance().addJsonRequestPost(getActivity(), RequestType.REQ_BOOKING_SUBMIT_POST, NetworkConstants.SUBMIT_BOOK_URL, valueMap, this);
    }

    /**
     * Only the header back button is wired to this listener; it hands back navigation to the host
     * BaseActivity.
     */
    private View.OnClickListener clickedListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.back_btn:
                    ((BaseActivity) getActivity()).onBackPressed();
                    break;

            }
        }
    };

    /**
     * Stores each response before posting, so the Runnable reads the newest value of its field;
     * several types can arrive and be handled independently.
     */
    @Override
    public void onCompleteResponse(int requestType, AppBeanData appBean) {

        if (requestType == RequestType.REQ_BOOK_POST) {
            authenticationData = (BookingAuth) appBean;
            handler.post(updateRunnable);
        }
        if (requestType == RequestType.REQ_BOOKING_HISTORY_POST) {
            historyData = (BookingVo) appBean;
            handler.post(updateRunnableV2);
        }
        if (requestType == RequestType.REQ_BOOKING_SUBMIT_POST) {
            bookingResponse = (SubmitBooking) appBean;
            handler.post(updateRunnableV3);
        }

    }

    /**
     * Handles the booking response; the isAdded check skips all UI work once the fragment is
     * detached, since getResources and getActivity need an attached fragment.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                if (authenticationData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {

                    if (!TextUtils.isEmpty(authenticationData.getStatus())) {
                        // Status "200" means the booking was stored: the history is reloaded so
                        // the new day gets coloured and later taps see it, and the server message
                        // is shown.
                        if (authenticationData.getStatus().equalsIgnoreCase("200")) {

                            if (selectedMonthDate != null) {
                                getBookingHistory(monthFormat.format(selectedMonthDate), yearFormat.format(selectedMonthDate));
                            } else {
                                getBookingHistory(monthFormat.format(new Date()), yearFormat.format(new Date()));
                            }

                            Utils.getInstance().setToastTypefaceforShort(getActivity(), authenticationData.getMessage());
                        } else if (authenticationData.getStatus().equalsIgnoreCase("201")) {

                            Utils.getInstance().hideKeyBoard(getActivity());
                            Utils.getInstance().setErrorToastforShort(getActivity(), authenticationData.getMessage());
                        } else if (!TextUtils.isEmpty(authenticationData.getMessage())) {
                            Utils.getInstance().hideKeyBoard(getActivity());
                            Utils.getInstance().setErrorToastforShort(getActivity(), authenticationData.getMessage());
                        }
                    }
                }

            }

        }

    };

    /**
     * Handles the history response: each non-rejected booking day in the month is passed to
     * setDayColor, and the same historyData also feeds the tap checks.
     */
    Runnable updateRunnableV2 = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                if (historyData == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {

                    if (!TextUtils.isEmpty(historyData.getStatus())) {
                        if (historyData.getStatus().equalsIgnoreCase("200")) {

                            ArrayList<Date> dates = new ArrayList<>();
                            ArrayList<BookingData> data = historyData.getData();

                            if (data != null && data.size() > 0) {

                                for (BookingData records : data) {
                                    try {
                                        // Logs each parsed book day; a bad date string throws here
                                        // and skips that record through the catch below.
                                        Log.d("", "run: " + dateFormatv2.parse(records.getBookDate()));
                                        // Unlike the tap checks, this status comparison is
                                        // case-sensitive, so only the exact lowercase "rejected"
                                        // leaves a day uncoloured.
                                        if(!records.getStatus().equals("rejected")) {
                                            calendarView.setDayColor(dateFormatv2.parse(records.getBookDate()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        } else if (historyData.getStatus().equalsIgnoreCase("201")) {

                            Utils.getInstance().hideKeyBoard(getActivity());
                        }
                    }
                }

            }

        }

    };

    /**
     * First step of a club booking: the entered text must not be empty, and is joined with
     * AppData.name and finalDate into the request message, then passed to the confirmation dialog
     * as bookingMessage with empty id and status.
     */
    public void showBookDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.booking_dailog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        final EditText timeInput = (EditText) dialog.findViewById(R.id.alert_content);
        timeInput.setVisibility(View.VISIBLE);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(timeInput.getText().toString())) {
                    dialog.dismiss();
                    // For example, with finalDate "yyyy-MM-dd" form and input "10 AM", the message
                    // reads "<name> has requested for DG visit on <finalDate> at 10 AM".
                    String msg = AppData.name + " has requested for DG visit on " + finalDate + " at " + timeInput.getText().toString();
                    showAlertDialog(getActivity(), "Are you sure want to confirm appointment?", msg, "", "");
                } else {
                    Utils.getInstance().setToastTypefaceforShort(getActivity(), "Please enter time");
                }
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One dialog for both roles: for a club the OK button posts the booking with bookingMessage
     * and Exit only closes it; for a reviewer the buttons read Accept and Reject and act on
     * bookingId.
     */
    public void showAlertDialog(Context context, String message, final String bookingMessage, final String bookingId, String status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.book_dailog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel_alert);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView header = (TextView) dialog.findViewById(R.id.header1);
        header.setVisibility(View.GONE);
        TextView content = (TextView) dialog.findViewById(R.id.alert_content);
        content.setVisibility(View.VISIBLE);
        content.setText(message);

        Button okButton = (Button) dialog.findViewById(R.id.btnDone);
        if (AppData.type.equals("club")) {
            okButton.setText(context.getResources().getString(R.string.ok));
        } else {
            // An accepted booking hides the Accept button, so a reviewer can only reject it; an
            // empty or other status still offers Accept.
            if (status != "") {
                if (status.equalsIgnoreCase("accepted")) {
                    okButton.setVisibility(View.GONE);
                } else {
                    okButton.setText(context.getResources().getString(R.string.accept));
                }
            } else {
                okButton.setText(context.getResources().getString(R.string.accept));
            }
        }
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The club path books the day held in finalDate at click time, not the day when
                // the dialog was built.
                if (AppData.type.equals("club")) {
                    if (finalDate != "") {
                        bookDate(finalDate, bookingMessage);
                    }
                } else {
                    submitBookingStatus("accepted", "", bookingId);
                }
                dialog.dismiss();
            }
        });
        Button exitButton = (Button) dialog.findViewById(R.id.btnExit);
        if (!AppData.type.equals("club")) {
            exitButton.setText(context.getResources().getString(R.string.reject));
        }
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reject opens a second dialog for the reason before anything is sent; this dialog
                // closes either way.
                if (!AppData.type.equals("club")) {
                    showRejectionDialog(getActivity(), bookingId);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reuses the booking input layout with its cancel button hidden, so the dialog closes only
     * through OK or because it is cancelable; the reason text is sent even when empty.
     */
    public void showRejectionDialog(Context context, final String bookingId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.booking_dailog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        TextView header = (TextView) dialog.findViewById(R.id.header1);
        header.setText("Are you sure want to reject appointment?");
        final EditText reasonInput = (EditText) dialog.findViewById(R.id.alert_content);
        reasonInput.setInputType(InputType.TYPE_CLASS_TEXT);
        reasonInput.setHint("reason for rejection");
        reasonInput.setVisibility(View.VISIBLE);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBookingStatus("rejected", reasonInput.getText().toString(), bookingId);
                dialog.dismiss();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Handles the accept/reject response: "200" reloads the shown month so the day colours and tap
     * checks follow the new status, and shows the message; "201" shows the message and hides the
     * keyboard.
     */
    Runnable updateRunnableV3 = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                if (bookingResponse == null) {
                    Utils.getInstance().showAlertDialog(getActivity(), getResources().getString(R.string.server_error), null);
                } else {

                    if (!TextUtils.isEmpty(bookingResponse.getStatus())) {
                        if (bookingResponse.getStatus().equalsIgnoreCase("200")) {

                            if (selectedMonthDate != null) {
                                getBookingHistory(monthFormat.format(selectedMonthDate), yearFormat.format(selectedMonthDate));
                            } else {
                                getBookingHistory(monthFormat.format(new Date()), yearFormat.format(new Date()));
                            }

                            Utils.getInstance().setToastTypefaceforShort(getActivity(), bookingResponse.getMessage());

                        } else if (bookingResponse.getStatus().equalsIgnoreCase("201")) {

                            Utils.getInstance().setToastTypefaceforShort(getActivity(), bookingResponse.getMessage());

                            Utils.getInstance().hideKeyBoard(getActivity());

                        }
                    }
                }

            }

        }

    };

}
