/*
 * Binds one beginner task card: its icon, title and "+price" reward, plus an action button whose
 * label, colour and background follow the completion flag.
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
import com.draveno.tuiguangyi.bean.BenefitsHallBean;

import java.util.List;

public class NewhandTaskAdapter extends BaseQuickAdapter<BenefitsHallBean.NewTaskBean, BaseViewHolder> {
    private Context context;
    private Resources resources;

    public NewhandTaskAdapter(int layoutId, @Nullable List<BenefitsHallBean.NewTaskBean> data, Context context) {
        super(layoutId, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, BenefitsHallBean.NewTaskBean item) {
        // An empty icon URL skips the image load.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.icon));
        }
        helper.setText(R.id.theme_theme, item.getText())
                .setText(R.id.price, "+" + item.getPrice());

        // "0" gets the active tostudy style and "1" the acquired label and style. Any other value,
        // null included, falls back to the disabled tohandle style.
        if ("0".equals(item.getIscomplete())) {
            helper.setText(R.id.tostudy, R.string.tostudy)
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.olive_text))
                    .setBackgroundRes(R.id.tostudy, R.drawable.shap_drawablebtn);
        } else if ("1".equals(item.getIscomplete())) {
            helper.setText(R.id.tostudy, R.string.acquired)
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.orange_text))
                    .setBackgroundRes(R.id.tostudy, R.drawable.shap_drawablebtn_getted);
        } else {
            helper.setText(R.id.tostudy, R.string.tohandle)
                    .setTextColor(R.id.tostudy, resources.getColor(R.color.grey_text))
                    .setBackgroundRes(R.id.tostudy, R.drawable.shap_drawablebtn_disabled);
        }
        // The button is registered as a child click in every state, the disabled-looking one
        // included, so the hosting screen's handler must check iscomplete itself.
        helper.addOnClickListener(R.id.tostudy);
    }
}
