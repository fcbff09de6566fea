/*
 * Shows the task hall list with type and sort tabs, pull-to-refresh and load-more started by
 * dragging. Every change of type or sort, and every pull down, goes through reloadTasks. It sets
 * isRefresh and clears noMoreData before asking HomeViewModel for tasks. Load-more asks with
 * isRefresh false, and the single taskListData observer uses that flag to decide whether to
 * replace or append. The type tabs and whether their row is shown come from the parent fragment's
 * MainViewModel. The badge on the floating button is refreshed on resume, when the page is shown
 * again and on a bus event.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.TaskSortBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.ui.activity.home.SearchActivity
import com.draveno.tuiguangyi.ui.adapter.TaskHallAdapter
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.isLogin
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.jumpByLogin
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.HomeViewModel
import com.draveno.tuiguangyi.viewmodel.MainViewModel
import kotlinx.android.synthetic.main.task_hall_fragment.*

/**
 * 首页：任务大厅。类型标签（“全部”+任务类型，审核模式下隐藏）、排序标签、下拉刷新、分页（空页为止）、
 * 进行中任务角标。任务类型与平台配置取自主界面的 MainViewModel。
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private val taskAdapter = TaskHallAdapter()
    private val typeTabs = ArrayList<TaskSortBean>()
    // Each sort tab's tabId is the sort value sent with the request, so the tab at position 1
    // sends "1".
    private val sortTabs = arrayListOf(TaskSortBean("0", "综合", 0, 0), TaskSortBean("1", "高价", 0, 0),
            TaskSortBean("2", "评标时间", 0, 0), TaskSortBean("3", "剩余数量", 0, 0), TaskSortBean("4", "参与人数", 0, 0))
    private var typeId = "0"
    private var sortId = "0"
    // Read by the taskListData observer: true means the next response is a first page that
    // replaces the list.
    private var isRefresh = true
    // Set when a load-more page comes back empty; onLoadMore then stops asking until reloadTasks
    // clears it.
    private var noMoreData = false

    override fun setLayoutId(): Int = R.layout.task_hall_fragment

    override fun setPaddingView(): View? = null

    override fun init() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = taskAdapter
        taskAdapter.setOnItemClickListener { _, _, position ->
            if (ClickUtils.isFastClick()) {
                // The task opens only when ClickUtils.isFastClick returns true; its id goes under
                // "task_id".
                nav().jump(R.id.action_to_taskDetailFragment, Bundle().apply { putString("task_id", taskAdapter.data[position].id) })
            }
        }
        // Until MainViewModel delivers types, only the 全部 tab exists; typeId is "0" and is found,
        // so no reload starts here.
        showTypeTabs(null)
        tab_layout_sort.setTabData(ArrayList<CustomTabEntity>(sortTabs))
        tab_layout_sort.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                sortId = sortTabs[position].tabId
                reloadTasks()
            }

            override fun onTabReselect(position: Int) {}
        })
        // Load-more runs only when the user drags the footer, not when the list nears its end.
        refresh_view.setEnableAutoLoadMore(false)
        refresh_view.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = reloadTasks()

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // An empty page ended the list: nothing more is asked for.
                if (noMoreData) {
                    refresh_view.finishLoadMoreWithNoMoreData()
                } else {
                    isRefresh = false
                    // The last argument is false here and true in reloadTasks; this fragment
                    // passes no page number.
                    mViewModel.getTaskList(typeId, "", sortId, false)
                }
            }
        })
        reloadTasks()
    }

    override fun lazyLoadData() {}

    override fun onResume() {
        super.onResume()
        showUndoneNumber()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // MainFragment switches pages by hide and show, which calls onHiddenChanged rather than
        // onResume, so the badge is refreshed here too.
        if (!hidden) showUndoneNumber()
    }

    override fun setViewsOnclick() {
        tv_home_search.click { startActivity(SearchActivity::class.java) }
        fl_suspended.click {
            nav().jumpByLogin {
                it.jump(R.id.action_mainFragment_to_haveTaskFragment, Bundle().apply {
                    putBoolean("bundle_single", true)
                    putInt("bundle_item", 0)
                })
            }
        }
    }

    override fun createObserver() {
        // Scoped to the parent fragment, so this is the same MainViewModel that MainFragment loads
        // types and config into; requireParentFragment throws if this fragment is not hosted as a
        // child.
        val main = ViewModelProvider(requireParentFragment()).get(MainViewModel::class.java)
        main.taskTypeList.observe(viewLifecycleOwner, Observer { showTypeTabs(it) })
        main.configData.observe(viewLifecycleOwner, Observer {
            // A shield_switch of "1" hides the type tabs; any other value shows them.
            scrollView_type.visibility = if ("1" == it.shield_switch) View.GONE else View.VISIBLE
        })
        mViewModel.taskListData.observe(viewLifecycleOwner, Observer { data ->
            val list = data.list.orEmpty()
            if (isRefresh) {
                taskAdapter.setList(list)
                // A refresh replaces the list and scrolls to the top. An empty first page shows
                // the empty view and turns load-more off. resetNoMoreData clears a no-more footer
                // left from the previous list.
                recycler_view.scrollToPosition(0)
                ll_empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                refresh_view.resetNoMoreData()
                refresh_view.setEnableLoadMore(list.isNotEmpty())
                refresh_view.finishRefresh()
            } else if (list.isEmpty()) {
                noMoreData = true
                refresh_view.finishLoadMoreWithNoMoreData()
            } else {
                taskAdapter.addData(list)
                refresh_view.finishLoadMore()
            }
        })
        mViewModel.refreshError.observe(viewLifecycleOwner, Observer {
            // Both are finished because the error does not say which request failed.
            refresh_view.finishRefresh()
            refresh_view.finishLoadMore()
        })
        mViewModel.undoneData.observe(viewLifecycleOwner, Observer {
            // A missing or non-numeric total counts as 0. For example, "3" shows the badge with 3,
            // while "abc" or null hides it; INVISIBLE keeps its space in the layout.
            val count = it.total?.toIntOrNull() ?: 0
            tv_suspended_num.visibility = if (count > 0 && isLogin()) View.VISIBLE else View.INVISIBLE
            tv_suspended_num.text = count.toString()
        })
        // Taking a task elsewhere changes the count.
        LiveDataBus.getInstance().with("is_need_get_task_number").observe(viewLifecycleOwner, Observer { showUndoneNumber() })
    }

    private fun showUndoneNumber() {
        // When logged out, no request is made and the badge is hidden; the ?. skips this if the
        // view lookup gives null.
        if (isLogin()) mViewModel.getUndoneNumber() else tv_suspended_num?.visibility = View.INVISIBLE
    }

    /**
     * “全部”(id 0) 在前；重建后仍选中原来的类型，若它已不在则回到“全部”。
     */
    private fun showTypeTabs(types: List<TaskTypeListBean.ListBean>?) {
        typeTabs.clear()
        typeTabs.add(TaskSortBean("0", "全部", 0, 0))
        // A null id or name becomes an empty string.
        types?.forEach { typeTabs.add(TaskSortBean(it.id ?: "", it.name ?: "", 0, 0)) }
        tab_layout_type.setTabData(ArrayList<CustomTabEntity>(typeTabs))
        // Example: with types of ids 5 and 7 and typeId "7", index is 2 and that tab stays
        // selected. If 7 drops out of the list, index is -1, typeId goes back to "0", the list
        // reloads and tab 0 is selected.
        val index = typeTabs.indexOfFirst { it.tabId == typeId }
        if (index < 0) {
            typeId = "0"
            reloadTasks()
        }
        tab_layout_type.currentTab = maxOf(index, 0)
        tab_layout_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                typeId = typeTabs[position].tabId
                reloadTasks()
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun reloadTasks() {
        isRefresh = true
        noMoreData = false
        mViewModel.getTaskList(typeId, "", sortId, true)
    }
}
