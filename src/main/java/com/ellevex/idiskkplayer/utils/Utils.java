/*
 * Opens the service protocol page through the activity's page navigation. isPrivacy is passed in a
 * Bundle under ServiceProtocolFragment.KEY_IS_PRIVACY to choose between the privacy policy and the
 * user agreement.
 */
package com.ellevex.idiskkplayer.utils;

import android.os.Bundle;

import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.fragment.other.ServiceProtocolFragment;

/**
 * 工具类
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 打开服务协议页面
     *
     * @param isPrivacy true: 隐私政策, false: 用户协议
     * @param reserved  callers pass false; the page does not read it
     */
    public static void gotoProtocol(BaseActivity<?> activity, boolean isPrivacy, boolean reserved) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ServiceProtocolFragment.KEY_IS_PRIVACY, isPrivacy);
        activity.openNewPage(ServiceProtocolFragment.class, bundle);
    }
}
