// Stand-in for XUtil (com.xuexiang.xutil): string checks.
package com.xuexiang.xutil.common;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a string of only white space. */
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().length() == 0;
    }
}
