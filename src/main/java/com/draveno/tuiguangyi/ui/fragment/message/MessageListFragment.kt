package com.draveno.tuiguangyi.ui.fragment.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.LazyLoadFragment
import com.draveno.tuiguangyi.bean.MessageBean
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.adapter.MessageAdapter
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.initRecyclerSkeleton
import com.draveno.tuiguangyi.utils.ext.listDataError
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showListData
import com.draveno.tuiguangyi.utils.ext.toIntNum
import com.draveno.tuiguangyi.viewmodel.MessageListViewModel

class MessageListFragment : LazyLoadFragment<MessageListViewModel>(),
    OnRefreshLoadMoreListener {
    private var state: String? = null
    private var isNeedToRefresh = false
    private lateinit var mAdapter: MessageAdapter
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    override fun setLayoutId(): Int = R.layout.general_fragment_list

    override fun setPaddingView(): View? = null

    override fun onNetworkStateChanged() {
        super.onNetworkStateChanged()
        // The list is reloaded after a network change only when it is empty, so loaded pages are
        // not discarded.
        if (mAdapter.data.isEmpty()) {
            loadFirstPageData()
        }
    }

    private fun loadFirstPageData() {
        // true requests the first page, while onLoadMore passes false for the next one.
        mViewModel.loadMessages(state, true)
    }

    override fun createObserver() {
        mViewModel.messageData.observe(viewLifecycleOwner, { data: List<MessageBean.ListBean>? ->
            if (data != null) {
                // A first-page result consumes any pending refresh, so later visibility changes do
                // not reload again.
                if (mViewModel.page == 1) isNeedToRefresh = false
                showListData(
                    mViewModel.page,
                    data,
                    requireView().findViewById(R.id.recyclerview)!!,
                    mAdapter,
                    requireView().findViewById(
                        R.id.ll_empty
                    )!!,
                    requireView().findViewById(
                        R.id.refreshView
                    )!!,
                    skeletonScreen
                )
            }
        })
        mViewModel.refreshError.observe(viewLifecycleOwner, { data: Boolean ->
            if (data) {
                // The current page is passed so the error can be shown against the first page or a
                // later page.
                listDataError(
                    requireView().findViewById(R.id.refreshView)!!,
                    mViewModel.page,
                    requireView().findViewById(R.id.recyclerview)!!,
                    requireView().findViewById(R.id.ll_empty)!!,
                    skeletonScreen
                )
            }
        })
        mViewModel.taskData.observe(viewLifecycleOwner, { data: TaskDetailBean? ->
            if (data != null) {
                jumpToTaskRelease(data)
            }
        })
        getEventViewModel().messageNumber.observe(viewLifecycleOwner, { data: MessageNumberBean? ->
            if (data != null) {
                val contributeNum = data.contribute_num
                val taskNum = data.task_num
                val noticeNum = data.notice_num
                // Tab "1" follows contribute_num, "2" task_num and "3" notice_num. A positive
                // count only sets the flag; it is cleared only when page 1 loads.
                if (toIntNum(contributeNum) > 0 && state == "1") {
                    isNeedToRefresh = true
                }
                if (toIntNum(taskNum) > 0 && state == "2") {
                    isNeedToRefresh = true
                }
                if (toIntNum(noticeNum) > 0 && state == "3") {
                    isNeedToRefresh = true
                }
            }
        })
    }

    override fun fetchData() {
        // While a refresh is pending, the first page is loaded by setUserVisibleHint instead, so
        // both paths do not request it.
        if (!isNeedToRefresh) {
            loadFirstPageData()
        }
    }

    override fun init() {
        if (arguments != null) {
            state = arguments!!.getString("type")
        }
        val tvEmpty = requireView().findViewById<TextView>(R.id.tv_empty)!!
        tvEmpty.text = "你的消息列表为空"
        // A "type" argument is required, because state!! throws without it; newInstance supplies
        // it. Types "1" and "2" use the task item layout and all others use the system layout.
        mAdapter = if (state == "1" || state == "2") {
            MessageAdapter(
                state!!,
                R.layout.message_task_recycle_item
            )
        } else {
            MessageAdapter(
                state!!,
                R.layout.message_system_recycle_item
            )
        }

        //初始化recycleview
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
            .init(LinearLayoutManager(mContext), mAdapter)
        //初始化播放动画
        skeletonScreen =
            initRecyclerSkeleton(
                requireView().findViewById(R.id.recyclerview)!!,
                mAdapter,
                R.layout.message_task_recycle_item_skeleton
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)!!
            .setOnRefreshLoadMoreListener(this)
    }

    override fun lazyLoadData() {}
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPageData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.loadMessages(state, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A first-page reload happens on becoming visible only after the first load has run and a
        // new-message count has marked this tab stale.
        if (isVisibleToUser && isDataInitiated && isNeedToRefresh) {
            loadFirstPageData()
        }
    }

    override fun setViewsOnclick() {
        mAdapter.addChildClickViewIds(R.id.ll_msg_tocheck)
        mAdapter.itemChildClick { adapter, view, position ->
            if ("0" != mAdapter.data[position].taskid) {
                // These items get the full task info first. The taskData observer then opens the
                // release page in edit mode instead of the detail page.
                if ("10" == mAdapter.data[position].mtid && "2" == mAdapter.data[position].status) {
                    //获取任务信息后跳转到任务发布页重新编辑
                    mViewModel.getTaskInfo(mAdapter.data[position].taskid!!)
                } else {
                    nav().jumpHasOptions(
                        R.id.taskDetailFragment,
                        Bundle().apply {
                            putString(
                                "task_id",
                                mAdapter
                                    .data[position].taskid
                            )
                        }
                    )
                }
            }
        }
    }

    private fun jumpToTaskRelease(data: TaskDetailBean) {
        val bundle = Bundle()
        bundle.putString("task_type", "")
        bundle.putString("task_type_id", "")
        // Opens the release page as an edit of the fetched task, marked as coming from the message
        // list.
        bundle.putBoolean("isEdit", true)
        bundle.putBoolean("isAgain", false)
        bundle.putBoolean("is_from_message", true)
        bundle.putParcelable("task_info", data)
        nav().jump(R.id.action_messageFragment_to_taskReleaseFragment, bundle)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): MessageListFragment {
            val messageListFragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            messageListFragment.arguments = bundle
            return messageListFragment
        }
    }
}
