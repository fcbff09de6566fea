// Stand-in for the Skeleton library (com.ethanhua:skeleton, not served by the registries here).
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    /** Inflates the placeholder layout, inside a running shimmer when asked. */
    static View inflate(ViewGroup parent, int layoutRes, boolean shimmer, int colorRes, int angle, int duration) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (!shimmer) {
            return inflater.inflate(layoutRes, parent, false);
        }
        ShimmerLayout layout = new ShimmerLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A colour id of 0 leaves ShimmerLayout's own default colour in this stub, whereas the
        // library's builder starts from its own shimmer colour resource.
        if (colorRes != 0) layout.setShimmerColor(ContextCompat.getColor(parent.getContext(), colorRes));
        layout.setShimmerAngle(angle);
        layout.setShimmerAnimationDuration(duration);
        inflater.inflate(layoutRes, layout, true);
        layout.startShimmerAnimation();
        return layout;
    }
}
