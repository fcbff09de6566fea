/*
 * Shows a paged list of bonus entries that grows when the user pulls up for more. init sets the
 * title, configures the list and the refresh layout, and requests page 1. Each pull-up bumps page
 * and asks MoneyBonusPresenter for it, and the presenter answers through onBonusLoaded or
 * showErrorMsg. page and noMoreData are the shared state: an error rolls page back, and an empty
 * page stops further requests.
 */
package com.draveno.tuiguangyi.ui.activity.money;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;
import com.draveno.tuiguangyi.view.MoneyBonusView;
import com.draveno.tuiguangyi.presenter.MoneyBonusPresenter;
import com.draveno.tuiguangyi.ui.adapter.MoneyBonusAdapter;
import com.draveno.tuiguangyi.utils.ClickUtils;

/**
 * 收益详情
 */
public class MoneyBonusActivity extends BaseBindActivity<MoneyBonusPresenter> implements MoneyBonusView,OnRefreshLoadMoreListener {

    @BindView(R.id.ll_moneydetail)
    LinearLayout ll_moneydetail;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRefreshView)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private Resources resources;

    private MoneyBonusAdapter adapter;
    /**
     * One-based page number of the most recent request. It starts at 1 for the request made in
     * init.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty and never reset.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected MoneyBonusPresenter createPresenter() {
        return new MoneyBonusPresenter(this);
    }

    @Override
    protected View getPaddingView() {
        return ll_moneydetail;
    }

    @Override
    protected void init() {
        resources = getResources();
        mTitle.setText(resources.getString(R.string.money_bonus));
        tv_empty.setText(R.string.no_data_1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        setupRefreshLayout();

        mPresenter.loadBonus("" + page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With page 2 loaded, a pull-up requests page 3. After an empty page this branch is
        // skipped.
        if (!noMoreData) {
            page++;
            mPresenter.loadBonus("" + page);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    @OnClick({R.id.mBack})
    protected void onViewClicked(View view) {
        if (!ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
        mRefreshView.finishLoadMore();
        // Undoes the increment from onLoadMore so the failed page is asked for again: if page 3
        // fails, page drops to 2 and the next pull-up requests 3.
        if (page > 1){
            page--;
        }
    }

    @Override
    public void onBonusLoaded(MoneyBonusBean bean) {
        if (bean.getData() != null) {
            // Only the first page decides between the list and the empty view, and only a
            // non-empty first page turns load-more on.
            if (page == 1) {
                if (bean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    if (adapter == null) {
                        adapter = new MoneyBonusAdapter(R.layout.item_money_detail_layout, mContext);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        // Reuses the existing adapter by emptying its data before the new items
                        // are appended below.
                        adapter.getData().clear();
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
            // An empty list on any page marks the end. If page 1 is empty, adapter may still be
            // null, but this branch skips addData in that case.
            if (bean.getData().getList().size() > 0) {
                adapter.addData(bean.getData().getList());
            } else {
                noMoreData = true;
            }
        }
        // Also reached when getData() is null; noMoreData is then unchanged and loading simply
        // finishes.
        if (noMoreData) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    private void setupRefreshLayout() {
        mRefreshView.setOnRefreshLoadMoreListener(this);
        // Load-more starts off and is enabled by onBonusLoaded after a non-empty first page. Auto
        // load-more is off, so each further page needs a pull-up.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }
}
