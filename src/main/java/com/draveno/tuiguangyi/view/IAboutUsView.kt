/*
 * View callback that receives the VersionBean fetched for the about page.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.VersionBean

interface IAboutUsView : IBaseView {
    fun checkVersion(data: VersionBean)
}
