// Stand-in for XUtil (com.xuexiang.xutil): resources read through the application context.
package com.xuexiang.xutil.resource;

import com.xuexiang.xutil.XUtil;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return XUtil.getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return XUtil.getContext().getResources().getStringArray(resId);
    }
}
