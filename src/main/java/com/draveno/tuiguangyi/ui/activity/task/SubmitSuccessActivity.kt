/*
 * Shows the submission-success layout as a standalone activity. start() puts the review-time
 * string into the intent, and init() fills in the message and wires three buttons. Back and the
 * task-detail button just finish, returning to the screen below. The task-hall button brings
 * MainActivity forward, posts 0 on the arouter_main_tabs bus and then finishes.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.MainActivity
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity
import com.draveno.tuiguangyi.base.BasePresenter

/**
 * 提交投稿成功（Kotlin MVP 入口）：the screen of SubmitSuccessFragment, on its layout, for the activity
 * chain (TaskDetailActivity → SubmitActivity), which has no NavController to reach the fragment.
 */
class SubmitSuccessActivity : BaseMvpActivity<BasePresenter<*>>() {

    override fun setPresenter(): BasePresenter<*>? = null

    override fun setLayoutId(): Int = R.layout.fragment_task_submit_success

    override fun setPaddingView(): View = findViewById<LinearLayout>(R.id.ll_submit_success)

    override fun init() {
        val time = intent.getStringExtra(TIME_KEY)
        // A null extra is joined into the text as "null".
        findViewById<TextView>(R.id.tv_submit_success_time).text = "雇主将在" + time + "内点评你的投稿"
        //查看任务详情，返回上一个界面
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit_success_totaskdetail).setOnClickListener { finish() }
        //继续逛逛返回主页并且跳转到任务大厅
        findViewById<TextView>(R.id.tv_task_success_totaskhall).setOnClickListener {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
            // above it, instead of creating a new instance.
            startActivity(Intent(mContext, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            LiveDataBus.getInstance().with("arouter_main_tabs").value = 0
            finish()
        }
    }

    companion object {
        private const val TIME_KEY = "time"

        @JvmStatic
        fun start(context: Context, time: String?) {
            val intent = Intent(context, SubmitSuccessActivity::class.java)
            intent.putExtra(TIME_KEY, time)
            context.startActivity(intent)
        }
    }
}
