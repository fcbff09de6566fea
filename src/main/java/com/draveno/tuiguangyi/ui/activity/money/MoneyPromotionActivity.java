/*
 * Shows a paged list of promotion records. init requests page 1 through the presenter, which
 * answers through onPromotionLoaded or showErrorMsg, and each pull-up asks for the next page.
 * currentPage and noMoreData are shared by the load callback, the load-more listener and the error
 * handler. onLoadMore advances the page before it sends the request, and the error handler steps
 * it back, so a failed page is asked for again on the next pull. The first non-empty page 1
 * creates the adapter and turns load-more on; an empty page 1 shows the empty view instead.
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
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;
import com.draveno.tuiguangyi.view.MoneyPromotionView;
import com.draveno.tuiguangyi.presenter.MoneyPromotionPresenter;
import com.draveno.tuiguangyi.ui.adapter.MoneyPromotionAdapter;
import com.draveno.tuiguangyi.utils.ClickUtils;

public class MoneyPromotionActivity extends BaseBindActivity<MoneyPromotionPresenter> implements MoneyPromotionView, OnRefreshLoadMoreListener {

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

    /**
     * Page number starting at 1 and sent to the presenter as a string. Only onLoadMore raises it
     * and only showErrorMsg lowers it, and it never drops below 1.
     */
    private int currentPage = 1;
    /**
     * Set once a response carries an empty list. After that onLoadMore sends no request and the
     * footer shows its no-more-data state. Nothing in this class resets it.
     */
    private boolean noMoreData = false;

    /**
     * Created on the first page 1 that has items, so the RecyclerView has no adapter while the
     * list is empty.
     */
    private MoneyPromotionAdapter promotionAdapter;
    private Resources appResources;

    @Override
    protected View getPaddingView() {
        return ll_moneydetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_promotion;
    }

    @Override
    protected MoneyPromotionPresenter createPresenter() {
        return new MoneyPromotionPresenter(this);
    }

    @Override
    protected void init() {
        appResources = getResources();
        mTitle.setText(appResources.getString(R.string.promotion_details));
        tv_empty.setText(R.string.str_no_promotion);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        initRefreshLayout();
        // The first request sends page "1"; later pages come only from onLoadMore.
        mPresenter.loadPromotion(currentPage+"");
    }

    private void initRefreshLayout() {
        //刷新使用的控件
        mRefreshView.setOnRefreshLoadMoreListener(this);
        // Refresh stays off for good. Load-more starts off and is turned on only after page 1
        // returns items, so an empty list can never start paging.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableAutoLoadMore(false);
    }

    @Override
    public void onPromotionLoaded(MoneyPromotionBean promotionBean) {
        // A response without data skips every list update but still ends the footer's loading
        // state below.
        if (promotionBean.getData() != null){
            // Only page 1 chooses between the list and the empty view; later pages just append.
            if (currentPage == 1) {
                if (promotionBean.getData().getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mRefreshView.setEnableLoadMore(true);
                    if (promotionAdapter == null) {
                        promotionAdapter = new MoneyPromotionAdapter(R.layout.activity_money_promotion_item, mContext);
                        mRecyclerView.setAdapter(promotionAdapter);
                    } else {
                        // When the adapter is reused for a new page 1, the old rows are dropped
                        // before the append below.
                        promotionAdapter.getData().clear();
                    }
                }else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            // Example: page 3 with 10 items appends them; page 4 with 0 items sets noMoreData, so
            // the next pull sends nothing.
            if (promotionBean.getData().getList().size() > 0) {
                promotionAdapter.addData(promotionBean.getData().getList());
            } else {
                noMoreData = true;
            }
        }
        // Always closes the footer's loading state, and uses the final no-more-data form once the
        // flag is set.
        if (noMoreData) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        }else {
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once noMoreData is set, a pull neither advances the page nor sends a request.
        if (!noMoreData) {
            currentPage++;
            mPresenter.loadPromotion(currentPage+"");
        }
    }

    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
        // Ends the spinner so the user can pull again. Stepping the page back makes that pull
        // retry the failed page: a failed page 3 leaves currentPage at 2, and the next pull asks
        // for 3 again. Page 1 is never lowered.
        mRefreshView.finishLoadMore();
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
    }

    @Override
    @OnClick({R.id.mBack})
    protected void onViewClicked(View view){
        // Any click for which ClickUtils.isFastClick() returns false is dropped before the switch.
        if(!ClickUtils.isFastClick())return;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }
}
