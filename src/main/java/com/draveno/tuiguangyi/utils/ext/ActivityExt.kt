/*
 * Extension helpers for AppCompatActivity that start a background APK download, request runtime
 * permissions, and build dialogs. When a permission request is denied, checkPermissions shows a
 * prompt through showAlert, and that prompt's positive button opens this app's page in system
 * settings. showAlert sets up the project's AlertDialog builder, registers it on the activity's
 * lifecycle and shows it. getTypeSelectDialog only returns a configured TypeSelectDialog builder.
 */
package com.draveno.tuiguangyi.utils.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.king.app.updater.AppUpdater
import com.tbruyelle.rxpermissions2.RxPermissions
import com.draveno.tuiguangyi.ui.dialog.AlertDialog
import com.draveno.tuiguangyi.ui.dialog.TypeSelectDialog
import com.draveno.tuiguangyi.ui.interfaces.IOnSelectListener
import com.draveno.tuiguangyi.utils.ToastUtils

fun AppCompatActivity.appUpdater(apkUrl: String) {
    try {
        ToastUtils.show("后台下载中…")
        // The toast appears before the builder runs. Anything thrown while building or starting
        // lands in the catch, which asks the user to download the update another way. The
        // authority must match a FileProvider declared for this package.
        AppUpdater.Builder()
            .setUrl(apkUrl)
            .setAuthority(packageName + ".appUpdater.fileProvider")
            .build(this)
            .start()
    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtils.show("更新异常，请到应用商店或官网下载最新版本")
    }
}




/**
 * rxPermissions请求权限[permission], 成功回调[successAction], 失败时弹窗提示, 取消时回调[failAction]
 */
@SuppressLint("CheckResult")
fun AppCompatActivity.checkPermissions(
    vararg permission: String?,
    successAction: () -> Unit = {},
    failAction: () -> Unit = {}
) {
    // request emits true only when every listed permission is granted. One denial opens the
    // prompt, and only its cancel button runs failAction, so choosing the settings route never
    // calls failAction.
    RxPermissions(this)
        .request(*permission)
        .subscribe { if (it) successAction() else showAlert(message = "请授权权限，否则功能不能正常使用", negativeText = "取消", negativeAction = { failAction() }, positiveText = "去设置", positiveAction = {
            try {
                //打开本应用的系统详情设置页
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // The uri package:<packageName> tells the details screen which app to show.
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                //跳转失败时改用系统的应用设置列表
                startActivity(Intent("android.settings.APPLICATION_SETTINGS"))
            }
        }) }
}



/**
 * position is the index selected at first, and the listener forwards the index the user confirms
 * to positiveAction.
 */
fun getTypeSelectDialog(
    context: Context,
    title: String,
    list: List<String>,
    position: Int = 0,
    positiveAction: (Int) -> Unit = {}
) = TypeSelectDialog(context, list, position, object:IOnSelectListener{
    override fun onSelect(index: Int) {
        positiveAction(index)
    }
}).builder().setConfirmClick().setTitle(title)

/**
 * When negativeText or positiveText is null, that button's setter is skipped, so by default only a
 * 确认 button is set. The -1 text colors are passed to the setters unchanged.
 */
fun AppCompatActivity.showAlert(
    title:String?="提示",
    message: String?=null,
    messageSpanned: Spanned?=null,
    cancelable: Boolean = true,
    isShowEdit: Boolean = false,
    negativeText: String? = null,
    negativeTextColor: Int=-1,
    negativeAction: () -> Unit = {},
    positiveText: String? = "确认",
    positiveTextColor: Int=-1,
    positiveAction: () -> Unit = {},
    positiveActionET:(EditText)->Unit={}) {
    AlertDialog(this).builder()
        .apply {
            // The builder is added as an observer of the activity's lifecycle, so it receives that
            // activity's lifecycle events.
            lifecycle.addObserver(this)
            setTitle(title)
            setCenterMsg(message)
            setMsgForSpanned(messageSpanned)
            if (isShowEdit) setShowEdit()
            setCancelable(cancelable)
            if (negativeText!=null) setNegativeButton(negativeText,negativeTextColor) { negativeAction() }
            if (positiveText!=null) setPositiveButton(positiveText,positiveTextColor) {
                // In edit mode positiveAction is never called, and positiveActionET is skipped
                // when getEdit_msg returns null.
                if (isShowEdit) this.getEdit_msg()?.let { positiveActionET(it) }
                else positiveAction()
            }
        }
        .show()
}
