// Stand-in for XPage (com.xuexiang.xpage): builder that opens a page from another page.
package com.xuexiang.xpage.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageFragment;

public class PageOption {

    private final Class<?> mPageClazz;
    private final Bundle mBundle = new Bundle();
    private boolean mAddToBackStack = true;
    private boolean mNewActivity;

    private PageOption(Class<?> pageClazz) {
        mPageClazz = pageClazz;
    }

    public static PageOption to(Class<?> pageClazz) {
        return new PageOption(pageClazz);
    }

    public PageOption setAddToBackStack(boolean addToBackStack) {
        mAddToBackStack = addToBackStack;
        return this;
    }

    public PageOption setNewActivity(boolean newActivity) {
        mNewActivity = newActivity;
        return this;
    }

    public PageOption putAll(Bundle bundle) {
        mBundle.putAll(bundle);
        return this;
    }

    /** Opens the page from the given one; returns the page, or null when it opens in a new activity. */
    public Fragment open(XPageFragment fragment) {
        return fragment.openPage(new CoreSwitchBean(mPageClazz)
                .setAddToBackStack(mAddToBackStack)
                .setNewActivity(mNewActivity)
                .setBundle(mBundle));
    }
}
