/*
 * Presenter that fetches bonus data for one id through MoneyBonusModelImpl and hands it to the
 * view's onBonusLoaded. A failure reaches both the base class's callback and the view's error
 * message. Either result is ignored if mView is null when it arrives.
 */
package com.draveno.tuiguangyi.presenter;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;
import com.draveno.tuiguangyi.view.MoneyBonusView;
import com.draveno.tuiguangyi.model.MoneyBonusModelImpl;

public class MoneyBonusPresenter extends BaseModelPresenter<MoneyBonusView, MoneyBonusModelImpl> {

    public MoneyBonusPresenter(MoneyBonusView view) {
        super(view);
    }


    @Override
    protected MoneyBonusModelImpl initModel() {
        return new MoneyBonusModelImpl();
    }

    /**
     * Does nothing when no model is set, so the view then gets neither a result nor an error.
     */
    public void loadBonus(String id) {
        if (mModel != null) {
            mModel.getData(id, new IBaseModelListener<MoneyBonusBean>() {
                @Override
                public void onSuccess(MoneyBonusBean data) {
                    if (mView != null) {
                        mView.onBonusLoaded(data);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (mView != null) {
                        callback(msg, code);
                        mView.showErrorMsg(msg);
                    }
                }
            });
        }
    }
}
