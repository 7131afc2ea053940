/*
 * Base activity for XPage pages. It swaps the incoming context for the one MultiLanguageUtil
 * returns and takes its root view from a view binding that subclasses supply. It registers a
 * slide-back gesture unless the launching switch bean turns it off, and removes it again on
 * release. It also offers shortcuts for opening pages and for turning objects into JSON.
 * Subclasses override viewBindingInflate for their layout and initStatusBarStyle for status bar
 * setup.
 */
package com.ellevex.idiskkplayer.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ellevex.idiskkplayer.utils.language.MultiLanguageUtil;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.slideback.SlideBack;

/**
 * activity基类
 */
public class BaseActivity<Binding extends ViewBinding> extends XPageActivity {
    /**
     * Uses the runtime class, so log tags name the concrete subclass, not BaseActivity.
     */
    protected String TAG = this.getClass().getSimpleName();
    /**
     * 滑动返回开关
     */
    public static final String KEY_SUPPORT_SLIDE_BACK = "key_support_slide_back";

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.e(TAG, "attachBaseContext");
        // The context returned by MultiLanguageUtil, not newBase itself, becomes this activity's
        // base context.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
        MultiLanguageUtil.getInstance().setConfiguration(newBase);  //提前将语言配置初始化
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }


    protected Binding binding;
    /**
     * 初始化根布局
     *
     * @return 返回根布局
     */
    @Override
    protected View getCustomRootView() {
        // binding is set only here, so getBinding returns null until the root view has been built;
        // when the inflate hook returns null, a null root view is returned.
        binding = viewBindingInflate(getLayoutInflater());
        View view = null;
        if (binding != null) view = binding.getRoot();
        return view;
    }

    /**
     * Returns null by default; subclasses override it to inflate their own binding class.
     */
    protected Binding viewBindingInflate(LayoutInflater layoutInflater){
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so status bar styling is done before the base class sets up
        // the page.
        initStatusBarStyle();
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; onRelease unregisters under the same isSupportSlideBack
        // check, so the two calls stay paired.
        registerSlideBack();
    }

    public Binding getBinding() {
        return binding;
    }

    /**
     * 打开新的页面
     *
     * @param clazz         跳转的页面
     * @param addToBackstack 是否添加到返回栈
     * @param <T>           范型
     * @return 要如要值需要转成具体页面
     */
    public <T extends XPageFragment> T openPage(Class<T> clazz, boolean addToBackstack) {
        // The cast to T is unchecked; callers get back whatever openPage returns for this switch
        // bean.
        return (T) openPage(new CoreSwitchBean(clazz).setAddToBackStack(addToBackstack));
    }

    public <T extends XPageFragment> T openNewPage(Class<T> clazz) {
        return (T) openPage(new CoreSwitchBean(clazz).setNewActivity(true));
    }

    public <T extends XPageFragment> T openNewPage(Class<T> clazz, Bundle bundle) {
        // The bundle goes on the same switch bean that asks for a new activity, so the page opens
        // with these arguments.
        CoreSwitchBean coreSwitchBean = new CoreSwitchBean(clazz).setNewActivity(true);
        coreSwitchBean.setBundle(bundle);
        return (T) openPage(coreSwitchBean);
    }

    public <T extends XPageFragment> T switchPage(Class<T> clazz) {
        // Same as openPage with addToBackstack false, so the page is not added to the back stack.
        return openPage(clazz, false);
    }

    public String serializeObject(Object obj) {
        // The SerializationService is looked up through XRouter on every call before object2Json
        // turns obj into a JSON string.
        SerializationService serializationService = XRouter.getInstance().navigation(SerializationService.class);
        return serializationService.object2Json(obj);
    }

    @Override
    protected void onRelease() {
        // Slide-back is removed before super.onRelease runs.
        unregisterSlideBack();
        super.onRelease();
    }

    protected void registerSlideBack() {
        if (isSupportSlideBack()) {
            // Edge mode is 1 under right-to-left layout and 0 otherwise; a completed swipe calls
            // popPage.
            SlideBack.with(this)
                    .haveScroll(true)
                    .edgeMode(ResUtils.isRtl() ? 1 : 0)
                    .callBack(this::popPage)
                    .register();
        }
    }

    protected void unregisterSlideBack() {
        if (isSupportSlideBack()) {
            SlideBack.unregister(this);
        }
    }

    /**
     * 是否支持滑动返回
     */
    protected boolean isSupportSlideBack() {
        CoreSwitchBean switchBean = getIntent().getParcelableExtra("SwitchBean");
        // Slide-back defaults to on: with no SwitchBean extra, no bundle, or no
        // KEY_SUPPORT_SLIDE_BACK entry it returns true, and only an explicit false in the bundle
        // turns it off.
        return switchBean == null || switchBean.getBundle() == null || switchBean.getBundle().getBoolean(KEY_SUPPORT_SLIDE_BACK, true);
    }

    /**
     * Empty hook, called first in onCreate before the base class runs.
     */
    protected void initStatusBarStyle() {
    }
}
