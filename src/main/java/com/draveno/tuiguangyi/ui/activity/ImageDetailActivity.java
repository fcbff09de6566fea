/*
 * Shows a set of pictures full screen in a swipeable pager, starting at a chosen one. start packs
 * either a list and a title or a single picture path into the Intent. onCreate unpacks it into
 * images, clamps the start position and installs ImagePagerAdapter, which reads that same list.
 * The bar title follows the selected page unless a title was given, and tapping any picture closes
 * the screen.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter;
import com.draveno.tuiguangyi.ui.widget.viewpager.FixedViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 查看大图：extras "path"（图片列表）与 "position"，或单张 "strPath"；"title" 为空时标题显示 n/总数
 */
public class ImageDetailActivity extends AppCompatActivity {
    RelativeLayout ll_imagedetail;
    ImageView btnBack;
    TextView barTitle;
    LinearLayout linearLayout3;
    FixedViewPager imageViewpage;

    /**
     * Filled once in onCreate before the adapter is set. The adapter and the title both read it,
     * so it must not change afterwards without notifying the adapter.
     */
    private final List<String> images = new ArrayList<>();
    private String title;
    private Unbinder unbinder;

    /**
     * position is written in both cases, but with a single picture it can only end up as 0 after
     * clamping.
     */
    public static void start(Context context, int position, String title, ArrayList<String> images) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("position", position);
        if (images == null) {
            // Without a list the one picture comes in the place of the title.
            intent.putExtra("strPath", title);
        } else {
            intent.putExtra("title", title);
            intent.putExtra("path", images);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra is null and fails instanceof, so the single-picture path is tried next.
        // If that is empty too, images stays empty and the pager shows no page.
        Serializable path = intent.getSerializableExtra("path");
        if (path instanceof List) {
            images.addAll((List<String>) path);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("strPath"))) {
            images.add(intent.getStringExtra("strPath"));
        }
        title = intent.getStringExtra("title");
        // Clamps the position into range. With 3 images, a requested 5 becomes 2 and -1 becomes 0;
        // with no images, min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(intent.getIntExtra("position", 0), images.size() - 1));
        imageViewpage.setAdapter(new ImagePagerAdapter());
        imageViewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        imageViewpage.setCurrentItem(position, false);
        // setCurrentItem reports onPageSelected only when the page changes, so without this call
        // the first page would get no title.
        showTitle(position);
    }

    private void showTitle(int position) {
        // With no title and 3 images, position 1 shows 2/3; a non-empty title replaces the counter
        // on every page.
        barTitle.setText(TextUtils.isEmpty(title) ? (position + 1) + "/" + images.size() : title);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each path goes through ImageViewAdapter.imageUrl before Glide loads it, and the load
            // is tied to this activity's lifecycle.
            Glide.with(ImageDetailActivity.this).load(ImageViewAdapter.imageUrl(images.get(position))).into(imageView);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
