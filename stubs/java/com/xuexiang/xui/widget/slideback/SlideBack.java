// Stand-in for XUI (com.xuexiang.xui): slide-back registration; no edge gesture here, it keeps each activity's callback.
package com.xuexiang.xui.widget.slideback;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SlideBack {

    private static final Map<Activity, SlideBackManager> REGISTERED = new WeakHashMap<>();

    private SlideBack() {
    }

    public static SlideBackManager with(Activity activity) {
        return new SlideBackManager(activity);
    }

    public static void unregister(Activity activity) {
        REGISTERED.remove(activity);
    }

    public interface SlideBackCallBack {
        void onSlideBack();
    }

    public static final class SlideBackManager {
        private final Activity mActivity;
        private boolean mHaveScroll;
        private int mEdgeMode;
        private SlideBackCallBack mCallBack;

        SlideBackManager(Activity activity) {
            mActivity = activity;
        }

        public SlideBackManager haveScroll(boolean haveScroll) {
            mHaveScroll = haveScroll;
            return this;
        }

        /** 0: left edge, 1: right edge. */
        public SlideBackManager edgeMode(int edgeMode) {
            mEdgeMode = edgeMode;
            return this;
        }

        public SlideBackManager callBack(SlideBackCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        /**
         * The stored callback is never invoked here, since nothing detects a swipe, whereas XUI
         * calls onSlideBack when the user swipes from the chosen edge.
         */
        public void register() {
            REGISTERED.put(mActivity, this);
        }
    }
}
