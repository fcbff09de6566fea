/*
 * Contract for changing the bound phone. Codes can be requested for the new number or, without a
 * phone argument, for the current one, and the change is submitted as a map.
 */
package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.bean.SmsCodeBean;

import java.util.Map;

public interface ChangePhoneModel {

    void changePhone(Map<String, String> map, final IBaseModelListener<GeneralBean> baseModelListener);

    void getNewPhoneCode(String phone, String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener);

    void getOldPhoneCode(String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener);
}
