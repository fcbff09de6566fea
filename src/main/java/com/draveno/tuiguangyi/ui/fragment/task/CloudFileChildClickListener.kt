/*
 * Handles taps on a child view of a file row in a task submission by opening the file in the
 * installed "com.feemoo" app. It first checks that the row read from fileAdapter has an id, then
 * raises the fragment view model's showLoading flag. If the package has a launch intent, that
 * intent is pointed at a fixed main activity and carries the file id, a fixed "urikey" value and
 * the cached token. Otherwise an alert offers a download page in WebViewActivity. Every path past
 * the id check lowers showLoading again, including failures.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.activity.webview.WebViewActivity
import com.draveno.tuiguangyi.ui.adapter.FileSubmitAdapter
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.showAlert

/**
 * @Description: 点击后打开飞猫盘下载
 */
class CloudFileChildClickListener(
    private val alertAdapter: FileSubmitAdapter,
    private val bean: TaskDetailBean.SubmitBean,
    private val fileAdapter: FileSubmitAdapter,
    private val fragment: TaskDetailFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row comes from fileAdapter, not the adapter argument. A null id returns before
        // showLoading is raised, so nothing needs resetting.
        if (fileAdapter.getItem(position).id == null) {
            ToastUtils.show("文件异常或不存在")
            return
        }
        fragment.mViewModel.showLoading.value = true
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, and null selects the alert branch.
            val intent = fragment.getFragmentContext()
                .packageManager.getLaunchIntentForPackage("com.feemoo")
            if (intent != null) {
                // If this class is missing, startActivity throws and the catch block takes over.
                intent.setClassName("com.feemoo", "com.feemoo.activity.main.MainActivity")

                val bundle = Bundle()
                bundle.putString("id",
                    fileAdapter.getItem(position).id)
                bundle.putString("urikey", "fmdisk")
                // The token is read from MmkvCache at click time, so each launch sends the value
                // cached at that moment.
                val token = MmkvCache.get("token", "")
                bundle.putString("token", token)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                fragment.mViewModel.showLoading.value = false
            } else {
                //没有安装飞猫盘
                fragment.mViewModel.showLoading.value = false
                // The loading flag is already cleared. Confirming the alert opens the download
                // page inside the app rather than an external browser.
                alertAdapter.showAlert(
                    message = "您尚未安装飞猫盘APP，请安装后下载文件。",
                    sureText = "下载APP",
                    sureListener = {
                        WebViewActivity.start(
                            fragment.getFragmentContext(),
                            "飞猫盘",
                            "https://www.feimaoyun.com/wap.html?isJmzb=1"
                        )
                    }
                )
            }
        } catch (e: Exception) {
            // Any failure, such as the activity not being found, clears the loading indicator
            // and shows a message.
            fragment.mViewModel.showLoading.value = false
            ToastUtils.show("无法打开飞猫盘APP")
        }

    }
}
