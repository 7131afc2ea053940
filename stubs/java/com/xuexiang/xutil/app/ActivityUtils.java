// Stand-in for XUtil (com.xuexiang.xutil): starts an activity with extras, from the top activity or the application.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivityWithBundle(Class<? extends Activity> clazz, Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            putBundle(bundle, entry.getKey(), entry.getValue());
        }
        startActivity(clazz, bundle);
    }

    public static void startActivityWithBundle(Class<? extends Activity> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        putBundle(bundle, key, value);
        startActivity(clazz, bundle);
    }

    private static void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Context context = XUtil.getTopActivity();
        if (context == null) {
            context = XUtil.getContext();
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private static void putBundle(Bundle bundle, String key, Object value) {
        if (value instanceof ArrayList && isParcelableList((ArrayList<?>) value)) {
            // Read back with getParcelableArrayListExtra.
            bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        }
    }

    private static boolean isParcelableList(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return !list.isEmpty();
    }
}
