/*
 * Shows one paged list of tasks for the type string given to newInstance, loaded through
 * NewestTaskItemPresenter. reload asks for page 1 and onLoadMore asks for the next page.
 * showTaskList takes each result: it replaces the list on page 1, appends on later pages, then
 * closes the refresh or load-more indicator. page, refreshing and noMoreData form the shared
 * paging state: reload resets all three, onLoadMore advances page, an empty result sets
 * noMoreData, and showErrorMsg steps page back. Tapping a row opens TaskDetailActivity with that
 * row's id, and a "登录成功" event reloads.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.annotation.PageInfo;
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.presenter.NewestTaskItemPresenter;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.NewestTaskAdapter;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.view.NewestTaskItemView;

import org.greenrobot.eventbus.Subscribe;

@PageInfo
public class NewestTaskItemFragment extends LazyLoadBindFragment<NewestTaskItemPresenter> implements NewestTaskItemView, OnRefreshLoadMoreListener {
    @BindView(R.id.rl_container)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private NewestTaskAdapter adapter;
    /**
     * Replaced in init by the argument value, or by null when the fragment has no arguments.
     */
    private String type ="";
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int page=1;

    private boolean noMoreData = false;
    /**
     * True after reload and false after a load-more; it tells showTaskList which indicator to
     * finish.
     */
    protected boolean refreshing = true;

    /**
     * Passing the type through a Bundle lets it survive the system recreating the fragment.
     */
    public static NewestTaskItemFragment newInstance(String type) {

        NewestTaskItemFragment fragment = new NewestTaskItemFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_empty_list;
    }

    @Override
    protected NewestTaskItemPresenter createPresenter() {
        return new NewestTaskItemPresenter(this);
    }

    @Override
    protected void init() {
        type = getArguments()!=null?getArguments().getString("type"):null;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        setupRefreshLayout();

    }

    private void setupRefreshLayout() {
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        // Load-more stays off until showTaskList receives a non-empty first page. With auto
        // load-more off, the next page is fetched only when the user pulls up.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);

    }

    @Override
    public void fetchData() {
        reload();
    }

    /**
     * Resets paging so the next showTaskList result is handled as page 1 and finishes the refresh
     * indicator.
     */
    private void reload() {
        noMoreData = false;
        page = 1;
        refreshing = true;
        mPresenter.getTaskList(type,"",page +"");
    }

    @Override
    public void showTaskList(NewestTaskBean bean) {
        // A null data object leaves the list unchanged, but the indicator below is still finished.
        if(bean.getData()!=null) {
            if (page == 1) {
                if (bean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    // The adapter is created on the first non-empty first page. Later first pages
                    // clear its data in place instead of building a new adapter.
                    if (adapter == null) {
                        adapter = new NewestTaskAdapter(R.layout.item_newest_task, mContext);
                        setAdapterListeners();
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page shows the empty view, and the size check below then sets
                    // noMoreData.
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
            // Runs for every page: a non-empty first page fills the list just cleared, and later
            // pages append. Page 2 with 10 rows adds them below page 1's rows.
            if (bean.getData().getList().size() > 0) {
                adapter.addData(bean.getData().getList());
            } else {
                // An empty page ends paging. onLoadMore then only finishes loading until reload.
                noMoreData = true;
            }
        }
        // refreshing stays false after a load-more until the next reload, so this follows the kind
        // of the last request.
        if (refreshing) {
            mRefreshView.finishRefresh();
        } else {
            if (noMoreData) {
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once noMoreData is set, pulling up only closes the indicator in its no-more-data state
        // and page does not advance.
        if (!noMoreData) {
            page++;
            refreshing = false;
            mPresenter.getTaskList(type,"",page +"");
        } else {
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    private void setAdapterListeners() {
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when ClickUtils.isFastClick() returns true. The
                // empty branch drops the tap.
                if(!ClickUtils.isFastClick()){}else {
                    // Reads the fragment's adapter field, not the callback parameter, and casts
                    // the row to NewestTaskBean.ListBean to get its id.
                    startActivity(new Intent(mContext, TaskDetailActivity.class).
                            putExtra("id", ((NewestTaskBean.ListBean) NewestTaskItemFragment.this.adapter.getData().get(position)).getId()));
                }
            }
        });
    }
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMessage();
        switch (msg) {
            case "登录成功":
                reload();
                break;

        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Both indicators are closed, because the failed request may have been either kind.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
        // Undoes onLoadMore's increment so the next pull retries the same page. A failure on page
        // 3 leaves page at 2, and the next onLoadMore asks for page 3 again.
        if(page>1){
            page--;
        }
    }

    @Override
    protected View getPaddingView() {
        return null;
    }
}
