/*
 * Shows one tab of the user's claimed tasks in a paged list with pull-to-refresh and load-more,
 * filtered by the state read from the fragment arguments. Pages arrive through the view model's
 * taskListData and go through showTaskListData to showListData. Observers for token changes, task
 * message counts and LiveDataBus claim and submit events only set isNeedToRefresh. The actual
 * reload waits until the tab turns visible, or until the host page shows or resumes while this tab
 * is visible. Tapping a row opens the task detail screen, or refreshes it if it is already on the
 * back stack.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.LazyLoadFragment
import com.draveno.tuiguangyi.bean.HaveTaskBean
import com.draveno.tuiguangyi.eventViewModel
import com.draveno.tuiguangyi.ui.adapter.TaskOrderAdapter
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.listDataError
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showListData
import com.draveno.tuiguangyi.utils.ext.toIntNum
import com.draveno.tuiguangyi.viewmodel.HaveTaskItemViewModel
import kotlinx.android.synthetic.main.general_fragment_list.*
import kotlin.jvm.JvmStatic
import kotlin.text.isBlank
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class HaveTaskListFragment : LazyLoadFragment<HaveTaskItemViewModel>(), OnRefreshLoadMoreListener {
    /**
     * Filter taken from the "type" argument; the code compares it against "-1", "0", "1" and "2"
     * to pick the empty text and decide which events concern this tab.
     */
    private var state: String? = null
    /**
     * Set by the event observers and cleared only when a first page is shown in showTaskListData.
     */
    private var isNeedToRefresh = false
    /**
     * Mirrors the last setUserVisibleHint value, so the bus observers reload only the tab the user
     * is looking at.
     */
    private var isUserVisible = false
    /**
     * Built on first access without locking.
     */
    private val mAdapter: TaskOrderAdapter by lazy(LazyThreadSafetyMode.NONE) { TaskOrderAdapter() }

    /**
     * Passing true asks requestTaskList for page one, while onLoadMore passes false for the next
     * page.
     */
    private fun loadFirstPageData() {
        mViewModel.requestTaskList(state, true)
    }


    /*开始创建数据观察者*/
    override fun createObserver() {
        //服务端请求数据自动绑定生命周期 监听各种状态
        mViewModel.run {
            // Null values come from the token observer clearing the list below, and are skipped
            // here.
            taskListData.observe(viewLifecycleOwner, Observer { info ->
                if (info != null) {
                    info.run {
                        showTaskListData(this)
                    }
                }
            })
            refreshError.observe(viewLifecycleOwner, Observer {
                if (it) {
                    // Hands the current page number, list and empty view to listDataError when a
                    // request fails.
                    refreshView.listDataError(pageNo, recyclerview, ll_empty)
                }
            })
        }
        //为空时清空列表，否则标记需要刷新
        eventViewModel.run {
            // A null or blank token drops the stored list value and every adapter row so no
            // previous user's tasks stay visible; any other token only marks the list for reload.
            userToken.observe(viewLifecycleOwner, Observer {
                if (it == null || it.isBlank()) {
                    mViewModel.taskListData.value = null
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                } else {
                    isNeedToRefresh = true
                }
            })
            // Each positive count flags one tab: dai_zuo_renwu flags "-1", dai_shen_he "0",
            // wei_tong_guo "2" and yi_tong_guo "1". For example, counts of 0, 3, 0, 0 flag only
            // the instance whose state is "0".
            taskMsgCount.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    if (toIntNum(it.info?.receive?.dai_zuo_renwu) > 0) {//待做
                        if (state == "-1") {
                            isNeedToRefresh = true
                        }
                    }
                    if (toIntNum(it.info?.receive?.dai_shen_he) > 0) {//待审
                        if (state == "0") {
                            isNeedToRefresh = true
                        }
                    }
                    if (toIntNum(it.info?.receive?.wei_tong_guo) > 0) {//未通过
                        if (state == "2") {
                            isNeedToRefresh = true
                        }
                    }
                    if (toIntNum(it.info?.receive?.yi_tong_guo) > 0) {//已通过
                        if (state == "1") {
                            isNeedToRefresh = true
                        }
                    }
                }
            })
        }
        //接收领取任务成功事件
        LiveDataBus.getInstance().withStick("is_get_task_success", Boolean::class.java, false)
            .observe(this) { isGet: Boolean ->
                if (isGet) {
                    if (state == "-1" || state == "2") {
                        isNeedToRefresh = true //手动触发点击待做或者未通过页面的刷新事件
                    }
                }
            }

        //接收提交任务成功事件
        LiveDataBus.getInstance().withStick("is_submit_task_success", Boolean::class.java, false)
            .observe(this) { isSubmit: Boolean ->
                if (isSubmit) {
                    if (state == "0" || state == "-1") {
                        isNeedToRefresh = true //手动触发点击待审或者待做页面的刷新事件
                    }
                }
            }
        // These two bus observers use the fragment itself as lifecycle owner, unlike the
        // view-model observers above.
        LiveDataBus.getInstance()
            .withStick("is_havetaskfragment_show", Boolean::class.java, false)
            .observe(this) { isShow: Boolean ->
                if (isShow) {
                    // A flagged tab that is not visible keeps its flag until setUserVisibleHint
                    // reloads it.
                    if (isNeedToRefresh && isUserVisible) {
                        loadFirstPageData()
                    }
                }
            }
        LiveDataBus.getInstance()
            .withStick("is_have_activity_resume", Boolean::class.java, false)
            .observe(this) { isResume: Boolean ->
                if (isResume) {
                    if (isNeedToRefresh && isUserVisible) {
                        loadFirstPageData()
                    }
                }
            }
    }

    /**
     * Skips the initial load when an event has already flagged a refresh, leaving that load to the
     * visibility and bus paths.
     */
    override fun fetchData() {
        if (!isNeedToRefresh) {
            loadFirstPageData()
        }
    }

    /**
     * The state must be read here before any comparison uses it; an unmatched state leaves
     * tv_empty with the layout's own text.
     */
    override fun init() {
        arguments?.apply {
            state = getString("type")
        }
        when (state) {
            "0" -> tv_empty.text = "你还没有待评标任务"
            "1" -> tv_empty.text = "你还没有已通过任务"
            "2" -> tv_empty.text = "你还没有未通过任务"
            "-1" -> tv_empty.text = "你还没有待做任务"
        }
        recyclerview.init(LinearLayoutManager(mContext), mAdapter)
        // The fragment handles both pull-down refresh and load-more.
        refreshView.setOnRefreshLoadMoreListener(this@HaveTaskListFragment)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.requestTaskList(state, false)
    }

    /**
     * Reloads only when the list is empty, so rows already shown are not replaced after a network
     * change.
     */
    override fun onNetworkStateChanged() {
        super.onNetworkStateChanged()
        if (mAdapter.data.size == 0) {
            loadFirstPageData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPageData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isVisibleToUser) {
            // Reloads only after the base class has marked its data initiated, and only when a
            // refresh is pending.
            if (isDataInitiated) {
                if (isNeedToRefresh) {
                    loadFirstPageData()
                }
            }
        }
    }

    /**
     * Loading goes through fetchData instead.
     */
    override fun lazyLoadData() {}

    override fun setViewsOnclick() {
        mAdapter.itemClick { _, _, position ->
            if (!nav().popBackStack(R.id.taskDetailFragment, false)) {
                nav().jump(R.id.action_to_taskDetailFragment, Bundle().apply {
                    putString("task_id", mAdapter.data[position].pid)
                })
            } else {
                LiveDataBus.getInstance().with("refresh_task_detail")
                    .value = mAdapter.data[position].pid
            }
        }
        // Registering the id is needed for itemChildClick to receive taps on tv_task_edit.
        mAdapter.addChildClickViewIds(R.id.tv_task_edit)
        mAdapter.itemChildClick { _, view, position ->
            if (view.id == R.id.tv_task_edit) {
                // When is_afersale is "1", a toast replaces navigation; otherwise the edit button
                // opens the detail the same way a row tap does.
                if ("1" == mAdapter.data[position].is_afersale) {
                    ToastUtils.show("该投稿已投诉，请等待审核处理")
                } else {
                    if (!nav().popBackStack(R.id.taskDetailFragment, false)) {
                        nav().jump(R.id.action_to_taskDetailFragment, Bundle().apply {
                            putString("task_id", mAdapter.data[position].pid)
                        })
                    } else {
                        LiveDataBus.getInstance().with("refresh_task_detail")
                            .value = mAdapter.data[position].pid
                    }
                }
            }
        }
    }

    private fun showTaskListData(bean: HaveTaskBean) {
        // Only page one clears the pending flag and posts "is_need_get_task_number", so loading
        // more pages does neither.
        if (mViewModel.pageNo == 1) {
            isNeedToRefresh = false
            LiveDataBus.getInstance().with("is_need_get_task_number")
                .value = true
        }
        showListData(
            mViewModel.pageNo,
            bean.list, recyclerview, mAdapter,
            ll_empty, refreshView
        )
    }

    override fun setPaddingView(): View? = null

    override fun setLayoutId(): Int = R.layout.general_fragment_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): HaveTaskListFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = HaveTaskListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
