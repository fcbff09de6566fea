/*
 * Builds and shows an alert dialog whose look and parts are picked by chained setters. builder()
 * inflates the layout, wraps it in a Dialog, sizes the background panel and hides every part. Each
 * setter then makes one part visible, fills it and returns the same instance. show() picks button
 * backgrounds from the flags the button setters left behind and then displays the dialog. Because
 * view is lateinit, builder() must run before any setter, and as a lifecycle observer the object
 * dismisses itself on ON_DESTROY.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.draveno.tuiguangyi.R

class IOSDialog(context: Context?) : LifecycleObserver {

    /**
     * Set to null by onActivityDestory; after that builder() does nothing and the button setters
     * skip setting a text color.
     */
    var context: Context? = context
        get() = field
        set(context) {
            field = context
        }
    /**
     * Assigned only by builder() when context is non-null; any setter called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    /**
     * Initialized only when the constructor receives a non-null context, yet builder() reads its
     * width, so a context supplied later through the setter is not enough.
     */
    private lateinit var display: Display
    private var dialog: Dialog? = null
    /**
     * Set true by the button setters and read by setBtnBackground; setGone and reset leave both
     * flags unchanged, so a reused dialog keeps them.
     */
    private var showPosBtn = false
    private var showNegBtn = false
    // A field for the Java callers (dialog.edit_msg); editMsg is the name the Kotlin callers read.
    @JvmField
    var edit_msg: EditText? = null
    val editMsg: EditText? get() = edit_msg

    init {
        if (context != null) {
            // The window service is cast to WindowManager so its default display can give
            // builder() the screen width.
            val windowService: Any? = this.context?.getSystemService(
                Context.WINDOW_SERVICE
            )

            var wm: WindowManager = windowService as WindowManager
            display = wm.defaultDisplay
        }
    }

    /**
     * 设置按钮背景
     */
    private fun setBtnBackground() {
        // Three cases: both buttons get the left and right selectors and the divider between them
        // is shown; a single button gets the full-width selector; with no buttons nothing changes.
        if (showNegBtn && showPosBtn) {
            view.findViewById<Button>(R.id.btn_neg)
                .setBackgroundResource(R.drawable.ios_alert_dialog_left_selector)
            view.findViewById<Button>(R.id.btn_pos)
                .setBackgroundResource(R.drawable.ios_alert_dialog_right_selector)
            val img_line: View = view.findViewById<View>(R.id.img_line)
            img_line.visibility = View.VISIBLE
        }
        if (!showNegBtn && showPosBtn) {

            view.findViewById<Button>(R.id.btn_pos)
                .setBackgroundResource(R.drawable.ios_alert_dialog_selector)
        }
        if (showNegBtn && !showPosBtn) {
            view.findViewById<Button>(R.id.btn_neg)
                .setBackgroundResource(R.drawable.ios_alert_dialog_selector)
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?): IOSDialog {
        view.findViewById<TextView>(R.id.txt_title).visibility = View.VISIBLE
        // A null title is replaced by a fixed default label, so the title row never appears empty.
        if (title != null) {
            view.findViewById<TextView>(R.id.txt_title).text = title
        } else {
            view.findViewById<TextView>(R.id.txt_title).text = "提示"
        }
        return this
    }

    /**
     * 将各个部分设为隐藏
     */
    fun setGone(): IOSDialog {
        view.findViewById<TextView>(R.id.txt_title).visibility = View.GONE
        view.findViewById<TextView>(R.id.txt_msg).visibility = View.GONE
        view.findViewById<EditText>(R.id.edit_msg).visibility = View.GONE
        view.findViewById<Button>(R.id.btn_neg).visibility = View.GONE
        view.findViewById<Button>(R.id.btn_pos).visibility = View.GONE
        view.findViewById<View>(R.id.img_line).visibility = View.GONE
        return this
    }

    /**
     * Hides every part again, so a reused dialog shows only what the next setters turn on.
     */
    fun reset(): IOSDialog = setGone()

    /**
     * Same as setMsg, including clearing the text when msg is null.
     */
    fun setMessage(msg: String?): IOSDialog = setMsg(msg)

    /**
     * 输入框可见
     */
    fun setShowEdit(): IOSDialog {
        view.findViewById<EditText>(R.id.edit_msg).visibility = View.VISIBLE
        return this
    }

    /**
     * 展示dialog
     */
    fun show() {
        // Backgrounds are chosen here rather than in the button setters, because only now are both
        // flags final.
        setBtnBackground()
        // If builder() skipped its work for lack of a context, dialog is null and nothing is
        // shown.
        dialog?.show()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestory(owner: LifecycleOwner) {
       // Dismissing here keeps the dialog from outliving its owner; clearing context keeps this
       // object from holding it.
       dialog?.dismiss()
        context=null
    }

    fun builder(): IOSDialog { // 获取Dialog布局
        if (context != null) {
            // Inflated with a null root, so the layout's own root params are replaced just below.
            view = LayoutInflater.from(context).inflate(R.layout.dialog_ios, null)

            // 定义Dialog布局和参数
            dialog = Dialog(context!!, R.style.IosDialogStyle)
            dialog?.setContentView(view)

            // 调整dialog背景大小
            view.findViewById<LinearLayout>(R.id.ll_dialog_bg)
                .setLayoutParams(
                    FrameLayout.LayoutParams((display.width * 0.7).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                )
            edit_msg = view.findViewById<EditText>(R.id.edit_msg)
            // Starting from all parts hidden means only the parts a caller sets are shown.
            setGone()
        }
        return this
    }

    /**
     * 设置确定按钮和监听事件
     */
    fun setPositiveButton(text: String, listener: View.OnClickListener?): IOSDialog {
        return setPositiveButton(text, -1, listener)
    }

    fun setPositiveButton(
        text: String,
        color: Int,
        listener: View.OnClickListener?
    ): IOSDialog {
        showPosBtn = true
        view.findViewById<Button>(R.id.btn_pos).visibility = View.VISIBLE
        if (TextUtils.isEmpty(text)) {
            view.findViewById<Button>(R.id.btn_pos).text = ""
        } else {
            view.findViewById<Button>(R.id.btn_pos).text = text
        }
        var color = color

        // -1 marks "no color given" and selects the theme color; color is a color resource id
        // resolved by ContextCompat.getColor, not an ARGB value.
        if (color == -1) {
            color = R.color.theme_orange_color
        }
        if (context != null) {
            view.findViewById<Button>(R.id.btn_pos)
                .setTextColor(ContextCompat.getColor(context!!, color))
        }

        view.findViewById<Button>(R.id.btn_pos)
            .setOnClickListener(object : View.OnClickListener {
                // The caller's listener runs first, then the dialog is dismissed, even when
                // listener is null.
                override fun onClick(v: View) {

                    listener?.onClick(v)
                    dismiss()
                }
            })
        return this
    }

    /**
     * 设置内容
     */
    fun setMsg(msg: String?): IOSDialog {
        view.findViewById<TextView>(R.id.txt_msg).visibility = View.VISIBLE
        if (msg != null) {
            view.findViewById<TextView>(R.id.txt_msg).text = msg
        } else {
            // A null message clears any earlier text instead of keeping it.
            view.findViewById<TextView>(R.id.txt_msg).text = ""
        }
        return this
    }

    /**
     * 取消dialog
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * 设置内容
     */
    fun setMsgForSpanned(msg: Spanned?): IOSDialog {
        view.findViewById<TextView>(R.id.txt_msg).visibility = View.VISIBLE
        if (msg != null) {
            // Unlike setMsg, a null message leaves the earlier text in place while the view is
            // still made visible.
            view.findViewById<TextView>(R.id.txt_msg).text = msg
        }
        return this
    }

    /**
     * 设置属性
     */
    fun setCancelable(cancel: Boolean): IOSDialog {
        // Before builder() dialog is null, so the call has no effect.
        dialog?.setCancelable(cancel)
        return this
    }

    /**
     * 设置取消的按钮和事件
     */
    fun setNegativeButton(text: String, listener: View.OnClickListener?): IOSDialog {
        return setNegativeButton(text, -1, listener)
    }

    /**
     * 设置取消的按钮和事件
     */
    fun setNegativeButton(
        text: String,
        color: Int,
        listener: View.OnClickListener?
    ): IOSDialog {
        var color = color

        showNegBtn = true
        view.findViewById<Button>(R.id.btn_neg).visibility = View.VISIBLE
        if (TextUtils.isEmpty(text)) {
            view.findViewById<Button>(R.id.btn_neg).text = ""
        } else {
            view.findViewById<Button>(R.id.btn_neg).text = text
        }

        // Same -1 default rule as the positive button, but resolving to the cancel color.
        if (color == -1) {
            color = R.color.dialog_cancel_color
        }
        if (context != null) {
            view.findViewById<Button>(R.id.btn_neg)
                .setTextColor(ContextCompat.getColor(context!!, color))
        }
        view.findViewById<Button>(R.id.btn_neg)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onClick(v)
                   dismiss()
                }
            })
        return this
    }


}
