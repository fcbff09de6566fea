/*
 * Runs a coin purchase screen. The user picks a preset amount from a two-column grid or types one,
 * chooses Alipay or WeChat Pay, ticks the agreement checkbox and taps pay, which hands the method
 * code and amount to the view model. When the view model posts charge data carrying a sign, the
 * screen launches the payment app that matches the method selected at that moment. A sticky bus
 * event "is_charge_success" set to true pops the screen off the navigation stack. The `payment`
 * field is shared state: the two method buttons write it, and both the charge request and the
 * result handler read it.
 */
package com.draveno.tuiguangyi.ui.fragment.charge

import android.text.InputFilter
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.adapter.ChargeNumberAdapter
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ext.afterTextChange
import com.draveno.tuiguangyi.utils.ext.bgDrawable
import com.draveno.tuiguangyi.utils.ext.checkCb
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.setColor
import com.draveno.tuiguangyi.utils.ext.setSize
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.toAliPay
import com.draveno.tuiguangyi.utils.ext.toHtml
import com.draveno.tuiguangyi.utils.ext.toWeChatPay
import com.draveno.tuiguangyi.utils.filter.MoneyValueFilter
import com.draveno.tuiguangyi.viewmodel.ChargeViewModel
import kotlinx.android.synthetic.main.fragment_charge.*

class ChargeFragment : BaseVmFragment<ChargeViewModel>() {
    companion object {
        /**
         * Argument key for an amount that a caller can pass in; `init` reads it to pre-fill both
         * the input field and the pay button label.
         */
        const val chargeAmountKey = "charge_amount"
    }

    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) { ChargeNumberAdapter(-1) }
    // The preset amounts, shown in the grid through `setList`. The item click handler looks up the
    // tapped position in this same list, so the two must stay in the same order.
    private val mStrings = mutableListOf("5", "20", "500", "2000")
    // "1" = Alipay, "2" = WeChat Pay
    private var payment = ""

    override fun setLayoutId(): Int {
        return R.layout.fragment_charge
    }

    override fun createObserver() {
        // Tied to the view lifecycle, and null values are ignored, so only a real `ChargeBean`
        // reaches `showChargeSuccess`.
        mViewModel.chargeData.observe(viewLifecycleOwner, Observer {
            it?.let { bean -> showChargeSuccess(bean) }
        })
        // Observed with the fragment itself as lifecycle owner rather than the view, and given
        // false as the default. Only a true value navigates back.
        LiveDataBus.getInstance()
            .withStick("is_charge_success", Boolean::class.java, false)
            .observe(this, Observer {
                if (it) {
                    nav().navigateUp()
                }
            })
    }

    override fun lazyLoadData() {

    }

    override fun init() {
        // `getString` may return null here; `setBottomText` then shows the plain label.
        arguments?.let {
            et_charge_number.setText(it.getString(chargeAmountKey))
            setBottomText(it.getString(chargeAmountKey))
        }
        tv_title_text.text = "购买众包币"
        tv_title_right_text.text = "众包币明细"
        tv_title_right_text.setColor(R.color.gray)
        tv_title_right_text.setSize(13F)
        tv_title_right_text.typeface = ResourcesCompat.getFont(mContext, R.font.siyuan_regular)

        // Alipay is the default choice, and the backgrounds below mark it as selected. The two
        // click handlers later keep `payment` and these backgrounds in step.
        payment = "1"
        tv_charge_alipay.bgDrawable(R.drawable.bg_appcolor_radius4)
        tv_charge_wechat.bgDrawable(R.drawable.bg_white_radius4_gray_stroke)
        tv_charge_fwxy.text =
            "我已阅读并同意包括<font color=\"#ED7246\">“示例众包币一经购买不予退款”</font>在内的<font color=\"#466BFF\">《示例众包用户服务协议》</font>之全部内容".toHtml()
        et_charge_number.filters= arrayOf<InputFilter>(MoneyValueFilter(1))
        // Each edit rebuilds the pay button label. For example, typing "20" gives "需支付20元，立即支付",
        // and clearing the field gives "立即支付".
        et_charge_number.afterTextChange {
            setBottomText(it)
        }
        recyclerView_charge.init(
            GridLayoutManager(mContext, 2),
            mAdapter,
            GridSpacesItemDecoration(2, 20, 20, mContext)
        )
        mAdapter.setList(mStrings)
    }

    override fun setPaddingView(): View {
        return ll_charge
    }

    override fun setViewsOnclick() {
        iv_title_back.click {
            nav().navigateUp()
        }
        tv_title_right_text.click {
            nav().jump(R.id.action_chargeFragment_to_coinListFragment)
        }
        tv_charge_alipay.click {
            payment = "1"
            tv_charge_alipay.bgDrawable(R.drawable.bg_appcolor_radius4)
            tv_charge_wechat.bgDrawable(R.drawable.bg_white_radius4_gray_stroke)
        }
        tv_charge_wechat.click {
            payment = "2"
            tv_charge_wechat.bgDrawable(R.drawable.bg_appcolor_radius4)
            tv_charge_alipay.bgDrawable(R.drawable.bg_white_radius4_gray_stroke)
        }
        tv_charge_charge.click {
            // The charge request is sent only when `checkCb` returns true. The entered text is
            // passed as typed, after passing through `MoneyValueFilter`.
            if (charge_checkbox.checkCb("请先同意相关协议")) {
                mViewModel.charge(payment, et_charge_number.textString())
            }
        }
        tv_charge_fwxy.click {
            WebViewActivity.start(mContext, "用户服务协议", "https://help.provider.example/archives/3001.html")
        }
        // A preset tap fills the field with that amount, moves the cursor to its end, updates the
        // label and marks the item selected. It then redraws the whole list so the previously
        // selected item also updates.
        mAdapter.itemClick { _, _, position ->
            val number = mStrings[position]
            et_charge_number.setText(number)
            et_charge_number.setSelection(number.length)
            setBottomText(number)
            mAdapter.setSelectedPosition(position)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun showChargeSuccess(data: ChargeBean) {
        // A null or blank sign launches nothing. Otherwise a method code of "1" opens Alipay with
        // a callback that navigates back, and any other code opens WeChat Pay with the whole bean.
        if (!data.sign.isNullOrBlank()) {
            if (payment == "1")
                requireActivity().toAliPay(data.sign!!, { nav().navigateUp() })
            else {
                mContext.toWeChatPay(data)
            }
        }
    }

    private fun setBottomText(money: String?) {
        if (!money.isNullOrBlank()) {
            tv_charge_charge.text = "需支付" + money + "元，立即支付"
        } else {
            tv_charge_charge.text = "立即支付"
        }
    }
}
