/*
 * Extends IBaseView with two callbacks: checkVersion takes a VersionBean, and showAppConfig takes
 * an AppConfigBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.VersionBean

interface IMainView : IBaseView {
    fun checkVersion(data: VersionBean)

    fun showAppConfig(data: AppConfigBean)
}
