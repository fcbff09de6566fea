/*
 * Contract for binding an Alipay account, reporting the GeneralBean reply or an error through the
 * listener.
 */
package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;

public interface BindAccountModel {
    void bindAlipay(String alipayUid, String alipayName, String alipayAccount, String code, final IBaseModelListener<GeneralBean> baseModelListener);

}
