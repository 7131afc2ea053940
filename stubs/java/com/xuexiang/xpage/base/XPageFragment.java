// Stand-in for XPage (com.xuexiang.xpage): a page, i.e. a fragment shown in an XPageActivity.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.CoreSwitchBean;

public abstract class XPageFragment extends Fragment {

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArgs();
        mRootView = onCreateContentView(inflater, container);
        initPage();
        return mRootView;
    }

    /**
     * Builds the page's view.
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Reads the page's arguments; runs before the view is built.
     */
    protected void initArgs() {
    }

    /**
     * Sets the view up once it is built.
     */
    protected void initPage() {
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * The name given in @Page, else the class's simple name.
     */
    protected String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page != null && !page.name().isEmpty() ? page.name() : getClass().getSimpleName();
    }

    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    /**
     * Key presses (back included) the container passes on; true when the page handled it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Opens a page from this one; outside an XPageActivity it always opens in a new container.
     *
     * @return the page, or null when it opens in a new activity
     */
    public Fragment openPage(CoreSwitchBean switchBean) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof XPageActivity) {
            return ((XPageActivity) activity).openPage(switchBean);
        }
        XPageActivity.startContainer(activity, switchBean);
        return null;
    }

    /**
     * Leaves this page.
     */
    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).popPage();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
