/*
 * Binds each submission record into one row of a grouped card list. The row's position picks its
 * spacer, corner, divider and rounded background. The record fills the avatar, nickname, time, an
 * optional summary with a three-column image grid, and the status controls. convert builds the row
 * and hands the status area to generateStatu, which reads the constructor's type to decide which
 * action buttons appear. Thumbnail taps open ImageDetailActivity, and action buttons are
 * registered as child clicks for the hosting screen.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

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

public class AllSubmitAdapter extends BaseQuickAdapter<AllSubmitBean.AllSubmitResponse.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * Viewer mode string. generateStatu compares it with "0" and "1" to pick a row's action
     * controls, and any other value gets neither action control.
     */
    private String type;
    private Resources resources;

    public AllSubmitAdapter(int layoutId, Context context, String type) {
        super(layoutId);
        this.context = context;
        this.type = type;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AllSubmitBean.AllSubmitResponse.ListBean bean) {

        // Rows are placed by layout position compared against the data size. The first row shows
        // the spacer and the last row shows the corner. With one item, that row is both first and
        // last, so it shows both.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.setGone(R.id.space, true);
        } else {
            baseViewHolder.setGone(R.id.space, false);
        }
        if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
            baseViewHolder.setGone(R.id.corner, true);
        } else {
            baseViewHolder.setGone(R.id.corner, false);
        }
        // The backgrounds stitch the rows into one card: a single item is rounded all round;
        // otherwise position 0 is rounded on top, the last row on the bottom, and rows between are
        // square. For three items, positions 0, 1 and 2 get top, square and bottom.
        if (getData().size() == 1) { //圆角
            baseViewHolder.setBackgroundRes(R.id.cont, R.drawable.shap_common_white5);
        } else {
            if (baseViewHolder.getLayoutPosition() == 0) {
                baseViewHolder.setBackgroundRes(R.id.cont, R.drawable.shap_topwhite5);
            } else {
                if (baseViewHolder.getLayoutPosition() < getData().size() - 1) {
                    baseViewHolder.setBackgroundRes(R.id.cont, R.drawable.shap_common_white0);
                } else {
                    baseViewHolder.setBackgroundRes(R.id.cont, R.drawable.shap_buttomwhite5);

                }
            }

        }
        //头像
        if (!TextUtils.isEmpty(bean.getLogo())) {
            // An empty or null logo URL falls back to the bundled default avatar, so both branches
            // load a new image into the reused view.
            Glide.with(context).load(bean.getLogo()).into((CircleImageView) baseViewHolder.getView(R.id.logo));
        } else {
            Glide.with(context).load(R.drawable.icon_moren).into((CircleImageView) baseViewHolder.getView(R.id.logo));
        }
        baseViewHolder.setText(R.id.nick, bean.getNickname()).setText(R.id.submit_time, bean.getIn_time())/*提交时间*/;
        generateStatu(baseViewHolder, bean);

        //展示标题摘要及图片
        if ("show".equals(bean.getIs_show())) {
            // Only the exact string "show" fills the summary block with the description and
            // images; any other value, null included, shows the no-info block instead. An empty
            // image list hides the grid.
            baseViewHolder.setGone(R.id.no_info, false).setGone(R.id.has_info, true)/*是否展示摘要信息*/
                    .setText(R.id.title, bean.getDesc());
            if (bean.getImg().size() > 0) {
                RecyclerView recycler = baseViewHolder.getView(R.id.recycler);
                recycler.setVisibility(View.VISIBLE);
                recycler.setLayoutManager(new GridLayoutManager(context, 3));
                // The holder's RecyclerView survives rebinding, so the spacing decoration is added
                // only on the first bind; adding it each time would stack the gaps. The layout
                // manager and image adapter are replaced on every bind.
                if (recycler.getItemDecorationCount() == 0) {
                    recycler.addItemDecoration(new GridSpacesItemDecoration(3, 17, 15, context));
                }
                //展示图片
                BaseQuickAdapter<String, BaseViewHolder> imgAdapter = new ImageViewAdapter(R.layout.item_only_image, bean.getImg());
                recycler.setAdapter(imgAdapter);
                imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped index and the whole image list go to the detail screen. The
                        // cast requires the list object to be Serializable at runtime, or it
                        // throws ClassCastException.
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("path", (Serializable) bean.getImg());
                        context.startActivity(intent);
                    }
                });
            } else {
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            baseViewHolder.setGone(R.id.no_info, true).setGone(R.id.has_info, false);
        }
        baseViewHolder.setVisible(R.id.line, baseViewHolder.getLayoutPosition() == getData().size() - 1 ? false : true);
    }

    //处理稿件状态
    private void generateStatu(BaseViewHolder baseViewHolder, AllSubmitBean.AllSubmitResponse.ListBean bean) {
        // Every branch sets s_bottom, wgone, point and buy_service explicitly, so a reused row
        // never keeps the previous status. Status "1" inserts the price into HTML so it renders in
        // orange; for price "8" the text reads 用户获取赏金8元 with the 8 coloured.
        if ("1".equals(bean.getTstatus())) {
            baseViewHolder.setGone(R.id.s_bottom, false).setGone(R.id.wgone, true).setImageDrawable(R.id.wgone, resources.getDrawable(R.drawable.icon_acquire_gold))/*获取状态*/
                    .setGone(R.id.point, true)  /*设置时间点*/
                    .setText(R.id.con, Html.fromHtml("用户获取赏金<font color=\"#ff7207\">" + bean.getPrice() + "</font>元"))//展示赏金
                    .setGone(R.id.buy_service, false);

        } else if ("2".equals(bean.getTstatus())) {
            baseViewHolder.setGone(R.id.s_bottom, false)
                    .setGone(R.id.wgone, true).setImageDrawable(R.id.wgone, resources.getDrawable(R.drawable.icon_acquiring))
                    .setGone(R.id.point, true)  /*设置时间点*/
                    .setText(R.id.con, "雇主点评：" + bean.getComment());//展示雇主点评

            // The after-sale button needs the summary shown, type "0" and is_afersale "0". It is
            // then wired as a child click; any other combination hides it.
            if ("show".equals(bean.getIs_show()) && "0".equals(type)) {
                if ("0".equals(bean.getIs_afersale())) {
                    baseViewHolder.setGone(R.id.buy_service, true).addOnClickListener(R.id.buy_service);
                } else {
                    baseViewHolder.setGone(R.id.buy_service, false);
                }

            } else {
                baseViewHolder.setGone(R.id.buy_service, false);
            }

        } else if ("0".equals(bean.getTstatus())) {
            baseViewHolder.setGone(R.id.wgone, false)  /*获取状态*/
                    .setGone(R.id.buy_service, false)
                    .setGone(R.id.point, false)  /*设置时间点*/
            ;
            // For a pending status, type "1" gets a clickable 评标 label, type "0" a plain 待评标 label
            // with no click, and any other type hides the label.
            if ("1".equals(type)) {
                baseViewHolder.setGone(R.id.s_bottom, true).setText(R.id.s_bottom, "评标")
                        .addOnClickListener(R.id.s_bottom);
            } else if ("0".equals(type)) {
                baseViewHolder.setGone(R.id.s_bottom, true).setText(R.id.s_bottom, "待评标");
            } else {
                baseViewHolder.setGone(R.id.s_bottom, false);
            }
        } else { /*默认稿件状态隐藏*/
            baseViewHolder.setGone(R.id.s_bottom, false)
                    .setGone(R.id.buy_service, false)
                    .setGone(R.id.wgone, false)  /*获取状态*/
                    .setGone(R.id.point, false)  /*设置时间点*/
            ;
        }
    }

}
