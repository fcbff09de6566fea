/*
 * Builds and controls a modal window that shows a rule layout inflated from a resource, with a
 * close icon that dismisses it. builder() must be called first because it creates the Dialog.
 * Before that, show(), setCancelable() and dismiss() do nothing, since they reach the Dialog
 * through safe calls. builder() and setCancelable() return this same instance, so calls can be
 * chained.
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

/**
 *自定义签到规则窗口
 */
class SignRuleDialog(val context: Context) {
    private var display: Display? = null
    private var dialog: Dialog? = null
    private var mLayout: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null

    init {
        // The display is read once here, and builder() later uses its width to size the window.
        display =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }

    fun builder(): SignRuleDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_signrule, null)
        mLayout = view.findViewById(R.id.ll_dialog)
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_dialog_title)
        dialog = Dialog(context, R.style.dialog)
        dialog?.setContentView(view)
        mLayout?.let {
            // Dialog width is 82% of the screen width
            val width = (display!!.width * 0.82).toInt()
            // For example, a 1080-pixel-wide display gives 885.6, which is truncated to 885. The
            // height follows the content.
            it.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        ivClose?.setOnClickListener { v: View? ->
            dismiss()
        }
        return this
    }

    fun show() {
        dialog?.show()
    }

    /**
     * This has no effect if called before builder(), because the Dialog is still null then.
     */
    fun setCancelable(cancel: Boolean): SignRuleDialog {
        dialog?.setCancelable(cancel)
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
