/*
 * Fetches the game list from ApiService.getGameListData and passes either the GameListBean or the
 * error message and code to the listener unchanged, with no caching or transformation.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.GameListBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

/**
 * Suppresses the lint warning about the ignored return value of compose.
 */
@SuppressLint("CheckResult")
class GameModelImpl : GameModel {

    override fun getGameListData(listener: IBaseModelListener<GameListBean>) {
        RetrofitClient.create(ApiService::class.java).getGameListData()
            .compose(RetrofitClient.scheduler().applySchedulers(object :
                BaseObserver<GameListBean>() {


                // The listener gets the error message and code exactly as the observer reports
                // them.
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }


                override fun onSuccess(data: GameListBean) {
                    listener.onSuccess(data)
                }
            }))
    }


}
