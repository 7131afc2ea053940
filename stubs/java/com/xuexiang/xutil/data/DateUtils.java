// Stand-in for XUtil (com.xuexiang.xutil): date formatting.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
