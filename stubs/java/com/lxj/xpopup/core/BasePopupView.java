// Stand-in for XPopup (com.lxj.xpopup): a popup shown as a dimmed full-screen layer in the activity's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupView extends FrameLayout {

    /** Set by XPopup.Builder. */
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;

    private boolean mCreated;
    private boolean mShowing;
    private final OnBackPressedCallback mBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            onBackPressed();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Adds the popup's content view to this layer; called once, before onCreate(). */
    protected abstract void initPopupContent();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    public boolean isShow() {
        return mShowing;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (mShowing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The popup appears at once in this stub, with no enter animation and no fading shadow;
        // XPopup animates both.
        mShowing = true;
        requestFocus();
        if (activity instanceof ComponentActivity) {
            mBackCallback.remove();
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(mBackCallback);
            mBackCallback.setEnabled(true);
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!mShowing) {
            return;
        }
        // The popup is removed at once here; XPopup plays an exit animation before it removes the
        // popup.
        mShowing = false;
        mBackCallback.setEnabled(false);
        mBackCallback.remove();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** A back press closes the popup when allowed; it never reaches the page below while the popup shows. */
    private void onBackPressed() {
        if (dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an Activity context");
    }
}
