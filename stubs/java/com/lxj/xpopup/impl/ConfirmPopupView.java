// Stand-in for XPopup (com.lxj.xpopup): a centred confirm popup: title, content, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence mTitle, mContent, mCancelText, mConfirmText;
    private final OnConfirmListener mConfirmListener;
    private final OnCancelListener mCancelListener;
    private final boolean mHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        mHideCancel = isHideCancel;
    }

    /**
     * This stub builds the popup in code instead of inflating the library's confirm layout, so
     * none of that layout's view ids exist here.
     */
    @Override
    protected View createImplView() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        layout.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = text(mTitle, 18, Color.BLACK);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
        }
        TextView content = text(mContent, 15, Color.DKGRAY);
        content.setPadding(0, padding, 0, padding);
        layout.addView(content);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (!mHideCancel) {
            TextView cancel = text(mCancelText, 15, Color.GRAY);
            cancel.setPadding(padding, padding / 2, padding, padding / 2);
            cancel.setOnClickListener(v -> {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
                dismiss();
            });
            buttons.addView(cancel);
        }
        TextView confirm = text(mConfirmText, 15, Color.parseColor("#299EE3"));
        confirm.setPadding(padding, padding / 2, padding, padding / 2);
        confirm.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
            dismiss();
        });
        buttons.addView(confirm);
        layout.addView(buttons);
        return layout;
    }

    private TextView text(CharSequence value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }
}
