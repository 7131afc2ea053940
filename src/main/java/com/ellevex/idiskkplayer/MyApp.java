/*
 * Runs once per process start. It initializes the UI, routing, storage and page libraries, sets up
 * the image loader, then starts the local HTTP file service.
 */
package com.ellevex.idiskkplayer;

import android.app.Application;

import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.http.HttpService;
import com.ellevex.idiskkplayer.utils.SmartDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * 应用入口：初始化各个库，并启动本地文件服务
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
        XUI.init(this);
        XRouter.init(this);
        MMKV.initialize(this);
        // XPage hosts its pages in BaseActivity.
        PageConfig.getInstance().setContainActivityClazz(BaseActivity.class);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDecoder(new SmartDecoder(getContentResolver(), new BaseImageDecoder(false)))
                .build());
        // startService returns at once if an instance is already running, so a second call here
        // does no harm.
        HttpService.startService();
    }
}
