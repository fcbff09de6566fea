/*
 * Shows a page-able list of one task's submissions filtered by a state code, and lets an employer
 * pass or reject a waiting submission through a popup. init reads the type and task id and wires
 * the refresh layout. fetchData, onRefresh and onLoadMore each ask the presenter for a page, and
 * onSubmitListLoaded fills or appends to the adapter, posts the three per-state counts over
 * EventBus and closes the matching spinner. Tapping an item's bottom area records its position and
 * opens the popup; confirming calls presenter.submit, and onSubmitResult puts the returned item
 * back at that recorded position.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.SubmitBean;
import com.draveno.tuiguangyi.presenter.AllSubmitPresenter;
import com.draveno.tuiguangyi.ui.adapter.AllSubmitAdapter;
import com.draveno.tuiguangyi.ui.dialog.IOSDialog;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.ActivityUtils;
import com.draveno.tuiguangyi.utils.ToastUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;
import com.draveno.tuiguangyi.view.AllSubmitView;

import org.greenrobot.eventbus.EventBus;

public class AllSubmitFragment extends LazyLoadBindFragment<AllSubmitPresenter> implements AllSubmitView, OnRefreshLoadMoreListener {

    @BindView(R.id.mRefreshView)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private AllSubmitAdapter adapter;
    IOSDialog dialog;
    private String type = "";
    private String targetId = "";
    /**
     * 1-based page number, sent as a string; onLoadMore raises it before asking and showErrorMsg
     * lowers it on failure, so a failed page 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * Set by any empty page; blocks onLoadMore until onRefresh resets it.
     */
    private boolean noMoreData = false;
    /**
     * Tells onSubmitListLoaded which spinner to close: pull-to-refresh when true, load-more when
     * false.
     */
    protected boolean isRefreshing = true;
    /**
     * Replaced by every list response; only "1" lets the popup open, and its value when the
     * adapter is first built is passed into the adapter.
     */
    private String isEmployer = "";
    private PopupWindow popupWindow;
    private String stayTotal = "";
    private String passTotal = "";
    private String rejectTotal = "";
    /**
     * Row whose popup was last opened; onSubmitResult writes the server's copy there, and it stays
     * -1 until a popup has opened.
     */
    private int selectedPosition = -1;

    /**
     * One tab of a task's submissions: type is the state ("0" waiting, "1" passed, "2" rejected), id the task.
     */
    public static AllSubmitFragment newInstance(String type, String id) {
        AllSubmitFragment fragment = new AllSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 设置页面透明度
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Pass asks for confirmation and submits state "1" with an empty reason; reject goes to
     * RejectClickListener, which asks for a reason and submits state "2".
     */
    private View createActionPopup(final String submitId) {
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.popup_window_submit_action, null);
        TextView tv_pass = viewPop.findViewById(R.id.tv_pass);
        TextView tv_reject = viewPop.findViewById(R.id.tv_reject);
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.setGone().setTitle("提示").setMsg("确认要选择它为合格稿件吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtils.isFastClick()) {
                                    return;
                                }
                                mPresenter.submit(submitId, "1", "");
                            }
                        }).show();
            }
        });
        tv_reject.setOnClickListener(new RejectClickListener(this, submitId));
        return viewPop;
    }

    /**
     * Runs only once, when the first non-empty page arrives while adapter is still null.
     */
    private void setupAdapter() {
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Only hides the button; the row stays in the data and keeps its space.
                        view.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.s_bottom:
                        // The popup opens only for a submission still in state "0" and only for a
                        // viewer the response marked "1"; the position is saved first so the
                        // result updates the same row.
                        if ("0".equals(AllSubmitFragment.this.adapter.getData().get(position).getTstatus())) {
                            if ("1".equals(isEmployer)) {
                                selectedPosition = position;
                                showActionPopup(view, AllSubmitFragment.this.adapter.getData().get(position).getId());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Load-more starts off; onSubmitListLoaded turns it on after a non-empty first page, except on
     * the type "0" tab.
     */
    private void setupRefresh() {
        mRefreshView.setOnRefreshLoadMoreListener(this);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }

    private void showActionPopup(View view, String submitId) {
        View viewPop = createActionPopup(submitId);
        // Full-width, content-high and focusable, so the popup takes key input while it is shown.
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popup_animation_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 计算popWindow的坐标值
        int[] popLocation = ActivityUtils.calculatePopWindowPos(view, viewPop);
        // 设置页面透明度
        setWindowAlpha(0.6f);
        // Restores full opacity however the popup closes, including the dismiss done in
        // onSubmitResult.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // popLocation holds x then y, taken from the window's top-left because of this gravity.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, popLocation[0], popLocation[1]);
    }

    @Override
    public void fetchData() {
        // Uses whatever page holds, which is 1 on a fresh fragment.
        mPresenter.loadSubmitList(targetId, type, page + "");
    }

    @Override
    public void onSubmitResult(SubmitBean bean) {
        // With null data nothing changes: the popup stays open and the row keeps its old state.
        if (bean.getData() != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            ToastUtils.show("评标成功");
            // Swaps in the server's updated item so the row's state shows without reloading the
            // list.
            adapter.getData().set(selectedPosition, bean.getData());
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onSubmitListLoaded(AllSubmitBean bean) {
        if (bean.getData() != null) {
            // The counts are posted on every page that carries them, not just page 1, so a page-2
            // response repeats them.
            isEmployer = bean.getData().getIs_employers();
            stayTotal = bean.getData().getStay_total();
            passTotal = bean.getData().getPass_total();
            rejectTotal = bean.getData().getReject_total();
            if (!TextUtils.isEmpty(stayTotal)) {
                EventBus.getDefault().post(new MessageEvent("修改待评标数量", stayTotal));
            }
            if (!TextUtils.isEmpty(passTotal)) {
                EventBus.getDefault().post(new MessageEvent("修改已通过数量", passTotal));
            }
            if (!TextUtils.isEmpty(rejectTotal)) {
                EventBus.getDefault().post(new MessageEvent("修改未通过数量", rejectTotal));
            }
            // On page 1 the list is either shown or replaced by the empty view; an existing
            // adapter is emptied here so the append below starts from nothing.
            if (page == 1) {
                if (bean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    // The waiting tab never turns on load-more, so it shows only its first page.
                    if (!type.equals("0"))
                        mRefreshView.setEnableLoadMore(true);
                    if (adapter == null) {
                        adapter = new AllSubmitAdapter(R.layout.item_submit, mContext, isEmployer);
                        setupAdapter();
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            // Example: 10 rows held and 5 arrive, so size becomes 15 and 15 - 5 - 1 = 9, the last
            // old row, is the one notified.
            if (bean.getData().getList().size() > 0) {
                adapter.addData(bean.getData().getList());
                adapter.notifyItemChanged((adapter.getData().size()) - (bean.getData().getList().size()) - 1);
            } else {
                // An empty page of any number ends paging; on page 1 it goes with the empty view.
                noMoreData = true;
            }
        }

        // Runs even when data is null, so neither spinner is left open.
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
    protected void init() {
        // Without arguments both fall back to empty strings.
        type = getArguments() != null ? getArguments().getString("type") : "";
        targetId = getArguments() != null ? getArguments().getString("id") : "";
        // One dialog is built here and reused for the pass prompt and the reject-reason prompt;
        // RejectClickListener and RejectConfirmListener reach it through this field.
        dialog = new IOSDialog(mContext).builder();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        setupRefresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected View getPaddingView() {
        return null;
    }

    @Override
    protected AllSubmitPresenter createPresenter() {
        return new AllSubmitPresenter(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ignored once the end was reached; otherwise it moves to the next page and switches to
        // load-more mode before asking.
        if (!noMoreData) {
            ++page;
            isRefreshing = false;
            mPresenter.loadSubmitList(targetId, type, page + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so the response takes the page-1 path and rebuilds the list.
        noMoreData = false;
        page = 1;
        isRefreshing = true;
        mPresenter.loadSubmitList(targetId, type, page + "");
    }

    @Override
    public void showErrorMsg(String msg) {
        // Both spinners are closed because the failed request may have been either, and the
        // increment from onLoadMore is undone so the next load-more retries that page.
        super.showErrorMsg(msg);
        mRefreshView.finishRefresh();
        mRefreshView.finishLoadMore();
        if (page > 1) {
            --page;
        }
    }
}
