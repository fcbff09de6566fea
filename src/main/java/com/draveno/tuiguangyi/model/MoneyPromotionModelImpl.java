/*
 * Requests promotion money data filtered by type from getMoneyPromotion. The MoneyPromotionBean,
 * or the failure message and code, is relayed to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class MoneyPromotionModelImpl implements MoneyPromotionModel {

    @Override
    public void getData(String type, final IBaseModelListener<MoneyPromotionBean> baseModelListener) {
        // Unlike the paged calls in this package, this request carries no page argument, only
        // type, so the caller gets whatever the endpoint returns for that type in one response.
        TgyNetworkApi.getService(TgyApiService.class).getMoneyPromotion(type)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<MoneyPromotionBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(MoneyPromotionBean moneyPromotionBean) {
                        baseModelListener.onSuccess(moneyPromotionBean);
                    }
                }));
    }
}
