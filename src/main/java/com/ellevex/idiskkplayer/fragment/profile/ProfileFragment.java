/*
 * Builds the profile page, whose menu rows all report to one click handler that branches on the
 * row's view id. Most rows open another page, a web page in the app's webview page, an email app
 * chooser or a protocol page. Two rows start blocking work on a worker thread behind a loading
 * popup made in initViews. One formats the connected drive, rewrites the capacity figures in the
 * static ExternalDeviceHandler.deviceInfo and posts "format" on the default EventBus. The other
 * clears the app cache and refreshes the size shown on its row. Popup dismissal and results go
 * back to the UI thread through the activity taken before the worker starts.
 */
package com.ellevex.idiskkplayer.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.core.webview.XPageWebViewFragment;
import com.ellevex.idiskkplayer.databinding.FragmentProfileBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.fragment.other.AboutFragment;
import com.ellevex.idiskkplayer.fragment.other.SettingsFragment;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.utils.DataCleanManager;
import com.ellevex.idiskkplayer.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseFragment<FragmentProfileBinding> implements SuperTextView.OnSuperTextViewClickListener {
    /**
     * Made once in initViews and shared by the format and cache-clear tasks; each shows it before
     * its worker starts and dismisses it from the UI-thread callback.
     */
    LoadingPopupView loadingPopupView;
    @Override
    protected FragmentProfileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentProfileBinding.inflate(inflater,container,false);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Back and outside taps are turned off, so the popup stays up until the worker's UI-thread
        // callback closes it and the user cannot start another task on top of a running one.
        loadingPopupView = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading();
    }

    @Override
    protected void initListeners() {
        binding.menuSettings.setOnSuperTextViewClickListener(this);
        binding.menuAbout.setOnSuperTextViewClickListener(this);
        binding.menuAccount.setOnSuperTextViewClickListener(this);
        binding.menuFeedback.setOnSuperTextViewClickListener(this);
        binding.sysFormat.setOnSuperTextViewClickListener(this);
        binding.cacheClear.setOnSuperTextViewClickListener(this);
        // The cache row shows the current cache size from the start; the cache-clear branch sets
        // it again after deleting, so the label follows what is left.
        binding.cacheClear.setRightString(DataCleanManager.getCacheSize(getActivity()));
        binding.menuPrivacy.setOnSuperTextViewClickListener(this);
        binding.menuAccountProtocol.setOnSuperTextViewClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView superTextView) {
        // Every row registered in initListeners lands here; an id with no branch below does
        // nothing.
        int id = superTextView.getId();
        if (id == R.id.menu_settings) {
            openNewPage(SettingsFragment.class);
        } else if (id == R.id.menu_about) {
            openNewPage(AboutFragment.class);
        } else if (id == R.id.menu_account) {
            // Opens the account page inside the app's own webview page instead of an outside
            // browser.
            XPageWebViewFragment.openUrl(this, "https://vendor.example/about/?127.html");
        } else if (id == R.id.menu_feedback) {
            Uri uri = Uri.parse("mailto:feedback@vendor.example");
            // ACTION_SENDTO with a mailto URI matches only apps that handle email, and the chooser
            // lets the user pick one each time.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            getActivity().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } else if (id == R.id.sys_format) {

            // No drive info means no drive is connected, so the format is refused with a toast
            // before any dialog is shown.
            DeviceInfo external = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(ProfileFragment.this);

            if (external == null) {
                XToastUtils.error(getString(R.string.hint_connect_udisk_first));
                return;
            }

            // Only the confirm action formats; the cancel action is empty, so dismissing the
            // dialog leaves the drive untouched.
            new XPopup.Builder(getContext())
                    .asConfirm("", getString(R.string.title_is_format)
                            , getString(R.string.cancel)
                            , getString(R.string.button_ok)
                            , () -> {

                                if (loadingPopupView != null) {
                                    loadingPopupView.show();
                                }
                                // Format, mount and the free-space query are blocking native
                                // calls, so they run off the UI thread. The activity is taken
                                // now: the page may be left before they end.
                                Activity activity = getActivity();
                                new Thread(() -> {
                                    // Formats across the total sector count held by UtilTool; only
                                    // a result of 0 goes on to mount and refresh the capacity
                                    // figures.
                                    int result = UtilTool.getInstance().getSdk().jni_format(0, UtilTool.getInstance().getTotalsectors());
                                    if (result == 0) {
                                        // Mounts the drive as "0:"; a return of -1 skips the
                                        // capacity update, but the toast below still reports
                                        // success because it follows the format result alone.
                                        long mount = UtilTool.getInstance().getSdk().AKmount2("0:", (byte) 0);
                                        if (mount != (long) -1) {
                                            long[] freeSpace = new long[1];
                                            long[] maxSpace = new long[1];

                                            // freeSpace and maxSpace are one-element arrays that
                                            // the native call fills as out values; a return of -1
                                            // leaves the old figures in deviceInfo.
                                            long free = UtilTool.getInstance().getSdk().AKgetfree2("0:", freeSpace, maxSpace, mount);
                                            if (free != -1) {

                                                long maxSectors = maxSpace[0];
                                                // The new maximum sector count is stored back in
                                                // UtilTool, so a later format covers the size the
                                                // drive now reports.
                                                UtilTool.getInstance().setTotalsectors(maxSpace[0]);
                                                long freeSectors = freeSpace[0];
                                                // sector counts are converted to bytes with 512-byte sectors
                                                String totalCapacity = Formatter.formatFileSize(activity, maxSectors * 512);

                                                String freeCapacity = Formatter.formatFileSize(activity, freeSectors * 512);

                                                String usedCapacity = Formatter.formatFileSize(activity, (maxSectors - freeSectors) * 512);
                                                // With 1000 sectors in all and 250 free, (1000 -
                                                // 250) / 1000 * 100 gives 75.0 and a use rate of 75;
                                                // with 0 sectors in all the quotient is NaN, whose
                                                // intValue is 0.
                                                Double useRate = Math.floor(maxSectors - freeSectors) / (maxSectors) * 100;

                                                // deviceInfo is a static field of
                                                // ExternalDeviceHandler, so these values are what
                                                // other pages read for the drive after the format.
                                                ExternalDeviceHandler.deviceInfo.setUseRate(useRate.intValue());
                                                ExternalDeviceHandler.deviceInfo.setUseCapacty(usedCapacity);
                                                ExternalDeviceHandler.deviceInfo.setTotalCapacity(totalCapacity);
                                                ExternalDeviceHandler.deviceInfo.setCanUseCapacty(freeCapacity);

                                                // A freshly formatted drive is browsed from its root
                                                // again, so the base and current directories both go
                                                // back to "0:".
                                                ExternalDeviceHandler.deviceInfo.setDeviceBaseDir("0:");
                                                ExternalDeviceHandler.deviceInfo.setCurrentDir(new File("0:"));
                                                ExternalDeviceHandler.deviceInfo.setDeviceType(EnumDeviceType.external);
                                                // Subscribers to the default EventBus get the plain
                                                // string "format" as the signal to refresh.
                                                EventBus.getDefault().post("format");
                                            }
                                        }
                                    }
                                    int finalResult = result;
                                    // Runs on the activity taken before the worker started, so the
                                    // popup is closed and the toast shown on the UI thread even
                                    // when the format failed.
                                    activity.runOnUiThread(() -> {
                                        if (loadingPopupView != null) {
                                            loadingPopupView.dismiss();
                                        }
                                        if (finalResult == 0) {
                                            XToastUtils.success(R.string.toast_success);
                                        } else {
                                            XToastUtils.error(R.string.toast_fail);
                                        }
                                    });
                                }).start();

                            }, () -> {
                            }, false)
                    .show();
        } else if (id == R.id.cache_clear) {

            if (loadingPopupView != null) {
                loadingPopupView.show();
            }
            // Deleting the cache directories is file I/O, so it runs on a worker thread before the
            // label is refreshed on the UI thread. The activity is taken now: the page may be left
            // before the worker ends.
            Activity activity = getActivity();
            new Thread(() -> {

                // External cache goes first, then internal; both run on the worker, so the UI
                // thread never waits on the deletes.
                DataCleanManager.cleanExternalCache(activity);
                DataCleanManager.cleanInternalCache(activity);
                activity.runOnUiThread(() -> {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                        // The row label is measured again after both deletes, so it shows the size
                        // that remains.
                        binding.cacheClear.setRightString(DataCleanManager.getCacheSize(activity));
                    }
                });

            }).start();

        } else if (id == R.id.menu_privacy) {

            // The host activity must be a BaseActivity or this cast fails; the privacy row passes
            // true as the second argument and the account protocol row passes false.
            Utils.gotoProtocol((BaseActivity) getActivity(), true, false);

        } else if (id == R.id.menu_account_protocol) {

            Utils.gotoProtocol((BaseActivity) getActivity(), false, false);
        }
    }
}
