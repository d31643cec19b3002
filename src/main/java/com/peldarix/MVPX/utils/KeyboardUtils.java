/*
 * Static helpers around the system InputMethodManager. They show, hide and toggle the soft
 * keyboard, report keyboard opening and closing through a layout listener, and clear by reflection
 * a view reference the manager holds. The only shared state is the reflected Field, cached across
 * fixLeak calls.
 */
package com.peldarix.MVPX.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 *
 * 说明:软键盘工具类
 */

public class KeyboardUtils {

    private static Field field;//反射类对象
    private static boolean hasField = true;//是否存在反射类对象，默认为true，找不到时置false，防止重复反射

    /**
     * 显示软键盘
     * @param editText 文本输入框
     */
    public static void showKeyboard(final View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 关闭键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so any attached view of the window can close the
            // keyboard, not only the focused input.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换软键盘显示状态
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is used only to reach the manager; the toggle call itself takes no view.
            imm.toggleSoftInput(0, 0);
        }
    }


    /**
     * 监听键盘弹出和隐藏事件
     */
    public static void setKeyboardListener(final Activity activity, EditText editText, final KeyboardListener listener) {
        // The listener is never removed and runs on every layout pass, so a callback can repeat
        // while the keyboard state stays the same.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                // Height of the screen below the visible frame, where an open keyboard sits.
                int hiddenHeight = screenHeight - r.bottom;
                if (listener != null) {
                    // Less than a tenth of the screen hidden counts as closed. On a 2000-pixel
                    // root, 150 hidden pixels (1500 < 2000) report dismiss, and 800 (8000 ≥ 2000)
                    // report show.
                    if (hiddenHeight * 10 < screenHeight) {
                        // 键盘被收起
                        listener.keyboardDismiss();
                    } else {
                        // 键盘被打开
                        listener.keyboardShow();
                    }
                }
            }
        });
    }

    /**
     *
     * <p>修复键盘内存泄露</p>
     */
    public static void fixLeak(Context context) {
        // 如果存在反射类对象标识假则直接返回，否则无限循环便利执行反射拿到不存在的类对象
        if (!hasField){
            return;
        }
        //拿到InputMethodManager服务
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null){
            return;
        }
        // 反射key 数组.为了拿到不同机型得到的 InputMethodManager 类型不一致的脏类。
        String[] fieldNames = new String[]{"mLastSrvView"};
        for (String fieldName:fieldNames){
            try {
                // Looked up once and then reused, since the manager's class is the same on each
                // call.
                if (null == field){
                    // 依据key 拿到未知的 InputMethodManager 类属性。
                    field = imm.getClass().getDeclaredField(fieldName);
                }
                if (null == field){
                    // 拿不到的话直接致hasField为 false。
                    hasField = false;
                }
                if (null != field){
                    // 当存在该属性时，设置该属性可用。
                    field.setAccessible(true);
                    // 将该属性制空。
                    field.set(imm,null);
                }
            }catch (Throwable t){
                // Any reflection failure, such as the field not existing, ends the attempt
                // quietly.
                break;
            }
        }
    }


    public interface KeyboardListener {
        void keyboardShow();
        void keyboardDismiss();
    }
}
