/*
 * Adapter that always shows exactly one view, inflated from the layout id given at construction
 * and placed by a SingleLayoutHelper. The view type is ignored and the item count is fixed at one,
 * so subclasses only fill in that single view.
 */
package com.ellevex.idiskkplayer.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 单独布局示例
 */
public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private int mLayoutId;

    /**
     * @param layoutId 布局文件的id
     */
    public SingleDelegateAdapter(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false, so the parent's layout params are applied but the RecyclerView
        // itself attaches the view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used; every holder gets the same layout.
        return new RecyclerViewHolder(inflateView(parent, mLayoutId));
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so exactly one holder is bound, at position 0.
        return 1;
    }
}
