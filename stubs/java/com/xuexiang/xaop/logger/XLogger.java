// Stand-in for XAOP (com.xuexiang.xaop): its logger, written to android.util.Log.
package com.xuexiang.xaop.logger;

import android.util.Log;

public final class XLogger {

    private XLogger() {
    }

    public static void iTag(String tag, String msg) {
        Log.i(tag, msg);
    }
}
