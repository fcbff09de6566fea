/*
 * Wraps a nullable list of games, each a set of nullable String fields.
 */
package com.draveno.tuiguangyi.bean

class GameListBean {
    var gameList: List<GameBean>? = null

    class GameBean {
        var title: String? = null
        var h5game_url: String? = null
        // "0" plays the game in landscape.
        var screen: String? = null
    }
}
