/*
 * Feeds the home task carousel: onCreateHolder inflates one card layout per page, and onBindView
 * fills it from a task record. Each card shows the employer avatar, task name, reward,
 * contribution count, remaining slots and price, plus a grab button that repeats the remaining
 * count. BannerViewHolder looks up its views once when created, so binding only sets values.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeTaskBannerAdapter extends BannerAdapter<NewestTaskBean.ListBean, HomeTaskBannerAdapter.BannerViewHolder> {

    private final Context context;

    public HomeTaskBannerAdapter(List<NewestTaskBean.ListBean> bannerList, Context context) {
        super(bannerList);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_task_carousel_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, NewestTaskBean.ListBean bean, int position, int size) {
        // A missing avatar URL skips loading and leaves the ImageView untouched.
        if (!TextUtils.isEmpty(bean.getEmployer_avatar())) {
            Glide.with(context).load(bean.getEmployer_avatar()).into(holder.avatar);
        }
        holder.name.setText(bean.getName());
        holder.reward.setText(bean.getReward());
        holder.totalContributions.setText(bean.getTotal_contributions());
        holder.surplusNum.setText(bean.getSurplus_num());
        holder.wprice.setText(bean.getWprice());
        // For surplus_num "5" the button reads 抢任务(剩余5). A null value is concatenated as the text
        // "null".
        holder.grabButton.setText("抢任务(剩余" + bean.getSurplus_num() + ")");
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView reward;
        TextView totalContributions;
        TextView surplusNum;
        TextView wprice;
        TextView grabButton;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            // The task name goes into the view with id theme_theme, the same id TaskItemAdapter
            // uses for the name.
            name = itemView.findViewById(R.id.theme_theme);
            reward = itemView.findViewById(R.id.reward);
            totalContributions = itemView.findViewById(R.id.total_contributions);
            surplusNum = itemView.findViewById(R.id.surplus_num);
            wprice = itemView.findViewById(R.id.wprice);
            grabButton = itemView.findViewById(R.id.grab_button);
        }
    }
}
