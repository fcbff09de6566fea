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
        // An empty source is a deletion. Returning null accepts the change unchanged.
        if ("".equals(etstring)) {
            return null;
        }
        String[] strs = dest.toString().split("\\.");
        if (strs.length > 1) {
            //提取小数点后的文本
            int offset = (strs[1].length() +  1) - decimal_length;
            if (offset > 0) {
                return source.subSequence(start, end - offset);
            }
        }
        return null;
    }
}
