// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date, startDate, endDate;
    private boolean[] type = {true, true, true, false, false, false};
    private ViewGroup decorView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * @param type year, month, day, hour, minute, second: true shows that wheel
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerView build() {
        // Title and bar colors stay fixed as empty and black; unlike the library's builder, this
        // one has no setters for them.
        return new TimePickerView(context, decorView, date, startDate, endDate, type, listener);
    }
}
