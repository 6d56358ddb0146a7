/*
 * Stand-in for the samsistemas CalendarView, which no registry serves: a month grid built in code,
 * with a header (back button tagged "back", the month as "MMMM yyyy", next button tagged "next"),
 * a row of weekday names and one TextView per day whose tag is that day's Date at 00:00.
 */
package com.samsistemas.calendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CalendarView extends LinearLayout {

    /** Told which day was tapped, as its Date at 00:00. */
    public interface OnDateClickListener {
        void onDateClick(@NonNull Date date);
    }

    /** Told the first day (00:00) of the month shown after back or next is tapped. */
    public interface OnMonthChangedListener {
        void onMonthChanged(@NonNull Date monthDate);
    }

    private static final int MARKED_DAY_BACKGROUND = 0xFFFFC107;
    private static final int CURRENT_DAY_TEXT = 0xFFD32F2F;

    private final TextView backButton;
    private final TextView nextButton;
    private final TextView title;
    private final LinearLayout weekdays;
    private final LinearLayout grid;

    private final Calendar month = Calendar.getInstance(Locale.getDefault());
    private final Set<Date> markedDays = new HashSet<>();
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean overflowDateVisible;
    private Date currentDay;
    private OnDateClickListener onDateClickListener;
    private OnMonthChangedListener onMonthChangedListener;

    /**
     * Only the attrs passed to super are used here: colours and styling are fixed in code, while
     * the published CalendarView reads them from its custom XML attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        backButton = headerButton("<", "back", -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nextButton = headerButton(">", "next", 1);
        header.addView(backButton, new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextButton, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekdays = new LinearLayout(context);
        weekdays.setOrientation(HORIZONTAL);
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshCalendar(Calendar.getInstance(Locale.getDefault()));
    }

    /** Takes a Calendar day constant (Calendar.MONDAY etc.); shown from the next refreshCalendar. */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /** Whether the other months' days that fill the first and last week are shown; from the next refreshCalendar. */
    public void setIsOverflowDateVisible(boolean visible) {
        overflowDateVisible = visible;
    }

    /** The day shown as today; from the next refreshCalendar. */
    public void setCurrentDay(Date date) {
        currentDay = startOfDay(date);
    }

    /** Takes a colour resource id. */
    public void setBackButtonColor(int colorRes) {
        backButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Takes a colour resource id. */
    public void setNextButtonColor(int colorRes) {
        nextButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    /** Marks the day with a distinct background; the mark stays for later refreshes. */
    public void setDayColor(Date date) {
        Date day = startOfDay(date);
        markedDays.add(day);
        View cell = grid.findViewWithTag(day);
        if (cell != null) {
            cell.setBackgroundColor(MARKED_DAY_BACKGROUND);
        }
    }

    /** Shows the month of the given calendar. */
    public void refreshCalendar(Calendar calendar) {
        month.setTime(startOfDay(calendar.getTime()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));

        weekdays.removeAllViews();
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
            weekdays.addView(name, new LayoutParams(0, dp(32), 1));
        }

        grid.removeAllViews();
        int leading = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeks = (leading + days + 6) / 7;
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, -leading);
        for (int w = 0; w < weeks; w++) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                week.addView(dayCell(day.getTime(), day.get(Calendar.MONTH) == month.get(Calendar.MONTH)),
                        new LayoutParams(0, dp(40), 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView dayCell(final Date date, boolean inMonth) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        if (!inMonth && !overflowDateVisible) {
            cell.setVisibility(INVISIBLE);
            return cell;
        }
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date);
        cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        cell.setTag(date);
        cell.setTextColor(inMonth ? Color.DKGRAY : Color.LTGRAY);
        if (date.equals(currentDay)) {
            cell.setTextColor(CURRENT_DAY_TEXT);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (markedDays.contains(date)) {
            cell.setBackgroundColor(MARKED_DAY_BACKGROUND);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(date);
                }
            }
        });
        return cell;
    }

    /** A header button that moves the shown month by step and tells the month listener. */
    private TextView headerButton(String text, String tag, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar next = (Calendar) month.clone();
                next.add(Calendar.MONTH, step);
                refreshCalendar(next);
                if (onMonthChangedListener != null) {
                    onMonthChangedListener.onMonthChanged(month.getTime());
                }
            }
        });
        return button;
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
