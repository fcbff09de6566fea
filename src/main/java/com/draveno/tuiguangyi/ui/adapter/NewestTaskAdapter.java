/*
 * Renders NewestTaskBean.ListBean rows with the same content rules as HomeTaskAdapter: name,
 * yen-prefixed balance, participation count, price, up to three Glide-loaded avatars and a tstatus
 * label. Unlike that adapter it starts empty, and its items arrive later through the base adapter.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewestTaskAdapter extends BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * Only the layout id and context are taken; the context is kept for Glide loads in convert.
     */
    public NewestTaskAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestTaskBean.ListBean item) {
        // Text fields are set first and do not depend on the avatar or status branches below.
        helper.setText(R.id.tv_item_name, item.getName())
                .setText(R.id.tv_item_balance, "¥" + item.getBalance())
                .setText(R.id.tv_item_join_num, item.getTotal_contributions() + "参与")
                .setText(R.id.tv_item_price, item.getWprice());
        // A null avatar list throws here. Three or more URLs fill heads 3, 2 and 1 from indexes 2,
        // 1 and 0. Two or one URL set the spare heads GONE, and zero hides fl_task_heads, so
        // recycled rows never keep extra pictures.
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
        // For example, tstatus "2" shows task_status_ended. Any value outside "0", "1" and "2"
        // falls back to to_receive.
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
