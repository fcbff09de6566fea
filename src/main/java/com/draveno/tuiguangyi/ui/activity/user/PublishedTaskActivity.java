/*
 * Shows the tasks the user has published as four swipeable tabs, each a PublishedTaskFragment
 * given a status code. BaseActivity drives the screen through getLayoutId, getPaddingView,
 * createPresenter and init. init builds the pager adapter, links the SlidingTabLayout to the
 * ViewPager and opens the tab index passed in the "current_item" intent extra. The back button
 * finishes the activity.
 */
package com.draveno.tuiguangyi.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.tuiguangyi.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.draveno.tuiguangyi.base.BaseActivity;
import com.draveno.tuiguangyi.base.BasePresenter;
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter;
import com.draveno.tuiguangyi.ui.fragment.task.PublishedTaskFragment;
import com.draveno.tuiguangyi.utils.ClickUtil;

public class PublishedTaskActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.ll_published)
    LinearLayout ll_published;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mTabLayoutPublished)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPagerPublished)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Tab index to open. It is 0 unless the caller supplies "current_item".
     */
    private int currentItem = 0;

    @Override
    protected View getPaddingView() {
        return ll_published;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_published_task;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.str_published);
        // ViewPager clamps an out-of-range index to 0..3, so a bad extra lands on the first or
        // last tab.
        currentItem = getIntent().getIntExtra("current_item", 0);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order maps to status codes 1, 2, 0, -1. A caller's current_item indexes this order,
        // so reordering these lines changes which tab a given index opens.
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("1"), "进行中");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("2"), "已完成");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("0"), "待审核");
        pagerAdapter.addFragment(PublishedTaskFragment.newInstance("-1"), "未通过");
        mTabLayout.setTabPadding(5);
        mViewPager.setAdapter(pagerAdapter);
        // setViewPager reads the pager's adapter, so it must come after setAdapter.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentItem);
        // With four pages, a limit of 3 keeps every fragment alive from any page. From page 0, for
        // example, pages 1 to 3 are all within reach.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    @OnClick({R.id.back})
    protected void onViewClicked(View view) {
        // Goes on only when ClickUtil.isFastClick() returns true; otherwise the click is dropped.
        if (!ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Tab selection and reselection need no extra handling on this screen.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
