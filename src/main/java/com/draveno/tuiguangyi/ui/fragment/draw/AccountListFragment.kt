/*
 * Shows the user's payee accounts in a list and lets them add, edit or delete one. The view
 * model's list LiveData feeds showListData. A true value on the bind-success bus channel makes the
 * view model fetch the list again. Add and edit both pass through toBindAccount, which needs the
 * withdrawal details taken from the arguments in init. If those details are missing, it shows a
 * toast and goes back instead of opening the bind screen.
 */
package com.draveno.tuiguangyi.ui.fragment.draw

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.ui.adapter.AccountListAdapter
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.viewmodel.AccountListViewModel
import kotlinx.android.synthetic.main.fragment_account_list.*

class AccountListFragment : BaseVmFragment<AccountListViewModel>() {
    companion object {
        const val DRAW_INFO_KEY = "draw_info"
    }

    // 提现详情
    private var drawInfo: DrawBean? = null

    // Built on first use with no synchronization.
    private val mAdapter: AccountListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AccountListAdapter()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_account_list
    }

    override fun createObserver() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; null values are
        // ignored.
        mViewModel.listData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showListData(it)
            }
        })

        // Observed with the fragment's own lifecycle rather than the view's; only true triggers a
        // reload, and false, the given default, is ignored.
        LiveDataBus.getInstance().withStick("is_bind_draw_info_success", Boolean::class.java, false)
            .observe(this, Observer {
                if (it) {
                    mViewModel.getAccountList()
                }
            })
    }

    override fun init() {
        tv_title_text.text = "管理收款人"
        tv_empty.text = "暂无收款人信息"
        arguments?.let {
            // If the argument is absent, drawInfo stays null, and every add or edit tap then ends
            // in toBindAccount's failure branch.
            drawInfo = it.getParcelable(DRAW_INFO_KEY)
        }
        recyclerView.init(LinearLayoutManager(mContext), mAdapter)
    }

    override fun lazyLoadData() {
        mViewModel.getAccountList()
    }

    override fun setPaddingView(): View = ll_account

    override fun setViewsOnclick() {

        click(iv_title_back) {
            nav().navigateUp()
        }

        click(tv_add_account) {
            toBindAccount(null, drawInfo)
        }

        // The child ids must be registered for itemChildClick to receive taps on them.
        mAdapter.addChildClickViewIds(R.id.tv_account_delete, R.id.tv_account_edit)
        mAdapter.itemChildClick { _, view, position ->
            when (view.id) {
                R.id.tv_account_delete -> {
                    // Deletion runs only after the dialog is confirmed, using the id and position
                    // read when the row was tapped.
                    showAlert(message = "确认删除此收款账号吗？", cancelText = "取消", onConfirm = {
                        mViewModel.deleteAccount(mAdapter.data[position].id, position)
                    })
                }
                R.id.tv_account_edit -> {
                    toBindAccount(mAdapter.data[position], drawInfo)
                }
            }
        }
    }

    private fun showListData(input: AccountListBean) {
        // A null list counts the same as an empty one and shows the empty-state layout.
        if (input.accountList.isNullOrEmpty()) {
            recyclerView.gone()
            ll_empty.visible()
        } else {
            mAdapter.setList(input.accountList)
            recyclerView.visible()
            ll_empty.gone()
        }
    }

    /**
     * 绑定收款账号
     */
    private fun toBindAccount(input: AccountListBean.ListBean?, drawInfo: DrawBean?) {
        if (drawInfo != null) {
            nav().jump(
                R.id.action_accountListFragment_to_bindAccountFragment,
                Bundle().apply {
                    // This is null when adding and the tapped row when editing.
                    putParcelable("account_info", input)
                    putParcelable(DRAW_INFO_KEY, drawInfo)
                })
        } else {
            ToastUtils.show("提现信息获取失败")
            nav().navigateUp()
        }
    }
}
