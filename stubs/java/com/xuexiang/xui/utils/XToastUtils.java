// Stand-in for XUI (com.xuexiang.xui): toast helpers, shown as Android Toasts on the main thread.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;

public final class XToastUtils {

    private XToastUtils() {
    }

    public static void toast(CharSequence message) {
        show(message);
    }

    public static void error(CharSequence message) {
        show(message);
    }

    public static void error(@StringRes int message) {
        show(XUI.getContext().getString(message));
    }

    public static void success(CharSequence message) {
        show(message);
    }

    public static void success(@StringRes int message) {
        show(XUI.getContext().getString(message));
    }

    public static void info(CharSequence message) {
        show(message);
    }

    public static void info(@StringRes int message) {
        show(XUI.getContext().getString(message));
    }

    private static void show(CharSequence message) {
        Runnable r = () -> Toast.makeText(XUI.getContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
