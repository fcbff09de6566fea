/*
 * Builds a four-tab task screen of HaveTaskListFragment pages, each created with its own status
 * argument, and keeps a badge count on every tab in step with the shared taskMsgCount event data.
 * init reads the bundle values and, only in single mode, shows the title bar, pads for the status
 * bar, calls setNoScroll(false) and wires the back button. lazyLoadData then builds the pager and
 * registers both observers. setUserVisibleHint records visibility for the LiveDataBus relay, and
 * onResume posts a resume signal on the bus.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.flyco.tablayout.SlidingTabLayout
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.LazyLoadFragment
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter
import com.draveno.tuiguangyi.ui.widget.NoScrollViewPager
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ext.initViewPagerAdapterAndTabLayout
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.setMsgNum
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

/**
 * 已接任务
 *
 */
class HaveTaskFragment : LazyLoadFragment<GeneralViewModel>() {
    private var isSingle:Boolean = false            //是否是单独
    /**
     * Starting pager tab index taken from ITEM_KEY. It stays 0 when arguments are null, and
     * Bundle.getInt also returns 0 when the key is absent.
     */
    private var current:Int = 0                     //当前应该显示哪一项

    /**
     * These key strings match those in ReleaseTaskFragment, so the same bundle shape configures
     * either fragment.
     */
    companion object{
        const val SINGLE_KEY = "bundle_single"
        const val ITEM_KEY = "bundle_item"
    }
    /**
     * Holds the last setUserVisibleHint value. It is false until that hint arrives, so the relay
     * in lazyLoadData forwards nothing before then.
     */
    private var isUserVisible = false

    override fun setLayoutId(): Int {
        return  R.layout.fragment_task
    }
    override fun setPaddingView(): View? {
        return null
    }


    override fun init() {
        //获取传递过来的值
        arguments?.let {
            isSingle = it.getBoolean(SINGLE_KEY)
            current = it.getInt(ITEM_KEY)
        }
        if(isSingle){
            view!!.findViewById<View>(R.id.include_title)!!.visible()
            view!!.findViewById<TextView>(R.id.tv_title_text)!!.text = "\u6211\u7684\u63a5\u5355"
            // The top padding equals the status bar height, so the layout starts below the bar
            // once the title is shown.
            view!!.findViewById<LinearLayout>(R.id.ll_task)!!.setPadding(0,ActivityUtils.getStatusBarHeight(mContext),0,0)
            view!!.findViewById<NoScrollViewPager>(R.id.viewpager)!!.setNoScroll(false)
            view!!.findViewById<ImageView>(R.id.iv_title_back)!!.setOnClickListener {
                // As the first screen of HaveTaskListActivity there is nothing to go up to.
                if (!nav().navigateUp()) activity?.finish()
            }
        }
    }

    override fun lazyLoadData() {
        // The fragment list and the title list must stay in the same order, because the badge
        // observer below addresses tabs by index 0–3. For example, ITEM_KEY 2 opens the third
        // list, built with "2".
        ViewPagerAdapter(childFragmentManager).initViewPagerAdapterAndTabLayout(
            view!!.findViewById<NoScrollViewPager>(R.id.viewpager)!!,
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!,
            listOf(
                HaveTaskListFragment.newInstance("-1"),
                HaveTaskListFragment.newInstance("0"),
                HaveTaskListFragment.newInstance("2"),
                HaveTaskListFragment.newInstance("1")
            ), listOf(
                "\u5f85\u505a\u4efb\u52a1", "\u5f85\u8bc4\u6807", "\u672a\u901a\u8fc7", "\u5df2\u901a\u8fc7"
            ), current
        )
        // Each emission rewrites all four badges. A null getMsgView skips that tab through
        // ?.apply, while a null info or receive passes null to setMsgNum.
        getEventViewModel().taskMsgCount.observe(viewLifecycleOwner, Observer { bean ->
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(0)?.apply {
                this.setMsgNum(bean.info?.receive?.dai_zuo_renwu)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(1)?.apply {
                this.setMsgNum(bean.info?.receive?.dai_shen_he)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(2)?.apply {
                this.setMsgNum(bean.info?.receive?.wei_tong_guo)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(3)?.apply {
                this.setMsgNum(bean.info?.receive?.yi_tong_guo)
            }
        })


        // A true value on is_taskfragment_show is forwarded as is_havetaskfragment_show only while
        // isUserVisible is true. A false value, or a true value while hidden, is dropped.
        LiveDataBus.get().withStick("is_taskfragment_show", Boolean::class.java,false).observe(this, Observer<Boolean> {
            if(it && isUserVisible) {
                LiveDataBus.get().with("is_havetaskfragment_show").value = true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posts true on every resume, so listeners on is_have_activity_resume hear each return to
        // this page.
        LiveDataBus.get().with("is_have_activity_resume").value = true

    }

    /**
     * Left empty; the observers for this screen are registered in lazyLoadData instead.
     */
    override fun createObserver() {
    }

    override fun fetchData() {
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
    }

    override fun setViewsOnclick() {
    }
}
