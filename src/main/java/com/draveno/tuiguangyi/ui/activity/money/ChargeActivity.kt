/*
 * Lets the user buy coins by paying through Alipay or WeChat. init wires the views, fills a
 * two-column grid of preset amounts that copy into the amount field, and defaults the payment
 * method to Alipay in payType. The pay button needs the agreement box ticked, then copies payType
 * into requestPayType and asks the presenter to charge. The presenter's showChargeSuccess receives
 * a signed order and starts either PayLauncher or a WeChat PayReq. The screen closes on
 * PayLauncher success or when true is posted on the "is_charge_success" bus key.
 */
package com.draveno.tuiguangyi.ui.activity.money

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.alipay.PayLauncher
import com.draveno.tuiguangyi.alipay.PayResultListener
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.presenter.ChargePresenter
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.adapter.ChargeNumberAdapter
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.filter.MoneyValueFilter
import com.draveno.tuiguangyi.view.IChargeView
import kotlinx.android.synthetic.main.charge_activity.*

/**
 * 描述：购买众包币，支持支付宝与微信支付
 */
class ChargeActivity : BaseActivity<ChargePresenter>(), IChargeView, PayResultListener {

    private var numberAdapter: ChargeNumberAdapter? = null
    // The same list is handed to the adapter, so a click position indexes it directly; order here
    // must match what the grid shows.
    private val amounts = mutableListOf<String>()

    // "1" means Alipay and "2" means WeChat; it is set in init and in the two method clicks, and
    // read only when the pay button is tapped.
    private var payType = ""

    // The method selected when the last charge request was sent.
    private var requestPayType = ""

    override fun setLayoutId(): Int {
        return R.layout.charge_activity
    }

