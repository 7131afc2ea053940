/*
 * Wraps a BaseViewHolder together with the adapter that made it, so that bind code can set text
 * and images on a row and register click handlers on that adapter. Text and icon calls go straight
 * to the wrapped holder.
 */
package com.ellevex.idiskkplayer.adapter.base.quick;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ellevex.idiskkplayer.model.FileInfo;

/**
 * BaseViewHolder 进行的一层包装，方便外部使用的时候调用
 */

public class QuickViewHolder {

    private BaseViewHolder baseViewHolder;

    private BaseQuickAdapter adapter;

    public BaseViewHolder getBaseViewHolder() {
        return baseViewHolder;
    }

    public void setBaseViewHolder(BaseViewHolder baseViewHolder) {
        this.baseViewHolder = baseViewHolder;
    }

    public QuickViewHolder(BaseViewHolder baseViewHolder, BaseQuickAdapter adapter) {
        this.baseViewHolder = baseViewHolder;
        this.adapter = adapter;
    }

    public void text(@IdRes int viewId, CharSequence value) {
        baseViewHolder.setText(viewId, value);
    }

    public void icon(@IdRes int viewId, @DrawableRes int imageResId) {
        baseViewHolder.setImageResource(viewId, imageResId);
    }

    public void click(@IdRes final int id, final OnItemClickListener onItemClickListener) {
        // Each call replaces the adapter's single child-click listener for all rows, so only the
        // latest id and callback are served. The view id must also be registered as a child click
        // view for events to arrive, and the item is cast to FileInfo.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (id == view.getId()) {
                    onItemClickListener.onItemClick((FileInfo) adapter.getItem(position), position);
                }
            }
        });
    }

    public void longClick(final OnItemLongClickListener onItemLongClickListener) {
        // Also adapter-wide: the latest listener set here handles long clicks on every row.
        adapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(FileInfo item, int position);
    }

}
