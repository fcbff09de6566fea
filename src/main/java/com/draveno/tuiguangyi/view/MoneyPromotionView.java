/*
 * Extends IBaseView with a single callback that receives the loaded MoneyPromotionBean.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;

/**
 * 推广收益明细
 */
public interface MoneyPromotionView extends IBaseView {
    void onPromotionLoaded(MoneyPromotionBean bean);
}
