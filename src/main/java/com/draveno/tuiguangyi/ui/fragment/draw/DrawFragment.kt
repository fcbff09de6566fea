/*
 * Drives a balance withdrawal screen: it asks DrawViewModel for withdrawal info and the bound
 * account list, and LiveData observers fill fields and views from the responses. Click handlers
 * read those fields, such as balance, minimum amount, selected account, verification type and
 * smsId, so they only work once data has arrived; until then they show a toast and reload. The
 * verification type and account pickers are TypeSelectDialog instances built from the loaded data.
 * Requesting an SMS code stores the returned smsId and starts a countdown on the get-code button.
 */
package com.draveno.tuiguangyi.ui.fragment.draw

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.ui.dialog.TypeSelectDialog
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getTypeSelectDialog
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.setColor
import com.draveno.tuiguangyi.utils.ext.setSize
import com.draveno.tuiguangyi.utils.ext.phoneEncryption
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.invisible
import com.draveno.tuiguangyi.viewmodel.DrawViewModel
import kotlinx.android.synthetic.main.fragment_draw.*

class DrawFragment : BaseVmFragment<DrawViewModel>() {

    // Counts responses from either loader; the scroll view is revealed only when the count reaches
    // exactly 2, for example one draw-data and one account-list callback.
    private var loadCount = 0
    private var drawInfo: DrawBean? = null
    private var balance: String? = null                     //账户余额
    private var minDrawAmount: String? = null
    // Not reset in onDestroyView, so the verification types are set up once per fragment instance,
    // even if the view is recreated.
    private var isFirstData = true

    // Stays empty while no account is bound; showAccountList sets it to the first account's id.
    private var accountId = ""                              //选中的财务ID
    private var hint = "请填写手机验证码"                         //提现方式引导文案

    private var phone: String? = null
    private var pcode: String? = null
    private var password: String? = null                    //提现传过去的验证码或者密码
    private var smsId = ""                                  //提现需要的 smsId

    // The value "phone" selects the SMS code field at submission; any other value makes submission
    // read the password field.
    private var wd = "phone" //提现验证方式
    private var typeOption: TypeSelectDialog? = null
    private var accountOption: TypeSelectDialog? = null
    private var countDownTime: CountDownTime? = null        //倒计时

    // These three lists run in parallel: one entry each per wdType item, all read at the position
    // picked in the type dialog.
    private val drawTypeWdList = ArrayList<String>()
    private val drawTypeLabelList = ArrayList<String>()
    private val drawTypePlaceholderList = ArrayList<String>()
    private val accountNameList = ArrayList<String>()
    private var accountList = mutableListOf<AccountListBean.ListBean>()

    override fun init() {
        tv_title_text.text = "提现余额"
        tv_title_right_text.text = "余额明细"
        setColor(tv_title_right_text, R.color.gray)
        setSize(tv_title_right_text, 13f)

        tv_title_right_text.typeface =
            ResourcesCompat.getFont(mContext, R.font.siyuan_regular)

        refreshData()
    }

    override fun createObserver() {

        // Null emissions are ignored, so a failed load leaves the previous data on screen.
        mViewModel.drawData.observe(viewLifecycleOwner, {
            it?.let {
                showDrawData(it)
            }
        })
        mViewModel.accountListData.observe(viewLifecycleOwner, {
            it?.let {
                showAccountList(it)
            }
        })

        //提现验证码发送结果
        mViewModel.smsId.observe(viewLifecycleOwner, {
            showMsg(it)
        })

        // A sticky bus event that starts as false; when another screen posts true, only the
        // account list is reloaded here.
        LiveDataBus.getInstance()
            .withStick("is_change_account_info_success", Boolean::class.java, false)
            .observe(viewLifecycleOwner, {
                if (it) {
                    mViewModel.getAccountList()
                }
            })
    }

    //网络状态主动反馈
    override fun onNetworkStateChanged() {
        super.onNetworkStateChanged()
        refreshData()
    }

    // Each of the two responses increments loadCount through its show method.
    private fun refreshData() {
        mViewModel.loadDrawData()
        mViewModel.getAccountList()
    }

    override fun setPaddingView(): View = ll_draw

    override fun setViewsOnclick() {

        iv_title_back.click() {
            nav().navigateUp()
        }

        //财务明细
        tv_title_right_text.click {
            nav().jump(R.id.action_drawFragment_to_balanceListFragment)
        }

        //添加账户
        tv_add_account.click {
            // The loaded DrawBean is passed as the "draw_info" parcelable; without it both loads
            // are retried instead of navigating.
            if (null != drawInfo) {
                val bundle = Bundle()
                bundle.putParcelable("draw_info", drawInfo)
                nav().jump(R.id.action_drawFragment_to_bindAccountFragment, bundle)
            } else {
                ToastUtils.show("提现信息获取失败")
                mViewModel.loadDrawData()
                mViewModel.getAccountList()
            }
        }

        //管理账户
        tv_admin_account.click {
            if (null != drawInfo) {
                val bundle = Bundle()
                bundle.putParcelable("draw_info", drawInfo)
                nav().jump(R.id.action_drawFragment_to_accountListFragment, bundle)
            } else {
                ToastUtils.show("提现信息获取失败")
                mViewModel.loadDrawData()
                mViewModel.getAccountList()
            }
        }

        //选择账户
        fl_account.click {
            accountOption?.show()
        }

        //选择验证方式
        tv_draw_type.click {
            typeOption?.show()
        }

        //自动带入手机号获取提现验证码
        tv_draw_getcode.click {
            // Nothing happens while offline. phone and pcode are both assigned in the same
            // first-load block of showDrawData.
            if (NetWorkUtils.isNetConnected(mContext)) {
                phone?.let {
                    mViewModel.getDrawMsg(pcode!!, it)
                } ?: ToastUtils.show("请先绑定手机")
            }
        }

        //提现
        tv_draw_draw.click {
            // The code field is read in phone mode and the password field otherwise, so only the
            // visible input is submitted.
            if (wd == "phone") {                                                //手机验证码方式
                password = et_draw_code.textString()
            } else {                                                            //其他方式使用密码
                password = et_password.textString()
            }
            // Blank balance or minimum means draw data has not arrived yet, so the submission is
            // replaced by a reload.
            if (minDrawAmount.isNullOrBlank() || balance.isNullOrBlank()) {
                ToastUtils.show("网络异常,正在重新获取余额")
                mViewModel.loadDrawData()
                mViewModel.getAccountList()
            } else {
                // Sends the typed amount with the current account, type, code or password and
                // smsId, plus the loaded balance, minimum and hint.
                mViewModel.draw(
                    et_draw_number.textString(),
                    accountId,
                    wd,
                    password,
                    smsId,
                    balance,
                    minDrawAmount!!,
                    hint
                )
            }
        }
    }

