/*
 * Shaped for RxJava's onErrorResumeNext: it swaps whatever error arrives upstream for an error
 * stream that carries ExceptionHandler's classified ResponeThrowable.
 */
package com.draveno.network.errorhandler

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 把请求中的任何异常都转换成 ResponeThrowable 交给观察者
 */
class HttpErrorHandler<T> : Function<Throwable, ObservableSource<T>> {
    override fun apply(throwable: Throwable): ObservableSource<T> {
        return Observable.error(ExceptionHandler.handleException(throwable))
    }
}
