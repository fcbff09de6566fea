/*
 * Opens the nav graph at haveTaskFragment inside this activity's own host. start() puts a tab
 * index into the intent, and init() turns it into start-destination arguments, with SINGLE_KEY set
 * to true, before setting the graph. The empty observer and click hooks leave all behavior to the
 * fragment.
 */
package com.draveno.tuiguangyi.ui.activity.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskFragment
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

/**
 * 我的接单（任务详情的悬浮按钮）：自己的导航宿主从 haveTaskFragment 开始，打开第 index 个标签
 */
class HaveTaskListActivity : BaseActivity<GeneralViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_have_task_list

    override fun setPaddingView(): View? = null

    override fun init() {
        val navController = (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_graph)
        graph.setStartDestination(R.id.haveTaskFragment)
        // This Bundle becomes the start destination's arguments, which is how the fragment
        // receives both values.
        navController.setGraph(graph, Bundle().apply {
            putBoolean(HaveTaskFragment.SINGLE_KEY, true)
            // A missing extra falls back to index 0.
            putInt(HaveTaskFragment.ITEM_KEY, intent.getIntExtra(EXTRA_INDEX, 0))
        })
    }

    override fun createObserver() {
    }

    override fun setViewsOnclick() {
    }

    companion object {
        private const val EXTRA_INDEX = "index"

        @JvmStatic
        fun start(context: Context, index: Int) {
            context.startActivity(Intent(context, HaveTaskListActivity::class.java).putExtra(EXTRA_INDEX, index))
        }
    }
}
