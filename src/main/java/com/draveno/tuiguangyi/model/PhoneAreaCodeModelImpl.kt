/*
 * Reads the text named phoneAreaCode through FileUtils.readAssetsTxt, parses it with
 * ArrayUtils.jsonToList, and hands a non-empty list to the listener synchronously.
 */
package com.draveno.tuiguangyi.model

import android.content.Context
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.utils.ArrayUtils
import com.draveno.tuiguangyi.utils.FileUtils

/**
 * 功能: 手机号区号数据接口实现类
 */
class PhoneAreaCodeModelImpl : PhoneAreaCodeModel {

    override fun showAreaCodeView(context: Context, listener: IBaseModelListener<List<AreaCodeBean>>) {
        /*读取文件数据，并解析*/
        try {
           var list = ArrayUtils.jsonToList(FileUtils.readAssetsTxt(context, "phoneAreaCode"))
            // An empty result and a thrown exception both produce the same message with code -100,
            // so the listener cannot tell them apart.
            if (list.isNotEmpty()){
                listener.onSuccess(list)
            }else{
                listener.onError("解析文件出错",-100)
            }
        }catch (e : Exception){
            listener.onError("解析文件出错",-100)
        }
    }
}
