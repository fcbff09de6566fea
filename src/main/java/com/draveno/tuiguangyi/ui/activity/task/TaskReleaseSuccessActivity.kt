package com.draveno.tuiguangyi.ui.activity.task

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.ui.fragment.task.TaskReleaseSuccessFragment
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

/**
 * 发布成功：shows the success screen (TaskReleaseSuccessFragment) in a nav host of its own whose
 * graph starts there, so "查看" can go on to the published tasks.
 */
class TaskReleaseSuccessActivity : BaseActivity<GeneralViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, isAgain: Boolean, isFromMessage: Boolean) {
            context.startActivity(Intent(context, TaskReleaseSuccessActivity::class.java)
                    .putExtra(TaskReleaseSuccessFragment.IS_AGAIN_KEY, isAgain)
                    .putExtra(TaskReleaseSuccessFragment.IS_FROM_MESSAGE_KEY, isFromMessage))
        }
    }

    override fun setLayoutId(): Int = R.layout.task_release_success_activity

    override fun setPaddingView(): View? = null

    override fun init() {
        val navController = (supportFragmentManager.findFragmentById(R.id.host_task_success) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_graph)
        graph.startDestination = R.id.taskReleaseSuccessFragment
        // The extras become the success screen's arguments.
        navController.setGraph(graph, intent.extras)
    }

    override fun createObserver() {
    }

    override fun setViewsOnclick() {
    }
}
