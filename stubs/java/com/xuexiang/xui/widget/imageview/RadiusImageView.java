// Stand-in for XUI (com.xuexiang.xui): an ImageView that can be clipped to a circle.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Ignores XUI's corner radius and border attributes; only setCircle clips, and only to a circle.
 */
public class RadiusImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private boolean mIsCircle;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean isCircle) {
        mIsCircle = isCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsCircle) {
            mClip.reset();
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
