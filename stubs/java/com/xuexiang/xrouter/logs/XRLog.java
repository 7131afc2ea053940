// Stand-in for XRouter (com.xuexiang.xrouter): the router's log, written to android.util.Log.
package com.xuexiang.xrouter.logs;

import android.util.Log;

public final class XRLog {

    private static final String TAG = "XRouter";

    private XRLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
