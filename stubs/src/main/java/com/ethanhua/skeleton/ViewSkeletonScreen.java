// Stand-in for the Skeleton library (com.ethanhua:skeleton, not served by the registries here).
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

/** Shows the placeholder in the bound view's place in its parent; hide() puts the view back. */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private View placeholder;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View view = builder.view;
        if (placeholder != null || !(view.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        placeholder = Skeleton.inflate(parent, builder.layoutRes, builder.shimmer, builder.color, builder.angle, builder.duration);
        parent.removeViewAt(index);
        parent.addView(placeholder, index, view.getLayoutParams());
    }

    @Override
    public void hide() {
        if (placeholder == null || !(placeholder.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        // The shimmer is not stopped before the placeholder is removed in this stub, unlike the
        // library, whose hide() stops the shimmer animation before putting the view back.
        parent.removeViewAt(index);
        parent.addView(builder.view, index, placeholder.getLayoutParams());
        placeholder = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int color;
        private int angle = 20;
        private int duration = 1000;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int colorRes) {
            this.color = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
