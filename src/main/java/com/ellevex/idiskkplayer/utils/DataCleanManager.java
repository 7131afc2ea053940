/*
 * Measures and empties the app's internal and external cache folders. getCacheSize sums both trees
 * with getFolderSize, then turns the byte count into a short label through getFormatSize and
 * format. The clean methods pass each child of one cache folder to FileUtil.deleteFile, so the
 * folder itself stays. A missing folder, such as a null external cache dir, counts as zero bytes
 * and is skipped when cleaning.
 */
package com.ellevex.idiskkplayer.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理: 统计并删除应用的内部缓存和外部缓存目录
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * 内部缓存和外部缓存的总大小, 如 "0K"、"12.5KB"、"1.2MB"
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 清除 /data/data/包名/cache 下的内容
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除外部存储 Android/data/包名/cache 下的内容
     */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or when access is refused; that subtree then adds
        // nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录, 目录本身保留
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                FileUtil.deleteFile(child);
            }
        }
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Each unit step divides by 1024. For example, 1,572,864 bytes is 1536 KB and then 1.5 MB,
        // giving "1.5MB". Anything under 1024 bytes, including an empty cache, reads as "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // HALF_UP at one decimal rounds a tie upward, so 12.25 KB prints as "12.3".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
