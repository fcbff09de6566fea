/*
 * Extension helpers for Android fragments that launch another app or its download page, open an
 * image picker, request runtime permissions, show a configurable alert dialog, download an update
 * APK, start a QR scanner and read navigation or login state. Permission checks wrap the image
 * picker: checkPermissions requests access, runs the picker only on a grant, and otherwise shows a
 * dialog built by showAlert. The picker and the scanner return through the fragment's
 * onActivityResult with request codes 188 and 1000. Each @JvmName wrapper lets Java call the
 * matching extension as a plain static function with every argument given.
 */
package com.draveno.tuiguangyi.utils.ext

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.king.app.updater.AppUpdater
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.tbruyelle.rxpermissions2.RxPermissions
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.dialog.AlertDialog
import com.draveno.tuiguangyi.ui.widget.GlideEngine
import com.draveno.tuiguangyi.utils.ToastUtils
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

/**
 * 打开飞猫盘App，未安装时打开下载页
 */
fun Fragment.openFmyApp(
    activityPath: String = "",
    key: Array<String> = arrayOf(),
    value: Array<String> = arrayOf()
) {
    try {
        // The launch intent is null when the package is not installed or has no launcher activity,
        // which sends the user to the web download page instead.
        val launchIntent = requireActivity().packageManager.getLaunchIntentForPackage("com.feemoo")
        if (launchIntent != null) {
            if (!TextUtils.isEmpty(activityPath)) {
                launchIntent.setClassName("com.feemoo", activityPath)
            }
            val bundle = Bundle()
            // The value array must have at least as many entries as key. If it is shorter, the
            // indexing throws and control moves to the outer catch.
            for (i in key.indices) {
                bundle.putString(key[i], value[i])
            }
            launchIntent.putExtras(bundle)
            startActivity(launchIntent);
        } else {
            WebViewActivity.start(
                requireActivity(),
                "下载飞猫盘",
                "https://www.feimaoyun.com/wap.html?isJmzb=1"
            )
        }
    } catch (e: Exception) {
        try {
            // The retry uses the defaults, so the custom activity path and extras are dropped and
            // only the package's main launch activity is opened. If that also throws, or the
            // package has no launch activity any more, the update hint is shown.
            startActivity(requireActivity().packageManager.getLaunchIntentForPackage("com.feemoo")!!)
        } catch (e: Exception) {
            ToastUtils.show("请更新飞猫盘到最新版本！")
        }
    }
}

@JvmName("openFmyAppOf")
fun openFmyApp(fragment: Fragment, activityPath: String, key: Array<String>, value: Array<String>) =
    fragment.openFmyApp(activityPath, key, value)

fun Fragment.selectPicture(maxSelectNum: Int) {
    // RxPermissions emits true only when every requested permission is granted, so both CAMERA and
    // WRITE_EXTERNAL_STORAGE must be allowed before the picker opens.
    this.checkPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), successAction = {
        try {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxSelectNum)
                .isPreviewImage(true)
                .setImageEngine(GlideEngine.getInstance())
                .setCameraImageFormat(".png")
                .forResult(188)
        } catch (e: Exception) {
            ToastUtils.show("图片异常")
        }
    })
}

@JvmName("selectPictureOf")
fun selectPicture(fragment: Fragment, maxSelectNum: Int) = fragment.selectPicture(maxSelectNum)

@SuppressLint("CheckResult")
fun Fragment.checkPermissions(
    permission: Array<String>,
    successAction: () -> Unit = {},
    failAction: () -> Unit = {}
) {
    // The subscription is not kept, which is why the function carries the CheckResult suppression.
    // A denial does not call failAction directly; it runs only when the user taps the dialog's
    // cancel button.
    RxPermissions(this).request(*permission).subscribe {
        if (it) successAction() else {
            // 未授权时提示去系统设置页开启权限
            showAlert(message = "请授权权限，否则功能不能正常使用", negativeText = "取消", negativeAction = failAction, positiveText = "去设置", positiveAction = {
                try {
                    val intent = Intent()
                    // NEW_TASK lets this settings screen start in its own task. This app's details
                    // page opens for its package name.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity?.packageName, null)
                    startActivity(intent)
                } catch (e: Exception) {
                    // If the app's own details page cannot be opened, the general application
                    // settings list is the fallback.
                    startActivity(Intent(Settings.ACTION_APPLICATION_SETTINGS))
                }
            })
        }
    }

}


