/*
 * Binds the success screen's container, back arrow and check button to a
 * TaskReleaseSuccessActivity. Both clickable views forward to its onViewClicked handler, and
 * unbind() later clears the fields and detaches both listeners.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iBookStar.R;

public class TaskReleaseSuccessActivity_ViewBinding implements Unbinder {
  private TaskReleaseSuccessActivity target;

  private View backView;

  private View checkView;

  /**
   * Source must contain all three IDs with matching view classes; otherwise construction throws.
   * Both clickable views share one debounced handler.
   */
  @UiThread
  public TaskReleaseSuccessActivity_ViewBinding(final TaskReleaseSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the back arrow, the check button is kept as a raw view so its listener can be detached
    // in unbind().
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onViewClicked'");
    target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReleaseSuccessActivity target = this.target;
    // Calling unbind() twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_success = null;
    target.mBack = null;
    target.mTvCheck = null;

    // Clearing the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
