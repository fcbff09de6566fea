/*
 * Drives the welfare hall tab through BenefitsHallPresenter. setPresenter lays out the three lists
 * before the presenter exists, and init wires the clicks and loads the data. Each show callback
 * either fills the views, or shows a toast and reloads. Signing, the points ledger, inviting and
 * exchanges all pass through nav().jumpByLogin first. Taps go ahead only when
 * ClickUtils.isFastClick() returns true, and the hall reloads whenever the tab becomes visible
 * again.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draveno.tuiguangyi.base.BaseFragment
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.presenter.BenefitsHallPresenter
import com.draveno.tuiguangyi.ui.activity.benefitshall.BenefitsListActivity
import com.draveno.tuiguangyi.ui.activity.webview.WebFriendActivity
import com.draveno.tuiguangyi.ui.adapter.BenefitsExchangeAdapter
import com.draveno.tuiguangyi.ui.adapter.NewHandTaskBenefitsAdapter
import com.draveno.tuiguangyi.ui.adapter.SignAdapter
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.ui.dialog.SignRuleDialog
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.jumpByLogin
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.view.IBenefitsHallView
import kotlinx.android.synthetic.main.fragment_benefits_hall.*

/**
 * 福利大厅（主界面标签 2）：签到、新手任务、福利点兑换、邀请好友
 */
class BenefitsHallFragment : BaseFragment<BenefitsHallPresenter>(), IBenefitsHallView {

    // Created on first use, which is initLists during setPresenter.
    private val signAdapter by lazy(LazyThreadSafetyMode.NONE) { SignAdapter() }
    private val newTaskAdapter by lazy(LazyThreadSafetyMode.NONE) { NewHandTaskBenefitsAdapter() }
    private val exchangeAdapter by lazy(LazyThreadSafetyMode.NONE) { BenefitsExchangeAdapter() }

    override fun setLayoutId(): Int = R.layout.fragment_benefits_hall

    override fun setPaddingView(): View = ll_benefits

    /**
     * The adapters are set before the presenter is made, since it shows any cached hall at once.
     */
    override fun setPresenter(): BenefitsHallPresenter {
        initLists()
        return BenefitsHallPresenter(this)
    }

    private fun initLists() {
        // The sign days scroll sideways. The other two lists have nested scrolling turned off, so
        // they move with their parent instead of scrolling on their own.
        rv_sign.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_sign.adapter = signAdapter
        rv_newhand_task.layoutManager = LinearLayoutManager(mContext)
        rv_newhand_task.isNestedScrollingEnabled = false
        rv_newhand_task.adapter = newTaskAdapter
        // Makes the status label a child click view, so taps on it reach the listener set in init.
        newTaskAdapter.addChildClickViewIds(R.id.tv_task_status)
        rv_exchange.layoutManager = LinearLayoutManager(mContext)
        rv_exchange.isNestedScrollingEnabled = false
        rv_exchange.adapter = exchangeAdapter
    }

    override fun init() {
        tv_sign.setOnClickListener(this)
        tv_sign_rule.setOnClickListener(this)
        tv_benefits_detail.setOnClickListener(this)
        tv_invite.setOnClickListener(this)
        // Only a finished task ("待领取") can be claimed here.
        newTaskAdapter.setOnItemChildClickListener { _, _, position ->
            val task = newTaskAdapter.data[position]
            // iscomplete "1" marks a finished task that can be claimed. A null or blank id skips
            // the call, which keeps the !! below from throwing.
            if (ClickUtils.isFastClick() && "1" == task.iscomplete && !task.id.isNullOrBlank()) {
                mPresenter?.finishNewHandTask(task.id!!)
            }
        }
        // Taps on tv_exchange, registered by the adapter, open the confirmation dialog.
        exchangeAdapter.setOnItemChildClickListener { _, _, position ->
            if (ClickUtils.isFastClick()) confirmExchange(exchangeAdapter.data[position])
        }
        // First load; later loads come from onHiddenChanged and from each successful action.
        mPresenter?.getData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Points change elsewhere (tasks, other screens), so the hall reloads each time it shows.
        if (!hidden) mPresenter?.getData()
    }

    override fun onClick(v: View?) {
        if (!ClickUtils.isFastClick()) return
        when (v) {
            tv_sign -> nav().jumpByLogin { mPresenter?.sign() }
            // The rules dialog is the only action here that needs no login.
            tv_sign_rule -> SignRuleDialog(mContext).builder().show()
            tv_benefits_detail -> nav().jumpByLogin { startActivity(BenefitsListActivity::class.java) }
            tv_invite -> nav().jumpByLogin { mPresenter?.getInvitedLink() }
        }
    }

    private fun confirmExchange(item: BenefitsHallBean.RewardBean) {
        nav().jumpByLogin {
            // The exchange is sent only after 确定 is tapped; a missing tid is sent as an empty
            // string.
            IOSDialog(mContext).builder().setTitle("提示")
                .setMsg("确认花费${item.points}福利点兑换${item.name}吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", View.OnClickListener { mPresenter?.purchaseByPoint(item.tid ?: "") })
                .show()
        }
    }

    override fun showBenefitsHall(data: BenefitsHallBean) {
        // Null points or sign_day show as 0.
        tv_benefits_points.text = data.points ?: "0"
        tv_sign_days.text = "已连续签到${data.sign_day ?: "0"}天"
        // is_sign "1" means the user has signed today; any other value, including null, offers
        // signing.
        tv_sign.text = if ("1" == data.is_sign) "今日已签到" else "立即签到"
        // setList replaces each list's data wholesale.
        signAdapter.setList(data.sign_list)
        newTaskAdapter.setList(data.new_task)
        exchangeAdapter.setList(data.exchange_list)
    }

    override fun showSign(data: SignBean) {
        ToastUtils.show("签到成功")
        // Reloads instead of patching the views, so the points and sign state come from the
        // server.
        mPresenter?.getData()
    }

    override fun showExchange(data: ExchangeBean) {
        ToastUtils.show("兑换成功")
        mPresenter?.getData()
    }

    override fun showInvitedLink(data: InvitedBean) {
        // The invite page itself tells a blank link apart ("页面加载出错").
        WebFriendActivity.start(mContext, data.link ?: "")
    }

    override fun showNewHandTaskFinished() {
        ToastUtils.show("领取成功")
        mPresenter?.getData()
    }
}
