package com.draveno.tuiguangyi.utils.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * 金额输入：只收数字和一个小数点，小数位数不超过[digits]；不合规的输入被丢弃
 */
class MoneyValueFilter(private var digits: Int) : InputFilter {

    constructor() : this(2)

    // The Java callers chain it: new MoneyValueFilter().setDigits(1).
    fun setDigits(digits: Int): MoneyValueFilter {
        this.digits = digits
        return this
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        // A point needs a digit before it, so "." alone and ".5" are refused; "5." may be typed on.
        val pattern = if (digits > 0) "^(\\d*|\\d+\\.\\d{0,$digits})$" else "^\\d*$"
        return if (result.matches(Regex(pattern))) null else ""
    }
}
