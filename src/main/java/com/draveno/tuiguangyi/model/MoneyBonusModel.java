/*
 * Contract for loading one page of bonus money records as a MoneyBonusBean.
 */
package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;

public interface MoneyBonusModel {
    void getData(String page, final IBaseModelListener<MoneyBonusBean> baseModelListener);
}
