/*
 * Shows a paged task list that is filtered by a task-type tab bar and ordered by a fixed sort tab
 * bar, with pull-to-refresh, load-more and a floating badge counting unfinished tasks. The type
 * tabs come from cached JSON when it parses, and otherwise from the presenter; the five sort tabs
 * are built locally. The request methods (reloadTasks, onLoadMore) and the presenter callbacks
 * (showTaskList, showErrorMsg) share pageIndex, noMoreData and isRefreshing, so every list request
 * passes through them. LiveDataBus and sticky EventBus messages from elsewhere hide the type bar,
 * switch tabs, reload after login, or hide the badge after logout.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.bean.TaskSortBean;
import com.draveno.tuiguangyi.bean.TaskTypeListBean;
import com.draveno.tuiguangyi.bean.TaskUndoneNumber;
import com.draveno.tuiguangyi.view.ITaskHallView;
import com.draveno.tuiguangyi.presenter.TaskHallPresenter;
import com.draveno.tuiguangyi.ui.activity.task.HaveTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.TaskHallAdapter;
import com.draveno.tuiguangyi.utils.ArrayUtils;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.utils.gson.GsonUtil;
import com.draveno.tuiguangyi.cache.MmkvCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务大厅Fragment
 */
@FragmentAnnotation
public class TaskHallFragment extends LazyLoadBindFragment<TaskHallPresenter> implements ITaskHallView, OnRefreshLoadMoreListener {

