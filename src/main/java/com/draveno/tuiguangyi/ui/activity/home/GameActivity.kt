/*
 * Shows the game hall as a vertical list and opens a tapped game in WebGameActivity. init wires
 * the adapter, requests the list from the presenter and sets the back button, and the presenter
 * answers through showGameListData.
 */
package com.draveno.tuiguangyi.ui.activity.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.GameListBean
import com.draveno.tuiguangyi.presenter.GamePresenter
import com.draveno.tuiguangyi.ui.adapter.GameAdapter
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil
import com.draveno.tuiguangyi.view.IGameView
import kotlinx.android.synthetic.main.game_activity.*

/**
 * 游戏大厅
 */
class GameActivity : BaseActivity<GamePresenter>(), IGameView {


    // Created on first use without synchronization, shared by the click listener and the data
    // callback.
    private val gameAdapter by lazy(LazyThreadSafetyMode.NONE) { GameAdapter() }

    override fun setLayoutId(): Int = R.layout.game_activity

    override fun setPaddingView(): View {
        return ll_game
    }

    override fun init() {
        tv_title_text.text = "橘猫游戏"
        // Passes the game's title and screen value, and its game URL with "&bHeight=" and the
        // navigation bar height appended; a null field throws at the !! assertion.
        gameAdapter.setOnItemClickListener { adapter, view, position ->
            WebGameActivity.start(mContext,(gameAdapter.data[position] as GameListBean.GameBean).title!!,(gameAdapter.data[position] as GameListBean.GameBean).h5game_url!! +"&bHeight=" +StatusbarUtil.getNavigationBarHeight(),(gameAdapter.data[position] as GameListBean.GameBean).screen!!)
        }
        recyclerview.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerview.adapter = gameAdapter

        mPresenter?.getGameListData()

        iv_title_back.setOnClickListener { finish() }
    }

    override fun showGameListData(data: GameListBean) {
        // A null or empty result keeps whatever the adapter already shows.
        if(!data.gameList.isNullOrEmpty()){
            gameAdapter.setList(data.gameList)
        }
    }


    override fun setPresenter(): GamePresenter {
        return GamePresenter(this)
    }
}
