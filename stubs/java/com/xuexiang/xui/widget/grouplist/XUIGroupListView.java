// Stand-in for XUI (com.xuexiang.xui): a plain vertical LinearLayout.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * No sections or items, unlike XUI's.
 */
public class XUIGroupListView extends LinearLayout {

    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
