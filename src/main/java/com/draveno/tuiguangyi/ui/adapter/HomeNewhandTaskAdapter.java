/*
 * Renders new-user task cards from BenefitsHallBean.NewTaskBean items: an icon picked by the item
 * id, a title, the price with a plus sign, a remark, and a status button. The button's text,
 * colour and background follow iscomplete. The button is registered as a child-click view, so the
 * owning screen can react through the adapter's item-child click listener.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.BenefitsHallBean;

import java.util.List;

public class HomeNewhandTaskAdapter extends BaseQuickAdapter<BenefitsHallBean.NewTaskBean, BaseViewHolder> {

    private Context context;
    /**
     * Fetched from the context in the constructor and reused for every drawable and colour lookup
     * in convert.
     */
    private Resources resources;

    public HomeNewhandTaskAdapter(int layoutResId, @Nullable List<BenefitsHallBean.NewTaskBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, BenefitsHallBean.NewTaskBean item) {
        // Only ids "1" to "4" have an icon. Any other id leaves iv_task_img showing whatever a
        // recycled holder last held.
        if ("1".equals(item.getId())) {
            helper.setImageDrawable(R.id.iv_task_img, resources.getDrawable(R.drawable.icon_newhand_1));
        } else if ("2".equals(item.getId())) {
            helper.setImageDrawable(R.id.iv_task_img, resources.getDrawable(R.drawable.icon_newhand_2));
        } else if ("3".equals(item.getId())) {
            helper.setImageDrawable(R.id.iv_task_img, resources.getDrawable(R.drawable.icon_newhand_3));
        } else if ("4".equals(item.getId())) {
            helper.setImageDrawable(R.id.iv_task_img, resources.getDrawable(R.drawable.icon_newhand_4));
        }
        helper.setText(R.id.tv_newhand_title, item.getText())
                .setText(R.id.tv_newhand_price, "+" + item.getPrice())
                .setText(R.id.tv_newhand_remark, item.getRemark());
        // iscomplete "0" and "1" share the newhand_btn_text colour and differ only in text and
        // background. Every other value, null included, falls to the to_receive look.
        if ("0".equals(item.getIscomplete())) {
            helper.setText(R.id.tv_newhand_status, R.string.newhand_todo).setTextColor(R.id.tv_newhand_status, resources.getColor(R.color.newhand_btn_text)).setBackgroundRes(R.id.tv_newhand_status, R.drawable.bg_newhand_btn_todo);
        } else if ("1".equals(item.getIscomplete())) {
            helper.setText(R.id.tv_newhand_status, R.string.newhand_done).setTextColor(R.id.tv_newhand_status, resources.getColor(R.color.newhand_btn_text)).setBackgroundRes(R.id.tv_newhand_status, R.drawable.bg_newhand_btn_done);
        } else {
            helper.setText(R.id.tv_newhand_status, R.string.to_receive).setTextColor(R.id.tv_newhand_status, resources.getColor(R.color.newhand_btn_text_other)).setBackgroundRes(R.id.tv_newhand_status, R.drawable.bg_newhand_btn_other);
        }
        helper.addOnClickListener(R.id.tv_newhand_status);
    }
}
