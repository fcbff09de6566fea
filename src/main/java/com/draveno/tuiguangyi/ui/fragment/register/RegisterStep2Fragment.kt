/*
 * Collects username, password and invite code for a registration request. These are combined with
 * the phone, SMS id, code and tel values carried by the RegisterStep1Fragment.RegisterData objects
 * on the register_data channel. The register click handler is wired inside createObserver, and
 * nothing is sent when NetWorkUtils reports no connection.
 */
package com.draveno.tuiguangyi.ui.fragment.register

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.viewmodel.RegisterViewModel

class RegisterStep2Fragment : BaseVmFragment<RegisterViewModel>() {

    /**
     * The four fields start empty and are filled only when register_data delivers a value. If none
     * arrives, register is called with empty strings for them.
     */
    private var smsId = ""

    private var phone = ""

    private var code = ""

    private var tel = ""

    override fun init() {
    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {
        LiveDataBus.getInstance()
                .withStick("register_data", RegisterStep1Fragment.RegisterData::class.java, true)
                .observe(this, Observer {
                    smsId = it.smsId
                    code = it.code
                    tel = it.tel
                    phone = it.phone
                })
        requireView().findViewById<TextView>(R.id.tv_register).click {
            if(NetWorkUtils.isNetConnected(mContext)){
                // tel is sent as pcode. The three input fields are read at click time, not when
                // the screen opens.
                mViewModel.register(mobile = phone, smsid = smsId, username = requireView().findViewById<ClearEditText>(R.id.et_username).textString(),
                        password = requireView().findViewById<ClearEditText>(R.id.et_password).textString(), code = code, pcode = tel,
                        inviteCode = requireView().findViewById<ClearEditText>(R.id.et_invite).textString())
            }
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.register_step2
    }

    override fun setViewsOnclick() {

    }

    override fun setPaddingView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
