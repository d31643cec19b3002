/*
 * Suppresses repeated clicks on the same view: the first click on a view passes to
 * onNoDoubleClick, and later clicks on that view pass only if more than MIN_CLICK_DELAY_TIME ms
 * have passed since the last click that passed.
 */
package com.peldarix.MVPX.utils;

import android.view.View;

import java.util.Calendar;

public  abstract class PerfectClickListener implements View.OnClickListener {

    private long lastClickTime = 0L;
    private int id = -1;
    private static final int MIN_CLICK_DELAY_TIME = 1000;//设置的重复点击事件

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int tmpId = v.getId();
        // Switching to a different view id resets the timer, so alternating between two views is
        // never throttled.
        if (id != tmpId){
            id = tmpId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // With clicks at 0, 500 and 1200 ms, 0 passes, 500 is dropped and leaves lastClickTime at
        // 0, and 1200 passes because 1200 > 1000. A gap of exactly 1000 ms is dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * Package-private, so subclasses must live in this package to implement it.
     */
    abstract void onNoDoubleClick(View v);
}
