/*
 * Feeds a GridView with uploaded image paths, plus one trailing add cell while fewer than maxNum
 * exist. getView loads each path through ImageViewAdapter.imageUrl. A delete tap calls
 * listener.onImageRemoved with that cell's position and then notifyDataSetChanged, so the listener
 * must already have removed the path from the shared list.
 */
package com.draveno.tuiguangyi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.listener.UploadImgsView;

import java.util.List;

/**
 * 图片九宫格（GridView）：已上传的图片带删除按钮，不足 maxNum 张时末尾一个添加格。
 * Tapping a cell is the GridView's own OnItemClickListener; a delete goes to the listener, which
 * removes the path from the list this adapter shows.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final int maxNum;
    private List<String> paths;
    private final UploadImgsView listener;

    public ImageGridAdapter(Context context, int maxNum, List<String> paths, UploadImgsView listener) {
        this.context = context;
        this.maxNum = maxNum;
        // The list is held by reference, so a removal made by the listener is what the grid shows
        // next.
        this.paths = paths;
        this.listener = listener;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // With maxNum 9 and 3 paths this gives 4 cells, the last being the add cell; with 9 paths
        // it gives 9 cells and no add cell.
        return paths.size() < maxNum ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so this returns null for it.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_picture, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.iv_upload_picture);
        TextView delete = convertView.findViewById(R.id.tv_upload_picture_delete);
        // A position equal to the path count can only be the add cell, since getCount adds that
        // cell only below maxNum.
        if (position == paths.size()) {
            delete.setVisibility(View.GONE);
            image.setImageResource(R.drawable.addpicture_img);
        } else {
            delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageViewAdapter.imageUrl(paths.get(position))).into(image);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageRemoved(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
}