    @BindView(R.id.scrollView_type)
    HorizontalScrollView mScrollView_type;
    @BindView(R.id.tab_layout_type)
    CommonTabLayout mTabLayoutType;
    @BindView(R.id.tab_layout_sort)
    CommonTabLayout mTabLayoutSort;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.fl_suspended)
    FrameLayout mFlSuspended;
    @BindView(R.id.tv_suspended_num)
    TextView mTvSuspendedNum;

    private TaskHallAdapter taskAdapter;
    private List<TaskTypeListBean.ListBean> taskTypes = new ArrayList<>();
    private ArrayList<TaskSortBean> typeTabBeans = new ArrayList<>();
    private ArrayList<CustomTabEntity> typeTabItems = new ArrayList<>();
    private ArrayList<TaskSortBean> sortTabBeans = new ArrayList<>();
    private ArrayList<CustomTabEntity> sortTabItems = new ArrayList<>();

    /**
     * One-based page number: reloadTasks resets it to 1, onLoadMore increments it before
     * requesting, and showErrorMsg steps it back after a failure.
     */
    private int pageIndex = 1;
    /**
     * Holds the tabId of the chosen type tab, where "0" is the leading 全部 tab; it stays null until
     * type tabs are built or showTaskTypeList picks a type.
     */
    private String selectedTypeId;
    /**
     * Holds the tabId of the chosen sort tab; "0" is the first tab, 综合.
     */
    private String sortId = "0";
    /**
     * Set when any page comes back empty; onLoadMore ignores requests until reloadTasks clears it.
     */
    private boolean noMoreData = false;
    /**
     * Tells showTaskList and its callers whether the pending request came from a refresh (true) or
     * a load-more (false), so the matching indicator is closed.
     */
    protected boolean isRefreshing = true;

    @Override
    protected int getLayout() {
        return R.layout.task_hall_fragment;
    }

    @Override
    protected void init() {
        initSortTabs();
        loadTaskTypes();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setupRefresh();
        //根据屏蔽开关显示或隐藏类型栏
        LiveDataBus.getInstance().with("key_shield_switch", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean or) {
                if (or) {
                    mScrollView_type.setVisibility(View.GONE);
                } else {
                    mScrollView_type.setVisibility(View.VISIBLE);
                }
            }
        });
        // The value is a sort tabId. It resets the type to 全部 and selects the matching sort tab,
        // but only when the id is non-empty, the state would change, and both tab lists exist.
        // Example: sortId "0", selectedTypeId "5", tabId "1" gives type "0", sort tab index 1,
        // sortId "1", then a reload. An id matching no sort tab still resets the type.
        LiveDataBus.getInstance().with("查看全部任务", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tabId) {
                boolean paramEmpty = TextUtils.isEmpty(tabId);
                if (!paramEmpty && (!sortId.equals(tabId) || !"0".equals(selectedTypeId))
                        && !ArrayUtils.isNullOrEmpty(typeTabBeans) && !ArrayUtils.isNullOrEmpty(sortTabBeans)) {
                    selectedTypeId = "0";
                    mTabLayoutType.setCurrentTab(0);
                    for (int i = 0; i < sortTabBeans.size(); i++) {
                        if (sortTabBeans.get(i).getTabId().equals(tabId)) {
                            sortId = sortTabBeans.get(i).getTabId();
                            mTabLayoutSort.setCurrentTab(i);
                            break;
                        }
                    }
                    reloadTasks();
                }
            }
        });
    }

    @Override
    protected TaskHallPresenter createPresenter() {
        return new TaskHallPresenter(this);
    }

    /**
     * Loads page 1 with the current type and sort.
     */
    @Override
    public void fetchData() {
        reloadTasks();
    }

    /**
     * Because the subscription is sticky, a message posted before this fragment registered is
     * still delivered. 查看全部任务 only sets the base flag isDataInitiated when the event carries a
     * non-empty code; 登录成功 reloads the list; 退出登录 hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MessageEvent event){
        switch (event.getMessage()){
            case "查看全部任务":
                if (!TextUtils.isEmpty(event.getCode())){
                    isDataInitiated = true;
                }
                break;
            case "登录成功":
                reloadTasks();
                break;
            case "退出登录":
                mTvSuspendedNum.setVisibility(View.INVISIBLE);
                break;
            default:
                break;

        }
    }

    //加载任务类型
    private void loadTaskTypes() {
        // The cache key is written by showTaskTypeList. If parsing fails, including a null list
        // whose size() call throws, control falls back to a network request. A cached list that
        // parses but is empty builds no tabs and sends no request.
        String s = MmkvCache.INSTANCE.get("cache_task_type", "");
        if (!TextUtils.isEmpty(s)) {
            try {
                TaskTypeListBean taskTypeBean = GsonUtil.getInstance().j2O(s, TaskTypeListBean.class);
                taskTypes = taskTypeBean.getList();
                if (taskTypes.size()>0){
                    setupTypeTabs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPresenter.getTaskTypeList();
            }
        } else {
            mPresenter.getTaskTypeList();

        }

    }

    //重新加载任务
    private void reloadTasks() {
        // Resets the paging state before asking for page 1. Any running load-more footer is
        // closed, and load-more stays off until showTaskList receives a non-empty first page.
        noMoreData = false;
        pageIndex = 1;
        isRefreshing = true;
        mRefreshView.finishLoadMore();
        mRefreshView.setEnableLoadMore(false);
        mPresenter.getTaskList(selectedTypeId, "", pageIndex + "", sortId);
    }

    private void initSortTabs(){
        // The tab ids "0" to "4" are the sort keys sent to the presenter. Each bean is also added
        // as a tab entry, so tab position i maps to sortTabBeans index i.
        sortTabBeans.add(new TaskSortBean("0","综合",0,0));
        sortTabBeans.add(new TaskSortBean("1","高价",0,0));
        sortTabBeans.add(new TaskSortBean("2","评标时间",0,0));
        sortTabBeans.add(new TaskSortBean("3","剩余数量",0,0));
        sortTabBeans.add(new TaskSortBean("4","参与人数",0,0));

        for (int i = 0; i < sortTabBeans.size(); i++) {
            sortTabItems.add(sortTabBeans.get(i));
        }

        mTabLayoutSort.setTabPadding(18.f);
        mTabLayoutSort.setTabData(sortTabItems);
        mTabLayoutSort.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sortId = sortTabBeans.get(position).getTabId();
                reloadTasks();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void setupTypeTabs() {
        // Clearing first means that a rebuild, such as cached tabs followed by network tabs, does
        // not duplicate entries. Position 0 is always 全部 with id "0", so type tab i maps to
        // taskTypes index i-1.
        typeTabBeans.clear();
        typeTabItems.clear();
        typeTabBeans.add(new TaskSortBean("0", "全部", 0, 0));
        for (int i = 0; i < taskTypes.size(); i++) {
            TaskSortBean taskSortBean = new TaskSortBean(taskTypes.get(i).getId(), taskTypes.get(i).getName(), 0, 0);
            typeTabBeans.add(taskSortBean);
        }

        for (int i = 0; i < typeTabBeans.size(); i++) {
            TaskSortBean customEntityBean = typeTabBeans.get(i);
            typeTabItems.add(customEntityBean);
        }
        // Every rebuild moves the selection back to the 全部 id "0".
        selectedTypeId = typeTabBeans.get(0).getTabId();
        mTabLayoutType.setTabPadding(15.f);
        mTabLayoutType.setTabData(typeTabItems);

        mTabLayoutType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTypeId = typeTabBeans.get(position).getTabId();
                reloadTasks();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Runs once, when showTaskList first creates the adapter; the click opens the detail screen
     * with the task id as the "id" extra.
     */
    private void setupTaskList() {
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when ClickUtils.isFastClick() returns true.
                if (!ClickUtils.isFastClick()) return;
                startActivity(new Intent(mContext, TaskDetailActivity.class)
                        .putExtra("id", taskAdapter.getData().get(position).getId()));
            }
        });
    }

    private void setupRefresh() {
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        // Load-more is turned on only after a non-empty first page. Auto load-more is off, so the
        // user has to pull the footer to get the next page.
        mRefreshView.setEnableLoadMore(false);//默认不允许加载更多
        mRefreshView.setEnableAutoLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!noMoreData) {
            // The page number is raised before the request, and showErrorMsg lowers it again if
            // the request fails.
            pageIndex++;
            isRefreshing = false;
            mPresenter.getTaskList(selectedTypeId, "", pageIndex + "", sortId);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadTasks();
    }

    @OnClick({R.id.fl_suspended})
    @Override
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_suspended:
                // Stops here when isLogin() returns false; otherwise the accepted-task screen
                // opens.
                if (!isLogin()) return;
                startActivity(HaveTaskActivity.class);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible after its views are bound, the badge count is
        // refreshed and a type list that is still empty is loaded again; onResume does the same
        // when the visible page returns.
        if (isViewInitiated && isVisibleToUser) {
            mPresenter.getTaskUndoneNumber();
            if (taskTypes.size() == 0) {
                loadTaskTypes();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            mPresenter.getTaskUndoneNumber();
            if (taskTypes.size() == 0) {
                loadTaskTypes();

            }
        }
    }

    @Override
    protected View getPaddingView() {
        // Returns null, so no padding view is supplied to the base class.
        View paddingView = null;
        return paddingView;

    }

    /**
     * 显示任务类型并写入缓存
     * @param response 任务类型数据
     */
    @Override
    public void showTaskTypeList(TaskTypeListBean response) {
        if (response.getList() != null) {
            // The whole response is cached as JSON so that loadTaskTypes can build tabs on the
            // next start without a request.
            MmkvCache.INSTANCE.put("cache_task_type", GsonUtil.getInstance().o2J(response));
            taskTypes.clear();
            taskTypes = response.getList();
            // When no type has been chosen yet, the first real type's id is used and a reload is
            // issued with it before setupTypeTabs runs. setupTypeTabs then sets selectedTypeId to
            // "0" for later requests.
            if (TextUtils.isEmpty(selectedTypeId) && !taskTypes.isEmpty()) {
                selectedTypeId = taskTypes.get(0).getId();
                reloadTasks();
            }
            setupTypeTabs();
        }
    }

    @Override
    public void showTaskList(NewestTaskBean response) {
        if (response.getList() != null) {
            // A non-empty first page shows the list, enables load-more, clears any no-more-data
            // footer, and either creates the adapter or empties it and scrolls to the top. An
            // empty first page shows the empty view instead.
            if (pageIndex == 1) {
                if (response.getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    mRefreshView.resetNoMoreData();
                    if (taskAdapter == null) {
                        taskAdapter = new TaskHallAdapter();
                        setupTaskList();
                    } else {
                        taskAdapter.getData().clear();
                        taskAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                }else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            // An empty page of any number sets noMoreData. Example: page 3 returns 0 items, so the
            // footer closes in its no-more-data state and load-more does nothing until the next
            // reload.
            if (response.getList().size() > 0) {
                taskAdapter.addData(response.getList());
            } else {
                noMoreData = true;
            }
        }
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
    public void showTaskUndoneNumber(TaskUndoneNumber response) {
        // Total arrives as a string: an empty value or one that parses to 0 or less hides the
        // badge, and "3" shows 3.
        if (TextUtils.isEmpty(response.getTotal())) {
            mTvSuspendedNum.setVisibility(View.INVISIBLE);
        } else {
            int count = Integer.parseInt(response.getTotal());
            if (count > 0) {
                mTvSuspendedNum.setVisibility(View.VISIBLE);
                mTvSuspendedNum.setText(count+"");
            } else {
                mTvSuspendedNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The list's failure: the presenter has already called showErrorMsg, which closes the indicators
     * and steps the page back.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void showErrorMsg(String msg) {
        // Both indicators are closed because either kind of request could have failed. Stepping
        // the page back makes the next load-more ask for the same page again, and page 1 never
        // drops below 1.
        super.showErrorMsg(msg);
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

}
