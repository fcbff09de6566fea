/*
 * Connects MainActivity's view pager, tab bar and root layout fields to views looked up by id in
 * the source view, and nulls them again on unbind. The constructor fills all three fields at once.
 * Unbind works only once: a second call finds target null and throws.
 */
package com.draveno.tuiguangyi;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;
import com.draveno.tuiguangyi.ui.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type makes it throw
        // instead of leaving the field null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mJPTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'mJPTabBar'", JPTabBar.class);
        target.mainActivity = Utils.findRequiredViewAsType(source, R.id.mainActivity, "field 'mainActivity'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.mViewPager = null;
        target.mJPTabBar = null;
        target.mainActivity = null;
    }
}
