/*
 * Shows messages as toasts on the context from Tools: show uses the short duration, showError the
 * long one.
 */
package com.peldarix.MVPX.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastyUtils {

    public static void show(String message) {
        Toast.makeText(Tools.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String message) {
        Toast.makeText(Tools.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
