/*
 * Runs the final registration step. It observes "register_data" to receive tel, phone, code and
 * sms_id from RegisterStep1. On the register tap, it sends those values with the typed username,
 * password and invite code through RegisterPresenter. On success it shows a toast and posts true
 * on "is_register_success". The code-request and code-check callbacks do nothing in this step.
 */
package com.draveno.tuiguangyi.ui.fragment.register

import android.view.View
import androidx.lifecycle.Observer
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseFragment
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.presenter.RegisterPresenter
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IRegisterView
import kotlinx.android.synthetic.main.register_step2.*

class RegisterStep2 : BaseFragment<RegisterPresenter>(), IRegisterView {

    private var tel = ""
    private var phone = ""
    private var code = ""
    private var smsId = ""

    override fun setLayoutId(): Int {
        return R.layout.register_step2
    }

    override fun init() {

        // The observer is tied to this fragment's lifecycle, and the fields stay empty until a
        // bean is delivered.
        LiveDataBus.get().with("register_data", RegisterStep1.RegisterBean::class.java, true).observe(this, Observer {
            tel = it.tel
            phone = it.phone
            code = it.code
            smsId = it.sms_id
        })

        tv_register.setOnClickListener {
            // The inputs are read at tap time and trimmed of characters at or below a space.
            val username = et_username.text.toString().trim { it <= ' ' }
            val password = et_password.text.toString().trim { it <= ' ' }
            val invite = et_invite.text.toString().trim { it <= ' ' }
            // With no connection the tap sends nothing.
            if (NetWorkUtils.isNetConnected(mContext)) {
                mPresenter?.register(tel, phone, username, password, code, smsId, invite)
            }
        }

    }

    override fun showCodeSuccess(data: SmsCodeBean) {

    }

    override fun validateCodeSuccess() {

    }

    override fun showRegisterSuccess() {
        ToastUtils.show("注册成功")
        hideLoading()
        // Posted after hideLoading, so the loading state is already cleared when observers react.
        LiveDataBus.get().with("is_register_success").value = true
    }

    override fun setPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    override fun setPaddingView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
