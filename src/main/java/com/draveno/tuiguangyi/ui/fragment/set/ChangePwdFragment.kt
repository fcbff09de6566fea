/*
 * Drives a change-password form: the user picks an area code, requests an SMS code and submits
 * phone, code and new password through PasswordViewModel. Tapping get-code calls getCode, and the
 * view model's smsData then delivers an SmsCodeBean to getCodeSuccess, which records sms_id and
 * starts a 60-second countdown on the button. Area selection is a round trip: this screen
 * navigates to the area-code screen, and the choice comes back as an "area_select" event on
 * LiveDataBus. Confirm sends the stored smsId, so it should follow a successful code request.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.viewmodel.PasswordViewModel
import kotlinx.android.synthetic.main.fragment_change_pwd.*

class ChangePwdFragment : BaseVmFragment<PasswordViewModel>() {


    // Defaults hold until an area-select event replaces them; areaCode goes to both view-model
    // calls and areaId back to the area screen.
    private var areaCode = "+86"
    private var smsId = ""
    private var areaId = "1"
    private var timer: CountDownTime? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_change_pwd
    }

    override fun init() {

    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {
        mViewModel.apply {
            // Null values are skipped, so only a delivered bean reaches getCodeSuccess.
            smsData.observe(viewLifecycleOwner, Observer {
                it?.let {
                    getCodeSuccess(it)
                }
            })
        }

        LiveDataBus
            .getInstance()
            .with("area_select", AreaCodeBean::class.java, false)
            .observe(
                this,
                {
                    it?.let {
                        // Events aimed at other screens are ignored; only those whose className
                        // equals this class's simple name update the area.
                        if (it.className == javaClass.simpleName) {
                            areaCode = it.tel!!
                            areaId = it.tel_id!!
                            tv_changepwd_area.text = areaCode
                        }
                    }
                }
            )

    }

    override fun setPaddingView(): View {
        return ll_changePwd
    }

    override fun setViewsOnclick() {
        iv_changepwd_back.click {
            nav().navigateUp()
        }

        tv_changepwd_area.click {
            nav().jump(R.id.action_changePwdFragment_to_areaCodeFragment, Bundle().apply {
                putString("bundle_id", areaId)
                putString("bundle_class", TAG)
            })
        }

        tv_changepwd_getcode.click {
            // With no connection the tap does nothing.
            if (NetWorkUtils.isNetConnected(mContext))
                mViewModel.getCode("2", areaCode, et_changepwd_phone.textString())
        }

        tv_changepwd_confirm.click {
            if (NetWorkUtils.isNetConnected(mContext))
                // smsId is still an empty string if no code request has succeeded yet.
                mViewModel.changePwd(
                    areaCode,
                    et_changepwd_phone.textString(),
                    et_changepwd_code.textString(),
                    et_changepwd_password.textString(),
                    smsId
                )
        }
    }

    private fun getCodeSuccess(bean: SmsCodeBean) {
        // A null or blank sms_id only shows a toast, leaving smsId and any running countdown
        // untouched.
        if (!bean.sms_id.isNullOrBlank()) {
            smsId = bean.sms_id!!
            // The timer is built once per view and observes the view's lifecycle; later requests
            // restart the same instance.
            if (timer == null) {
                timer = CountDownTime(
                    mContext,
                    tv_changepwd_getcode,
                    60000L,
                    1000L,
                    R.color.theme_orange
                )
                viewLifecycleOwner.lifecycle.addObserver(timer!!)
            }

            timer?.let {
                it.start()
            }
        } else {
            `ToastUtils`.show("验证码无效")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it makes the next view build a fresh timer bound to its own lifecycle instead
        // of reusing one tied to the destroyed view.
        timer = null
    }

}
