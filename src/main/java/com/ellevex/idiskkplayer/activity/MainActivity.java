/*
 * Hosts three pages in a ViewPager that is kept in step with a bottom navigation bar. onCreate
 * also registers with ExternalDeviceRegister and registers a receiver for the USB permission
 * action. When the stored password flag is on, it shows a password dialog. onRelease undoes the
 * registrations, and the static holder lets only the newest instance unbind the register.
 */
package com.ellevex.idiskkplayer.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.consts.AppConst;
import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.databinding.LayoutMainContentBinding;
import com.ellevex.idiskkplayer.dialog.InputPasswordDialog;
import com.ellevex.idiskkplayer.fragment.home.HomeFragment;
import com.ellevex.idiskkplayer.fragment.profile.ProfileFragment;
import com.ellevex.idiskkplayer.fragment.trending.TrendingFragment;
import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;
import com.ellevex.idiskkplayer.receiver.UDiskReceiver;
import com.ellevex.idiskkplayer.task.ExternalDeviceRegister;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.lxj.xpopup.XPopup;

/**
 * 主页：首页、备份、我的三个标签
 */
public class MainActivity extends BaseActivity<LayoutMainContentBinding> {

    /**
     * Index i here must match page i in onCreate. Both listeners convert between pager position
     * and menu item id through this array.
     */
    private final int[] navIds = {R.id.nav_home, R.id.nav_backup, R.id.nav_me};
    private final UDiskReceiver uDiskReceiver = new UDiskReceiver(this);
    /**
     * The device register keeps one activity: a relaunched MainActivity takes it over before the
     * old one is destroyed, so only the one that holds it unbinds.
     */
    private static MainActivity deviceRegisterHolder;

    @Override
    protected LayoutMainContentBinding viewBindingInflate(LayoutInflater layoutInflater) {
        return LayoutMainContentBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setTitle(R.string.app_name);
        // The adapter hands back these same instances rather than creating fragments on demand.
        Fragment[] pages = {new HomeFragment(), new TrendingFragment(), new ProfileFragment()};
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the item calls the navigation listener below, which sets the pager to
                // the page it already shows.
                binding.bottomNavigation.setSelectedItemId(navIds[position]);
            }
        });
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            // An item id that is not in navIds leaves the pager where it is. True is still
            // returned, so the item shows as selected.
            for (int i = 0; i < navIds.length; i++) {
                if (navIds[i] == item.getItemId()) binding.viewPager.setCurrentItem(i);
            }
            return true;
        });

        ExternalDeviceRegister.getSelf().registerDeviceReceiver(this);
        deviceRegisterHolder = this;
        registerReceiver(uDiskReceiver, new IntentFilter(ExternalDeviceHandler.ACTION_USB_PERMISSION));
        if (MMKVUtils.getBoolean(AppConst.APP_PASSWORD_STATUS_KEY, false)) {
            // The dialog cannot be closed with back or with a touch outside it, and its callback
            // does nothing.
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(new InputPasswordDialog(this, () -> { })).show();
        }
    }

    @Override
    protected void onRelease() {
        // Every instance registered its own uDiskReceiver in onCreate, so each one unregisters it
        // whether or not it is the holder.
        unregisterReceiver(uDiskReceiver);
        if (deviceRegisterHolder == this) {
            ExternalDeviceRegister.getSelf().unbindService();
            deviceRegisterHolder = null;
        }
        super.onRelease();
    }
}
