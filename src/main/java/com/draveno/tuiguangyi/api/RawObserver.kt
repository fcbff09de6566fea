/*
 * Works like DataObserver, except that onSuccess receives the whole BaseResponse, so status and
 * msg stay visible. The Disposable is not kept, so a request cannot be cancelled from here.
 */
package com.draveno.tuiguangyi.api

import com.draveno.network.errorhandler.ExceptionHandler
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 自定义Observer
 * 统一处理服务器返回的错误
 * 子类有需要可以实现对应的方法进行回调以及处理
 */
abstract class RawObserver<T>: Observer<BaseResponse<T>>{

    override fun onError(e: Throwable) {
        //用来接收请求失败后返回的错误
        if (e is ExceptionHandler.ResponeThrowable) {
            var error = e
            onFailure(error.message!!, error.code)
        } else if (!e.message.isNullOrBlank()) {
            // Errors that are not ResponeThrowable get code -100.
            onFailure(e.message!!, -100)
        } else {
            onFailure("网络异常", -100)
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: BaseResponse<T>) {
        // A response whose data is null reaches neither callback.
        if (null != response.getData()) {
            onSuccess(response)
        }
    }

    override fun onComplete() {}

    // 数据请求成功
    abstract fun onSuccess(response: BaseResponse<T>)

    // 数据请求失败
    abstract fun onFailure(message:String,code: Int)

}
