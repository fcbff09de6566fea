/*
 * Butter Knife binding for UpdateAppActivity. It sets a container, a back image and an upload text
 * field from the source view, and routes clicks on the back and upload views to onViewClicked.
 * Lookups here use literal integer ids rather than R constants. unbind nulls the fields, removes
 * both listeners and throws on a second call.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateAppActivity_ViewBinding implements Unbinder {
    private UpdateAppActivity target;

    /**
     * Held so unbind can detach both listeners after the activity's fields are cleared.
     */
    private View backView;
    private View uploadView;

    @UiThread
    public UpdateAppActivity_ViewBinding(final UpdateAppActivity target, View source) {
        this.target = target;

        View view;
        target.ll_uploadapp = Utils.findRequiredViewAsType(source, 2131296718, "field 'll_uploadapp'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131296620, "field 'mBack' and method 'onViewClicked'");
        // The id passed to castView matches the one just looked up; it only serves to name the
        // view if the cast fails.
        target.mBack = Utils.castView(view, 2131296620, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297173, "field 'mTvUpload' and method 'onViewClicked'");
        target.mTvUpload = Utils.castView(view, 2131297173, "field 'mTvUpload'", TextView.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_uploadapp = null;
        target.mBack = null;
        target.mTvUpload = null;

        // Removing the listeners releases the activity they capture.
        backView.setOnClickListener(null);
        backView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
