/*
 * Screen that rebinds the account from an old phone number to a new one: each number has its own
 * area code, SMS code request and countdown. Area codes come back from PhoneAreaCodeActivity
 * through onActivityResult. The presenter reports issued codes through showOldCodeSuccess and
 * showNewCodeSuccess, which store the sms ids. The confirm tap then sends both numbers, codes and
 * ids to changePhone. Both ids stay empty until their code request succeeds, so codes must be
 * requested before confirming.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.content.Context
import android.content.Intent
import android.view.View

import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.view.IChangePhoneView
import com.draveno.tuiguangyi.presenter.ChangePhonePresenter
import com.draveno.tuiguangyi.ui.activity.login.PhoneAreaCodeActivity
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import kotlinx.android.synthetic.main.change_phone_activity.*

class ChangePhoneActivity : BaseActivity<ChangePhonePresenter>(), IChangePhoneView {
    // Prefilled from the intent extra, but re-read from the field on every code request and
    // confirm, so user edits win.
    private var oldPhone: String? = null
    // Kept until PhoneAreaCodeActivity returns a different code under request code 1.
    private var oldArea = "+86"
    private var oldCode = ""
    // Set only by showOldCodeSuccess and passed unchanged to changePhone.
    private var oldSmsId = ""
    // Created on the first issued code, so it is added as a lifecycle observer just once.
    private var oldTime: CountDownTime? = null

    private var newPhone = ""
    private var newArea = "+86"
    private var newCode = ""
    private var newSmsId = ""
    private var newTime: CountDownTime? = null

    override fun setLayoutId(): Int {
        return R.layout.change_phone_activity
    }

    override fun init() {
        oldPhone = intent.getStringExtra(OLD_PHONE_KEY)
        if (!oldPhone.isNullOrBlank()) {
            et_old_phone.setText(oldPhone)
        }
        iv_changephone_back.setOnClickListener(this)
        tv_changephone_old_area.setOnClickListener(this)
        tv_old_getcode.setOnClickListener(this)
        tv_changephone_new_area.setOnClickListener(this)
        tv_new_getcode.setOnClickListener(this)
        tv_changephone_confirm.setOnClickListener(this)
    }

    override fun setPresenter(): ChangePhonePresenter {
        return ChangePhonePresenter(this)
    }

    override fun setPaddingView(): View {
        return ll_changePhone
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than resultCode 1 with data, such as backing out of the picker, leave both
        // area codes unchanged.
        if (resultCode == 1 && data != null) {
            val bundle = data.extras
            // request code 1: area code of the old number, 2: area code of the new number
            when (requestCode) {
                1 -> {
                    oldArea = bundle?.getString("tel")!!
                    tv_changephone_old_area.text = oldArea
                }
                2 -> {
                    newArea = bundle?.getString("tel")!!
                    tv_changephone_new_area.text = newArea
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps for which ClickUtils.isFastClick() returns false are dropped before any branch
        // runs.
        if (!ClickUtils.isFastClick()) return
        when (v) {
            iv_changephone_back -> {
                finish()
            }
            tv_changephone_old_area -> {
                val intent = Intent(mContext, PhoneAreaCodeActivity::class.java)
                startActivityForResult(intent, 1)
            }
            tv_old_getcode -> {
                // The trim predicate strips leading and trailing characters up to the space
                // character, like Java's String.trim.
                oldPhone = et_old_phone.text.toString().trim { it <= ' ' }
                // With no connection the tap silently does nothing.
                if (NetWorkUtils.isNetConnected(mContext)) {
                    mPresenter?.getOldPhoneCode(oldArea, oldPhone)
                }
            }
            tv_changephone_new_area -> {
                val intent = Intent(mContext, PhoneAreaCodeActivity::class.java)
                startActivityForResult(intent, 2)
            }
            tv_new_getcode -> {
                newPhone = et_new_phone.text.toString().trim { it <= ' ' }
                if (NetWorkUtils.isNetConnected(mContext)) {
                    // The new-number request passes "1" as its first argument, while changePhone
                    // below passes "2".
                    mPresenter?.getNewPhoneCode("1", newArea, newPhone)
                }
            }
            tv_changephone_confirm -> {
                // All four fields are read again here, so values typed after requesting the codes
                // are the ones sent.
                oldPhone = et_old_phone.text.toString().trim { it <= ' ' }
                oldCode = et_old_code.text.toString().trim { it <= ' ' }
                newPhone = et_new_phone.text.toString().trim { it <= ' ' }
                newCode = et_new_code.text.toString().trim { it <= ' ' }
                if (NetWorkUtils.isNetConnected(mContext)) {
                    mPresenter?.changePhone("2", oldArea, oldPhone, oldCode, oldSmsId, newArea, newPhone, newCode, newSmsId)
                }
            }
        }
    }

    override fun showOldCodeSuccess(data: SmsCodeBean) {
        hideLoading()
        // A blank sms_id shows a toast and keeps the earlier oldSmsId and countdown as they were.
        if (data.sms_id.isNullOrBlank()) {
            ToastUtils.show("验证码无效")
        } else {
            oldSmsId = data.sms_id!!
            if (oldTime == null) {
                // 60 * 1000 = 60000 ms in total with a 1000 ms step gives 60 ticks shown on
                // tv_old_getcode.
                oldTime = CountDownTime(mContext, tv_old_getcode, 60 * 1000, 1000, R.color.theme_orange_color)
                lifecycle.addObserver(oldTime!!)
            }
            // On later codes the existing instance is reused and start() is called on it again.
            oldTime?.start()
        }
    }

    override fun showNewCodeSuccess(data: SmsCodeBean) {
        hideLoading()
        if (data.sms_id.isNullOrBlank()) {
            ToastUtils.show("验证码无效")
        } else {
            // Mirrors the old-number path, using tv_new_getcode for its countdown.
            newSmsId = data.sms_id!!
            if (newTime == null) {
                newTime = CountDownTime(mContext, tv_new_getcode, 60 * 1000, 1000, R.color.theme_orange_color)
                lifecycle.addObserver(newTime!!)
            }
            newTime?.start()
        }
    }

    override fun showChangeSuccess() {
        // The screen closes without setting a result for the caller.
        ToastUtils.show("绑定成功")
        hideLoading()
        finish()
    }

    companion object {
        private const val OLD_PHONE_KEY = "old_phone"

        @JvmStatic
        fun start(context: Context, oldPhone: String) {
            val intent = Intent(context, ChangePhoneActivity::class.java)
            // Uses the same key that init reads through OLD_PHONE_KEY.
            intent.putExtra("old_phone", oldPhone)
            context.startActivity(intent)
        }
    }
}
