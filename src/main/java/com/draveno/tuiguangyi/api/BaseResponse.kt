/*
 * Gson envelope for server replies that maps the status, msg and data JSON fields. The fields are
 * private, so all access goes through the explicit getters and setters.
 */
package com.draveno.tuiguangyi.api

import com.google.gson.annotations.SerializedName

data class BaseResponse<DATA>(
        @SerializedName("status")
        private var status: String?,
        @SerializedName("msg")
        private var msg: String?,
        @SerializedName("data")
        private var data: DATA?
){

    fun setMsg(msg: String?) {
        this.msg = msg
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setData(data: DATA?) {
        this.data = data
    }

    fun getData(): DATA? {
        return data
    }

    fun getMsg(): String? {
        return msg
    }

    fun getStatus(): String? {
        return status
    }
}
