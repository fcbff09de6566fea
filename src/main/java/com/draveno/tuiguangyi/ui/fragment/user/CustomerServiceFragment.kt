/*
 * Shows a customer-service screen with a QQ number and an email address. Tapping the QQ row asks
 * for confirmation. If QQ is installed, it then opens a chat with the number shown on screen;
 * otherwise it shows a toast. Tapping the email row copies the address shown on screen to the
 * clipboard and confirms with a toast.
 */
package com.draveno.tuiguangyi.ui.fragment.user

import android.content.Intent
import android.net.Uri
import android.view.View
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ClipBoardUtil
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel
import kotlinx.android.synthetic.main.fragment_customer_service.*

class CustomerServiceFragment : BaseVmFragment<GeneralViewModel>() {

    override fun setLayoutId(): Int {
        return R.layout.fragment_customer_service
    }

    override fun lazyLoadData() {
    }

    override fun init() {
        // The title is set in code, not by the shared title layout.
        tv_title_text.text = "联系客服"
    }

    override fun createObserver() {
    }

    override fun setPaddingView(): View {
        return ll_customer
    }

    override fun setViewsOnclick() {
        iv_title_back.click {
            nav().navigateUp()
        }
        ll_customer_QQ.click {
            // Only the message, the cancel text and the confirm action are given; the rest keep their defaults
            showAlert(
                message = "橘猫众包需要打开QQ",
                negativeButtonText = "取消",
                positiveButtonAction = {
                    if (CheckUtils.isQQInstall(mContext)) {
                        // The chat target is read from the displayed text, so changing the number
                        // in the layout changes who is contacted.
                        val qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" +
                                tv_customer_QQ.textString()
                        // The install check above runs first. Without it, an implicit VIEW intent
                        // that no activity handles makes startActivity throw
                        // ActivityNotFoundException.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)))
                    } else {
                        ToastUtils.show("请安装QQ客户端")
                    }
                }
            )
        }

        ll_customer_email.click {
            // Copies exactly the text shown in the email field.
            ClipBoardUtil.setClipText(
                null,
                tv_customer_email.textString()
            )
            ToastUtils.show("邮箱地址已复制剪切板，请前往粘贴使用")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
