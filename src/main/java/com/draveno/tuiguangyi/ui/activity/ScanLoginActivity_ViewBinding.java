/*
 * Butter Knife binding for ScanLoginActivity that looks up a container plus close, confirm and
 * cancel controls, and sends clicks on all three controls to the single onViewClicked method. The
 * constructor does the lookups and wiring. unbind nulls the activity fields, detaches each
 * listener and throws if run twice.
 */
package com.draveno.tuiguangyi.ui.activity;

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

public class ScanLoginActivity_ViewBinding implements Unbinder {
    private ScanLoginActivity target;

    /**
     * Private copies of the clickable views, so unbind can still reach them to detach listeners
     * after the activity's fields are nulled.
     */
    private View backView;
    private View confirmView;
    private View cancelView;

    @UiThread
    public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
        this.target = target;

        View view;
        target.ll_scanlogin = Utils.findRequiredViewAsType(source, R.id.ll_scanlogin, "field 'll_scanlogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_scanlogin_close, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_scanlogin_close, "field 'mBack'", ImageView.class);
        backView = view;
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell close, confirm and cancel apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scanlogin_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_scanlogin_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scanlogin_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_scanlogin_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanLoginActivity target = this.target;
        // target is cleared before the field resets, so any second unbind fails here at once
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_scanlogin = null;
        target.mBack = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;

        // Each listener holds the activity through the captured final target, so it is removed
        // here to release that reference.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
