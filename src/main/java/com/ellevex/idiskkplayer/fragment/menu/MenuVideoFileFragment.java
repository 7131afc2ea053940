/*
 * Lists video files from inside storage or an external device in two tabs, and lets the user
 * select several files to copy or delete. Choosing a tab looks up a DeviceInfo through
 * ServerProvide and reloads the adapter through updateRecyclerViewData with TYPE_VIDEO. deviceInfo
 * is the shared state that item binding, deletion and copying all read. The adapter's manage mode
 * drives the title bar, the tab header and the edit bar, and refreshManageMode is called after
 * each mode change to keep them in step. initListeners dereferences adapter, so it relies on
 * initViews having created it first.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.PlayerActivity;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentMenuFileBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.util.List;

@Page
public class MenuVideoFileFragment extends BaseMenuFragment<FragmentMenuFileBinding> implements TabLayout.OnTabSelectedListener {
    List<FileInfo> dataList = null;
    /**
     * Set by the router injection from the "title_name" argument. getPageTitle reads the arguments
     * itself only when this is still null.
     */
    String title;
    //适配器
    private FileListEditAdapter adapter = null;
    /**
     * Set only in getPageTitle, and only when title was still null. setDefaultTab reads it to
     * choose the starting tab and device, so it stays null whenever injection already supplied a
     * title.
     */
    private PageParam pageParam;
    //设备信息
    private DeviceInfo deviceInfo = null;
    private TitleBar titleBar;
    private TextView mTvSwitch;

    @Override
    protected FragmentMenuFileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentMenuFileBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        // Runs the generated AutoWired injector, which fills title from the fragment arguments.
        XRouter.getInstance().inject(this);
    }
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        // In manage mode the left button toggles select-all instead of going back. Outside it,
        // canNotBack returns false, so the page stops Glide requests and pops.
        titleBar.setLeftClickListener(v -> {
            if (adapter.isManageMode()) {
                if (adapter.ismIsSelectAll()) {
                    adapter.setSelectAll(false);
                } else {
                    adapter.setSelectAll(true);
                }
            } else {
                if (!canNotBack()) {
                    Glide.with(this).onStop();
                    popToBack();
                }
            }
        });
        // The right-side text action toggles manage mode. Its view is kept in mTvSwitch so
        // refreshManageMode can swap the label between "select more" and "cancel".
        mTvSwitch = (TextView) titleBar.addAction(new TitleBar.TextAction(getString(R.string.tv_title_select_more)) {
            @Override
            public void performAction(View view) {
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
     * 刷新管理模式
     */
    private void refreshManageMode() {
        if (mTvSwitch != null) {
            mTvSwitch.setText(getString(adapter.isManageMode() ? R.string.cancel : R.string.tv_title_select_more));
        }
        // Manage mode replaces the back arrow with a select-all label, and leaving it restores the
        // arrow and clears the text.
        if (adapter.isManageMode()) {
            titleBar.setLeftImageDrawable(null);
            titleBar.setLeftText(getString(R.string.tv_title_select_all));
        } else {
            titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.drawable.xui_ic_navigation_back_white));
            titleBar.setLeftText(null);
        }
        // Shows the edit bar and hides the tabs while managing, and does the reverse otherwise.
        switchViewEditStatus(R.id.fl_edit, R.id.tabs);
    }
    /**
     * 切换当前页面控件编辑状态
     *
     * @param editViewId   管理模式下显示的控件
     * @param headerViewId 管理模式下隐藏的控件
     */
    private void switchViewEditStatus(int editViewId, int headerViewId) {
        View editView = findViewById(editViewId);
        View headerView = findViewById(headerViewId);

        ViewUtils.setVisibility(editView, adapter.isManageMode());
        ViewUtils.setVisibility(headerView, !adapter.isManageMode());
    }

    @Override
    protected void initViews() {
        //设置布局管理器
        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        //回收复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The list gets its own recycled-view pool, separate from any other RecyclerView.
        binding.recyclerView.setRecycledViewPool(viewPool);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab 0 is inside storage and tab 1 is external storage; setDefaultTab, onTabSelected and
        // onTabUnselected all depend on these positions.
        WidgetUtils.addTabWithoutRipple(tabLayout, getString(R.string.label_home_inside_name), R.drawable.phone_explore_share_disk_icon_enable);
        WidgetUtils.addTabWithoutRipple(tabLayout, getString(R.string.label_home_external_name), R.drawable.ic_ustorage_unable);
        // If setDefaultTab's selection fires onTabSelected, adapter is still null at that point.
        // That call then only updates deviceInfo and the icon, and the first load is done by
        // setDefaultRecViewData.
        tabLayout.addOnTabSelectedListener(this);
        WidgetUtils.setTabLayoutTextFont(tabLayout);

        dataList = new ArrayList<>();
        // setDefaultTab runs first so deviceInfo is settled before the adapter is built and
        // loaded.
        setDefaultTab(tabLayout);
        initAdapter(R.layout.fragment_files_list);
        binding.recyclerView.setAdapter(adapter);
        setDefaultRecViewData();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is consumed only to leave manage mode; returning false lets the default back
            // handling run.
            return canNotBack();
        }
        return false;
    }

    /**
     * Leaves manage mode and returns true if it was active, and returns false with no side effects
     * otherwise.
     */
    private Boolean canNotBack() {
        if (adapter.isManageMode()) {
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }
        return false;
    }

    private void setDefaultTab(TabLayout tabLayout) {
        // Starts with inside storage when no PageParam was read. A PageParam sets both the tab and
        // deviceInfo, which skips the provider lookup below.
        EnumDeviceType deviceType = EnumDeviceType.inside;
        if (pageParam != null) {
            deviceType = pageParam.getDeviceInfo().getDeviceType();
            deviceInfo = pageParam.getDeviceInfo();
        }

        if (deviceType == EnumDeviceType.inside) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }

        if (deviceInfo == null) {
            // Asks the storage handler for the current device. The result may still be null, in
            // which case setDefaultRecViewData loads nothing.
            deviceInfo = ServerProvide.getHandle(deviceType).getDeviceInfo(this);
        }
    }

    private void setDefaultRecViewData() {
        if (deviceInfo != null) {
            updateRecyclerViewData(adapter, deviceInfo, TYPE_VIDEO);
        }
    }

    private void initAdapter(int listLayoutResId) {
        adapter = new FileListEditAdapter(listLayoutResId, new int[]{R.id.card_view}) {
            @Override
            protected void bindData(QuickViewHolder holder, FileInfo item, int position) {
                ImageView imageView = holder.getBaseViewHolder().findView(R.id.list_file_ico);
                if (deviceInfo != null && deviceInfo.getDeviceType() == EnumDeviceType.external) {
                    ImageLoader.getInstance().displayImage(item.getUrl(), imageView);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + item.getPath(), imageView);
                }
                ImageLoader.getInstance().resume();
                holder.text(R.id.list_file_name, item.getFileName());

                // Time and size first come from a local File. A missing file gives a lastModified
                // of 0, and because isFile is false the size text is not set.
                File file = new File(item.getPath());

                holder.text(R.id.list_file_time, DateUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                if (file.isFile()) {
                    holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(file.length(), 2));
                }

                // For external devices the item's own metadata overrides the local values: its
                // date string, a blank size for folders, and otherwise its own byte count.
                if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                    holder.text(R.id.list_file_time, item.getDataStr());
                    if (item.getEnumFileType() == EnumFileType.folder) {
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
        if (title == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // This is the only place pageParam is assigned; the same "title_name" key carries
                // a serialized PageParam here.
                pageParam = (PageParam) bundle.getSerializable("title_name");
                title = pageParam.getTitle();
            }
        }
        return title;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (adapter != null) {
            // Clears the list first so the previous device's files do not remain while the new
            // device is loaded.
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
        if (adapter != null && deviceInfo != null) {
            updateRecyclerViewData(adapter, deviceInfo, TYPE_VIDEO);
        }
        // When the tab has no device, the device-empty layout is shown in place of the list.
        if (adapter != null && deviceInfo == null) {
            adapter.setEmptyView(R.layout.msv_layout_device_empty_view);
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Resets the leaving tab's icon to its disabled form, matching the enabled icon set in
        // onTabSelected.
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
        // Keeps the left label in step with select-all, showing the cancel text while everything
        // is selected.
        adapter.setOnAllSelectStatusChanged(isSelectAll -> {
            if (titleBar != null) {
                if (isSelectAll) {
                    titleBar.setLeftText(getString(R.string.tv_title_select_all_cancel));
                } else {
                    titleBar.setLeftText(getString(R.string.tv_title_select_all));
                }
            }
        });
        // The adapter's edit status enables or disables all four bottom buttons together.
        adapter.setEditStatusChangedListener(enabled -> {
            //控制按钮
            editStatusChanged(enabled, R.id.btn_submit1, R.id.btn_submit2, R.id.btn_submit3, R.id.btn_submit4);
        });
        // A long press enters manage mode at the pressed position. Returning true consumes the
        // event, so no click follows.
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {
            if (!adapter.isManageMode()) {
                adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });
        // Only taps on the card view count. In manage mode they toggle that item's selection;
        // otherwise the tapped FileInfo is passed to PlayerActivity under the "Video" key.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.card_view) {
                if (adapter.isManageMode()) {
                    adapter.updateSelectStatus(position);
                    adapter.notifyDataSetChanged();
                } else {
                    ActivityUtils.startActivityWithBundle(PlayerActivity.class, "Video", adapter.getData().get(position));
                }
            }
        });
        //按钮点击事件
        findViewById(R.id.btn_submit1).setOnClickListener(this::onClickCopy);
        //按钮点击事件
        findViewById(R.id.btn_submit2).setOnClickListener(this::onClickDel);
    }

    /**
     * Deletes the selection through the handler for the current device type, shows a toast with
     * the outcome, reloads the list, then leaves manage mode. The loading popup is shown before
     * these steps and dismissed after them.
     */
    private void onClickDel(View view) {
        loadingPopupView.show();
        if (deviceInfo.getDeviceType() == EnumDeviceType.inside) {
            if (ServerProvide.getHandle(EnumDeviceType.inside).deleteFile(getSelectList())) {
                XToastUtils.success(R.string.toast_delete_succes);
            } else {
                XToastUtils.error(R.string.toast_delete_fail);
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_VIDEO);
        } else {
            if (ServerProvide.getHandle(EnumDeviceType.external).deleteFile(getSelectList())) {
                XToastUtils.success(R.string.toast_delete_succes);
            } else {
                XToastUtils.error(R.string.toast_delete_fail);
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_VIDEO);
        }
        adapter.switchManageMode();
        refreshManageMode();
        loadingPopupView.dismiss();
    }

    /**
     * Each id must resolve to a view in this layout, since findViewById's result is used directly.
     */
    private void editStatusChanged(boolean enabled, int... ids) {
        for (int id : ids) {
            findViewById(id).setEnabled(enabled);
        }
    }

    /**
     * Walks the data positions and keeps those marked true in the adapter's sparse array;
     * positions missing from the array count as unselected. For example, four items with positions
     * 1 and 3 marked give items 1 and 3, in that order.
     */
    private List<FileInfo> getSelectList() {
        SparseBooleanArray sparseArray = adapter.getmSparseArray();
        List<FileInfo> fileInfoList = adapter.getData();
        List<FileInfo> selectList = new ArrayList<>();
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (sparseArray.get(i)) {
                selectList.add(fileInfoList.get(i));
            }
        }
        return selectList;
    }

    /**
     * With files selected, opens FileCopyFragment in a new activity, passing the files and the
     * source device. In every case it then leaves manage mode.
     */
    private void onClickCopy(View view) {
        List<FileInfo> selectList = getSelectList();
        if (!selectList.isEmpty()) {
            Bundle args = new Bundle();
            // The cast holds because getSelectList builds an ArrayList; storing it in the bundle
            // requires FileInfo to be Parcelable.
            args.putParcelableArrayList("file_copy_params", (ArrayList<? extends Parcelable>) selectList);
            args.putSerializable("deviceInfo", deviceInfo);
            PageOption.to(FileCopyFragment.class).setAddToBackStack(true).setNewActivity(true).putAll(args).open(this);
        }
        adapter.switchManageMode();
        refreshManageMode();
    }
}
