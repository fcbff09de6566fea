/*
 * Shows a task's submission records split over three tabs, each an AllSubmitFragment built from a
 * status code and the task id passed in the intent extra "id". The tab strip is tied to the
 * ViewPager, so a tab tap and a swipe change the same page. MessageEvents delivered to the
 * subscriber rewrite one tab title with a count, and the message text picks the tab. Leaving
 * through the back key or the back image returns RESULT_OK with the launching intent.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.app.Activity;
import android.view.KeyEvent;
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
import com.draveno.tuiguangyi.annotation.PageInfo;
import com.draveno.tuiguangyi.base.BaseBindActivity;
import com.draveno.tuiguangyi.base.BasePresenter;
import com.draveno.tuiguangyi.ui.adapter.ViewPagerAdapter;
import com.draveno.tuiguangyi.ui.fragment.task.AllSubmitFragment;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.draveno.tuiguangyi.utils.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全部提交记录Activity
 *
 */

@PageInfo
public class AllSubmitActivity extends BaseBindActivity implements OnTabSelectListener {

    @BindView(R.id.ll_allsubmit)
    LinearLayout ll_allsubmit;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Taken from the "id" extra; it is null when the extra is absent and is passed that way to
     * every fragment.
     */
    private String taskId;
    private ViewPagerAdapter adapter;


    @Override
    protected View getPaddingView() {
        return ll_allsubmit;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.allsubmit_record);
        taskId = getIntent().getStringExtra("id");
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order matters: the status codes "0", "1" and "2" sit at indexes 0, 1 and 2, and
        // onEventMainThread uses those indexes to pick the title view to rewrite.
        adapter.addFragment(AllSubmitFragment.newInstance("0",taskId),"待评标");
        adapter.addFragment(AllSubmitFragment.newInstance("1",taskId),"已通过");
        adapter.addFragment(AllSubmitFragment.newInstance("2",taskId),"未通过");
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // With three pages and a limit of 2, every page stays within range of the current one, so
        // no page is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // Strings other than the three below fall through with no effect; a null message would
        // make the String switch throw NullPointerException.
        switch (messageEvent.getMessage()){
            case "修改待评标数量":
                // The whole title is replaced each time, so repeated events never stack counts.
                // For example, code 5 gives "待评标 5".
                mTabLayout.getTitleView(0).setText("待评标 "+messageEvent.getCode());
                break;
            case "修改已通过数量":
                mTabLayout.getTitleView(1).setText("已通过 "+messageEvent.getCode());
                break;
            case "修改未通过数量":
                mTabLayout.getTitleView(2).setText("未通过 "+messageEvent.getCode());
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the work here is only tab setup and title updates.
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_allsubmit;
    }
    /**
     * Nothing extra is done on tab taps; page switching comes from setViewPager.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key so the default back handling does not also run; the
        // result is the same as a click on the back image.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_OK,getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    @OnClick({R.id.back})
    protected void onViewClicked(View v) {
        // Proceed only when ClickUtils.isFastClick() returns true; otherwise the click is dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;

            default:
                break;
        }
    }
}
