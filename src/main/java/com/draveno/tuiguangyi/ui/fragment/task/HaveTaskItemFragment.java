/*
 * Shows one paged list of task entries, filtered by a type string passed in through newInstance.
 * fetchData and onRefresh restart at page 1, and onLoadMore asks the presenter for the next page.
 * The presenter answers through showTaskList or showErrorMsg. These share page, refreshing and
 * noMoreData to decide whether rows are replaced or appended, and which refresh or load-more
 * animation to close. Bus events for login, task claimed and task submitted reload the tabs whose
 * type matches. The adapter and its click listeners are created on the first non-empty first page.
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
import com.draveno.tuiguangyi.bean.HaveTaskBean;
import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.view.IHaveTaskItemView;
import com.draveno.tuiguangyi.presenter.HaveTaskItemPresenter;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.TaskOrderAdapter;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

@FragmentAnnotation
public class HaveTaskItemFragment extends LazyLoadBindFragment<HaveTaskItemPresenter> implements IHaveTaskItemView, OnRefreshLoadMoreListener {

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshView)
    SmartRefreshLayout mRefreshView;

    private TaskOrderAdapter adapter;
    /**
     * Filter sent with every list request; init replaces it with the "type" argument, or with null
     * when the fragment has no arguments.
     */
    private String type = "";
    private int page = 1;
    /**
     * Set once a response returns an empty list, after which onLoadMore sends nothing; fetchData
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while the pending request is a page-1 load, so showTaskList stops the refresh animation
     * instead of the load-more one.
     */
    protected boolean refreshing = true;

    //静态工厂方法用一个String型的type来初始化fragment的参数，然后返回新的fragment到调用者
    public static HaveTaskItemFragment newInstance(String title) {
        HaveTaskItemFragment fragment = new HaveTaskItemFragment();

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
    protected HaveTaskItemPresenter createPresenter() {
        return new HaveTaskItemPresenter(this);
    }

    @Override
    protected View getPaddingView() {
        return null;
    }

    @Override
    public void fetchData() {
        noMoreData = false;
        page = 1;
        refreshing = true;
        mPresenter.getTaskList(type, page + "");
    }

    @Override
    protected void init() {

        type = getArguments() != null ? getArguments().getString("type") : null;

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
            case "登录成功":
                fetchData();
                break;
            case "领取任务成功":
                // A "task claimed" event reloads only the tabs of type -1 or 2; other tabs keep
                // their rows.
                if ("-1".equals(this.type)||"2".equals(this.type)) {
                   fetchData();
                }
                break;
            case "提交任务成功":
                // A "task submitted" event reloads only the tabs of type 0 or -1.
                if ("0".equals(this.type)||"-1".equals(this.type)) {
                    fetchData();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!noMoreData) {
            // The page is advanced before the request, and showErrorMsg steps it back on failure.
            // For example, on page 2 a load-more sends "3", and if that fails page returns to 2 so
            // the next pull asks for "3" again.
            page++;
            refreshing = false;
            mPresenter.getTaskList(type, page + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fetchData();
    }

    @Override
    public void showTaskList(HaveTaskBean bean) {
        //加载数据
        if (bean.getList() != null) {
            // On page 1 the old rows are cleared before the new ones are appended below, so a
            // refresh replaces the list instead of extending it.
            if (page == 1) {
                if (bean.getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    // Load-more, disabled in initRefresh, is switched on only once a first page
                    // has rows.
                    mRefreshView.setEnableLoadMore(true);
                    if (adapter == null) {
                        adapter = new TaskOrderAdapter();
                        //点击事件监听
                        initItemListeners();
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty first page shows the empty view; noMoreData is then set below, so
                    // load-more requests stop until a refresh.
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }

            // An empty page at any page number marks the end. For example, if page 3 returns no
            // rows, page stays 3 and further onLoadMore calls are ignored until fetchData resets
            // it.
            if (bean.getList().size() > 0) {
                adapter.addData(bean.getList());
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
        // The adapter is attached here, once, when it is first created; later first pages reuse
        // it.
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open TaskDetailActivity with the row's pid as "id"; taps are dropped
                // whenever ClickUtils.isFastClick() returns false.
                if (!ClickUtils.isFastClick()) return;
                startActivity(new Intent(mContext, TaskDetailActivity.class)
                        .putExtra("id", ((HaveTaskBean.ListBean) adapter.getData().get(position)).getPid()));
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.isFastClick()) return;
                // Only the tv_tousu child is handled. When the row's is_afersale is "1", a toast
                // says the entry is already under complaint review; otherwise the detail screen
                // opens as for a row tap.
                if (view.getId() == R.id.tv_tousu) {
                    if ("1".equals(((HaveTaskBean.ListBean) adapter.getData().get(position)).getIs_afersale())) {
                        ToastUtils.show("该投稿已投诉，请等待审核处理");
                    } else {
                        startActivity(new Intent(mContext, TaskDetailActivity.class)
                                .putExtra("id", ((HaveTaskBean.ListBean) adapter.getData().get(position)).getPid()));
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Both animations are finished because either a refresh or a load-more may be pending.
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();

        // This undoes the page++ from onLoadMore so a retry asks for the same page; page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
    }

    private void initRefresh() {
        // Pull-to-refresh works from the start, while load-more and auto load-more stay off until
        // showTaskList enables load-more.
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }
}