    /**
     * 收到短信验证码的 smsId
     */
    private fun showMsg(smsId: String) {
        // Stored first, so a submission made during the countdown uses the most recent smsId.
        this.smsId = smsId
        //启动倒计时
        if (countDownTime == null) {
            countDownTime = CountDownTime(
                mContext, tv_draw_getcode, 60000, 1000, R.color.theme_orange
            )
            lifecycle.addObserver(countDownTime!!)
        }
        // Restarted each time a new smsId arrives.
        countDownTime?.start()
    }

    override fun lazyLoadData() {
    }

    //账户信息，提现余额，提现余额的左边提示信息
    private fun showDrawData(data: DrawBean) {
        loadCount++
        if (loadCount == 2) {
            visible(scrollView)
        }
        drawInfo = data
        balance = data.wealth

        // A blank wealth value leaves the previous balance text unchanged, while balance itself
        // still becomes blank.
        if (!balance.isNullOrBlank()) {
            tv_draw_remain.text = "当前余额" + balance + "元，"
        }
        minDrawAmount = data.min_amount
        if (!minDrawAmount.isNullOrBlank()) {
            tv_draw_min.text = "每笔最低提现" + minDrawAmount + "元"
        }
        //只在第一次获取数据时初始化验证方式
        if (isFirstData) {
            isFirstData = false
            data.wdType?.let {
                if (it.isNotEmpty()) {

                    phone = data.phone
                    pcode = data.pcode
                    tv_phone.text = phone?.phoneEncryption()

                    // Each item must have non-null wd, label and placeholder, or the `!!` throws.
                    it.forEach {
                        drawTypeWdList.add(it.wd!!)
                        drawTypeLabelList.add(it.label!!)
                        drawTypePlaceholderList.add(it.placeholder!!)
                    }
                    if (typeOption == null) {
                        typeOption = getTypeSelectDialog(
                            mContext,
                            "验证方式",
                            drawTypeLabelList
                        ) { position ->
                            typeOption?.dismiss()
                            // Position indexes all three lists; picking position 1 sets the label,
                            // wd and placeholder from index 1 of each.
                            tv_draw_type.text = drawTypeLabelList[position]
                            wd = drawTypeWdList[position]
                            hint = drawTypePlaceholderList[position]
                            et_password.hint = hint
                            // A non-phone type hides the SMS row and phone number, shows the
                            // password field and warns with an alert.
                            if (wd != "phone") {
                                gone(ll_draw_code)
                                gone(tv_phone)
                                visible(et_password)
                                showAlert(
                                    content = "${drawTypeLabelList[position]}功能即将下线，建议使用手机校验码验证",
                                    confirmBtnText = "好的，我知道了"
                                )
                            } else {
                                visible(ll_draw_code)
                                visible(tv_phone)
                                gone(et_password)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 账户列表
     */
    private fun showAccountList(data: AccountListBean) {
        loadCount++
        if (loadCount == 2) {
            visible(scrollView)
        }
        // A null or empty list clears accountId and disables the account picker, leaving only the
        // add-account entry.
        if (data.accountList.isNullOrEmpty()) {
            visible(tv_add_account)
            invisible(tv_draw_account)
            invisible(tv_admin_account)
            invisible(iv_down)
            fl_account.isEnabled = false
            accountId = ""
        } else {
            invisible(tv_add_account)
            visible(tv_draw_account)
            visible(tv_admin_account)
            visible(iv_down)
            fl_account.isEnabled = true
            // The first account is preselected on every load, replacing any earlier choice.
            tv_draw_account.text = "账户：${data.accountList!![0].income_name}"
            accountId = data.accountList!![0].id!!
            accountNameList.clear()
            accountList = data.accountList!!
            data.accountList?.forEach {
                accountNameList.add(it.income_name!!)
            }
            // Rebuilt on each load; the callback index points into accountList, which was just set
            // to this same list.
            accountOption =
                getTypeSelectDialog(mContext, "提现账户", accountNameList) {
                    accountOption?.dismiss()
                    tv_draw_account.text = "账户：${data.accountList!![it].income_name}"
                    accountId = accountList[it].id!!
                }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting lets the scroll view be revealed again after the view is recreated and both
        // loads report back.
        loadCount = 0
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_draw
    }

}
