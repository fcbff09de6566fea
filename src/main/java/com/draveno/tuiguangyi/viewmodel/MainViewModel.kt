/*
 * Backs the main screen with LiveData for version info, platform config, the task type list and
 * whether to show the task dialog. Each method makes one API request through result, then posts
 * the successful response to LiveData, writes it to MmkvCache, or both, and sends failures to
 * showFailure. The task type list is filled from the cache when the object is built, so observers
 * have data before any request returns.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.isLogin
import com.draveno.tuiguangyi.utils.ext.result

/**
 * 主界面使用的ViewModel
 */
class MainViewModel : BaseViewModel() {
    //检查更新
    var versionData = MutableLiveData<VersionBean>()

    //获取平台配置数据
    var configData = MutableLiveData<AppConfigBean>()

    //获取任务类型列表
    var taskTypeList = MutableLiveData<List<TaskTypeListBean.ListBean>>()

    //是否显示任务弹窗
    var showTaskDialog = MutableLiveData<Boolean>()

    /**
     * Observers get the last cached list right away, and getTaskTypeList later replaces it and
     * rewrites the cache.
     */
    init {
        //首先先取缓存数据
        taskTypeList.value = CacheUtils.getCacheTaskData()
    }

    /**
     * 获取任务消息个数（仅登录后）
     */
    fun getTaskMsgCount() {
        // When not logged in, no request is made and no failure is reported, so the shared count
        // keeps its previous value.
        if (isLogin()) {
            // The count goes to the shared event ViewModel rather than to this one, so every
            // screen observing it is updated.
            result(getApiService().getTaskMsgCount(), { getEventViewModel().taskMsgCount.value = it }, { showFailure(it) })
        }
    }


    /**
     * 获取平台配置，非空的配置项写入缓存
     */
    fun getAppConfig() {
        result(
            getApiService().getAppConfig(),
            { config ->
                if (!config.game_switch.isNullOrBlank()) {
                    MmkvCache.put("game_switch", config.game_switch!!)
                }
                if (!config.img_base_url.isNullOrBlank()) {
                    MmkvCache.put("img_base_url", config.img_base_url!!)
                }
                if (!config.img_upload_url.isNullOrBlank()) {
                    MmkvCache.put("img_upload_url", config.img_upload_url!!)
                }
                if (!config.imgs_upload_url.isNullOrBlank()) {
                    MmkvCache.put("imgs_upload_url", config.imgs_upload_url!!)
                }

                // The key differs from the field name, so readers must look up
                // "img_upload_part_size".
                if (!config.upload_part_size.isNullOrBlank()) {
                    MmkvCache.put("img_upload_part_size", config.upload_part_size!!)
                }
                if (!config.ucg_upload_type.isNullOrBlank()) {
                    MmkvCache.put("ucg_upload_type", config.ucg_upload_type!!)
                }
                // Posted only after all cache writes, so an observer that reads MmkvCache on
                // change sees the new values.
                configData.value = config
            },
            { e: Int -> showFailure(e) })
    }


    /**
     * Nothing is posted to LiveData; the whole bean is stored as JSON under "cache_append_type"
     * for later reads.
     */
    fun getAppendTypeList() {
        result(getApiService().getCustomConfig(),
            { appendTypeList: AppendTypeListBean ->
                MmkvCache.put("cache_append_type", GsonUtils.o2J(appendTypeList))
            }, { error: Int -> showFailure(error) })
    }

    /**
     * 检查版本更新
     */
    fun checkVersion() {
        result(getApiService().checkAppVersion(),
            { versionData.value = it }, { showFailure(it) })
    }


    /**
     * 加载任务类型列表
     */
    fun getTaskTypeList(isDialog: Boolean) {
        result(getApiService().getTaskTypeList(),
            { dataBean ->
                showTaskDialog.value = isDialog
                taskTypeList.value = dataBean.list
                // The whole response bean is cached, not just the list posted above.
                MmkvCache.put("cache_task_type", GsonUtils.o2J(dataBean))
            }, { showFailure(it) })

    }
}
