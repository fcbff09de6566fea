package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.GameListBean

/**
 * 游戏列表; a tap on a row opens the game (GameActivity).
 */
class GameAdapter : BaseQuickAdapter<GameListBean.GameBean, BaseViewHolder>(R.layout.game_recycle_item) {

    override fun convert(holder: BaseViewHolder, item: GameListBean.GameBean) {
        holder.setText(R.id.tv_game_title, item.title)
    }
}
