// Stand-in for XUI (com.xuexiang.xui): a round check box that toggles on click.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Draws each state at once with fixed colours and no animation, and reads none of the check box
 * attributes that XUI's version takes from the layout.
 */
public class SmoothCheckBox extends View implements Checkable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the state and tells the listener. */
    @Override
    public void setChecked(boolean checked) {
        setCheckedSilent(checked);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    /** Sets the state without telling the listener. */
    public void setCheckedSilent(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f - 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? Color.parseColor("#299EE3") : Color.WHITE);
        canvas.drawCircle(w / 2, h / 2, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Math.max(2, r / 6));
        if (mChecked) {
            mPaint.setColor(Color.WHITE);
            mTick.reset();
            mTick.moveTo(w / 2 - r / 2, h / 2);
            mTick.lineTo(w / 2 - r / 8, h / 2 + r / 3);
            mTick.lineTo(w / 2 + r / 2, h / 2 - r / 3);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setColor(Color.GRAY);
            canvas.drawCircle(w / 2, h / 2, r, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
