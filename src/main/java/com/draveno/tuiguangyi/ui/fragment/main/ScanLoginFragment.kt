/*
 * Shows a confirmation screen that reads one string argument when it is initialised. On confirm,
 * the screen passes that string to the view model's loginPC. The close icon and the cancel text
 * both just navigate up, without calling the view model.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.ScanLoginViewModel

class ScanLoginFragment : BaseVmFragment<ScanLoginViewModel>() {

    /**
     * This is null until init runs. It stays null if no arguments bundle was passed or the bundle
     * lacks CONTENT_KEY, and loginPC then receives null.
     */
    private var content: String? = null

    companion object {
        /**
         * Callers must use this bundle key to pass the string that init reads.
         */
        const val CONTENT_KEY = "content"
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_scan_login
    }

    override fun init() {
        arguments?.let {
            content = it.getString(CONTENT_KEY)
        }
    }

    override fun lazyLoadData() {

    }

    override fun setPaddingView(): View {
        return requireView().findViewById<FrameLayout>(R.id.ll_scanlogin)!!
    }

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_scanlogin_close)!!.click {
            nav().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_scanlogin_cancel)!!.click {
            nav().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_scanlogin_confirm)!!.click {
            mViewModel.loginPC(content)
        }
    }

    override fun createObserver() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
