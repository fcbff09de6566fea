/*
 * Contract for binding a phone number: one call fetches an SmsCodeBean for a phone, the other
 * submits the binding fields as a string map.
 */
package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.bean.SmsCodeBean;

import java.util.Map;

public interface BindPhoneModel {

    void bindPhone(Map<String, String> map, final IBaseModelListener<GeneralBean> baseModelListener);

    void getCode(String phone, String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener);
}
