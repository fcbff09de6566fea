package com.draveno.tuiguangyi.base

/**
 * A model request reports its data through onSuccess, or a message and code through onError.
 */
interface IBaseModelListener<DATA> {
    /**
     * Response successful
     *
     * @param data
     */
    fun onSuccess(data: DATA)

    /**
     * Response error
     *
     * @param msg
     * @param code
     */
    fun onError(msg: String, code: Int)
}
