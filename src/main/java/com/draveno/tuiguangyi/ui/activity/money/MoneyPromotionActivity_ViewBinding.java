/*
 * Links MoneyPromotionActivity's view fields to the views in its layout and sends taps on the back
 * button to onViewClicked; unbind undoes both. Each lookup uses ButterKnife's required variant,
 * which throws if the id is missing or the view has the wrong type, so the layout must hold every
 * listed id. The constructor must run before the activity uses these fields, and unbind may run
 * only once.
 */
package com.draveno.tuiguangyi.ui.activity.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.draveno.tuiguangyi.R;

public class MoneyPromotionActivity_ViewBinding implements Unbinder {
  private MoneyPromotionActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View backView;

  @UiThread
  public MoneyPromotionActivity_ViewBinding(final MoneyPromotionActivity target, View source) {
    this.target = target;

    View view;
    target.ll_moneydetail = Utils.findRequiredViewAsType(source, R.id.ll_moneydetail, "field 'll_moneydetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops repeated clicks in quick succession before it forwards the tap
    // to the activity's own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPromotionActivity target = this.target;
    // A second unbind fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_moneydetail = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;

    // Removing the listener ends the view's hold on the anonymous callback, which refers to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
