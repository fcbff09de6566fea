/*
 * Runs the forgot-password screen: it asks PasswordViewModel for an SMS code and then for a
 * password change, and reacts to the code response from the view model. The area code and area id
 * start at +86 and 1, are replaced by sticky "area_select" bus events, and are sent with both
 * requests. A code response with a usable sms_id stores it in smsId and starts a per-view
 * countdown on the get-code button. The confirm request sends whatever smsId was last stored.
 */
package com.draveno.tuiguangyi.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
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
import kotlinx.android.synthetic.main.fragment_forget_pwd.*

class ForgetPasswordFragment:BaseVmFragment<PasswordViewModel>() {

    private var countDownTime: CountDownTime?= null
    private var areaCode = "+86"
    private var areaId = "1"
    private var smsId = ""
    override fun setLayoutId() = R.layout.fragment_forget_pwd


    override fun init() {

    }

    /**
     * Description: 懒加载
     */
    override fun lazyLoadData() {

    }


    /**
     * Description: 观察者  绑定数据
     */
    override fun createObserver() {
        //可以在此处观察 任何viewMode中的数据 一目了然
        mViewModel.smsData.observe(
            viewLifecycleOwner
        ) {
            if (it != null) {
                applySmsCode(it)
            }
        }

        // Sticky subscription: an event is applied only when its className equals this class's
        // simple name, which updates the stored code, the id and the visible label together.
        LiveDataBus.getInstance().withStick("area_select", AreaCodeBean::class.java, false).observe(this, Observer{
            if (it != null && it.className == javaClass.simpleName) {
                areaCode = it.tel!!
                areaId = it.tel_id!!
                tv_forgetpwd_area.text = areaCode
            }
        })

    }

    // Cloning the inflater onto a ContextThemeWrapper makes this fragment's views inflate under
    // R.style.FeemooTheme, whatever theme the host uses.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            ContextThemeWrapper(requireContext(), R.style.FeemooTheme)
        )
        return inflater
    }

    override fun setPaddingView(): View {
        return ll_forgetPwd
    }

    /**
     * Description: 设置点击
     */
    override fun setViewsOnclick() {
        iv_forgetpwd_back.click {
            nav().navigateUp()
        }
        tv_forgetpwd_area.click {
            // Sends the current area id and this fragment's TAG to the area picker.
            nav().jump(R.id.action_forgetPwdFragment_to_areaCodeFragment, Bundle().apply {
                putString("bundle_id", areaId)
                putString("bundle_class", TAG)
            })
        }

        tv_forgetpwd_getCode.click {
            if (NetWorkUtils.isNetConnected(mContext))
                // Without a network connection the click does nothing and no request is sent.
                mViewModel.getCode("2", areaCode, et_forgetpwd_phone.textString())
        }
        tv_forgetpwd_confirm.click {
            if (NetWorkUtils.isNetConnected(mContext))
                // smsId stays empty until applySmsCode accepts a code response, so a confirm
                // before that sends an empty id.
                mViewModel.changePwd(areaCode, et_forgetpwd_phone.textString(), et_forgetpwd_code.textString(),
                    et_forgetpwd_password.textString(), smsId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes the next view build a fresh timer bound to its own button
        // and lifecycle.
        countDownTime = null
    }

    private fun applySmsCode(it: SmsCodeBean){
        // A null or blank sms_id only shows a toast, and the stored smsId and the timer stay
        // unchanged.
        if (it.sms_id.isNullOrBlank()) {
            ToastUtils.show("验证码无效")
            return
        }
        smsId = it.sms_id!!
        // The timer is built once per view and observes the view's lifecycle. Later code requests
        // restart the same 60 000 ms countdown, which ticks every 1000 ms.
        if(countDownTime == null){
            countDownTime = CountDownTime(
                mContext,
                tv_forgetpwd_getCode,
                60 * 1000,
                1000, R.color.theme_blue
            )
            viewLifecycleOwner.lifecycle.addObserver(countDownTime!!)
        }
        countDownTime?.start()
    }

}
