/*
 * Finds service implementations with java.util.ServiceLoader and chooses one by a class
 * annotation. An IDeviceHandle is chosen by the device type in @Handle, and an
 * ITaskCompleteCallback by the name in @TypeOf compared with a fragment's class. Each call creates
 * a new loader, so it returns a fresh instance and no instance state carries over between lookups.
 * Classes without the annotation are logged and skipped, and when nothing matches, the null result
 * is logged and returned.
 */
package com.ellevex.idiskkplayer.handler;

import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.annotation.Handle;
import com.ellevex.idiskkplayer.annotation.TypeOf;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.task.callback.ITaskCompleteCallback;

import java.util.ServiceLoader;

public class ServerProvide {


    /**
     * 获取IDeviceHandle的实现类
     * @param enumDeviceType
     * @return
     */
    public static IDeviceHandle getHandle(EnumDeviceType enumDeviceType) {
        IDeviceHandle iDeviceHandle = null;
        // Providers are visited in the order the service configuration lists them, and the first
        // one whose @Handle type matches wins.
        for (IDeviceHandle deviceHandle : ServiceLoader.load(IDeviceHandle.class)) {
            Class cz = deviceHandle.getClass();

            Handle handle;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                handle = (Handle) cz.getDeclaredAnnotation(Handle.class);
            } else {
                // sdk低于24时没有getDeclaredAnnotation
                handle = (Handle) cz.getAnnotation(Handle.class);
            }
            if (handle == null) {
                Log.e(TAG, "\u8bf7\u68c0\u67e5IDeviceHandle \u7684\u5b9e\u73b0\u7c7b\uff1a[${iDeviceHandle}],\u6ca1\u6709\u6dfb\u52a0Handle\u7684\u6ce8\u89e3");
                continue;
            }
            // Enum constants compare by identity, so == is the right test here.
            if (handle.type() == enumDeviceType) {
                iDeviceHandle = deviceHandle;
                break;
            }
        }

        // Callers receive null in this case and must check for it.
        if (iDeviceHandle == null) {
            Log.e(TAG, "\u6ca1\u6709\u627e\u5230IDeviceHandle\u63a5\u53e3\u7684\u5b9e\u73b0\u7c7b:{enumDeviceType.getName()}");
        }
        return iDeviceHandle;
    }

    public static ITaskCompleteCallback getHandle(Fragment fragment) {
        ITaskCompleteCallback taskCompleteCallback = null;
        for (ITaskCompleteCallback callback : ServiceLoader.load(ITaskCompleteCallback.class)) {
            Class cz = callback.getClass();

            TypeOf typeOf;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                typeOf = (TypeOf) cz.getDeclaredAnnotation(TypeOf.class);
            } else {
                // sdk低于24时没有getDeclaredAnnotation
                typeOf = (TypeOf) cz.getAnnotation(TypeOf.class);
            }
            if (typeOf == null) {
                Log.e(TAG, "\u8bf7\u68c0\u67e5ITaskCompleteCallback \u7684\u5b9e\u73b0\u7c7b\uff1a\u6ca1\u6709\u6dfb\u52a0TypeOf\u7684\u6ce8\u89e3");
                continue;
            }
           // Compares the annotation's name() with the fragment's runtime class using equals, and
           // the first matching callback is returned.
           if (typeOf.name().equals(fragment.getClass())) {
                taskCompleteCallback = callback;
                break;
            }
        }

        if (taskCompleteCallback == null) {
            Log.e(TAG, "\u6ca1\u6709\u627e\u5230IDeviceHandle\u63a5\u53e3\u7684\u5b9e\u73b0\u7c7b:{enumDeviceType.getName()}");
        }
        return taskCompleteCallback;
    }


    // 打印的标识
    private static final String TAG = ServerProvide.class.getName();

}
