// Stand-in for XUI (com.xuexiang.xui): resource helpers.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(@StringRes int resId) {
        return XUI.getContext().getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getStringArray(XUI.getContext(), resId);
    }

    public static String[] getStringArray(Context context, @ArrayRes int resId) {
        return context.getResources().getStringArray(resId);
    }

    /** The drawables of an array resource whose items are drawable references. */
    public static Drawable[] getDrawableArray(Context context, @ArrayRes int resId) {
        TypedArray array = context.getResources().obtainTypedArray(resId);
        Drawable[] drawables = new Drawable[array.length()];
        for (int i = 0; i < drawables.length; i++) {
            int id = array.getResourceId(i, 0);
            drawables[i] = id != 0 ? ContextCompat.getDrawable(context, id) : null;
        }
        array.recycle();
        return drawables;
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean isRtl() {
        return XUI.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
