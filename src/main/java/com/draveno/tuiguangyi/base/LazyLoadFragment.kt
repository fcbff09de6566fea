/*
 * Loads data from visibility hints, as pager-hosted fragments receive them through
 * setUserVisibleHint. fetchData runs when the fragment is marked visible and its activity has been
 * created. After that it runs again only when prepareFetchData(true) forces it. Visibility changes
 * cascade to child LazyLoadFragments: hiding a parent hides its visible children and marks them
 * waiting, and showing the parent re-shows only the waiting ones. A child created visible inside a
 * hidden parent marks itself waiting in onActivityCreated. This runs beside the base class's
 * resume-driven lazyLoadData.
 */
package com.draveno.tuiguangyi.base

import android.os.Bundle

import androidx.fragment.app.Fragment

abstract class LazyLoadFragment<VM : BaseViewModel> : BaseVmFragment<VM>() {
    /**
     * Fragment可见标志
     */
    protected var isVisibleToUser = false

    /**
     * Fragment视图是否进行初始化了
     */
    protected var isViewInitiated = false

    /**
     * Fragment数据是否进行初始化标志
     */
    protected var isDataInitiated = false

    /**
     * 外层fragment不可见时为true，等待外层调用setUserVisibleHint(true)
     */
    private var waitingShowToUser = false
    /**
     * Reread from childFragmentManager on every visibility change, so it reflects the current
     * children.
     */
    private lateinit var childFragmentList: List<Fragment>

    open fun isWaitingShowToUser(): Boolean {
        return waitingShowToUser
    }

    open fun setWaitingShowToUser(waitingShowToUser: Boolean) {
        this.waitingShowToUser = waitingShowToUser
    }


    /**
     * 将可见状态分发给子fragment
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before onViewCreated the child manager is not consulted; only the flag update and
        // prepareFetchData below run.
        if (isContextInitialized()) {
            childFragmentList = childFragmentManager.fragments
            if (isVisibleToUser) {
                if (childFragmentList.isNotEmpty()) {
                    for (fragment: Fragment in childFragmentList) {
                        if (fragment is LazyLoadFragment<*>) {
                            //唤起等待外层可见的子fragment，让他们进行延迟加载
                            if (fragment.isWaitingShowToUser()) {
                                fragment.setWaitingShowToUser(false)
                                // Recursive: the child then applies the same cascade to its own
                                // children.
                                fragment.setUserVisibleHint(true)
                            }
                        }
                    }
                }
            } else {
                if (childFragmentList.isNotEmpty()) {
                    for (fragment: Fragment in childFragmentList) {
                        if (fragment is LazyLoadFragment<*>) {
                            //将可见的子fragment改成不可见，并标记为等待外层可见
                            if (fragment.userVisibleHint) {
                                fragment.setWaitingShowToUser(true)
                                // Only visible children are touched, and the waiting flag lets a
                                // later show restore exactly these.
                                fragment.setUserVisibleHint(false)
                            }
                        }
                    }
                }
            }
        }
        //这里是如果外界手动给fragment设置状态，不论是true还是false，这里都会保存到变量isVisibleToUser 中
        this.isVisibleToUser = isVisibleToUser
        // A hide can never fetch, because isVisibleToUser is now false.
        prepareFetchData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Example: the hint is true but the parent's hint is false, so the child marks itself
        // waiting and turns its hint to false. prepareFetchData below then returns false until the
        // parent is shown.
        if (userVisibleHint) {
            val fragment = parentFragment
            //如果外层fragment不可见，则设置等待状态，等待外层调用setUserVisibleHint(true)
            if (fragment != null && !fragment.userVisibleHint) {
                waitingShowToUser = true
                setUserVisibleHint(false)
            }
        }
        // Set after the parent check, so a fetch can happen at the earliest from the
        // prepareFetchData call here.
        isViewInitiated = true
        prepareFetchData()
    }

    /**
     *
     * @return true 进行懒加载分发，false 不进行数据加载
     */
    open fun prepareFetchData(): Boolean {
        return prepareFetchData(false)
    }

    /**
     * 懒加载
     *
     * @param forceUpdate true强制更新
     * @return 是否能加载
     */
    open fun prepareFetchData(forceUpdate: Boolean): Boolean {
        // Example: visible and view ready with no data yet, so it fetches and isDataInitiated
        // becomes true. Later calls return false unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            isDataInitiated = true
            fetchData()
            return true
        }
        return false
    }

    /**
     * 懒加载 具体的加载数据 这里调用
     */
    abstract fun fetchData()

}
