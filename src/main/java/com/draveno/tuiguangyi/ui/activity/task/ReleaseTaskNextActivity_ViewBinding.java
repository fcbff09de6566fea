/*
 * Wires ReleaseTaskNextActivity's view fields to the views found under a source view, and sends
 * clicks on nine of them to the activity's onViewClicked. The constructor looks up each id, casts
 * the view to the field's type and stores it on the target. Each clickable view is also kept in a
 * field of this class so unbind can detach its listener later. unbind may run only once: it nulls
 * every target field, removes the listeners and clears the stored views, and after that the object
 * is spent.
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

public class ReleaseTaskNextActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null here is how a second unbind call is
   * detected.
   */
  private ReleaseTaskNextActivity target;

  /**
   * Each m…View field holds the raw view that got a click listener. unbind can then remove the
   * listener even after the target's typed field has been nulled.
   */
  private View mBackView;

  private View mIvPeriodView;

  private View mTvPeriodView;

  private View mIvTimeView;

  private View mTvTimeView;

  private View mIvTaskCycleView;

  private View mTvTaskCycleView;

  private View mTvChargeView;

  private View mTvReleaseView;

  /**
   * Must run on the UI thread, with source already inflated from a layout that holds every id
   * below. A missing id makes Utils.findRequiredView throw IllegalStateException, and a view of
   * the wrong class makes castView throw; the quoted field text goes into the message.
   */
  @UiThread
  public ReleaseTaskNextActivity_ViewBinding(ReleaseTaskNextActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast for the typed field, then stored and given
    // a listener.
    View view;
    target.ll_release_next = Utils.findRequiredViewAsType(source, R.id.ll_release_next, "field 'll_release_next'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // All nine listeners forward to the same onViewClicked, which tells the views apart by id.
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step queued by the previous accepted click, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_period, "field 'mIvPeriod' and method 'onViewClicked'");
    target.mIvPeriod = Utils.castView(view, R.id.iv_period, "field 'mIvPeriod'", ImageView.class);
    mIvPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onViewClicked'");
    target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    mTvPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onViewClicked'");
    target.mIvTime = Utils.castView(view, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    mIvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id is tv_time_next while the field is mTvTime, so a rename on either side must
    // keep this pairing.
    view = Utils.findRequiredView(source, R.id.tv_time_next, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time_next, "field 'mTvTime'", TextView.class);
    mTvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_cycle, "field 'mIvTaskCycle' and method 'onViewClicked'");
    target.mIvTaskCycle = Utils.castView(view, R.id.iv_task_cycle, "field 'mIvTaskCycle'", ImageView.class);
    mIvTaskCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taskcycle, "field 'mTvTaskCycle' and method 'onViewClicked'");
    target.mTvTaskCycle = Utils.castView(view, R.id.tv_taskcycle, "field 'mTvTaskCycle'", TextView.class);
    mTvTaskCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views get no click listener, so unbind only nulls their fields.
    target.mEtSubmitNum = Utils.findRequiredViewAsType(source, R.id.et_submit_num, "field 'mEtSubmitNum'", EditText.class);
    target.mEtUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'mEtUnitPrice'", EditText.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'mTvSurplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge' and method 'onViewClicked'");
    target.mTvCharge = Utils.castView(view, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
    mTvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = Utils.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    mTvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in two passes: target fields first, then listeners on the stored views. A second call
   * throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseTaskNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_release_next = null;
    target.mBack = null;
    target.mTitle = null;
    target.mIvPeriod = null;
    target.mTvPeriod = null;
    target.mIvTime = null;
    target.mTvTime = null;
    target.mIvTaskCycle = null;
    target.mTvTaskCycle = null;
    target.mEtSubmitNum = null;
    target.mEtUnitPrice = null;
    target.mTvTotalPrice = null;
    target.mTvSurplus = null;
    target.mTvCharge = null;
    target.mTvRelease = null;

    // Removing each listener breaks the chain from view to listener to activity, since every
    // anonymous listener captured target.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mIvPeriodView.setOnClickListener(null);
    mIvPeriodView = null;
    mTvPeriodView.setOnClickListener(null);
    mTvPeriodView = null;
    mIvTimeView.setOnClickListener(null);
    mIvTimeView = null;
    mTvTimeView.setOnClickListener(null);
    mTvTimeView = null;
    mIvTaskCycleView.setOnClickListener(null);
    mIvTaskCycleView = null;
    mTvTaskCycleView.setOnClickListener(null);
    mTvTaskCycleView = null;
    mTvChargeView.setOnClickListener(null);
    mTvChargeView = null;
    mTvReleaseView.setOnClickListener(null);
    mTvReleaseView = null;
  }
}
