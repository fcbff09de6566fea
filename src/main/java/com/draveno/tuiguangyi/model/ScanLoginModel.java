package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;

/**
 * Contract for confirming a PC login with a key, answered with a GeneralBean.
 */
public interface ScanLoginModel {
    void loginPC(String key,final IBaseModelListener<GeneralBean> baseModelListener);
}
