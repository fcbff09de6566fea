/*
 * Binds NewestTaskBean.ListBean rows for a task list. Each row shows a name, a balance with a yen
 * sign, a participation count, a price, up to three avatar images loaded by Glide, and a status
 * label chosen from tstatus. The data list comes in through the constructor, and the context is
 * kept for Glide loads.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeTaskAdapter extends BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * The data list is handed straight to the base adapter and may be null.
     */
    public HomeTaskAdapter(int layoutResId, @Nullable List<NewestTaskBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestTaskBean.ListBean item) {
        // For example, balance "12" shows "¥12" and total_contributions 8 shows "8参与".
        helper.setText(R.id.tv_item_name, item.getName())
                .setText(R.id.tv_item_balance, "¥" + item.getBalance())
                .setText(R.id.tv_item_join_num, item.getTotal_contributions() + "参与")
                .setText(R.id.tv_item_price, item.getWprice());
        // getAvatar() must not be null. With three or more URLs only the first three load: index 0
        // goes into head1, up to index 2 into head3. With fewer URLs, unused heads are set GONE so
        // a recycled row shows no stale picture, and an empty list hides the whole fl_task_heads
        // frame.
        if (item.getAvatar().size() >= 3) {
            helper.setGone(R.id.fl_task_heads, true);
            Glide.with(context).load(item.getAvatar().get(2)).into((CircleImageView) helper.getView(R.id.img_task_head3));
            Glide.with(context).load(item.getAvatar().get(1)).into((CircleImageView) helper.getView(R.id.img_task_head2));
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(R.id.img_task_head1));
            helper.setGone(R.id.img_task_head3, true);
            helper.setGone(R.id.img_task_head2, true);
            helper.setGone(R.id.img_task_head1, true);
        } else if (item.getAvatar().size() == 2) {
            helper.setGone(R.id.fl_task_heads, true);
            Glide.with(context).load(item.getAvatar().get(1)).into((CircleImageView) helper.getView(R.id.img_task_head2));
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(R.id.img_task_head1));
            helper.setGone(R.id.img_task_head3, false);
            helper.setGone(R.id.img_task_head2, true);
            helper.setGone(R.id.img_task_head1, true);
        } else if (item.getAvatar().size() == 1) {
            helper.setGone(R.id.fl_task_heads, true);
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(R.id.img_task_head1));
            helper.setGone(R.id.img_task_head3, false);
            helper.setGone(R.id.img_task_head2, false);
            helper.setGone(R.id.img_task_head1, true);
        } else {
            helper.setGone(R.id.fl_task_heads, false);
        }
        // tstatus "1", "2" and "0" map to ongoing, ended and unstarted. Anything else, null
        // included, shows the to_receive string.
        if ("1".equals(item.getTstatus())) {
            helper.setText(R.id.tv_item_status, R.string.task_status_ongoing);
        } else if ("2".equals(item.getTstatus())) {
            helper.setText(R.id.tv_item_status, R.string.task_status_ended);
        } else if ("0".equals(item.getTstatus())) {
            helper.setText(R.id.tv_item_status, R.string.task_status_unstarted);
        } else {
            helper.setText(R.id.tv_item_status, R.string.to_receive);
        }
    }

}
