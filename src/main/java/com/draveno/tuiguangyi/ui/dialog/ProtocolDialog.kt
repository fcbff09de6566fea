/*
 * Shows a protocol text in a dialog that cannot be cancelled and is 72.8% of the screen wide. Its
 * text can hold clickable spans. build() must run first to inflate the views and create the
 * Dialog. Every later call uses safe calls, so calling them early does nothing instead of
 * throwing. The disagree button only closes the dialog. The agree button runs the caller's
 * listener and then closes it.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.draveno.tuiguangyi.R

/**
 *str 隐私协议展示弹窗
 */
class ProtocolDialog(private val context: Context) {

    private var dialog: Dialog? = null
    private var mLayout: LinearLayout? = null
    private var protocolText: TextView? = null
    private var disagreeButton: TextView? = null
    private var agreeButton: TextView? = null

    private val display: Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun build(): ProtocolDialog {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null)
        mLayout = view.findViewById(R.id.ll_content)
        protocolText = view.findViewById(R.id.tv_protocol)
        disagreeButton = view.findViewById(R.id.tv_disagree)
        agreeButton = view.findViewById(R.id.tv_agree)
        dialog = Dialog(context, R.style.dialog)
        dialog?.setContentView(view)
        // With back and outside touches disabled, only the two buttons close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // For a 1080 px wide display, 1080 * 0.728 = 786.24, which truncates to 786.
        mLayout?.layoutParams =
            FrameLayout.LayoutParams((display.width * 0.728).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT)

        disagreeButton?.setOnClickListener {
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

    fun setProtocolText(text: SpannableString?): ProtocolDialog {

        protocolText?.text = text
        // Without this movement method, spans in the text are drawn but do not respond to taps.
        protocolText?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    /**
     * Until this is called, the agree button has no listener.
     */
    fun setAgreeClick(listener: View.OnClickListener) : ProtocolDialog{

        agreeButton?.setOnClickListener {

            listener.onClick(it)
            // The caller's listener runs before the dialog closes.
            dismiss()

        }
        return this

    }
}
