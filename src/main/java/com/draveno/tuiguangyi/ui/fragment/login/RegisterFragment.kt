/*
 * Hosts the two registration steps in a NoScrollViewPager. The step pages drive it through
 * LiveDataBus: "register_step" carries the page index to show, and a true value on
 * "is_register_success" closes the screen. The on-screen back icon and the system back press share
 * onBack, which returns from step two to step one and otherwise leaves.
 */
package com.draveno.tuiguangyi.ui.fragment.login

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter
import com.draveno.tuiguangyi.ui.fragment.register.RegisterStep1Fragment
import com.draveno.tuiguangyi.ui.fragment.register.RegisterStep2Fragment
import com.draveno.tuiguangyi.ui.widget.NoScrollViewPager
import com.draveno.tuiguangyi.utils.ext.initViewPagerAdapterAndTabLayout
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

class RegisterFragment : BaseVmFragment<GeneralViewModel>() {
    override fun setLayoutId() = R.layout.fragment_register

    override fun createObserver() {
        // Both observers use the view lifecycle: createObserver runs again each time the view is rebuilt.
        LiveDataBus.getInstance().with("is_register_success", Boolean::class.java, false)
            .observe(viewLifecycleOwner, Observer<Boolean> {
                // Only true closes the screen; false is ignored.
                if (it) nav().navigateUp()
            })
        LiveDataBus.getInstance().with("register_step", Int::class.java, false)
            .observe(viewLifecycleOwner, Observer<Int> {
                // The posted value is used directly as the page index: 0 for the first step and 1
                // for the second.
                requireView().findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = it
            })
    }

    override fun init() {
        // Using childFragmentManager makes the step pages children of this fragment.
        val adapter = ViewPagerAdapter(childFragmentManager)
        val list = mutableListOf<Fragment>(
            RegisterStep1Fragment(), RegisterStep2Fragment()
        )
        // The titles match the pages by position.
        val tabTitle = mutableListOf("第一步", "第二步")
        initViewPagerAdapterAndTabLayout(
            adapter, requireView().findViewById<NoScrollViewPager>(R.id.viewpager), null, list, tabTitle
        )
    }

    override fun lazyLoadData() {
    }

    override fun setPaddingView(): View = requireView().findViewById<LinearLayout>(R.id.ll_register)

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_register_back).setOnClickListener {
            onBack()
        }
        // Bound to this fragment's lifecycle and always enabled, so while the fragment is active
        // every system back press goes to onBack instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    /**
     * For example, on page 1 a back press shows page 0; on page 0 it navigates up.
     */
    private fun onBack() {
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).apply {
            if (currentItem == 1) {
                currentItem = 0
            } else {
                nav().navigateUp()
            }
        }
    }
}
