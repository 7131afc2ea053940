/*
 * Base for vlayout section adapters that keep their items in mData. Subclasses supply view holders
 * and bind each position. This class counts items from the list and passes each position's item,
 * or null, to bindData.
 */
package com.ellevex.idiskkplayer.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 带数据列表的vlayout基础Adapter
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {

    /**
     * 数据源
     */
    protected final List<T> mData = new ArrayList<>();

    public XDelegateAdapter() {
    }

    /**
     * A null array leaves the list empty. Otherwise its elements are copied in, so later changes
     * to the array do not reach mData.
     */
    public XDelegateAdapter(T[] dataArray) {
        if (dataArray != null) {
            mData.addAll(Arrays.asList(dataArray));
        }
    }

    public XDelegateAdapter(Collection<T> dataList) {
        if (dataList != null) {
            mData.addAll(dataList);
        }
    }

    /**
     * 构建ViewHolder
     */
    protected abstract V getViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 绑定数据
     *
     * @param item 当前位置的数据, 位置越界时为null
     */
    protected abstract void bindData(@NonNull V holder, int position, T item);

    /**
     * attachToRoot is false so the RecyclerView can add the view itself, while parent still
     * supplies the layout params.
     */
    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        // The item comes through getItem, so a position past the end reaches bindData as null.
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Positions outside 0..size-1 give null instead of throwing; for example, position 3 with
        // two items returns null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }
}
