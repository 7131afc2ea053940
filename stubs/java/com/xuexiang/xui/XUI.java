// Stand-in for XUI (com.xuexiang.xui): the library entry point, keeps the application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public class XUI {

    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUI.init(Application) has not been called");
        }
        return sContext;
    }
}
