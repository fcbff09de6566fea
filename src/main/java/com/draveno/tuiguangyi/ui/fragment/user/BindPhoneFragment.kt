/*
 * Lets the user bind a phone number to the account. The area code is picked on a separate screen
 * and comes back through a sticky LiveDataBus event. The get-code button asks the view model for
 * an SMS code; each reply with an sms id stores that id and starts a 60-second countdown on the
 * button. The bind button sends the area code, phone, typed code and stored sms id. Both network
 * actions do nothing when there is no connection.
 */
package com.draveno.tuiguangyi.ui.fragment.user

import android.os.Bundle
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
import com.draveno.tuiguangyi.viewmodel.BindPhoneViewModel
import android.view.View
import kotlinx.android.synthetic.main.fragment_bind_phone.*

class BindPhoneFragment : BaseVmFragment<BindPhoneViewModel>() {

    // Used as the area code until an area event arrives; areaId is the matching id sent to the
    // area picker.
    private var tel: String = "+86"
    private var areaId: String = "1"
    // Stays empty until a reply with a non-blank sms id, and bind sends whatever value it holds.
    private var smsId: String = ""
    private var mTime: CountDownTime? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    override fun lazyLoadData() {
    }

    override fun init() {

    }

    override fun createObserver() {
        mViewModel.smsData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showCodeSuccess(it)
            }
        })

        // Observed with the fragment rather than the view as owner. An event is applied only when
        // its className equals this class's simple name, so picks meant for other screens are
        // ignored.
        LiveDataBus.getInstance().withStick("area_select", AreaCodeBean::class.java, false)
            .observe(this, Observer {
                if (it != null && it.className == javaClass.simpleName) {
                    // A matching event with a null tel or tel_id throws here.
                    tel = it.tel!!
                    areaId = it.tel_id!!
                    tv_bindphone_area.text = tel
                }
            })
    }

    override fun setPaddingView(): View {
        return ll_bindphone
    }

    override fun setViewsOnclick() {
        iv_bindphone_back.click{
            nav().navigateUp()
        }
        tv_bindphone_area.click{
            val bundle = Bundle()
            bundle.putString("bundle_id", areaId)
            // Tells the area picker which screen opened it.
            bundle.putString("bundle_class", TAG)
            nav().jump(R.id.action_bindPhoneFragment_to_areaCodeFragment, bundle)
        }
        tv_bindphone_getcode.click{
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.sendSmsCode(
                    "1",
                    tel,
                    et_bindphone_phone.textString()
                )
            }
        }
        tv_bindphone_bind.click{
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.bindPhone(
                    "1", tel,
                    et_bindphone_phone.textString(),
                    et_bindphone_code.textString(),
                    smsId
                )
            }
        }
    }

    private fun showCodeSuccess(bean: SmsCodeBean) {
        // A blank or missing id shows a toast, starts no countdown and keeps the previous smsId.
        if (!bean.sms_id.isNullOrBlank()) {
            smsId = bean.sms_id!!
            // The timer is built once per view and observes the view's lifecycle; later
            // successful sends just restart it.
            if (mTime == null) {
                // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks on the get-code button.
                mTime = CountDownTime(
                    mContext,
                    tv_bindphone_getcode,
                    60000L,
                    1000L,
                    R.color.theme_orange
                )
                viewLifecycleOwner.lifecycle.addObserver(mTime!!)
            }
            mTime?.start()
        } else {
            ToastUtils.show("验证码无效")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the timer means a recreated view builds a fresh one, tied to the new button and
        // lifecycle.
        mTime = null
    }
}
