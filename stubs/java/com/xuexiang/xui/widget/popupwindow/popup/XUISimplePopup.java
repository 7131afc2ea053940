// Stand-in for XUI (com.xuexiang.xui): a drop-down PopupWindow with a list of texts.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Items are plain strings, and the listener gets an ArrayAdapter and a String where XUI passes its
 * own adapter and item types.
 */
public class XUISimplePopup<T> {

    private final Context mContext;
    private final ArrayAdapter<String> mAdapter;
    private final ListView mListView;
    private PopupWindow mPopupWindow;
    private int mMaxHeight;

    public XUISimplePopup(Context context, String[] items) {
        mContext = context;
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(Color.WHITE);
        setHasDivider(false);
    }

    /** Builds the window; a click on an item tells the listener and closes the window. */
    public XUISimplePopup<T> create(int maxHeight, OnPopupItemClickListener listener) {
        mMaxHeight = maxHeight;
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position);
            }
            mPopupWindow.dismiss();
        });
        mPopupWindow = new PopupWindow(mListView, (int) (170 * mContext.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        mListView.setDivider(hasDivider ? new ColorDrawable(Color.LTGRAY) : null);
        mListView.setDividerHeight(hasDivider ? 1 : 0);
        return this;
    }

    public void showDown(View anchor) {
        if (mPopupWindow == null) {
            create(0, null);
        }
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mPopupWindow.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, mListView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + mListView.getDividerHeight();
        }
        mPopupWindow.setHeight(mMaxHeight > 0 ? Math.min(height, mMaxHeight) : height);
        mPopupWindow.showAsDropDown(anchor);
    }

    public interface OnPopupItemClickListener {
        void onItemClick(ArrayAdapter<String> adapter, String item, int position);
    }
}
