/*
 * Shows a recharge panel in which the user picks one of two payment methods, ticks an agreement
 * box, and presses a charge button that the caller handles. builder() inflates dialog_charge,
 * caches its child views, preselects method "1", and wires the close, protocol and payment-method
 * clicks. setCancelable, setMoney and setChargeClick only take effect after builder() has run. The
 * public payment field holds the current choice, ready for the caller to read when its charge
 * listener fires.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.toHtml

class ChargeDialog(val context: Context) {

    // "1" = Alipay, "2" = WeChat
    var payment = ""

    private var display: Display? = null
    private var dialog: Dialog? = null

    /**
     * All of these stay null until builder(). Because the setters use safe calls, calling them
     * earlier silently does nothing.
     */
    private var closeButton: ImageView? = null
    private var moneyView: TextView? = null
    private var alipayView: TextView? = null
    private var wechatView: TextView? = null
    private var chargeButton: TextView? = null
    private var checkBox: CheckBox? = null
    private var protocolView: TextView? = null

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }


    fun builder(): ChargeDialog {

        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_charge, null
        )
        val llView: LinearLayout = view.findViewById(R.id.ll_dialog)
        closeButton = view.findViewById(R.id.iv_dialog_close)
        moneyView = view.findViewById(R.id.tv_dialog_money)
        chargeButton = view.findViewById(R.id.tv_dialog_charge)
        alipayView = view.findViewById(R.id.cb_dialog_alipay)
        wechatView = view.findViewById(R.id.cb_dialog_wechat)
        checkBox = view.findViewById(R.id.cb_dialog_agree)
        protocolView = view.findViewById(R.id.tv_dialog_protocol)
        protocolView?.text =
            "我已阅读并同意包括<font color=\"#ED7246\">“示例平台币一经购买不予退款”</font>在内的<font color=\"#466BFF\">《示例平台用户服务协议》</font>之全部内容".toHtml()


        // Every build starts with method "1" selected: its view gets the highlighted background
        // and the other view the outlined one, the same state setAlipayClick produces.
        payment = "1"
        alipayView?.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_lu_radius04))
        wechatView?.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_white_radius4_gray_stroke
            )
        )
        dialog = Dialog(context, R.style.dialog)
        dialog?.setContentView(view)
        // Width is 82% of the display, so a display 1080 px wide gives 885. The height wraps its
        // content.
        if (display != null) {
            llView.layoutParams = FrameLayout.LayoutParams(
                (display!!.width * 0.82).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setCloseClick()
        setFwxyClick()
        setAlipayClick()
        setWeChatClick()

        return this
    }


    fun setCancelable(cancel: Boolean): ChargeDialog {
        dialog?.setCancelable(cancel)
        return this
    }

    fun setMoney(money: String?): ChargeDialog {
        // A null or blank amount is ignored, leaving whatever text the view already shows.
        if (!money.isNullOrBlank()) moneyView?.text = money
        return this
    }

    /**
     * Unlike the close button, a charge tap never dismisses the dialog. While the agreement box is
     * unticked, the caller's listener is skipped entirely.
     */
    fun setChargeClick(listener: View.OnClickListener?): ChargeDialog {
        chargeButton?.setOnClickListener {
            if (!checkAgreed()) return@setOnClickListener
            listener?.onClick(it)
        }
        return this
    }

    /**
     * Shows a toast and returns false when the box is unticked. The !! requires that this is
     * reached only after builder() has found the checkbox, which holds because only the charge
     * handler calls it.
     */
    private fun checkAgreed(): Boolean {
        if (!checkBox!!.isChecked) {
            ToastUtils.show("请先同意相关协议")
            return false
        }
        return true
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * The two method handlers mirror each other. The tapped view gets the highlighted background,
     * the other view the outlined one, and payment records the choice.
     */
    private fun setAlipayClick() {
        alipayView?.setOnClickListener {
            payment = "1"
            alipayView?.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_lu_radius04))
            wechatView?.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_radius4_gray_stroke
                )
            )
        }
    }

    private fun setCloseClick(): ChargeDialog {
        closeButton?.setOnClickListener { dismiss() }
        return this
    }

    /**
     * A tap anywhere on the protocol text, not only on the agreement span, opens WebViewActivity
     * with the agreement title and page. This dialog stays open underneath.
     */
    private fun setFwxyClick(): ChargeDialog {
        protocolView?.setOnClickListener {
            WebViewActivity.start(
                context,
                "用户服务协议",
                "https://help.service.example/archives/3001.html"
            )
        }
        return this
    }


    private fun setWeChatClick() {
        wechatView?.setOnClickListener {
            payment = "2"
            wechatView?.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_lu_radius04))
            alipayView?.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_radius4_gray_stroke
                )
            )
        }
    }

}
