/*
 * Connects SearchActivity's fields to views found by id in the source view. Clicks on the input
 * box, the cancel text and the clear-history text go to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. Those three views are also kept in fields so unbind can detach their
 * listeners after nulling every target field. Unbind works only once: a second call finds target
 * null and throws.
 */
package com.draveno.tuiguangyi.ui.activity;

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
import com.draveno.tuiguangyi.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;
    /**
     * Kept so unbind can remove the click listeners after the matching target fields have been
     * nulled.
     */
    private View etContentView;
    private View tvCancelView;
    private View tvHistoryClearView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.ll_searchActivity = Utils.findRequiredViewAsType(source, R.id.ll_searchActivity, "field 'll_searchActivity'", LinearLayout.class);
        // The view is looked up as a plain View and cast in a second step, because the same object
        // also receives a listener. The description names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onViewClicked'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        etContentView = view;
        // The debouncing listener ignores rapid repeat clicks before calling doClick;
        // onViewClicked then applies its own ClickUtil check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners pass the clicked view, and onViewClicked picks the action by
                // its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
        target.mLlHistoryTop = Utils.findRequiredViewAsType(source, R.id.ll_history_top, "field 'mLlHistoryTop'", LinearLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty_history, "field 'mLlEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'mTvHistoryClear' and method 'onViewClicked'");
        target.mTvHistoryClear = Utils.castView(view, R.id.tv_history_clear, "field 'mTvHistoryClear'", TextView.class);
        tvHistoryClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'mLabelsView'", LabelsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so any further unbind call fails the check
        // above.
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

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        etContentView.setOnClickListener(null);
        etContentView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvHistoryClearView.setOnClickListener(null);
        tvHistoryClearView = null;
    }
}
