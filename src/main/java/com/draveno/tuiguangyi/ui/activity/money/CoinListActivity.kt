/*
 * Shows a paged list of coin records, one page per presenter call. init sets up the list, turns
 * off pull-to-refresh and requests page 1. onLoadMore moves the shared page counter forward and
 * requests the next page unless lastPage is set. showData swaps between the list and the empty
 * view on page 1 and appends rows for every non-empty page. showErrorMsg steps the counter back
 * after a failed later page.
 */
package com.draveno.tuiguangyi.ui.activity.money

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.CoinListBean
import com.draveno.tuiguangyi.presenter.CoinListPresenter
import com.draveno.tuiguangyi.ui.adapter.CoinListAdapter
import com.draveno.tuiguangyi.view.ICoinListView

/**
 * 众包币明细列表
 */
class CoinListActivity : BaseActivity<CoinListPresenter>(), ICoinListView, OnRefreshLoadMoreListener {
    private var adapter: CoinListAdapter? = null

    /**
     * Page number sent to the presenter as a string; it starts at 1 and only goes back down in
     * showErrorMsg.
     */
    private var page = 1
    override fun showData(data: CoinListBean) {
        // On page 1 the adapter is created once and then reused, and any old rows are cleared so
        // the new page replaces them.
        if (page == 1) {
            val list = data.list
            if (list.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility=View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility=View.GONE
                findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableLoadMore(true)
                if (adapter == null) {
                    adapter = CoinListAdapter().also {
                        findViewById<RecyclerView>(R.id.recyclerView_moneydetail).adapter=it
                    }
                } else {
                    adapter?.data?.clear()
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()
        // Any empty page, including an empty first page, marks the end: lastPage blocks further
        // requests and the footer shows no more data. For example, if page 3 comes back empty,
        // lastPage turns true and page stays at 3.
        if (data.list.isNullOrEmpty()) {
            lastPage = true
            findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMoreWithNoMoreData()
        } else {
            adapter?.addData(data.list!!)
        }
    }

    /**
     * Once set to true, nothing in this class sets it back to false.
     */
    private var lastPage = false
    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text = "众包币明细"
        findViewById<TextView>(R.id.tv_empty).text = "快去充值众包币打开你的推广渠道吧~"
        findViewById<RecyclerView>(R.id.recyclerView_moneydetail).apply {
            layoutManager =
                LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshLoadMoreListener(this)
        // Only load-more is used here, which is why onRefresh does nothing.
        findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableRefresh(false)
        mPresenter?.getData(page.toString())
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener{
            finish()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is increased before the request so that showErrorMsg can undo it on failure. For
        // example, if the request for page 3 fails, page goes back to 2.
        if (!lastPage) {
            page++
            mPresenter?.getData(page.toString())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun setLayoutId(): Int {
        return R.layout.general_activity_list
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_detail)
    }

    override fun setPresenter(): CoinListPresenter {
        return CoinListPresenter(this)
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()
        // A failed first page has no earlier page to fall back to, so the empty view is shown
        // instead.
        if (page > 1) {
            page--
        } else {
            findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility=View.VISIBLE
        }
    }

}
