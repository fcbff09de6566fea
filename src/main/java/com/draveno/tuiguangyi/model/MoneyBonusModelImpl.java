/*
 * Requests one page of bonus records from getMoneyBonus and hands the MoneyBonusBean, or the
 * failure message and code, to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class MoneyBonusModelImpl implements MoneyBonusModel {
    @Override
    public void getData(String page, final IBaseModelListener<MoneyBonusBean> baseModelListener) {
        // The page number travels as a string, so formatting it is the caller's job; nothing is
        // cached, so each call issues a new request.
        TgyNetworkApi.getService(TgyApiService.class).getMoneyBonus(page)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<MoneyBonusBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(MoneyBonusBean moneyBonusBean) {
                        baseModelListener.onSuccess(moneyBonusBean);
                    }
                }));
    }
}
