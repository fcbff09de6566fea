/*
 * Binds AllSubmitActivity's views by id into its fields and routes clicks on the back image to
 * onViewClicked; unbind undoes all of it. The constructor must run with the inflated source view
 * first. unbind may run only once, because the second call finds target cleared and throws
 * IllegalStateException.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.draveno.tuiguangyi.R;

public class AllSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; unbind sets it to null to mark the bindings
     * cleared.
     */
    private AllSubmitActivity target;

    /**
     * Kept because the click listener lives on this view and unbind has to detach it.
     */
    private View mBackView;

    @UiThread
    public AllSubmitActivity_ViewBinding(final AllSubmitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing from source, so
        // a layout without these views cannot bind silently.
        target.ll_allsubmit = Utils.findRequiredViewAsType(source, R.id.ll_allsubmit, "field 'll_allsubmit'", LinearLayout.class);
        // The back view is fetched once and cast separately, so the same instance fills mBack and
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        mBackView = view;
        // The debouncing listener drops rapid repeat clicks before doClick forwards the click to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call stops at the null check above.
        this.target = null;

        target.ll_allsubmit = null;
        target.mBack = null;
        target.mTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Removing the listener drops the reference to the activity that the view held through the
        // anonymous class.
        mBackView.setOnClickListener(null);
        mBackView = null;
    }
}
