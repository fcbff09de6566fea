/*
 * Extends IBaseView; search results arrive as NewestTaskBean, the same type the task lists use.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.NewestTaskBean

/**
 * 任务搜索结果
 */
interface ISearchView : IBaseView {
    fun showSearchResult(data: NewestTaskBean)
}
