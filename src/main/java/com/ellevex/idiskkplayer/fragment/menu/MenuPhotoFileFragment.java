/*
 * Lists the image files of internal or external storage, chosen by two tabs, and lets the user
 * select items to copy or delete. Choosing a tab swaps deviceInfo for the one from the matching
 * ServerProvide handler and reloads the adapter through updateRecyclerViewData with TYPE_IMG. The
 * adapter's manage mode drives the whole screen: the title bar's left button and right action, the
 * edit bar versus the tab bar, and the bottom buttons. Each switch of that mode is followed by
 * refreshManageMode so the views match it. The back key and the left button first leave manage
 * mode, and only pop the page when it is already off.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentMenuFileBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.ellevex.idiskkplayer.utils.engine.ImageLoaderEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 设备页
 */
@Page
public class MenuPhotoFileFragment extends BaseMenuFragment<FragmentMenuFileBinding>
        implements TabLayout.OnTabSelectedListener {
    @AutoWired(name = "title_name")
    String title;
    //接收的参数
    private PageParam pageParam;
    //当前文件列表
    List<FileInfo> dataList = null;
    // recycleadapter
    private FileListEditAdapter adapter = null;
    // 当前设备
    private DeviceInfo deviceInfo = null;

    private TextView mTvSwitch;
    private TitleBar titleBar;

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

        // In manage mode the left button toggles select-all; otherwise canNotBack is false and the
        // page pops.
        titleBar.setLeftClickListener(view -> {
            if (adapter.isManageMode()) {
                if (adapter.ismIsSelectAll()) {
                    adapter.setSelectAll(false);
                } else {
                    adapter.setSelectAll(true);
                }
            } else {
                if (!canNotBack()) {
                    popToBack();
                }
            }
        });

        //利用 Action 来自定义导航栏右侧区域的内容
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
     * Brings the title bar and bars in line with adapter.isManageMode(): in manage mode the back
     * icon is replaced by a "select all" label, and the edit bar replaces the tabs.
     */
    private void refreshManageMode() {
        if (mTvSwitch != null) {
            mTvSwitch.setText(getString(adapter.isManageMode() ? R.string.cancel : R.string.tv_title_select_more));
        }
        if (adapter.isManageMode()) {
            titleBar.setLeftImageDrawable(null);
            titleBar.setLeftText(getString(R.string.tv_title_select_all));
        } else {
            titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.drawable.xui_ic_navigation_back_white));
            titleBar.setLeftText(null);

        }
        switchViewEditStatus(R.id.fl_edit, R.id.tabs);
    }

    /**
     * 切换编辑状态栏 与 TAB状态栏
     *
     * @param editViewId
     * @param tabsViewId
     */
    private void switchViewEditStatus(int editViewId, int tabsViewId) {
        View viewEdit = findViewById(editViewId);
        View viewTabs = findViewById(tabsViewId);
        //true 显示编辑栏
        ViewUtils.setVisibility(viewEdit, adapter.isManageMode());
        //true 显示分组TAB 切换栏
        ViewUtils.setVisibility(viewTabs, !adapter.isManageMode());
    }

    @Override
    protected void initViews() {
        //初始化布局管理器
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        //设置RecyclerView的LayoutManager
        binding.recyclerView.setLayoutManager(layoutManager);
        //初始化RecyclerView缓存池
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        //设置RecyclerView的缓存池
        binding.recyclerView.setRecycledViewPool(recycledViewPool);

        TabLayout tabLayout = findViewById(R.id.tabs);
        //添加内部存储 TAB
        WidgetUtils.addTabWithoutRipple(tabLayout,
                getString(R.string.label_home_inside_name),
                R.drawable.phone_explore_share_disk_icon_enable);
        //添加外部存储 TAB
        WidgetUtils.addTabWithoutRipple(tabLayout,
                getString(R.string.label_home_external_name),
                R.drawable.ic_ustorage_unable);
        // Registered before setDefaultTab, so the tab it selects also reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(this);

        WidgetUtils.setTabLayoutTextFont(tabLayout);
        //初始化数据
        dataList = new ArrayList<>();
        //初始化分类TAB默认值
        setDefaultTab(tabLayout);
        //初始化设备适配器
        initAdapter(R.layout.fragment_files_list);

        //设置适配器
        binding.recyclerView.setAdapter(adapter);
        // Loads the first list now that the adapter exists and is attached.
        setDefaultRecViewData();
    }

    /**
     * 编辑状态下;点击返回按钮事件处理
     * 1、管理模式下处理
     * 2、恢复之前的UI；
     * 3、返回true表示已处理此事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; that happens only when the key was used to leave
        // manage mode.
        boolean needCall = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            needCall = canNotBack();
        }
        return needCall;
    }

    /**
     * Leaves manage mode as a side effect and reports whether it did, so callers skip navigation
     * in that case.
     */
    private Boolean canNotBack() {
        if (adapter.isManageMode()) {
            //返回并记录非管理模式
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 初始化分类选择,设置默认值。如果未传入分类类型，则默认选择手机分类
     *
     * @param tabLayout
     */
    private void setDefaultTab(TabLayout tabLayout) {
        // Defaults to internal storage when no PageParam was received.
        EnumDeviceType type = EnumDeviceType.inside;
        if (pageParam != null) {
            // Assumes a received PageParam always carries a DeviceInfo.
            type = pageParam.getDeviceInfo().getDeviceType();
            deviceInfo = pageParam.getDeviceInfo();
        }
        // Tab 0 is internal storage and tab 1 is external, matching the order they were added in
        // initViews.
        if (type == EnumDeviceType.inside) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
        // Fallback when neither the PageParam nor the tab callback supplied a device.
        if (deviceInfo == null) {
            deviceInfo = ServerProvide.getHandle(type).getDeviceInfo(this);
        }
    }


    /**
     * 刷新数据列表内容
     */
    private void setDefaultRecViewData() {
        // With no device, the list stays empty.
        if (deviceInfo != null) {
            updateRecyclerViewData(adapter, deviceInfo, TYPE_IMG);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(int fileBrowseItem) {
        // Each item is bound to fragment_files_list, and clicks on R.id.card_view are reported
        // through the child-click listener.
        adapter = new FileListEditAdapter(fileBrowseItem, new int[]{R.id.card_view}) {
            @Override
            protected void bindData(@NonNull QuickViewHolder holder, FileInfo item, int position) {
                ImageView imageView = holder.getBaseViewHolder().findView(R.id.list_file_ico);
                if (deviceInfo == null || deviceInfo.getDeviceType() != EnumDeviceType.external) {
                    ImageLoader.getInstance().displayImage("file://" + item.getPath(), imageView);
                } else {
                    ImageLoader.getInstance().displayImage(item.getUrl(), imageView);
                }
                // Resumes the shared loader in case it was paused, so the request just queued
                // proceeds.
                ImageLoader.getInstance().resume();

                holder.text(R.id.list_file_name, item.getFileName());
                // Time and size come from the local file; for a path that is not a regular file,
                // the size text is left unset.
                File file = new File(item.getPath());
                holder.text(R.id.list_file_time,
                        DateUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                if (file.isFile()) {
                    holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(file.length(), 2));
                }
                //远程设备的处理
                if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                    holder.text(R.id.list_file_time, item.getDataStr());
                    if (item.getEnumFileType() == EnumFileType.folder) {
                        holder.text(R.id.list_file_size, " ");
                    } else {
                        holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(item.getFileSize(), 2));
                    }
                } // 处理结束

            }
        };
    }

    @Override
    protected String getPageTitle() {
        // When injection left title null, the arguments' "title_name" entry is read as a
        // PageParam, which also supplies the title.
        if (title == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageParam = (PageParam) arguments.getSerializable("title_name");
                this.title = pageParam.getTitle();
            }
        }
        return title;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (adapter != null) {
            // Clears the old device's rows before the new device is looked up, so they never show
            // under the wrong tab.
            adapter.setList(new ArrayList<FileInfo>());
        }
        if (tab.getPosition() == 0) {
            tab.setIcon(R.drawable.phone_explore_share_disk_icon_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(this);
        }

        if (tab.getPosition() == 1) {
            tab.setIcon(R.drawable.ic_ustorage_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);
        }

        // Reloads only when the adapter exists; during setDefaultTab it does not yet.
        if (adapter != null && deviceInfo != null) {
            // Switching tabs always reloads the image list.
            updateRecyclerViewData(adapter, deviceInfo, TYPE_IMG);
        }

        // No device for the chosen tab shows the empty-device layout instead of a list.
        if (adapter != null && deviceInfo == null) {
            adapter.setEmptyView(R.layout.msv_layout_device_empty_view);
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Switches the tab icon to its disabled drawable, mirroring the enabled one set in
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
        //设置全选改变监听
        adapter.setOnAllSelectStatusChanged(isSelectedAll -> {
            if (titleBar != null) {
                if (isSelectedAll) {
                    titleBar.setLeftText(getString(R.string.tv_title_select_all_cancel));
                } else {
                    titleBar.setLeftText(getString(R.string.tv_title_select_all));
                }
            }
        });

        //设置编辑状态改变监听
        adapter.setEditStatusChangedListener(isOpen -> editStatusChanged(isOpen,
                R.id.btn_submit1, R.id.btn_submit2, R.id.btn_submit3, R.id.btn_submit4));

        // A long press enters manage mode with the pressed item; returning true consumes the
        // press.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!this.adapter.isManageMode()) {
                this.adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });

        /****
         *  响应列表项点击事件：管理模式下切换选中状态，否则进入图片预览
         */
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_view) {
                if (this.adapter.isManageMode()) {
                    // Toggles one position, then redraws all rows so every checkbox matches the
                    // selection.
                    this.adapter.updateSelectStatus(position);
                    this.adapter.notifyDataSetChanged();
                } else {
                    // 进入预览
                    PictureSelector.create(this).openPreview()
                            .setImageEngine(ImageLoaderEngine.createImageLoaderEngine())
                            .startActivityPreview(position, false, mediaList);
                }
            }
        });


        // Only the first two bottom buttons get actions here: copy and delete.
        findViewById(R.id.btn_submit1).setOnClickListener(this::onClickCopy);
        findViewById(R.id.btn_submit2).setOnClickListener(this::onClickDel);
    }

    /**
     * The ServerProvide handler is picked by the current device type and given the selected items;
     * afterwards the page leaves manage mode.
     */
    private void onClickDel(View view) {
        loadingPopupView.show();
        // The delete runs on this thread between show and dismiss. The list is then reloaded
        // whether or not the delete succeeded.
        if (deviceInfo.getDeviceType() == EnumDeviceType.inside) {
            if(ServerProvide.getHandle(EnumDeviceType.inside).deleteFile(getSelectList())){
                XToastUtils.success(R.string.toast_delete_succes);
            }else{
                XToastUtils.error(R.string.toast_delete_fail);
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_IMG);
        } else {
            if(ServerProvide.getHandle(EnumDeviceType.external).deleteFile(getSelectList())){
                XToastUtils.success(R.string.toast_delete_succes);
            }else{
                XToastUtils.error(R.string.toast_delete_fail);
            }
            updateRecyclerViewData(adapter, deviceInfo, TYPE_IMG);
        }
        adapter.switchManageMode();
        refreshManageMode();
        loadingPopupView.dismiss();
    }

    /**
     * 修改底部编辑按钮状态
     *
     * @param isOpen
     * @param buttonIds
     */
    private void editStatusChanged(boolean isOpen, int... buttonIds) {
        for(int id :buttonIds){
            //设置可用状态
            findViewById(id).setEnabled(isOpen);
        }
    }

    /**
     * Builds the selection from the adapter's sparse array, indexed by list position; positions
     * with no entry count as unselected. For example, with three items and positions 0 and 2
     * marked, it returns items 0 and 2 in list order.
     */
    private List<FileInfo> getSelectList() {
        SparseBooleanArray sparseBooleanArray = adapter.getmSparseArray();
        List<FileInfo> allFiles = adapter.getData();
        List<FileInfo> fileList = new ArrayList<>();
        for (int i = 0; i < allFiles.size(); i++) {
            FileInfo item = allFiles.get(i);

            if (sparseBooleanArray.get(i)) {
                fileList.add(item);
            }
        }
        return fileList;
    }


    /**
     * Opens FileCopyFragment in a new activity with the selected items and the current device;
     * with nothing selected it only leaves manage mode.
     */
    private void onClickCopy(View v) {
        List<FileInfo> fileList = getSelectList();
        if (!fileList.isEmpty()) {
            Bundle bundle = new Bundle();
            // The cast holds because getSelectList returns an ArrayList.
            bundle.putParcelableArrayList("file_copy_params", (ArrayList<? extends Parcelable>) fileList);
            bundle.putSerializable("deviceInfo", deviceInfo);
            PageOption.to(FileCopyFragment.class)
                    .setAddToBackStack(true)
                    .setNewActivity(true)
                    .putAll(bundle)
                    .open(this);
        }
        // Manage mode is left whether or not the copy page was opened.
        adapter.switchManageMode();
        refreshManageMode();

    }
}
