/*
 * Builds the settings page with a language entry and two password switches, one for opening the
 * app and one for files on the external drive. Both switches start from flags kept in MMKV and
 * write those flags back when changed. Turning a switch on while no password is stored opens
 * PasswordFragment or FilePasswordFragment instead, and those pages set the flag themselves. The
 * drive is looked up once, in initViews, and that result decides whether the file switch may
 * change at all.
 */
package com.ellevex.idiskkplayer.fragment.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentSettingsBinding;
import com.ellevex.idiskkplayer.dialog.InputFilePasswordDialog;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.fragment.setting.LanguageFragment;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.lxj.xpopup.XPopup;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 设置界面
 *
 */
@Page
public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Null means no external drive was found during setup. The field is never refreshed, so a
     * drive connected while this page is open stays unseen until the views are built again.
     */
    DeviceInfo deviceInfo;

    @Override
    protected FragmentSettingsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        binding.menuLanguage.setOnSuperTextViewClickListener(this);
        binding.menuBackup.setOnSuperTextViewClickListener(this);
        binding.menuPlayer.setOnSuperTextViewClickListener(this);

        deviceInfo = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);

        binding.rlFile.setVisibility(View.VISIBLE);
        binding.fileSetting.setOnSuperTextViewClickListener(this);

        binding.cbApp.setChecked(MMKVUtils.getBoolean("app_password_status_key", false));
        binding.cbFile.setChecked(MMKVUtils.getBoolean("udisk_password_status_key", false));

        binding.cbApp.setOnCheckedChangeListener((box, isOpen) -> {
            if (!isOpen) {
                MMKVUtils.put("app_password_status_key", false);
            } else {
                String password = MMKVUtils.getString("app_password_key", "");
                // If no app password is stored, the flag is not written here; the user is sent to
                // set one, and PasswordFragment writes the flag.
                if (password.isEmpty()) {
                    openNewPage(PasswordFragment.class);
                    popToBack();
                } else {
                    MMKVUtils.put("app_password_status_key", true);
                }
            }
        });

        binding.cbFile.setOnCheckedChangeListener((box, isOpen) -> {
            if (deviceInfo == null) {
                XToastUtils.error(R.string.hint_connect_udisk_first);
                // nothing is saved, so the box goes back
                box.setCheckedSilent(!isOpen);
                return;
            }

            // Turning drive protection off goes through the password dialog. The flag is cleared
            // only inside the callback given to the dialog, so it stays on unless that callback
            // runs.
            if (!isOpen) {
                new XPopup.Builder(getContext())
                        .asCustom(new InputFilePasswordDialog(getContext(), () -> {
                            MMKVUtils.put("udisk_password_status_key", false);
                        }))
                        .show();
            } else {
                String filePassword = FileUtil.getFilePassword();
                // If a file password is already stored, the flag is set only through the dialog's
                // callback. With none stored, FilePasswordFragment creates the password and sets
                // the flag itself.
                if (!filePassword.isEmpty()) {
                    new XPopup.Builder(getContext())
                            .asCustom(new InputFilePasswordDialog(getContext(), () -> {
                                MMKVUtils.put("udisk_password_status_key", true);
                            }))
                            .show();
                } else {
                    openNewPage(FilePasswordFragment.class);
                    popToBack();
                }

            }

        });
    }

    /**
     * The player and file rows flip their switch through setChecked, so the listeners above do the
     * saving. Any other row, such as backup, only toasts its own text.
     */
    @SingleClick
    @Override
    public void onClick(SuperTextView view) {
        int id = view.getId();
        if (id == R.id.menu_language) {
            openNewPage(LanguageFragment.class);
        } else if (id == R.id.menu_player) {
            binding.cbApp.setChecked(!binding.cbApp.isChecked());
        } else if (id == R.id.fileSetting) {
            // The same check as in the file listener, made earlier so that no toggle happens while
            // no drive is known.
            if (deviceInfo == null) {
                XToastUtils.error(R.string.hint_connect_udisk_first);
                return;
            }
            binding.cbFile.setChecked(!binding.cbFile.isChecked());
        } else {
            XToastUtils.toast(view.getCenterString());
        }
    }

    @Override
    protected TitleBar initTitle() {
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(),
                getString(R.string.menu_settings),
                v -> popToBack());
    }

}
