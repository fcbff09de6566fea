/*
 * Shows the confirmation screen after a submission is sent. init reads a time string from the
 * arguments under TIME_KEY and builds the review deadline sentence from it. Three buttons are
 * wired: the back icon and the task detail button both navigate up one screen. The third button
 * pops back to the main screen and then posts a tab index on a LiveDataBus channel.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

/**
 * @Description: 提交投稿成功
 */
class SubmitSuccessFragment : BaseVmFragment<GeneralViewModel>(){

    companion object {
        /**
         * Argument key the caller must set to the deadline text shown on this screen.
         */
        const val TIME_KEY : String = "time"
    }

    override fun init() {
        val time = arguments?.getString(TIME_KEY)
        requireView().findViewById<TextView>(R.id.tv_submit_success_time).text = "雇主将在" + time + "内点评你的投稿"
    }

    override fun setPaddingView(): View {
        return requireView().findViewById<LinearLayout>(R.id.ll_submit_success)
    }
    override fun lazyLoadData() {
    }

    override fun setLayoutId() = R.layout.fragment_task_submit_success

    override fun createObserver() {
    }

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_back).click {
            nav().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_submit_success_totaskdetail).click {
            //查看任务详情，返回上一个界面
            nav().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_task_success_totaskhall).click {
            //继续逛逛返回主页并且跳转到任务大厅
            nav().popBackStack(R.id.mainFragment, false)
            // The value is posted after the pop, so any observer of "arouter_main_tabs" receives 0
            // once the main screen is on top.
            LiveDataBus.getInstance().with("arouter_main_tabs").value = 0
        }
    }

}
