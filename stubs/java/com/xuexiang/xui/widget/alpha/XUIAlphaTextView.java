// Stand-in for XUI (com.xuexiang.xui): a plain TextView.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike XUI's, never changes alpha when pressed.
 */
public class XUIAlphaTextView extends AppCompatTextView {

    public XUIAlphaTextView(Context context) {
        super(context);
    }

    public XUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
