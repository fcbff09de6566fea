/*
 * Keeps a single loading dialog for the whole process in a companion reference. showLoading()
 * creates and shows a new one unless the context is null, the activity is finishing, or the
 * tracked dialog is already showing. dismissLoading() dismisses the tracked dialog and clears the
 * reference. Every exit path that acts on the dialog sets it to null, so the next showLoading()
 * builds a fresh one. While a dialog is non-cancellable and has a tip message, the back key asks
 * for confirmation instead of closing it. On confirmation, the loading dialog closes and the
 * owning activity's navigation controller moves up one destination.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation

import com.draveno.tuiguangyi.R

/**
 *Description: 加载中Dialog
 */
class LoadDialog(context: Context, var tipMsg: String?, var canNotCancel: Boolean) :
    Dialog(context) {

    companion object {
        /**
         * Only one dialog is tracked at a time, and a new one replaces it only when the old one is
         * no longer showing.
         */
        private var instance: LoadDialog? = null

        fun getInstance(): LoadDialog? {
            return instance
        }

        fun setInstance(instance: LoadDialog?) {
            Companion.instance = instance
        }

        //显示loading
        @JvmStatic
        fun showLoading(context: Context?) {
            showLoading(context, null, false)
        }

        //显示loading
        @JvmStatic
        fun showLoading(context: Context?, tipMsg: String?) {
            showLoading(context, tipMsg, false)
        }

        //显示loading
        @JvmStatic
        fun showLoading(context: Context?, tipMsg: String?, canNotCancel: Boolean) {
            if (context == null) {
                return
            }
            if (context is Activity && context.isFinishing) {
                return
            }
            // The tipMsg and canNotCancel of this call are ignored when a dialog is already
            // visible.
            if (getInstance() != null && getInstance()!!.isShowing) {
                return //正在显示，直接返回
            }
            setInstance(LoadDialog(context, tipMsg, canNotCancel))
            getInstance()?.show()
        }

        //隐藏loading
        @JvmStatic
        fun dismissLoading(context: Context?) {
            if (context == null) {
                return
            }
            try {
                // A dialog on a finishing activity is forgotten without calling dismiss().
                if (context is Activity && context.isFinishing) {
                    setInstance(null)
                    return
                }
                val dialog = getInstance()
                if (dialog != null && dialog.isShowing) {
                    // The dialog's owning activity is checked too, because it may differ from the
                    // context passed in.
                    if (dialog.ownerActivity?.isFinishing == true) {
                        setInstance(null)
                        return
                    }
                    dialog.dismiss()
                    setInstance(null)
                }
            } catch (e: Exception) {
                // Any failure while dismissing still clears the reference, so later calls are not
                // blocked by a stale dialog.
                e.printStackTrace()
                setInstance(null)
            }
        }
    }

    init {
        // Kept for the back-key confirmation, which navigates on the activity's controller.
        if (context is Activity) setOwnerActivity(context)
        this.context.setTheme(android.R.style.Theme_InputMethod)
        // Sets the dialog's own layout.
        setContentView(R.layout.dialog_loading)
        val attr = window?.attributes
        // A dim amount of 0 leaves the screen behind the spinner undarkened.
        attr?.dimAmount = 0f
        window?.attributes = attr
        // Makes the window only as large as its content.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //不可取消时，返回键先弹出提示确认
        if (keyCode == KeyEvent.KEYCODE_BACK && canNotCancel) {
            if (!tipMsg.isNullOrBlank()) {
                AlertDialog(this@LoadDialog.context).builder().setTitle("提示").setCenterMsg(tipMsg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", View.OnClickListener {
                        dismissLoading(this@LoadDialog.context)
                        // Leaves the current navigation destination. The tapped button sits in the
                        // alert's own window, so the controller is found from the owning activity.
                        ownerActivity?.let { a -> Navigation.findNavController(a, R.id.host_fragment).navigateUp() }
                    }).show()
                // Consuming the key keeps the loading dialog up until the user confirms.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
