package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Renders home task rows: name, balance with a currency sign, participant count, price, up to
 * three avatars and a status label.
 */
public class HomeTaskAdapter extends BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder> {

    private Context context;

    public HomeTaskAdapter(int layoutResId, @Nullable List<NewestTaskBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestTaskBean.ListBean item) {
        helper.setText(2131297037, item.getName())
                .setText(2131297026, "¥" + item.getBalance())
                .setText(2131297022, item.getTotal_contributions() + "参与")
                .setText(2131297014, item.getWprice());
        // Avatars past the third are not shown. Smaller counts hide the unused slots explicitly,
        // because a recycled row would otherwise keep images from an earlier item. For example,
        // with 2 avatars, elements 1 and 0 load into their slots and the third slot is hidden.
        if (item.getAvatar().size() >= 3) {
            helper.setGone(2131296484, true);
            Glide.with(context).load((String) item.getAvatar().get(2)).into((CircleImageView) helper.getView(2131296528));
            Glide.with(context).load((String) item.getAvatar().get(1)).into((CircleImageView) helper.getView(2131296527));
            Glide.with(context).load((String) item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, true);
            helper.setGone(2131296527, true);
            helper.setGone(2131296526, true);
        } else if (item.getAvatar().size() == 2) {
            helper.setGone(2131296484, true);
            Glide.with(context).load((String) item.getAvatar().get(1)).into((CircleImageView) helper.getView(2131296527));
            Glide.with(context).load((String) item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, false);
            helper.setGone(2131296527, true);
            helper.setGone(2131296526, true);
        } else if (item.getAvatar().size() == 1) {
            helper.setGone(2131296484, true);
            Glide.with(context).load((String) item.getAvatar().get(0)).into((CircleImageView) helper.getView(2131296526));
            helper.setGone(2131296528, false);
            helper.setGone(2131296527, false);
            helper.setGone(2131296526, true);
        } else {
            // With no avatars the whole container is hidden. getAvatar() must not return null,
            // because size() is called on it.
            helper.setGone(2131296484, false);
        }
        // An unknown or null status falls back to the last label.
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
