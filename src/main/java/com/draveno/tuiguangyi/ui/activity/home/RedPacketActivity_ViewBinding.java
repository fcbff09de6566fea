/*
 * Finds the red packet screen's views inside a source view and stores each one in a field of the
 * given RedPacketActivity. It also sends clicks on the title back image to that activity's
 * onClick. The constructor does every lookup at once on the UI thread. unbind later reverses this
 * by nulling the activity's fields and removing the single listener. Both methods share the target
 * reference, which unbind clears, so the pair can run in that order only once.
 */
package com.draveno.tuiguangyi.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.iBookStar.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats a null here as proof that it already
   * ran.
   */
  private RedPacketActivity target;

  /**
   * Kept apart from target.ivTitleBack because unbind nulls the activity's fields first, and this
   * reference is how it still reaches the view to remove the listener.
   */
  private View viewIvTitleBack;

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type, so a layout change fails here rather than
    // later as a null.
    target.llRedPacket = Utils.findRequiredViewAsType(source, R.id.ll_redpacket, "field 'llRedPacket'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The back image is found once as a plain View, so the same object can be cast into the field,
    // remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    viewIvTitleBack = view;
    // The debouncing listener ignores a click that arrives before the library re-enables clicks on
    // the main thread, so a quick double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    target.redpTvAward = Utils.findRequiredViewAsType(source, R.id.redp_tv_award, "field 'redpTvAward'", TextView.class);
    target.redpTvSurplusAward = Utils.findRequiredViewAsType(source, R.id.redp_tv_surplus_award, "field 'redpTvSurplusAward'", TextView.class);
    target.redpPbAward = Utils.findRequiredViewAsType(source, R.id.redp_pb_award, "field 'redpPbAward'", ProgressBar.class);
    target.redpTvPbAward = Utils.findRequiredViewAsType(source, R.id.redp_tv_pb_award, "field 'redpTvPbAward'", TextView.class);
    target.redpTvAwardPercent = Utils.findRequiredViewAsType(source, R.id.redp_tv_award_percent, "field 'redpTvAwardPercent'", TextView.class);
    target.mRecyclerView_red = Utils.findRequiredViewAsType(source, R.id.recyclerView_redpacket, "field 'mRecyclerView_red'", RecyclerView.class);
    target.mRecyclerView_newhand = Utils.findRequiredViewAsType(source, R.id.recyclerView_newhand, "field 'mRecyclerView_newhand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // A repeat call fails here instead of touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above stops any later call even if a
    // step below throws.
    this.target = null;

    target.llRedPacket = null;
    target.scrollView = null;
    target.ivTitleBack = null;
    target.tvTitleText = null;
    target.redpTvAward = null;
    target.redpTvSurplusAward = null;
    target.redpPbAward = null;
    target.redpTvPbAward = null;
    target.redpTvAwardPercent = null;
    target.mRecyclerView_red = null;
    target.mRecyclerView_newhand = null;

    // Replacing the listener with null detaches the anonymous class, which holds the activity
    // through the captured target, from the view.
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
  }
}
