/*
 * Shows one status tab of the user's published tasks, paged through the view model, with
 * pull-to-refresh and load-more. The type argument ("0", "1", "2" or "-1") picks the empty-state
 * text, the count and event signals that mark this tab stale, and how a fetched task detail is
 * opened. Most observers only set isNeedToRefresh. An actual reload waits until the tab becomes
 * visible, or until the host sends a show or resume signal while the flag and isUserVisible are
 * both true. A first-page result clears the flag. Tapping an edit button fetches the task detail,
 * and its arrival opens the release screen in edit or republish mode.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.LazyLoadFragment
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.adapter.ReleaseTaskListAdapter
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.listDataError
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showListData
import com.draveno.tuiguangyi.utils.ext.toIntNum
import com.draveno.tuiguangyi.viewmodel.ReleaseTaskListViewModel
import kotlinx.android.synthetic.main.general_fragment_list.*

/**
 * 发布的任务列表页
 */
class ReleaseTaskListFragment:LazyLoadFragment<ReleaseTaskListViewModel>(), OnRefreshLoadMoreListener {

    companion object{
        /**
         * Fragment的newInstance()一般都采用静态方法
         */
        @JvmStatic
        fun newInstance( type :String): ReleaseTaskListFragment{
            // The type goes into arguments so that init can read it back after the fragment is
            // recreated.
            return ReleaseTaskListFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                arguments = bundle
            }
        }
    }

    // Stays null until init runs. A null type matches no branch below, so it gets no empty text,
    // no stale rule and no navigation.
    private var type :String? = null
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    /** 是否需要刷新*/
    private var isNeedToRefresh: Boolean = false
    /** 是否用户可见*/
    private var isUserVisible: Boolean = false

    // View-model data is observed with viewLifecycleOwner. The LiveDataBus channels below use the
    // fragment itself as their owner.
    override fun createObserver() {
        mViewModel.apply {
            //任务列表
            taskListData.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showTaskList(it)
                }
            })
            //下拉刷新的错误情况公共处理
            refreshError.observe(viewLifecycleOwner, Observer {
                if (it) {
                    // Only a true value triggers the shared error handling. False emissions are
                    // ignored.
                    listDataError(refreshView, page, recyclerview, ll_empty)
                }
            })
            //任务详情
            taskDetailData.observe(viewLifecycleOwner, Observer {
                it?.let {
                   jumpToTaskRelease(it)
                }
            })
        }
        val eventViewModel = getEventViewModel()
        eventViewModel.run {
             loginToken.observe(viewLifecycleOwner, Observer {
                 // A null or blank token means the user is logged out, so the list is wiped at
                 // once. A new token only flags a reload and does not fetch immediately.
                 if(it==null||it.isBlank()){
                     mViewModel.taskListData.value = null
                     adapter.data.clear()
                     adapter.notifyDataSetChanged()
                 }else{
                     isNeedToRefresh = true
                 }
            })
            taskMsgCount.observe(viewLifecycleOwner, Observer {
                it?.let {
                    // Each count in info.publish belongs to one tab: jin_xing_zhong to "1",
                    // yi_wan_cheng to "2", shen_he_zhong to "0" and wei_tong_guo to "-1". For
                    // example, a shen_he_zhong count of 3 marks only the "0" tab stale.
                    if (toIntNum(it.info?.publish?.jin_xing_zhong) > 0 && type == "1") {
                        isNeedToRefresh = true
                    }
                    if (toIntNum(it.info?.publish?.yi_wan_cheng) > 0 && type == "2") {
                        isNeedToRefresh = true
                    }
                    if (toIntNum(it.info?.publish?.shen_he_zhong) > 0 && type == "0") {
                        isNeedToRefresh = true
                    }
                    if (toIntNum(it.info?.publish?.wei_tong_guo) > 0 && type == "-1") {
                        isNeedToRefresh = true
                    }
                }
            })
            // These channels are sticky and their Boolean values are not read. Any emission marks
            // the affected tabs stale. An edit can change both the "0" and "-1" lists.
            LiveDataBus.getInstance().withStick("is_edit_task_success",Boolean::class.java,false).observe(this@ReleaseTaskListFragment, Observer {
                if(type=="0"||type=="-1"){
                    isNeedToRefresh = true
                }
            })
            LiveDataBus.getInstance().withStick("is_release_task_success",Boolean::class.java,false).observe(this@ReleaseTaskListFragment, Observer {
                if(type=="0"){
                    isNeedToRefresh = true
                }
            })
            LiveDataBus.getInstance().withStick("is_check_submit_success",Boolean::class.java,false).observe(this@ReleaseTaskListFragment, Observer {
                if(type=="1"){
                    isNeedToRefresh = true
                }
            })
            // This signal, the next one and setUserVisibleHint are the only places that reload a
            // flagged tab. Each requires the tab to be visible, so hidden tabs keep the flag until
            // they are shown.
            LiveDataBus.getInstance().withStick("is_releasetaskfragment_show",Boolean::class.java,false).observe(this@ReleaseTaskListFragment, Observer {
                if(it&&isNeedToRefresh&&isUserVisible){
                    loadTaskPage()
                }
            })
            LiveDataBus.getInstance().withStick("is_release_activity_resume",Boolean::class.java,false).observe(this@ReleaseTaskListFragment, Observer {
                if(it&&isNeedToRefresh&&isUserVisible){
                    loadTaskPage()
                }
            })
        }
    }


    private val adapter: ReleaseTaskListAdapter by lazy{ ReleaseTaskListAdapter() }

    /**
     * 网络变化监听
     */
    override fun onNetworkStateChanged() {
        super.onNetworkStateChanged()
        // Retries only when nothing is shown, so a network change does not reset a list that is
        // already loaded.
        if(adapter.data.size==0){
            loadTaskPage()
        }
    }

    override fun fetchData() {
        // When a reload is already flagged, loading is left to the visibility and show/resume
        // paths that check the flag.
        if(!isNeedToRefresh) {
            loadTaskPage()
        }
    }

    /** 加载任务列表*/
    private fun loadTaskPage(){
        // The true argument is the variant used for pull-to-refresh. Load-more passes false.
        mViewModel.getData(type,true)
    }

    /** 显示一页任务数据*/
    private fun showTaskList(bean: ReleaseTaskListBean){
        // Only a first page clears the stale flag and asks, through the bus, for the task counts
        // to be fetched again. Later pages leave the flag unchanged.
        if(mViewModel.page==1){
            isNeedToRefresh = false
            LiveDataBus.getInstance().with("is_need_get_task_number").setValue(true)
        }
        showListData(mViewModel.page, bean.list, recyclerview, adapter, ll_empty, refreshView)
    }

    override fun init() {
        //界面初始化
        arguments?.let {
            type = it.getString("type")
        }
        // A type outside these four values keeps whatever text the layout already holds.
        when(type){
            "0" ->{
                tv_empty.text = "你还没有待审核任务"
            }
            "1" ->{
                tv_empty.text = "你还没有进行中任务"
            }
            "2" ->{
                tv_empty.text = "你还没有已完成任务"
            }
            "-1" ->{
                tv_empty.text = "你还没有未通过任务"
            }
        }
        recyclerview.init(LinearLayoutManager(mContext), adapter)
        //下拉刷新需要
        refreshView.setOnRefreshLoadMoreListener(this)
    }
    override fun setLayoutId(): Int = R.layout.general_fragment_list

    /**
     * 懒加载具体的实现方法
     */
    override fun lazyLoadData() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        // isDataInitiated comes from the base class. Switching back to a tab reloads it only after
        // its first load and only if it was marked stale meanwhile.
        if (isVisibleToUser && isDataInitiated && isNeedToRefresh) {
            loadTaskPage()
        }
    }

    override fun setViewsOnclick() {
        adapter.apply {
            //点击某一项查看任务详情
            itemClick{ _, _, position ->
                nav().jumpHasOptions(R.id.taskDetailFragment,Bundle().apply {
                    // The position indexes adapter.data, and each item is expected to be a
                    // PublishedTaskBody.
                    putString("task_id",(adapter.data[position] as ReleaseTaskListBean.PublishedTaskBody).id)
                })
            }

            /**
             * 点击子控件（编辑/再次发布）事件的监听
             */
            addChildClickViewIds(R.id.tv_task_edit)
            // Statuses "1", "2" and "-1" all request the task detail. Any other tstatus does
            // nothing. The result comes back through taskDetailData into jumpToTaskRelease.
            itemChildClick { _, _, position ->
                when ((adapter.data[position] as ReleaseTaskListBean.PublishedTaskBody).tstatus) {
                    "1" -> {  //进行中任务点击再次发布
                        //请求任务详情
                        mViewModel.getTaskInfo((adapter.data[position] as ReleaseTaskListBean.PublishedTaskBody).id)
                    }
                    "2" ->{  //已完成任务点击再次发布
                        //请求任务详情
                        mViewModel.getTaskInfo((adapter.data[position] as ReleaseTaskListBean.PublishedTaskBody).id)
                    }
                    "-1" -> {  //未通过任务点击编辑任务
                        //请求任务详情
                        mViewModel.getTaskInfo((adapter.data[position] as ReleaseTaskListBean.PublishedTaskBody).id)
                    }

                }
            }

        }
    }



    /**
     * 点击下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadTaskPage()
    }

    /**
     * 点击上拉加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the next page. The view model keeps the page number that showTaskList checks.
        mViewModel.getData(type,false)
    }

    override fun setPaddingView(): View? = null

    /** 显示一条任务详情*/
    private fun jumpToTaskRelease(bean: TaskDetailBean){
        // The mode depends on the tab type, not on the task status. Tabs "1" and "2" open a
        // republish (isAgain true, isEdit false). Tab "-1" opens an edit (isEdit true). On tab "0"
        // a fetched detail leads nowhere.
        if(type=="2"||type=="1"){
            nav().jump(R.id.action_to_taskReleaseFragment, Bundle().apply {
                putString("task_type", "")
                putString("task_type_id", "")
                putBoolean("isEdit", false)
                putBoolean("isAgain", true)
                putBoolean("is_from_message", false)
                putParcelable("task_info",bean)
            })

        }else if(type=="-1"){
            // Same bundle as the republish branch except for the isEdit and isAgain values.
            // task_type and task_type_id are empty here, so the release screen must rely on
            // task_info.
            nav().jump(R.id.action_to_taskReleaseFragment, Bundle().apply {
                putString("task_type", "")
                putString("task_type_id", "")
                putBoolean("isEdit", true)
                putBoolean("isAgain", false)
                putBoolean("is_from_message", false)
                putParcelable("task_info",bean)
            })
        }
    }



}
