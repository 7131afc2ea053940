/*
 * Shows either the privacy policy or the user agreement, chosen by the boolean argument
 * KEY_IS_PRIVACY. The same choice picks both the title bar text and the body text.
 */
package com.ellevex.idiskkplayer.fragment.other;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentServiceProtocolBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 服务协议界面: 显示隐私政策或用户协议
 */
@Page
public class ServiceProtocolFragment extends BaseFragment<FragmentServiceProtocolBinding> {

    /**
     * true: 隐私政策, false: 用户协议
     */
    public static final String KEY_IS_PRIVACY = "key_is_privacy";

    @Override
    protected FragmentServiceProtocolBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentServiceProtocolBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar initTitle() {
        // Overridden so the title comes from the chosen document's string rather than from
        // getPageTitle.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(),
                getString(isPrivacy() ? R.string.title_privacy_policy : R.string.title_user_agreement),
                v -> popToBack());
    }

    @Override
    protected void initViews() {
        binding.tvProtocolText.setText(isPrivacy() ? R.string.content_privacy_policy : R.string.content_user_agreement);
        // Lets the text view scroll its own content when the text is longer than the view.
        binding.tvProtocolText.setMovementMethod(new ScrollingMovementMethod());
    }

    private boolean isPrivacy() {
        // Missing arguments or a missing key count as false, so the user agreement is shown.
        return getArguments() != null && getArguments().getBoolean(KEY_IS_PRIVACY, false);
    }
}
