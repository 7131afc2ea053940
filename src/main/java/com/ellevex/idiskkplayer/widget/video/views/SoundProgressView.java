/*
 * A plain View with only the standard constructors and no drawing or behaviour of its own, so it
 * only holds a place in a layout.
 */
package com.ellevex.idiskkplayer.widget.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音量进度视图, 控制栏布局中的占位
 */
public class SoundProgressView extends View {

    public SoundProgressView(Context context) {
        super(context);
    }

    public SoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
