/*
 * Runs the first registration step, which collects an area code, a phone number and an SMS code.
 * Tapping the area view opens PhoneAreaCodeActivity, and its result replaces tel. Tapping get-code
 * sends tel and phone through RegisterPresenter; a successful reply stores sms_id and starts a
 * countdown on that button. Tapping next sends tel, phone, code and smsId to checkCode. When that
 * succeeds, the four values go onto the "register_data" bus channel, which RegisterStep2 observes,
 * and "register_step" is then set to 2.
 */
package com.draveno.tuiguangyi.ui.fragment.register

import android.content.Intent
import android.view.View
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseFragment
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.presenter.RegisterPresenter
import com.draveno.tuiguangyi.ui.activity.login.PhoneAreaCodeActivity
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IRegisterView
import kotlinx.android.synthetic.main.register_step1.*

class RegisterStep1 : BaseFragment<RegisterPresenter>(), IRegisterView {

    // Used in both presenter calls and forwarded to step 2; it is replaced only by a result from
    // the area-code screen.
    private var tel = "+86"
    private var phone = ""
    private var code = ""
    // Filled only by a successful code reply, so checkCode sends whatever value was last stored.
    private var smsId = ""
    private var countDownTime: CountDownTime? = null

    // Carries this step's values to RegisterStep2 over the "register_data" channel.
    data class RegisterBean(var phone: String, var code: String, var sms_id: String, var tel: String)

    override fun setLayoutId(): Int {
        return R.layout.register_step1
    }

    override fun init() {
        tv_register_area.setOnClickListener(this)
        tv_register_getCode.setOnClickListener(this)
        tv_register_next.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult call in onClick, and only result code
        // 1 with non-null data updates tel.
        if (requestCode == 1) {
            if (resultCode == 1) {
                if (data != null) {
                    tel = data.extras?.getString("tel")!!
                    tv_register_area.text = tel
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    override fun showCodeSuccess(data: SmsCodeBean) {
        hideLoading()
        if (!data.sms_id.isNullOrBlank()) {
            smsId = data.sms_id!!
            // The countdown is built once and added as a lifecycle observer, so later code replies
            // restart the same instance. It runs 60000 ms in 1000 ms ticks, which is 60 ticks.
            if (countDownTime == null) {
                countDownTime = CountDownTime(mContext, tv_register_getCode, 60000L, 1000L, R.color.theme_orange_color).also {
                    lifecycle.addObserver(it)
                }
            }
            countDownTime?.start()
        } else {
            ToastUtils.show("验证码无效")
        }
    }

    /**
     * 验证验证码
     */
    override fun validateCodeSuccess() {
        hideLoading()
        // Publishes the phone and code captured when next was tapped.
        LiveDataBus.get().with("register_data").value = RegisterStep1.RegisterBean(phone, code, smsId, tel)
        // This is set after register_data, so the bean is already posted when the step value
        // changes.
        LiveDataBus.get().with("register_step").value = 2
    }

    /**
     * 注册
     */
    override fun showRegisterSuccess() {

    }

    override fun onClick(v: View?) {
        // The click is ignored whenever isFastClick returns false.
        if (!ClickUtils.isFastClick()) {
            return
        }
        if (v == tv_register_area) {
            startActivityForResult(Intent(mContext, PhoneAreaCodeActivity::class.java), 1)
        } else if (v == tv_register_getCode) {
            // The trim predicate strips leading and trailing characters at or below a space, which
            // includes control characters.
            phone = et_register_phone.text.toString().trim { it <= ' ' }
            // Without a connection nothing is sent and no message is shown.
            if (NetWorkUtils.isNetConnected(mContext)) {
                mPresenter?.getCode("1", tel, phone)
            }
        } else if (v == tv_register_next) {
            // 验证验证码
            phone = et_register_phone.text.toString().trim { it <= ' ' }
            code = et_register_code.text.toString().trim { it <= ' ' }
            if (NetWorkUtils.isNetConnected(mContext)) {
                mPresenter?.checkCode(tel, phone, code, smsId)
            }

        }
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
