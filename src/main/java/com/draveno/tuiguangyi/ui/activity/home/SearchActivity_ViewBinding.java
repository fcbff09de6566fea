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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds SearchActivity's views. The edit box, the cancel view and the history-clear view all send
 * clicks to the single onViewClicked, which must tell them apart by the view it is passed.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewEtContent;

  private View viewTvCancel;

  private View viewTvHistoryClear;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.ll_searchActivity = Utils.findRequiredViewAsType(source, 2131296684, "field 'll_searchActivity'", LinearLayout.class);
    // findRequiredView followed by castView lets the same View carry both the field and the
    // listener. A missing id or a wrong type throws at bind time.
    view = Utils.findRequiredView(source, 2131296505, "field 'mEtContent' and method 'onViewClicked'");
    target.mEtContent = Utils.castView(view, 2131296505, "field 'mEtContent'", EditText.class);
    // Kept separate from target.mEtContent, which unbind nulls before the listener is cleared.
    viewEtContent = view;
    // Taps on the edit box itself also reach onViewClicked, debounced the same way as the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297110, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, 2131297110, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are fields only, with no listener, so unbind has nothing to clear for them beyond
    // nulling.
    target.mRefreshView = Utils.findRequiredViewAsType(source, 2131296886, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296839, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, 2131296655, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, 2131297050, "field 'tv_empty'", TextView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, 2131296686, "field 'mLlHistory'", LinearLayout.class);
    target.mLlHistoryTop = Utils.findRequiredViewAsType(source, 2131296687, "field 'mLlHistoryTop'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, 2131296685, "field 'mLlEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131297111, "field 'mTvHistoryClear' and method 'onViewClicked'");
    target.mTvHistoryClear = Utils.castView(view, 2131297111, "field 'mTvHistoryClear'", TextView.class);
    viewTvHistoryClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLabelsView = Utils.findRequiredViewAsType(source, 2131296623, "field 'mLabelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Unbind may run only once; a repeat call throws.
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

    // Each listener references the activity. All three must be cleared so the views stop holding
    // it after unbind.
    viewEtContent.setOnClickListener(null);
    viewEtContent = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvHistoryClear.setOnClickListener(null);
    viewTvHistoryClear = null;
  }
}
