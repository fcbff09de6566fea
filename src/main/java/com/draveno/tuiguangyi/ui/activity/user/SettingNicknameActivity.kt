/*
 * Lets the user change their nickname. The current name arrives as the "nickname" intent extra and
 * prefills the input. The title-bar finish button sends the trimmed entry to
 * SettingPresenter.saveUserInfo. When the presenter reports success through editUserInfoSuccess,
 * the new name is written back into the same intent and returned to the caller with RESULT_OK.
 * editName carries the submitted value from the click handler to that callback.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.presenter.SettingPresenter
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ISettingView
import kotlinx.android.synthetic.main.setting_nickname_activity.*

class SettingNicknameActivity : BaseActivity<SettingPresenter>(), ISettingView {

    private var nickname: String? = null
    private var editName = ""

    override fun setLayoutId(): Int {
        return R.layout.setting_nickname_activity;
    }

    override fun init() {
        tv_title_text.setText(R.string.change_nickname)
        tv_title_right_text.setText(R.string.finish)
        nickname = intent.getStringExtra("nickname")
        if (!nickname.isNullOrBlank()) {
            et_nickname_change.setText(nickname)
        }
        iv_title_back.setOnClickListener { finish() }
        tv_title_right_text.setOnClickListener {
            // The handler continues only when isFastClick returns true.
            if (!ClickUtils.isFastClick()) return@setOnClickListener
            //去掉首尾的空白字符
            val inputString = et_nickname_change.text.toString()
            // Strips every character at or below the space code point from both ends, so "  Tom\n"
            // becomes "Tom" while inner spaces stay.
            val trim = inputString.trim { it <= ' ' }
            editName = trim
            // Compares against the untrimmed extra. With no extra, nickname is null, so any input,
            // even an empty one, goes to the presenter.
            if (nickname == editName) {
                ToastUtils.show("昵称未作修改")
            } else {
                mPresenter?.saveUserInfo("", editName)
            }
        }
    }

    override fun editUserInfoSuccess() {
        ToastUtils.show("修改昵称成功")
        // Reuses the launching intent as the result, so the caller reads the new name under the
        // same key it sent.
        intent.putExtra("nickname", editName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun uploadPhoto(data: UploadImgBean) {

    }

    override fun setPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    override fun setPaddingView(): View {
        return ll_nicknameActivity
    }

}
