/*
 * Fetches the game list through the game model with no parameters, then passes the result to
 * showGameListData or sends errors to showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.GameListBean
import com.draveno.tuiguangyi.model.GameModelImpl
import com.draveno.tuiguangyi.view.IGameView

/**
 * 游戏列表页面 Presenter
 */
class GamePresenter(mView: IGameView) : BasePresenter<IGameView>(mView) {

    private val mGameModel by lazy { GameModelImpl() }

    /**
     * 获取游戏列表
     */
    fun getGameListData() {
        mGameModel.getGameListData(object : IBaseModelListener<GameListBean> {
            override fun onSuccess(data: GameListBean) {
                // mView is nullable, so the result is silently dropped when no view is attached.
                mView?.showGameListData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
