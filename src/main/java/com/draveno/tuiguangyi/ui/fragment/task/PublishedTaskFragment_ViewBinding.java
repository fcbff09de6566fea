/*
 * Looks up the refresh layout, list, empty-state container and empty text of a
 * PublishedTaskFragment in its root view and writes them into the fragment's fields. Butter
 * Knife's findRequiredViewAsType throws when an id is absent or has the wrong type. unbind() nulls
 * the four fields and the stored target, so the fragment keeps no views afterwards.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.draveno.tuiguangyi.R;

public class PublishedTaskFragment_ViewBinding implements Unbinder {
  private PublishedTaskFragment target;

  @UiThread
  public PublishedTaskFragment_ViewBinding(PublishedTaskFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedTaskFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;
  }
}
