// Stand-in for XUI (com.xuexiang.xui): a plain FrameLayout.
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks XUI's radius and shadow support.
 */
public class XUIFrameLayout extends FrameLayout {

    public XUIFrameLayout(Context context) {
        super(context);
    }

    public XUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
