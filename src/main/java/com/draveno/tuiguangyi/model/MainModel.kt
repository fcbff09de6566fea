/*
 * Declares a contract for fetching app configuration and version info, each delivered through an
 * IBaseModelListener callback rather than returned.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.VersionBean

interface MainModel {
    fun getAppConfig(listener: IBaseModelListener<AppConfigBean>)
    
    fun checkVersion(listener: IBaseModelListener<VersionBean>)
}
