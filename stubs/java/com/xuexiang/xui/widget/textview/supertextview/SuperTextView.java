// Stand-in for XUI (com.xuexiang.xui): a clickable row with left, centre and right texts (attributes stv_leftText, stv_centerText, stv_rightText).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xuexiang.xui.R;

/**
 * Reads only the three text attributes and uses a fixed 15sp size; XUI's icons, extra texts and
 * other attributes are ignored.
 */
public class SuperTextView extends RelativeLayout {

    private final TextView mLeftView;
    private final TextView mCenterView;
    private final TextView mRightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftView = addText(a.getString(R.styleable.SuperTextView_stv_leftText), ALIGN_PARENT_START);
        mCenterView = addText(a.getString(R.styleable.SuperTextView_stv_centerText), CENTER_HORIZONTAL);
        mRightView = addText(a.getString(R.styleable.SuperTextView_stv_rightText), ALIGN_PARENT_END);
        a.recycle();
    }

    private TextView addText(CharSequence text, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public String getCenterString() {
        return mCenterView.getText().toString();
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClick(this));
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }
}
