/*
 * Hosts four task-list fragments in a ViewPager under a sliding tab strip. Each fragment gets its
 * own status string, and the page shown first comes from the intent extra "current_item". The
 * screen has no presenter. It closes when an EventBus MessageEvent carries the one matching
 * message, or when the back button is tapped.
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
import com.draveno.tuiguangyi.annotation.FragmentAnnotation;
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskItemFragment;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已接任务
 */
@FragmentAnnotation
public class HaveTaskActivity extends BaseBindActivity implements OnTabSelectListener {
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mBack)
    ImageView mBack;

    @BindView(R.id.mLlTaskHave)
    LinearLayout mLlTaskHave;

    private ViewPagerAdapter pagerAdapter;
    /**
     * Tab position to open first. ViewPager clamps values outside 0 to 3 to the first or last tab.
     */
    private int initialItem = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_have;
    }

    @Override
    protected View getPaddingView() {
        return mLlTaskHave;
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter and mPresenter must not be used here.
        return null;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.str_have_task);
        initialItem = getIntent().getIntExtra("current_item", 0);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The tab order is not numeric order. Positions 0 to 3 pass "-1", "0", "2" and "1", so
        // current_item names a position: 2 opens the fragment built with "2", and 3 opens the one
        // built with "1".
        pagerAdapter.addFragment(HaveTaskItemFragment.newInstance("-1"), "待做任务");
        pagerAdapter.addFragment(HaveTaskItemFragment.newInstance("0"), "待评标");
        pagerAdapter.addFragment(HaveTaskItemFragment.newInstance("2"), "未通过");
        pagerAdapter.addFragment(HaveTaskItemFragment.newInstance("1"), "已通过");

        mTabLayout.setTabSpaceEqual(true);
        mTabLayout.setTabPadding(5f);
        // setViewPager reads the page count and titles from the adapter, so the adapter must be
        // attached first.
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(initialItem);
        // With four pages, a limit of 3 keeps every created page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String message = event.getMessage();
        // The activity closes only on this one message; any other message is ignored.
        switch (message) {
            case "查看全部任务":
                if (mContext != null) {
                    finish();
                }
                break;
        }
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
