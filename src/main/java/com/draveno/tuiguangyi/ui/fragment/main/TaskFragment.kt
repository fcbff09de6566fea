/*
 * Hosts a two-tab pager whose child fragments and tab titles are built in lazyLoadData rather than
 * init. It also broadcasts its own visibility over LiveDataBus whenever it is shown or hidden.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskFragment
import com.draveno.tuiguangyi.ui.fragment.task.ReleaseTaskFragment
import com.draveno.tuiguangyi.utils.ext.initViewPagerAdapterAndTabLayout
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

class TaskFragment : BaseVmFragment<GeneralViewModel>() {

    override fun init() {

    }

    override fun lazyLoadData() {
        // Fragments and titles are paired by position, so both lists must keep the same order and
        // length. The adapter uses childFragmentManager, so the pages are child fragments of this
        // one.
        ViewPagerAdapter(childFragmentManager).initViewPagerAdapterAndTabLayout(requireView().findViewById<ViewPager>(R.id.viewpager_task)!!,
                requireView().findViewById<SlidingTabLayout>(R.id.tablayout_task), listOf(ReleaseTaskFragment(), HaveTaskFragment()),
                listOf("我的发布", "我的接单"))

    }

    override fun lazyLoadTime(): Long {
        return 100
    }

    override fun setLayoutId(): Int {
        return R.layout.task_fragment
    }

    override fun setViewsOnclick() {

    }

    override fun createObserver() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Publishes true when the fragment becomes visible and false when it is hidden, under the
        // key is_taskfragment_show, for any observer of that channel.
        LiveDataBus.getInstance().with("is_taskfragment_show").value = !hidden
    }

    override fun setPaddingView(): View {
        return requireView().findViewById<LinearLayout>(R.id.ll_task)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
