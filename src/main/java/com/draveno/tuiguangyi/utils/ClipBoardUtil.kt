/*
 * Reads and writes plain text on the system clipboard through one ClipboardManager, taken from the
 * application context when the object is first used.
 */
package com.draveno.tuiguangyi.utils

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.draveno.tuiguangyi.MyApplicationLike

object ClipBoardUtil {

    private val manager: ClipboardManager =
        MyApplicationLike.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun getClipText(): String {
        if (manager.hasPrimaryClip()) {
            try {
                val description = manager.primaryClipDescription
                // Only a plain-text clip is read, and only its first item; another type, null or
                // empty text, or an exception gives an empty string.
                if (description?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                    val item: ClipData.Item? = manager.primaryClip?.getItemAt(0)
                    val text = item?.text?.toString()
                    if (text != null && !TextUtils.isEmpty(text)){
                        return text
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    @JvmStatic
    fun setClipText(label: CharSequence?, text: CharSequence?) {
        try {
            // label is the description attached to the clip; exceptions while setting it are
            // printed and ignored.
            val clipData =
                ClipData.newPlainText(label, text)
            manager.setPrimaryClip(clipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
