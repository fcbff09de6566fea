package com.draveno.tuiguangyi.model

import android.content.Context
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AreaCodeBean

/**
 * 功能: 手机号区号数据接口
 */
interface PhoneAreaCodeModel {

    /**
     * 显示地区码
     */
    fun showAreaCodeView(context: Context, listener: IBaseModelListener<List<AreaCodeBean>>)
}
