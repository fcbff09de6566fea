/*
 * Hosts the four bottom-tab pages as child fragments and shows one at a time. It hides the current
 * page and shows the next one, adding it first if needed, with a tag so it can be found again
 * after re-creation. Its MainViewModel, which the pages reach through the parent fragment, is
 * loaded here with the version, config, task types and message count. The version answer drives
 * either a forced update or a one-time update offer. The publish tab opens no page: after the
 * login check it asks for task types, and the showTaskDialog observer shows a type picker whose
 * choice opens the release screen.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.activity.UpdateAppActivity
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.appUpdater
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.getTypeSelectDialog
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.jumpByLogin
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.viewmodel.MainViewModel
import kotlinx.android.synthetic.main.fragment_main.*

/**
 * 主界面：底部标签 首页(0)、任务(1)、福利(2)、我的(3)，“发布”(4) 弹出任务类型选择。
 * 其他界面通过 LiveDataBus 的 "arouter_main_tabs" 切换标签。
 */
class MainFragment : BaseVmFragment<MainViewModel>() {

    // Indexed like the tabs; a slot stays null until its page is first shown or found by tag.
    private val pages = arrayOfNulls<Fragment>(4)
    // -1 means no page is shown yet.
    private var current = -1
    private val taskNumberObserver = Observer<Any> { mViewModel.getTaskMsgCount() }

    override fun setLayoutId(): Int = R.layout.fragment_main

    override fun setPaddingView(): View? = null

    override fun init() {
        // The pages are restored by the child fragment manager after a re-creation.
        for (i in pages.indices) {
            pages[i] = childFragmentManager.findFragmentByTag(TAG_PAGE + i)
        }
        // When the view is rebuilt on the same fragment instance, current still holds the last
        // tab. It is passed on and reset to -1 so selectTab does not treat the tab as already
        // shown; for example, current 2 reshows page 2 and recolors the tabs.
        selectTab(if (current < 0) 0 else current.also { current = -1 })
        mViewModel.checkVersion()
        mViewModel.getAppConfig()
        mViewModel.getAppendTypeList()
        mViewModel.getTaskTypeList(false)
        mViewModel.getTaskMsgCount()
    }

    override fun lazyLoadData() {}

    override fun setViewsOnclick() {
        tv_tab_home.click { selectTab(0) }
        tv_tab_task.click { selectTab(1) }
        tv_tab_benefits.click { selectTab(2) }
        tv_tab_user.click { selectTab(3) }
        tv_tab_release.click { selectTab(4) }
    }

    override fun createObserver() {
        // Owned by the activity, so the counts are asked for again while 我的接单 or 我的发布 stands on top of this page;
        // the same observer is kept on each rebuilt view.
        LiveDataBus.getInstance().with("is_need_get_task_number").observe(requireActivity(), taskNumberObserver)
        LiveDataBus.getInstance().with("arouter_main_tabs").observe(viewLifecycleOwner, Observer {
            (it as? Int)?.let { index -> selectTab(index) }
        })
        mViewModel.versionData.observe(viewLifecycleOwner, Observer { checkVersion(it) })
        mViewModel.showTaskDialog.observe(viewLifecycleOwner, Observer { show ->
            val types = mViewModel.taskTypeList.value
            if (show && !types.isNullOrEmpty()) {
                // Cleared before the dialog is built, so LiveData replaying true to a rebuilt view
                // does not open it again. With a null or empty type list, the flag stays set and
                // nothing is shown.
                mViewModel.showTaskDialog.value = false
                getTypeSelectDialog(mContext, "选择任务类型", types.map { it.name ?: "" }) { index ->
                    nav().jump(R.id.action_to_taskReleaseFragment, Bundle().apply {
                        putString("task_type", types[index].name)
                        putString("task_type_id", types[index].id)
                        putBoolean("isEdit", false)
                        putBoolean("isAgain", false)
                        putBoolean("is_from_message", false)
                    })
                }.show()
            }
        })
    }

    /**
     * Index 4 is no page: it asks for the task types and lets the user pick one to publish.
     */
    private fun selectTab(index: Int) {
        if (index == 4) {
            nav().jumpByLogin { mViewModel.getTaskTypeList(true) }
            return
        }
        // Out-of-range indices and the tab already shown are ignored.
        if (index !in pages.indices || index == current) return
        val transaction = childFragmentManager.beginTransaction()
        if (current in pages.indices) pages[current]?.let { transaction.hide(it) }
        val page = pages[index] ?: createPage(index).also {
            pages[index] = it
            // Added under TAG_PAGE + index, which is the tag init looks up after re-creation.
            transaction.add(R.id.fl_main_content, it, TAG_PAGE + index)
        }
        // commitAllowingStateLoss lets the switch run after the state is saved, though the change
        // is then missing from that saved state.
        transaction.show(page).commitAllowingStateLoss()
        current = index
        // The release tab has no entry here, so it is never marked selected.
        val tabs = arrayOf<TextView>(tv_tab_home, tv_tab_task, tv_tab_benefits, tv_tab_user)
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(mContext, if (i == index) R.color.colorPrimary else R.color.tab_normal))
        }
    }

    private fun createPage(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> TaskFragment()
        2 -> BenefitsHallFragment()
        3 -> UserFragment()
        else -> Fragment()
    }

    private fun checkVersion(bean: VersionBean) {
        // A forced update with a blank URL returns without opening anything or finishing.
        if ("1" == bean.is_upgrade) {
            // A forced update leaves nothing else usable.
            if (!bean.app_url.isNullOrBlank()) {
                UpdateAppActivity.start(mContext, bean.app_url!!)
                activity?.finish()
            }
            return
        }
        // A missing server_version offers nothing.
        val serverVersion = bean.server_version ?: return
        // Each newer version is offered once, even if the user ignores it.
        if (serverVersion == 0 || ActivityUtils.getVersionCode(mContext) >= serverVersion
                || MmkvCache.get("service_version_code", "0").toIntOrNull() ?: 0 >= serverVersion) return
        // Example: installed 12, server 14 and stored "13" pass the check, so 14 is stored and the
        // alert is shown. Next time, stored 14 >= 14 skips it. A non-numeric stored value counts
        // as 0.
        MmkvCache.put("service_version_code", serverVersion)
        if (bean.app_url.isNullOrBlank()) {
            ToastUtils.show("下载地址错误,您可以到应用商店更新最新版本")
        } else {
            showAlert(message = "检测到有新版本，是否更新？", negativeText = "忽略", positiveText = "更新",
                    positiveAction = { appUpdater(bean.app_url!!) })
        }
    }

    companion object {
        private const val TAG_PAGE = "main_page_"
    }
}
