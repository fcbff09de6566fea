/*
 * Binds each view field of TaskHallFragment to its layout view by id and sends clicks on the
 * floating button to onViewClicked. The constructor runs the lookups against the inflated root.
 * unbind later sets every field to null and removes the click listener, and it may be called only
 * once.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.draveno.tuiguangyi.R;

public class TaskHallFragment_ViewBinding implements Unbinder {
  private TaskHallFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View flSuspendedView;

  @UiThread
  public TaskHallFragment_ViewBinding(final TaskHallFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView_type = Utils.findRequiredViewAsType(source, R.id.scrollView_type, "field 'mScrollView_type'", HorizontalScrollView.class);
    target.mTabLayoutType = Utils.findRequiredViewAsType(source, R.id.tab_layout_type, "field 'mTabLayoutType'", CommonTabLayout.class);
    target.mTabLayoutSort = Utils.findRequiredViewAsType(source, R.id.tab_layout_sort, "field 'mTabLayoutSort'", CommonTabLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // A single lookup serves both the field and the click handler; the debouncing listener drops
    // repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.fl_suspended, "field 'mFlSuspended' and method 'onViewClicked'");
    target.mFlSuspended = Utils.castView(view, R.id.fl_suspended, "field 'mFlSuspended'", FrameLayout.class);
    flSuspendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSuspendedNum = Utils.findRequiredViewAsType(source, R.id.tv_suspended_num, "field 'mTvSuspendedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHallFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView_type = null;
    target.mTabLayoutType = null;
    target.mTabLayoutSort = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;
    target.mFlSuspended = null;
    target.mTvSuspendedNum = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous click handler.
    flSuspendedView.setOnClickListener(null);
    flSuspendedView = null;
  }
}
