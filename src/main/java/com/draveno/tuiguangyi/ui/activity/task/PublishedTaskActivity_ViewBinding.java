/*
 * Binds PublishedTaskActivity's fields, including the tab strip and pager under their
 * screen-specific ids, and sends back-button taps to onViewClicked. Each lookup is required and
 * throws, naming the field, if an id is missing or the view has a different type. unbind clears
 * the fields and the listener, and throws if it is called a second time.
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

public class PublishedTaskActivity_ViewBinding implements Unbinder {
  private PublishedTaskActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public PublishedTaskActivity_ViewBinding(final PublishedTaskActivity target, View source) {
    this.target = target;

    View view;
    target.ll_published = Utils.findRequiredViewAsType(source, R.id.ll_published, "field 'll_published'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The field names differ from the ids, so the layout must use mTabLayoutPublished and
    // mViewPagerPublished, not the plain ids.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayoutPublished, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPagerPublished, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedTaskActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_published = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener lets the back view stop referring to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
