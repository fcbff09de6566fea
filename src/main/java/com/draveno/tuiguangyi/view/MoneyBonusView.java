/*
 * Extends IBaseView with a single callback that receives the loaded MoneyBonusBean.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;

/**
 * 收益明细
 */
public interface MoneyBonusView extends IBaseView {
    void onBonusLoaded(MoneyBonusBean bean);
}
