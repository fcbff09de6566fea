// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registries here).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog: 取消, the title and 确定 on top, the options below. Tapping an option marks it;
 * 确定 reports the marked index (0 until one is tapped) and the mark stays for the next show().
 */
public class OptionsPickerView<T> {
    private static final int MARKED = Color.parseColor("#2A2A2A");
    private static final int UNMARKED = Color.parseColor("#A8A8A8");
    private final OptionsPickerBuilder builder;
    private final List<T> options = new ArrayList<>();
    private int selected;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /**
     * Only a one-level list is taken; the library also has two- and three-level setPicker forms,
     * so options2 and options3 reach the listener as 0 here.
     */
    public void setPicker(List<T> options) {
        this.options.clear();
        if (options != null) this.options.addAll(options);
        if (selected >= this.options.size()) selected = 0;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private View content() {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", builder.subCalSize, builder.cancelColor);
        TextView title = text(builder.titleText, builder.titleSize, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", builder.subCalSize, builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        final LinearLayout list = new LinearLayout(builder.context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The extra line height is split above and below each row, so 18 sp at 1.6 gives 18 × 0.6
        // × 0.5 = 5.4 sp of padding per side, in place of the library's wheel spacing.
        int rowPadding = (int) (builder.contentTextSize * (builder.lineSpacingMultiplier - 1) * 0.5f
                * builder.context.getResources().getDisplayMetrics().scaledDensity);
        // A tappable list stands in for the library's scrolling wheel; the tapped row is marked
        // and is the one reported.
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView row = text(String.valueOf(options.get(i)), builder.contentTextSize, i == selected ? MARKED : UNMARKED);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, rowPadding, 0, rowPadding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = index;
                    for (int j = 0; j < list.getChildCount(); j++) {
                        ((TextView) list.getChildAt(j)).setTextColor(j == index ? MARKED : UNMARKED);
                    }
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(builder.context);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * builder.context.getResources().getDisplayMetrics().density)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && !options.isEmpty()) {
                    builder.listener.onOptionsSelect(selected, 0, 0, null);
                }
            }
        });
        return root;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
