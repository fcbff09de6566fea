/*
 * Shows a paged list of balance records: init asks the presenter for page 1, and each load-more
 * pull raises the page counter and asks for the next page. The presenter answers through showData
 * or showErrorMsg. Those callbacks share the page and noMoreData fields with onLoadMore. page must
 * still hold the number that was requested when the answer arrives, because showData uses it to
 * tell a first load from an appended one. Pull-to-refresh is turned off, so loading only moves
 * forward.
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
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.presenter.BalanceListPresenter
import com.draveno.tuiguangyi.ui.adapter.BalanceListAdapter
import com.draveno.tuiguangyi.view.IBalanceListView

/**
 * 余额明细
 */
class BalanceListActivity : BaseActivity<BalanceListPresenter>(), IBalanceListView, OnRefreshLoadMoreListener {

    /**
     * Created on the first non-empty first page, so it stays null while the list is empty.
     */
    private var mAdapter: BalanceListAdapter? = null
    /**
     * 1-based number of the latest requested page. It is raised before each load-more and lowered
     * again on error.
     */
    private var page = 1
    /**
     * Set once a response comes back with no items. After that, onLoadMore ignores further pulls.
     */
    private var noMoreData = false

    override fun setLayoutId(): Int {
        return R.layout.general_activity_list
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title_text).text = "余额明细"
        findViewById<TextView>(R.id.tv_empty).text = "快去投稿任务赚取余额吧~"
        findViewById<RecyclerView>(R.id.recyclerView_moneydetail).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableRefresh(false)
        mPresenter?.getBalanceList2(page.toString())
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener({ finish() })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // After an empty page no more requests are sent, and page keeps its last value.
        if (noMoreData) return
        // Raised before the request so that showData sees page > 1 and appends. For example, after
        // page 1 the pull requests "2".
        page++
        mPresenter?.getBalanceList2(page.toString())
    }

    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_detail)
    }

    override fun showData(data: BalanceListBean) {
        // Only the first page chooses between the list and the empty view and resets the adapter's
        // rows. Later pages only append.
        if (page == 1) {
            if (!data.list.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableLoadMore(true)
                if (mAdapter == null) {
                    mAdapter = BalanceListAdapter()
                    findViewById<RecyclerView>(R.id.recyclerView_moneydetail).adapter = mAdapter
                } else {
                    // If a page-1 response arrives while an adapter already exists, the old rows
                    // are cleared so the new ones below replace them rather than duplicate them.
                    mAdapter?.data?.clear()
                }
            } else {
                findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            }
        }
        // Stops the load-more spinner on every response, the first page included.
        findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()
        if (!data.list.isNullOrEmpty()) {
            mAdapter?.addData(data.list!!)
        } else {
            // Any empty page, an empty first page included, marks the end of the data. For
            // example, if page 3 is empty, page stays 3 and further pulls are ignored.
            noMoreData = true
            findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMoreWithNoMoreData()
        }

    }

    override fun setPresenter(): BalanceListPresenter {
        return BalanceListPresenter(this)
    }

    override fun showErrorMsg(msg:String){
        super.showErrorMsg(msg)
        findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()
        // A failed later page lowers page so the next pull asks for the same number again: a
        // failure on page 3 resets it to 2, and the next pull requests 3. A failed first load
        // shows the empty view instead.
        if(page>1){
            page--
        }else{
            findViewById<RecyclerView>(R.id.recyclerView_moneydetail).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        }

    }


}
