/*
 * Declares the home screen calls: loading home data, listing tasks by type, name, page and sort,
 * and fetching the user's only_id as a LoginBean.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.HomeBean
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.NewestTaskBean

interface HomeModel {
    fun getHomeData(listener: IBaseModelListener<HomeBean>)

    fun getTaskList(type_id: String, name: String, page: String, sort: String, listener: IBaseModelListener<NewestTaskBean>)

    fun getOnlyId(listener: IBaseModelListener<LoginBean>)
}
