/*
 * Binds a phone number to the account in two steps. First a code request goes through the
 * presenter, whose reply arrives in showCodeSuccess. Then a bind request sends the area code,
 * number, code and stored sms id, and showBindSuccess answers it. The area code starts at +86 and
 * is replaced by the result of the area-code picker. On success, true is posted on the LiveDataBus
 * channel is_bind_phone_success before the screen closes.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.content.Intent
import android.view.View
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.presenter.BindPhonePresenter
import com.draveno.tuiguangyi.ui.activity.login.PhoneAreaCodeActivity
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IBindPhoneView
import kotlinx.android.synthetic.main.bind_phone_activity.*

class BindPhoneActivity : BaseActivity<BindPhonePresenter>(), IBindPhoneView {
    private var countDownTimer: CountDownTime? = null
    // Sent with both requests; onActivityResult overwrites it when the picker returns with request
    // code and result code 1.
    private var tel = "+86"
    private var smsId: String = ""

    private var phone = ""
    private var code = ""
    override fun showCodeSuccess(data: SmsCodeBean) {
        this@BindPhoneActivity.apply {
            hideLoading()
            val id = data.sms_id
            if (!id.isNullOrBlank()) {
                // Kept for bindPhone. It stays empty until a code request returns an id, and a
                // blank id keeps the previous value.
                smsId = id
                // The timer is created and registered as a lifecycle observer only once, then
                // restarted on each later successful code request, so the observer is never added
                // twice.
                if (countDownTimer == null) {
                    // Counts down 60 seconds in 1-second ticks on the get-code label.
                    countDownTimer = CountDownTime(mContext, tv_bindphone_getcode, 60000, 1000, R.color.theme_orange_color)
                    lifecycle.addObserver(countDownTimer!!)
                }
                countDownTimer?.start()
            } else {
                ToastUtils.show("验证码无效")
            }
        }
    }

    override fun showBindSuccess() {
        ToastUtils.show("绑定成功")
        hideLoading()
        LiveDataBus.get().with("is_bind_phone_success").value = true
        finish()
    }

    override fun init() {
        iv_bindphone_back.setOnClickListener(this)
        tv_bindphone_area.setOnClickListener(this)
        tv_bindphone_getcode.setOnClickListener(this)
        tv_bindphone_bind.setOnClickListener(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // Throws if the result carries no tel extra.
            tel = data.extras?.getString("tel")!!
            tv_bindphone_area.text = tel
        }
    }

    override fun onClick(v: View?) {
        if (!ClickUtils.isFastClick()) {
            return
        }
        when (v) {
            iv_bindphone_back -> finish()
            tv_bindphone_area -> {
                val intent = Intent(mContext, PhoneAreaCodeActivity::class.java)
                startActivityForResult(intent, 1)
            }
            tv_bindphone_getcode -> {
                phone = et_bindphone_phone.text.toString().trim { it <= ' ' }
                // With no connection the tap is ignored and no message is shown.
                if (NetWorkUtils.isNetConnected(mContext)) {
                    mPresenter?.getCode("1",tel, phone)
                }
            }
            tv_bindphone_bind -> {
                phone = et_bindphone_phone.text.toString().trim { it <= ' ' }
                code = et_bindphone_code.text.toString().trim { it <= ' ' }
                if (NetWorkUtils.isNetConnected(mContext)) {
                    // smsId is still empty here if no code request has succeeded.
                    mPresenter?.bindPhone("1", tel,phone, code, smsId)
                }
            }

        }
    }


    override fun setPaddingView(): View = ll_bindphone

    override fun setPresenter(): BindPhonePresenter = BindPhonePresenter(this)
    override fun setLayoutId(): Int = R.layout.bind_phone_activity

}
