/*
 * Builds an agreement prompt that cannot be cancelled, using the dialog_agreement_start layout and
 * a fluent chain. builder() inflates the view and creates the Dialog. Each setter fills in one
 * TextView or listener and returns the same instance, and show() displays the result. Both button
 * handlers run the caller's listener and then dismiss. That, or an explicit dismiss(), is the only
 * way the dialog closes.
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

class AgreementDialog(val context: Context) {
    /**
     * Read once at construction. setDialogHeight sizes the panel as fractions of this display's
     * width and height.
     */
    private val display: Display
    private var dialog: Dialog? = null
    /**
     * Assigned only by builder(). Every setter reads it, so calling a setter before builder()
     * throws.
     */
    private lateinit var view: View

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    fun builder(): AgreementDialog {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_start, null)
        dialog = Dialog(context, R.style.dialog)
        dialog?.setContentView(view)
        // With both flags off, back presses and taps outside leave the dialog open, so the user
        // has to choose one of the buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        return this
    }

    fun setTitle(title: String): AgreementDialog {
        view.findViewById<TextView>(R.id.tvTitle).text = title
        return this
    }

    fun setProtocolText(text: SpannableString): AgreementDialog {
        view.findViewById<TextView>(R.id.tv_dialog_protocol).text = text
        // Link movement lets clickable spans inside the protocol text respond to taps.
        view.findViewById<TextView>(R.id.tv_dialog_protocol).movementMethod =
            LinkMovementMethod.getInstance()
        return this
    }

    fun setDisAgree(disAgreeText: String): AgreementDialog {
        view.findViewById<TextView>(R.id.tv_dialog_disagree).text = disAgreeText
        return this
    }

    fun setDisAgreeClick(listener: View.OnClickListener): AgreementDialog {
        view.findViewById<TextView>(R.id.tv_dialog_disagree).setOnClickListener {
            listener.onClick(it)
            // Dismissal comes after the listener, so the listener runs while the dialog is still
            // showing.
            dismiss()
        }
        return this
    }

    fun setAgree(agreeText: String): AgreementDialog {
        view.findViewById<TextView>(R.id.tv_dialog_agree).text = agreeText
        return this
    }

    fun setAgreeClick(listener: View.OnClickListener): AgreementDialog {
        view.findViewById<TextView>(R.id.tv_dialog_agree).setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return this
    }

    /**
     * Width is always 82% of the display. A positive dialogHeight is a fraction of the display
     * height: 0.6 on a 1080x2000 display gives 885x1200 pixels. Zero or a negative value lets the
     * height wrap its content.
     */
    fun setDialogHeight(dialogHeight: Float): AgreementDialog {
        if (dialogHeight > 0) {
            view.findViewById<LinearLayout>(R.id.ll_dialog).layoutParams =
                FrameLayout.LayoutParams((display.width * 0.82).toInt(),(display.height * dialogHeight).toInt())
        } else {
            view.findViewById<LinearLayout>(R.id.ll_dialog).layoutParams =
                FrameLayout.LayoutParams((display.width * 0.82).toInt(),FrameLayout.LayoutParams.WRAP_CONTENT)
        }
        return this
    }

    /**
     * Does nothing if builder() was never called, because dialog is still null.
     */
    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }


}
