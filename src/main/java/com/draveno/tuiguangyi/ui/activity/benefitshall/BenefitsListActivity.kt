/*
 * Shows a paged list of benefit-point records. init requests page 1 from the presenter, and each
 * load-more raises the page number and requests the next page. The presenter answers through
 * showBenefitsListData or showErrorMsg, which switch between the list and the empty view and
 * settle the load-more footer. The shared page counter and lastPage flag tie these together: an
 * empty page ends paging, and a failed later page rolls the counter back. Pull-to-refresh is
 * switched off, so onRefresh does nothing.
 */
package com.draveno.tuiguangyi.ui.activity.benefitshall

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.presenter.BenefitsDetailPresenter
import com.draveno.tuiguangyi.ui.adapter.BenefitsListAdapter
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.view.IBenefitsDetailView
import kotlinx.android.synthetic.main.general_activity_list.*

/**
 * 福利点明细
 */
class BenefitsListActivity : BaseActivity<BenefitsDetailPresenter>(), IBenefitsDetailView, OnRefreshLoadMoreListener {

    // Number of the page last requested; sent to the presenter as a string.
    private var page = 1
    // Set once any page comes back null or empty; after that, onLoadMore sends no further
    // requests.
    private var lastPage = false
    private var adapter: BenefitsListAdapter? = null

    override fun setLayoutId() = R.layout.general_activity_list

    override fun init() {
        tv_title_text.text = "福利点明细"
        tv_empty.text = "快去赚取福利点吧~"
        recyclerView_moneydetail.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        refreshView.setOnRefreshLoadMoreListener(this)
        refreshView.setEnableRefresh(false)
        mPresenter?.getData(page.toString())

        iv_title_back.setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // After page 2 has loaded, for example, this asks for "3".
        if (!lastPage) {
            page++
            mPresenter!!.getData(page.toString())
        }
    }

    override fun setPaddingView(): View {
        return ll_detail
    }

    override fun showBenefitsListData(data: BenefitsListBean) {
        // Only the first page decides between the list and the empty view; the adapter is created
        // once and cleared on later first-page results.
        if (page == 1) {
            if (data.list != null && data.list!!.isNotEmpty()) {
                recyclerView_moneydetail.visible()
                ll_empty.gone()
                refreshView.setEnableLoadMore(true)

                if (adapter == null) {
                    adapter = BenefitsListAdapter()
                    recyclerView_moneydetail.adapter = adapter
                } else {
                    adapter?.data?.clear()
                }
            } else {
                recyclerView_moneydetail.gone()
                ll_empty.visible()
            }
        }
        refreshView.finishLoadMore()
        // A null or empty list marks the end of paging; on an empty first page the adapter may
        // still be null, so nothing is added.
        if (data.list != null && data.list!!.isNotEmpty()) {
            adapter?.addData(data.list!!)
        } else {
            lastPage = true
            refreshView.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        refreshView.finishLoadMore()
        // A failed page 3 drops the counter back to 2, so the next load-more requests page 3
        // again; a failed first page shows the empty view instead.
        if (page > 1) {
            page--
        } else {
            recyclerView_moneydetail.gone()
            ll_empty.visible()
        }
    }

    override fun setPresenter(): BenefitsDetailPresenter = BenefitsDetailPresenter(this)
}
