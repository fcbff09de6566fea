/*
 * Lets the user change their nickname. init fills the field from the fragment argument. The finish
 * button saves the typed text through SettingViewModel only if it differs from that original. When
 * editSuccess turns true, the fragment shows a toast, posts newNickname on the LiveDataBus and
 * navigates back, so newNickname must be set before the save is requested.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.view.View
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.viewmodel.SettingViewModel
import kotlinx.android.synthetic.main.fragment_set_nickname.*

class SetNicknameFragment : BaseVmFragment<SettingViewModel>() {

    companion object{
        const val NICKNAME_KEY = "nickname"
    }

    // This is null when no argument was passed, so any text, even empty, counts as a change.
    private var originalNickname: String? = null
    private var newNickname: String = ""

    private fun editUserInfoSuccess() {
        ToastUtils.show("修改昵称成功")
        LiveDataBus.getInstance().with("nickname_change_success").value = newNickname
        nav().navigateUp()
    }

    override fun createObserver() {
        mViewModel.editSuccess.observe(viewLifecycleOwner, Observer {
            if (it) editUserInfoSuccess()
        })
    }

    override fun setLayoutId(): Int = R.layout.fragment_set_nickname

    override fun init() {
        tv_title_text.setText(R.string.change_nickname)
        tv_title_right_text.setText(R.string.finish)
        originalNickname = arguments?.getString(NICKNAME_KEY)
        if (!originalNickname.isNullOrBlank()) et_nickname_change.setText(originalNickname)
    }

    override fun setPaddingView(): View = ll_nickname

    override fun setViewsOnclick() {
        iv_title_back.click { nav().navigateUp() }
        tv_title_right_text.click {
            newNickname = et_nickname_change.textString()
            if (originalNickname == newNickname) {
                ToastUtils.show("昵称未作修改")
                return@click
            }
            // The result arrives later through editSuccess, which is observed in createObserver.
            mViewModel.editUserInfo("", newNickname)
        }
    }

    override fun lazyLoadData() {}


}
