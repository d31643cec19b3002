/*
 * Alert-style dialog with an optional icon, title, subtitle and up to two buttons. The static show
 * methods pack the display options into a Parcelable stored in the fragment arguments and keep the
 * click listeners in fields. During onCreate the base calls setGravity, which reads those
 * arguments back into setting, and createView later uses setting to fill and style the views.
 * btnType chooses which buttons appear and which are highlighted.
 */
package com.peldarix.MVPX.widget.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.peldarix.MVPX.R;

public class IOSDialog extends BaseDialogFragment {

    /**
     * Each listener is called after the matching button dismisses the dialog; either may be null.
     */
    private onDialogListenr leftListen;
    private onDialogListenr rightListen;
    /**
     * Non-null when the inflated layout contains ll_ios, which makes setColor use the text-only
     * style.
     */
    private LinearLayout llLayoutIOS;//引用

    public interface onDialogListenr {
        void onClickListener();
    }

    public static IOSDialog show(FragmentActivity activity, CharSequence title, CharSequence subTitle, CharSequence leftText, onDialogListenr leftListen) {
        // Single-button form: btnType 0 shows only the left button, highlighted, with no right
        // text or listener.
        return show(activity, 0, title, subTitle, leftText, leftListen, null, null, 0);
    }

    public static IOSDialog show(FragmentActivity activity, CharSequence title, CharSequence subTitle) {
        // Text-only form: btnType 5 hides the whole button bar, and setGravity then makes the
        // dialog cancelable by back key and outside touch.
        return show(activity, 0, title, subTitle, "", null, null, null, 5);
    }

