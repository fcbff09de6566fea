/*
 * Shows the daily task list and today's reward progress, and sends the user to each task's action.
 * The presenter loads a RedPacketBean and calls showData. showData refills the shared taskList,
 * builds the reward texts, and animates the progress bar, its percent label and a sliding amount
 * label from the previous percent to the new one. The page reloads after a login event, after the
 * ad list is opened and the user returns, and through finishRedPacketTask and showNewHandFinish.
 * Opening the ad list needs the permissions, game_switch set to "1" and a non-empty only_id, which
 * is fetched first if it is missing.
 */
package com.draveno.tuiguangyi.ui.activity.home

import android.Manifest
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duoyou.task.openapi.DyAdApi
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.RedPacketBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.presenter.RedPacketPresenter
import com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity
import com.draveno.tuiguangyi.ui.adapter.RedPacketTaskAdapter
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IRedPacketView

/**
 * 红包任务页面
 */
class RedPacketActivity : BaseActivity<RedPacketPresenter>(), IRedPacketView {

    companion object {
        /**
         * Sends each frame of an Int animator to the bar's progress and to the label as a percent,
         * so 42 gives progress 42 and "42%".
         */
        class ProgressListener(
            private val bar: ProgressBar,
            private val view: TextView
        ) :
            ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The cast holds only for animators built with ValueAnimator.ofInt, as
                // animateProgress does.
                val value = animation.animatedValue as Int
                bar.progress = value
                view.text = "$value%"
            }

        }
    }

    override fun setLayoutId(): Int {
        return R.layout.redpacket_activity
    }

    /**
     * 任务列表
     */
    private var taskList: MutableList<RedPacketBean.TaskListBean>? = null

    /**
     * 任务列表-adapter
     */
    private var taskAdapter: RedPacketTaskAdapter? = null

    private var progressAnimator: ValueAnimator? = null
    private var textAnimator: ValueAnimator? = null
    /**
     * The progress bar width in pixels, used to turn a percent into a label offset; it stays 0
     * until the bar has been laid out.
     */
    private var progressWidth: Int = 0
    /**
     * The width of the sliding amount label, read again on every frame, so the label can be
     * clamped at the bar's end.
     */
    private var beforeTvWidth: Int = 0

    /**
     *  标识id
     */
    private var onlyId: String? = null

    /**
     * 首页游戏开关
     */
    private var gameSwitch: String? = null

    private var timer: CountDownTimer? = null

    /**
     * 是否跳转过游戏页面的标识，true为跳转过！false为没跳转过！
     */
    private var isIntoGame: Boolean = false

    /**
     * endPosition keeps the last percent shown, so each refresh animates from there; the first
     * refresh starts from 0.
     */
    private var startPosition: Int = 0
    private var endPosition: Int = 0

    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text = "天天做任务"
        // An empty string stands for "no id yet"; requestTaskPermissions tests it before opening
        // the ad list.
        onlyId = MmkvCache.get("only_id", "")
        gameSwitch = MmkvCache.get("game_switch", "") //首页游戏开关
        findViewById<RecyclerView>(R.id.recyclerView_redpacket).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mPresenter?.getRedPacketData()
        // Any later successful login reloads the task data with the new account state.
        LiveDataBus.get().with("is_login_success", Boolean::class.java, false).observe(this, Observer {
            if (it) {
                mPresenter?.getRedPacketData()
            }
        })
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener {
            finish()
        }

    }

    /**
     * 打开广告页面
     */
    private fun openAdList() {
        DyAdApi.getDyAdApi().jumpAdList(mContext, onlyId, 0)
        // Makes the next onResume reload the data, so progress made in the ad list shows on
        // return.
        isIntoGame = true
    }

    /**
     * 获取权限
     */
    private fun requestTaskPermissions() {
        checkPermissions(object : PermissionCallback {
            override fun onGranted() {
                // Without "1" the user only sees a maintenance toast. With an empty onlyId the
                // presenter fetches one, and getOnlyIdSuccess then opens the list.
                if ("1" == gameSwitch) {
                    if ("" != onlyId) {
                        openAdList()
                    } else {
                        mPresenter?.getOnlyId()
                    }
                } else {
                    ToastUtils.show("功能正在维护")
                }
            }

            override fun onDenied() {
            }

        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    /**
     * 设置任务列表adapter
     */
    private fun initTaskAdapter() {
        // The adapter and its click listener are set up once; later refreshes only swap the list
        // through setList.
        if (null == taskAdapter) {
            taskAdapter = RedPacketTaskAdapter()
            findViewById<RecyclerView>(R.id.recyclerView_redpacket).adapter = taskAdapter
            // This relies on showData having filled taskList before it calls here.
            taskAdapter?.addData(taskList!!)
            taskAdapter?.addChildClickViewIds(R.id.tv_task_status)
            taskAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if (!ClickUtils.isFastClick()) return@setOnItemChildClickListener
                if (isLogin()) {
                    // position indexes taskList, which holds the same items in the same order the
                    // adapter was given. State "1" acts by task id, "2" claims the reward, and "3"
                    // does nothing.
                    val status = taskList!![position].state
                    when (status) {
                        //直接跳转
                        "1" -> {
                            when (taskList!![position].id) {
                                "1" -> {
                                }
                                "2" -> {
                                    // Task "2" just closes this page and returns to the previous
                                    // screen.
                                    finish()
                                }
                                "3" -> {
                                    requestTaskPermissions()
                                }
                                "4" -> {
                                    TaskReleaseActivity.start(mContext, "其他任务", "5", false, false, false, null)
                                }
                            }
                        }
                        //领取
                        "2" -> {
                            // The id is unwrapped with !!, so a task in state "2" without an id
                            // throws. A successful claim comes back through finishRedPacketTask,
                            // which reloads the page.
                            mPresenter?.receiveTaskReward(taskList!![position].id!!)
                        }
                        "3" -> {
                            if ("1" == taskList!![position].id) {
                            } else {
                            }
                        }
                    }
                }
            }
        } else {
            taskAdapter?.setList(taskList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animators stops their update listeners from touching views after the
        // activity is destroyed.
        timer?.cancel()
        timer = null
        progressAnimator?.cancel()
        progressAnimator = null
        textAnimator?.cancel()
        textAnimator = null
    }

    override fun onResume() {
        super.onResume()
        if (isIntoGame) {
            // The flag is cleared first, so only the first resume after opening the ad list
            // reloads.
            isIntoGame = false
            mPresenter?.getRedPacketData()
        }
        timer?.cancel()
    }

    /**
     * 领取任务成功
     */
    override fun finishRedPacketTask() {
        mPresenter?.getRedPacketData()
    }

    /**
     * 获取布局
     * @return View
     */
    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_redpacket)
    }

    override fun showNewHandFinish() {
        mPresenter?.getRedPacketData()
    }

    override fun setPresenter(): RedPacketPresenter {
        return RedPacketPresenter(this)
    }

    /**
     * 成功设置数据
     * @param bean RedPacketBean
     */
    override fun showData(bean: RedPacketBean) {
        if (findViewById<NestedScrollView>(R.id.scrollView).visibility == View.INVISIBLE) {
            findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
        }

        //任务列表数据
        val taskListData = bean.task_list
        // A null or empty task list leaves the list already shown as it is.
        if (!taskListData.isNullOrEmpty()) {
            if (taskList == null) {
                taskList = ArrayList()
            } else {
                taskList?.clear()
            }
            taskList?.addAll(taskListData)
            initTaskAdapter()
        }

        val createNotifyText = "今日已完成${bean.complete_num}个任务，获得奖励${bean.complete_prize}元"
        val createNotify: Spannable = SpannableString(createNotifyText)
        // The span covers the text between "励" and "元", which is the amount. With
        // "今日已完成3个任务，获得奖励1.5元" it enlarges and colours "1.5".
        createNotify.setSpan(RelativeSizeSpan(1.5f), createNotifyText.indexOf("励") + 1, createNotifyText.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        createNotify.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_orange_color)), createNotifyText.indexOf("励") + 1, createNotifyText.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.redp_tv_award).text = createNotify

        // With either prize blank, the surplus text and the animations are skipped, but the
        // summary above has already been updated.
        if (bean.total_prize.isNullOrBlank() || bean.complete_prize.isNullOrBlank()) return
        // toFloat sits outside the try, so a value that is not a number throws here.
        val award = bean.complete_prize!!.toFloat()
        val totalAward = bean.total_prize!!.toFloat()

        // The remaining amount is total minus earned: 10 and 2.5 give 7.5, formatted by
        // numberFormat.
        findViewById<TextView>(R.id.redp_tv_surplus_award).text = "您今日还有${ActivityUtils.numberFormat("${totalAward - award}", "2")}元可领取"

        findViewById<TextView>(R.id.redp_tv_pb_award).text = "已赚${bean.complete_prize}元/可赚${bean.total_prize}元"
        try {
            // The result of getPercent is truncated toward zero, so 37.8 becomes 37.
            val percent = ActivityUtils.getPercent(award, totalAward).toDouble().toInt()
            // The previous end becomes the new start, so the bar moves on from its last value
            // rather than from 0.
            startPosition = endPosition
            endPosition = percent
            animateProgress(findViewById<ProgressBar>(R.id.redp_pb_award), findViewById(R.id.redp_tv_award_percent), startPosition, endPosition)
            progressWidth = findViewById<ProgressBar>(R.id.redp_pb_award).width
            // The percents become pixel offsets. With a 600 px bar, 0 to 40 percent gives 0 to 240
            // px. The multiply comes before the integer division, so whole percents are not lost.
            animateTextTranslation(findViewById(R.id.redp_tv_pb_award), progressWidth * startPosition / 100, progressWidth * endPosition / 100)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  设置唯一id
     * @param bean LoginBean
     */
    override fun getOnlyIdSuccess(bean: LoginBean) {
        if (!bean.only_id.isNullOrBlank()) {
            onlyId = bean.only_id
            MmkvCache.put("only_id", onlyId!!)
            openAdList()
        }
    }


    private fun animateProgress(
        progressBar: ProgressBar,
        textView: TextView,
        startProgress: Int,
        endProgress: Int
    ) {
        // A new animator replaces the field on each refresh; the earlier one is not cancelled
        // here, only dropped from the field.
        progressAnimator = ValueAnimator.ofInt(startProgress, endProgress).setDuration(800)
        progressAnimator?.addUpdateListener(
            ProgressListener(
                progressBar,
                textView
            )
        )
        progressAnimator?.start()
    }

    private fun animateTextTranslation(
        textView: TextView,
        startTranslation: Int,
        endTranslation: Int
    ) {
        textAnimator = ValueAnimator.ofInt(startTranslation, endTranslation).setDuration(800)
        // Both widths are read again on every frame, so the values come from the current layout
        // and not from the time of the call.
        textAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            // 宽度有变化时重新获取
            if (progressWidth != findViewById<ProgressBar>(R.id.redp_pb_award).width) {
                progressWidth = findViewById<ProgressBar>(R.id.redp_pb_award).width
            }
            if (beforeTvWidth != findViewById<TextView>(R.id.redp_tv_pb_award).width) {
                beforeTvWidth = findViewById<TextView>(R.id.redp_tv_pb_award).width
            }
            val translationX = valueAnimator.animatedValue as Int
            // 0 pins the label to the bar's start. An offset inside the room left moves it 2 px
            // less than the offset. Anything beyond is clamped, so its right edge meets the bar's
            // end: with a 600 px bar and a 200 px label, 300 gives 298 and 450 gives 400.
            if (translationX == 0) {
                textView.translationX = 0f
            } else if (progressWidth - beforeTvWidth > translationX) {
                textView.translationX = (translationX - 2).toFloat()
            } else {
                textView.translationX = (progressWidth - beforeTvWidth).toFloat()
            }

        })

        // The label starts 100 ms after this call and then runs for the same 800 ms as the bar.
        textAnimator?.startDelay = 100
        textAnimator?.start()

    }


}
