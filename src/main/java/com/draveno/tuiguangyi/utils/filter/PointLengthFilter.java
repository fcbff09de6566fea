/*
 * Caps how many characters can be typed after a decimal point already in the field. Edits before
 * the point, or while there is no point, pass unchanged, and so do deletions (empty source).
 * Returning null accepts the input and "" rejects it.
 */
package com.draveno.tuiguangyi.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入框小数点后面数字的控制
 */
public class PointLengthFilter implements InputFilter {
    private int decimal_length = 0;

    public PointLengthFilter(int DIGITS) {
        super();
        decimal_length = DIGITS;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String etstring = source.toString();
        if ("".equals(etstring)) {
            return null;
        }
        String destStr = dest.toString();
        int dot = destStr.indexOf('.');
        if (dot >= 0 && dstart > dot) {
            //提取小数点后的文本
            int decimals = destStr.length() - dot - 1 - (dend - dstart);
            // decimals counts the digits after the point that outlive the replaced range; e.g.
            // with dest "12.3", a limit of 2 and "45" typed at the end, decimals is 1 and keep is
            // 1, so only "4" is inserted.
            int keep = decimal_length - decimals;
            if (keep <= 0) {
                return "";
            }
            if (end - start > keep) {
                return source.subSequence(start, start + keep);
            }
        }
        return null;
    }
}
