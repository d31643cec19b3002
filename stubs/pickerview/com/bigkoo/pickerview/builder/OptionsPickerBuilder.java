// Stand-in for Android-PickerView, which no registry here serves (see README).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int titleColor = Color.BLACK;
    private int submitColor = Color.BLACK;
    private int cancelColor = Color.BLACK;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // The decor view is always null here, so the picker opens over the activity's content
        // view; the library's builder also offers setDecorView.
        return new OptionsPickerView<>(context, null, title, titleColor, submitColor, cancelColor, listener);
    }
}