    // 新变种弹窗
    public static IOSDialog show(FragmentActivity activity, int iconId, CharSequence title, CharSequence subTitle, CharSequence leftText, onDialogListenr leftListen, CharSequence rightText, onDialogListenr rightListen, int btnType) {
        // 创建弹窗配置
        NormalDialogSetting setting = new NormalDialogSetting();
        // The CharSequence fields pass through the Parcelable as plain strings, so any styling
        // spans are dropped.
        setting.iconId = iconId;
        setting.title = title;
        setting.subTitle = subTitle;
        setting.leftText = leftText;
        setting.rightText = rightText;
        setting.btnType = btnType;
        // 配置放入参数
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_TYPE_MODEL", setting);
        //创建一个弹窗，添加监听和数据进去
        IOSDialog dialog = new IOSDialog();
        // Listeners go straight into fields rather than into the Bundle; only the setting is
        // parceled.
        dialog.setDialogListenr(leftListen, rightListen);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "normal");
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_ios, null);
        llLayoutIOS = root.findViewById(R.id.ll_ios);

        ImageView iv_icon = root.findViewById(R.id.iv_icon);
        // setting is available here because setGravity ran in onCreate, before onCreateView calls
        // this method.
        if (setting.iconId != 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(setting.iconId);
        } else {
            iv_icon.setVisibility(View.GONE);
        }

        TextView tvTitle = root.findViewById(R.id.tv_title);
        // A null or empty title hides its view instead of leaving blank space; the subtitle
        // follows the same rule.
        if (!TextUtils.isEmpty(setting.title)) {
            tvTitle.setText(setting.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvSubTitle = root.findViewById(R.id.tv_subTitle);
        if (!TextUtils.isEmpty(setting.subTitle)) {
            tvSubTitle.setText(setting.subTitle);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        LinearLayout llBottom = root.findViewById(R.id.ll_bottom);
        View viewLlBottom = root.findViewById(R.id.view_ll_bottom);
        Button btnLeft = root.findViewById(R.id.btn_left);
        // Null or empty button text falls back to a fixed default label, chosen separately for
        // each button.
        btnLeft.setText(setting.leftText != null && !TextUtils.isEmpty(setting.leftText.toString()) ? setting.leftText.toString() : "是");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dismiss();
                if (leftListen != null) {
                    leftListen.onClickListener();
                }
            }
        });

        Button btnRight = root.findViewById(R.id.btn_right);
        btnRight.setText(setting.rightText != null && !TextUtils.isEmpty(setting.rightText.toString()) ? setting.rightText.toString() : "否");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListen != null) {
                    rightListen.onClickListener();
                }
            }
        });

        // Example: btnType 2 gives a plain left button and a highlighted right button. Values
        // outside 0 to 5 change nothing, leaving both buttons with their layout styling.
        switch (setting.btnType) {
            case 0:
                setColor(btnLeft, true);
                btnRight.setVisibility(View.GONE);
                // Hiding view_ll_bottom along with the right button leaves the left button alone
                // in the bar.
                viewLlBottom.setVisibility(View.GONE);
                break;
            case 1:
                setColor(btnLeft, true);
                setColor(btnRight, false);
                break;
            case 2:
                setColor(btnLeft, false);
                setColor(btnRight, true);
                break;
            case 3:
                setColor(btnLeft, true);
                setColor(btnRight, true);
                break;
            case 4:
                setColor(btnLeft, false);
                setColor(btnRight, false);
                break;
            case 5:// 无按钮
                llBottom.setVisibility(View.GONE);
                break;
        }

        return root;
    }

    // 添加一个按钮点击监听
    public IOSDialog setDialogListenr(onDialogListenr leftListen, onDialogListenr rightListen) {
        this.leftListen = leftListen;
        this.rightListen = rightListen;
        return this;
    }

    /**
     * Loaded from the arguments in setGravity; it stays null when no arguments were set.
     */
    NormalDialogSetting setting;

    @Override
    public DialogSetting setGravity(DialogSetting dialogSetting) {
        if (getArguments() != null) {
            setting = getArguments().getParcelable("INTENT_TYPE_MODEL");
        }
        if (setting != null) {
            dialogSetting.isShowDimBg = true;
            // Only the buttonless type 5 can be cancelled by back key or outside touch. With
            // buttons, the base consumes the back key, so a button must close the dialog. Gravity
            // is not set here and stays 0.
            dialogSetting.isCanCancel = setting.btnType == 5;
            dialogSetting.isCanCanceledOnTouchOutside = setting.btnType == 5;
        }
        return dialogSetting;
    }

    /**
     * isMain picks the highlighted look. Without ll_ios, both background and text color change;
     * with it, only the text color changes.
     */
    private void setColor(Button btn, boolean isMain) {
        if (llLayoutIOS == null) {
            // 标准版本
            if (isMain) {
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_radius4_all_primary));
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_radius4_black_white));
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.black_404040));
            }
        } else {// iOS样式版本
            if (isMain) {
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            } else {
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.black_666));
            }
        }
    }

    // 支持传对象的
    private static class NormalDialogSetting implements Parcelable {
        /**
         * Options carried through the fragment arguments; btnType values follow the table above
         * writeToParcel.
         */
        public int iconId;
        public CharSequence title;
        public CharSequence subTitle;
        public CharSequence leftText;
        public CharSequence rightText;
        public int btnType;

        @Override
        public int describeContents() {
            return 0;
        }

        //      1，0只有一个按钮，左边主题色。
//        2，1左边主题色右边非
//        3，2左边非右边主题色
//        4，3两个按钮都是主题色
//        5，4两边都是非主题色
//        6，5什么都没有，只显示标题副标题没有按钮，只可以通过返回触摸外部取消
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order and must be read back in the same order by the
            // Parcel constructor; a null text is written as a null string.
            dest.writeInt(iconId);
            dest.writeString(title == null ? null : title.toString());
            dest.writeString(subTitle == null ? null : subTitle.toString());
            dest.writeString(leftText == null ? null : leftText.toString());
            dest.writeString(rightText == null ? null : rightText.toString());
            dest.writeInt(btnType);
        }

        public NormalDialogSetting() {
        }

        protected NormalDialogSetting(Parcel in) {
            iconId = in.readInt();
            // Texts come back as String, whatever CharSequence type was written.
            title = in.readString();
            subTitle = in.readString();
            leftText = in.readString();
            rightText = in.readString();
            btnType = in.readInt();
        }

        /**
         * Parcelable requires this creator so that getParcelable can rebuild the setting from the
         * Bundle.
         */
        public static final Parcelable.Creator<NormalDialogSetting> CREATOR = new Creator<NormalDialogSetting>() {

            @Override
            public NormalDialogSetting createFromParcel(Parcel source) {
                return new NormalDialogSetting(source);
            }

            @Override
            public NormalDialogSetting[] newArray(int size) {
                return new NormalDialogSetting[size];
            }
        };
    }
}
