/*
 * Binds each task submission record into a list row: avatar, name and time, a set of badges, text
 * and buttons chosen by the record's status, and, when is_show is "show", its description and an
 * image grid. The status value tstatus picks one of four branches. The role string given to the
 * constructor then decides which buttons appear and which get a listener through
 * addOnClickListener, so the hosting screen handles those clicks. Tapping a grid image opens
 * ImageDetailActivity with the tapped position and the whole image list.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity;
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class TaskSubmitAdapter extends BaseQuickAdapter<AllSubmitBean.AllSubmitResponse.ListBean, BaseViewHolder> {
    /**
     * Used for Glide loads, the image grid's layout and decoration, and starting the image viewer.
     * resources is read from it once, in the constructor.
     */
    private Context context;
    private Resources resources;

    /**
     * Only compared with "0" and "1". Any other value hides bt_back for status "0" and
     * bt_againsubmit for status "2".
     */
    private String role;

    public TaskSubmitAdapter(int layoutResId, @Nullable List<AllSubmitBean.AllSubmitResponse.ListBean> data, Context context, String role) {
        super(layoutResId, data);
        this.context = context;
        this.role = role;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, AllSubmitBean.AllSubmitResponse.ListBean bean) {
        // A null or empty logo loads the bundled default avatar, so a recycled row is always given
        // a new image source.
        if (!TextUtils.isEmpty(bean.getLogo())) {
            Glide.with(context).load(bean.getLogo()).into((CircleImageView) holder.getView(R.id.pic_head));
        } else {
            Glide.with(context).load(R.drawable.default_online_head_2x).into((CircleImageView) holder.getView(R.id.pic_head));
        }
        holder.setText(R.id.tv_name, bean.getNickname())
                .setText(R.id.tv_time, bean.getIn_time());
        // Every status branch sets the visibility of all four views bt_back, iv_claim, iv_desc and
        // bt_againsubmit, because a recycled holder keeps whatever the previous row set.
        if ("1".equals(bean.getTstatus())) {//已通过
            holder.setGone(R.id.bt_back,false)
                    .setGone(R.id.iv_claim,true)
                    .setImageDrawable(R.id.iv_claim,resources.getDrawable(R.drawable.tshanghuanbtn))
                    .setGone(R.id.iv_desc,true)
                    .setText(R.id.tv_desc, Html.fromHtml("用户获取赏金<font color=\"#8172f7\">" + bean.getPrice() + "</font>元"))
                    .setGone(R.id.bt_againsubmit,false);
        } else if ("2".equals(bean.getTstatus())) {
            holder.setGone(R.id.bt_back,false)
                    .setGone(R.id.iv_claim,true)
                    .setImageDrawable(R.id.iv_claim,resources.getDrawable(R.drawable.tshenbubtn))
                    .setGone(R.id.iv_desc,true)
                    .setText(R.id.tv_desc, "雇主点评：" + bean.getComment());
            // The resubmit button shows only when the content is visible, the role is "0" and
            // is_afersale is "0". For example, role "1" or is_afersale "1" hides it.
            if("show".equals(bean.getIs_show())&&"0".equals(role)){
                if("0".equals(bean.getIs_afersale())){
                    holder.setGone(R.id.bt_againsubmit,true)
                            .addOnClickListener(R.id.bt_againsubmit);
                }else {
                    holder.setGone(R.id.bt_againsubmit,false);
                }
            }else {
                holder.setGone(R.id.bt_againsubmit,false);
            }
        } else if ("0".equals(bean.getTstatus())) {//待审核
            holder.setGone(R.id.iv_claim,false)
                    .setGone(R.id.iv_desc,false)
                    .setGone(R.id.bt_againsubmit,false);
            // For status "0", role "1" gets the label "评标" with a click listener, role "0" gets
            // "待评标" with no listener, and any other role hides the button.
            if("1".equals(role)){
                holder.setGone(R.id.bt_back,true)
                        .setText(R.id.bt_back,"评标")
                        .addOnClickListener(R.id.bt_back);
            }else if("0".equals(role)){
                holder.setGone(R.id.bt_back,true)
                        .setText(R.id.bt_back,"待评标");
            }else {
                holder.setGone(R.id.bt_back,false);
            }
        } else {
            holder.setGone(R.id.iv_claim,false)
                    .setGone(R.id.bt_back,false)
                    .setGone(R.id.iv_desc,false)
                    .setGone(R.id.bt_againsubmit,false);
        }
        // When is_show is anything but "show", the hint view replaces the content block, and the
        // description and images are not bound.
        if ("show".equals(bean.getIs_show())) {
            holder.setGone(R.id.tv_hide_tips,false)
                    .setGone(R.id.rlLayout,true).setText(R.id.tv_content,bean.getDesc());
            if (bean.getImg().size() > 0) {
                RecyclerView recyclerView = holder.getView(R.id.rv_img);
                recyclerView.setVisibility(View.VISIBLE);
                // A three-column layout manager and a fresh ImageViewAdapter are created on every
                // bind of the row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(layoutManager);
                // The nested RecyclerView keeps its decorations across recycling, so the spacing
                // decoration is added once only. Adding it on every bind would stack the spacing.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacesItemDecoration(3, 17, 15, context));
                }
                ImageViewAdapter imageviewAdapter = new ImageViewAdapter(R.layout.imgs_list, bean.getImg());
                recyclerView.setAdapter(imageviewAdapter);
                imageviewAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("position", position);
                        // The whole image list goes as a Serializable extra, so the viewer gets
                        // every image and starts at the tapped index. Tapping the third thumbnail
                        // sends position 2.
                        intent.putExtra("path", (Serializable) bean.getImg());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Hidden explicitly so that a recycled row which showed images does not keep
                // showing them.
                RecyclerView recyclerView = holder.getView(R.id.rv_img);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.setGone(R.id.tv_hide_tips,true)
                    .setGone(R.id.rlLayout,false);
        }
        // The divider is hidden only on the last row. With 5 items, positions 0 to 3 show it and
        // position 4 hides it.
        holder.setVisible(R.id.view_line,holder.getLayoutPosition()!=(getData().size()-1));

    }
}
