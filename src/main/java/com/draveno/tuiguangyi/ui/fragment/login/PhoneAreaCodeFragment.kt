/*
 * Shows a list of phone area codes and sends the chosen entry back to the previous screen.
 * lazyLoadData asks the view model for the list, and the listData observer passes it to
 * getAreaCodeData, which moves the preselected entry to the top before handing the list to the
 * adapter. The preselected id and a class name come in through the arguments read in init. Tapping
 * a row that has a tel value posts that bean on the "area_select" bus channel and then navigates
 * up.
 */
package com.draveno.tuiguangyi.ui.fragment.login

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.bean.AreaCodeListBean
import com.draveno.tuiguangyi.ui.adapter.PhoneAreaCodeAdapter
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.AreaCodeViewModel

/**
 * 国家或地区编码页
 */
class PhoneAreaCodeFragment : BaseVmFragment<AreaCodeViewModel>() {
    /**
     * The id from ARG_ID; a row whose tel_id matches it is copied to the top and marked selected.
     */
    private var areaId: String? = ""
    /**
     * The value from ARG_CLASS, copied onto the chosen bean before it is posted.
     */
    private var className: String? = ""
    /**
     * Built on first use with no locking, so it must only be touched from the main thread.
     */
    private val mAdapter: PhoneAreaCodeAdapter by lazy (LazyThreadSafetyMode.NONE){ PhoneAreaCodeAdapter() }

    override fun setLayoutId() = R.layout.fragment_areacode

    override fun createObserver() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed;
        // null values are skipped.
        mViewModel.listData.observe(viewLifecycleOwner, Observer<AreaCodeListBean> {
            it?.let {
                getAreaCodeData(it.list)
            }
        })
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tv_title_text).text = "选择国家或地区"
        arguments?.let {
            areaId = it.getString(ARG_ID)//上个页面传过来的应该显示为选中状态的id
            className = it.getString(ARG_CLASS)
        }
        //设置差分比较回调
        mAdapter.setDiffCallback(DiffCodeCallback())
        requireView().findViewById<RecyclerView>(R.id.recyclerView_areacode).init(LinearLayoutManager(mContext),mAdapter)
    }

    override fun lazyLoadData() {
        mViewModel.getAreaCode()//获取请求数据
    }

    override fun setPaddingView(): View = requireView().findViewById<LinearLayout>(R.id.ll_areacode)

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_title_back).click {
            nav().navigateUp()
        }
        // Rows with a null or blank tel are ignored, so tapping them neither posts anything nor
        // closes the page.
        mAdapter.itemClick { adapter, view, position ->
            val data = mAdapter.data[position]
            if (!data.tel.isNullOrBlank()){//选中有效数据
                val bean = mAdapter.data[position]
                bean.className = className
                // The bean is posted before navigating up.
                LiveDataBus.getInstance().with("area_select").value = bean
                nav().navigateUp()
            }
        }
    }
    /**
     * 展示数据列表
     */
    private fun getAreaCodeData(data:MutableList<AreaCodeBean>?){
        // A null or empty list leaves whatever the adapter already shows.
        if (data.isNullOrEmpty())return
        for (bean in data){
            // For example, if areaId is "86" and the row at index 3 has tel_id "86", that row is
            // inserted at index 0 and also stays at its shifted position 4; only the first match
            // is copied.
            if (bean.tel_id == areaId){//将当前选中项插入到顶部
                mAdapter.setSelectedId(areaId!!)
                data.add(0,bean)
                break
            }
        }
        mAdapter.setDiffNewData(data)
    }

    companion object {
        const val ARG_ID = "bundle_id"
        const val ARG_CLASS = "bundle_class"
    }
}
