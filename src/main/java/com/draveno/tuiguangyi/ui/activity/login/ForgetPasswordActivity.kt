/*
 * Runs the forgot-password screen, where the user resets a password with a phone number, an SMS
 * code and a new password. Tapping the area field opens PhoneAreaCodeActivity, and the chosen code
 * comes back through onActivityResult into areaCode. Tapping get-code asks the presenter for an
 * SMS code, and showCodeSuccess stores the returned smsId and starts a countdown. Tapping confirm
 * sends areaCode, phone, code, password and that smsId to changePwd2. If no code has been fetched
 * yet, the smsId sent is the empty string. showChangeSuccess closes the screen.
 */
package com.draveno.tuiguangyi.ui.activity.login

import android.content.Intent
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
import android.view.View

class ForgetPasswordActivity @JvmOverloads constructor(): BaseActivity<PasswordPresenter>(),IPasswordView {

    /**
     * Sent with both the code request and the password change, so it must hold the picked value
     * before either is tapped.
     */
    private var areaCode="+86"
    private var countDownTime: CountDownTime?=null
    /**
     * Set only by showCodeSuccess, so a confirm before any successful code request sends an empty
     * id.
     */
    private var smsId=""
    private var phone=""
    private var code=""
    private var password=""
    
    override fun setLayoutId(): Int {
        return R.layout.forget_password_activity
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_forgetpwd_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgetpwd_area).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgetpwd_getCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgetpwd_confirm).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 1 is the one startActivityForResult uses for the area picker, and result 1 is
        // what the picker passes to setResult when a row is chosen.
        if (requestCode==1 && resultCode==1 &&intent!=null){
            val bundle=intent.extras
            (bundle?.getString("tel")).let {
                areaCode=it!!
                findViewById<TextView>(R.id.tv_forgetpwd_area).text=areaCode
            }
        }
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_forgetPwdActivity)
    }

    override fun onClick(view: View?) {
        // Every tap passes through this gate, and the handler runs only when isFastClick returns
        // true.
        if(!ClickUtils.isFastClick())return
        // Compares the clicked view by equality against a fresh lookup of each button.
        when(view){
            findViewById<ImageView>(R.id.iv_forgetpwd_back)->finish()
            
            //区号选择
            findViewById<TextView>(R.id.tv_forgetpwd_area)->{
                startActivityForResult(Intent(mContext, PhoneAreaCodeActivity::class.java),1)
            }

            //获取验证码
            findViewById<TextView>(R.id.tv_forgetpwd_getCode)->{
                // The trim removes leading and trailing characters up to and including space, such
                // as tabs and line breaks.
                phone=findViewById<ClearEditText>(R.id.et_forgetpwd_phone).text.toString().trim { it <= ' ' }
                // With no connection the tap does nothing, and no request or message follows.
                if (!NetWorkUtils.isNetConnected(mContext))return
                mPresenter?.getCode("2",areaCode,phone)
            }

            findViewById<TextView>(R.id.tv_forgetpwd_confirm)->{
                phone=findViewById<ClearEditText>(R.id.et_forgetpwd_phone).text.toString().trim { it <= ' ' }
                code=findViewById<ClearEditText>(R.id.et_forgetpwd_code).text.toString().trim { it <= ' ' }
                password=findViewById<ClearEditText>(R.id.et_forgetpwd_password).text.toString().trim { it <= ' ' }
                if(!NetWorkUtils.isNetConnected(mContext))return
                mPresenter?.changePwd2(areaCode,phone,code,password,smsId)
            }
        }
    }

    override fun showCodeSuccess(data: SmsCodeBean) {
        hideLoading()
        // A null or blank id leaves the old smsId and any running countdown unchanged.
        if(data.sms_id.isNullOrBlank()){
            ToastUtils.show("验证码无效")
            return
        }
        smsId=data.sms_id!!
        var tvCountDownTime=findViewById<TextView>(R.id.tv_forgetpwd_getCode)
        // The timer is built and added as a lifecycle observer only once, and later successes
        // restart the same instance.
        if (countDownTime==null){
            countDownTime= CountDownTime(
                mContext,
                tvCountDownTime,
                60 * 1000,
                1 * 1000,
                R.color.text_blue_59
            )
            lifecycle.addObserver(countDownTime!!)
        }
        countDownTime?.start()
    }

    override fun showChangeSuccess() {
        ToastUtils.show("修改成功")
        hideLoading()
        finish()
    }
    
    override fun setPresenter(): PasswordPresenter {
        // The presenter gets this activity as its view, and its results come back through
        // showCodeSuccess and showChangeSuccess.
        return PasswordPresenter(this)
    }
}
