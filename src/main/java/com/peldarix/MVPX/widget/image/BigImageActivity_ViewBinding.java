/*
 * Finds the viewer's pager and thumbnail list by view id, assigns them to the activity's fields
 * when constructed, and clears them on unbind.
 */
package com.peldarix.MVPX.widget.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldarix.MVPX.R;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  public BigImageActivity_ViewBinding(BigImageActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the given field description, if the id is missing or
    // the view has a different type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    // unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.recyclerView = null;
  }
}
