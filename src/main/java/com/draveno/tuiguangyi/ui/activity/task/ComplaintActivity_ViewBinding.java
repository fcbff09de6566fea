/*
 * Fills ComplaintActivity's seven view fields from its layout and wires three views (back, type
 * and submit) to one onViewClicked handler, which must tell them apart by view id. unbind clears
 * the fields, then removes the three listeners and drops the views they were set on. Each lookup
 * throws if an id is missing or the widget has the wrong type, and the image grid must be a
 * CustomGridView.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.widget.CustomGridView;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener set on it.
   */
  private View backView;

  private View typeView;

  private View submitView;

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    // The same local is reused for each view that needs both a field and a click listener.
    View view;
    target.ll_complaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'll_complaint'", LinearLayout.class);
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
    // mTvType gets the same handler as the back button; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.mTvType, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = Utils.castView(view, R.id.mTvType, "field 'mTvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    // The cast fails at bind time unless this id is a CustomGridView in the layout.
    target.mGvImg = Utils.findRequiredViewAsType(source, R.id.mGvImg, "field 'mGvImg'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.mTvSubmit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // Submit is the third view routed to onViewClicked, so that method needs a case for each of
    // the three ids.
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
    ComplaintActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_complaint = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTvType = null;
    target.mEtContent = null;
    target.mGvImg = null;
    target.mTvSubmit = null;

    // The listeners are removed so these views no longer hold the activity through the anonymous
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
