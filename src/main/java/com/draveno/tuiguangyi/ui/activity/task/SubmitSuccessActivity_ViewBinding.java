/*
 * Binds the submission-success screen by looking up its views by id and storing them in the
 * activity. Back, go-to-task-detail and go-to-task-hall clicks all pass through one debounced path
 * into onViewClicked. unbind clears every field and listener, and a second call throws.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.iBookStar.R;

/**
 * 提交成功
 */
public class SubmitSuccessActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private SubmitSuccessActivity target;

    /**
     * The three click sources are kept so unbind can detach their listeners.
     */
    private View backView;
    private View toTaskDetailView;
    private View toTaskHallView;


    @UiThread
    public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
        this.target = target;

        // Throws if ll_success is missing or is not a LinearLayout, naming the field in the
        // message.
        target.ll_success = Utils.findRequiredViewAsType(source,R.id.ll_success, "field 'll_success'", LinearLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(backView, R.id.iv_back, "field 'mBack'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The time label is display-only and gets no listener.
        target.mTvTime = Utils.findRequiredViewAsType(source,R.id.tv_submit_success_time, "field 'mTvTime'", TextView.class);
        toTaskDetailView = Utils.findRequiredView(source, R.id.tv_to_task_detail, "field 'mTvToTaskDetail' and method 'onViewClicked'");
        target.mTvToTaskDetail = Utils.castView(toTaskDetailView, R.id.tv_to_task_detail, "field 'mTvToTaskDetail'", TextView.class);
        // Shares the debounce with the other views, so tapping detail and hall in the same instant
        // fires only the first.
        toTaskDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        toTaskHallView = Utils.findRequiredView(source, R.id.tv_to_task_hall, "field 'mTvToTaskHall' and method 'onViewClicked'");
        target.mTvToTaskHall = Utils.castView(toTaskHallView, R.id.tv_to_task_hall, "field 'mTvToTaskHall'", TextView.class);
        toTaskHallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity separates the three destinations by the clicked view's id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitSuccessActivity target = this.target;
        // Refuses a repeat call; without this, the listener removal below would hit views already
        // set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_success = null;
        target.mBack = null;
        target.mTvTime = null;
        target.mTvToTaskDetail = null;
        target.mTvToTaskHall = null;

        // Detaches the listeners so the views no longer reach the activity through their captured
        // target.
        backView.setOnClickListener(null);
        backView = null;
        toTaskDetailView.setOnClickListener(null);
        toTaskDetailView = null;
        toTaskHallView.setOnClickListener(null);
        toTaskHallView = null;
    }
}
