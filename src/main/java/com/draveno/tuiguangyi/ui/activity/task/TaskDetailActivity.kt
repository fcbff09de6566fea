/*
 * Shows one task's details and its list of submissions, and lets the current user either claim and
 * submit the task or, as the task's publisher, rate other people's submissions. `init` reads the
 * task id, starts the skeleton placeholder and asks the presenter for the task; the presenter
 * answers through `showData`, which fills the views and branches on `is_employers` and on the
 * viewer's own submission status `tstatus`. Submission pages are requested with
 * `loadSubmitListData` and arrive in `showSubmitListData`. That method shares the `bossPage`,
 * `userPage`, `lastPage` and `tabStatus` state with the tab, load-more and failure handlers.
 * Rating an entry from the popup calls `submitEvaluation`, whose result lands in
 * `showCheckSuccess`, and `LiveDataBus` keys carry reload, complaint and close events between this
 * screen and others.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.bean.TaskSortBean
import com.draveno.tuiguangyi.view.ITaskDetailView
import com.draveno.tuiguangyi.presenter.TaskDetailPresenter
import com.draveno.tuiguangyi.ui.adapter.FileSubmitAdapter
import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter
import com.draveno.tuiguangyi.ui.adapter.TaskBossSubmitAdapter
import com.draveno.tuiguangyi.ui.adapter.TaskDetailStepAdapter
import com.draveno.tuiguangyi.ui.adapter.TaskUserSubmitAdapter
import com.draveno.tuiguangyi.ui.dialog.DialogPreview
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.PreUtils
import com.draveno.tuiguangyi.utils.ToastUtils

import kotlinx.android.synthetic.main.task_detail_activity.*

import java.util.ArrayList

/**
 * 任务详情
 */
class TaskDetailActivity : BaseActivity<TaskDetailPresenter>(), ITaskDetailView, OnRefreshLoadMoreListener {
    /**
     * Placeholder shown over `refreshView` from `init` until the first `showData` call hides it.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Seeded from the "three_step" preference; `showData` sets it to true before showing the
     * guide, so the guide opens at most once per screen instance even though `showData` runs on
     * every reload.
     */
    private var isThreeStepNoRemind = false
    private var stepDialog: AlertDialog? = null
    private lateinit var shake: Animation
    /**
     * One `IOSDialog` instance is reused for every tip and confirmation on this screen.
     */
    private lateinit var myDialog: IOSDialog
    private var taskId: String? = null
    private var uid: String? = null
    /**
     * "1" means the viewer published this task. It selects the publisher branch in `showData` and
     * `showSubmitListData`, and it is passed into `TaskBossSubmitAdapter`.
     */
    private var isEmployers: String? = null
    private var isFoldStep = false
    private var isFoldRequest = false
    /**
     * `userPage` is the page counter for the non-publisher list. `lastPage` is shared by both
     * lists and is set once a page comes back empty.
     */
    private var userPage = 1
    private var lastPage = false
    private var mImageViewAdapter: ImageViewAdapter? = null
    private var bossAdapter: TaskBossSubmitAdapter? = null
    private var userAdapter: TaskUserSubmitAdapter? = null
    /**
     * The viewer's own submission. It is assigned only in the non-publisher branch of `showData`,
     * so it stays null for a publisher and the complain button then does nothing.
     */
    private var mSubmitResponse: TaskDetailBean.SubmitBean? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Count of submissions waiting to be rated, parsed from `stay_total`. Each successful rating
     * lowers it by one to relabel the second tab.
     */
    private var stayTotal = 0
    /**
     * `mSubmitTypes` and `mTabTypes` hold the same four entries. The first is used to look up a
     * tab's status id by position; the second feeds both tab layouts.
     */
    private val mSubmitTypes: MutableList<TaskSortBean> = ArrayList()
    private val mTabTypes: MutableList<CustomTabEntity> = ArrayList()
    /**
     * Lets `setDataToTabLayout` reset `tabStatus` to the first tab only the first time. Later
     * rebuilds keep whatever filter the user picked.
     */
    private var isTabInitialized = false
    private var mDetailResponse: TaskDetailBean? = null
    override fun setLayoutId(): Int {
        return R.layout.task_detail_activity
    }

    /**
     * Status of the viewer's own submission. "-1" turns the bottom button into "submit now"
     * instead of claiming the task again.
     */
    private var myCommitStatus: String? = null
    /**
     * Set only when the status is "-1", which is the only state in which `toSubmitActivity` can be
     * reached.
     */
    private var endTime: String? = null
    /**
     * Remaining claim slots. If `surplus_num` is blank the previous value is kept; when it is
     * zero, claiming only shows a toast.
     */
    private var taskSurplusNum = 0
    override fun init() {
        tv_title_text.text = "任务详情"
        shake = AnimationUtils.loadAnimation(this, R.anim.shake_y_10)
        myDialog = IOSDialog(this).builder()
        // Reached through the nav graph's taskDetailFragment destination, the id comes as "task_id".
        taskId = intent.getStringExtra(EXTRA_ID) ?: intent.getStringExtra("task_id")
        // The id "1" is rejected the same way as a missing or blank id.
        if (taskId.isNullOrBlank() || "1" == taskId) {
            finish()
            ToastUtils.show("无此任务")
        } else {
            // The result comes back through `showData` with `isGetTaskSuccess` false, so the
            // waiting badge does not shake.
            mPresenter?.loadTaskInfo(taskId!!, false)
        }
        isThreeStepNoRemind = PreUtils.getBoolean("three_step", false)
        //任务步骤
        recyclerView_step.layoutManager = LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
        //稿件要求列表
        recyclerview_request.layoutManager = GridLayoutManager(mContext, 3)
        // The spacing decoration is added once here. The adapter itself may be replaced on each
        // `showData`, but the decoration stays.
        recyclerview_request.addItemDecoration(GridSpacesItemDecoration(3, 17, 15, mContext))
        //投稿记录列表
        recyclerView_user_submit.layoutManager = LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
        recyclerView_boss_submit.layoutManager = LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)

