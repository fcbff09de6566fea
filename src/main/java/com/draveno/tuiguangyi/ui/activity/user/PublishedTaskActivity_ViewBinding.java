/*
 * Binds PublishedTaskActivity's five view fields from a source view, and sends taps on the back
 * view to the activity's onViewClicked through a debouncing listener. unbind may run once: it
 * nulls those fields and removes the back listener.
 */
package com.draveno.tuiguangyi.ui.activity.user;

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

import com.draveno.tuiguangyi.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PublishedTaskActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind sees null and throws.
   */
  private PublishedTaskActivity target;

  /**
   * The back view is kept here so unbind can detach its listener after mBack is nulled.
   */
  private View mBackView;

  /**
   * Throws IllegalStateException if an id is missing from source or has the wrong view class; the
   * quoted field text goes into the message.
   */
  @UiThread
  public PublishedTaskActivity_ViewBinding(PublishedTaskActivity target, View source) {
    this.target = target;

    View view;
    target.ll_published = Utils.findRequiredViewAsType(source, R.id.ll_published, "field 'll_published'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The tab layout and pager are only bound as fields here; the activity's init links them.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayoutPublished, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPagerPublished, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_published = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Dropping the listener releases the activity that the anonymous listener captured.
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
