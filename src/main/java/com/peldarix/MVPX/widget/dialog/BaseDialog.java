/*
 * Dialog built with a given theme, showing the given layout resource as its content, that stays
 * open when the user touches outside it.
 */
package com.peldarix.MVPX.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    private int layoutRes;//布局文件

    public BaseDialog(Context context, int themeResId, int _layoutRes) {
        super(context, themeResId);
        setContentView(_layoutRes);
        this.layoutRes = _layoutRes;
        this.setCanceledOnTouchOutside(false);//点击外部不消失
    }
}