    override fun init() {
        // The amount from start() is set before the watcher below exists, so setBottomText does
        // not run for it and the button keeps its layout text until the field is edited.
        et_charge_number.setText(intent.getStringExtra(CHARGE_AMOUNT_KEY))
        tv_title_text.text = "购买众包币"
        tv_title_right_text.text = "众包币明细"
        tv_title_right_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999))
        tv_title_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

        //默认支付宝支付
        payType = "1"
        // The two backgrounds mirror payType; every place that changes payType swaps both
        // drawables so exactly one method looks selected.
        tv_charge_alipay.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_select)
        tv_charge_wechat.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_normal)

        tv_charge_fwxy.text = Html.fromHtml("我已阅读并同意包括<font color=\"#db4638\">“青禾众包币一经购买不予退款”</font>在内的<font color=\"#5ab0f9\">《青禾众包用户服务协议》</font>之全部内容")

        // Assigning the array replaces any filters declared in the layout with this single
        // MoneyValueFilter.
        et_charge_number.filters = arrayOf<InputFilter>(MoneyValueFilter(1))
        et_charge_number.addTextChangedListener(object : TextWatcher {
            // Runs on every change, including the programmatic setText from a preset click, so
            // typed and picked amounts both update the button label.
            override fun afterTextChanged(s: Editable) {
                setBottomText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        recyclerView_charge.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView_charge.addItemDecoration(GridSpacesItemDecoration(2, 20, 20, mContext))
        amounts.add("5")
        amounts.add("20")
        amounts.add("500")
        amounts.add("2000")


        numberAdapter = ChargeNumberAdapter(-1)
        recyclerView_charge.adapter = numberAdapter
        numberAdapter?.addData(amounts)
        // Example: tapping position 2 puts "500" in the field with the cursor at index 3, sets the
        // label to "需支付500元，立即支付" and marks that cell selected. Typing an amount by hand never
        // changes the selected cell.
        numberAdapter?.setOnItemClickListener { _, _, position ->
            val number = amounts[position]
            et_charge_number.setText(number)
            et_charge_number.setSelection(number.length)
            setBottomText(number)
            numberAdapter?.setSelectedPosition(position)
            // Redraws every cell so they all reflect the new selected position.
            numberAdapter?.notifyDataSetChanged()
        }

        // Closes the screen whenever true is posted on this key; the observer is tied to this
        // activity's lifecycle, and false is the default passed to with().
        LiveDataBus.get().with("is_charge_success", Boolean::class.java, false).observe(this, Observer {
            if (it) {
                finish()
            }
        })

        iv_title_back.setOnClickListener(this)
        tv_title_right_text.setOnClickListener(this)
        tv_charge_alipay.setOnClickListener(this)
        tv_charge_wechat.setOnClickListener(this)
        tv_charge_charge.setOnClickListener(this)
        tv_charge_fwxy.setOnClickListener(this)
    }

    // Null or blank gives the plain label; otherwise the raw field text is embedded, e.g. "20"
    // gives "需支付20元，立即支付".
    private fun setBottomText(money: String?) {
        if (money.isNullOrBlank()) {
            tv_charge_charge.text = "立即支付"
        } else {
            tv_charge_charge.text = "需支付${money}元，立即支付"
        }
    }


    override fun onClick(v: View?) {
        // A click is handled only when isFastClick() returns true; otherwise it is ignored.
        if (ClickUtils.isFastClick().not()) {
            return
        }
        when (v) {
            iv_title_back -> {
                finish()
            }
            tv_title_right_text -> {
                startActivity(Intent(mContext, CoinListActivity::class.java))
            }
            tv_charge_alipay -> {
                payType = "1"
                tv_charge_alipay.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_select)
                tv_charge_wechat.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_normal)
            }
            tv_charge_wechat -> {
                payType = "2"
                tv_charge_wechat.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_select)
                tv_charge_alipay.background = ContextCompat.getDrawable(mContext, R.drawable.bg_charge_normal)
            }
            tv_charge_charge -> {
                if (checkAgreement().not()) {
                    return
                }
                // Snapshot taken before the request so that switching the method while the request
                // is in flight cannot change which payment route handles the response.
                requestPayType = payType
                mPresenter?.charge(payType, et_charge_number.text.toString().trim())
            }
            tv_charge_fwxy -> {
                WebViewActivity.start(mContext, "青禾众包用户协议", "https://agreement.example/static/wap/useragree.html")
            }
        }
    }

    // Returns false and shows a toast when the box is unchecked, which stops the charge request
    // from being sent.
    private fun checkAgreement(): Boolean {
        if (charge_checkbox.isChecked.not()) {
            ToastUtils.show("请先同意相关协议")
            return false
        }
        return true
    }

    override fun setPaddingView(): View {
        return ll_charge
    }


    override fun setPresenter(): ChargePresenter {
        return ChargePresenter(this)
    }

    // These PayResultListener callbacks come from the PayLauncher registered in showChargeSuccess;
    // only success closes the screen.
    override fun onPaying() {
        ToastUtils.show("去支付")
    }

    override fun onPayCancel() {
        ToastUtils.show("取消支付")
    }

    override fun onPayConnectError() {
        ToastUtils.show("支付出错")
    }

    override fun onPayFail() {
        ToastUtils.show("支付失败")
    }

    override fun onPaySuccess() {
        ToastUtils.show("充值成功")
        finish()
    }


    // The response goes to the method that was selected when the request was sent, not when it
    // arrives. A blank sign only hides the loading and starts no payment.
    override fun showChargeSuccess(data: ChargeBean) {
        // Hidden before the sign check so the loading state ends even when no payment starts.
        hideLoading()
        if (!data.sign.isNullOrBlank()) {
            // Any value other than "1" takes the WeChat route.
            if (requestPayType == "1") {
                PayLauncher.create(this).setPayResultListener(this).setPaySign(data.sign!!).pay()
            } else {
                // The PayReq is built and sent on a new thread, with each field copied from
                // ChargeBean (packages goes to packageValue). This branch registers no listener
                // here, so the screen closes only through the bus event.
                Thread(Runnable {
                    val api = WXAPIFactory.createWXAPI(this, data.appid)
                    val request = PayReq()
                    request.appId = data.appid
                    request.nonceStr = data.noncestr
                    request.packageValue = data.packages
                    request.partnerId = data.partnerid
                    request.sign = data.sign
                    request.timeStamp = data.timestamp
                    request.prepayId = data.prepayid
                    api.sendReq(request)
                }).start()
            }
        }
    }

    companion object {

        private const val CHARGE_AMOUNT_KEY = "charge_amount"

        @JvmStatic
        fun start(context: Context, amount: String?) {
            val intent = Intent(context, ChargeActivity::class.java)
            intent.putExtra(CHARGE_AMOUNT_KEY, amount)
            context.startActivity(intent)
        }
    }

}
