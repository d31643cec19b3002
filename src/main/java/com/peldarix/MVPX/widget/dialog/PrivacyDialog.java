/*
 * Shows a consent dialog that cannot be cancelled, with two tappable ranges in its body text, each
 * opening an in-app web page. The agree button runs the caller's listener and then dismisses the
 * dialog. The other button calls the application's exitApp and does not dismiss. setGravity turns
 * off back-press and outside-touch cancellation, so the shown buttons are the way to leave the
 * dialog.
 */
package com.peldarix.MVPX.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peldarix.MVPX.MVPApp;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.web.CommonWebActivity;

public class PrivacyDialog extends BaseDialogFragment {

    private View.OnClickListener listener;


    public static PrivacyDialog show(FragmentActivity context, View.OnClickListener listener) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.show(context.getSupportFragmentManager(), "normal");
        // The agree handler reads this field only when the button is clicked, so an assignment
        // made after show() is still seen.
        dialog.listener = listener;

        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_privacy, null);
        Button agree = view.findViewById(R.id.btn_agree);
        Button logout = view.findViewById(R.id.btn_logout);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText(R.string.str_yinsizhengce_title);
        content.setText(R.string.str_yinsizhengce);


        // Built from the same string resource as the plain text set just above, and then replaces
        // it so that the link spans are shown.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.str_yinsizhengce));

        String color = "#0088EE";
        // The offsets are character indices into that string, start inclusive and end exclusive,
        // so characters 16 to 23 become the first link. They must follow any change to the string
        // text, because setSpan throws if a range runs past its length.
        setClickableSpan(builder, 16, 24, color, "https://app-portal.example/userAgreement");
        // 使用封装方法配置ClickableSpan

        setClickableSpan(builder, 25, 31, color, "https://app-portal.example/privacy");

        content.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would ignore taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, which is the opposite order to NormalDialog's
                // buttons.
                if (listener != null)
                    listener.onClick(view);
                dismiss();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss the dialog; leaving is handed entirely to exitApp.
                MVPApp.getInstance().exitApp();
            }
        });
        return view;
    }

    @Override
    public DialogSetting setGravity(DialogSetting setting) {
        setting.isCanCancel = false;
        setting.isCanCanceledOnTouchOutside = false;
        setting.isShowDimBg = true;
        return setting;
    }

    /**
     * 配置ClickableSpan
     */
    private void setClickableSpan(SpannableStringBuilder style, int foregroundIndexStart, int foregroundIndexEnd, final String spanColor, final String url) {
        // A tap passes the url and an empty string to CommonWebActivity.start, using whatever
        // getActivity() returns at tap time.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击事件
                CommonWebActivity.start(getActivity(), url, "");

            }

            @Override
            public void updateDrawState(TextPaint ds) { // 自定义样式
                ds.setColor(Color.parseColor(spanColor));
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // SPAN_INCLUSIVE_EXCLUSIVE：前面顾头不顾尾，SPAN_EXCLUSIVE_EXCLUSIVE：前后都不顾
        style.setSpan(clickableSpan, foregroundIndexStart, foregroundIndexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置超链接的前景颜色（同样只对点击文字间起作用）
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(spanColor));
        style.setSpan(foregroundColorSpan, foregroundIndexStart, foregroundIndexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
