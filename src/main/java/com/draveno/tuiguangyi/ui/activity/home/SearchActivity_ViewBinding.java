/*
 * Binds the search screen's views from a source view into SearchActivity fields. These are a
 * search EditText, a cancel text, a refresh layout around a result list, several LinearLayouts, an
 * empty text, a clear-history text and a LabelsView. The search field, cancel text and history
 * clear text all send clicks to the activity's single onViewClicked. That method receives the
 * tapped View, so it alone must tell the three apart. unbind nulls every field and detaches the
 * three listeners, and it is valid only once after construction.
 */
package com.draveno.tuiguangyi.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.draveno.tuiguangyi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null to reject a repeat call.
   */
  private SearchActivity target;

  /**
   * This field and the next two keep the clickable views, so unbind can still clear their
   * listeners after the activity's own fields are nulled.
   */
  private View viewEtContent;

  private View viewTvCancel;

  private View viewTvHistoryClear;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.ll_searchActivity = Utils.findRequiredViewAsType(source, R.id.ll_searchActivity, "field 'll_searchActivity'", LinearLayout.class);
    // The search field is an EditText but still gets a click listener, so taps on it reach
    // onViewClicked as well as any typing.
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'mEtContent' and method 'onViewClicked'");
    target.mEtContent = Utils.castView(view, R.id.et_search_content, "field 'mEtContent'", EditText.class);
    viewEtContent = view;
    // Debouncing drops a tap that comes before clicks are re-enabled on the main thread, so a fast
    // double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view is reused for every clickable lookup, so each result must be saved in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners use the combined find-and-cast, and a missing id or a view of
    // another class throws IllegalStateException naming the field.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.search_refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlHistory'", LinearLayout.class);
    target.mLlHistoryTop = Utils.findRequiredViewAsType(source, R.id.ll_search_history_top, "field 'mLlHistoryTop'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'mLlEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "field 'mTvHistoryClear' and method 'onViewClicked'");
    target.mTvHistoryClear = Utils.castView(view, R.id.tv_search_history_clear, "field 'mTvHistoryClear'", TextView.class);
    viewTvHistoryClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout must hold a LabelsView under this id, because any other view class there fails
    // the type check.
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labelsview_history, "field 'mLabelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind stops here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_searchActivity = null;
    target.mEtContent = null;
    target.mTvCancel = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;
    target.mLlHistory = null;
    target.mLlHistoryTop = null;
    target.mLlEmpty = null;
    target.mTvHistoryClear = null;
    target.mLabelsView = null;

    // Each removal relies on its field having been set in the constructor. Any failed lookup
    // throws out of the constructor, so an instance that exists always has all three references
    // set.
    viewEtContent.setOnClickListener(null);
    viewEtContent = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvHistoryClear.setOnClickListener(null);
    viewTvHistoryClear = null;
  }
}
