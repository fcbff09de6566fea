/*
 * Declares how the game list is loaded and delivered to an IBaseModelListener of GameListBean.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.GameListBean

interface GameModel {

    /**
     * 游戏页面数据
     */
    fun getGameListData( listener: IBaseModelListener<GameListBean>)

}
