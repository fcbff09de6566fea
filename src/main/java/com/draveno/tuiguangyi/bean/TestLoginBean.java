/*
 * Raw BaseResponse plus a public string field filled from the "data" JSON key.
 */
package com.draveno.tuiguangyi.bean;

import com.google.gson.annotations.SerializedName;
import com.draveno.network.beans.BaseResponse;

/**
 *模拟登陆接口所使用的实体类
 */
public class TestLoginBean extends BaseResponse {
    @SerializedName("data")
    public String data;
}
