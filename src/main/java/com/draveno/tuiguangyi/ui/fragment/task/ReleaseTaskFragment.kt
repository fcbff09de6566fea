/*
 * Builds the published-task screen as four paged ReleaseTaskListFragment tabs, each created with a
 * status argument, and sets each tab's badge from the publish part of the shared taskMsgCount
 * data. init reads the bundle values and, only in single mode, shows the title bar, pads for the
 * status bar, calls setNoScroll(false) and wires back navigation. lazyLoadData builds the pager
 * and registers the observers. setUserVisibleHint stores visibility for the bus relay, and
 * onResume posts a resume signal.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.flyco.tablayout.SlidingTabLayout
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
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
 * 发布任务
 *
 */
class ReleaseTaskFragment : BaseVmFragment<GeneralViewModel>() {

    private var isSingle:Boolean = false            //是否是单独
    /**
     * Initial pager index from ITEM_KEY. It is 0 when arguments or the key are missing.
     */
    private var current:Int = 0                     //当前应该显示哪一项

    companion object{
        /**
         * The same key strings as HaveTaskFragment, so callers build one kind of bundle for both
         * screens.
         */
        const val SINGLE_KEY = "bundle_single"
        const val ITEM_KEY = "bundle_item"
    }

    /**
     * Last value from setUserVisibleHint. It gates the is_releasetaskfragment_show relay and
     * starts false.
     */
    private var isUserVisible = false
    override fun setLayoutId(): Int {
        return   R.layout.fragment_task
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
            view!!.findViewById<TextView>(R.id.tv_title_text)!!.text = "\u53d1\u5e03\u7684\u4efb\u52a1"
            // Pads the top by the status bar height so the shown title bar is not drawn under it.
            view!!.findViewById<LinearLayout>(R.id.ll_task)!!.setPadding(0,ActivityUtils.getStatusBarHeight(mContext),0,0)
            view!!.findViewById<NoScrollViewPager>(R.id.viewpager)!!.setNoScroll(false)
            view!!.findViewById<ImageView>(R.id.iv_title_back)!!.setOnClickListener {
                // Only navigateUp is called here; the result is not checked.
                nav().navigateUp()
            }
        }
    }

    override fun lazyLoadData() {
        // Titles are matched to fragments by position, and the badge observer uses the same
        // indexes. The argument order here ("1", "2", "0", "-1") differs from HaveTaskFragment, so
        // index 2 opens the list built with "0".
        ViewPagerAdapter(
            childFragmentManager
        ).initViewPagerAdapterAndTabLayout(
            view!!.findViewById<NoScrollViewPager>(R.id.viewpager)!!,
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!,
            listOf<Fragment>(
                ReleaseTaskListFragment.newInstance("1"),
                ReleaseTaskListFragment.newInstance("2"),
                ReleaseTaskListFragment.newInstance("0"),
                ReleaseTaskListFragment.newInstance("-1")
            ), listOf<String>(
                "\u8fdb\u884c\u4e2d", "\u5df2\u5b8c\u6210", "\u5f85\u5ba1\u6838", "\u672a\u901a\u8fc7"
            ), current
        )



        //获取审核任务的消息盒子数字
        getEventViewModel().taskMsgCount.observe(viewLifecycleOwner, Observer { bean ->
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(0)?.apply {
                // Each update sets all four badges from publish. A missing info or publish gives
                // setMsgNum a null value, and a null msg view skips that tab.
                this.setMsgNum(bean.info?.publish?.jin_xing_zhong)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(1)?.apply {
                this.setMsgNum(bean.info?.publish?.yi_wan_cheng)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(2)?.apply {
                this.setMsgNum(bean.info?.publish?.shen_he_zhong)
            }
            view!!.findViewById<SlidingTabLayout>(R.id.tabLayout)!!.getMsgView(3)?.apply {
                this.setMsgNum(bean.info?.publish?.wei_tong_guo)
            }
        })



        // A true value on is_taskfragment_show is forwarded as is_releasetaskfragment_show only
        // while this fragment is marked user-visible. Any false value is ignored.
        LiveDataBus.get().withStick("is_taskfragment_show", Boolean::class.java,false).observe(this, Observer<Boolean> {
            if(it && isUserVisible) {
                LiveDataBus.get().with("is_releasetaskfragment_show").value = true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Signals is_release_activity_resume with true on every onResume.
        LiveDataBus.get().with("is_release_activity_resume").value = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
    }


    /**
     * Empty on purpose here: lazyLoadData registers all the observers for this screen.
     */
    override fun createObserver() {
    }

    override fun setViewsOnclick() {
    }

}
