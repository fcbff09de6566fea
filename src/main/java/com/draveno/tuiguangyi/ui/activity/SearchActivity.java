/*
 * Keyword search for tasks with paged loading, plus a history of past keywords shown as clickable
 * labels. The history is stored in SharedPreferences as one string joined by ">>>>>", newest
 * first. It is parsed into two lists kept in the same order: full keywords and their shortened
 * labels. A search starts from the keyboard's search action or from a history label. Both paths
 * reset paging to page 1 and call the presenter. Load-more asks for the next page, and
 * showNewestTasks or showErrorMsg then updates the list, the empty view and the paging state.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseActivity;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.view.SearchView;
import com.draveno.tuiguangyi.presenter.SearchPresenter;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.NewestTaskAdapter;
import com.draveno.tuiguangyi.utils.ClickUtil;
import com.draveno.tuiguangyi.utils.ToastUtil;
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView, OnRefreshLoadMoreListener {

    @BindView(R.id.ll_searchActivity)
    LinearLayout ll_searchActivity;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.refreshView)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.ll_history_top)
    LinearLayout mLlHistoryTop;
    @BindView(R.id.ll_empty_history)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_history_clear)
    TextView mTvHistoryClear;
    @BindView(R.id.labelsView)
    LabelsView mLabelsView;

    /**
     * historyKeywords holds the full keywords and historyLabels the display text at the same
     * index; a label click uses its position to index historyKeywords, so both lists must stay
     * aligned.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private List<String> historyLabels = new ArrayList<>();
    /**
     * Set in loadHistory; saveSearchHistory and clearHistory use prefs and prefsEditor, so
     * loadHistory must run before them, as init does.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Stays null until the first page 1 result with rows arrives; addData in showNewestTasks
     * relies on that page having created it.
     */
    private NewestTaskAdapter adapter = null;
    /**
     * A 1-based page number, sent as a string, so page 3 is sent as "3".
     */
    private int pageIndex = 1;
    /**
     * Set when a page comes back empty; after that onLoadMore sends no further request until a new
     * search resets it.
     */
    private boolean noMoreData = false;
    /**
     * Holds the term of the current search, so load-more pages keep querying it even if the text
     * box is edited later.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        tv_empty.setText(R.string.no_matching_task);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        loadHistory();
        initListeners();

    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected View getPaddingView() {
        return ll_searchActivity;
    }

    private void loadHistory() {
        prefs = getSharedPreferences("SearchActivity", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Saves prepend, so after saving "a" and then "b" the string is "b>>>>>a>>>>>". Split
        // drops the trailing empty piece, which gives ["b","a"], newest first.
        String keywordStr = prefs.getString("search_history_keyword", "");
        if (!TextUtils.isEmpty(keywordStr)) {
            String[] split = keywordStr.split(">>>>>");
            for (String s : split) {
                historyKeywords.add(s);
                // Keywords longer than 7 characters are shown as their first 7 plus "...", so
                // "abcdefghij" becomes the label "abcdefg...".
                if (s.length() > 7) {
                    historyLabels.add(s.substring(0, 7) + "...");
                } else {
                    historyLabels.add(s);
                }
            }
            // Only the 20 newest entries are kept. The lists become subList views of the first 20
            // items.
            if (historyKeywords.size() >= 20) {
                historyKeywords = historyKeywords.subList(0, 20);
                historyLabels = historyLabels.subList(0, 20);
            }
        }
        mLabelsView.setLabels(historyLabels);
        refreshHistoryView();
    }

    private void initAdapter() {
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click goes through only when ClickUtil.isFastClick() returns true.
                if (!ClickUtil.isFastClick()) {
                    return;
                }
                // Opens the detail screen with the clicked row's task id as the "id" extra; the
                // cast assumes every adapter item is a ListBean.
                startActivity(new Intent(mContext, TaskDetailActivity.class)
                        .putExtra("id", ((NewestTaskBean.TaskListResponse.ListBean) SearchActivity.this.adapter.getData().get(position)).getId())
                );
            }
        });
    }

    private void initListeners() {
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The position indexes historyKeywords, so the full keyword, not the shortened
                // label, fills the box, with the cursor at its end.
                String str = SearchActivity.this.historyKeywords.get(position);
                mEtContent.setText(SearchActivity.this.historyKeywords.get(position));
                mEtContent.setSelection(SearchActivity.this.historyKeywords.get(position).length());
                mLlHistory.setVisibility(View.GONE);
                // Unlike the keyboard search, a label click does not call saveSearchHistory, so
                // the history order stays the same.
                keyword = mEtContent.getText().toString().trim();
                noMoreData = false;
                pageIndex = 1;
                // Starts a fresh search from page 1 with the same fixed first argument that every
                // searchTasks call in this class uses.
                mPresenter.searchTasks("0", keyword, "" + pageIndex);
            }
        });

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here. Blank or whitespace-only input sends
                // nothing but still returns true, which consumes the action. Other actions return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                        // The keyword is saved before the query is sent, so it appears at the
                        // front of the history even if the request fails.
                        saveSearchHistory(mEtContent.getText().toString().trim());
                        mLlHistory.setVisibility(View.GONE);
                        HideIMEUtil.hideIme(SearchActivity.this);
                        keyword = mEtContent.getText().toString().trim();
                        noMoreData = false;
                        pageIndex = 1;
                        mPresenter.searchTasks("0", keyword, "" + pageIndex);
                    }
                    return true;
                }
                return false;
            }
        });

        mRefreshView.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh stays off. Load-more starts off and is enabled only when a first page
        // with rows arrives.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }

    private void refreshHistoryView() {
        // Shows either the history header or the empty-history placeholder, depending on whether
        // any keywords remain.
        if (historyKeywords.size() > 0) {
            mLlHistoryTop.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mLlHistoryTop.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 下拉刷新

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!noMoreData) {
            pageIndex++;
            mPresenter.searchTasks("0", keyword, "" + pageIndex);
        }
    }

    @Override
    public void showNewestTasks(NewestTaskBean newestTaskBean) {

        // 最新任务
        if (newestTaskBean.getData() != null) {
            // Page 1 decides what is shown. With rows, the list appears, load-more is enabled and
            // its no-more state is reset, and the adapter is created or its old rows are cleared.
            // Without rows, the empty view is shown instead.
            if (pageIndex == 1) {
                if (newestTaskBean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    mRefreshView.resetNoMoreData();
                    if (adapter == null) {
                        adapter = new NewestTaskAdapter(R.layout.item_newest_task, mContext);
                        initAdapter();
                    } else {
                        adapter.getData().clear();
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
            // Rows from any page are appended. An empty page, including an empty page 1, sets
            // noMoreData. If getData() is null, noMoreData is left unchanged.
            if (newestTaskBean.getData().getList().size() > 0) {
                adapter.addData(newestTaskBean.getData().getList());
            } else {
                noMoreData = true;
            }
        }

        // Closes the load-more footer, and marks it as finished once no more pages are expected.
        if (noMoreData) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        mRefreshView.finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // For example, a failed page 3 sets pageIndex back to 2, and the retry requests 3. Page 1
        // never goes below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_history_clear, R.id.et_content})
    public void onViewClicked(View view) {
        if (!ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Tapping the input box brings back the history panel that each search hides.
            case R.id.et_content:
                mLlHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                finish();
                // Closes with the same fade used for the Back key.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_history_clear:
                clearHistory();
                break;
            default:
                break;
        }
    }

    public void saveSearchHistory(String content) {
        String keywordStr = prefs.getString("search_history_keyword", "");
        // compare against whole stored keywords, not substrings of the joined history
        if (!TextUtils.isEmpty(content) && !Arrays.asList(keywordStr.split(">>>>>")).contains(content)) {
            // The new keyword is prepended, so the stored string stays newest first. commit writes
            // synchronously. A keyword already present leaves both storage and the lists
            // unchanged.
            prefsEditor.putString("search_history_keyword", content + ">>>>>" + keywordStr);
            prefsEditor.commit();

            historyKeywords.add(0, content);
            if (content.length() > 7) {
                historyLabels.add(0, content.substring(0, 7) + "...");
            } else {
                historyLabels.add(0, content);
            }
        }
        // The cap is applied to the in-memory lists only. The stored string is not trimmed, and
        // loadHistory applies the same cap when it reads it.
        if (historyKeywords.size() >= 20) {
            historyKeywords = historyKeywords.subList(0, 20);
            historyLabels = historyLabels.subList(0, 20);
        }
        mLabelsView.setLabels(historyLabels);
        refreshHistoryView();
    }

    public void clearHistory() {
        // clear() removes every key in the "SearchActivity" preferences file, not only the history
        // key.
        prefsEditor.clear();
        prefsEditor.commit();
        historyKeywords.clear();
        historyLabels.clear();
        // Empties the list held by the labels view before setting the now-empty historyLabels.
        mLabelsView.getLabels().clear();
        mLabelsView.setLabels(historyLabels);
        ToastUtil.show(getResources().getString(R.string.cleared));
        refreshHistoryView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        // Only Back is consumed here; other keys go to the default handling. Back closes
        // with the same fade as Cancel.
        return super.onKeyDown(keyCode, event);
    }
}