        LiveDataBus.getInstance().with("is_submit_task_success", Boolean::class.java, false).observe(this,
            Observer { aBoolean: Boolean ->
                // A screen closed for a blank id (see above) has no task to reload.
                if (aBoolean && !isFinishing) mPresenter?.loadTaskInfo(taskId!!, false)
            })
        // Marks the complaint locally so a second tap on the complain button shows the "already
        // complained" toast instead of opening `ComplaintActivity` again.
        LiveDataBus.getInstance().with("is_complaint_success", Boolean::class.java, false).observe(this,
            Observer { aBoolean: Boolean ->
                if (aBoolean) mSubmitResponse?.is_complaint = "1"
            })
        LiveDataBus.getInstance().with("is_return_to_alltask", Boolean::class.java, false).observe(this,
            Observer { aBoolean: Boolean ->
                if (aBoolean && !isFinishing) {
                    finish()
                }
            })

        // Every listener below is `this`, so all of these taps go through the single `onClick`
        // dispatcher.
        iv_title_back.setOnClickListener(this)
        img_task_head.setOnClickListener(this)
        tv_task_username.setOnClickListener(this)
        ll_task_homepage1.setOnClickListener(this)
        ll_task_homepage2.setOnClickListener(this)
        iv_task_pass_rate_question.setOnClickListener(this)
        iv_task_finish_question.setOnClickListener(this)
        iv_task_audit_question.setOnClickListener(this)
        tv_task_step_fold.setOnClickListener(this)
        tv_task_request_fold.setOnClickListener(this)
        tv_task_submit_more.setOnClickListener(this)
        fl_task_suspended.setOnClickListener(this)
        tv_task_complain.setOnClickListener(this)
        ll_task_get.setOnClickListener(this)

