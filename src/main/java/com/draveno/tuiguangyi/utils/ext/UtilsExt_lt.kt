/*
 * Masks phone and card numbers for display, turns numeric text into numbers with a zero fallback,
 * joins string lists with a separator, and finds a screen's ViewModel class by reflection. Both
 * masking functions follow one rule. Strings under five characters come back unchanged, and five
 * to eight characters get their leading characters starred so only the last four show. Longer
 * strings keep the head, star four characters and keep the last four.
 */
package com.draveno.tuiguangyi.utils.ext

import android.graphics.Color
import androidx.lifecycle.ViewModel
import com.draveno.tuiguangyi.cache.MmkvCache
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

//手机加密
fun String.phoneEncryption(): String {
    var result = this
    try {
        // Text that does not parse as a number, such as one with dashes or spaces, skips masking
        // and is returned as is.
        java.lang.Double.parseDouble(this)
    } catch (ex: NumberFormatException) {
        return result
    }
    if (this.length >= 5) {
        if (this.length == 5) {
            val frontMask1 = substring(1, this.length)
            result = "*$frontMask1"
        } else if (this.length == 6) {
            val frontMask1 = substring(2, this.length)
            result = "**$frontMask1"
        } else if (this.length == 7) {
            val frontMask1 = substring(3, this.length)
            result = "***$frontMask1"
        } else if (this.length == 8) {
            val frontMask1 = substring(4, this.length)
            result = "****$frontMask1"
        } else {
            val frontMask = substring(0, this.length - 8)
            val endMask = substring(this.length - 4, this.length)
            result = "$frontMask****$endMask"
        }
    }
    return result
}
//卡号打码
fun String.cardEncryption():String{
    var result = this
    if (this.length >= 5) {
        if (this.length == 5) {
            val frontMask1 = substring(1, this.length)
            result = "*$frontMask1"
        } else if (this.length == 6) {
            val frontMask1 = substring(2, this.length)
            result = "**$frontMask1"
        } else if (this.length == 7) {
            val frontMask1 = substring(3, this.length)
            result = "***$frontMask1"
        } else if (this.length == 8) {
            val frontMask1 = substring(4, this.length)
            result = "****$frontMask1"
        } else {
            val frontMask = substring(0, this.length - 8)
            val endMask = substring(this.length - 4, this.length)
            result = "$frontMask****$endMask"
        }
    }
    return result
}
/**
 * An absent token reads as the empty default, so it counts as logged out; the cache is read on
 * each call.
 */
fun isLogin() = MmkvCache.get("token","").isNotBlank()
fun String.toColor() = Color.parseColor(this)
fun List<String>.toColonString(colon:String):String{
    if (isEmpty()) return ""
    val stringBuilder = StringBuilder()
    val size = size
    for (i in 0 until size) {
        // The separator follows every element but the last: ["a","b","c"] with "," gives "a,b,c".
        if (i < (size - 1)) {
            stringBuilder.append(this[i]+colon)
        } else {
            stringBuilder.append(this[i])
        }
    }
    return stringBuilder.toString()
}

@JvmName("toColonStringOf")
fun toColonString(list: List<String>, colon: String): String = list.toColonString(colon)

fun String.toDoubleNum(): Double {
    var to = 0.0
    if (this.isNotEmpty()) {
        try {
            to = this.toDouble()
        } catch (e: Exception) {
        }
    }
    return to
}
fun toIntNum(s: String?):Int{
    var to = 0
    if (s.isNullOrEmpty()){
        return to
    }
    if (s.isNotEmpty()) {
        try {
            // Decimal text fails here too, so "12.5" yields 0 like any other bad input.
            to = s.toInt()
        } catch (e: Exception) {
        }
    }
    return to
}
fun ifNotNull(vararg args: Any?, action: () -> Unit = {}) {
    val nullCount = args.filterNotNull()
    // The action runs only if no argument is null; with no arguments both counts are zero and it
    // still runs.
    if (nullCount.size == args.size) {
        action()
    }
}

/**
 * The ViewModel class a screen names as its base class's type argument, e.g. LoginViewModel for
 * LoginActivity : BaseActivity<LoginViewModel>; found on the nearest generic superclass.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getVmClazz(obj: Any): Class<VM> {
    var type: Type? = obj.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            // Only type arguments that are plain classes are checked, and the first ViewModel
            // subclass among them wins.
            type.actualTypeArguments.firstOrNull { it is Class<*> && ViewModel::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<VM> }
            // When nothing matches, the loop climbs from the raw class to its superclass; at
            // Object the superclass is null, the loop ends and the call throws.
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("${obj.javaClass.name} names no ViewModel type")
}
