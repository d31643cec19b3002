/*
 * Shows a modal message dialog with an optional icon, a title, a subtitle and up to two buttons.
 * The static show overloads put the display options into a Parcelable setting in the fragment
 * arguments, set the click listeners on the instance itself, and show the dialog through the
 * activity's fragment manager. setGravity later unpacks that setting into a field and sets the dim
 * and cancel flags from the button type. createView reads the same field to build and style the
 * views, so it relies on setGravity having run first. Each button click dismisses the dialog and
 * then calls that button's listener, if there is one.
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

public class NormalDialog extends BaseDialogFragment {

    /**
     * Unpacked from the arguments in setGravity and null until then; createView dereferences it
     * without a check.
     */
    NormalDialogSetting setting;
    private onDialogListenr leftListen;
    private onDialogListenr rightListen;


    /**
     * Single-button form: btnType 0 shows only the left button, styled as primary, with no icon
     * and no right listener.
     */
    public static NormalDialog show(FragmentActivity context, CharSequence title, CharSequence subTitle, CharSequence leftText, onDialogListenr leftListen) {
        return NormalDialog.show(context, 0, title, subTitle, leftText, leftListen, null, null, 0);
    }

    public static NormalDialog show(FragmentActivity context, CharSequence title, CharSequence subTitle) {
        // Message-only form: btnType 5 hides the whole button row, and setGravity then makes the
        // dialog cancelable by back press and outside touch, so it can be closed without a button.
        return NormalDialog.show(context, 0, title, subTitle, "", null, null, null, 5);
    }

    public static NormalDialog show(FragmentActivity context, int iconResId, CharSequence title, CharSequence subTitle, CharSequence leftText,
                                    onDialogListenr leftListen, CharSequence rightText,
                                    onDialogListenr rightListen, int btnType) {
        // Only display data go into the parcelled setting; the listeners are set on this instance
        // and are not part of the bundle.
        NormalDialogSetting setting = new NormalDialogSetting();
        setting.iconId = iconResId;
        setting.title = title;
        setting.subTitle = subTitle;
        setting.leftText = leftText;
        setting.rightText = rightText;
        setting.btnType = btnType;

        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_TYPE_MODEL", setting);

        NormalDialog dialog = new NormalDialog();
        dialog.setDialogListenr(leftListen, rightListen);
        dialog.setArguments(bundle);
        // Uses the fixed tag "normal", so every dialog shown this way shares that tag in the
        // fragment manager.
        dialog.show(context.getSupportFragmentManager(), "normal");
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root of
        // dialog_normal.
        View view = inflater.inflate(R.layout.dialog_normal, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        // An icon id of 0 means no icon; any other value is used as a drawable resource id.
        if (setting.iconId != 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(setting.iconId);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        // A null or empty title hides the view instead of leaving blank space; the subtitle below
        // follows the same rule.
        if (!TextUtils.isEmpty(setting.title)) {
            tv_title.setText(setting.title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        TextView tv_subTitle = view.findViewById(R.id.tv_subTitle);
        if (!TextUtils.isEmpty(setting.subTitle)) {
            tv_subTitle.setText(setting.subTitle);
        } else {
            tv_subTitle.setVisibility(View.GONE);
        }
        LinearLayout ll_bottom = view.findViewById(R.id.ll_bottom);
        Button btn_left = view.findViewById(R.id.btn_left);
        // Null or empty left text falls back to a fixed default label; the right button does the
        // same with its own default.
        btn_left.setText(setting.leftText != null && !TextUtils.isEmpty(setting.leftText.toString()) ? setting.leftText.toString() : "是");
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first and only then calls the listener, so the callback runs after the
                // dismissal has been requested.
                dismiss();
                if (leftListen != null)
                    leftListen.onClickListener();
            }

        });
        Button btn_right = view.findViewById(R.id.btn_right);
        btn_right.setText(setting.rightText != null && !TextUtils.isEmpty(setting.rightText.toString()) ? setting.rightText.toString() : "否");
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListen != null)
                    rightListen.onClickListener();
            }

        });
        // The button type picks the styling. 0 gives a primary left button and hides the right
        // one; 1 makes the left primary and the right plain; 2 is the reverse; 3 makes both
        // primary; 4 makes both plain; 5 hides the bottom row. Any other value leaves both buttons
        // visible with the layout's own styling. Example: show(ctx, "T", "S") passes 5, so only
        // the title and subtitle appear.
        switch (setting.btnType) {
            case 0:
                setColor(btn_left, true);
                btn_right.setVisibility(View.GONE);
                break;
            case 1:
                setColor(btn_left, true);
                setColor(btn_right, false);
                break;
            case 2:
                setColor(btn_left, false);
                setColor(btn_right, true);
                break;
            case 3:
                setColor(btn_left, true);
                setColor(btn_right, true);
                break;
            case 4:
                setColor(btn_left, false);
                setColor(btn_right, false);
                break;
            case 5:
                ll_bottom.setVisibility(View.GONE);
                break;
        }
        return view;
    }


    /**
     * Returns this for chaining; the listeners are read at click time, so they can be replaced at
     * any point before a click.
     */
    public NormalDialog setDialogListenr(onDialogListenr leftListen, onDialogListenr rightListen) {
        this.leftListen = leftListen;
        this.rightListen = rightListen;
        return this;
    }


    @Override
    public DialogSetting setGravity(DialogSetting setting) {
        // Besides returning the window options, this method is where setting is restored from the
        // arguments.
        if (getArguments() != null)
            this.setting = getArguments().getParcelable("INTENT_TYPE_MODEL");
        if (this.setting != null) {
            setting.isShowDimBg = true;
            // Only the button-less type 5 lets a back press or an outside touch cancel the dialog;
            // for every other type both are off.
            setting.isCanCancel = this.setting.btnType == 5;
            setting.isCanCanceledOnTouchOutside = this.setting.btnType == 5;
        }
        return setting;
    }


    /**
     * true applies the primary filled drawable with white text, and false applies the other
     * drawable with the black_404040 colour. It needs a non-null getContext(), so call it only
     * while the fragment is attached, as createView does.
     */
    private void setColor(Button button, boolean isColor) {
        if (isColor) {
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_radius4_all_primary));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_radius4_black_white));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.black_404040));
        }
    }


    /**
     * Carries the display options through the fragment arguments. CharSequence fields are written
     * as plain strings, so any spans in them are lost on a round trip.
     */
    private static class NormalDialogSetting implements Parcelable {

        public int iconId;
        public CharSequence title, subTitle;
        public CharSequence leftText, rightText;
        public int btnType;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: the icon, then
            // the four texts, then the button type.
            dest.writeInt(this.iconId);
            dest.writeString(this.title == null ? null : this.title.toString());
            dest.writeString(this.subTitle == null ? null : this.subTitle.toString());
            dest.writeString(this.leftText == null ? null : this.leftText.toString());
            dest.writeString(this.rightText == null ? null : this.rightText.toString());
            dest.writeInt(this.btnType);
        }

        public NormalDialogSetting() {
        }

        protected NormalDialogSetting(Parcel in) {
            this.iconId = in.readInt();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.leftText = in.readString();
            this.rightText = in.readString();
            this.btnType = in.readInt();
        }

        /**
         * Required by Parcelable, so that getParcelable can rebuild the setting from the
         * arguments.
         */
        public static final Parcelable.Creator<NormalDialogSetting> CREATOR = new Parcelable.Creator<NormalDialogSetting>() {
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


    /**
     * Callback for either button, called with no arguments after the dialog has been dismissed.
     */
    public interface onDialogListenr {
        void onClickListener();
    }

}
