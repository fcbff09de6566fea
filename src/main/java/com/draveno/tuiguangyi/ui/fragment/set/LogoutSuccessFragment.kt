/*
 * Shows a pending logout request and lets the user revoke it. If the arguments carry a non-empty
 * id, the two message lines come straight from the arguments. Otherwise the view model fetches the
 * details, and logoutDetailSuccess fills the lines and stores the returned id. Revocation sends
 * the stored id to logoutRevocation.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.LogoutDetailBean
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.LogoutSuccessViewModel
import kotlinx.android.synthetic.main.fragment_logout_success.*

class LogoutSuccessFragment : BaseVmFragment<LogoutSuccessViewModel>() {

    private var id : String? = null
    private var msg1: String? = null
    private var msg2: String? = null

    override fun createObserver() {
        mViewModel.logoutData.observe(viewLifecycleOwner, Observer {
            logoutDetailSuccess(it)
        })
    }

    override fun init() {
        tv_title_text.text = "注销申请"
        arguments?.let { bundle ->
            id = bundle.getString(ARG_ID)
            msg1 = bundle.getString(ARG_MSG1)
            msg2 = bundle.getString(ARG_MSG2)
        }
        //网络请求
        if (TextUtils.isEmpty(id)){
            mViewModel.getLogoutDetail()
        }else{
            tv_msg1.text = msg1
            tv_msg2.text = msg2
        }
    }

    override fun setPaddingView(): View {
        return ll_logout
    }

    override fun lazyLoadData() {

    }

    override fun setViewsOnclick() {

        iv_title_back.setOnClickListener {
            nav().navigateUp()
        }
        tv_revocation.setOnClickListener {
            // A click before the fetched id arrives, or while the id is blank, does nothing.
            id?.takeIf { it.isNotBlank() }?.let { mViewModel.logoutRevocation(it) }
        }
    }


    private fun logoutDetailSuccess(data: LogoutDetailBean) {
        // Replacing id here makes a later revocation use the id of the fetched record.
        id = data.id
        tv_msg1.text = data.title
        tv_msg2.text = data.label

    }

    companion object {

        const val ARG_MSG1 = "bundle_msg1"
        const val ARG_MSG2 = "bundle_msg2"
        const val ARG_ID = "bundle_id"
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_logout_success
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
