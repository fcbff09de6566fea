/*
 * Shows a paged list of published tasks, filtered by a type string, and lets the user reopen a row
 * for editing or republishing. Refresh, onResume and edit events restart at page 1, and onLoadMore
 * advances the page. The presenter replies through onPublishedTasksLoaded or showErrorMsg, which
 * share page, refreshing and noMoreData to replace or append rows and close the right animation. A
 * child click stores selectedPosition and requests the task detail, and onTaskDetailLoaded opens
 * ReleaseTaskActivity in republish or edit mode. A later edit event removes the stored row in the
 * -1 tab.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.view.PublishedTaskView;
import com.draveno.tuiguangyi.presenter.PublishedTaskPresenter;
import com.draveno.tuiguangyi.ui.activity.task.ReleaseTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.PublichedTaskAdapter;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.utils.logs.LogTools;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类的介绍:已发布任务
 */
@FragmentAnnotation
public class PublishedTaskFragment extends LazyLoadBindFragment<PublishedTaskPresenter> implements PublishedTaskView, OnRefreshLoadMoreListener {

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshView)
    SmartRefreshLayout mRefreshView;

    private PublichedTaskAdapter adapter;
    /**
     * Filter sent with every request; init sets it from the "type" argument, or to null when there
     * are no arguments.
     */
    private String type = "";
    private int page = 1;
    private boolean noMoreData = false;
    protected boolean refreshing = true;
    /**
     * Row whose action button was last tapped, or -1 before any child click; the edit event uses
     * it to drop that row.
     */
    private int selectedPosition = -1;

    //静态工厂方法用一个String型的type来初始化fragment的参数，然后返回新的fragment到调用者
    public static PublishedTaskFragment newInstance(String title) {
        PublishedTaskFragment fragment = new PublishedTaskFragment();

        //生成Bundle实例存放相应的参数
        Bundle bundle = new Bundle();
        //传入相应的参数
        bundle.putString("type", title);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected PublishedTaskPresenter createPresenter() {
        return new PublishedTaskPresenter(this);
    }

    @Override
    protected View getPaddingView() {
        return null;
    }

    @Override
    public void fetchData() {
        // Unlike onRefresh, this requests whatever page is current, without resetting page,
        // refreshing or noMoreData.
        mPresenter.loadPublishedTasks(type, page + "");
    }

    @Override
    protected void init() {

        type = getArguments() != null ? getArguments().getString("type") : null;
        // The empty view shows the task_published string in every tab.
        tv_empty.setText(R.string.task_published);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        initRefresh();
    }

    /**
     * 处理事件分发
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String type = event.getMessage();
        switch (type) {
            case "编辑任务成功":
                // In the -1 tab the stored row is removed only while selectedPosition is inside
                // the data. For example, with 3 rows and selectedPosition 3, nothing is removed. A
                // list emptied this way swaps to the empty view.
                if("-1".equals(this.type) && adapter != null && selectedPosition >= 0
                        && selectedPosition < adapter.getData().size()){
                    adapter.remove(selectedPosition);
                    if(adapter.getData().size()==0){
                        mRecyclerView.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
                // The 0 tab reloads from page 1 on an edit, with the same reset as onRefresh.
                if("0".equals(this.type)){
                    noMoreData = false;
                    page = 1;
                    refreshing = true;
                    mPresenter.loadPublishedTasks(this.type, page + "");
                }

                break;
                default:
                break;
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!noMoreData) {
            // Page is raised before the request and lowered again by showErrorMsg on failure. For
            // example, on page 2 a failed load-more of "3" leaves page at 2.
            page++;
            refreshing = false;
            mPresenter.loadPublishedTasks(type, page + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData = false;
        page = 1;
        refreshing = true;
        mPresenter.loadPublishedTasks(type, page + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen resumes, a reload happens only after the first lazy load and while this
        // tab is visible. It reloads from page 1 with the same reset as onRefresh.
        if (isDataInitiated && isVisibleToUser) {
            noMoreData = false;
            page = 1;
            refreshing = true;
            mPresenter.loadPublishedTasks(type, page + "");
        }
    }

    @Override
    public void onPublishedTasksLoaded(PublishedTaskBean bean) {
        //加载数据
        if (bean.getData() != null) {
            // On page 1 the existing rows are cleared before the new list is appended below, so a
            // refresh replaces the list.
            if (page == 1) {
                if (bean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    // Load-more, disabled in initRefresh, is enabled only after a first page with
                    // rows.
                    mRefreshView.setEnableLoadMore(true);
                    if (adapter == null) {
                        adapter = new PublichedTaskAdapter(R.layout.item_published_task, mContext);
                        //点击事件监听
                        initItemListeners();
                    } else {
                        adapter.getData().clear();
                    }

                } else {
                    // An empty first page shows the empty view and, through noMoreData below,
                    // stops further load-more requests.
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }

            // Rows sit in the list of the response's data object; an empty list on any page sets
            // noMoreData, so onLoadMore sends nothing until a reset.
            if (bean.getData().getList().size() > 0) {
                adapter.addData(bean.getData().getList());
            } else {
                noMoreData = true;
            }

        }

        //刷新数据处理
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

    private void initItemListeners() {
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.isFastClick()) return;
                // Row taps open TaskDetailActivity with the row's id; taps are dropped whenever
                // ClickUtils.isFastClick() returns false.
                startActivity(new Intent(mContext, TaskDetailActivity.class)
                        .putExtra("id", ((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getId()));
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.isFastClick()) return;
                // Stored before the request so a later edit event can remove this row; it is set
                // even when the status matches no branch below.
                selectedPosition=position;
                // The row's tstatus of "2", "1" or "-1" is passed to loadTaskDetail and comes back
                // as status in onTaskDetailLoaded; any other status sends no request.
                if("2".equals(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getTstatus())){
                    mPresenter.loadTaskDetail(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getId(),"2");
                }else if("1".equals(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getTstatus())){
                    mPresenter.loadTaskDetail(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getId(),"1");
                }else if("-1".equals(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getTstatus())){
                    mPresenter.loadTaskDetail(((PublishedTaskBean.PublishedTaskBody) adapter.getData().get(position)).getId(),"-1");
                }
            }
        });
    }

    @Override
    public void onTaskDetailLoaded(TaskDetailBean bean,String status) {
        //加载数据
        if (bean != null) {
            // Status 2 or 1 opens ReleaseTaskActivity with is_release_again, and status -1 opens
            // it with is_edit; both carry the loaded detail as task_info. A null bean opens
            // nothing.
            if("2".equals(status)||"1".equals(status)){
                LogTools.e(TAG,"showGetTaskSuccess: "+status);
                startActivity(new Intent(mContext, ReleaseTaskActivity.class)
                        .putExtra("is_release_again", true)
                        .putExtra("task_info", bean));
            }else if("-1".equals(status)){
                startActivity(new Intent(mContext, ReleaseTaskActivity.class)
                        .putExtra("is_edit", true)
                        .putExtra("task_info", bean));
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Both animations are finished since either kind of request may have failed.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
        // This steps back the page++ from onLoadMore so a retry asks for the same page; page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
    }

    private void initRefresh() {
        // Refresh works from the start, while load-more and auto load-more stay off until a first
        // page with rows arrives.
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }
}
