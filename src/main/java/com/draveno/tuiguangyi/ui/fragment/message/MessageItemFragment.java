package com.draveno.tuiguangyi.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.bean.MessageBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.presenter.MessageItemPresenter;
import com.draveno.tuiguangyi.ui.activity.task.ReleaseTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.MessageAdapter;
import com.draveno.tuiguangyi.utils.ArrayUtils;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.view.MessageItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists one message category, paged with pull-to-refresh and load-more. The category comes from
 * the "type" argument ("1", "2" or "3").
 */
@FragmentAnnotation
public class MessageItemFragment extends LazyLoadBindFragment<MessageItemPresenter> implements MessageItemView, OnRefreshLoadMoreListener {

    @BindView(R.id.mRefreshView)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private String messageType = "";
    /**
     * 1-based page number, sent to the presenter as a string.
     */
    private int page = 1;
    private boolean noMoreData = false;
    /**
     * Chooses which finish call onMessageLoaded makes: refresh when true, load-more when false.
     */
    private boolean isRefreshing = true;
    private MessageAdapter adapter = null;
    /**
     * The three unread flags are set by events and cleared in setUserVisibleHint, which reloads
     * the list once for each flag.
     */
    private boolean contributeUnread = false;
    private boolean taskUnread = false;
    private boolean noticeUnread = false;

    // 刷新数据
    private void reloadData() {
        noMoreData = false;
        page = 1;
        isRefreshing = true;
        mPresenter.loadMessage(page + "", messageType);
    }

    /**
     * The type stored here is read back in init; its empty-view text and row layout depend on it.
     */
    public static MessageItemFragment newInstance(String type) {
        MessageItemFragment fragment = new MessageItemFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交未读消息个数
     */
    private void postUnreadCounts(MessageBean bean) {
        String contribute = bean.getData().getContribute_num();
        String task = bean.getData().getTask_num();
        String notice = bean.getData().getNotice_num();
        if (!TextUtils.isEmpty(contribute) && !TextUtils.isEmpty(task) && !TextUtils.isEmpty(notice)) {
            EventBus.getDefault().post(new MessageEvent("更新投稿通知未读消息数", contribute));
            EventBus.getDefault().post(new MessageEvent("更新任务提醒未读消息数", task));
            EventBus.getDefault().post(new MessageEvent("更新系统通知未读消息数", notice));

            int countAll = Integer.parseInt(contribute) + Integer.parseInt(task) + Integer.parseInt(notice);
            EventBus.getDefault().post(new MessageEvent("更新未读消息数", countAll + ""));
        }
    }

    private void setupAdapter() {
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_msg_tocheck);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Taps that ClickUtils.isFastClick rejects are ignored.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // Rows whose taskid is "0" do nothing when tapped.
                if (!"0".equals(((MessageBean.ListBean) MessageItemFragment.this.adapter.getData().get(position)).getTaskid())) {
                    // A row with mtid "10" and status "2" loads the task and opens the editor
                    // through onTaskInfoLoaded. Any other row opens TaskDetailActivity.
                    if ("10".equals(((MessageBean.ListBean) MessageItemFragment.this.adapter.getData().get(position)).getMtid()) &&
                            "2".equals(((MessageBean.ListBean) MessageItemFragment.this.adapter.getData().get(position)).getStatus())) {
                        mPresenter.loadTaskInfo(((MessageBean.ListBean) MessageItemFragment.this.adapter.getData().get(position)).getTaskid());
                    } else {
                        startActivity(new Intent(mContext, TaskDetailActivity.class).putExtra("id", ((MessageBean.ListBean) MessageItemFragment.this.adapter.getData().get(position)).getTaskid()));
                    }
                }
            }
        });
    }

    /**
     * Load-more stays off until a non-empty first page arrives.
     */
    private void setupRefresh() {
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }

    @Override
    public void onMessageLoaded(MessageBean bean) {
        if (bean.getData() != null) {
            postUnreadCounts(bean);
            if (page == 1) {
                if (bean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    // The adapter is created lazily because its row layout depends on messageType.
                    // Types 1 and 2 use item_message_item.
                    if (adapter == null) {
                        // 1投稿通知，2任务提醒，3系统通知
                        if (messageType.equals("1") || messageType.equals("2")) {
                            adapter = new MessageAdapter(messageType, R.layout.item_message_item);
                        } else {
                            adapter = new MessageAdapter(messageType, R.layout.item_message);
                        }
                        setupAdapter();
                    } else {
                        // The list is cleared here and refilled below, so a refresh replaces old
                        // rows.
                        adapter.getData().clear();
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            // An empty page marks the end of the list. On page 1 the empty view is also shown.
            if (bean.getData().getList().size() > 0) {
                adapter.addData(bean.getData().getList());
            } else {
                noMoreData = true;
            }
        }
        // The finish call must match the gesture that started the load, or the indicator keeps
        // spinning.
        if (isRefreshing) {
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
    protected MessageItemPresenter createPresenter() {
        return new MessageItemPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void fetchData() {
        reloadData();
    }

    @Override
    protected View getPaddingView() {
        return null;
    }

    @Override
    protected void init() {
        // messageType is null when the fragment has no arguments.
        messageType = getArguments() != null ? getArguments().getString("type") : null;
        // 1投稿通知，2任务提醒，3系统通知
        switch (messageType) {
            case "1":
                tv_empty.setText(R.string.contribute_message_is_empty);
                break;
            case "2":
                tv_empty.setText(R.string.task_message_is_empty);
                break;
            case "3":
                tv_empty.setText(R.string.notice_message_is_empty);
                break;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        setupRefresh();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // On "登录成功" the list is emptied and all three flags are set. A count event sets only the
        // flag for this fragment's own type, and only when the count is above 0.
        switch (event.getMessage()) {
            case "登录成功":
                if (adapter != null && !ArrayUtils.isNullOrEmpty(adapter.getData())) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                contributeUnread = true;
                taskUnread = true;
                noticeUnread = true;
                break;
            case "更新投稿通知未读消息数":
                if (Integer.parseInt(event.getCode()) > 0 && messageType.equals("1")) {
                    contributeUnread = true;
                }
                break;
            case "更新任务提醒未读消息数":
                if (Integer.parseInt(event.getCode()) > 0 && messageType.equals("2")) {
                    taskUnread = true;
                }
                break;
            case "更新系统通知未读消息数":
                if (Integer.parseInt(event.getCode()) > 0 && messageType.equals("3")) {
                    noticeUnread = true;
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Does nothing once an empty page has been seen. refresh resets that.
        if (!noMoreData) {
            ++page;
            isRefreshing = false;
            mPresenter.loadMessage(page + "", messageType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public void onTaskInfoLoaded(TaskDetailBean bean) {
        if (bean != null) {
            startActivity(new Intent(mContext, ReleaseTaskActivity.class)
                    .putExtra("is_edit", true)
                    .putExtra("is_from_message", true).putExtra("task_info", bean));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only after the first load (isDataInitiated). Each flag is cleared after its
        // reload.
        if (isVisibleToUser && isDataInitiated) {
            if (contributeUnread && messageType.equals("1")) {
                reloadData();
                contributeUnread = false;
            }
            if (taskUnread && messageType.equals("2")) {
                reloadData();
                taskUnread = false;
            }
            if (noticeUnread && messageType.equals("3")) {
                reloadData();
                noticeUnread = false;
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
        if (page > 1) {
            --page;
        }
    }
}
