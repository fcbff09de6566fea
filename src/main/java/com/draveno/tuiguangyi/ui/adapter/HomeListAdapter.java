/*
 * Renders each home section as a header with a title, a description and a "查看更多" link, above a
 * nested vertical list of that section's tasks. The outer adapter only registers the link as a
 * child click for the hosting screen. Taps on a nested task are handled here and open
 * TaskDetailActivity with that task's id. The private inner TaskItemAdapter fills each task card.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.HomeBean;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.utils.ClickUtils;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeBean.HomeTaskList, BaseViewHolder> {
    private Context context;

    public HomeListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.HomeTaskList homeTaskList) {
        baseViewHolder.setText(R.id.theme, homeTaskList.getTitle())
                .setText(R.id.observe, homeTaskList.getContent())
                .setText(R.id.watch_more, "查看更多" + homeTaskList.getTitle() + " ")
                .addOnClickListener(R.id.watch_more);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycle);
        // A new layout manager and inner adapter are built on every bind, so the nested list
        // always shows this section's own task list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<NewestTaskBean.ListBean> list = homeTaskList.getList();
        TaskItemAdapter taskAdapter = new TaskItemAdapter(R.layout.item_task, list, context);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when ClickUtils.isFastClick() returns true.
                // Otherwise the tap is dropped.
                if (!ClickUtils.isFastClick()) return;
                // The id is read from the inner adapter's data at tap time, using the position the
                // click reports.
                context.startActivity(new Intent(context, TaskDetailActivity.class)
                        .putExtra("id", taskAdapter.getData().get(position).getId()));
            }
        });
    }

    /**
     * Static, so it holds no reference to the outer adapter. Its fields and view ids match those
     * of the home carousel card.
     */
    private static class TaskItemAdapter extends BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder> {

        private Context context;

        public TaskItemAdapter(int layoutResId, @Nullable List<NewestTaskBean.ListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, NewestTaskBean.ListBean item) {
            // An empty avatar URL skips the Glide load and leaves the ImageView as it was.
            if (!TextUtils.isEmpty(item.getEmployer_avatar())) {
                Glide.with(context).load(item.getEmployer_avatar()).into((ImageView) helper.getView(R.id.avatar));
            }
            helper.setText(R.id.theme_theme, item.getName())
                    .setText(R.id.reward, item.getReward())
                    .setText(R.id.total_contributions, item.getTotal_contributions())
                    .setText(R.id.surplus_num, item.getSurplus_num())
                    .setText(R.id.wprice, item.getWprice());

        }
    }
}
