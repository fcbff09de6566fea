package com.draveno.tuiguangyi.bean;

import com.google.gson.t.c_2;
import com.draveno.network.beans.BaseResponse;

/**
 *模拟登陆接口所使用的实体类
 */
public class TestLoginBean extends BaseResponse {
    /**
     * data is read here as a plain string rather than through a typed parent.
     */
    @c_2("data")
    public String data;
}
