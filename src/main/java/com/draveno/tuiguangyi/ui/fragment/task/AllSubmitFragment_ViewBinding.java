/*
 * Puts the AllSubmitFragment's refresh layout, recycler view, empty layout and empty text into its
 * fields by id, throwing with the field name if a view is missing or of another type. unbind sets
 * those fields back to null for reuse of the fragment without its old views.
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

public class AllSubmitFragment_ViewBinding implements Unbinder {
    private AllSubmitFragment target;

    @UiThread
    public AllSubmitFragment_ViewBinding(AllSubmitFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AllSubmitFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mRecyclerView = null;
        target.ll_empty = null;
        target.tv_empty = null;
    }
}
