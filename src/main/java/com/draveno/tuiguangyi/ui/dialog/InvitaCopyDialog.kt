/*
 * Shows a centered invitation dialog built from R.layout.dialog_invita, with its content box sized
 * to 82% of the screen width. builder() must run first: it inflates the view, creates the Dialog
 * and wires both click handlers. Before builder(), show() and dismiss() do nothing because dialog
 * is null, and setContentText() throws because the lateinit view is unset. Calls chain, for
 * example builder().setContentText(code).show().
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils

/**
 *str 邀请码弹窗
 */
class InvitaCopyDialog(private val context: Context) {

    private var dialog: Dialog? = null
    private lateinit var view: View
    /**
     * Read once at construction; its width, in pixels, sets the dialog size.
     */
    private val display: Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun builder(): InvitaCopyDialog {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_invita, null)
        dialog = Dialog(context, R.style.dialog)
        dialog?.setContentView(view)
        val mLayout = view.findViewById<LinearLayout>(R.id.ll_dialog)
        // Truncates toward zero, so a 1080 px wide display gives 1080 * 0.82 = 885.6, which
        // becomes 885.
        mLayout.layoutParams =
            FrameLayout.LayoutParams((display.width * 0.82).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Opens WeChat if it is installed, otherwise asks the user to install it
        view.findViewById<TextView>(R.id.tv_dialog_close).setOnClickListener {
            if (CheckUtils.isWeixinAvilible(context)) {
                val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                context.startActivity(intent)
            } else {
                ToastUtils.show("请先安装微信")
            }
            // Runs on both branches, so the dialog closes whether or not the app launched.
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {

            dismiss()

        }
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun getContext(): Context {
        return context
    }

    fun show() {
        dialog?.show()
    }

    /**
     * Relies on the view that builder() inflated.
     */
    fun setContentText(text: String): InvitaCopyDialog {
        val content = view.findViewById<TextView>(R.id.tv_dialog_content)
        content.text = text
        return this
    }
}
