/*
 * Base for the app's XPage fragments. The subclass inflates a view binding, and this class makes
 * sure the content sits in a vertical LinearLayout. initPage then adds a title bar at the top
 * before the subclass builds its views. The class also opens other pages in a new activity,
 * packing one typed argument into a Bundle.
 */
package com.ellevex.idiskkplayer.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

import java.io.Serializable;

/**
 * fragment基类: 页面内容来自viewBinding, 标题栏加在内容的顶部
 */
public abstract class BaseFragment<Binding extends ViewBinding> extends XPageFragment {

    /**
     * Null until onCreateContentView runs, which sets it from viewBindingInflate.
     */
    protected Binding binding;

    protected abstract Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container);

    /**
     * The root view is a vertical LinearLayout, so a title bar added at index 0 sits above the
     * content; a binding root of another kind is wrapped in one.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        binding = viewBindingInflate(inflater, container);
        View root = binding.getRoot();
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            return root;
        }
        LinearLayout wrapper = new LinearLayout(inflater.getContext());
        wrapper.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the content fill whatever height the title bar leaves.
        wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return wrapper;
    }

    /**
     * The title comes before the views: initViews may read what getPageTitle set.
     */
    @Override
    protected void initPage() {
        initTitle();
        super.initPage();
    }

    /**
     * 初始化标题栏, 返回null表示不要标题栏
     */
    protected TitleBar initTitle() {
        // The title comes from getPageTitle, and the bar's click handler pops this page off the
        // stack.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 在新的activity中打开页面
     */
    public Fragment openNewPage(Class<?> clazz) {
        return PageOption.to(clazz).setNewActivity(true).open(this);
    }

    /**
     * 在新的activity中打开页面, value按类型放进页面的参数
     */
    public Fragment openNewPage(Class<?> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        // Checks run in order and stop at the first match. A value that is both Parcelable and
        // Serializable, such as FileInfo, therefore goes in as Parcelable. A null value, or one of
        // no listed type, adds nothing under the key.
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
        return PageOption.to(clazz).setNewActivity(true).putAll(bundle).open(this);
    }
}
