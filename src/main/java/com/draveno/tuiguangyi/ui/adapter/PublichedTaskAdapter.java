/*
 * Shows one task the user has published: its name, reward, price, qualification, remaining count
 * and the number awaiting evaluation. A status label and a secondary action are then chosen by
 * tstatus.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;

public class PublichedTaskAdapter extends BaseQuickAdapter<PublishedTaskBean.PublishedTaskBody, BaseViewHolder> {
    private Context context;
    /**
     * Cached once for the status strings and colours looked up on every bind.
     */
    private Resources resources;

    public PublichedTaskAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishedTaskBean.PublishedTaskBody item) {
        helper.setText(R.id.theme_theme, item.getName());
        helper.setText(R.id.reward, item.getReward());
        helper.setText(R.id.wprice, item.getNew_wprice());
        helper.setText(R.id.qlf, item.getQlf());
        helper.setText(R.id.remain_task, item.getSurplus_num());
        helper.setText(R.id.to_be_evaluated, item.getTo_be_evaluated());

        // In-progress and ended tasks both offer the assessment action, and in-progress appends
        // the remaining time to R.string.leftstatus. Not-started hides the action. Rejected tasks
        // append getScmt() to R.string.unpassed and offer retouch instead.
        if ("1".equals(item.getTstatus())) {//进行中
            helper.setText(R.id.tostudy, resources.getString(R.string.leftstatus) + item.getSurplus_time())
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.author))
                    .setVisible(R.id.toassessment, true)
                    .setText(R.id.toassessment, resources.getString(R.string.assessment));

        }else if("2".equals(item.getTstatus())){//已结束
            helper.setText(R.id.tostudy, resources.getString(R.string.ended))
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.author))
                    .setVisible(R.id.toassessment, true)
                    .setText(R.id.toassessment, resources.getString(R.string.assessment));
        }else if("0".equals(item.getTstatus())){//未开始
            helper.setText(R.id.tostudy, resources.getString(R.string.unstarted))
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.orange_text))
                    .setVisible(R.id.toassessment, false);
        }else if("-1".equals(item.getTstatus())){//未通过
            helper.setText(R.id.tostudy, resources.getString(R.string.unpassed)+item.getScmt())
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.grey_text))
                    .setVisible(R.id.toassessment, true)
                    .setText(R.id.toassessment, resources.getString(R.string.retouch));
        }
        // Registered in every status, so the handler must tell assessment from retouch by the
        // item's tstatus. A status outside the four codes sets neither view.
        helper.addOnClickListener(R.id.toassessment);
    }
}
