/*
 * Presenter that fetches promotion data for one id via MoneyPromotionModelImpl and passes it to
 * the view's onPromotionLoaded. Errors go to the base callback and then the view's message;
 * results arriving after mView is null are discarded.
 */
package com.draveno.tuiguangyi.presenter;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;
import com.draveno.tuiguangyi.view.MoneyPromotionView;
import com.draveno.tuiguangyi.model.MoneyPromotionModelImpl;

public class MoneyPromotionPresenter extends BaseModelPresenter<MoneyPromotionView, MoneyPromotionModelImpl> {


    public MoneyPromotionPresenter(MoneyPromotionView view) {
        super(view);
    }


    @Override
    protected MoneyPromotionModelImpl initModel() {
        return new MoneyPromotionModelImpl();
    }

    /**
     * The id is forwarded unchanged. When mModel is null the call returns silently and neither
     * view callback fires.
     */
    public void loadPromotion(String id) {
        if (mModel != null) {
            mModel.getData(id, new IBaseModelListener<MoneyPromotionBean>() {
                @Override
                public void onSuccess(MoneyPromotionBean data) {
                    if (mView != null) {
                        mView.onPromotionLoaded(data);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    // Both error steps sit inside the view check, so with no view the base
                    // callback is skipped too.
                    if (mView != null) {
                        callback(msg, code);
                        mView.showErrorMsg(msg);
                    }
                }
            });
        }


    }
}
