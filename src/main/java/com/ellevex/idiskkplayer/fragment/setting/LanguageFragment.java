/*
 * Lists the languages from DemoDataProvider with a check mark on the current one, using a vlayout
 * DelegateAdapter. Tapping a row stores its key as the selection and redraws the list, then saves
 * the language through MultiLanguageUtil. It then starts MainActivity with clearing flags, so the
 * screens come up again in the new language.
 */
package com.ellevex.idiskkplayer.fragment.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.adapter.base.delegate.SelectionListAdapter;
import com.ellevex.idiskkplayer.adapter.entity.LanguageInfo;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentSettingsLanguageBinding;
import com.ellevex.idiskkplayer.utils.DemoDataProvider;
import com.ellevex.idiskkplayer.utils.language.MultiLanguageUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

@Page()
public class LanguageFragment extends BaseFragment<FragmentSettingsLanguageBinding> {
    String Tag = getClass().getName();

    @Override
    protected FragmentSettingsLanguageBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingsLanguageBinding.inflate(inflater,container,false);
    }

    @Override
    protected TitleBar initTitle() {
        // The title bar is added to the root view at run time; its back action pops this page.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getString(R.string.menu_language_setting), view -> {
            popToBack();
        });
    }

    /**
     * Key of the chosen language: read from MultiLanguageUtil in initViews, replaced on each tap,
     * and compared with every item during binding.
     */
    private String selectLanguage;

    @Override
    protected void initViews() {
        selectLanguage = MultiLanguageUtil.getInstance().getLanguageType(getContext());

        // A vlayout VirtualLayoutManager needs a DelegateAdapter in front of the list adapter,
        // which is why the adapter is wrapped before it is set.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        SelectionListAdapter adapter = new SelectionListAdapter<LanguageInfo>(R.layout.fragment_language_list_item, DemoDataProvider.getLanguageListItems()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, LanguageInfo item) {
                if (item != null) {
                    holder.text(R.id.tv_subject_name, item.getLanguageDisplayName());
                    ImageView radioButton = holder.findViewById(R.id.rb_select);
                    // The selected flag is worked out again on every bind rather than kept, so
                    // after notifyDataSetChanged a recycled row cannot keep an old check mark.
                    if(item.equals(selectLanguage)){
                        item.setSelected(true);
                    }else{
                        item.setSelected(false);
                    }
                    if(item.getSelected()){
                        radioButton.setVisibility(View.VISIBLE);
                    }else{
                        radioButton.setVisibility(View.GONE);
                    }
                    // The selection is updated and the list redrawn before the language is
                    // switched, so the mark moves before MainActivity is started.
                    holder.click(R.id.rl_traditional_chinese, v -> {
                        selectLanguage = item.getKey();
                        this.notifyDataSetChanged();
                        switchLanguage(item.getKey());
                    });
                }
            }
        };

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(adapter);
        binding.recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Saves the new language through MultiLanguageUtil, then starts MainActivity with CLEAR_TOP
     * and CLEAR_TASK so that activities are opened fresh and pick up the setting.
     */
    private void switchLanguage(String languageType) {
        MultiLanguageUtil.getInstance().updateLanguage(getContext(), languageType);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
