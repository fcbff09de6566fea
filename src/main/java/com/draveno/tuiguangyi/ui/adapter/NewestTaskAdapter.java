package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Follows the same row rules as HomeTaskAdapter, fed from the newest-task list response.
 */
public class NewestTaskAdapter extends BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder> {

    private Context context;

    public NewestTaskAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestTaskBean.ListBean item) {
        helper.setText(2131297037, item.getName())
                .setText(2131297026, "¥" + item.getBalance())
                .setText(2131297022, item.getTotal_contributions() + "参与")
                .setText(2131297014, item.getWprice());
        // Up to three avatars are shown, filling slots from the first. Each branch hides the slots
        // it does not fill, because the holder may carry images from an earlier item. With one
        // avatar, only the first slot is visible.
        if (item.getAvatar().size() >= 3) {
            helper.setGone(2131296484, true);
            Glide.with(context).load(item.getAvatar().get(2)).into((CircleImageView) helper.getView(2131296528));
            Glide.with(context).load(item.getAvatar().get(1)).into((CircleImageView) helper.getView(2131296527));
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, true);
            helper.setGone(2131296527, true);
            helper.setGone(2131296526, true);
        } else if (item.getAvatar().size() == 2) {
            helper.setGone(2131296484, true);
            Glide.with(context).load(item.getAvatar().get(1)).into((CircleImageView) helper.getView(2131296527));
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, false);
            helper.setGone(2131296527, true);
            helper.setGone(2131296526, true);
        } else if (item.getAvatar().size() == 1) {
            helper.setGone(2131296484, true);
            Glide.with(context).load(item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, false);
            helper.setGone(2131296527, false);
            helper.setGone(2131296526, true);
        } else {
            // An empty avatar list hides the container. A null list throws on size().
            helper.setGone(2131296484, false);
        }
        // Status codes are strings. Anything other than "1", "2" or "0" shows the fallback label.
        if ("1".equals(item.getTstatus())) {
            helper.setText(2131297029, 2131820858);
        } else if ("2".equals(item.getTstatus())) {
            helper.setText(2131297029, 2131820738);
        } else if ("0".equals(item.getTstatus())) {
            helper.setText(2131297029, 2131820903);
        } else {
            helper.setText(2131297029, 2131820651);
        }
    }
}
