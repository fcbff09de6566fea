/*
 * Wraps an Android Dialog around an inflated alert layout and exposes chained setters for its
 * title, message, input field and two buttons. builder() must run first: it inflates the shared
 * view, creates the dialog and hides every child. Each setter then looks up children in that view
 * and reveals only the parts it configures. show() picks button backgrounds from which button
 * setters were called before it. When the object is observing a lifecycle, destroying the owner
 * dismisses the dialog and clears the context.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spanned
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.utils.ext.bgDrawable
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.setColor
import com.draveno.tuiguangyi.utils.ext.visible

class AlertDialog(_context: Context?): LifecycleObserver {
    /**
     * Set only in init when the constructor gets a non-null context; builder reads its width, so
     * passing a context solely through setContext leaves this uninitialized.
     */
    private lateinit var display: Display
    private var dialog: Dialog? = null
    private var context: Context? = _context
    private var editMsg: EditText? = null
    lateinit var view: View
    /**
     * Both flags are set by the button setters, never cleared, and read only by applyButtonStyles.
     */
    private var showPosBtn = false//是否显示正按钮
    private var showNegBtn = false//是否显示负按钮

    init {
        context?.apply {
            val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            this@AlertDialog.display = windowManager.defaultDisplay
        }
    }

    /**
     * With both buttons shown, each gets a left or right selector and the divider becomes visible.
     * With one button shown, it gets the single full-width selector. With none shown, nothing
     * changes.
     */
    private fun applyButtonStyles() {
        if (showPosBtn && showNegBtn) {
            view.findViewById<Button>(R.id.btn_neg).bgDrawable(R.drawable.alert_dialog_left_selector)
            view.findViewById<Button>(R.id.btn_pos).bgDrawable(R.drawable.alert_dialog_right_selector)
            view.findViewById<View>(R.id.img_line).visible()
        }
        if (showPosBtn && !showNegBtn) {
            view.findViewById<Button>(R.id.btn_pos).bgDrawable(R.drawable.alert_dialog_selector)
        }
        if (!showPosBtn && showNegBtn) {
            view.findViewById<Button>(R.id.btn_neg).bgDrawable(R.drawable.alert_dialog_selector)
        }
    }

    fun setContext(_context: Context?) {
        this.context = _context
    }

    /**
     * The gravity check is posted so it runs after layout, when lineCount is known. A message
     * wrapping to 3 lines becomes left-aligned, and a one-line message stays centered.
     */
    fun setCenterMsg(str: String?): AlertDialog {
        if (str != null) {
            view.findViewById<TextView>(R.id.txt_msg).visible()
            view.findViewById<TextView>(R.id.txt_msg).text = str
            // 设置显示位置
            view.findViewById<TextView>(R.id.txt_msg).post {
                if (view.findViewById<TextView>(R.id.txt_msg).lineCount > 1) {
                    view.findViewById<TextView>(R.id.txt_msg).gravity = Gravity.LEFT
                } else {
                    view.findViewById<TextView>(R.id.txt_msg).gravity = Gravity.CENTER
                }
            }
        }
        return this
    }

    fun getContext(): Context? {
        return context
    }

    fun getEdit_msg(): EditText? {
        return editMsg
    }

    /**
     * builder calls this so that a fresh dialog shows only the parts later setters turn back on.
     */
    fun setGone(): AlertDialog {
        view.findViewById<TextView>(R.id.txt_title).gone()
        view.findViewById<TextView>(R.id.txt_msg).gone()
        view.findViewById<EditText>(R.id.edit_msg).gone()
        view.findViewById<Button>(R.id.btn_neg).gone()
        view.findViewById<Button>(R.id.btn_pos).gone()
        view.findViewById<View>(R.id.img_line).gone()
        return this
    }

    fun setShowEdit(): AlertDialog {
        view.findViewById<EditText>(R.id.edit_msg).visible()
        return this
    }

    /**
     * Styles are applied here rather than in the button setters, so the order in which the two
     * buttons are added does not matter.
     */
    fun show() {
        applyButtonStyles()
        dialog?.show()
    }

    /**
     * Once the context is cleared here, a later builder call skips creating anything, and its
     * lateinit view stays as it was.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        context = null
    }

    /**
     * 设置dialog的title
     *
     * @param title dialog的title
     */
    fun setTitle(title: String?): AlertDialog {
        if (title != null) {
            // 显示title
            view.findViewById<TextView>(R.id.txt_title).visible()
            view.findViewById<TextView>(R.id.txt_title).text = title
        }
        return this
    }

    fun setEdit_msg(editMsg: EditText?) {
        this.editMsg = editMsg
    }

    /**
     * 创建dialog，如果context已经被回收了，那么就不再创建
     */
    fun builder(): AlertDialog {
        // 获取dialog布局

        context?.apply {
            // Inflated with a null root; the dialog becomes the view's parent through
            // setContentView below.
            view = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null)
            // 定义dialog布局和参数
            dialog = Dialog(this, R.style.AlertDialogStyle)
            dialog!!.setContentView(view)

            // 设置dialog的宽度为屏幕的0.7
            val dialogWindow =
                view.findViewById<View>(R.id.ll_dialog_bg) as LinearLayout
            // The background is sized to 70% of the display width, so a 1080-pixel-wide display
            // gives 756 pixels. Its height wraps the content.
            dialogWindow.layoutParams = FrameLayout.LayoutParams(
                (this@AlertDialog.display.width * 0.7).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // This points at the layout's own EditText, while setEdit_msg only swaps the stored
            // reference and not the view shown.
            editMsg = view.findViewById(R.id.edit_msg)
            setGone()
        }

        return this
    }

    /**
     * 给dialog的positive按钮设置文字和事件
     *
     * @param text     text
     * @param listener listener
     */
    fun setPositiveButton(text: String, listener: OnClickListener?): AlertDialog {
        // Passing -1 tells the three-argument version to fall back to the default color.
        return setPositiveButton(text, -1, listener)
    }

    fun setPositiveButton(
        text: String,
        textColor: Int, listener: OnClickListener?
    ): AlertDialog {
        showPosBtn = true

        view.findViewById<Button>(R.id.btn_pos).visible()

        // Blank text such as "   " is replaced by an empty string, so the button stays visible
        // without a label.
        if (text.isBlank()) {
            view.findViewById<Button>(R.id.btn_pos).text = ""
        } else {
            view.findViewById<Button>(R.id.btn_pos).text = text
        }
        // 如果没有指定字体颜色，则设置为默认的橙色
        val textColor1: Int = if (textColor == -1) {
            R.color.theme_orange
        } else {
            textColor
        }
        // The color is applied only while a context is still held.
        context?.apply {
            view.findViewById<Button>(R.id.btn_pos).setColor(textColor1)
        }

        // 为按钮设置点击事件，点击之后关闭Dialog
        view.findViewById<Button>(R.id.btn_pos).setOnClickListener(object :OnClickListener {
            // The caller's listener runs before the dialog closes. With a null listener, the click
            // just dismisses.
            override fun onClick(v: View) {
                listener?.onClick(v)
                dismiss()
            }
        })
        return this
    }

    /**
     * Unlike setCenterMsg and setMsgForSpanned, this leaves the layout's own gravity untouched.
     */
    fun setMsg(str: String?): AlertDialog {
        if (str != null) {
            view.findViewById<TextView>(R.id.txt_msg).visible()
            view.findViewById<TextView>(R.id.txt_msg).text = str
        }
        return this
    }

    fun setMsgForSpanned(str: Spanned?): AlertDialog {
        if (str != null) {
            view.findViewById<TextView>(R.id.txt_msg).visible()
            view.findViewById<TextView>(R.id.txt_msg).text = str
            // 设置显示位置
            view.findViewById<TextView>(R.id.txt_msg).post {
                if (view.findViewById<TextView>(R.id.txt_msg).lineCount > 1) {
                    view.findViewById<TextView>(R.id.txt_msg).gravity = Gravity.LEFT
                } else {
                    view.findViewById<TextView>(R.id.txt_msg).gravity = Gravity.CENTER
                }
            }
        }
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Before builder has created the dialog, this has no effect, so it must be chained after
     * builder.
     */
    fun setCancelable(cancel: Boolean): AlertDialog {
        dialog?.setCancelable(cancel)
        return this
    }

    /**
     * 给dialog的negative按钮设置文字和事件
     *
     * @param text     text
     * @param listener listener
     */
    fun setNegativeButton(text: String, listener: OnClickListener?): AlertDialog {
        // Passing -1 tells the three-argument version to fall back to the default color.
        return setNegativeButton(text, -1, listener)
    }

    fun setNegativeButton(
        text: String,
        textColor: Int,
        listener: OnClickListener?
    ): AlertDialog {
        // Setting this flag makes show() treat the negative button as present when choosing
        // backgrounds.
        showNegBtn = true
        view.findViewById<Button>(R.id.btn_neg).visible()
        if (text.isBlank()) {
            view.findViewById<Button>(R.id.btn_neg).text = ""
        } else {
            view.findViewById<Button>(R.id.btn_neg).text = text
        }
        // 如果没有指定字体颜色，则设置为默认的橙色
        val textColor1: Int = if (textColor == -1) {
            R.color.theme_orange
        } else {
            textColor
        }

        context?.apply {
            view.findViewById<Button>(R.id.btn_neg).setColor(textColor1)
        }


        // The negative button also closes the dialog after calling the optional listener.
        view.findViewById<Button>(R.id.btn_neg).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                listener?.onClick(v)
                dismiss()
            }
        })
        return this
    }

}
