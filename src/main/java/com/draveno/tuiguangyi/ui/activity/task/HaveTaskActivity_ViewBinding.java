/*
 * Fills HaveTaskActivity's container, title, tab strip and pager fields from its layout and sends
 * back-button taps to onViewClicked; unbind reverses both. Every lookup is required, so a missing
 * or wrongly typed id fails at bind time, and the error message names the field.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.draveno.tuiguangyi.R;

public class HaveTaskActivity_ViewBinding implements Unbinder {
  private HaveTaskActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public HaveTaskActivity_ViewBinding(final HaveTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mLlTaskHave = Utils.findRequiredViewAsType(source, R.id.mLlTaskHave, "field 'mLlTaskHave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    backView = view;
    // Back taps are debounced here and then forwarded to the activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveTaskActivity target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTaskHave = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener lets the back view drop its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
