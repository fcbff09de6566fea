/*
 * Shows a customer-service screen that uses no presenter and only does local work. Tapping the QQ
 * row opens a confirmation dialog; on confirm it opens a chat URI built from the displayed QQ
 * number if QQ is installed, and shows a toast otherwise. Tapping the email row copies the
 * displayed address to the clipboard.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import kotlinx.android.synthetic.main.customer_service_activity.*

class CustomerServiceActivity : BaseActivity<BasePresenter<*>>() {
    private lateinit var dialog: IOSDialog

    override fun init() {
        tv_title_text.text = "联系客服"
        // The dialog is built once here and reused by every QQ-row tap, so it must exist before
        // any click arrives.
        dialog = IOSDialog(mContext).builder()
        iv_title_back.setOnClickListener { finish() }
        ll_customer_QQ.setOnClickListener {
            dialog.setGone().setTitle("提示").setMsg("橘猫众包想要打开QQ")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") {
                        if (CheckUtils.isQQInstall(mContext)) {
                            // The uin parameter is the QQ text view's content with leading and
                            // trailing spaces and control characters stripped.
                            startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=${tv_customer_QQ.text.toString().trim { it <= ' ' }}")))
                        } else {
                            ToastUtils.show("请安装QQ客户端")
                        }
                    }.show()
        }
        ll_customer_email.setOnClickListener {
            val copy: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            copy.text = tv_customer_email.text.toString()
            ToastUtils.show("邮箱地址已复制剪切板，请前往粘贴使用")
        }
    }

    override fun setPaddingView() = ll_customer

    override fun setLayoutId() = R.layout.customer_service_activity

    // Returning null means no presenter is attached to this screen.
    override fun setPresenter(): BasePresenter<*>? {
        return null
    }
}
