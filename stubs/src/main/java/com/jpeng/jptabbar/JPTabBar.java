// Stand-in for JPTabBar (com.jpeng:JPTabBar, not served by the registries here): only the view class the bindings look up.
package com.jpeng.jptabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JPTabBar extends LinearLayout {
    public JPTabBar(Context context) {
        super(context);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
