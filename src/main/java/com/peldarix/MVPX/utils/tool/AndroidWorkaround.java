package com.peldarix.MVPX.utils.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above a software navigation bar: the content's first child is sized to
 * the visible part of the window.
 */
public class AndroidWorkaround {

    /**
     * Whether the system draws a software navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up a framework bool by name. An id of 0 means it is absent, and the answer is then
        // false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * @param content android.R.id.content of the activity
     */
    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        // Only the first child is resized. content must be a ViewGroup that already has a child,
        // or this throws.
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // r.bottom, not r.height(): the frame is measured from the top of the screen, so the
        // status bar area counts too.
        int usableHeightNow = r.bottom;
        // This runs on every global layout. Comparing with the last height keeps requestLayout
        // from looping, and a zero bottom (no frame yet) is skipped.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
