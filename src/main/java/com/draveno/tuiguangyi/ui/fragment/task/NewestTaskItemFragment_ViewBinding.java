/*
 * Binds NewestTaskItemFragment's refresh layout, list, empty-state container and empty-state text
 * by id and type. findRequiredViewAsType throws when an id is missing or its view has another
 * type, so the layout must contain all four. unbind clears the target reference first, so a second
 * call throws IllegalStateException. It then nulls the four fields, so the fragment no longer
 * holds the views.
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

public class NewestTaskItemFragment_ViewBinding implements Unbinder {
    private NewestTaskItemFragment target;

    @UiThread
    public NewestTaskItemFragment_ViewBinding(NewestTaskItemFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestTaskItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mRecyclerView = null;
        target.ll_empty = null;
        target.tv_empty = null;
    }
}
