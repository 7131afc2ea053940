// Stand-in for XPage (com.xuexiang.xpage): the activity that holds pages (fragments) in one content frame.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.core.CoreSwitchBean;

public class XPageActivity extends AppCompatActivity {

    /** Id of the content frame; fixed, so pages restored after a recreation find their frame again. */
    private static final int CONTAINER_ID = 0x00fffffe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        View rootView = getCustomRootView();
        if (rootView != null) {
            container.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(container);
        // Restored pages come back through the fragment manager; without a SwitchBean no page is opened.
        CoreSwitchBean switchBean = getIntent().getParcelableExtra(CoreSwitchBean.KEY_SWITCH_BEAN);
        if (savedInstanceState == null && switchBean != null) {
            // The first page of a container is its bottom page: popping it finishes the activity.
            openPage(switchBean.setNewActivity(false).setAddToBackStack(false));
        }
    }

    /**
     * A layout of the subclass's own, shown under the pages; null for none.
     */
    protected View getCustomRootView() {
        return null;
    }

    /**
     * Opens a page: in a new container activity when asked, else in place of the current page.
     *
     * @return the page, or null when it opens in a new activity
     */
    public Fragment openPage(CoreSwitchBean switchBean) {
        if (switchBean.isNewActivity()) {
            startContainer(this, switchBean);
            return null;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment page = manager.getFragmentFactory().instantiate(getClassLoader(), switchBean.getPageName());
        page.setArguments(switchBean.getBundle());
        if (switchBean.isAddToBackStack()) {
            // This stub sets no enter or exit animations, whatever the page's @Page anim says,
            // while XPage plays the page's transition.
            manager.beginTransaction().replace(CONTAINER_ID, page, switchBean.getPageName())
                    .addToBackStack(switchBean.getPageName()).commit();
        } else {
            manager.beginTransaction().replace(CONTAINER_ID, page, switchBean.getPageName()).commit();
        }
        return page;
    }

    static void startContainer(Context context, CoreSwitchBean switchBean) {
        Intent intent = new Intent(context, PageConfig.getInstance().getContainActivityClazz());
        intent.putExtra(CoreSwitchBean.KEY_SWITCH_BEAN, switchBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Goes back one page; finishes the activity when no page is left to go back to.
     */
    public void popPage() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    private XPageFragment getTopPage() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        return fragment instanceof XPageFragment ? (XPageFragment) fragment : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed, which asks the page once.
        XPageFragment page = getTopPage();
        if (keyCode != KeyEvent.KEYCODE_BACK && page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        XPageFragment page = getTopPage();
        if (page == null) {
            super.onBackPressed();
        } else if (!page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            popPage();
        }
    }

    @Override
    protected void onDestroy() {
        onRelease();
        super.onDestroy();
    }

    /**
     * Called when the activity is destroyed, for subclasses to free what they hold.
     */
    protected void onRelease() {
    }
}
