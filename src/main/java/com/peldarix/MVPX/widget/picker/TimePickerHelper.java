/*
 * Shows date or date-and-time wheel pickers inside an activity's content view. It hands the chosen
 * Date to an OnTimePickerSelectListener as two strings made by TimeUtils, plus the Date itself.
 * Each show method first calls setConfig, which prepares three shared static Calendars for the
 * initial selection and the allowed range. The earliestDate overload then moves the start of that
 * range. Because the calendars are shared, setConfig must run before each picker is built, so that
 * a start moved by an earlier call is put back.
 */
package com.peldarix.MVPX.widget.picker;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.peldarix.MVPX.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class TimePickerHelper {

    /**
     * Date-only picker over the range that setConfig sets.
     */
    public static void show(AppCompatActivity context, final OnTimePickerSelectListener onTimeSelectListener) {
        setConfig();
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onTimeSelectListener.onTimeSelect(TimeUtils.getSysToStrForYYYYMMDD(date), TimeUtils.getSysToStrForYYYYMMDDHHmmss(date), date, v);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(context.getWindow().getDecorView().findViewById(android.R.id.content))
                .build()
                .show();
    }

    public static void show(AppCompatActivity context, Date earliestDate, final OnTimePickerSelectListener onTimeSelectListener) {
        setConfig();
        if (earliestDate != null) {
            // Date.getYear counts from 1900, and getMonth is zero-based like Calendar. So
            // 2023-05-10 gives year 123 and month 4, and the start becomes 2023-05-10.
            int year = earliestDate.getYear();
            int month = earliestDate.getMonth();
            int date = earliestDate.getDate();
            startDate.set(1900 + year, month, date);
        }
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onTimeSelectListener.onTimeSelect(TimeUtils.getSysToStrForYYYYMMDD(date), TimeUtils.getSysToStrForYYYYMMDDHHmmss(date), date, v);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(context.getWindow().getDecorView().findViewById(android.R.id.content))
                .build()
                .show();
    }

    public static void showTime(AppCompatActivity context, final OnTimePickerSelectListener onTimeSelectListener) {
        setConfig();
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onTimeSelectListener.onTimeSelect(TimeUtils.getSysToStrForYYYYMMDD(date), TimeUtils.getSysToStrForYYYYMMDDHHmmss(date), date, v);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setDecorView(context.getWindow().getDecorView().findViewById(android.R.id.content))
                .build()
                .show();
    }

    /**
     * All show calls share these calendars, and setConfig creates them on first use.
     */
    private static Calendar selectedDate;
    private static Calendar startDate;
    private static Calendar endDate;

    /**
     * Every call sets the range 2020-01-01 to 2030-12-31 and refreshes the selected date to now.
     */
    private static void setConfig() {//时间选择器 ：选中时间、开始时间、结束时间

        if (selectedDate == null || startDate == null || endDate == null) {
            selectedDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January and 11 is December. set keeps the
            // time of day taken from getInstance.
            startDate.set(2020, 0, 1);
            endDate.set(2030, 11, 31);
        } else {
            // Only the start is put back, since only the earliestDate overload changes a calendar.
            // endDate keeps its first value.
            startDate.set(2020, 0, 1);
            selectedDate = Calendar.getInstance();
        }
    }

    /**
     * 时间选择回调
     */
    public interface OnTimePickerSelectListener {
        void onTimeSelect(String dayDate, String allDate, Date date, View v);
    }
}
