package com.ellevex.idiskkplayer.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentAboutBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 关于界面
 *
 */
@Page
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {

    @Override
    protected void initViews() {
        // The title_version resource needs one format placeholder, which receives the version
        // name.
        binding.tvVersion.setText(String.format(getString(R.string.title_version), AppUtils.getAppVersionName()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);

        String time = sdf.format(new Date());

        binding.tvCopyright.setText(String.format(getResources().getString(R.string.about_copyright), time));
    }

    @Override
    protected FragmentAboutBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentAboutBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar initTitle() {
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(),
                getString(R.string.menu_about),
                v -> popToBack());
    }


}
