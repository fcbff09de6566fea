/*
 * Pages through a folder's file list and submits a contribution for a task, with results published
 * in LiveData. loadFiles keeps a page counter that a refresh resets to 1 and each successful load
 * advances. submitTask checks the description first. On success it signals other screens through
 * two LiveDataBus keys, closes the screen and publishes the returned time.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

/**
 * 提交投稿
 */
class SubmitViewModel : UploadImgViewModel() {
    var fileData = MutableLiveData<FileBean>()
    var page: Int = 1
    var submitTimeData = MutableLiveData<String>()
    /**
     * 获取文件列表
     */
    fun loadFiles(folderId: String?, keywords: String, isRefresh: Boolean) {
        // A null or blank folder id shows a toast and sends no request, so the page counter stays
        // unchanged.
        if (folderId.isNullOrBlank()) {
            ToastUtils.show("文件夹不存在")
            return
        }
        if (isRefresh) {
            page = 1
        }
        result(getApiService().getFileList(folderId, page.toString(), keywords),
            {
                fileData.value = it
                // The counter moves only after a successful load, so a failed load asks for the
                // same page again. For example, a refresh fetches page 1 and leaves page at 2 for
                // the next call.
                page++
            }, {
                refreshError.value = true
                showFailure(it)
            })
    }

    /**
     * 投稿
     */
    fun submitTask(task_id: String, desc: String?, cloud: String, image: String) {
        if (desc.isNullOrBlank()) {
            ToastUtils.show("请输入投标内容")
            return
        }
        result(
            getApiService().submitContribute(task_id, desc, cloud, image),
            {
                // These two keys are the only signal this method gives to other screens that the
                // submission succeeded.
                LiveDataBus.getInstance().with("is_submit_task_success").value = true
                LiveDataBus.getInstance().with("is_need_get_task_number").value = true
                ToastUtils.show("提交成功，请耐心等待审核")
                onBackPressed()
                submitTimeData.value = it.time
            },
            {
                showFailure(it)
            }
        )
    }

}
