// Stand-in for XUI (com.xuexiang.xui): a FrameLayout that shows its children (the content) or a loading/empty/custom state.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.xuexiang.xui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds its loading, empty and custom views in code, with no image and no transition animation,
 * unlike XUI's.
 */
public class StatefulLayout extends FrameLayout {

    /** The state view shown over the hidden content, or null while the content shows. */
    private View mStateView;
    private final Map<View, Integer> mContentVisibility = new HashMap<>();

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        removeStateView();
        for (Map.Entry<View, Integer> entry : mContentVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        mContentVisibility.clear();
    }

    public void showLoading() {
        showLoading(R.string.xui_stateful_loading);
    }

    public void showLoading(@StringRes int message) {
        showState(true, getContext().getString(message), null, null);
    }

    public void showEmpty() {
        showState(false, getContext().getString(R.string.xui_stateful_empty), null, null);
    }

    public void showCustom(CustomStateOptions options) {
        showState(false, options.getMessage(), options.getButtonText(), options.getButtonClickListener());
    }

    private void showState(boolean loading, String message, String buttonText, View.OnClickListener listener) {
        removeStateView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!mContentVisibility.containsKey(child)) {
                mContentVisibility.put(child, child.getVisibility());
            }
            child.setVisibility(GONE);
        }
        LinearLayout state = new LinearLayout(getContext());
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        state.setPadding(padding, padding, padding, padding);
        if (loading) {
            state.addView(new ProgressBar(getContext()));
        }
        if (message != null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(message);
            state.addView(text);
        }
        if (buttonText != null) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(listener);
            state.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mStateView = state;
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void removeStateView() {
        if (mStateView != null) {
            removeView(mStateView);
            mStateView = null;
        }
    }
}
