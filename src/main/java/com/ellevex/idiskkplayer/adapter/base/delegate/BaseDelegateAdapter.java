/*
 * Creates view holders for delegate adapters whose layout depends on item type. getViewHolder
 * inflates the layout that the subclass returns from getItemLayoutId, using the inherited
 * inflateView, and wraps the view in a RecyclerViewHolder.
 */
package com.ellevex.idiskkplayer.adapter.base.delegate;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

/**
 * 单类型的基础Adapter示例
 */
public abstract class BaseDelegateAdapter<T> extends XDelegateAdapter<T, RecyclerViewHolder> {

    public BaseDelegateAdapter() {
        super();
    }

    public BaseDelegateAdapter(T[] dataArray) {
        super(dataArray);
    }

    public BaseDelegateAdapter(Collection<T> dataList) {
        super(dataList);
    }

    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int itemType) {
        // The layout id comes from the subclass on every call, so each item type can get its own
        // layout.
        return new RecyclerViewHolder(inflateView(parent, getItemLayoutId(itemType)));
    }

    /**
     * 获取每个item的布局
     *
     * @param itemType 布局类型
     * @return 布局id
     */
    @LayoutRes
    protected abstract int getItemLayoutId(int itemType);

}
