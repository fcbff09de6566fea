/*
 * Attaches MoneyBonusActivity's seven view fields to its layout and connects only the back icon to
 * onViewClicked; unbind clears them all, once.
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

public class MoneyBonusActivity_ViewBinding implements Unbinder {
    private MoneyBonusActivity target;
    /**
     * The only clickable view. It is kept separately so its listener can be removed after the
     * activity fields are nulled.
     */
    private View viewBack;

    @UiThread
    public MoneyBonusActivity_ViewBinding(final MoneyBonusActivity target, View source) {
        this.target = target;

        View view;
        target.ll_moneydetail = Utils.findRequiredViewAsType(source, R.id.ll_moneydetail, "field 'll_moneydetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener calls onViewClicked, which applies ClickUtils.isFastClick before
        // it will finish the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        // Each lookup throws IllegalStateException naming the quoted field if the layout lacks the
        // id or holds another view type there.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyBonusActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_moneydetail = null;
        target.mBack = null;
        target.mTitle = null;
        target.mRefreshView = null;
        target.mRecyclerView = null;
        target.ll_empty = null;
        target.tv_empty = null;

        // Detaching the listener also releases the anonymous class's captured reference to the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
