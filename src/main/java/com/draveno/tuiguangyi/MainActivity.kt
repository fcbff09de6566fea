/*
 * Hosts the navigation graph in host_fragment and handles Back and incoming intents for it. The
 * back callback steps up the nav stack, asking for confirmation on taskReleaseFragment; on
 * mainFragment, or with no destination, it needs two presses within 2000 ms before opening the
 * home screen. onNewIntent, onIntent and onResume each read the "FROM" extra, post 2 to the
 * "arouter_main_tabs" bus channel when it equals "feemoo_sign", and remove it. onNewIntent and
 * onIntent also pass the intent to any LoginFragment among the nav host's children.
 */
package com.draveno.tuiguangyi

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.ui.fragment.login.LoginFragment
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel

class MainActivity : BaseActivity<GeneralViewModel>() {
    /**
     * Time of the last press that showed the exit toast; starting at zero makes the first press
     * always show the toast.
     */
    private var exitTime: Long = 0
    override fun init() {
        // Tied to this activity's lifecycle and enabled, so it takes Back presses while the
        // activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController: NavController = Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                // Any destination other than mainFragment steps back; a null destination falls
                // through to the exit logic.
                if (navController.currentDestination != null && navController.currentDestination!!.id != R.id.mainFragment) {
                    if (navController.currentDestination!!.id == R.id.taskReleaseFragment) {
                        // navigateUp runs only if the user confirms; cancelling keeps the editor
                        // open.
                        this@MainActivity.showAlert(message = "确定退出编辑页？", negativeText = "取消",
                                positiveText = "确定", positiveAction = { navController.navigateUp() })
                    } else {
                        navController.navigateUp()
                    }
                } else {
                    // Example: a press at 10000 ms shows the toast and stores 10000; a second at
                    // 11500 gives 1500, not over 2000, so the home screen opens; one at 12500
                    // gives 2500 and just shows the toast again.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.show("再按一次退出程序")
                        exitTime = System.currentTimeMillis()
                    } else {
                        try {
                            val home = Intent(Intent.ACTION_MAIN)
                            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            home.addCategory(Intent.CATEGORY_HOME)
                            // Home is started only when some activity resolves the HOME intent;
                            // otherwise, or if anything throws,
                            // AppManager.INSTANCE.finishAllActivity() is called instead.
                            val list = packageManager.queryIntentActivities(home, 0)
                            if (list.size > 0) {
                                startActivity(home)
                            } else {
                                AppManager.INSTANCE.finishAllActivity()
                            }
                        } catch (e: Exception) {
                            AppManager.INSTANCE.finishAllActivity()
                        }

                    }
                }
            }
        })
    }

    override fun setViewsOnclick() {
    }

    override fun createObserver() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Last FROM value read; it is only compared right after being set.
     */
    private var value: String? = null
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundleExtra = intent.extras
        if (bundleExtra != null) {
            value = bundleExtra.getString("FROM")
            if ("feemoo_sign" == value) {
                // with(key) also resets that channel's isWithStick to false; setValue runs on the
                // main thread here, as this callback does.
                LiveDataBus.getInstance().with("arouter_main_tabs").setValue(2)
            }
            // getIntent() is the activity's stored intent, not the intent parameter, so FROM is
            // removed from the stored one.
            getIntent().removeExtra("FROM")
        }
        val navHostFragment: Fragment = supportFragmentManager.findFragmentById(R.id.host_fragment)!!
        // The !! calls throw if host_fragment is absent; only LoginFragment children receive the
        // intent.
        if (navHostFragment.childFragmentManager.fragments.size > 0) {
            val fragmentList: List<Fragment> = supportFragmentManager.findFragmentById(R.id.host_fragment)!!
                    .childFragmentManager.fragments
            for (fm in fragmentList) {
                if (fm is LoginFragment) {
                    fm.onNewIntent(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = intent
        val bundleExtra: Bundle? = intent.extras
        if (bundleExtra != null) {
            // Runs on every resume, so a FROM extra in the stored intent causes one tab switch and
            // is then removed so later resumes skip it.
            value = bundleExtra.getString("FROM")
            if ("feemoo_sign" == value) {
                LiveDataBus.getInstance().with("arouter_main_tabs").setValue(2)
            }
            intent.removeExtra("FROM")
        }
    }

    override fun onIntent(intent: Intent) {
        // Calls super.onNewIntent, not super.onIntent, then repeats onNewIntent's handling for the
        // given intent.
        super.onNewIntent(intent)
        val bundleExtra = intent.extras
        if (bundleExtra != null) {
            value = bundleExtra.getString("FROM")
            if ("feemoo_sign" == value) {
                LiveDataBus.getInstance().with("arouter_main_tabs").setValue(2)
            }
            getIntent().removeExtra("FROM")
        }

        val navHostFragment: Fragment = supportFragmentManager.findFragmentById(R.id.host_fragment)!!
        if (navHostFragment.childFragmentManager.fragments.size > 0) {
            val fragmentList: List<Fragment> = supportFragmentManager.findFragmentById(R.id.host_fragment)!!
                    .childFragmentManager.fragments
            for (fm in fragmentList) {
                if (fm is LoginFragment) {
                    fm.onNewIntent(intent)
                }
            }
        }
    }
    override fun setPaddingView(): View? {
        return null
    }

}
