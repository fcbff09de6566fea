/*
 * Butter Knife binding that fills an ImageDetailActivity's view fields from a layout root and
 * wires the back button to its onViewClicked. The constructor performs all lookups and the
 * registration. unbind reverses them once, nulling the fields and detaching the listener; a second
 * call throws.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.widget.viewpager.FixedViewPager;

public class ImageDetailActivity_ViewBinding implements Unbinder {
    private ImageDetailActivity target;

    /**
     * Kept separately so unbind can still reach this view to detach its listener after
     * target.btnBack is nulled.
     */
    private View backView;

    @UiThread
    public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the source, quoting the description
        // in the message. The AsType form also checks the view's class.
        target.ll_imagedetail = Utils.findRequiredViewAsType(source, R.id.ll_imagedetail, "field 'll_imagedetail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a repeat click that arrives before clicks are re-enabled
        // on the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.barTitle, "field 'barTitle'", TextView.class);
        target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
        target.imageViewpage = Utils.findRequiredViewAsType(source, R.id.imageViewpage, "field 'imageViewpage'", FixedViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_imagedetail = null;
        target.btnBack = null;
        target.barTitle = null;
        target.linearLayout3 = null;
        target.imageViewpage = null;

        // Removing the listener drops the anonymous class's reference to the activity, captured as
        // the final target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
