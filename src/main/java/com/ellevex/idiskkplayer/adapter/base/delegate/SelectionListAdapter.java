/*
 * Delegate adapter for a plain list where every item uses one layout, whatever its item type, and
 * items are placed by a linear layout helper.
 */
package com.ellevex.idiskkplayer.adapter.base.delegate;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collection;

/**
 * 通用列表列表的基础Adapter
 */
public abstract class SelectionListAdapter<T> extends BaseDelegateAdapter<T> {

    /**
     * 列表的布局文件
     */
    private @LayoutRes
    int mLayoutId;

    public SelectionListAdapter(@LayoutRes int layoutId, Collection<T> dataList) {
        super(dataList);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return mLayoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call, and the items are laid out one after another as a
        // linear list.
        return new LinearLayoutHelper();
    }
}
