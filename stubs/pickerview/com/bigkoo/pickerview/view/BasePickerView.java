// Stand-in for Android-PickerView, which no registry here serves (see README): a bar with cancel,
// title and submit over a row of android.widget.NumberPicker wheels, laid over the bottom of the
// screen's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    protected final Context context;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    protected final LinearLayout wheels;
    private OnDismissListener onDismissListener;

    /**
     * @param decorView where the picker is shown; null for the activity's content view
     */
    protected BasePickerView(Context context, ViewGroup decorView, String title, int titleColor, int submitColor, int cancelColor) {
        this.context = context;
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        Button btnCancel = button("取消", cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        tvTitle.setGravity(Gravity.CENTER);
        // The choice is handed on before the picker closes.
        Button btnSubmit = button("确定", submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(btnSubmit);

        wheels = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(wheels);
        // The root layer has no dimmed backdrop and no outside-tap handler, so a tap beside the
        // picker never closes it, unlike the library, whose pickers close on an outside tap by
        // default.
        rootView = new FrameLayout(context);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button button(String text, int color, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Adds a wheel of min..max, showing labels when given.
     */
    protected NumberPicker addWheel(int min, int max, int value, String[] labels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    protected abstract void returnData(View v);

    public void show() {
        if (rootView.getParent() == null) {
            decorView.addView(rootView);
        }
    }

    /**
     * The picker is removed at once and the listener called right away, whereas the library first
     * animates the picker out, so its listener fires later.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            decorView.removeView(rootView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
