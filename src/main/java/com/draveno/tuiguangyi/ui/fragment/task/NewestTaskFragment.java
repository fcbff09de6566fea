/*
 * Hosts a sliding tab bar over a ViewPager of task lists, with one NewestTaskItemFragment per
 * category type string, all built in init. A second adapter holds a single page with another "0"
 * list. Whenever the "key_shield_switch" bus value is true, that adapter is swapped in and the tab
 * bar is hidden; false restores the tab adapter and the bar. A "查看全部任务" event moves the pager back
 * to its first page.
 */
package com.draveno.tuiguangyi.ui.fragment.task;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.annotation.PageInfo;
import com.draveno.tuiguangyi.base.BasePresenter;
import com.draveno.tuiguangyi.base.LazyLoadBindFragment;
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

@PageInfo
public class NewestTaskFragment extends LazyLoadBindFragment implements OnTabSelectListener {
    private ViewPagerAdapter tabAdapter,shieldAdapter;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_frame)
    ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_newest_task;
    }

    @Override
    protected void init() {
        tabAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Tabs appear in the order they are added here. The type string given to each list is what
        // that list sends when fetching, so the tab position and the type value differ, e.g. the
        // second tab fetches type "3".
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("0"),"全部");
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("3"),"微信任务");
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("2"),"微博任务");
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("1"),"短视频任务");
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("4"),"APP任务");
        tabAdapter.addFragment(NewestTaskItemFragment.newInstance("5"),"其他任务");
        mTabLayout.setTabSpaceEqual(false);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // With six pages, a limit of 5 keeps every page alive from any selected tab, so switching
        // tabs does not recreate the lists or refetch them.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setOnTabSelectListener(this);

        shieldAdapter = new ViewPagerAdapter(getChildFragmentManager());
        shieldAdapter.addFragment(NewestTaskItemFragment.newInstance("0"),"全部");

        // The fragment is passed as lifecycle owner, so updates arrive only while it is active.
        // Each value replaces the whole adapter, and the pager rebuilds its pages from the adapter
        // chosen.
        LiveDataBus.get().with("key_shield_switch", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if(show){
                    mViewPager.setAdapter(shieldAdapter);
                    mTabLayout.setVisibility(View.GONE);
                }else {
                    mViewPager.setAdapter(tabAdapter);
                    mTabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onTabSelect(int i) {
    }


    @Override
    public void onTabReselect(int i) {

    }

    /**
     * No presenter and an empty fetchData: this screen loads nothing itself, and each item
     * fragment fetches its own list.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getPaddingView() {
        return null;
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMessage();
        switch (msg) {
            case "查看全部任务":
                // tabAdapter is assigned in init, so an event that arrives before init leaves the
                // pager alone.
                if (tabAdapter != null) {
                    mViewPager.setCurrentItem(0);
                }
                break;
        }
    }
}
