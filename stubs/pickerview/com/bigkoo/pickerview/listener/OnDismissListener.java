// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
