// Stand-in for XUtil (com.xuexiang.xutil): keeps the application context, the live activities and a main-thread handler.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {

    private static Application sContext;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** Live activities, the one shown last at the end. */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUtil.init(Application) has not been called");
        }
        return sContext;
    }

    /** The activity shown last that is still alive, or null. */
    public static Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (!ACTIVITIES.get(i).isFinishing()) {
                return ACTIVITIES.get(i);
            }
        }
        return null;
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
