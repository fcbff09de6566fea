package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.bean.BenefitsHallBean;

import java.util.List;

/**
 * Renders newcomer task cards. The icon depends on the item's id and the button style depends on
 * its completion flag.
 */
public class HomeNewhandTaskAdapter extends BaseQuickAdapter<BenefitsHallBean.NewTaskBean, BaseViewHolder> {

    private Context context;
    private Resources resources;

    public HomeNewhandTaskAdapter(int layoutResId, @Nullable List<BenefitsHallBean.NewTaskBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, BenefitsHallBean.NewTaskBean item) {
        // Only ids "1" to "4" set an icon. Any other id keeps whatever image the recycled row last
        // had.
        if ("1".equals(item.getId())) {
            helper.setImageDrawable(2131296549, resources.getDrawable(2131230890));
        } else if ("2".equals(item.getId())) {
            helper.setImageDrawable(2131296549, resources.getDrawable(2131230891));
        } else if ("3".equals(item.getId())) {
            helper.setImageDrawable(2131296549, resources.getDrawable(2131230893));
        } else if ("4".equals(item.getId())) {
            helper.setImageDrawable(2131296549, resources.getDrawable(2131230892));
        }
        helper.setText(2131296970, item.getText())
                .setText(2131296967, "+" + item.getPrice())
                .setText(2131296968, item.getRemark());
        // "0" and "1" each get their own text and background. Anything else, including null, gets
        // the third style.
        if ("0".equals(item.getIscomplete())) {
            helper.setText(2131296969, 2131820909).setTextColor(2131296969, resources.getColor(2131099949)).setBackgroundRes(2131296969, 2131230847);
        } else if ("1".equals(item.getIscomplete())) {
            helper.setText(2131296969, 2131820910).setTextColor(2131296969, resources.getColor(2131099949)).setBackgroundRes(2131296969, 2131230839);
        } else {
            helper.setText(2131296969, 2131820651).setTextColor(2131296969, resources.getColor(2131099941)).setBackgroundRes(2131296969, 2131230833);
        }
        // The button is registered on every row, so the child-click listener receives it in every
        // state.
        helper.addOnClickListener(2131296969);
    }
}
