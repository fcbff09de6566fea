/*
 * Shows one employer's profile header and a paged list of their tasks, fetched through
 * EmployerTaskPresenter and returned through showData or showErrorMsg. init checks the user id
 * from the launching intent, shows a skeleton placeholder and requests page 1. onLoadMore then
 * requests each later page until lastPage is set. The page counter is shared between requests and
 * callbacks: showData fills the header only for page 1 and appends rows, while showErrorMsg rolls
 * the counter back or, on page 1, shows the empty view. Tapping a row opens TaskDetailActivity for
 * that task's id.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.EmployerTaskBean
import com.draveno.tuiguangyi.view.IEmployerTaskView
import com.draveno.tuiguangyi.presenter.EmployerTaskPresenter
import com.draveno.tuiguangyi.ui.adapter.UserTaskAdapter
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils

import kotlinx.android.synthetic.main.task_employer_list_activity.*

/**
 * 雇主任务
 */
class EmployerTaskActivity : BaseActivity<EmployerTaskPresenter>(), IEmployerTaskView,
    OnRefreshLoadMoreListener {
    // Placeholder shown over ll_user_task until the first showData or a page-1 error hides it.
    private var skeletonScreen: ViewSkeletonScreen? = null
    private var userId: String? = null
    // One-based page number, sent to the presenter as a string and advanced in onLoadMore before
    // each request.
    private var page = 1
    // Set once a response carries no tasks; after that, onLoadMore sends no further requests.
    private var lastPage = false
    private lateinit var myDialog: IOSDialog
    private var mAdapter: UserTaskAdapter? = null
    companion object {
        private const val userIdKey = "user_id"
        /**
         * Passes userId as the "user_id" extra that init reads back; a null or blank id makes the
         * screen close at once.
         */
        @JvmStatic
        fun start(context: Context, userId: String?) {
            val intent = Intent(context, EmployerTaskActivity::class.java)
            intent.putExtra(userIdKey, userId)
            context.startActivity(intent)
        }
    }

    // Creates the adapter and click listener only on the first call; later calls just empty its
    // data so the next addData starts fresh.
    private fun initAdapter() {
        if (mAdapter == null) {
            mAdapter = UserTaskAdapter()
            recyclerView_list.adapter = mAdapter
            mAdapter?.setOnItemClickListener { _, _, position ->
                if (!ClickUtils.isFastClick()) {
                    return@setOnItemClickListener
                }
                // Any open TaskDetailActivity is finished first, so only one detail screen exists
                // when the new task is opened.
                AppManager.INSTANCE.finishActivity(TaskDetailActivity::class.java)
                TaskDetailActivity.start(mContext, mAdapter!!.data[position].id)
            }
        } else mAdapter?.data?.clear()
    }

    override fun init() {
        tv_title_text.text = "雇主主页"
        tv_empty.text = "暂无任务信息~"
        userId = intent.getStringExtra(userIdKey)
        // Without a usable id no request can be made, so the screen closes before building any
        // views.
        if (userId.isNullOrBlank()) {
            ToastUtils.show("雇主信息异常")
            finish()
            return
        }
        myDialog =IOSDialog(this).builder()
        recyclerView_list.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
        refreshView.setOnRefreshLoadMoreListener(this)
        // Only pull-up paging is used, and load more stays off until page 1 returns at least ten
        // tasks.
        refreshView.setEnableRefresh(false)
        mPresenter?.getEmployerTaskList2(userId!!,page.toString())
        iv_title_back.setOnClickListener { finish() }
        iv_task_list_pass_rate_question.setOnClickListener {
            myDialog.setGone()
                .setTitle("提示")
                .setMsg(resources.getString(R.string.question_task_pass_rate))
                .setPositiveButton(
                    "确定", null
                )
                .show()
        }
        skeletonScreen = Skeleton.bind(ll_user_task)
            .load(R.layout.task_employer_list_activity_skeleton)
            .shimmer(true)
            .angle(20)
            .duration(1500)
            .color(R.color.white).show()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once lastPage is true, the page stays put and no request is sent.
        if (!lastPage) {
            ++page
            mPresenter!!.getEmployerTaskList2(userId!!,page.toString())
        }
    }

    override fun setPaddingView(): View {
        return ll_task_user_list
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // The load-more footer is closed before the counter changes. For example, if page 3 fails,
        // page drops back to 2, so the next pull asks for page 3 again.
        refreshView.finishLoadMore()
        // roll back the page that failed to load
        if (page > 1)--page
        else {
            // A failed first page has no list to keep, so the skeleton gives way to the empty
            // message.
            skeletonScreen?.hide()
            recyclerView_list.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.task_employer_list_activity
    }

    override fun setPresenter(): EmployerTaskPresenter {
        return EmployerTaskPresenter(this)
    }



    override fun showData(data: EmployerTaskBean) {
        skeletonScreen?.hide()
        // Header fields and list visibility are set only from the first page; later pages only add
        // rows.
        if (page == 1){
            if (!data.avatar.isNullOrBlank())
            Glide.with(mContext).load(data.avatar).into(img_task_list_head)
            tv_task_list_nickname.text= data.nickname
            tv_task_list_pass_rate.text = data.pass
            tv_task_list_type.text = "进行中任务${"(${data.count})"}"
            val taskList =data.taskList
            if (!taskList.isNullOrEmpty()) {
                recyclerView_list.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
                // A first page of ten or more tasks switches paging on, while nine or fewer leaves
                // it disabled.
                if (taskList.size>9) refreshView.setEnableLoadMore(true)
                initAdapter()
            } else {
                recyclerView_list.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
            }
        }
        refreshView.finishLoadMore()
        val taskList = data.taskList
        // An empty page, first or later, marks the end of the list and shows the no-more-data
        // footer.
        if (!taskList.isNullOrEmpty()) {
            mAdapter?.addData(taskList)
        } else {
            lastPage = true
            refreshView.finishLoadMoreWithNoMoreData()
        }
    }
}
