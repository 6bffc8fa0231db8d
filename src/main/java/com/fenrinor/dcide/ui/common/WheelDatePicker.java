/*
 * Sets up year, month and day WheelViews inside the given view, and keeps the day wheel in step
 * with the other two. One listener on the year and month wheels rebuilds the day adapter whenever
 * either of them changes. initDate must run before any getter, since that is where the wheels are
 * looked up, and screenHeight must be set before initDate to change the text size.
 */
package com.fenrinor.dcide.ui.common;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Year, month and day wheels inside a R.layout.timepicker view. The day wheel always holds the
 * days of the chosen month (28 to 31). Months are 0-based in {@link #initDate} (as
 * Calendar.MONTH) and 1-based from {@link #getMonth}.
 */
public class WheelDatePicker {
    public static final int START_YEAR = 1900;

    /** Screen height in pixels; sets the wheels' text size. */
    public int screenHeight;

    private final View view;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    public WheelDatePicker(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Shows the given date (month 0-based); years run from 1900 to the current year. */
    public void initDate(int year, int month, int day) {
        // The range grows to take in a future year if one is passed; for example, it ends at 2030
        // when given 2030.
        int endYear = Math.max(year, Calendar.getInstance().get(Calendar.YEAR));

        wvYear = (WheelView) view.findViewById(R.id.wheel_year);
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, endYear));
        wvYear.setLabel(view.getContext().getString(R.string.year));
        // Items are 0-based offsets from 1900, so 1990 is item 90.
        wvYear.setCurrentItem(year - START_YEAR);

        wvMonth = (WheelView) view.findViewById(R.id.wheel_month);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setCyclic(true);
        wvMonth.setLabel(view.getContext().getString(R.string.month));
        // A 0-based month maps straight onto an item: Calendar.MARCH (2) is item 2 and shows 3.
        wvMonth.setCurrentItem(month);

        wvDay = (WheelView) view.findViewById(R.id.wheel_day);
        wvDay.setCyclic(true);
        wvDay.setLabel(view.getContext().getString(R.string.day));
        // The day adapter must exist before its item is set, and it depends on the year and month
        // items chosen above.
        updateDays();
        wvDay.setCurrentItem(day - 1);

        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysFollow);
        wvMonth.addChangingListener(daysFollow);

        // That is 3 px for every full 100 px of height, with the division done first: 1920 gives
        // 19 × 3 = 57, and an unset height gives 24.
        int size = screenHeight > 0 ? screenHeight / 100 * 3 : 24;
        wvYear.textSize = size;
        wvMonth.textSize = size;
        wvDay.textSize = size;
    }

    /** Gives the day wheel the days of the selected month; the day is kept inside it. */
    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time of day, so only the fields set next count.
        cal.clear();
        cal.set(getYear(), getMonth() - 1, 1);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new adapter is built every time: February 2001 gives 28 days and February 2000 gives
        // 29.
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
    }

    public int getYear() {
        return wvYear.getCurrentItem() + START_YEAR;
    }

    /** 1-based month. */
    public int getMonth() {
        return wvMonth.getCurrentItem() + 1;
    }

    public int getDay() {
        return wvDay.getCurrentItem() + 1;
    }
}
