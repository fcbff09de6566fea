/*
 * Static helpers for Android text views, with no shared state. One helper keeps a button enabled
 * and fully opaque only while every given input is non-empty and any input of type 145 or 129
 * holds at least six characters. The others highlight a search word, shorten large counts into
 * units of ten thousand, start a marquee, apply one of four bundled fonts, and trim trailing zeros
 * from decimal strings.
 */
package com.draveno.tuiguangyi.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.draveno.tuiguangyi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * 监听多个输入框的内容，改变按钮的可用状态与透明度
     */
    public static void changeLoginButtonBg(TextView v, EditText... editTexts) {
        // Every input gets its own watcher that re-checks all inputs, so any edit updates the
        // button from the whole set; until the first edit the button keeps whatever state it had.
        for (EditText text : editTexts)
            text.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (checkAllEdit(editTexts)) {
                                v.setEnabled(true);
                                v.setAlpha(1f);
                            } else {
                                v.setEnabled(false);
                                v.setAlpha(.3f);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
    }

    private static boolean checkAllEdit(EditText[] array) {
        for (EditText text : array) {
            // The check stops at the first failing input.
            if (TextUtils.isEmpty(text.getText().toString())) {
                return false;
            }
            int type = text.getInputType();
            // For example, an input of type 129 holding "abc12" fails, while "abc123" passes.
            if ((type == 145 || type == 129) && text.getText().toString().length() < 6)
                return false;
        }
        return true;
    }


    /**
     * @return 富文本 一个字符串有多处高亮的时候
     */
    public static SpannableString matcherSearchText(String original, String searchWordUpper, @ColorInt int color) {
        // A null or empty search word returns the text without spans.
        if (TextUtils.isEmpty(searchWordUpper)) return SpannableString.valueOf(original);
        SpannableString ss = new SpannableString(original);
        // Quoting makes regex symbols in the word match literally. Only the all-upper and
        // all-lower forms are searched, so for the word "ab", "Ab" in the text is not highlighted.
        Pattern pattern = Pattern.compile(Pattern.quote(searchWordUpper.toUpperCase()));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When the word has no letters, both passes mark the same ranges and the spans stack.
        pattern = Pattern.compile(Pattern.quote(searchWordUpper.toLowerCase()));
        matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static String numToMyriad(int num) {
        if (num < 0) {
            return "0";
        } else if (num < 10000) {
            return String.valueOf(num);
        } else {
            // Integer division truncates, so 15800 gives "1万".
            return (num / 10000) + "万";
        }
    }

    public static void setTextViewMarquee(TextView speedTk) {
        speedTk.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Selection is what lets the marquee run without focus; the limit of -1 repeats it without
        // end.
        speedTk.setSelected(true);
        speedTk.setMarqueeRepeatLimit(-1);
    }

    public enum TypeFaceMenu {
        REGULAR, MEDIUM, BOLD, HEAVY
    }

    public static void setTypeface(Context context, TextView textView, TypeFaceMenu typeFaceMenu) {
        // A null view or a null style leaves the view unchanged.
        if (textView != null) {
            if (typeFaceMenu == TypeFaceMenu.REGULAR) {
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.siyuan_regular));
            } else if (typeFaceMenu == TypeFaceMenu.MEDIUM) {
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.siyuan_medium));
            } else if (typeFaceMenu == TypeFaceMenu.BOLD) {
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.siyuan_bold));
            } else if (typeFaceMenu == TypeFaceMenu.HEAVY) {
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.siyuan_heavy));
            }
        }
    }


    /**
     * 小数点后面删除末尾的0
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed: "1.500" becomes "1.5",
        // "2.00" becomes "2", while "100" and ".50" stay as they are.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
