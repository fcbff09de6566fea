/*
 * Shows the screen after a task is released for review. Its behaviour depends on two boolean
 * arguments read in init, isAgain and isFromMessage, which are both false when absent. The back
 * icon navigates up, or finishes the activity when there is no destination to go up to. The check
 * button either opens releaseTaskFragment with fixed options or first navigates up, depending on
 * the two flags.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

/**
 * @Description: 提交审核
 */
class TaskReleaseSuccessFragment : BaseVmFragment<GeneralViewModel>(){

    companion object {
        const val IS_AGAIN_KEY : String = "isAgain"
        const val IS_FROM_MESSAGE_KEY : String = "is_from_message"
    }

    /**
     * When true, the check button only returns to the previous screen instead of opening the
     * released list.
     */
    private var isAgain: Boolean = false
    /**
     * When true, the check button opens the released list directly, and isAgain is ignored.
     */
    private var isFromMessage: Boolean = false

    override fun init() {
        arguments?.run {
            isAgain = getBoolean(IS_AGAIN_KEY, false)
            isFromMessage = getBoolean(IS_FROM_MESSAGE_KEY, false)
        }
    }

    override fun setPaddingView(): View {
        return requireView().findViewById<LinearLayout>(R.id.ll_task_success)
    }
    override fun lazyLoadData() {
    }

    override fun setLayoutId() = R.layout.fragment_task_release_success

    override fun createObserver() {
    }

    override fun setViewsOnclick() {
        // At the start of its activity's host there is no "up": the activity closes.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (!nav().navigateUp()) requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.tv_task_success_check).setOnClickListener {
            //查看发布详情
            if (isFromMessage) {
                //查看详情，跳转到已发布列表界面
                nav().jumpHasOptions(R.id.releaseTaskFragment, Bundle().apply {
                    putBoolean("bundle_single", true)
                    putInt("bundle_item", 2)
                })
            } else {
                // navigateUp runs whatever isAgain is. For example, with isAgain true and no
                // destination to go up to, the activity finishes. With isAgain false, the screen
                // still goes up first.
                if (!nav().navigateUp() && isAgain) requireActivity().finish()
                // navigateUp has already run here, so the jump starts from the destination below
                // this screen, not from this one.
                if (!isAgain) {
                    //查看详情，跳转到已发布列表界面
                    nav().jumpHasOptions(R.id.releaseTaskFragment, Bundle().apply {
                        putBoolean("bundle_single", true)
                        putInt("bundle_item", 2)
                    })
                }
            }
        }
    }

}
