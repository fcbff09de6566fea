/*
 * Runs the password-reset screen, which verifies a phone number with an SMS code. Taps on the area
 * label open PhoneAreaCodeActivity, and the chosen code comes back through onActivityResult into
 * areaCode. The get-code button sends areaCode and the phone number to PasswordPresenter. The
 * presenter then calls back showCodeSuccess, which stores smsId and starts the button countdown.
 * Confirm sends phone, code, password, areaCode and the stored smsId to changePwd2, so a
 * successful code request must come before it.
 */
package com.draveno.tuiguangyi.ui.activity.login

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.presenter.PasswordPresenter
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IPasswordView

/**
 * 找回密码界面
 */


class ChangePasswordActivity : BaseActivity<PasswordPresenter>(), IPasswordView {

    private var countDownTimer: CountDownTime? = null
    /**
     * Default prefix, kept until the area picker returns a different one.
     */
    private var areaCode: String = "+86"
    /**
     * Set only in showCodeSuccess and passed on every confirm.
     */
    private var smsId = ""

    //手机
    private var phone = ""

    //验证码
    private var code = ""

    //密码
    private var password = ""

    //获取验证码成功
    override fun showCodeSuccess(data: SmsCodeBean) {
        hideLoading()
        val smsId = data.sms_id
        // A null or blank sms_id is treated as an invalid code: a toast is shown, smsId keeps its
        // old value and no countdown starts.
        if (!smsId.isNullOrBlank()) {
            this.smsId = data.sms_id!!

            // The timer is built once and reused for later requests, with 60000 ms total in 1000
            // ms ticks, which is 60 ticks on the get-code label; it is also registered with the
            // activity lifecycle.
            if (countDownTimer == null) {
                countDownTimer = CountDownTime(
                    mContext,
                    findViewById<View>(R.id.tv_changepwd_getCode) as TextView,
                    60000, 1000, R.color.theme_orange_color
                )
                lifecycle.addObserver(countDownTimer!!)
            }
            countDownTimer?.start()
        } else {
            ToastUtils.show("验证码无效")
        }
    }

    override fun showChangeSuccess() {
        ToastUtils.show("修改成功")
        hideLoading()
        finish()
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_changepwd_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changepwd_area).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changepwd_getCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changepwd_confirm).setOnClickListener(this)
    }

    /**************************************监听事件*******************************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult call in onClick; the picker's "tel"
        // extra becomes the area code and the label text.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            areaCode = data.extras?.getString("tel")!!
            val changepwdArea = findViewById<View>(R.id.tv_changepwd_area) as TextView
            changepwdArea.text = areaCode
        }
    }


    override fun onClick(v: View?) {
        // Clicks are dropped whenever ClickUtils.isFastClick() returns false.
        if (!ClickUtils.isFastClick()) {
            return
        }
        // The clicked view is matched against each known view by equality.
        if (v == findViewById<ImageView>(R.id.iv_changepwd_back)) {
            finish()
        } else if (v == findViewById<TextView>(R.id.tv_changepwd_area)) {
            startActivityForResult(
                Intent(mContext, PhoneAreaCodeActivity::class.java),
                1
            )
        } else if (v == findViewById<TextView>(R.id.tv_changepwd_getCode)) {
            val phoneEdit = findViewById<View>(R.id.et_changepwd_phone) as ClearEditText

            val text = phoneEdit.text.toString()
            // The trim strips leading and trailing characters up to space, so " 138 " becomes
            // "138".
            phone = text.trim { it <= ' ' }

            // With no network the request is skipped without any message.
            if (!NetWorkUtils.isNetConnected(mContext)) return
            mPresenter?.getCode("2", areaCode, phone)
        } else if (v == findViewById<TextView>(R.id.tv_changepwd_confirm)) {
            val phoneEdit = findViewById<View>(R.id.et_changepwd_phone) as ClearEditText

            val text = phoneEdit.text.toString()
            // All three inputs are read again on every confirm and passed to the presenter
            // unchecked.
            phone = text.trim { it <= ' ' }

            val changepwdCode = findViewById<View>(R.id.et_changepwd_code) as ClearEditText
            val text1 = changepwdCode.text.toString()
            code = text1.trim { it <= ' ' }

            val changepwdPassword = findViewById<View>(R.id.et_changepwd_password) as ClearEditText
            val text2 = changepwdPassword.text.toString()
            password = text2.trim { it <= ' ' }

            if (!NetWorkUtils.isNetConnected(mContext)) return
            mPresenter?.changePwd2(areaCode, phone, code, password, smsId)
        }
    }

    /**
     * These overrides supply the padding view, presenter and layout to the base activity.
     */
    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_changePwdActivity)
    }

    override fun setPresenter(): PasswordPresenter {
        return PasswordPresenter(this)
    }


    override fun setLayoutId(): Int {
        return R.layout.change_password_activity
    }
}
