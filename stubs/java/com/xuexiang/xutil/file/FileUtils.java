// Stand-in for XUtil (com.xuexiang.xutil): file size text.
package com.xuexiang.xutil.file;

public final class FileUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private FileUtils() {
    }

    /** A byte count as B, KB, MB or GB text with the given number of decimals, e.g. "1.50MB". */
    public static String byte2FitMemorySize(long byteNum, int precision) {
        String format = "%." + precision + "f";
        if (byteNum < KB) {
            return String.format(format + "B", (double) byteNum);
        } else if (byteNum < MB) {
            return String.format(format + "KB", (double) byteNum / KB);
        } else if (byteNum < GB) {
            return String.format(format + "MB", (double) byteNum / MB);
        }
        return String.format(format + "GB", (double) byteNum / GB);
    }
}
