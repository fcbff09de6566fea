/*
 * Hosts the withdrawal flow in a NavHostFragment built at runtime. init() commits the host, adds a
 * blank Fragment destination as the graph's start, and then navigates to drawFragment on top of
 * it. A destination listener finishes the activity once the blank start becomes current again, so
 * backing out of drawFragment closes the whole screen.
 */
package com.draveno.tuiguangyi.ui.activity.money

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity
import com.draveno.tuiguangyi.base.BasePresenter

/**
 * 提现：余额商城的“去提现”打开导航图里的提现页（drawFragment），收款人、余额明细从那里照常导航。
 * 提现页下面垫一个空白的起始页：提现页返回（navigateUp）落到它时关闭本页，回到余额商城。
 */
class DrawActivity : BaseMvpActivity<BasePresenter<*>>() {

    override fun setPresenter(): BasePresenter<*>? = null

    override fun setLayoutId(): Int = R.layout.activity_draw_host

    // drawFragment pads its own title bar.
    override fun setPaddingView(): View? = null

    override fun init() {
        val host = NavHostFragment()
        // commitNow attaches the host right away, so its navController can be used on the next
        // line.
        supportFragmentManager.beginTransaction().replace(R.id.fl_draw_host, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.nav_graph)
        graph.addDestination(FragmentNavigator.Destination(
            navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
            id = R.id.draw_host_root
            className = Fragment::class.java.name
        })
        graph.startDestination = R.id.draw_host_root
        navController.graph = graph
        navController.navigate(R.id.drawFragment)
        // This is registered only after the navigate call. The listener is also told the current
        // destination when it is added, so adding it while the blank start was current would
        // finish the activity at once.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.draw_host_root) finish()
        }
    }
}