        // The skeleton is bound to `refreshView` and stays visible until `showData` hides it.
        val skeleton = Skeleton.bind(refreshView)
        skeleton.load(R.layout.task_detail_activity_skeleton).shimmer(true).angle(20).duration(1500).color(R.color.white)
        skeletonScreen = skeleton.show()
    }

    override fun onClick(view: View?) {
        // Any click for which `ClickUtils.isFastClick()` returns false is dropped before dispatch.
        if (!ClickUtils.isFastClick()) {
            return
        }
        if (view === iv_title_back) {
            finish()
        } else if (view === img_task_head || view === tv_task_username || view === ll_task_homepage1 || view === ll_task_homepage2) {
            if (!uid.isNullOrBlank()) {
                // Asks `AppManager` to finish any open `EmployerTaskActivity` before starting one
                // for this publisher's `uid`. Nothing happens until `showData` has set `uid`.
                AppManager.INSTANCE.finishActivity(EmployerTaskActivity::class.java)
                EmployerTaskActivity.start(mContext, uid)
            }
        } else if (view === iv_task_pass_rate_question) { //领取成功率说明
            myDialog.setGone().setTitle("提示").setMsg(resources.getString(R.string.question_task_pass_rate)).setPositiveButton("确定", null)
                .show()
        } else if (view === iv_task_finish_question) { //任务完成时间说明
            myDialog.setGone().setTitle("提示").setMsg(resources.getString(R.string.question_finish_time_message)).setPositiveButton("确定", null)
                .show()
        } else if (view === iv_task_audit_question) { //审核周期说明
            myDialog.setGone().setTitle("提示").setMsg(resources.getString(R.string.question_audit_period_message)).setPositiveButton("确定", null)
                .show()
        } else if (view === tv_task_step_fold) { //任务步骤-折叠展开
            // The fold flag drives the toggle: a folded section is unfolded, an unfolded one is
            // folded.
            if (isFoldStep) {
                taskStepUnfold()
            } else {
                taskStepFold()
            }
        } else if (view === tv_task_request_fold) { //任务详情、稿件要求
            if (isFoldRequest) {
                taskRequireUnfold()
            } else {
                taskRequireFold()
            }
        } else if (view === tv_task_submit_more) {
            // The page number is raised before the request. `showSubmitListFailure` lowers it
            // again if loading fails, and once `lastPage` is set the button stops requesting.
            if (!lastPage) {
                userPage++
                mPresenter?.loadSubmitListData(taskId!!, "1", userPage.toString())
            }
        } else if (view === fl_task_suspended) { //悬浮“进行中的任务”
            if (isLogin()) {
                AppManager.INSTANCE.finishActivity(HaveTaskListActivity::class.java)
                HaveTaskListActivity.start(mContext, 0)
            }
        } else if (view === tv_task_complain) { //投诉
            // Requires a login and the viewer's own submission; only that submission's id is
            // passed to `ComplaintActivity`.
            if (isLogin() && mSubmitResponse != null) {
                if ("1" == mSubmitResponse!!.is_complaint) {
                    ToastUtils.show("您已提交投诉，请勿重复操作!")
                } else {
                    ComplaintActivity.start(mContext, mSubmitResponse!!.id)
                }
            }
        } else if (view === ll_task_get) { //抢任务或提交投稿
            if (isLogin()) {
                // With status "-1" the task is already claimed, so the tap opens the submit page.
                // Otherwise it claims, but only while slots remain; for example, a `surplus_num`
                // of "0" gives `taskSurplusNum` 0 and shows the "quota full" toast.
                if ("-1" == myCommitStatus) {
                    toSubmitActivity()
                } else {
                    if (taskSurplusNum > 0) {
                        mPresenter?.receiveTask(taskId!!)
                    } else {
                        ToastUtils.show("此任务投稿名额已满")
                    }
                }
            }
        }
    }

    private var checkPosition = -1
    private var bossPage = 1
    private var tabStatus = ""
    private var waitSubmitInt = 0
    private var stepAdapter: TaskDetailStepAdapter? = null
    private var auditCycle = ""
    private var completionTime = ""

    /**
     * 任务领取成功
     */
    override fun showGetTaskSuccess() {
        // The message reads completionTime, the converted completion_time kept by showData.
        myDialog.setGone().setTitle("成功抢到任务")
            .setMsg("请在${completionTime}内提交投稿，以免超时导致任务自动失败。").setPositiveButton("确定", null).show()
        // Other screens are notified first. Reloading with `isGetTaskSuccess` true then makes
        // `showData` shake the waiting-count badge.
        LiveDataBus.getInstance().with("is_get_task_success").value = true
        LiveDataBus.getInstance().with("is_need_get_task_number").value = true
        mPresenter?.loadTaskInfo(taskId!!, true)
    }

    /**
     * 任务步骤折叠/展开
     */
    private fun taskStepFold() {
        // The fold and unfold helpers mirror each other. Each sets the flag that `onClick` reads,
        // the button text, the arrow icon and the section's visibility.
        isFoldStep = true
        tv_task_step_fold.text = "展开"
        tv_task_step_fold.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(mContext, R.drawable.down_icon),
            null
        )
        recyclerView_step.visibility = View.GONE
    }

    private fun taskStepUnfold() {
        isFoldStep = false
        tv_task_step_fold.text = "收起"
        tv_task_step_fold.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(mContext, R.drawable.up_icon),
            null
        )
        recyclerView_step.visibility = View.VISIBLE
    }

    /**
     * 稿件要求折叠/展开
     */
    private fun taskRequireFold() {
        isFoldRequest = true
        tv_task_request_fold.text = "展开"
        tv_task_request_fold.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(mContext, R.drawable.down_icon),
            null
        )
        fl_task_request_detail.visibility = View.GONE
    }

    private fun taskRequireUnfold() {
        isFoldRequest = false
        tv_task_request_fold.text = "收起"
        tv_task_request_fold.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(mContext, R.drawable.up_icon),
            null
        )
        fl_task_request_detail.visibility = View.VISIBLE
    }

    /**
     * 任务提交页面
     */
    private fun toSubmitActivity() {
        // Needs `astd`, `endTime` and `uploadCountLimit` to be non-null and `astd_pic` to be an
        // `ArrayList<String>`; otherwise the `!!` or the cast throws.
        SubmitActivity.LAUNCHER.start(
            mContext,
            taskId!!,
            mDetailResponse?.astd!!, endTime!!, mDetailResponse?.astd_pic as ArrayList<String>, mDetailResponse?.uploadCountLimit!!
        )
    }

    /**
     * Runs for the first load and for every reload. Views that only some branches touch keep their
     * earlier state, so each status branch below sets the visibility of every section it cares
     * about.
     */
    override fun showData(data: TaskDetailBean, isGetTaskSuccess: Boolean) {
        mDetailResponse = data
        skeletonScreen?.hide()
        mDetailResponse?.let { detail ->
            uid = detail.uid
            isEmployers = detail.is_employers
            tv_title_text.text = "任务详情(ID:" + detail.id + ")"
            tv_task_title.text = detail.name
            tv_task_bonus.text = detail.reward
            if ("1" == detail.custom_flag) {
                tv_task_bonus.setBackgroundResource(R.drawable.bg_orange_radius04)
                tv_task_bonus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                tv_task_bonus.setBackgroundResource(R.drawable.bg_orange_light_radius04)
                tv_task_bonus.setTextColor(ContextCompat.getColor(mContext, R.color.theme_orange_color))
            }
            // The unit suffixes are rewritten in place on the bean. For example, "2h30min" becomes
            // "2小时30min" and then "2小时30分钟"; "h" is replaced first, and "min" contains no "h".
            if (!detail.completion_time.isNullOrBlank()) {
                detail.completion_time = detail.completion_time!!.replace("h", "小时").replace("min", "分钟")
                completionTime = detail.completion_time!!
                tv_task_finish_time.text = detail.completion_time
            }
            if (!detail.audit_cycle.isNullOrBlank()) {
                detail.audit_cycle = detail.audit_cycle!!.replace("h", "小时").replace("min", "分钟")
                tv_task_audit_time.text = detail.audit_cycle
            }
            if (!detail.logo.isNullOrBlank()) {
                Glide.with(mContext).load(detail.logo).into(img_task_head)
            }
            tv_task_username.text = detail.nickname
            tv_task_time.text = detail.in_time
            tv_task_pass_rate.text = detail.pass
            if (!detail.step.isNullOrEmpty()) {
                // The step adapter is created once. Later reloads replace its items with
                // `setList`, so steps are not appended twice.
                if (stepAdapter == null) {
                    stepAdapter = TaskDetailStepAdapter()
                    recyclerView_step.adapter = stepAdapter
                    stepAdapter?.addData(detail.step!!)
                    stepAdapter?.addChildClickViewIds(R.id.iv_step_img)
                    stepAdapter?.setOnItemChildClickListener { _, _, _ -> }
                } else {
                    stepAdapter?.setList(detail.step)
                }
            }
            tv_task_request_content.text = detail.astd
            // A fresh `ImageViewAdapter` replaces the previous one each time. If the new data has
            // no pictures, the old adapter is left in place.
            if (!detail.astd_pic.isNullOrEmpty()) {
                mImageViewAdapter = ImageViewAdapter()
                recyclerview_request.adapter = mImageViewAdapter
                mImageViewAdapter?.addData(detail.astd_pic!!)
                mImageViewAdapter?.setOnItemClickListener { _, _, position ->
                    val mImages: MutableList<DialogPreview.ImageInfo> = ArrayList(detail.astd_pic!!.size)
                    val longClick = false
                    for (imageUrl in detail.astd_pic!!) {
                        mImages.add(DialogPreview.ImageInfo(imageUrl, false))
                    }
                    val mDialogPreview = DialogPreview(
                        mContext,
                        mImages,
                        position,
                        longClick, true
                    )
                    mDialogPreview.show()
                }
            }
            // Pull-to-refresh is turned off, and only load-more is used, which feeds the publisher
            // list through `onLoadMore`.
            refreshView.setOnRefreshLoadMoreListener(this)
            refreshView.setEnableRefresh(false)
            // For the publisher, both descriptive sections are folded, the first page of the
            // selected tab is requested and the sticky tab bar is wired to scrolling.
            if ("1" == detail.is_employers) { //发布者查看投稿列表
                ll_task_mycommit.visibility = View.GONE
                ll_task_boss_submit.visibility = View.VISIBLE
                ll_task_uncommit.visibility = View.GONE
                ll_task_commit.visibility = View.GONE
                taskStepFold()
                taskRequireFold()
                refreshSubmitBossListData()
                addScrollViewListener()
                fl_task_suspended.visibility = View.INVISIBLE
                mohutext.visibility = View.GONE
                mohuimg.visibility = View.GONE
                ll_task_request_detail.visibility = View.VISIBLE
            } else {
                // Non-publisher branch.
                fl_task_suspended.visibility = View.VISIBLE
                // Parsed before the status branch because the "2" and else branches put the count
                // into the button text.
                if (!detail.surplus_num.isNullOrBlank()) {
                    taskSurplusNum = detail.surplus_num!!.toInt()
                }
                val submitBean = detail.submitBean
                mSubmitResponse = submitBean
                // With no `submitBean`, none of the status views are changed and the user list is
                // not requested, but the three-step guide can still appear.
                if (submitBean != null) {
                    myCommitStatus = submitBean.tstatus
                    // The `tstatus` codes handled here are "0" waiting for rating, "1" passed, "2"
                    // failed, "-1" claimed but not yet submitted, and any other value not claimed.
                    when (myCommitStatus) {
                        "0" -> { //待评标
                            ll_task_mycommit.visibility = View.VISIBLE
                            showMyCommit()
                            iv_mycommit_status.visibility = View.INVISIBLE
                            ll_mycommit_comment.visibility = View.GONE
                            ll_task_uncommit.visibility = View.GONE
                            ll_task_commit.visibility = View.VISIBLE
                            tv_task_bottom_status.text = "待评标"
                            tv_task_bottom_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
                            tv_task_bottom_status.background =
                                ContextCompat.getDrawable(mContext, R.drawable.bg_gray_f8_radius24)
                            mohutext.visibility = View.GONE
                            mohuimg.visibility = View.GONE
                            ll_task_request_detail.visibility = View.VISIBLE
                        }
                        "1" -> { //已通过
                            ll_task_mycommit.visibility = View.VISIBLE
                            showMyCommit()
                            iv_mycommit_status.visibility = View.VISIBLE
                            iv_mycommit_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.qualified_icon))
                            ll_mycommit_comment.visibility = View.VISIBLE
                            tv_mycommit_comment.text =
                                Html.fromHtml("<font color=\"#ff7207\">" + submitBean.taskReward + "</font>")
                            ll_task_uncommit.visibility = View.GONE
                            ll_task_commit.visibility = View.VISIBLE
                            tv_task_bottom_status.text = "已通过"
                            tv_task_bottom_status.setTextColor(ContextCompat.getColor(mContext, R.color.theme_orange_color))
                            tv_task_bottom_status.background =
                                ContextCompat.getDrawable(mContext, R.drawable.bg_orange_light_radius25_ripple)
                            mohutext.visibility = View.GONE
                            mohuimg.visibility = View.GONE
                            ll_task_request_detail.visibility = View.VISIBLE
                        }
                        "2" -> { //未通过
                            ll_task_mycommit.visibility = View.VISIBLE
                            showMyCommit()
                            iv_mycommit_status.visibility = View.VISIBLE
                            iv_mycommit_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.qualified_no_icon))
                            ll_mycommit_comment.visibility = View.VISIBLE
                            tv_mycommit_comment.text = "雇主点评：" + submitBean.comment
                            tv_mycommit_comment.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
                            ll_task_uncommit.visibility = View.VISIBLE
                            tv_task_complain.visibility = View.VISIBLE
                            ll_task_homepage1.visibility = View.GONE
                            // A failed submission can be claimed again. The button shows the
                            // remaining slot count, for example "(剩余数量:3)" when 3 slots remain.
                            tv_task_get.text = "失败,重新抢 (剩余数量:" + taskSurplusNum + ")"
                            tv_task_endtime.visibility = View.GONE
                            ll_task_commit.visibility = View.GONE
                            mohutext.visibility = View.GONE
                            mohuimg.visibility = View.GONE
                            ll_task_request_detail.visibility = View.VISIBLE
                        }
                        "-1" -> { //已领取，待提交
                            ll_task_mycommit.visibility = View.GONE
                            ll_task_uncommit.visibility = View.VISIBLE
                            tv_task_complain.visibility = View.GONE
                            ll_task_homepage1.visibility = View.VISIBLE
                            tv_task_get.text = "立即提交"
                            endTime = detail.end_time
                            tv_task_endtime.visibility = View.VISIBLE
                            tv_task_endtime.text = "截止" + endTime
                            ll_task_commit.visibility = View.GONE
                            mohutext.visibility = View.GONE
                            mohuimg.visibility = View.GONE
                            ll_task_request_detail.visibility = View.VISIBLE
                        }
                        else -> { //未领取
                            ll_task_mycommit.visibility = View.GONE
                            tv_task_complain.visibility = View.GONE
                            ll_task_homepage1.visibility = View.VISIBLE
                            if (taskSurplusNum > 0) {
                                tv_task_get.text = "抢任务 (剩余数量:" + taskSurplusNum + ")"
                                ll_task_uncommit.visibility = View.VISIBLE
                                ll_task_commit.visibility = View.GONE
                            } else {
                                ll_task_uncommit.visibility = View.GONE
                                ll_task_commit.visibility = View.VISIBLE
                                tv_task_bottom_status.text = "任务已抢完"
                                tv_task_bottom_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
                                tv_task_bottom_status.background =
                                    ContextCompat.getDrawable(mContext, R.drawable.bg_gray_f8_radius24)
                            }
                            // Only this unclaimed state hides the requirement details and shows
                            // the `mohutext` and `mohuimg` views instead.
                            ll_task_request_detail.visibility = View.GONE
                            mohuimg.visibility = View.VISIBLE
                            mohutext.visibility = View.VISIBLE
                        }
                    }
                    // The user's own submission list replaces the publisher list and its anchor.
                    anchor.visibility = View.GONE
                    ll_task_boss_submit.visibility = View.GONE
                    tv_task_submit_num.text = detail.qlf + "人已赚"
                    // The user's list is always requested with status "1", starting again
                    // from page 1.
                    userPage = 1
                    lastPage = false
                    mPresenter?.loadSubmitListData(taskId!!, "1", userPage.toString())
                }
                // The guide is shown only to non-publishers who have not yet ticked its "don't
                // remind" box.
                if (!isThreeStepNoRemind) {
                    isThreeStepNoRemind = true
                    showThreeStepDialog()
                }
            }
            // A blank or zero `wait_submit` hides the badge. A positive count shows it and shakes
            // it only right after a successful claim.
            val waitSubmit = detail.wait_submit
            if (!waitSubmit.isNullOrBlank()) {
                waitSubmitInt = waitSubmit.toInt()
                if (waitSubmitInt > 0) {
                    tv_task_suspended_num.text = detail.wait_submit
                    tv_task_suspended_num.visibility = View.VISIBLE
                    if (isGetTaskSuccess) {
                        tv_task_suspended_num.startAnimation(shake)
                    }
                } else {
                    tv_task_suspended_num.visibility = View.INVISIBLE
                }
            } else {
                tv_task_suspended_num.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fills the "my submission" card from `mSubmitResponse`. Because it runs on every reload, the
     * image and file adapters are rebuilt each time.
     */
    private fun showMyCommit() {
        if (mSubmitResponse != null) {
            val mySubmitResponse = mSubmitResponse!!
            if (!mySubmitResponse.logo.isNullOrBlank()) Glide.with(mContext).load(mySubmitResponse.logo)
                .into(iv_mycommit_head)
            tv_mycommit_name.text = mySubmitResponse.nickname
            tv_mycommit_time.text = mySubmitResponse.in_time
            tv_mycommit_content.text = mySubmitResponse.desc
            if (!mySubmitResponse.img.isNullOrEmpty()) {
                val imageAdapter = ImageViewAdapter()
                // `findViewById` and the synthetic property refer to the same
                // `recyclerview_mycommit_img` view.
                findViewById<RecyclerView>(R.id.recyclerview_mycommit_img).visibility = View.VISIBLE
                recyclerview_mycommit_img.layoutManager = GridLayoutManager(mContext, 3)
                // Without this count check, each reload would add another spacing decoration and
                // the gaps would grow.
                if (recyclerview_mycommit_img.itemDecorationCount == 0) recyclerview_mycommit_img.addItemDecoration(
                    GridSpacesItemDecoration(3, 17, 15, mContext)
                )
                recyclerview_mycommit_img.adapter = imageAdapter
                imageAdapter.addData(mySubmitResponse.img!!)
                imageAdapter.setOnItemClickListener { _, _, position ->
                    val mImages: MutableList<DialogPreview.ImageInfo> = ArrayList(mySubmitResponse.img!!.size)
                    val longClick = false
                    for (imageUrl in mySubmitResponse.img!!) {
                        mImages.add(DialogPreview.ImageInfo(imageUrl, false))
                    }
                    val mDialogPreview = DialogPreview(
                        mContext,
                        mImages,
                        position,
                        longClick, true
                    )
                    mDialogPreview.show()
                }
            } else {
                findViewById<RecyclerView>(R.id.recyclerview_mycommit_img).visibility =
                    View.GONE
            }
            // Attached files go into their own list, which is shown only when `cloud` has entries.
            if (!mySubmitResponse.cloud.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_commit_file).visibility = View.VISIBLE
                val fileAdapter = FileSubmitAdapter()
                recyclerview_mycommit_file.layoutManager = LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
                recyclerview_mycommit_file.adapter = fileAdapter
                fileAdapter.addData(mySubmitResponse.cloud!!)
                fileAdapter.addChildClickViewIds(R.id.tv_commit_download)
                fileAdapter.setOnItemChildClickListener { _, _, _ -> }
            } else {
                findViewById<LinearLayout>(R.id.ll_commit_file).visibility = View.GONE
            }
        }
    }

    /**
     * Three-page guide dialog. The one-element array holds the current page so the click lambda
     * can change it: clicks go 1→2→3, and on page 3 the dialog closes and the "don't remind"
     * choice is saved if it is ticked.
     */
    private fun showThreeStepDialog() {
        val i = intArrayOf(1)
        stepDialog = AlertDialog.Builder(mContext).create()
        stepDialog!!.setCanceledOnTouchOutside(false)
        stepDialog!!.show()
        val window = stepDialog!!.window!!
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val lp = window.attributes
        window.setBackgroundDrawable(ColorDrawable(0))
        // The dialog is 82% of the screen width; for example, 1080 px gives 885.6, which `toInt`
        // truncates to 885.
        lp.width = (ActivityUtils.getScreenWidth(mContext) * 0.82).toInt() //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.alpha = 1f //设置透明度
        lp.dimAmount = 0.4f //设置黑暗度
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
        val root =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_three_steps, null)
        window.setContentView(root)
        val iv_tip = root.findViewById<ImageView>(R.id.iv_dialog_steppic)
        val tv_next = root.findViewById<TextView>(R.id.tv_dialog_next_step)
        val cb_noremind = root.findViewById<CheckBox>(R.id.cb_dialog_remind)
        // The current picture is used as the placeholder, so the image does not go blank while the
        // next step's drawable loads.
        val options: RequestOptions = RequestOptions().placeholder(iv_tip.drawable)
        tv_next.setOnClickListener { v ->
            if (i[0] == 1) {
                i[0] = 2
                Glide.with(mContext).load(R.drawable.step_2).apply(options).into(iv_tip)
            } else if (i[0] == 2) {
                i[0] = 3
                Glide.with(mContext).load(R.drawable.step_3).apply(options).into(iv_tip)
                tv_next.text = "开始赚钱"
            } else if (i[0] == 3) {
                i[0] = 1
                if (cb_noremind.isChecked) {
                    PreUtils.putBoolean("three_step", true)
                }
                if (stepDialog != null) {
                    stepDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * The publisher branch is paged by `bossPage` and filtered by `tabStatus`. The viewer branch
     * always shows status "1" paged by `userPage`. In both, an empty page sets `lastPage`.
     */
    override fun showSubmitListData(data: SubmitListBean) {
        if ("1" == isEmployers) {
            if (!data.stay_total.isNullOrBlank()) {
                stayTotal = data.stay_total!!.toInt()
            }
            // A first page rebuilds both tab bars with the pending count. For example, `stayTotal`
            // 3 gives the label "待评标 3", while 0 or less gives a bare "待评标".
            if (bossPage == 1) {
                if (stayTotal <= 0) {
                    setDataToTabLayout("")
                } else {
                    setDataToTabLayout(" $stayTotal")
                }
                if (!data.list.isNullOrEmpty()) {
                    recyclerView_boss_submit.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    // On the "0" (pending) tab, load-more is closed as having no more data right
                    // after the first page; other tabs re-enable paging.
                    if (tabStatus != "0") {
                        refreshView.setEnableLoadMore(true)
                        refreshView.resetNoMoreData()
                    } else {
                        refreshView.finishLoadMoreWithNoMoreData()
                    }
                    // Creates the adapter the first time, or otherwise clears its items, before
                    // this page's items are added below.
                    initBossAdapter()
                } else {
                    recyclerView_boss_submit.visibility = View.GONE
                    ll_empty.visibility = View.VISIBLE
                }
            }
            refreshView.finishLoadMore()
            if (!data.list.isNullOrEmpty()) {
                if (bossAdapter != null) {
                    bossAdapter?.addData(data.list!!)
                    bossAdapter?.notifyItemChanged(bossAdapter!!.data.size - data.list!!.size - 1)
                }
            } else {
                // An empty page ends paging for the current tab until `refreshSubmitBossListData`
                // resets `lastPage`.
                lastPage = true
                refreshView.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (userPage == 1) {
                if (!data.list.isNullOrEmpty()) {
                    // A first page of 10 or more items shows the "more" button; a shorter page
                    // hides it.
                    if (data.list!!.size < 10) {
                        tv_task_submit_more.visibility = View.GONE
                    } else {
                        tv_task_submit_more.visibility = View.VISIBLE
                    }
                    ll_task_user_submit.visibility = View.VISIBLE
                    if (userAdapter == null) {
                        userAdapter = TaskUserSubmitAdapter()
                        recyclerView_user_submit.adapter = userAdapter
                    } else {
                        // Clears the old items when page 1 is reloaded, so the new list does not
                        // append to the previous one.
                        userAdapter?.data?.clear()
                    }
                } else {
                    ll_task_user_submit.visibility = View.GONE
                }
            }
            if (!data.list.isNullOrEmpty()) {
                userAdapter?.addData(data.list!!)
            } else {
                lastPage = true
                tv_task_submit_more.visibility = View.GONE
            }
        }
    }

    /**
     * `checkPosition` was stored when the popup opened. On the pending tab the rated entry leaves
     * the list; on other tabs it is replaced with the returned bean.
     */
    override fun showCheckSuccess(data: SubmitListBean.ListBean) {
        mPopupWindow?.dismiss()
        ToastUtils.show("评标成功")
        if (checkPosition != -1) {
            if (tabStatus == "0") {
                bossAdapter?.removeAt(checkPosition)
                if (bossAdapter!!.data.size == 0) {
                    recyclerView_boss_submit.visibility = View.GONE
                    ll_empty.visibility = View.VISIBLE
                }
            } else {
                bossAdapter!!.data[checkPosition] = data
                bossAdapter?.notifyItemChanged(checkPosition)
            }
        }
        // The pending count drops by one and both tab bars' second tab is relabelled; for example,
        // 1 becomes 0 and the label loses its number.
        if (--stayTotal > 0) {
            tablayout_task_submit_type.getTitleView(1).text = "待评标 $stayTotal"
            tablayout_top.getTitleView(1).text = "待评标 $stayTotal"
        } else {
            tablayout_task_submit_type.getTitleView(1).text = "待评标"
            tablayout_top.getTitleView(1).text = "待评标"
        }
        LiveDataBus.getInstance().with("is_check_submit_success").value = true
        LiveDataBus.getInstance().with("is_need_get_task_number").value = true
    }

    /**
     * When either page counter is above 1, both are lowered by one, so the next tap or load-more
     * asks for the failed page again.
     */
    override fun showSubmitListFailure(msg: String) {
        refreshView.finishLoadMore()
        if (bossPage > 1 || userPage > 1) {
            bossPage--
            userPage--
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides whatever loading indicator the base activity shows when the screen returns to the
        // foreground.
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the guide dialog with the activity so its window does not outlive it.
        stepDialog?.dismiss()
    }

    /**
     * Builds the rating popup. "Pass" asks for confirmation and then sends status "1" with an
     * empty comment; "fail" asks for a reason and sends status "2" only if the reason is not
     * blank.
     */
    private fun getPopupWindowContentView(taskId: String): View {
        val view1 =
            LayoutInflater.from(this).inflate(R.layout.check_popupwindow, null)
        val tv_check_pass = view1.findViewById<TextView>(R.id.tv_check_pass)
        val tv_check_nopass = view1.findViewById<TextView>(R.id.tv_check_nopass)
        tv_check_pass.setOnClickListener { //点击”合格“
            myDialog.setGone().setTitle("提示").setMsg("确认要选择它为合格稿件吗？").setNegativeButton("取消", null)
                .setPositiveButton(
                    "确定"
                ) { v -> mPresenter?.submitEvaluation(taskId, "1", "") }.show()
        }
        tv_check_nopass.setOnClickListener { //点击”不合格“
            val reasonInput = EditText(mContext)
            AlertDialog.Builder(mContext)
                .setTitle("添加原因")
                .setView(reasonInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    val examineText = reasonInput.text.toString()
                    if (examineText.isNotBlank()) {
                        mPresenter?.submitEvaluation(taskId, "2", examineText)
                    } else {
                        ToastUtils.show("请填写评语！")
                    }
                }
                .show()
        }
        return view1
    }

    /**
     * Rebuilds both tab bars with the same four entries, whose status ids are "", "0", "1" and
     * "2", in that order. The `num` suffix is added only to the pending label.
     */
    private fun setDataToTabLayout(num: String) {
        mSubmitTypes.clear()
        mTabTypes.clear()
        mSubmitTypes.add(TaskSortBean("", "全部投稿", 0, 0))
        mSubmitTypes.add(TaskSortBean("0", "待评标" + num, 0, 0))
        mSubmitTypes.add(TaskSortBean("1", "已通过", 0, 0))
        mSubmitTypes.add(TaskSortBean("2", "未通过", 0, 0))
        for (i in mSubmitTypes.indices) { //所有数据
            mTabTypes.add(mSubmitTypes[i])
        }
        if (!isTabInitialized) {
            tabStatus = mSubmitTypes[0].tabId
            isTabInitialized = true
        }
        tablayout_task_submit_type.setTabData(mTabTypes as ArrayList<CustomTabEntity>)
        tablayout_task_submit_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each bar moves the other to the same position, so the inline and sticky tab bars
                // stay in step, and then reloads page 1 for the new status.
                tablayout_top.currentTab = position
                tabStatus = mSubmitTypes[position].tabId
                refreshSubmitBossListData()
            }

            override fun onTabReselect(position: Int) {}
        })
        tablayout_top.setTabData(mTabTypes as ArrayList<CustomTabEntity>)
        tablayout_top.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tablayout_task_submit_type.currentTab = position
                tabStatus = mSubmitTypes[position].tabId
                refreshSubmitBossListData()
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Places the popup at the position computed from the tapped view and dims the activity to 60%
     * alpha until the popup is dismissed.
     */
    private fun showPopupWindow(view: View, taskid: String) {
        val contentView = getPopupWindowContentView(taskid)
        mPopupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        mPopupWindow?.animationStyle = R.style.popwin_anim_style
        mPopupWindow?.setBackgroundDrawable(ColorDrawable())
        val pos = ActivityUtils.calculatePopWindowPos(view, contentView)
        bgAlpha(0.6f)
        mPopupWindow?.setOnDismissListener { bgAlpha(1f) }
        mPopupWindow?.showAtLocation(view, Gravity.START or Gravity.TOP, pos[0], pos[1])
    }

    /**
     * 添加屏幕的背景透明度
     */
    private fun bgAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole activity window, where 1 is fully opaque.
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    /**
     * Creates the publisher adapter and its click handling once; later calls only clear it for a
     * new first page.
     */
    private fun initBossAdapter() {
        if (bossAdapter == null) {
            bossAdapter =
                TaskBossSubmitAdapter(isEmployers!!)
            recyclerView_boss_submit.adapter = bossAdapter
            bossAdapter?.addChildClickViewIds(R.id.tv_submit_wait)
            bossAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (!ClickUtils.isFastClick()) {
                        return
                    }
                    if (view.id == R.id.tv_submit_wait) {
                        // Only entries still waiting for rating ("0") open the popup. Their
                        // position is kept for `showCheckSuccess` to update.
                        if (("0" == bossAdapter!!.data[position].tstatus) && ("1" == isEmployers)) {
                            checkPosition = position
                            if (!bossAdapter!!.data[position].id.isNullOrBlank()) {
                                showPopupWindow(
                                    view,
                                    bossAdapter!!.data[position].id!!
                                )
                            }
                        }
                    }
                }
            })

        } else {
            bossAdapter?.data?.clear()
            // If the sticky tab bar is showing, the page scrolls back to the anchor so the newly
            // filtered list starts at its top.
            if (rl_top.visibility == View.VISIBLE) {
                scrollView.scrollTo(0, anchor.top)
            }
        }

    }

    /**
     * Resets paging for a new tab or a first load. Load-more stays disabled until
     * `showSubmitListData` decides about it for page 1.
     */
    private fun refreshSubmitBossListData() {
        checkPosition = -1
        bossPage = 1
        lastPage = false
        refreshView.finishLoadMore()
        refreshView.setEnableLoadMore(false)
        mPresenter?.loadSubmitListData(taskId!!, tabStatus, bossPage.toString())
    }

    /**
     * Refresh is disabled in `showData`, so the refresh gesture does not reach this.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    /**
     * Used only by the publisher list; it advances `bossPage` with the current tab's status.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!lastPage) {
            bossPage++
            mPresenter?.loadSubmitListData(taskId!!, tabStatus, bossPage.toString())
        }
    }

    /**
     * The sticky tab bar `rl_top` is visible only while the scroll position is at or below the
     * anchor's top. `View.setOnScrollChangeListener` exists only from API 23, so older devices
     * never get the sticky bar.
     */
    private fun addScrollViewListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (scrollY >= anchor.top) {
                        if (rl_top.visibility == View.INVISIBLE) rl_top.visibility =
                            View.VISIBLE
                    } else {
                        if (rl_top.visibility == View.VISIBLE) rl_top.visibility =
                            View.INVISIBLE
                    }
                }
            })
        }
    }

    override fun setPresenter(): TaskDetailPresenter {
        return TaskDetailPresenter(this)
    }

    override fun setPaddingView(): View {
        return ll_taskdetail
    }

    companion object {
        /**
         * `init` also accepts the id under "task_id" when this key is missing.
         */
        private const val EXTRA_ID = "id"
        @JvmStatic
        fun start(context: Context, id: String?) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }
}
