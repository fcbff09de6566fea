/*
 * Drives the account settings screen, seeded with the avatar URL and nickname passed to start, and
 * offers avatar change, nickname edit, password change, about page and logout. A new avatar is
 * picked in the gallery and comes back through onActivityResult under request code 188. It is
 * uploaded by SettingPresenter, returned in uploadPhoto, and then saved with saveUserInfo;
 * editUserInfoSuccess hides the loading view. A nickname edit comes back under request code 100
 * and refreshes the local field and its label. Logging out clears stored credentials, posts on
 * LiveDataBus and closes the screen.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.presenter.SettingPresenter
import com.draveno.tuiguangyi.ui.activity.login.ChangePasswordActivity
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.ui.widget.GlideEngine
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.PreUtils
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ISettingView
import kotlinx.android.synthetic.main.setting_activity.*
import java.util.ArrayList

class SettingActivity : BaseActivity<SettingPresenter>(), ISettingView {
    private lateinit var dialog: IOSDialog
    private var picList: List<LocalMedia> = ArrayList()
    private var nickname: String? = null
    private var headUrl: String? = null

    companion object {
        private const val NICKNAME = "nickname"
        private const val HEAD_URL = "head_url"

        /**
         * Stores both values as extras under the same keys that init reads back.
         */
        @JvmStatic
        fun start(context: Context, head_url: String, nickname: String) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(HEAD_URL, head_url)
            intent.putExtra(NICKNAME, nickname)
            context.startActivity(intent)
        }
    }

    private fun getPicture() {
        // Opens the gallery for images only, in single-selection mode, with previews loaded
        // through GlideEngine and .png as the output format.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .selectionMode(1)
                .isPreviewImage(true)
                .imageEngine(GlideEngine.getInstance())
                .isPreviewEggs(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .forResult(188)// handled in onActivityResult
    }

    /**
     * Blanks the token, only_id and saved head URL, posts true on the is_login_out_success channel
     * for its observers, and deletes the dataCache folder under the cache dir. Only then does it
     * finish the screen.
     */
    private fun logOut() {
        MmkvCache.put("token", "")
        MmkvCache.put("only_id", "")
        PreUtils.putString("user_head_url", "")
        LiveDataBus.getInstance().with("is_login_out_success").value = true
        FileUtils.deleteDirectory(mContext.cacheDir.toString() + "/dataCache")
        finish()
    }

    override fun init() {
        tv_title_text.text = "设置"
        headUrl = intent.getStringExtra(HEAD_URL)
        nickname = intent.getStringExtra(NICKNAME)
        // A null or blank URL skips Glide and leaves the image view as the layout defines it.
        if (!headUrl.isNullOrBlank()) {
            Glide.with(mContext).load(headUrl).into(img_setting_head)
        }
        tv_setting_nickname.text = nickname
        dialog = IOSDialog(this).builder()
        // All these views share the single onClick handler below, which branches on the view
        // instance.
        iv_title_back.setOnClickListener(this)
        ll_setting_head.setOnClickListener(this)
        ll_setting_nickname.setOnClickListener(this)
        ll_setting_changepwd.setOnClickListener(this)
        ll_setting_aboutus.setOnClickListener(this)
        tv_setting_logout.setOnClickListener(this)
    }

    /**
     * Ends the avatar flow by closing the loading view opened in onActivityResult.
     */
    override fun editUserInfoSuccess() {
        hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored; an OK result without extras shows the image-error toast
        // whichever request it answers.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    188 -> {
                        picList = PictureSelector.obtainMultipleResult(data)
                        // Only the first selected item is uploaded, which matches the
                        // single-selection picker.
                        if (picList.isNullOrEmpty()) {
                            ToastUtils.show("选择图片错误")
                        } else {
                            showLoading("头像上传中，确认返回？", true)
                            mPresenter?.uploadAvatar(picList[0])
                        }
                    }
                    100 -> {
                        // The nickname screen returns the new value under the same nickname key
                        // used by start and init.
                        nickname = data.getStringExtra(NICKNAME)
                        tv_setting_nickname.text = nickname
                    }
                }
            } else {
                ToastUtils.show("选择图片错误")
            }
        }
    }

    override fun onClick(view: View?) {
        // Clicks for which ClickUtils.isFastClick returns false are dropped before any branch
        // runs.
        if (!ClickUtils.isFastClick()) {
            return
        }
        when (view) {
            iv_title_back -> {
                finish()
            }
            ll_setting_head -> {
                // The picker opens only once camera and storage permissions are granted; denial
                // does nothing.
                checkPermissions(object : PermissionCallback {
                    override fun onGranted() {
                        getPicture()
                    }

                    override fun onDenied() {
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            ll_setting_nickname -> {
                startActivityForResult(Intent(mContext, SettingNicknameActivity::class.java).putExtra("nickname", nickname), 100)
            }
            ll_setting_changepwd -> {
                startActivity(ChangePasswordActivity::class.java)
            }
            ll_setting_aboutus -> {
                startActivity(AboutUsActivity::class.java)
            }
            tv_setting_logout -> {
                dialog.setGone().setTitle("提示").setMsg("您是否要退出该账号？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定") {
                            logOut()
                        }.show()
            }
        }
    }

    override fun setPaddingView() = ll_settingActivity

    /**
     * A null or blank pic hides the loading view and skips both the preview and the save.
     */
    override fun uploadPhoto(data: UploadImgBean) {
        val pic = data.pic
        if (pic.isNullOrBlank()) {
            hideLoading()
            return
        }
        // pic is used as a suffix of the image base URL cached in MmkvCache, with the built-in
        // default used when that value is missing or blank. For example, a pic of a.png yields the
        // base followed directly by a.png, with no separator added.
        var imgBaseUrl = MmkvCache.get("img_base_url", "https://images.example")
        if (imgBaseUrl.isNullOrBlank()) {
            imgBaseUrl = "https://images.example"
        }
        Glide.with(mContext).load(imgBaseUrl + pic).into(img_setting_head)
        // The bare pic value, not the full URL, is passed to saveUserInfo along with an empty
        // second argument.
        mPresenter?.saveUserInfo(pic, "")
    }

    override fun setPresenter() = SettingPresenter(this)

    override fun setLayoutId() = R.layout.setting_activity
}
