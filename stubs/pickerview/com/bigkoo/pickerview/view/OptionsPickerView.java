// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Up to three independent wheels, one per list.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, ViewGroup decorView, String title, int titleColor, int submitColor,
                             int cancelColor, OnOptionsSelectListener listener) {
        super(context, decorView, title, titleColor, submitColor, cancelColor);
        this.listener = listener;
    }

    /**
     * A null list shows no wheel.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        // Each call starts every wheel at its first row; this stub has no setSelectOptions, unlike
        // the library, so a preset choice cannot be shown.
        wheels.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < lists.length; i++) {
            pickers[i] = null;
            if (lists[i] != null && !lists[i].isEmpty()) {
                String[] labels = new String[lists[i].size()];
                for (int k = 0; k < labels.length; k++) {
                    Object item = lists[i].get(k);
                    labels[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                }
                pickers[i] = addWheel(0, labels.length - 1, 0, labels);
            }
        }
    }

    @Override
    protected void returnData(View v) {
        listener.onOptionsSelect(index(0), index(1), index(2), v);
    }

    private int index(int wheel) {
        return pickers[wheel] == null ? 0 : pickers[wheel].getValue();
    }
}
