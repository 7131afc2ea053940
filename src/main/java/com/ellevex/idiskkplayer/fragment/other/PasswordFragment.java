/*
 * Takes the app password. An accepted entry is stored under the app password key and the app-lock
 * flag is switched on before the page closes; SettingsFragment reads this state when its app
 * switch is turned on. Unlike the file password, this text is written straight to MMKV rather than
 * through FileUtil.
 */
package com.ellevex.idiskkplayer.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentPasswordBinding;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

@Page
public class PasswordFragment extends BaseFragment<FragmentPasswordBinding> {
    @Override
    protected FragmentPasswordBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentPasswordBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        binding.etPassword.setOnTextChangeListener((text, isOk) -> {
            if (isOk) {
                MMKVUtils.put("app_password_key", text);
                MMKVUtils.put("app_password_status_key", true);
                popToBack();
            }
        });
    }

    @Override
    protected TitleBar initTitle() {
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getString(R.string.menu_settings), v -> {
            popToBack();
        });
    }
}
