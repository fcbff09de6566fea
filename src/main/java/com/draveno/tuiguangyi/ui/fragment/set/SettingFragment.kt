/*
 * Runs the settings screen. init reads the avatar URL, nickname and phone from the arguments and
 * shows them, and the click handlers open the other screens. A picked avatar goes from
 * onActivityResult to the view model for upload, and UploadImgObserver then shows the result and
 * saves it to the profile. The account-logout button turns itself off and fetches details, and the
 * logoutData observer sends the user to one of three screens. Nickname changes from elsewhere
 * arrive over LiveDataBus.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.LogoutDetailBean
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.LogUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.selectPicture
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.viewmodel.SettingViewModel

import kotlinx.android.synthetic.main.fragment_setting.*

class SettingFragment : BaseVmFragment<SettingViewModel>() {
    // headUrl, nickname and phone are filled from the arguments in init; nickname is also updated
    // by the bus observer and passed on to the nickname screen.
    private var headUrl: String? = null
    private var nickname: String? = null
    private var phone: String? = null
    private var picList: List<LocalMedia> = ArrayList()
    // The bus observer is tied to the fragment, not to its view, and createObserver can run again
    // for each new view, so this flag keeps it to a single registration.
    private var nicknameObserved = false
    // Runs when no details came back; the phone from the arguments chooses the screen: non-blank
    // goes to the check screen, otherwise to the message screen.
    private fun getDataFailureToJump() {
        if (!phone.isNullOrBlank()) {
            nav().jump(R.id.action_settingFragment_to_logoutCheckFragment)
        } else {
            nav().jump(R.id.action_settingFragment_to_logoutMsgFragment)

        }
    }

    // Removes the token and only_id, posts an empty string on logoutEvent, deletes the dataCache
    // folder under the cache directory, then leaves this screen.
    private fun logOut() {
        MmkvCache.remove("token")
        MmkvCache.remove("only_id")
        getEventViewModel().logoutEvent.value = ""
        FileUtils.deleteDirectory(mContext.cacheDir.toString() + "/dataCache")
        nav().navigateUp()
    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {
        mViewModel.logoutData.observe(viewLifecycleOwner, Observer{
            // Only a request made from this view (its button still off) jumps; the value kept for
            // a view made anew on coming back would send the user away again.
            if (ll_setting_logout_account.isEnabled) return@Observer
            if (it != null) getDataSuccessToJump(it)
            else getDataFailureToJump()
        })
        mViewModel.imageData.observe(viewLifecycleOwner, UploadImgObserver(mViewModel, this))
        if (!nicknameObserved) {
            nicknameObserved = true
            LiveDataBus.getInstance()
                .with("nickname_change_success", String::class.java, false)
                .observe(this, Observer { s1 ->
                    nickname = s1
                    tv_setting_nickname.text = nickname
                })
        }
    }

    override fun init() {
        tv_title_text.text = "设置"
        // Without arguments all three stay null, and the nickname view gets null text.
        arguments?.let {
            headUrl = it.getString(KEY_HEAD_URL)
            nickname = it.getString(KEY_NICKNAME)
            phone = it.getString(KEY_PHONE)
        }
        // Copying to a local lets the null check smart-cast, which the mutable property would not
        // allow.
        val url = headUrl
        if (!url.isNullOrBlank()) img_setting_head.loadImage(mContext, url)
        tv_setting_nickname.text = nickname
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 188 is handled; with other codes a good result does nothing.
            if (data == null || data.extras == null) ToastUtils.show("选择图片错误")
            else if (requestCode == 188) {
                picList = PictureSelector.obtainSelectorList(data)
                if (!picList.isNullOrEmpty()) {
                    // The dialog is opened here before the upload starts, and only the first
                    // picked item is uploaded.
                    LoadDialog.showLoading(mContext, "头像上传中，确认返回？")
                    mViewModel.uploadImg(picList[0], "1")
                } else ToastUtils.show("选择图片错误")
            }
        }
    }

    override fun setPaddingView(): View {
        return ll_setting
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun setViewsOnclick() {
        iv_title_back.click {
            nav().navigateUp()
        }
        ll_setting_head.click {
            selectPicture(1)
        }
        ll_setting_nickname.click {
            nav().jump(
                R.id.action_settingFragment_to_nicknameFragment,
                Bundle().apply {
                    putString(KEY_NICKNAME, nickname)
                })
        }
        ll_setting_changepwd.click {
            nav().jump(R.id.action_settingFragment_to_changePwdFragment)
        }
        ll_setting_logout_account.click {
            // Turning the button off marks the request as made from this view; the logoutData
            // observer checks this flag.
            ll_setting_logout_account.isEnabled = false
            mViewModel.getLogoutDetail()
        }
        ll_setting_aboutus.click {
            nav().jump(R.id.action_settingFragment_to_aboutUsFragment)
        }
        tv_setting_logout.click {
            showAlert(
                message = "您是否要退出该账号？",
                cancelText = "取消",
                confirmText = "确定",
                confirmClick = {
                    logOut()
                }
            )
        }
    }

    // Shows the uploaded avatar and saves it to the user's profile
    class UploadImgObserver(
        private val model: SettingViewModel,
        private val fragment: SettingFragment
    ) :
        Observer<UploadImgBean> {
        /**
         * Both calls assert that pic is non-null, so a result without pic throws before anything
         * is shown or saved.
         */
        override fun onChanged(data: UploadImgBean) {
            fragment.updateHeadImg(data.pic!!)
            model.editUserInfo(data.pic!!, "")
        }

    }

    // Turns the button back on, then picks a screen in order: a non-blank id opens the success
    // screen with id, title and label; else a non-blank phone opens the check screen with username
    // and phone; else the message screen. For example, a blank id and a phone of "123" gives the
    // check screen.
    private fun getDataSuccessToJump(bean: LogoutDetailBean) {
        ll_setting_logout_account.isEnabled = true
        when {
            !bean.id.isNullOrBlank() -> {
                nav().jump(R.id.action_settingFragment_to_logoutSuccessFragment, Bundle().apply {
                    putString("bundle_id", bean.id)
                    putString("bundle_msg1", bean.title)
                    putString("bundle_msg2", bean.label)
                })
            }
            !bean.phone.isNullOrBlank() -> {
                nav().jump(R.id.action_settingFragment_to_logoutCheckFragment, Bundle().apply {
                    putString("bundle_account", bean.username)
                    putString("bundle_phone", bean.phone)
                })
            }
            else -> nav().jump(R.id.action_settingFragment_to_logoutMsgFragment)
        }
    }

    // A blank path is ignored. The base comes from the img_base_url cache entry, falling back to
    // the built-in default when that entry is blank. The path is appended with no separator, so
    // base "B/" and path "a.png" give "B/a.png".
    private fun updateHeadImg(url: String) {
        if (url.isNotBlank()) {
            val baseUrl = MmkvCache.get("img_base_url", "https://images.example")
            LogUtils.e(TAG, "baseUrl:${baseUrl}")
            val base =
                if (!baseUrl.isNullOrBlank()) baseUrl
                else "https://images.example"
            img_setting_head.loadImage(mContext, base + url)
        }
    }

    // Argument keys that callers use to build this screen's bundle; KEY_NICKNAME is also used for
    // the bundle sent to the nickname screen.
    companion object {
        const val KEY_NICKNAME = "nickname"
        const val KEY_HEAD_URL = "head_url"
        const val KEY_PHONE = "phone"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
