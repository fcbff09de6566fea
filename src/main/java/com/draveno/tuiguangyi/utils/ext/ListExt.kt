/*
 * Extensions that wire up RecyclerView lists, skeleton placeholders, paged loading and ViewPager
 * tabs. A paged screen can bind a skeleton with initRecyclerSkeleton before its first request,
 * then call showListData for each page that arrives or listDataError when a request fails. Both
 * end the SmartRefreshLayout's refresh or load-more state and switch between the list and the
 * empty view, and both hide the skeleton first. The functions without a receiver take the receiver
 * as their first argument, for Java callers.
 */
package com.draveno.tuiguangyi.utils.ext

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 设置 RecyclerView 的布局、适配器和分割线
 */
fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    itemDecoration: RecyclerView.ItemDecoration? = null
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    // addItemDecoration adds rather than replaces, so calling init twice on one RecyclerView draws
    // the divider twice.
    itemDecoration?.let { addItemDecoration(it) }
    // Returning the view lets the call be chained.
    return this
}

/**
 * The extension and this function have the same JVM signature, receiver first, so one of them
 * needs another JVM name.
 */
@JvmName("initOf")
fun init(
    rv: RecyclerView,
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    itemDecoration: RecyclerView.ItemDecoration? = null
): RecyclerView = rv.init(layoutManager, adapter, itemDecoration)

/**
 * 列表加载前的骨架屏，第一页数据到达时由 showListData 收起
 */
fun initRecyclerSkeleton(rv: RecyclerView, adapter: RecyclerView.Adapter<*>, @LayoutRes skeletonLayout: Int): RecyclerViewSkeletonScreen =
    Skeleton.bind(rv).adapter(adapter).load(skeletonLayout).show()

/**
 * 分页列表的一页数据：第 1 页替换列表，之后的页追加；空的一页表示没有更多；第 1 页为空时显示[emptyView]
 */
fun <T> showListData(
    page: Int,
    list: List<T>?,
    rv: RecyclerView,
    adapter: BaseQuickAdapter<T, *>,
    emptyView: View,
    refresh: SmartRefreshLayout,
    skeleton: RecyclerViewSkeletonScreen? = null
) {
    // Hiding puts the real adapter back, so it is done only while the skeleton is still shown.
    if (skeleton != null && rv.adapter !== adapter) skeleton.hide()
    if (page == 1) {
        refresh.finishRefresh()
        adapter.setList(list)
        if (list.isNullOrEmpty()) {
            rv.gone()
            emptyView.visible()
            // An empty first page means there is nothing more to load, so load-more is shut at
            // once.
            refresh.finishLoadMoreWithNoMoreData()
        } else {
            rv.visible()
            emptyView.gone()
            // Reopens load-more that an earlier empty first page or last page had shut.
            refresh.resetNoMoreData()
        }
    } else if (list.isNullOrEmpty()) {
        // Example: page 3 returns [] and the items of pages 1 and 2 stay; only the footer turns to
        // no more data.
        refresh.finishLoadMoreWithNoMoreData()
    } else {
        // A short page leaves load-more open; only an empty page ends it, so the list's end costs
        // one more request.
        adapter.addData(list)
        refresh.finishLoadMore()
    }
}

/**
 * 列表请求失败：结束刷新或加载更多；第 1 页失败且列表为空时显示[emptyView]
 */
fun SmartRefreshLayout.listDataError(page: Int, rv: RecyclerView, emptyView: View, skeleton: RecyclerViewSkeletonScreen? = null) {
    if (page == 1) {
        // The false marks the refresh as failed rather than done.
        finishRefresh(false)
        // The skeleton's rows are not data: it is hidden first, so an empty list shows the empty view.
        skeleton?.hide()
        // Items from an earlier load stay visible after a failed refresh; only a list with no
        // items falls back to the empty view.
        if ((rv.adapter?.itemCount ?: 0) == 0) {
            rv.gone()
            emptyView.visible()
        }
    } else {
        // A failed later page keeps the loaded items and only ends the loading footer as failed.
        finishLoadMore(false)
    }
}

/**
 * Same JVM signature as the extension above, hence the separate JVM name.
 */
@JvmName("listDataErrorOf")
fun listDataError(refresh: SmartRefreshLayout, page: Int, rv: RecyclerView, emptyView: View, skeleton: RecyclerViewSkeletonScreen? = null) =
    refresh.listDataError(page, rv, emptyView, skeleton)

/**
 * 把页面和标题装进适配器并连上 ViewPager 与 TabLayout（可为空）；[size]为标签文字大小(sp)，0 保留布局里的
 */
fun ViewPagerAdapter.initViewPagerAdapterAndTabLayout(
    viewPager: ViewPager,
    tabLayout: SlidingTabLayout?,
    fragments: List<Fragment>,
    titles: List<String>,
    currentItem: Int = 0,
    size: Float = 0f
) {
    // titles must have at least as many entries as fragments, or titles[i] throws; extra titles
    // are ignored.
    fragments.forEachIndexed { i, fragment -> addFragment(fragment, titles[i]) }
    viewPager.adapter = this
    // Every page stays alive, so switching tabs does not reload them.
    viewPager.offscreenPageLimit = fragments.size
    // Set after the adapter, since a ViewPager without an adapter ignores a current item.
    viewPager.currentItem = currentItem
    tabLayout?.run {
        // The tab layout reads its pages from the ViewPager's adapter, which is already set at
        // this point.
        setViewPager(viewPager)
        if (size > 0) setTextsize(size)
    }
}

/**
 * The five-argument form for Java: it opens on page 0 and keeps the layout's text size.
 */
fun initViewPagerAdapterAndTabLayout(
    adapter: ViewPagerAdapter,
    viewPager: ViewPager,
    tabLayout: SlidingTabLayout?,
    fragments: List<Fragment>,
    titles: List<String>
) = adapter.initViewPagerAdapterAndTabLayout(viewPager, tabLayout, fragments, titles)
