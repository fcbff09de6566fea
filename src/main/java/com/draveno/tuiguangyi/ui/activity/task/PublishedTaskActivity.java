/*
 * Shows four PublishedTaskFragment pages under a sliding tab strip and opens at the position given
 * by the intent extra "current_item". The screen has no presenter. Its only action is the back
 * button, which closes it.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.base.BasePresenter;
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter;
import com.draveno.tuiguangyi.ui.fragment.task.PublishedTaskFragment;
import com.draveno.tuiguangyi.utils.ClickUtils;

/**
 * 已发布
 */

public class PublishedTaskActivity extends BaseBindActivity implements OnTabSelectListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mBack)
    ImageView mBack;

    @BindView(R.id.ll_published)
    LinearLayout ll_published;

    @BindView(R.id.mTabLayoutPublished)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPagerPublished)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;
    /**
     * Position of the tab shown first; ViewPager clamps values outside 0 to 3.
     */
    private int initialItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_published;
    }

    @Override
    protected View getPaddingView() {
        return ll_published;
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so mPresenter must not be used on this screen.
        return null;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.str_published);
        initialItem = getIntent().getIntExtra("current_item", 0);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Positions 0 to 3 pass "1", "2", "0" and "-1", so current_item 0 opens the fragment built
        // with "1" and 3 opens the one built with "-1".
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("1"), "进行中");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("2"), "已完成");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("0"), "待审核");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("-1"), "未通过");

        // Tab widths are not set to be equal here, unlike the accepted-task screen.
        mTabLayout.setTabPadding(5f);
        // The adapter must be in place before setViewPager, which reads titles from it.
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(initialItem);
        // Keeps all four pages alive once they are created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    @OnClick({R.id.mBack})
    protected void onViewClicked(View view) {
        if(!ClickUtils.isFastClick())return;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
