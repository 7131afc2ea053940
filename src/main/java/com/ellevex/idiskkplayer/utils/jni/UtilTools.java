/*
 * Static helpers for decoding bitmaps, setting a vendor-specific status bar flag, creating files
 * and folders, and running one task on a short-lived named thread.
 */
package com.ellevex.idiskkplayer.utils.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UtilTools {
    /**
     * Thread-safe counter seeded at 3000, shared by all callers.
     */
    public static final AtomicInteger sNextGeneratedId = new AtomicInteger(3000);

    private static Toast mToast = null;

    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b == null) {
            return null;
        }
        // Null and empty arrays both give null. decodeByteArray also returns null for bytes it
        // cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }

    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格 可以用来判断是否为Flyme用户 手持设备更改安卓状态栏字体和图标颜色
     * @param window    需要设置的窗口
     * @param dark      是否把状态栏文字及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields exist only on some vendor builds. Elsewhere getDeclaredField throws
                // NoSuchFieldException, which is caught, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target, while the flag
                // word is read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    // Only the dark-icon bit is set or cleared, so other bits in the flag word
                    // stay as they were.
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes pushes the edited params to the window; changing lp alone has no
                // visible effect.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }



    private static String hexString = "0123456789ABCDEF";

    /**
     * Index 0 is "Jan", so month numbers from 1 to 12 need one subtracted.
     */
    public static final String[] months = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    //sd卡创建文件
    public static boolean createFileInfSdcard(String filename) {
        //sd卡是否可用：状态是否等于MEDIA_MOUNTED
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Only the mount state of external storage is checked, not whether filename actually
            // lies on it.
            return false;
        }
        boolean result = false;
        File f = new File(filename);
        if (!f.exists()) {
            try {
                // Returns false when the file already existed, when createNewFile fails, or when
                // it throws.
                result = f.createNewFile();
            } catch (Exception e) {
            }
        }
        return result;
    }

    //在sdcard上创建文件夹
    public static boolean createFolderInSdcard(String filename) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        boolean result = false;
        File f = new File(filename);
        if (!f.exists()) {
            f.mkdirs();
            // True whenever the folder did not exist beforehand; the result of mkdirs is not
            // checked.
            result = true;
        }
        return result;
    }

    // 创建文件夹
    public static String createFolderPath(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Returns the same path it was given, so the call can be used inline.
        return path;
    }

    /**
     * 新建线程池,初始化执行队列最大值
     * @param threadName 线程名
     * @param size 执行队列最大值
     * @param runnable 任务
     */
    public static void createThreadPool(String threadName, int size, Runnable runnable) {
        // Threads are named through threadName, which the builder uses as the name format.
        final ThreadFactory tf = new ThreadFactoryBuilder().setNameFormat(threadName).build();
        // There is a single worker thread with a bounded queue. size must be at least 1, or
        // LinkedBlockingQueue throws IllegalArgumentException; tasks beyond the queue are rejected
        // by AbortPolicy.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(size),
                tf, new ThreadPoolExecutor.AbortPolicy());
        threadPool.execute(runnable);
        // shutdown lets the submitted task finish, then the worker ends, so each call leaves no
        // idle pool behind. Every call builds a new pool.
        threadPool.shutdown();
    }

    /**
     * 新建线程池,初始化执行队列最大值默认为1024
     * @param threadName 线程名
     * @param runnable 任务
     */
    public static void createThreadPool(String threadName, Runnable runnable) {
        // Same as the three-argument overload, with a queue limit of 1024.
        createThreadPool(threadName, 1024, runnable);
    }
}
