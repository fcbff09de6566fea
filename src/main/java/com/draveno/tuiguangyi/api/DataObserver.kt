/*
 * RxJava Observer that unwraps BaseResponse data for subclasses. It keeps the Disposable from
 * onSubscribe so cancelRequest can stop the request, passes non-null data to onSuccess, and turns
 * each error into a message and code for onFailure.
 */
package com.draveno.tuiguangyi.api

import com.draveno.network.errorhandler.ExceptionHandler
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class DataObserver<T>: Observer<BaseResponse<T>>{
    private var disposable: Disposable? = null
    // 停止Rx请求
    fun cancelRequest() {
        // Before onSubscribe has run, or once the request is disposed, this does nothing.
        if ((disposable != null)) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        //用来接收请求失败后返回的错误
        if (e is ExceptionHandler.ResponeThrowable) {
            val error = e
            onFailure(error.message!!, error.code)
        } else if (!e.message.isNullOrBlank()) {
            // Errors that are not ResponeThrowable get code -100, and a blank message falls back
            // to a fixed text.
            onFailure(e.message!!, -100)
        } else {
            onFailure("网络异常", -100)
        }
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onNext(response: BaseResponse<T>) {
        if (null != response.getData()) {
            onSuccess(response.getData()!!)
        }
    }

    override fun onComplete() {}

    // 数据请求成功
    abstract fun onSuccess(data: T)

    // 数据请求失败
    abstract fun onFailure(message:String,code: Int)

}
