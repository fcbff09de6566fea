/*
 * Binds one red-packet task card: its icon, name, description and prize shown as "+prize元", plus
 * an action button whose text and style follow the task state.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.RedPacketBean;

import java.util.List;

public class RedpacketTaskAdapter extends BaseQuickAdapter<RedPacketBean.TaskListBean, BaseViewHolder> {
    private Context context;
    private Resources resources;

    public RedpacketTaskAdapter(int layoutId, @Nullable List<RedPacketBean.TaskListBean> data, Context context) {
        super(layoutId, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketBean.TaskListBean item) {
        if(!TextUtils.isEmpty(item.getIcon())){
            Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.icon));
        }
        helper.setText(R.id.theme_theme,item.getName())
                .setText(R.id.file_content,item.getDescribe())
                .setText(R.id.price,"+"+item.getPrize()+"元");

        if ("1".equals(item.getState())){
            // num "5" with complete_num "2" gives 去赚(2/5). An empty num or num "1" shows plain 去赚.
            if (!TextUtils.isEmpty(item.getNum())&&!"1".equals(item.getNum())){//显示完成次数
                helper.setText(R.id.tostudy, "去赚("+item.getComplete_num()+"/"+item.getNum()+")");
            }else {
                helper.setText(R.id.tostudy, "去赚");
            }

            helper.setTextColor(R.id.tostudy, resources.getColor(R.color.olive_text))
                    .setBackgroundRes(R.id.tostudy,R.drawable.shap_drawablebtn);
        }else if("2".equals(item.getState())){
            helper.setText(R.id.tostudy,R.string.acquired)
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.orange_text))
                    .setBackgroundRes(R.id.tostudy,R.drawable.shap_drawablebtn_getted);
        }else {
            // In any state other than "1" and "2", the task whose id is "1" keeps an active button
            // labelled 看小说. Every other task gets the disabled tohandle style.
            if ("1".equals(item.getId())){
                helper.setText(R.id.tostudy, "看小说")
                        .setTextColor(R.id.tostudy, resources.getColor(R.color.olive_text))
                        .setBackgroundRes(R.id.tostudy,R.drawable.shap_drawablebtn);
            }else {
                helper.setText(R.id.tostudy,R.string.tohandle)
                        .setTextColor(R.id.tostudy, resources.getColor(R.color.grey_text))
                        .setBackgroundRes(R.id.tostudy,R.drawable.shap_drawablebtn_disabled);
            }
        }
        // The button is a child click in every state, so the hosting screen's handler must tell
        // the states apart itself.
        helper.addOnClickListener(R.id.tostudy);
    }
}
