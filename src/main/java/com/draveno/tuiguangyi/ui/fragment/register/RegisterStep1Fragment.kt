/*
 * Collects the area code, phone and SMS code for the first registration step and hands them to
 * step 2 through LiveDataBus. Getting a code stores the returned sms_id and starts a 60-second
 * countdown on the button. Next sends the area code, phone, code and that sms_id to checkCode. A
 * true checkStatus then posts the data, followed by the step number. The area code comes from a
 * separate picker screen, whose result arrives on the "area_select" bus.
 */
package com.draveno.tuiguangyi.ui.fragment.register

import android.os.Bundle
import android.view.View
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
import com.draveno.tuiguangyi.viewmodel.RegisterViewModel
import kotlinx.android.synthetic.main.register_step1.*

/**
 * 注册第一步：区号、手机号和短信验证码，验证通过后把它们交给第二步
 */
class RegisterStep1Fragment : BaseVmFragment<RegisterViewModel>() {

    // What step 2 sends with the registration, posted on "register_data".
    data class RegisterData(val smsId: String, val code: String, val tel: String, val phone: String)

    private var areaCode = "+86" // 默认中国大陆区号
    private var areaId = "1"
    private var smsId = ""
    private var phone = ""
    private var code = ""
    // Created on the first valid SMS response and bound to the view lifecycle, whose destroy event
    // cancels it.
    private var countDownTime: CountDownTime? = null

    override fun setLayoutId(): Int = R.layout.register_step1

    override fun setPaddingView(): View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so the next view builds a timer on its own TextView.
        countDownTime = null
    }

    override fun init() {}

    override fun lazyLoadData() {}

    override fun createObserver() {
        mViewModel.smsData.observe(viewLifecycleOwner) {
            // Null values are ignored.
            if (it != null) applySmsCode(it)
        }
        mViewModel.checkStatus.observe(viewLifecycleOwner) {
            if (it == true) {
                // The data goes first, so step 2 holds it when the pager turns to it.
                LiveDataBus.getInstance().with("register_data").value = RegisterData(smsId, code, areaCode, phone)
                LiveDataBus.getInstance().with("register_step").value = 1
                // Reset so that a replayed true on a rebuilt view does not post again.
                mViewModel.checkStatus.value = false
            }
        }
        // The fragment, not its view, observes: the pick arrives while this page's view is gone.
        LiveDataBus.getInstance().with("area_select", AreaCodeBean::class.java, false).observe(this) {
            // Only picks tagged with this class's simple name are applied. When the view is gone
            // the label is not updated, but the code and id are kept for the next request.
            if (it != null && it.className == javaClass.simpleName) {
                areaCode = it.tel!!
                areaId = it.tel_id!!
                tv_register_area?.text = areaCode
            }
        }
    }

    override fun setViewsOnclick() {
        tv_register_area.click {
            nav().jump(R.id.action_registerFragment_to_areaCodeFragment, Bundle().apply {
                putString("bundle_id", areaId)
                putString("bundle_class", TAG)
            })
        }
        tv_register_getCode.click {
            phone = et_register_phone.textString()
            // Without a connection nothing is requested and nothing is shown here.
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.getCode("1", areaCode, phone)
            }
        }
        tv_register_next.click {
            // The phone and code are read again here, so the check gets what the field holds now.
            phone = et_register_phone.textString()
            code = et_register_code.textString()
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.checkCode(areaCode, phone, code, smsId)
            }
        }
    }

    private fun applySmsCode(bean: SmsCodeBean) {
        // A blank sms_id keeps the previous one and starts no countdown.
        if (bean.sms_id.isNullOrBlank()) {
            ToastUtils.show("验证码无效")
            return
        }
        smsId = bean.sms_id!!
        if (countDownTime == null) {
            // 60 000 ms, ticking every 1 000 ms.
            countDownTime = CountDownTime(mContext, tv_register_getCode, 60 * 1000L, 1000L, R.color.theme_orange)
            viewLifecycleOwner.lifecycle.addObserver(countDownTime!!)
        }
        countDownTime?.start()
    }
}
