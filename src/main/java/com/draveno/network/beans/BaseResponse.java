package com.draveno.network.beans;

/**
 * The server's envelope as the Java models read it: the Java MVP beans extend it and are the envelope
 * themselves, so Gson fills status, msg and the typed data of the subclass.
 */
public class BaseResponse<T> {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
