// Stand-in for XPage (com.xuexiang.xpage): page settings, i.e. the activity class that hosts pages opened in a new activity.
package com.xuexiang.xpage;

import android.app.Application;

import com.xuexiang.xpage.base.XPageActivity;

public final class PageConfig {

    private static final PageConfig INSTANCE = new PageConfig();

    private Class<? extends XPageActivity> mContainActivityClazz = XPageActivity.class;

    private PageConfig() {
    }

    public static PageConfig getInstance() {
        return INSTANCE;
    }

    /** The activity started for a page opened with newActivity; it must be declared in the manifest. */
    public PageConfig setContainActivityClazz(Class<? extends XPageActivity> clazz) {
        mContainActivityClazz = clazz;
        return this;
    }

    public Class<? extends XPageActivity> getContainActivityClazz() {
        return mContainActivityClazz;
    }

    /**
     * Pages are found by their class names, so there is no generated page list to load here.
     */
    public void init(Application application) {
    }
}
