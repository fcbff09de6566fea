package com.draveno.tuiguangyi.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean

/**
 * App-wide events shared by all screens; one instance lives in MyApplicationLike.
 */
class EventViewModel : ViewModel() {
    /**
     * The login token after each change: a new token on login, "" on logout or expiry. The
     * several names the screens use all stand for this one event.
     */
    val loginToken = MutableLiveData<String?>()
    val tokenData: MutableLiveData<String?> get() = loginToken
    val userToken: LiveData<String?> get() = loginToken
    val logoutEvent: MutableLiveData<String?> get() = loginToken

    fun loginToken(): LiveData<String?> = loginToken
    fun getLoginStatus(): MutableLiveData<String?> = loginToken
    fun loginState(): MutableLiveData<String?> = loginToken

    val messageNumber = MutableLiveData<MessageNumberBean>()
    fun messageNumber(): LiveData<MessageNumberBean> = messageNumber

    val taskMsgCount = MutableLiveData<TaskMsgCountBean>()
}