fun Fragment.showAlert(
    title: String? = "提示",
    message: String? = null,
    messageSpanned: Spanned? = null,
    cancelable: Boolean = true,
    isShowEdit: Boolean = false,
    negativeText: String? = null,
    negativeTextColor: Int = -1,
    negativeAction: () -> Unit = {},
    positiveText: String? = "确认",
    positiveTextColor: Int = -1,
    positiveAction: () -> Unit = {},
    positiveActionET: (EditText) -> Unit = {},
    // Other names the callers give the same parts; each one, when passed, wins over its default.
    content: String? = null, isInput: Boolean = false,
    cancelText: String? = null, negativeButtonText: String? = null, cancel: String? = null, onCancel: (() -> Unit)? = null,
    positiveButtonText: String? = null, confirmBtnText: String? = null, sure: String? = null, confirmText: String? = null,
    onConfirm: (() -> Unit)? = null, positiveButtonAction: (() -> Unit)? = null, onSure: (() -> Unit)? = null,
    confirmClick: (() -> Unit)? = null, onInputSure: ((EditText) -> Unit)? = null
) {
    // The aliases are resolved in a fixed order. For example, with negativeText null and cancel =
    // "No", the button reads "No". With positiveText = "OK" and sure = "Go", it reads "Go",
    // because positive aliases are checked before positiveText.
    val message = message ?: content
    val isShowEdit = isShowEdit || isInput
    val negativeText = negativeText ?: cancelText ?: negativeButtonText ?: cancel
    val negativeAction = onCancel ?: negativeAction
    val positiveText = positiveButtonText ?: confirmBtnText ?: sure ?: confirmText ?: positiveText
    val positiveAction = onConfirm ?: positiveButtonAction ?: onSure ?: confirmClick ?: positiveAction
    val positiveActionET = onInputSure ?: positiveActionET
    val dialog = AlertDialog(activity).builder()
    // The dialog is registered as an observer of the fragment's lifecycle, so it receives the
    // fragment's lifecycle events.
    lifecycle.addObserver(dialog)
    dialog.setTitle(title)
    dialog.setCenterMsg(message)
    dialog.setMsgForSpanned(messageSpanned)

    if (isShowEdit) dialog.setShowEdit()

    dialog.setCancelable(cancelable)

    // Without a resolved negative text, no cancel button is added. Passing positiveText = null
    // with no aliases likewise leaves the dialog without a confirm button.
    if (negativeText != null) {
        dialog.setNegativeButton(negativeText, negativeTextColor) { negativeAction() }
    }

    if (positiveText != null) {
        dialog.setPositiveButton(positiveText, positiveTextColor) {
            if (isShowEdit) {
                // In edit mode positiveAction is never called, and positiveActionET runs only when
                // getEdit_msg returns non-null.
                dialog.getEdit_msg()?.also {
                    positiveActionET(it)
                }
            } else {
                positiveAction()
            }
        }
    }

    dialog.show()
}

/**
 * 后台下载更新apk
 */
fun Fragment.appUpdater(apkUrl: String) {
    try {
        // The toast appears before the download starts. If the build throws, for example because
        // context is null once the fragment is detached, the error toast follows it.
        ToastUtils.show("后台下载中…")
        AppUpdater.Builder().setUrl(apkUrl)
            .setAuthority("${activity?.packageName}.appUpdater.fileProvider")
            .build(context!!).start()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        ToastUtils.show("更新异常，请到应用商店或官网下载最新版本")
    }
}

fun Fragment.toScan() {
    // When the fragment has no activity, nothing happens and no scanner opens.
    activity?.let {
        try {
            val intent = Intent(activity, CaptureActivity::class.java)
            val config = ZxingConfig()
            // Decompiled as b/a/c(colour) and b/g(false); the colours are the scan frame's three
            // parts, and the two switches are read as shake and full-screen scanning.
            config.setFrameLineColor(R.color.button_confirm)
            config.setReactColor(R.color.button_confirm)
            config.setScanLineColor(R.color.button_confirm)
            config.setShake(false)
            config.setFullScreenScan(false)
            intent.putExtra("zxingConfig", config)
            // The scan result returns to onActivityResult with request code 1000.
            startActivityForResult(intent, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * A missing, empty or whitespace-only "token" counts as logged out.
 */
fun Fragment.isLogin(): Boolean = !MmkvCache.get("token", "").isNullOrBlank()

/**
 * findNavController searches this fragment and its parents for a NavHostFragment. It throws
 * IllegalStateException when none is found.
 */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

@JvmName("navOf")
fun nav(fragment: Fragment): NavController = fragment.nav()
