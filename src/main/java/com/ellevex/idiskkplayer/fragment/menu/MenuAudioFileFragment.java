/*
 * Shows the audio files of internal or external storage under two tabs and lets the user select
 * files to copy or delete. initViews builds the tabs, picks the default storage and creates the
 * adapter. initListeners then wires the adapter callbacks and the edit buttons, and it
 * dereferences adapter, so it relies on initViews having run first. The fields adapter, deviceInfo
 * and titleBar are shared throughout. deviceInfo is replaced on each tab selection and decides
 * which storage handler deletes files and how rows are drawn. Manage mode lives in the adapter,
 * and refreshManageMode mirrors it into the title bar and the edit bar.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MusicPlayerActivity;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentMenuFileBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page
public class MenuAudioFileFragment extends BaseMenuFragment<FragmentMenuFileBinding> implements TabLayout.OnTabSelectedListener {
    /**
     * Filled either by the injector from the "title_name" string argument or lazily by
     * getPageTitle.
     */
    String title;
    /**
     * Assigned only in getPageTitle; setDefaultTab uses it only if getPageTitle has already run.
     */
    private PageParam pageParam;
    List<FileInfo> dataList = null;
    private FileListEditAdapter adapter = null;
    private TitleBar titleBar;
    /**
     * The storage currently listed; null when the handler finds no device, which leads to the
     * empty view.
     */
    private DeviceInfo deviceInfo = null;
    private TextView mTvSwitch;

    @Override
    protected FragmentMenuFileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentMenuFileBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        // In manage mode the left action toggles select-all. Outside it, canNotBack always returns
        // false, so this branch always pops the page.
        titleBar.setLeftClickListener(v -> {
            if (adapter.isManageMode()) {
                if (adapter.ismIsSelectAll()) {
                    adapter.setSelectAll(false);
                } else adapter.setSelectAll(true);
            } else {
                if (!canNotBack()) {
                    popToBack();
                }
            }
        });

        // The returned action view is kept as a TextView so refreshManageMode can swap its label
        // between "select more" and "cancel".
        mTvSwitch = (TextView) titleBar.addAction(new TitleBar.TextAction(getString(R.string.tv_title_select_more)) {
            @Override
            public void performAction(View view) {
                // Guards against a tap before initAdapter has created the adapter.
                if (adapter == null) {
                    return;
                }

                adapter.switchManageMode();
                refreshManageMode();

            }
        });

        return titleBar;
    }

    /**
     * Must follow every switchManageMode or enterManageMode call so the right action label, left
     * action and edit bar match the adapter's mode.
     */
    private void refreshManageMode() {
        if (mTvSwitch != null) {
            mTvSwitch.setText(getString(adapter.isManageMode() ? R.string.cancel : R.string.tv_title_select_more));
        }
        //进入管理模式时
        if (adapter.isManageMode()) {
            //设置TitleBar leftAction 的drawableLeft为空
            titleBar.setLeftImageDrawable(null);
            //设置 TitleBar leftAction 的文字
            titleBar.setLeftText(getString(R.string.tv_title_select_all));

        } else {
            // Leaving manage mode restores the back arrow and clears the select-all text.
            titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.drawable.xui_ic_navigation_back_white));
            titleBar.setLeftText(null);
        }
        switchViewEditStatus(R.id.fl_edit, R.id.tabs);

    }

    /**
     * Shows the first view and hides the second according to manage mode; for example, with manage
     * mode on, fl_edit is visible and the tabs are hidden.
     */
    private void switchViewEditStatus(int viewEditId, int viewId) {
        View viewEdit = findViewById(viewEditId);
        View view = findViewById(viewId);
        ViewUtils.setVisibility(viewEdit, adapter.isManageMode());
        ViewUtils.setVisibility(view, !adapter.isManageMode());
    }

    @Override
    protected void initViews() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        TabLayout tab = findViewById(R.id.tabs);
        // Tab order matters: index 0 is internal storage and index 1 is external, matching the
        // positions used in setDefaultTab and the tab callbacks.
        WidgetUtils.addTabWithoutRipple(
                tab, getString(R.string.label_home_inside_name), R.drawable.phone_explore_share_disk_icon_enable);
        WidgetUtils.addTabWithoutRipple(
                tab, getString(R.string.label_home_external_name), R.drawable.ic_ustorage_unable);
        // The listener is attached before setDefaultTab, but the adapter is still null then, so a
        // selection callback only sets the icon and deviceInfo. setDefaultRecViewData loads the
        // list later.
        tab.addOnTabSelectedListener(this);
        WidgetUtils.setTabLayoutTextFont(tab);
        dataList = new ArrayList<>();
        setDefaultTab(tab);
        initAdapter(R.layout.fragment_files_list);
        binding.recyclerView.setAdapter(adapter);
        setDefaultRecViewData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is consumed only when it closes manage mode; otherwise the default handling
            // goes ahead.
            return canNotBack();
        }
        return false;
    }

    /**
     * Returns true after leaving manage mode and false if manage mode was not active; callers
     * treat true as "back handled".
     */
    private Boolean canNotBack() {
        //是否处于管理模式
        if (adapter.isManageMode()) {
            //退出管理模式
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }
        return false;
    }

    /**
     * Takes the device type from pageParam when present, otherwise internal. For example, a
     * pageParam holding an external device selects tab 1 and keeps that device.
     */
    private void setDefaultTab(TabLayout tab) {
        EnumDeviceType eType;
        if (pageParam != null) {
            eType = pageParam.getDeviceInfo().getDeviceType();
            deviceInfo = pageParam.getDeviceInfo();
        } else {
            eType = EnumDeviceType.inside;
        }
        if (eType == EnumDeviceType.inside) {
            tab.selectTab(tab.getTabAt(0));
        } else {
            tab.selectTab(tab.getTabAt(1));
        }
        if (deviceInfo == null) {
            // Queries the storage handler only when pageParam supplied no device.
            deviceInfo = ServerProvide.getHandle(eType).getDeviceInfo(this);
        }
    }

    private void setDefaultRecViewData() {
        if (deviceInfo != null) {
            // With no device the adapter keeps whatever it holds, which is the empty list set up
            // at creation.
            updateRecyclerViewData(adapter, deviceInfo, TYPE_AUDIO);
        }
    }

    private void initAdapter(int layoutId) {
        // card_view is registered as the clickable child, which is why the child-click listener
        // checks that id.
        adapter = new FileListEditAdapter(layoutId, new int[]{R.id.card_view}) {
            @Override
            protected void bindData(QuickViewHolder holder, FileInfo item, int position) {
                holder.icon(R.id.list_file_ico, R.drawable.ic_music_note_24);
                holder.text(R.id.list_file_name, item.getFileName());
                // Time and size are first read from the local file; size is set only for regular
                // files, so folders keep the view's recycled or default text.
                File file = new File(item.getPath());
                holder.text(R.id.list_file_time, DateUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                if (file.isFile()) {
                    holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(file.length(), 2));
                }
                // Reads deviceInfo at bind time, so rows follow the current tab. For external
                // storage the file-based values are replaced by the FileInfo's own date string and
                // size, with a blank size for folders.
                if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                    holder.text(R.id.list_file_time, item.getDataStr());
                    if ((item.getEnumFileType() == EnumFileType.folder)) {
                        holder.text(R.id.list_file_size, " ");
                    } else {
                        holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(item.getFileSize(), 2));
                    }
                }
            }
        };
    }

    @Override
    protected String getPageTitle() {
        // Lazy: when no title was injected, the "title_name" argument is read as a PageParam,
        // stored in pageParam, and its title is used. Missing arguments leave the title null.
        if (title == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageParam = (PageParam) arguments.getSerializable("title_name");
                title = pageParam.getTitle();
            }
        }
        return title;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (adapter != null) {
            // Clears the list first so rows of the previous storage do not remain if the new one
            // has no device.
            adapter.setList(new ArrayList<>());
        }
        if (tab.getPosition() == 0) {
            tab.setIcon(R.drawable.phone_explore_share_disk_icon_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(this);
        }
        if (tab.getPosition() == 1) {
            tab.setIcon(R.drawable.ic_ustorage_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);
        }
        // Reloads for the chosen storage. With no device the list is already empty, and the
        // device-empty layout is shown instead.
        if (adapter != null && deviceInfo != null) {
            updateRecyclerViewData(adapter, deviceInfo, TYPE_AUDIO);
        }
        if (deviceInfo == null && adapter != null) {
            adapter.setEmptyView(R.layout.msv_layout_device_empty_view);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Reverts the leaving tab to its disabled icon.
        if (tab.getPosition() == 0) {
            tab.setIcon(R.drawable.phone_explore_share_disk_icon_unable);
        }
        if (tab.getPosition() == 1) {
            tab.setIcon(R.drawable.ic_ustorage_unable);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void initListeners() {
        //全选监听
        adapter.setOnAllSelectStatusChanged(status -> {
            // The left label follows the adapter's select-all state: "取消全选" when everything is
            // selected, otherwise "全选".
            if (titleBar != null) {
                if (status) {
                    titleBar.setLeftText("取消全选");
                } else {
                    titleBar.setLeftText("全选");
                }
            }
        });
        //更新按钮状态
        adapter.setEditStatusChangedListener(status -> editStatusChanged(status, R.id.btn_submit1, R.id.btn_submit2, R.id.btn_submit3, R.id.btn_submit4));

        // A long press outside manage mode enters it with the pressed row preselected. It always
        // returns true so the press is consumed.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!(this.adapter.isManageMode())) {
                this.adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });

        // In manage mode a tap toggles that row's selection. Otherwise it opens the player with
        // the whole current list and the tapped index.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_view) {
                if ((this.adapter.isManageMode())) {
                    this.adapter.updateSelectStatus(position);
                    this.adapter.notifyDataSetChanged();
                } else {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("Music",adapter.getData());
                    resultMap.put("position",position);
                    ActivityUtils.startActivityWithBundle(MusicPlayerActivity.class,resultMap);
                }
            }
        });
        // Only the first two edit buttons get click actions here, although all four are enabled or
        // disabled through editStatusChanged.
        findViewById(R.id.btn_submit1).setOnClickListener(this::onClickCopy);
        findViewById(R.id.btn_submit2).setOnClickListener(this::onClickDel);
    }

    /**
     * Deletes the selection through the handler for the current storage, shows the result, reloads
     * the list and leaves manage mode, all between showing and dismissing the loading popup.
     */
    private void onClickDel(View view) {
        loadingPopupView.show();
        if (deviceInfo.getDeviceType() == EnumDeviceType.inside) {
            if (ServerProvide.getHandle(EnumDeviceType.inside).deleteFile(getSelectList())) {
                XToastUtils.success(getString(R.string.toast_delete_succes));
            } else {
                XToastUtils.error(getString(R.string.toast_delete_fail));
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_AUDIO);
        } else {
            if (ServerProvide.getHandle(EnumDeviceType.external).deleteFile(getSelectList())) {
                XToastUtils.success(getString(R.string.toast_delete_succes));
            } else {
                XToastUtils.error(getString(R.string.toast_delete_fail));
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_AUDIO);
        }
        // switchManageMode toggles, so this exits only because the edit buttons are visible solely
        // in manage mode.
        adapter.switchManageMode();
        refreshManageMode();
        loadingPopupView.dismiss();
    }

    private void editStatusChanged(boolean status, int... viewIds) {
        for (int viewId : viewIds) {
            findViewById(viewId).setEnabled(status);
        }
    }

    /**
     * Collects items by position from the adapter's flags; unset positions read false. For
     * example, flags at 1 and 3 on five items yield items 1 and 3.
     */
    private List<FileInfo> getSelectList() {
        SparseBooleanArray selectMap = adapter.getmSparseArray();
        List<FileInfo> data = adapter.getData();
        List<FileInfo> selectList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (selectMap.get(i)) {
                selectList.add(data.get(i));
            }
        }
        return selectList;
    }

    /**
     * Opens FileCopyFragment in a new activity with the selection and the current device; an empty
     * selection opens nothing. Manage mode is toggled off either way.
     */
    private void onClickCopy(View view) {
        List<FileInfo> selectList = getSelectList();
        if (!selectList.isEmpty()) {
            Bundle bundle = new Bundle();
            // The raw cast relies on getSelectList building an ArrayList.
            bundle.putParcelableArrayList("file_copy_params", (ArrayList) selectList);
            bundle.putSerializable("deviceInfo", deviceInfo);
            PageOption.to(FileCopyFragment.class)
                    .setAddToBackStack(true)
                    .setNewActivity(true)
                    .putAll(bundle)
                    .open(this);
        }
        adapter.switchManageMode();
        refreshManageMode();
    }
}
