/*
 * Runs a keyword search for tasks and keeps the recent search terms. A search from the keyboard
 * action or a history label resets paging to page 1 and asks SearchPresenter for results. The
 * replies come back through showSearchResult or showErrorMsg, which drive the result list, the
 * empty view and the load-more footer. History is stored in SharedPreferences as one string,
 * newest first, with entries joined by ">>>>>". It is held in two index-aligned lists: full
 * keywords and shortened label text. page and noMoreData are shared between onLoadMore and the two
 * reply methods.
 */
package com.draveno.tuiguangyi.ui.activity.home

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.presenter.SearchPresenter
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity
import com.draveno.tuiguangyi.ui.adapter.SearchAdapter
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil
import com.draveno.tuiguangyi.view.ISearchView
import kotlinx.android.synthetic.main.search_activity.*

class SearchActivity : BaseActivity<SearchPresenter>(), ISearchView, OnRefreshLoadMoreListener {
    // Page of the current query. It is set to 1 by each new search, raised by onLoadMore and
    // lowered again when a later page fails.
    private var page = 1
    private var keyWord = ""
    // Set when a page comes back empty, so onLoadMore stops requesting. Cleared by each new
    // search.
    private var noMoreData = false
    // Full keywords, newest first. Entry i matches the label at historyKeywordsSingle[i], so a
    // label's click position indexes this list.
    private var historyKeywordsAll: MutableList<String> = ArrayList()
    // Label text for each keyword. Keywords longer than 7 characters keep their first 7 plus
    // "...", so "abcdefghij" becomes "abcdefg...".
    private var historyKeywordsSingle: MutableList<String> = ArrayList()
    // Assigned in initLabel, so saveHistory and clearHistory depend on init having run first.
    private lateinit var pref: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var adapter: SearchAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.search_activity
    }

    // initLabel runs before setListener, so pref and editor exist before any listener can save or
    // clear history.
    override fun init() {
        tv_empty.setText(R.string.no_search_task)
        recyclerView_search.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        initLabel()
        setListener()
    }

    override fun setPaddingView(): View {
        return ll_searchActivity
    }

    override fun setPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    // Back closes the screen with the same transition as the cancel button.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean { //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.push_change_in, R.anim.push_change_out)
            return true
        }
        // Keys other than BACK reach the default handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun setListener() {
        // A label click searches with the full stored keyword, not the shortened label, and does
        // not reorder or save history.
        labelsview_history.setOnLabelClickListener { _, _, position ->
            et_search_content.setText(historyKeywordsAll[position])
            et_search_content.setSelection(historyKeywordsAll[position].length) //设置光标的位置
            ll_search_history.visibility = View.GONE
            keyWord = et_search_content.text.toString().trim { it <= ' ' }
            noMoreData = false
            page = 1
            mPresenter?.loadTaskList("0", keyWord, page.toString())
        }
        et_search_content.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank input consumes the action without searching or saving.
                if (TextUtils.isEmpty(et_search_content.text.toString().trim { it <= ' ' })) {
                    return@setOnEditorActionListener true
                }
                // The trimmed text is saved before the search; saveHistory ignores a keyword
                // already in the list.
                saveHistory(et_search_content.text.toString().trim { it <= ' ' })
                ll_search_history.visibility = View.GONE
                HideIMEUtil.hideIme(this)
                keyWord = et_search_content.text.toString().trim { it <= ' ' }
                noMoreData = false
                page = 1
                mPresenter?.loadTaskList("0", keyWord, page.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        search_refresh_view.setOnRefreshLoadMoreListener(this)
        // Only load-more is used. Pull-to-refresh is off, which is why onRefresh is empty.
        search_refresh_view.setEnableRefresh(false)
        tv_search_cancel.setOnClickListener(this)
        tv_search_history_clear.setOnClickListener(this)
        et_search_content.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click is dropped when ClickUtils.isFastClick returns false.
        if (!ClickUtils.isFastClick()) {
            return
        }
        if (v == tv_search_cancel) {
            finish()
            overridePendingTransition(R.anim.push_change_in, R.anim.push_change_out)
        } else if (v == tv_search_history_clear) {
            clearHistory()
        } else if (v == et_search_content) {
            // Tapping the field shows the history panel again after a search hid it.
            ll_search_history.visibility = View.VISIBLE
        }
    }

    private fun clearHistory() {
        // editor.clear removes every key in the "SearchActivity" preferences file, not only the
        // history key.
        editor.clear()
        editor.commit()
        historyKeywordsAll.clear()
        historyKeywordsSingle.clear()
        labelsview_history.labels.clear()
        labelsview_history.setLabels(historyKeywordsSingle)
        val text = resources.getString(R.string.clear_success)
        ToastUtils.show(text)
        setNoHistoryStyle()
    }

    /**
     * 设置显示有无历史记录的样式
     */
    private fun setNoHistoryStyle() {
        // Shows the header row with the clear button when history exists. Otherwise it shows the
        // empty-history view.
        if (historyKeywordsAll.size > 0) {
            //有历史记录
            ll_search_history_top.visibility = View.VISIBLE
            ll_search_empty.visibility = View.GONE
        } else {
            //无历史记录
            ll_search_history_top.visibility = View.GONE
            ll_search_empty.visibility = View.VISIBLE
        }
    }

    override fun showSearchResult(data: NewestTaskBean) {
        // On page 1 the reply chooses between the list and the empty view, and enables load-more
        // only when items arrived. initAdapter empties an existing adapter so new results do not
        // follow the previous query's rows.
        if (page == 1) {
            if (data.list.isNullOrEmpty()) {
                recyclerView_search.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
                search_refresh_view.setEnableLoadMore(false)
            } else {
                recyclerView_search.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
                search_refresh_view.setEnableLoadMore(true)
                search_refresh_view.resetNoMoreData()
                initAdapter()
            }
        }
        search_refresh_view.finishLoadMore()
        // An empty reply on any page marks the end of data. A non-empty one is appended after the
        // current rows.
        if (data.list.isNullOrEmpty()) {
            noMoreData = true
            search_refresh_view.finishLoadMoreWithNoMoreData()
        } else {
            adapter?.addData(data.list!!)
        }
    }

    private fun initAdapter() {
        // The adapter is created once and reused. Its item click opens the task whose id is at the
        // clicked position.
        if (adapter == null) {
            adapter = SearchAdapter()
            recyclerView_search.adapter = adapter
            adapter?.setOnItemClickListener{ _, _, position ->
                if (ClickUtils.isFastClick()){
                    TaskDetailActivity.start(mContext, adapter!!.data[position].id)
                }
            }
        } else {
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        search_refresh_view.finishLoadMore()
        // When a later page fails, page is lowered so the next load-more asks for the same number
        // again. A failed first page shows the empty view instead.
        if (page > 1) {
            page--
        } else {
           recyclerView_search.visibility = View.GONE
           ll_empty.visibility = View.VISIBLE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request, and showErrorMsg lowers it if the request fails.
        if (!noMoreData) {
            page++
            mPresenter?.loadTaskList("0", keyWord, page.toString())
        }
    }

    private fun saveHistory(text: String) {
        // The new keyword is put in front of the stored string: with "a" stored, saving "b" writes
        // "b>>>>>a".
        val longhistory = pref.getString("search_history_keyword", "") //得到保存的历史纪录
        if (text.isNotBlank() && !historyKeywordsAll.contains(text)) {
            val spText = "$text>>>>>$longhistory"
            editor.putString("search_history_keyword", spText) //利用编辑器添加数据
            editor.commit() //提交
            historyKeywordsAll.add(0, text) //把有文字的内容存放到最前面
            if (text.length > 7) {
                historyKeywordsSingle.add(0, text.substring(0, 7) + "...") //太长则只保留前7位
            } else {
                historyKeywordsSingle.add(0, text) //把有文字的内容存放到最前面
            }
        }
        // Only the in-memory lists are cut to their first 20 entries. The stored string keeps
        // every keyword, and initLabel cuts it again on the next load.
        if (historyKeywordsAll.size >= 20) { // 最多显示20条输入历史记录
            historyKeywordsAll = historyKeywordsAll.subList(0, 20)
            historyKeywordsSingle = historyKeywordsSingle.subList(0, 20)
        }
        labelsview_history.setLabels(historyKeywordsSingle)
        setNoHistoryStyle()
    }

    /**
     * 初始化标签
     */
    private fun initLabel() {
        pref = getSharedPreferences("SearchActivity", Context.MODE_PRIVATE)
        editor = pref.edit()
        // A first save of "a" stores "a>>>>>". Splitting that gives "a" and a blank piece, and the
        // blank piece is skipped below.
        val longHistory = pref.getString("search_history_keyword", "") //得到所有的历史纪录,以>>>>>分开
        if (!longHistory.isNullOrBlank()) {
            val histories = longHistory.split(">>>>>").toTypedArray() //以>>>>>分割成单个历史记录
            for (item in histories) {
                if (item.trim().isNotBlank()) {
                    historyKeywordsAll.add(item)
                    if (item.length > 7) {
                        historyKeywordsSingle.add(item.substring(0, 7) + "...")
                    } else {
                        historyKeywordsSingle.add(item)
                    }
                }
            }
            // Keeps the first 20 entries, which are the 20 newest because new keywords are stored
            // at the front.
            if (historyKeywordsAll.size >= 20) {
                historyKeywordsAll = historyKeywordsAll.subList(0, 20)
                historyKeywordsSingle = historyKeywordsSingle.subList(0, 20)
            }
        }
        labelsview_history.setLabels(historyKeywordsSingle)
        setNoHistoryStyle()
    }
}
