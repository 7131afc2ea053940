/*
 * Delegate adapter with one item layout whose layout helper is chosen by the caller. Both the
 * helper and the layout are fixed at construction, and every item type maps to that single layout
 * id.
 */
package com.ellevex.idiskkplayer.adapter.base.delegate;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.Collection;

/**
 * 单类型的基础Adapter示例
 */
public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {

    /**
     * 单布局的id
     */
    private @LayoutRes
    int mLayoutId;
    /**
     * 布局助手
     */
    private LayoutHelper mLayoutHelper;

    /**
     * Takes no data here, so the list starts with whatever the superclass's no-argument
     * constructor gives.
     */
    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, T[] dataArray) {
        super(dataArray);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> dataList) {
        super(dataList);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return mLayoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance passed in at construction, never a new one.
        return mLayoutHelper;
    }
}
