/*
 * Bottom-anchored dialog showing the dialog_bottom layout, cancelable by back key but not by
 * outside touch; its sure button closes it.
 */
package com.peldarix.MVPX.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.peldarix.MVPX.R;

//底部弹出对话框
public class BottomDialog extends BaseDialogFragment {

    /**
     * Creates a new instance and adds it under the tag "loading", the same tag LoadingDialog uses.
     */
    public static BottomDialog show(FragmentActivity activity) {
        BottomDialog dialog = new BottomDialog();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sure button only dismisses the dialog; no result is reported to the caller.
        Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the setting read by the base onCreate; isShowDimBg true selects the dark animation
     * style.
     */
    @Override
    public DialogSetting setGravity(DialogSetting dialogSetting) {
        dialogSetting.isCanCancel = true;
        dialogSetting.isCanCanceledOnTouchOutside = false;
        dialogSetting.isShowDimBg = true;
        dialogSetting.gravity = Gravity.BOTTOM;
        return dialogSetting;
    }

}
