// Stand-in for the Skeleton library (com.ethanhua:skeleton, not served by the registries here).
package com.ethanhua.skeleton;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Swaps the list's adapter for rows of the placeholder layout; hide() restores the real adapter. */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    /**
     * Always ten rows; ten is also the library's default, but its Builder.count() can change it.
     */
    private static final int ROWS = 10;
    private final Builder builder;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> placeholders;

    private RecyclerViewSkeletonScreen(final Builder builder) {
        this.builder = builder;
        placeholders = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(Skeleton.inflate(parent, builder.layoutRes, builder.shimmer,
                        builder.color, builder.angle, builder.duration)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        };
    }

    @Override
    public void show() {
        builder.recyclerView.setAdapter(placeholders);
    }

    @Override
    public void hide() {
        // Restores only while the placeholders are still attached, keeping any adapter set
        // meanwhile, where the library's hide() sets the real adapter back every time.
        if (builder.recyclerView.getAdapter() == placeholders) builder.recyclerView.setAdapter(builder.adapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutRes;
        private boolean shimmer = true;
        private int color;
        private int angle = 20;
        private int duration = 1000;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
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

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
