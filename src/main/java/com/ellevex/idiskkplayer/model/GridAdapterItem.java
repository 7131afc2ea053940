/*
 * Holds one home-grid entry: a title, an icon and the fully qualified class name of the page to
 * open on tap. All three are set only by the constructor and read back through getters.
 */
package com.ellevex.idiskkplayer.model;

import android.graphics.drawable.Drawable;

/**
 * 首页宫格的条目: 标题、图标和点击后打开的页面类名
 */
public class GridAdapterItem {
    //标题
    private String title;
    //图标
    private Drawable icon;
    //页面的完整类名
    private String fragmentClassName;

    public GridAdapterItem(String title, Drawable icon, String fragmentClassName) {
        this.title = title;
        this.icon = icon;
        this.fragmentClassName = fragmentClassName;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }
}
