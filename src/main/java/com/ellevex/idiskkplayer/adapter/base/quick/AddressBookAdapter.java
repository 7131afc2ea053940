/*
 * Keeps a position-keyed selection map and a manage mode for a list of FileInfo rows. In manage
 * mode each row shows a SmoothCheckBox. convert syncs that checkbox with the map and then passes
 * the row to the subclass's bindData through a QuickViewHolder. Each change to the map, whether
 * from a checkbox, setSelectAll, enterManageMode or updateSelectStatus, runs
 * refreshAllSelectStatus. That method tells the edit listener whether anything is selected and the
 * all-select listener whether every position is.
 */
package com.ellevex.idiskkplayer.adapter.base.quick;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

import java.io.Serializable;

/**
 * BaseQuickAdapter最基本使用，其其它ItemType使用，可以直接继承此BaseQuickAdapter
 */
public abstract class AddressBookAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    /**
     * 标识勾选状态的key
     */
    private static final String KEY_SELECT_STATUS = "key_select_status";
    /**
     * 是否是管理模式
     */
    private boolean mIsManageMode = false;
    /**
     * 是否全选
     */
    private boolean mIsSelectAll;
    /**
     * 是否选择状态改变的监听
     */
    private OnSelectEditStatusChangedListener editStatusChangedListener;
    /**
     * 实体状态集合
     */
    private SparseBooleanArray mSparseArray = new SparseBooleanArray();
    /**
     * 全选状态改变监听
     */
    private OnAllSelectStatusChangedListener mListener;

    /**
     * 初始化RecyclerView Adapter
     *
     * @param layoutResId Item的布局文件的资源id
     */
    public AddressBookAdapter(@LayoutRes int layoutResId, OnAllSelectStatusChangedListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    /**
     * 初始化RecyclerView Adapter
     *
     * @param layoutResId Item的布局文件的资源id
     */
    public AddressBookAdapter(@LayoutRes int layoutResId, @IdRes int... childClickViewIds) {
        // This constructor leaves the all-select listener null; setOnAllSelectStatusChanged can
        // supply one later. The given ids are registered so that clicks on those child views reach
        // the adapter's item-child click listener.
        super(layoutResId);
        addChildClickViewIds(childClickViewIds);
    }

    /**
     * 设置编辑状态变化监听
     */
    public void setEditStatusChangedListener(OnSelectEditStatusChangedListener listener) {
        editStatusChangedListener = listener;
    }

    /**
     * 设置所有选择状态变化监听
     */
    public void setOnAllSelectStatusChanged(OnAllSelectStatusChangedListener listener) {
        mListener = listener;
    }

    /**
     * Returns the field itself, so edits through it change what rows show on their next bind.
     */
    public SparseBooleanArray getmSparseArray() {
        return mSparseArray;
    }

    /**
     * Replaces the map that every selection method reads; no redraw or listener call follows.
     */
    public void setmSparseArray(SparseBooleanArray sparseArray) {
        this.mSparseArray = sparseArray;
    }

    public boolean ismIsSelectAll() {
        return mIsSelectAll;
    }

    @Override
    protected void convert(BaseViewHolder holder, FileInfo item) {
        // 初始化CheckBox
        if (mIsManageMode) {
            SmoothCheckBox checkBox = holder.findView(R.id.scb_select);
            // The position is captured by the listener below. A key missing from the map reads as
            // false, so rows never marked start unchecked.
            int position = getItemPosition(item);

            // 初始化认为空时，设置的是不触发
            checkBox.setCheckedSilent(mSparseArray.get(position));

            // Set again on every bind, replacing the listener left by the row this recycled view
            // showed before. A tick therefore writes to the position now on screen.
            checkBox.setOnCheckedChangeListener((box, isChecked) -> {
                mSparseArray.append(position, isChecked);
                refreshAllSelectStatus();
            });
        }
        // Outside manage mode the checkbox is only hidden; its state and listener stay as last
        // bound.
        holder.setGone(R.id.scb_select, !mIsManageMode);
        bindData(new QuickViewHolder(holder, this), item, getItemPosition(item));
    }

    /**
     * 刷新所有选择的状态
     */
    private void refreshAllSelectStatus() {
        if (editStatusChangedListener != null) {
            // indexOfValue(true) > -1 means at least one entry is true. Entries set to false stay
            // in the map but do not count.
            editStatusChangedListener.onSelectEditStatusChanged(mSparseArray.indexOfValue(true) > -1);
        }
        // Checks keys 0 to getItemCount()-1, and the first false or missing key ends the scan.
        // With an empty list the loop never runs, so all-selected is reported as true. Example:
        // with three items and keys 0 and 2 true, the scan stops at i=1 and reports false.
        for (int i = 0; i < getItemCount(); i++) {
            if (!mSparseArray.get(i)) {
                onAllSelectStatusChanged(false);
                return;
            }
        }
        onAllSelectStatusChanged(true);
    }

    /**
     * 全选状态改变
     *
     * @param allChecked 是否全选
     */
    public void onAllSelectStatusChanged(boolean allChecked) {
        // Stores the flag read by ismIsSelectAll, then forwards it. It is called both by the
        // refresh and directly when manage mode ends.
        mIsSelectAll = allChecked;
        if (mListener != null) {
            mListener.onAllSelectStatusChanged(allChecked);
        }
    }

    /**
     * 状态取反
     */
    public void switchManageMode() {
        setManageMode(!mIsManageMode);
    }

    /**
     * 全选
     *
     * @param isSelectAll true:全选,false:取消全选
     */
    public void setSelectAll(boolean isSelectAll) {
        // refreshAllSelectStatus below recomputes this flag at once, so its final value comes from
        // the map.
        mIsSelectAll = isSelectAll;
        if (isSelectAll) {
            for (int i = 0; i < getItemCount(); i++) {
                // Example: with three items, keys 0, 1 and 2 become true, the scan finds no gap,
                // and listeners get all-selected true.
                mSparseArray.append(i, true);
            }
        } else {
            mSparseArray.clear();
        }
        // Every row rebinds so that each visible checkbox reads the new map.
        notifyDataSetChanged();
        refreshAllSelectStatus();
    }

    /**
     * 设置管理模式
     *
     * @param manageMode 是否是管理模式
     */
    public void setManageMode(boolean manageMode) {
        if (mIsManageMode != manageMode) {
            // The guard above makes a repeated call with the same value a no-op. The full redraw
            // makes checkboxes appear or hide.
            mIsManageMode = manageMode;
            notifyDataSetChanged();
            if (!mIsManageMode) {
                // Leaving manage mode drops every selection before reporting.
                mSparseArray.clear();
                // 管理模式关闭时，不选择任何数据
                onAllSelectStatusChanged(false);
            } else {
                refreshAllSelectStatus();
            }
        }
    }

    /**
     * 是否是管理模式
     *
     * @return 如果是管理模式则是true
     */
    public boolean isManageMode() {
        return mIsManageMode;
    }

    /**
     * 进入管理模式
     *
     * @param position 进入管理模式的位置
     */
    public void enterManageMode(int position) {
        // The mark is made before the mode switch so that the refresh in setManageMode already
        // counts it. If manage mode is already on, setManageMode returns at once and no redraw or
        // listener call follows.
        mSparseArray.append(position, true);
        setManageMode(true);
    }

    /**
     * 更新选择状态
     *
     * @param position 更新状态的位置
     */
    public void updateSelectStatus(int position) {
        // Toggles the entry; a missing key reads as false, so the first toggle sets it true.
        // Listeners are updated before that one row is notified with the new boolean under
        // KEY_SELECT_STATUS.
        mSparseArray.append(position, !mSparseArray.get(position));
        refreshAllSelectStatus();
        refreshPartly(position, KEY_SELECT_STATUS, mSparseArray.get(position));
    }

    /**
     * 局部刷新
     *
     * @param position 局部刷新的位置
     * @param key      局部刷新的key
     * @param value    局部刷新的value
     */
    public void refreshPartly(int position, String key, Object value) {
        // Passing a payload marks only this row as changed and hands it the Bundle.
        notifyItemChanged(position, getBundle(key, value));
    }

    /**
     * @param key   key
     * @param value value
     * @return Bundle
     */
    private Bundle getBundle(String key, Object value) {
        // Strings, booleans and boxed numbers use their own typed put. Anything else is stored as
        // Parcelable, then as Serializable, and last as its toString text, so value must not be
        // null.
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, value.toString());
        }
        return bundle;
    }

    /**
     * 选择状态改变监听
     */
    public interface OnSelectEditStatusChangedListener {
        /**
         * 选择状态改变触发
         *
         * @param isSelectEdit true:有选择的材料，false:没有选择的材料
         */
        void onSelectEditStatusChanged(boolean isSelectEdit);
    }

    /**
     * 全选状态改变监听
     */
    public interface OnAllSelectStatusChangedListener {
        /**
         * 全选状态改变触发
         *
         * @param isAllSelect 显示是否全选的状态
         */
        void onAllSelectStatusChanged(boolean isAllSelect);
    }

    /**
     * Called at the end of each convert with a fresh wrapper, the item and its adapter position.
     */
    protected abstract void bindData(QuickViewHolder holder, FileInfo item, int pos);
}
