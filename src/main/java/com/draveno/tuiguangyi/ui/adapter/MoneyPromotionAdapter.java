/*
 * Fills a promotion earnings row with the activity name, its time, an optional task id taken from
 * tid, and a signed, coloured amount.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;

public class MoneyPromotionAdapter extends BaseQuickAdapter<MoneyPromotionBean.MoneyPromotionResponse.ListBean, BaseViewHolder> {
    private Context context;
    private Resources resources;

    public MoneyPromotionAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyPromotionBean.MoneyPromotionResponse.ListBean item) {
        holder.setText(R.id.name, item.getAct_name())
                .setText(R.id.time, item.getIn_time());
        // The task id row appears only when tid is non-empty.
        if (!TextUtils.isEmpty(item.getTid())) {
            holder.setGone(R.id.taskidtext, true)
                    .setText(R.id.taskid, item.getTid());
        } else {
            holder.setGone(R.id.taskidtext, false);
        }
        if (!TextUtils.isEmpty(item.getMoney())) {
            //判断金额是否为负
            if (item.getMoney().contains("-")) {
                // Negative amounts, detected by any "-" in the text, keep their sign and turn
                // grey. Others get a "+" prefix in orange, so "2.5" shows "+2.5".
                holder.setTextColor(R.id.bonus, resources.getColor(R.color.grey_text))
                        .setText(R.id.bonus, item.getMoney());
            } else {
                holder.setTextColor(R.id.bonus, resources.getColor(R.color.orange_text))
                        .setText(R.id.bonus, "+" + item.getMoney());
            }

        } else {
            // Clearing the text for an empty amount stops a reused row from showing the previous
            // entry's value.
            holder.setText(R.id.bonus, "");
        }
    }
}
