package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;

/**
 * Contract for loading promotion money data of a given type as a MoneyPromotionBean.
 */
public interface MoneyPromotionModel {
    void getData(String type, final IBaseModelListener<MoneyPromotionBean> baseModelListener);
}
