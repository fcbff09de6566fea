/*
 * Supplies DiffUtil with the old and new message lists so a RecyclerView adapter can compute
 * minimal updates. Rows match by id and count as unchanged when their titles are equal.
 */
package com.draveno.tuiguangyi.bean.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import com.draveno.tuiguangyi.bean.MessageBean;

import java.util.List;

public class MessageDiffCallback extends DiffUtil.Callback {
    private List<MessageBean.ListBean> mOldDatas, mNewDatas;
    public MessageDiffCallback(List<MessageBean.ListBean> mOldDatas, List<MessageBean.ListBean> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing against null yields only insertions or removals.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    //判断是否是同一个item
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDatas.get( oldItemPosition ).getId().equals( mNewDatas.get( newItemPosition ).getId() );
    }

    /**
     * DiffUtil calls this only for pairs that already matched by id. Only the title is compared.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //根据需求  来决定 的  不光一个判断啊
        return mOldDatas.get( oldItemPosition ).getTitle().equals( mNewDatas.get( newItemPosition ).getTitle() );
    }
}
