/*
 * Shows a message screen: a titled header with a back button above a ViewPager of three
 * MessageListFragment pages tied to a SlidingTabLayout. The pages and tabs are built in
 * lazyLoadData, which also starts observing the shared event view model's messageNumber so that
 * each page's count appears as a badge on its tab. The page list, the title list and the badge
 * indexes 0 to 2 line up by position, so adding or reordering a page means changing all three
 * together.
 */
package com.draveno.tuiguangyi.ui.fragment.user

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter
import com.draveno.tuiguangyi.ui.fragment.message.MessageListFragment
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.initViewPagerAdapterAndTabLayout
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.setMsgNum
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

class MessageFragment : BaseVmFragment<GeneralViewModel>() {

    override fun setLayoutId() = R.layout.fragment_message

    override fun init() {
        requireView().findViewById<TextView>(R.id.tv_title_text)!!.text = "消息中心"
    }

    override fun lazyLoadData() {
        // Pages get the keys "1", "2" and "3"; the title at the same list index labels each page,
        // and size sets the tab text size.
        ViewPagerAdapter(childFragmentManager).initViewPagerAdapterAndTabLayout(
                requireView().findViewById<ViewPager>(R.id.viewpager_message)!!,
                requireView().findViewById<SlidingTabLayout>(R.id.tablayout_message)!!, listOf(
                MessageListFragment.newInstance("1"),
                MessageListFragment.newInstance("2"),
                MessageListFragment.newInstance("3"),
        ), listOf("投稿通知", "任务提醒", "系统通知"), size = 25f
        )
        // Tied to viewLifecycleOwner so updates stop when the view goes away; a null value leaves
        // the badges unchanged.
        getEventViewModel().messageNumber.observe(viewLifecycleOwner, { data ->
            data?.run {
                requireView().findViewById<SlidingTabLayout>(R.id.tablayout_message)!!.getMsgView(0)?.setMsgNum(this.contribute_num)
                requireView().findViewById<SlidingTabLayout>(R.id.tablayout_message)!!.getMsgView(1)?.setMsgNum(this.task_num)
                requireView().findViewById<SlidingTabLayout>(R.id.tablayout_message)!!.getMsgView(2)?.setMsgNum(this.notice_num)
            }
        })
    }

    override fun createObserver() {
    }

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_title_back)!!.click {
            nav().navigateUp()
        }
    }

    override fun setPaddingView(): View {
        return requireView().findViewById<LinearLayout>(R.id.ll_message)!!
    }


}
