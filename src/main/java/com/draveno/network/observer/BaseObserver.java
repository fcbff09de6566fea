/*
 * RxJava Observer base that forwards each emitted response to onSuccess and turns any error into
 * onFailure with a message and a status code.
 */
package com.draveno.network.observer;

import com.draveno.network.beans.BaseResponse;
import com.draveno.network.errorhandler.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {

    public BaseObserver() {
    }


    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ExceptionHandler.ResponeThrowable) {
            ExceptionHandler.ResponeThrowable responeThrowable = (ExceptionHandler.ResponeThrowable) throwable;
            onFailure(responeThrowable.getMessage(), responeThrowable.code);
        } else {
            // Any other Throwable gets status -1, and its message may be null.
            onFailure(throwable.getMessage(), -1);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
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
