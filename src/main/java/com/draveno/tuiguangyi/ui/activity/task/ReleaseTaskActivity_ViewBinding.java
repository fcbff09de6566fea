/*
 * Finds the task-release screen's views by id inside a root view, stores them in the activity's
 * fields, and sends clicks from seven of them to the activity's one onViewClicked method. The
 * constructor runs on the UI thread after the layout holding these ids has been inflated. A
 * missing id or a widget of the wrong type throws right away instead of leaving a field null.
 * unbind undoes the wiring: it clears every stored field and listener and may be called only once.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.widget.CustomGridView;
import com.draveno.tuiguangyi.ui.widget.ScrollEditText;

/**
 * 发任务
 */
public class ReleaseTaskActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled here; unbind sets this to null, and that null is what marks
     * the bindings as already cleared.
     */
    private ReleaseTaskActivity target;

    /**
     * The clickable views are also kept here, so unbind can still detach their listeners after the
     * activity's own fields are nulled.
     */
    private View backView;
    private View typeView;
    private View chargeView;
    private View releaseView;
    private View periodView;
    private View timeView;
    private View taskCycleView;

    @UiThread
    public ReleaseTaskActivity_ViewBinding(final ReleaseTaskActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType searches source for the id and casts the result. The quoted text
        // names the field in the IllegalStateException thrown when the view is absent or is not a
        // LinearLayout.
        target.ll_release = Utils.findRequiredViewAsType(source,R.id.ll_release, "field 'll_release'", LinearLayout.class);
        // Looked up as a plain View first, so one reference can both hold the listener and be cast
        // for the activity field.
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(backView, R.id.iv_back, "field 'mBack'", ImageView.class);
        // The debouncing listener ignores further clicks on any debounced view until its posted
        // re-enable runs on the main thread. A quick double tap therefore calls onViewClicked only
        // once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this class calls this same method, so the activity has
                // to tell them apart by the id of v.
                target.onViewClicked(v);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source,R.id.tv_head_title, "field 'mTitle'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source,R.id.et_task_title, "field 'mEtTitle'", EditText.class);
        target.mLlType = Utils.findRequiredViewAsType(source,R.id.ll_type, "field 'mLlType'", LinearLayout.class);
        // The type selector is bound separately from its container mLlType; only the TextView
        // reacts to clicks.
        typeView = Utils.findRequiredView(source, R.id.tv_task_type, "field 'mTvType' and method 'onViewClicked'");
        target.mTvType = Utils.castView(typeView, R.id.tv_task_type, "field 'mTvType'", TextView.class);
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These three content views are bound for reading input only and get no listener.
        target.mStepsLayout = Utils.findRequiredViewAsType(source,R.id.ll_task_step, "field 'mStepsLayout'", LinearLayout.class);
        target.mEtStandard = Utils.findRequiredViewAsType(source,R.id.et_task_standard, "field 'mEtStandard'", ScrollEditText.class);
        target.mStandardGridView = Utils.findRequiredViewAsType(source,R.id.gv_picture, "field 'mStandardGridView'", CustomGridView.class);
        chargeView = Utils.findRequiredView(source, R.id.tv_task_charge, "field 'mTvCharge' and method 'onViewClicked'");
        target.mTvCharge = Utils.castView(chargeView, R.id.tv_task_charge, "field 'mTvCharge'", TextView.class);
        chargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The release button goes through the same debounce, which keeps one tap from sending the
        // task twice.
        releaseView = Utils.findRequiredView(source, R.id.tv_task_release, "field 'mTvRelease' and method 'onViewClicked'");
        target.mTvRelease = Utils.castView(releaseView, R.id.tv_task_release, "field 'mTvRelease'", TextView.class);
        releaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The count and price fields are plain EditTexts; any parsing of their text happens in the
        // activity.
        target.mEtSubmitNum = Utils.findRequiredViewAsType(source,R.id.et_submit_num, "field 'mEtSubmitNum'", EditText.class);
        target.mEtUnitPrice = Utils.findRequiredViewAsType(source,R.id.et_unit_price, "field 'mEtUnitPrice'", EditText.class);
        periodView = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onViewClicked'");
        target.mTvPeriod = Utils.castView(periodView, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
        periodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        timeView = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
        target.mTvTime = Utils.castView(timeView, R.id.tv_time, "field 'mTvTime'", TextView.class);
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Last of the seven clickable views; unbind detaches the same seven listeners.
        taskCycleView = Utils.findRequiredView(source, R.id.tv_task_cycle, "field 'mTvTaskCycle' and method 'onViewClicked'");
        target.mTvTaskCycle = Utils.castView(taskCycleView, R.id.tv_task_cycle, "field 'mTvTaskCycle'", TextView.class);
        taskCycleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseTaskActivity target = this.target;
        // Guard: a second unbind throws instead of nulling fields on an activity that is no longer
        // bound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call reaches the guard above even if something
        // below throws.
        this.target = null;

        // Nulling the fields stops the activity from holding views of a layout it no longer shows.
        target.ll_release = null;
        target.mBack = null;
        target.mTitle = null;
        target.mEtTitle = null;
        target.mLlType = null;
        target.mTvType = null;
        target.mStepsLayout = null;
        target.mEtStandard = null;
        target.mStandardGridView = null;
        target.mTvCharge = null;
        target.mTvRelease = null;
        target.mEtSubmitNum = null;
        target.mEtUnitPrice = null;
        target.mTvPeriod = null;
        target.mTvTime = null;
        target.mTvTaskCycle = null;

        // Each anonymous listener captured target, so removing it drops the view's path back to
        // the activity. The stored view reference is nulled only after that.
        backView.setOnClickListener(null);
        backView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;
        releaseView.setOnClickListener(null);
        releaseView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        taskCycleView.setOnClickListener(null);
        taskCycleView = null;
    }
}
