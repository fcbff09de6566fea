/*
 * Extends IBaseView with a single callback that receives a GameListBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.GameListBean

/**
 * 游戏大厅界面
 */
interface IGameView : IBaseView {
    fun showGameListData(data: GameListBean)
}
