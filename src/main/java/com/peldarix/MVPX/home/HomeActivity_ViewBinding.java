/*
 * Binds the home activity's frame layout and tab layout fields to views looked up by id, and
 * clears them again on unbind.
 */
package com.peldarix.MVPX.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.peldarix.MVPX.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Fails when no view has this id or the view is not a FrameLayout, and the quoted text
        // names the field in that error.
        target.fLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fLayout'", FrameLayout.class);
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fLayout = null;
        target.commonTabLayout = null;
    }
}
