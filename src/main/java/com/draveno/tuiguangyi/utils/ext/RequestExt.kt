package com.draveno.tuiguangyi.utils.ext

import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.AppNetworkApi
import com.draveno.tuiguangyi.api.BaseResponse
import com.draveno.tuiguangyi.api.DataObserver
import com.draveno.tuiguangyi.api.RawObserver
import com.draveno.tuiguangyi.utils.ToastUtils
import io.reactivex.Observable

fun getApiService(): ApiService = AppNetworkApi.createService(ApiService::class.java)

/**
 * The server's message is toasted, except for 400 (login expired), which the base screens
 * announce themselves.
 */
private fun toastError(message: String, code: Int) {
    if (code != 400) ToastUtils.show(message)
}

/**
 * Subscribes on the io thread and reports on the main thread: [success] gets the data, [failure]
 * the error code after the message is toasted. The observer is returned so the caller can cancel.
 */
fun <T> Observable<BaseResponse<T>>.result(success: (T) -> Unit, failure: (Int) -> Unit): DataObserver<T> {
    val observer = object : DataObserver<T>() {
        override fun onSuccess(data: T) = success(data)

        override fun onFailure(message: String, code: Int) {
            toastError(message, code)
            failure(code)
        }
    }
    compose(AppNetworkApi.getInstance().applySchedulers(observer))
    return observer
}

/**
 * Like result, but [error] also gets the message, and the toast is left out when [showToast] is
 * false so the caller can show it its own way.
 */
fun <T> Observable<BaseResponse<T>>.result(
    success: (T) -> Unit,
    error: (code: Int, msg: String) -> Unit,
    showToast: Boolean
): DataObserver<T> {
    val observer = object : DataObserver<T>() {
        override fun onSuccess(data: T) = success(data)

        override fun onFailure(message: String, code: Int) {
            if (showToast) toastError(message, code)
            error(code, message)
        }
    }
    compose(AppNetworkApi.getInstance().applySchedulers(observer))
    return observer
}

// The same as the extension, for callers that pass the request first.
@JvmName("resultOf")
fun <T> result(observable: Observable<BaseResponse<T>>, success: (T) -> Unit, failure: (Int) -> Unit): DataObserver<T> =
    observable.result(success, failure)

/**
 * Like result, but [success] gets the whole response, for callers that show its msg.
 */
fun <T> Observable<BaseResponse<T>>.resultAll(success: (BaseResponse<T>) -> Unit, failure: (Int) -> Unit) {
    compose(AppNetworkApi.getInstance().applySchedulers(object : RawObserver<T>() {
        override fun onSuccess(response: BaseResponse<T>) = success(response)

        override fun onFailure(message: String, code: Int) {
            toastError(message, code)
            failure(code)
        }
    }))
}
