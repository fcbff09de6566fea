/*
 * Binds NewestTaskFragment's tab layout and pager from the inflated view and clears them again on
 * unbind. findRequiredViewAsType throws when an id is missing or its view has another type.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.draveno.tuiguangyi.R;

public class NewestTaskFragment_ViewBinding implements Unbinder {
    private NewestTaskFragment target;

    @UiThread
    public NewestTaskFragment_ViewBinding(NewestTaskFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_frame, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestTaskFragment target = this.target;
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
