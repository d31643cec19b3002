/*
 * Base for fragment-hosted dialogs. In onCreate it asks the subclass to fill a DialogSetting
 * through setGravity, copies the result into fields via dialogSetting, and picks the window style.
 * onCreateDialog then applies the cancel flags, and onCreateView sets gravity and full width
 * before inflating the subclass view. show and dismiss are overridden so they still work after the
 * host has saved its state.
 */
package com.peldarix.MVPX.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldarix.MVPX.R;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    private int mGravity;
    private int mStyle;
    private boolean mIsCanCancel;
    private boolean mIsCanceledOnTouchOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the style must be set before onCreateDialog builds the dialog, and the
        // cancel flags read there come from this call.
        DialogSetting dialogSetting = setGravity(new DialogSetting());
        dialogSetting(dialogSetting);//初始化配置
        setStyle(STYLE_NORMAL, mStyle);
    }

    @Override
    public void onStart() {
        super.onStart();//适配默认样式
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing the window background leaves only the inflated view's own background visible;
        // this runs on every start.
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(mIsCanCancel);
        dialog.setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        // Back key events are consumed only when the dialog is not cancelable; other keys return
        // false and keep their normal handling.
        if (!mIsCanCancel) {//禁止返回键取消
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 是否屏蔽返回键
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return dialog;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract DialogSetting setGravity(DialogSetting dialogSetting);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before content is attached; getDialog() is already built here because the
        // dialog is created before onCreateView is called.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = mGravity;//设置对话框弹出位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return createView(inflater, container, savedInstanceState);
    }

    // dialog配置
    public void dialogSetting(DialogSetting setting) {
        // A null setting falls back to centered, cancelable by back key and outside touch, and no
        // dim. A DialogSetting left unfilled gives gravity 0 and all flags false.
        int gravity = setting == null ? Gravity.CENTER : setting.gravity;
        boolean isCanCancel = setting == null || setting.isCanCancel;
        boolean isCanceledOnTouchOutside = setting == null || setting.isCanCanceledOnTouchOutside;
        boolean isShowDimBg = setting != null && setting.isShowDimBg;
        this.mGravity = gravity;
        // Example: isShowDimBg true selects DarkDialogAnimation and false selects
        // BottomDialogAnimation; onCreate passes the result to setStyle.
        this.mStyle = isShowDimBg ? R.style.DarkDialogAnimation : R.style.BottomDialogAnimation;
        this.mIsCanCancel = isCanCancel;
        this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        // Both private DialogFragment flags are set to false by reflection; any failure, such as a
        // missing field, is ignored and the dialog is still added.
        try {
            //反射重置mDismissed和mShownByMe标志
            Class dialogFragmentClass = DialogFragment.class;

            Field dismissedField = dialogFragmentClass.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);

            Field shownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, false);
        } catch (Exception e) {

        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets show commit even after the host has saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // If normal dismissal throws, the state-loss variant is tried instead.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * This class is non-static, so instances are made from within a BaseDialogFragment; subclasses
     * receive one with every field at its default value.
     */
    public class DialogSetting {
        public int gravity;
        public boolean isCanCancel;
        public boolean isCanCanceledOnTouchOutside;
        public boolean isShowDimBg;
    }
}
