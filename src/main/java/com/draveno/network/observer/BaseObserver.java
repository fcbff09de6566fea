package com.draveno.network.observer;

import com.draveno.network.beans.BaseResponse;
import com.draveno.network.errorhandler.ExceptionHandle;

import e.a.a0.b_2;
import e.a.u;

public abstract class BaseObserver<T extends BaseResponse> implements u<T> {

    public BaseObserver() {
    }


    @Override
    public void onError(Throwable throwable) {
        // Known errors keep their own message and code. Any other throwable reports status -1 with
        // a message that may be null.
        if (throwable instanceof ExceptionHandle.ResponeThrowable) {
            ExceptionHandle.ResponeThrowable responeThrowable = (ExceptionHandle.ResponeThrowable) throwable;
            onFailure(responeThrowable.message, responeThrowable.code);
        } else {
            onFailure(throwable.getMessage(), -1);
        }
    }

    @Override
    public void onSubscribe(b_2 d) {
    }

    @Override
    public void onNext(T responseBody) {
        onSuccess(responseBody);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);


    public abstract void onFailure(String errorMsg, int status);


}
