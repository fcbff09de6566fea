/*
 * Binds the task-submission screen: looks up its views by id in a root view and assigns them to
 * the activity's fields. Clicks on the back and submit views go to the activity's onViewClicked.
 * unbind later clears all of this, and a second unbind throws.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iBookStar.R;
import com.draveno.tuiguangyi.ui.widget.CustomGridView;
import com.draveno.tuiguangyi.ui.widget.ScrollEditText;

/**
 * 提交任务
 */
public class SubmitActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; the guard there relies on this.
     */
    private SubmitActivity target;

    /**
     * Only these two views get listeners, so only they are kept for unbind to detach.
     */
    private View backView;
    private View submitView;

    @UiThread
    public SubmitActivity_ViewBinding(final SubmitActivity target, View source) {
        this.target = target;

        // Fails immediately with an IllegalStateException naming fl_task_submit if the layout has
        // no such FrameLayout.
        target.fl_task_submit = Utils.findRequiredViewAsType(source,R.id.fl_task_submit, "field 'fl_task_submit'", FrameLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(backView, R.id.iv_back, "field 'mBack'", ImageView.class);
        // Debounced, so a burst of taps on back before the main thread re-enables clicks reaches
        // the activity once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source,R.id.tv_head_title, "field 'mTitle'", TextView.class);
        // The request text, step list, content editor and picture grid are bound without
        // listeners; the activity fills and reads them.
        target.mTvRequest = Utils.findRequiredViewAsType(source,R.id.tv_request, "field 'mTvRequest'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv_gv_step, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source,R.id.et_content, "field 'mEtContent'", ScrollEditText.class);
        target.mSelectGridView = Utils.findRequiredViewAsType(source,R.id.gv_select_picture, "field 'mSelectGridView'", CustomGridView.class);
        submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        // Debouncing matters most on submit, where a double tap would otherwise call onViewClicked
        // twice.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitActivity target = this.target;
        // A repeated unbind throws here rather than failing later on already-nulled view
        // references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_task_submit = null;
        target.mBack = null;
        target.mTitle = null;
        target.mTvRequest = null;
        target.mRecyclerView = null;
        target.mEtContent = null;
        target.mSelectGridView = null;
        target.mTvSubmit = null;

        // Removing each listener frees the captured target before the view reference itself is
        // dropped.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
