/*
 * Centered dialog showing the dialog_loading layout, added by the static show method under the tag
 * "loading".
 */
package com.peldarix.MVPX.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.peldarix.MVPX.R;

public class LoadingDialog extends BaseDialogFragment {

    /**
     * Returns the instance so the caller can dismiss it later.
     */
    public static LoadingDialog show(FragmentActivity activity) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, null);
    }

    /**
     * Cancelable by back key but not by outside touch; isShowDimBg true selects the dark animation
     * style in the base onCreate.
     */
    @Override
    public DialogSetting setGravity(DialogSetting dialogSetting) {
        dialogSetting.isCanCancel = true;
        dialogSetting.isCanCanceledOnTouchOutside = false;
        dialogSetting.isShowDimBg = true;
        dialogSetting.gravity = Gravity.CENTER;
        return dialogSetting;
    }

}
