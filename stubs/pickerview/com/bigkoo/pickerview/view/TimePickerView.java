// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One wheel per shown field (year, month, day, hour, minute, second); the chosen date is kept
 * within the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date, startDate, endDate;

    /**
     * @param date      the date shown first; null for now
     * @param startDate earliest date; null for none
     * @param endDate   latest date; null for none
     * @param type      which of the six fields get a wheel
     */
    public TimePickerView(Context context, ViewGroup decorView, Calendar date, Calendar startDate, Calendar endDate,
                          boolean[] type, OnTimeSelectListener listener) {
        super(context, decorView, "", Color.BLACK, Color.BLACK, Color.BLACK);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = clamp((Calendar) (date != null ? date : Calendar.getInstance()).clone());
        int firstYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int lastYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, this.date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                int value = this.date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                pickers[i] = addWheel(ranges[i][0], ranges[i][1], value, null);
            }
        }
        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] != null) {
                    pickers[2].setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        };
        for (int i = 0; i < 2; i++) {
            if (pickers[i] != null) {
                pickers[i].setOnValueChangedListener(monthChange);
            }
        }
    }

    /**
     * The date of the wheels, on the first of its month when the day is left out.
     */
    private Calendar selected() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                c.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        return c;
    }

    private Calendar clamp(Calendar c) {
        if (startDate != null && c.before(startDate)) {
            c.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && c.after(endDate)) {
            c.setTimeInMillis(endDate.getTimeInMillis());
        }
        return c;
    }

    @Override
    protected void returnData(View v) {
        Calendar c = selected();
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        listener.onTimeSelect(clamp(c).getTime(), v);
    }
}
