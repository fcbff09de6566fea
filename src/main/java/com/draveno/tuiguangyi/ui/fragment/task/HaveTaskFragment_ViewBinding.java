/*
 * Binds the SlidingTabLayout and ViewPager of a HaveTaskFragment from its root view when
 * constructed, and unbind() clears both fields and the stored target so the fragment keeps no view
 * references.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.draveno.tuiguangyi.R;

public class HaveTaskFragment_ViewBinding implements Unbinder {
  private HaveTaskFragment target;

  @UiThread
  public HaveTaskFragment_ViewBinding(HaveTaskFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveTaskFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
