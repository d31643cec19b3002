// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * The chosen index of each wheel; 0 for a wheel that is not shown.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
