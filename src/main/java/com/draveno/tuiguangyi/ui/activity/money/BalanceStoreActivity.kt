/*
 * Lets the user spend balance on items from a two-column store grid. init loads the store data
 * through the presenter, and loads it again whenever "is_draw_success" is posted true on
 * LiveDataBus. Tapping a grid item stores its code, price and name in shared fields. The exchange
 * button reads those fields, asks for confirmation in a dialog, and only then calls the
 * presenter's exchange. Results come back through showStoreData, which fills or replaces the grid
 * and the balance text, and through exchangeSuccess, which updates only the balance.
 */
package com.draveno.tuiguangyi.ui.activity.money

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean
import com.draveno.tuiguangyi.presenter.BalanceStorePresenter
import com.draveno.tuiguangyi.ui.adapter.BalanceStoreAdapter
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IBalanceStoreView

class BalanceStoreActivity : BaseActivity<BalanceStorePresenter>(), IBalanceStoreView {


    /**
     * Created on the first store response and reused afterwards. Later responses only swap its
     * list.
     */
    private var mAdapter: BalanceStoreAdapter? = null
    /**
     * Code of the tapped item. It stays null until an item is tapped, and while it is blank the
     * exchange button only shows a toast.
     */
    private var pCode: String? = null
    private var pPrice: String? = null
    /**
     * The item's note followed by its label. It is used only in the confirmation text.
     */
    private var pName: String? = null
    /**
     * Built once in init. Every exchange confirmation reuses it.
     */
    private lateinit var myDialog: IOSDialog

    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text = "余额商城"
        myDialog = IOSDialog(mContext).builder()
        findViewById<RecyclerView>(R.id.recyclerview_remainstore).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.recyclerview_remainstore).addItemDecoration(GridSpacesItemDecoration(2, 18, 18, mContext))
        // The observer is tied to this activity's lifecycle. Only a true value triggers a fresh
        // store load, which refreshes both the balance and the items.
        LiveDataBus.get().with("is_draw_success", Boolean::class.java, false).observe(this, Observer { b ->
            if (b!!) {
                mPresenter?.getRemainStoreData()
            }
        })
        mPresenter?.getRemainStoreData()
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_remain_detail).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_store_exchange).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_todraw).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Clicks are handled only when ClickUtils.isFastClick returns true; otherwise the tap is
        // dropped before any branch runs.
        if (!ClickUtils.isFastClick()) {
            return
        } else if (view == findViewById<ImageView>(R.id.iv_title_back)) {
            finish()
        } else if (view == findViewById<TextView>(R.id.tv_remain_detail)) {
            startActivity(Intent(mContext, BalanceListActivity::class.java))
        } else if (view == findViewById<TextView>(R.id.tv_store_exchange)) {
            // When isLogin returns false, this branch does nothing further.
            if(isLogin()){
                if (pCode.isNullOrBlank()) {
                    ToastUtils.show("请先选择兑换的服务")
                    return
                } else {
                    // The price sits inside a colored font tag and is rendered by Html.fromHtml.
                    // With consume "100" and pName "AB", the message reads 确认花费100兑换AB吗？ with
                    // 花费100 colored. The positive button passes the current pCode to exchange, and
                    // the blank check above keeps the !! from failing.
                    myDialog.setGone().setTitle("提示").setMsgForSpanned(Html.fromHtml("确认<font color=\"#ff7207\">" +
                            "花费" + pPrice + "</font>兑换" + pName + "吗？")).setNegativeButton("取消", null)
                            .setPositiveButton("确定", { mPresenter?.exchange(pCode!!) }).show()
                }
            }
        } else if (view == findViewById<LinearLayout>(R.id.ll_todraw)) {
            startActivity(Intent(mContext, DrawActivity::class.java))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.remain_store_activity
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_store)
    }

    override fun setPresenter(): BalanceStorePresenter {
        return BalanceStorePresenter(this)
    }

    override fun showStoreData(data: BalanceStoreBean) {
        findViewById<TextView>(R.id.tv_remain_num).text = data.wealth
        if (mAdapter == null) {
            mAdapter = BalanceStoreAdapter(-1)
            findViewById<RecyclerView>(R.id.recyclerview_remainstore).adapter = mAdapter
            if (!data.list.isNullOrEmpty()) {
                mAdapter?.addData(data.list!!)
                // The item listener is attached only here, on the first response that has items.
                // It indexes into the rows shown now, which later responses replace.
                mAdapter?.setOnItemClickListener { _, _, i ->
                    pCode = mAdapter!!.data[i].pCode
                    pPrice = mAdapter!!.data[i].consume
                    var note = mAdapter!!.data[i].note
                    pName = note + mAdapter!!.data[i].label
                    // Setting the selected position and then calling notifyDataSetChanged rebinds
                    // every row with the new selection.
                    mAdapter?.setSelectedPosition(i)
                    mAdapter?.notifyDataSetChanged()
                }
            }

        } else {
            // Later responses replace the rows, but pCode, pPrice and pName are not reset. They
            // keep the values from the last tap.
            mAdapter?.setList(data.list)
        }

    }

    override fun exchangeSuccess(data: BalanceExchangeBean) {
        ToastUtils.show("兑换成功")
        // Only the balance text changes. The grid and the chosen item stay as they were.
        findViewById<TextView>(R.id.tv_remain_num).text = data.wealth
    }
}
