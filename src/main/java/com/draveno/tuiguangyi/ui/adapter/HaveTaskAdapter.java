/*
 * Fills each list row for a HaveTaskBean.ListBean, choosing which status label, timers, panels and
 * buttons show from the item's tstatus string: "-1", "0", "2" or "1". Views are addressed by raw
 * integer ids. BaseQuickAdapter calls convert for each bound row and reuses holders, so each
 * branch sets visibility itself rather than relying on the layout.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.bean.HaveTaskBean;

public class HaveTaskAdapter extends BaseQuickAdapter<HaveTaskBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * Starts with no data; items reach the base adapter later.
     */
    public HaveTaskAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, HaveTaskBean.ListBean item) {
        // Name and price are set for every row before the status branches run.
        helper.setText(2131297037, item.getName())
                .setText(2131297014, item.getPrice());
        // Comparisons put the constant first, so a null tstatus matches no branch. Such a row only
        // gets its name and price changed.
        if ("-1".equals(item.getTstatus())) {
            helper.setText(2131297029, "待提交")
                    .setVisible(2131297029, true)
                    .setGone(2131296643, true)
                    .setText(2131297036, 2131820629)
                    .setText(2131297035, item.getEnd_time());
            // is_timeout "1" shows the overtime label. Any other value, null included, hides it.
            if ("1".equals(item.getIs_timeout())) {
                helper.setText(2131297024, "已超时").setVisible(2131297024, true);
            } else {
                helper.setVisible(2131297024, false);
            }
        } else if ("0".equals(item.getTstatus())) {
            helper.setText(2131297029, "待评标")
                    .setVisible(2131297029, true)
                    .setGone(2131296643, true)
                    .setText(2131297036, 2131820892)
                    .setText(2131297035, item.getIn_time());
            // is_audittimeout "1" shows the timeout label and hides view 2131296644. Otherwise the
            // label is hidden and that view shown; audit_cycle is filled either way.
            if ("1".equals(item.getIs_audittimeout())) {
                helper.setVisible(2131297024, true)
                        .setText(2131297024, "审核超时")
                        .setVisible(2131296644, false)
                        .setText(2131297015, item.getAudit_cycle());
            } else {
                helper.setVisible(2131297024, false)
                        .setVisible(2131296644, true)
                        .setText(2131297015, item.getAudit_cycle());
            }
        } else if ("2".equals(item.getTstatus())) {
            // setGone(id, true) makes a view VISIBLE and false makes it GONE, while setVisible
            // switches between VISIBLE and INVISIBLE. This branch also registers two child-click
            // targets for the adapter's item-child click listener.
            helper.setVisible(2131297029, false)
                    .setGone(2131296643, false)
                    .setVisible(2131296649, true)
                    .setText(2131297034, item.getSurplus_time())
                    .setGone(2131296642, true)
                    .setText(2131297025, "拒绝原因：" + item.getComment())
                    .addOnClickListener(2131297018);
            helper.addOnClickListener(2131297016);
            // View 2131297016 shows only when is_afersale is "0". Any other value hides it, though
            // its click listener stays registered.
            helper.setGone(2131297016, "0".equals(item.getIs_afersale()));
        } else if ("1".equals(item.getTstatus())) {
            helper.setText(2131297029, "已通过")
                    .setVisible(2131297029, true)
                    .setGone(2131296643, true)
                    .setText(2131297036, 2131820648)
                    .setText(2131297035, item.getC_time())
                    .setVisible(2131297024, false);
        }
    }
}
