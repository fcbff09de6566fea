/*
 * Acts only as a relay: each intent it receives, on first launch through init or on redelivery
 * through onNewIntent, is handed to the first MainActivity in the AppManager activity stack, and
 * then the activity finishes without showing content. With no MainActivity on the stack, the
 * intent is dropped.
 */
package com.draveno.tuiguangyi.ui.activity.login

import android.content.Intent
import android.view.View
import com.draveno.tuiguangyi.MainActivity
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.viewmodel.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel>() {

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init() {
        for (act in AppManager.getActivityStack()) {
            if (act is MainActivity) {
                act.onIntent(this.intent)
                break
            }
        }
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        for (act in AppManager.getActivityStack()) {
            if (act is MainActivity) {
                act.onIntent(intent)
                break
            }
        }
        // Finishing here even after forwarding keeps this relay off the back stack.
        finish()
    }

    override fun setViewsOnclick() {

    }

    override fun setPaddingView(): View? {
        return null
    }

    override fun createObserver() {

    }
}
