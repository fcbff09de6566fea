/*
 * Renders the user profile screen: a title bar with a scan icon and a message badge, order and
 * released-task counters, balance and coin labels, and entry points to other screens. Data goes
 * one way: init, onResume and network changes ask UserViewModel to load user info and messages,
 * and the observers registered in createObserver draw the results through showUserInfo or
 * clearUserInfo. The login token from the shared event view model decides whether to reload or
 * clear. Click handlers mostly wrap navigation in jumpByLogin. Scan results come back through
 * onActivityResult and are parsed as JSON.
 */
package com.draveno.tuiguangyi.ui.fragment.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.checkPermissions
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.invisible
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.jumpByLogin
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.toScan
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.viewmodel.UserViewModel
import kotlinx.android.synthetic.main.user_fragment.*
import org.json.JSONException
import org.json.JSONObject

class UserFragment : BaseVmFragment<UserViewModel>() {
    override fun init() {
        tv_title_text.text = "我的"
        iv_title_right.loadImage(R.drawable.home_top_scan)
        iv_title_right.visible()
        fl_title_right.visible()
        // View 的滚动监听需要 API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A positive scrollY shows the divider under the title. Scrolling back to 0 hides it
            // again.
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 0) {
                    // Skips calling visible() again on every scroll event once the divider is
                    // already shown.
                    if (title_line.visibility!=View.VISIBLE){
                        title_line.visible()
                    }
                } else {
                    title_line.invisible()
                }
            })
        }
        // The first load starts here. onResume also posts a load 200 ms later, so opening the
        // screen can request the data twice.
        getUserInfo()
    }

    override fun createObserver() {
        mViewModel.userInfo().observe(viewLifecycleOwner, Observer {
            if (null != it) {
                showUserInfo(it)
            } else {
                clearUserInfo()
            }
        })
        val eventViewModel = getEventViewModel()
        eventViewModel.messageNumber().observe(viewLifecycleOwner, Observer {
            // total is a string. showMessageBadge shows the badge for any value other than null,
            // blank or exactly "0".
            showMessageBadge(it.total)
        })

        eventViewModel.loginToken().observe(viewLifecycleOwner, Observer {
            // A null or blank token counts as logged out. Nulling userInfo sends the observer
            // above into clearUserInfo. Any other token reloads both the profile and the messages.
            if (it.isNullOrBlank()) {
                mViewModel.userInfo().value = null
            } else {
                getUserInfo()
                getMessageData()
            }
        })
    }

    /**
     * Left empty because loading already happens in init, onResume, onNetworkStateChanged and the
     * token observer.
     */
    override fun lazyLoadData() {}

    override fun setViewsOnclick() {
        iv_title_right.click {
            nav().jumpByLogin {
                // toScan is passed as the callback to checkPermissions for the camera permission.
                checkPermissions(arrayOf(Manifest.permission.CAMERA), {
                    toScan()
                })
            }
        }
        fl_title_right.click {
            nav().jumpByLogin {
                // it is the NavController that jumpByLogin hands to the lambda, the same type that
                // toSettingFragment takes.
                it.jump(
                    R.id.action_mainFragment_to_messageFragment
                )
            }
        }
        // The "all" link and the first status both open index 0. The remaining statuses map to 1,
        // 2 and 3 in layout order.
        tv_order_all.click {
            toHaveTaskActivity(0)
        }
        ll_order_daitijiao.click {
            toHaveTaskActivity(0)
        }
        ll_order_daipingbiao.click {
            toHaveTaskActivity(1)
        }
        ll_order_weitongguo.click {
            toHaveTaskActivity(2)
        }
        ll_order_yitongguo.click {
            toHaveTaskActivity(3)
        }
        // Same index scheme as the order row, but it targets the released-task screen.
        tv_task_all.click {
            toPublishedTaskActivity(0)
        }
        ll_task_daipingbiao.click {
            toPublishedTaskActivity(0)
        }
        ll_task_yiwancheng.click {
            toPublishedTaskActivity(1)
        }
        ll_task_daishenhe.click {
            toPublishedTaskActivity(2)
        }
        ll_task_weitongguo.click {
            toPublishedTaskActivity(3)
        }

        tv_release_task.click {
            // Unlike most handlers here, it is not wrapped in jumpByLogin. It only posts the tab
            // number 4 on the "arouter_main_tabs" bus channel.
            LiveDataBus.getInstance().with("arouter_main_tabs").value = 4
        }
        ll_user_draw.click {
            nav().jumpByLogin {
                nav().jump(
                    R.id.action_mainFragment_to_balanceStoreFragment
                )
            }
        }
        ll_user_charge.click {
            nav().jumpByLogin {
                nav().jump(
                    R.id.action_mainFragment_to_chargeFragment
                )
            }
        }
        ll_user_lxkf.click {
            // Customer service opens without the jumpByLogin wrapper.
            nav().jump(R.id.action_mainFragment_to_customerServiceFragment)
        }
        ll_user_bdsj.click {
            nav().jumpByLogin {
                // With no loaded user info, the click does nothing. A blank phone leads to
                // binding, and an existing phone is passed as "old_phone" to the change screen.
                mViewModel.userInfo().value?.let { userInfo ->
                    if (userInfo.phone.isNullOrBlank()) {
                        nav().jump(R.id.action_mainFragment_to_bindPhoneFragment)
                    } else {
                        nav().jump(R.id.action_mainFragment_to_changePhoneFragment, Bundle().apply { putString("old_phone", userInfo.phone) })
                    }
                }
            }
        }
        ll_user_topset.click {
            nav().jumpByLogin {
                toSettingFragment(it)
            }
        }
        ll_user_set.click {
            nav().jumpByLogin {
                toSettingFragment(it)
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.user_fragment

    override fun setPaddingView(): View = ll_userFragment

    /**
     * Unlike showUserInfo, it resets the avatar to the app logo and hides the message badge.
     * ll_user_login stays visible in both paths.
     */
    private fun clearUserInfo() {
        //重置用户信息
        img_user_head.loadImage(R.drawable.app_logo)
        ll_user_login.visible()
        tv_user_nickname.text = "点击登录"
        tv_user_username.text = "登录后查看更多信息"
        tv_user_draw.text = "收益余额：0"
        tv_order_daitijiao.text = "0"
        tv_order_daipingbiao.text = "0"
        tv_order_weitongguo.text = "0"
        tv_order_yitongguo.text = "0"
        tv_user_charge.text = "众包币：0"
        tv_task_daipingbiao.text = "0"
        tv_task_yiwancheng.text = "0"
        tv_task_daishenhe.text = "0"
        tv_task_weitongguo.text = "0"
        tv_user_phone_text.text = "绑定手机"
        iv_title_badge.invisible()
    }

    /**
     * 获取 推送消息
     */
    private fun getMessageData() {
        mViewModel.loadMessages()
    }

    private fun getUserInfo() {
        mViewModel.loadUserInfo()
    }

    private fun toSettingFragment(nav: NavController) {
        // If the user info has not loaded, no navigation happens. The values from the loaded info
        // are passed as head_url, nickname and phone arguments.
        mViewModel.userInfo().value?.let {
            val bundle = Bundle().apply {
                putString("head_url", it.logo)
                putString("nickname", it.nickname)
                putString("phone", it.phone)
            }
            nav.jump(
                R.id.action_mainFragment_to_settingFragment,
                bundle
            )
        }

    }

    /**
     * 任务中心
     */
    private fun toHaveTaskActivity(index: Int) {
        // The bundle_single flag is always true here. bundle_item carries the index chosen by the
        // caller, for example 2 for the third order status.
        nav().jumpByLogin {
            val bundle = Bundle().apply {
                putBoolean("bundle_single", true)
                putInt("bundle_item", index)
            }
            it.jump(
                R.id.action_mainFragment_to_haveTaskFragment,
                bundle
            )
        }
    }

    private fun toPublishedTaskActivity(index: Int) {
        nav().jumpByLogin {
            val bundle = Bundle().apply {
                putBoolean("bundle_single", true)
                putInt("bundle_item", index)
            }
            it.jump(
                R.id.action_mainFragment_to_releaseTaskFragment,
                bundle
            )
        }
    }

    /**
     * 显示 个人信息
     */
    @SuppressLint("SetTextI18n")
    fun showUserInfo(userInfo: UserInfoBean?) {
        // A null argument changes nothing, so the labels keep whatever was shown before.
        userInfo?.run {
            // A blank logo keeps the previous avatar instead of falling back to app_logo.
            if (!logo.isNullOrBlank()) {
                img_user_head.loadImage(mContext, logo)
            }
            ll_user_login.visible()
            tv_user_nickname.text = nickname
            tv_user_username.text = "账号：$username"
            tv_user_draw.text = "收益余额：$bonus"
            tv_order_daitijiao.text = wait_submit
            tv_order_daipingbiao.text = wait_mandate
            tv_order_weitongguo.text = submit_reject
            tv_order_yitongguo.text = submit_pass
            tv_user_charge.text = "众包币：$promotion_amount"
            tv_task_daipingbiao.text = stay_mandate
            tv_task_yiwancheng.text = release_complete
            tv_task_daishenhe.text = wait_audit
            tv_task_weitongguo.text = release_audit
            // The label follows the same blank check that the phone click handler uses to choose
            // between bind and change.
            if (phone.isNullOrBlank()) {
                tv_user_phone_text.text = "绑定手机"
            } else {
                tv_user_phone_text.text = "修改手机"
            }
        }
    }

    override fun onNetworkStateChanged() {
        super.onNetworkStateChanged()
        // Reloads both the profile and the message count whenever the base class reports a network
        // change.
        getUserInfo()
        getMessageData()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume after a 200 ms delay on mHandler, for example when returning
        // from the settings or charge screens.
        mHandler.postDelayed({
            getUserInfo()
            getMessageData()
        }, 200)
    }

    /**
     * 扫描返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with request code 1000 and a non-null Intent are handled.
        // Everything else is ignored silently.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            val result = data.getStringExtra("codedContent")
            try {
                result?.run {
                    // Text that is not a JSON object makes this constructor throw JSONException,
                    // which the catch below turns into the same failure toast.
                    val json = JSONObject(result)
                    // optString returns an empty string when "ty" is missing, so such codes fall
                    // to the failure toast.
                    val type = json.optString("ty")
                    if ("9" == type || "1" == type) {
                        val bundle = Bundle().apply {
                            // The raw scanned string is forwarded unchanged as "content", not the
                            // parsed object.
                            putString("content", result)
                        }
                        nav().jump(
                            R.id.action_mainFragment_to_scanLoginFragment,
                            bundle
                        )
                    } else {
                        ToastUtils.show("解析失败，不识别当前二维码")
                    }
                }
            } catch (e: JSONException) {
                ToastUtils.show("解析失败，不识别当前二维码")
                e.printStackTrace()
            }

        }
    }


    /**
     * 设置 消息 数量
     */
    private fun showMessageBadge(num: String?) {
        //0 or null
        if (num.isNullOrBlank() || "0" == num) {
            // The match against "0" is exact, so a value like "00" still shows the badge.
            iv_title_badge.invisible()
        } else {
            iv_title_badge.visible()
        }
    }

}
