/*
 * A date button that opens a month grid in a popup. buildMonth lays out a clone of the held month
 * as rows of seven 40dp cells, padded at the start to line up with the locale's first weekday.
 * Each day cell is tagged with its Date and clicks through a ViewClickListener built on this view.
 * showCalendar builds a fresh grid each time and drops it below the date button.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.evsanor.sunstar.android.hc.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.ViewClickListener;

/**
 * A date picker: a date button that opens a month calendar in a popup. Each day cell is tagged
 * with its Date; tapping one selects it, closes the popup and tells the listener.
 */
public class CalendarView extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public TextView day;
    public TextView dateBtn;
    public boolean isDateButtonVisible = true;
    public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public PopupWindow calendarPopup;
    public OnDateSelectedListener dateListener;
    /**
     * Set to the current date and time at construction. buildMonth only reads it through a clone.
     */
    private final Calendar month = Calendar.getInstance();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dateBtn = new TextView(context);
        dateBtn.setText(dateFormat.format(new Date()));
        dateBtn.setOnClickListener(v -> showCalendar());
        addView(dateBtn);
    }

    public LinearLayout buildMonth() {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        grid.setBackgroundColor(0xFFFFFFFF);
        // Working on a clone leaves month unchanged while each day is set in turn.
        Calendar cell = (Calendar) month.clone();
        cell.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the blank cells before the 1st. With the 1st on a Wednesday (4) and Sunday-first
        // weeks (1), (4-1+7)%7 = 3. With the 1st on a Sunday (1) and Monday-first weeks (2),
        // (1-2+7)%7 = 6.
        int offset = (cell.get(Calendar.DAY_OF_WEEK) - cell.getFirstDayOfWeek() + 7) % 7;
        int days = cell.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 40dp per cell, converted to pixels: at density 2 each cell is 80px square.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        LinearLayout week = null;
        for (int i = 0; i < offset + days; i++) {
            // Cell 0 always opens a row, so week is never null when a cell is added.
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                grid.addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            // Padding cells stay blank, with no tag, text or click listener.
            if (i >= offset) {
                // The date keeps the time of day copied from month, so tags are not at midnight.
                cell.set(Calendar.DAY_OF_MONTH, i - offset + 1);
                Date date = cell.getTime();
                dayView.setTag(date);
                dayView.setText(String.valueOf(i - offset + 1));
                TextViewCompat.setTextAppearance(dayView,
                        DateUtils.isToday(date.getTime()) ? R.style.CalendarTD_Current : R.style.CalendarTD_Enabled);
                dayView.setOnClickListener(new ViewClickListener(this));
            }
            week.addView(dayView, new LayoutParams(size, size));
        }
        return grid;
    }

    public void showCalendar() {
        // A new popup and grid are built on every open. Passing true makes the popup focusable.
        calendarPopup = new PopupWindow(buildMonth(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.showAsDropDown(dateBtn);
    }
}
