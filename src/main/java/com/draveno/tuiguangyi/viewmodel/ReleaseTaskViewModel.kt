/*
 * Sends the publish-task form to the server, starts a payment order, and reads the account amount,
 * posting each result to LiveData fields. releaseTask flattens its fixed fields and two string
 * lists into one map for addWelfareTask. Error code 2 is treated separately from the other errors:
 * its message is handed to the view through moneyData instead of being shown as a toast.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class ReleaseTaskViewModel: UploadImgViewModel() {

    /**
     * Holds the response of a payOrder request made by charge.
     */
    var chargeData= MutableLiveData<ChargeBean>()

    /**
     * Receives the server message when publishing fails with code 2.
     */
    var moneyData= MutableLiveData<String>()

    /**
     * Holds the amount field read by getAmount.
     */
    var amountData=MutableLiveData<String>()

    //发布任务成功
    var releaseTaskStatus=MutableLiveData<Boolean>()

    /**
     * All values go into the request map as strings, keyed by the server field names used below.
     */
    open fun releaseTask(taskid: String,
                    name: String,
                    tid: String,
                    mnum: String,
                    wprice: String,
                    cid: String,
                    completion_time: String,
                    audit_cycle: String,
                    step: String,
                    audit: String,
                    auditimgs: String,
                    descList: List<String>,
                    descimgList: List<String>,
                    customType: String,
                    customValue: String){
        val map=HashMap<String,String>()
        map["taskid"]=taskid
        map["name"]=name
        map["tid"]=tid
        map["mnum"]=mnum
        map["wprice"]=wprice
        map["cid"]=cid
        map["completion_time"]=completion_time
        map["audit_cycle"]=audit_cycle
        map["step"]=step
        map["audit"]=audit
        map["auditimgs"]=auditimgs
        map["customType"]=customType
        map["customValue"]=customValue
        // List entries get keys numbered from 1 in list order. For example, two descriptions
        // become desc1 and desc2, and an empty list adds no keys.
        descList.forEachIndexed { index, s ->
            map["desc${index+1}"]=s
        }
        descimgList.forEachIndexed { index, s ->
            map["descimg${index+1}"]=s
        }
        showLoading.value=true
        // Success clears loading and sets releaseTaskStatus to true. The error handler routes code
        // 2 to moneyData and shows any other message as a toast before calling showFailure with
        // the code.
        apiService.addWelfareTask(map).result({
            showLoading.value=false
            releaseTaskStatus.value=true

        },
                error = { code, msg ->
                    if (code==2){
                        moneyData.value=msg
                    }else{
                        ToastUtils.show(msg)
                    }
                    showFailure(code)
                }, showToast = false)
    }

    /**
     * Sets showLoading, then posts the state and amount to payOrder and publishes the returned
     * charge data.
     */
    fun charge(state: String,amount:String) {
        showLoading.value=true
        apiService.payOrder(state, amount).result({
            showLoading.value=false
            chargeData.value=it
        },{
            showFailure(it)
        })
    }

    fun getAmount() {
        apiService.getAmount().result({
            amountData.value=it.amount
        },{
            showFailure(it)
        })
    }

}
