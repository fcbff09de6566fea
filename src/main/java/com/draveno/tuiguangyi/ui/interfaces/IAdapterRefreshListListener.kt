package com.draveno.tuiguangyi.ui.interfaces

/**
 * 上传图片列表（UploadPictureAdapter）的回调：点击、删除、增改。Also the Kotlin MVP screens'
 * ListChangeListener (common.listener / callback.listener), which they import under that name.
 */
interface IAdapterRefreshListListener<T> {
    fun listAdd(position: Int, t: T)

    fun listChange(position: Int, t: T)

    fun listRemove(position: Int)

    //点击图片，或在末尾的添加格
    fun listClick(position: Int)

    fun dataChange() {}
}
