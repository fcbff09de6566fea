/*
 * A form for binding or editing a withdrawal account. init reads the fragment arguments, fills the
 * fields and builds a dialog for choosing the verification method from drawInfo.wdType. Choosing a
 * method switches the form between an SMS-code input and a password input. The get-code button
 * asks the view model for an SMS; the smsId observer then stores the returned id and starts a
 * countdown. The bind button sends the form fields, the chosen method, the edit flag, the account
 * id and the stored SMS id to the view model.
 */
package com.draveno.tuiguangyi.ui.fragment.draw

import android.view.View
import androidx.lifecycle.Observer

import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.ui.dialog.TypeSelectDialog
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.getTypeSelectDialog
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.phoneEncryption
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.viewmodel.BindAccountViewModel
import kotlinx.android.synthetic.main.fragment_bind_account.*

class BindAccountFragment : BaseVmFragment<BindAccountViewModel>() {

    // Argument keys that init reads to get an existing account and the draw settings.
    companion object {
        const val ACCOUNT_INFO = "account_info"
        const val DRAW_INFO = "draw_info"
    }

    private var accountInfo: AccountListBean.ListBean? = null
    private var drawInfo: DrawBean? = null
    private var phone: String? = null
    private var pcode: String? = null
    private var password: String? = null
    private var mTypeOption: TypeSelectDialog? = null
    private var mTime: CountDownTime? = null
    // Becomes "1" when an existing account is passed in, and is forwarded to bindAccount.
    private var isEdit: String = "0"
    private var accountId: String = ""
    private var hint: String = "请填写手机验证码"
    // Stays empty until the smsId LiveData emits, and is sent with every bind request.
    private var smsid: String = ""
    // Starts as "phone" so the SMS-code path is active before any dialog choice; later values come
    // from mDrawTypeWdList.
    private var wd = "phone"
    // These three lists are filled in the same order from wdType, so one dialog index picks the
    // matching label, wd and placeholder.
    private val mDrawTypeLabelList: MutableList<String> = mutableListOf()
    private val mDrawTypePlaceholderList: MutableList<String> = mutableListOf()
    private val mDrawTypeWdList: MutableList<String> = mutableListOf()

    override fun createObserver() {
        // Only drawInfo is replaced here; phone, pcode and the dialog keep the values set in init.
        mViewModel.drawData.observe(viewLifecycleOwner, Observer {
            drawInfo = it
        })
        mViewModel.smsId.observe(viewLifecycleOwner, Observer {
            showMsg(it)
        })
    }

    override fun init() {
        tv_title_text.text = "绑定支付宝"
        arguments?.let {
            accountInfo = it.getParcelable(ACCOUNT_INFO)
            accountInfo?.apply {
                tv_title_text.text = "编辑账号"
                isEdit = "1"
                et_alipay_name.setText(accountInfo?.income_account)
                et_id_card.setText(accountInfo?.account)
                et_alipay_account.setText(accountInfo?.income_name)
                accountInfo?.id?.let { id -> accountId = id }
            }

            drawInfo = it.getParcelable(DRAW_INFO)
            drawInfo?.apply {
                this@BindAccountFragment.phone = this.phone
                this@BindAccountFragment.pcode = this.pcode
                tv_phone.text = phone?.phoneEncryption()
                mDrawTypeWdList.clear()
                mDrawTypeLabelList.clear()
                mDrawTypePlaceholderList.clear()
                // Any wdType entry with a null wd, label or placeholder throws here.
                this.wdType?.forEach { mDrawTypeWdList.add(it.wd!!);mDrawTypeLabelList.add(it.label!!);mDrawTypePlaceholderList.add(it.placeholder!!) }
                // The dialog is built once; its callback receives the index of the chosen label.
                if (mTypeOption == null) {
                    mTypeOption = getTypeSelectDialog(mContext, "验证方式", mDrawTypeLabelList) {
                        mTypeOption?.dismiss()
                        tv_draw_type.text = mDrawTypeLabelList[it]
                        this@BindAccountFragment.wd = mDrawTypeWdList[it]
                        hint = mDrawTypePlaceholderList[it]
                        et_password.hint = hint
                        // Any method other than "phone" hides the code row and phone number, shows
                        // the password field and shows a notice.
                        if (this@BindAccountFragment.wd != "phone") {
                            ll_draw_code.gone()
                            tv_phone.gone()
                            et_password.visible()
                            showAlert(message = mDrawTypeLabelList[it] + "功能即将下线，建议使用手机校验码验证",
                                    positiveButtonText = "好的，我知道了")
                        } else {
                            ll_draw_code.visible()
                            tv_phone.visible()
                            et_password.gone()
                        }
                    }
                }
            }
            // This fallback reload runs only when arguments exist but carry no draw info.
            if (null == drawInfo) {
                ToastUtils.show("信息获取失败")
                mViewModel.loadDrawInfo()
            }

        }
    }

    override fun setPaddingView(): View {
        return ll_bind_account
    }

    override fun setViewsOnclick() {
        iv_title_back.click { nav().navigateUp() }
        tv_draw_type.click { mTypeOption?.show() }
        tv_draw_getcode.click {
            // A request is sent only when the network is connected and phone is non-null; a null
            // pcode throws at the !! in that case.
            if (NetWorkUtils.isNetConnected(mContext)) {
                phone?.apply {
                    mViewModel.getDrawMsg(pcode!!, this)
                }

            }
        }
        tv_bindalipay_bind.click {
            // The value is read from the code field in phone mode, otherwise from the password
            // field; if it is blank, the current placeholder hint is shown instead.
            password = if (wd == "phone") {
                et_draw_code.textString()
            } else {
                et_password.textString()
            }
            if (null == password || password!!.isBlank()) {
                ToastUtils.show(hint)
            } else {
                mViewModel.bindAccount(et_alipay_account.textString(), et_alipay_name.textString(),
                        et_id_card.textString(), password!!, wd, isEdit, accountId, smsid)
            }
        }
    }


    /**
     * @Description 手机倒计时
     */
    private fun showMsg(smsId: String) {
        this.smsid = smsId
        if (mTime == null) {
            // The countdown lasts 60000 ms and ticks every 1000 ms. It is created once and
            // registered as a lifecycle observer, and each later SMS id restarts it.
            mTime = CountDownTime(mContext, tv_draw_getcode, 1000 * 60, 1000, R.color.theme_orange)
            lifecycle.addObserver(mTime!!)
        }
        mTime?.start()
    }

    override fun lazyLoadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_bind_account
    }
}
