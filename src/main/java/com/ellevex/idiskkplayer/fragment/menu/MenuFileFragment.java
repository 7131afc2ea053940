/*
 * Shows a browsable file list for the phone's storage or an external U-disk, picked by two tabs,
 * and lets the user open files, copy, delete, create folders and lock or unlock U-disk folders.
 * The shared deviceInfo holds the current device and directory. Tab switches, folder clicks, the
 * back key and DeviceInfoEvent posts each change it and then call updateRecyclerViewData to reload
 * the adapter. A long press or the title action puts the adapter in manage mode, where an edit bar
 * replaces the tabs and its buttons act on the rows returned by getSelectList. Image loading is
 * paused before opening content or leaving the list and resumed on resume and after each bound
 * row.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import ando.file.core.FileProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MusicPlayerActivity;
import com.ellevex.idiskkplayer.activity.PreviewActivity;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.core.webview.XPageWebViewFragment;
import com.ellevex.idiskkplayer.databinding.FragmentMenuFileBinding;
import com.ellevex.idiskkplayer.dialog.CreateDirDialog;
import com.ellevex.idiskkplayer.dialog.InputFilePasswordDialog;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.event.DeviceInfoEvent;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.ellevex.idiskkplayer.utils.engine.ImageLoaderEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page
public class MenuFileFragment extends BaseMenuFragment<FragmentMenuFileBinding> implements TabLayout.OnTabSelectedListener {

    TabLayout mTabLayout;
    List<FileInfo> dataList = null;

    private TextView mTvSwitch;
    /**
     * Set by router injection from the "title_name" argument, or later by getPageTitle from the
     * PageParam stored under the same key.
     */
    String title;
    private TitleBar titleBar;

    private FileListEditAdapter adapter = null;
    /**
     * Only getPageTitle assigns this, so setDefaultTab sees it only if the title was requested
     * before initViews runs.
     */
    private PageParam pageParam;
    /**
     * Device and current directory that every reload, navigation step and edit action works on;
     * null when the selected tab's handle reports no device.
     */
    private DeviceInfo deviceInfo = null;

    @Override
    protected FragmentMenuFileBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentMenuFileBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        // Runs the generated syringe, which copies the "title_name" argument into title.
        XRouter.getInstance().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so onReceiveMsg checks
        // mTabLayout to tell whether a view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selects the tab for the event's device type, which can replace deviceInfo through
     * onTabSelected, then moves that device to the event's path and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(DeviceInfoEvent eventMsg) {

        Log.e("FileDebug", "onReceiveMsg  path = " + eventMsg.getPath());
        if (deviceInfo != null && mTabLayout != null) {
            if (eventMsg.getDeviceType() == EnumDeviceType.inside) {
                mTabLayout.selectTab(mTabLayout.getTabAt(0));
            } else {
                mTabLayout.selectTab(mTabLayout.getTabAt(1));
            }
            // The tab's device may be gone: its tab then shows the empty-device layout.
            if (deviceInfo == null) return;
            deviceInfo.setCurrentDir(new File(eventMsg.getPath()));
            deviceInfo.setDeviceType(eventMsg.getDeviceType());

            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Device events that arrive from now on find no view to update.
        mTabLayout = null;
    }

    @Override
    protected TitleBar initTitle() {

        titleBar = super.initTitle();
        // In manage mode the left button toggles select-all; otherwise canNotBack first leaves
        // manage mode or climbs one directory, and the page pops only when neither applies.
        titleBar.setLeftClickListener(v -> {
            if (adapter.isManageMode()) {
                if (adapter.ismIsSelectAll()) {
                    adapter.setSelectAll(false);
                } else {
                    adapter.setSelectAll(true);
                }
            } else {
                if (!canNotBack())
                    popToBack();
            }
        });
        // 菜单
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
     * Brings the title bar and edit bar in line with the adapter's mode; must follow every
     * switchManageMode or enterManageMode call, or the buttons and labels show the old mode.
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
     * Shows the edit bar and hides the tabs in manage mode, and the reverse otherwise.
     */
    private void switchViewEditStatus(int editViewId, int listViewId) {
        View editView = findViewById(editViewId);
        View listView = findViewById(listViewId);
        ViewUtils.setVisibility(editView, adapter.isManageMode());
        ViewUtils.setVisibility(listView, !adapter.isManageMode());
    }


    @Override
    protected void initViews() {

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);


        // The listener is added before setDefaultTab selects a tab, so the selection can reach
        // onTabSelected while adapter is still null; that is why onTabSelected checks adapter.
        mTabLayout = findViewById(R.id.tabs);
        WidgetUtils.addTabWithoutRipple(mTabLayout, getString(R.string.label_home_inside_name), R.drawable.phone_explore_share_disk_icon_enable);
        WidgetUtils.addTabWithoutRipple(mTabLayout, getString(R.string.label_home_external_name), R.drawable.ic_ustorage_unable);
        mTabLayout.addOnTabSelectedListener(this);
        WidgetUtils.setTabLayoutTextFont(mTabLayout);

        dataList = new ArrayList<>();

        // Must run before initAdapter: it settles deviceInfo, which bindData and
        // setDefaultRecViewData read.
        setDefaultTab(mTabLayout);

        initAdapter(R.layout.fragment_files_list);
        binding.recyclerView.setAdapter(adapter);
        setDefaultRecViewData();

    }


    /**
     * Returning true consumes the back key; canNotBack decides whether it was used for leaving
     * manage mode or going up a directory.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return canNotBack();
            default:
                return false;

        }
    }

    /**
     * Returns true when back was used up here. Example: base dir "/storage/emulated/0" and current
     * dir "/storage/emulated/0/DCIM/Camera" moves to ".../DCIM" and reloads; at the base dir it
     * returns false so the page closes. The comparison is an exact string match of the paths.
     */
    private Boolean canNotBack() {
        if (adapter.isManageMode()) {
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }
        if (deviceInfo != null && !deviceInfo.getCurrentDir().getPath().equals(deviceInfo.getDeviceBaseDir())) {
            ImageLoader.getInstance().pause();
            deviceInfo.setCurrentDir(deviceInfo.getCurrentDir().getParentFile());
            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
            return true;
        }
        return false;
    }


    /**
     * Uses the PageParam's device when one was read, else the phone storage, selects the matching
     * tab, and only asks the device handle when no device is known yet.
     */
    private void setDefaultTab(TabLayout tabLayout) {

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
            deviceInfo = ServerProvide.getHandle(deviceType).getDeviceInfo(this);
        }
    }

    /**
     * Loads the first listing once the adapter exists; does nothing if no device was found,
     * leaving any empty view set by onTabSelected.
     */
    private void setDefaultRecViewData() {
        if (deviceInfo != null) {
            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
        }
    }


    private void initAdapter(int layoutId) {

        // Only card_view is registered as a child click target, so row taps arrive through
        // setOnItemChildClickListener with that id.
        adapter = new FileListEditAdapter(layoutId, new int[]{R.id.card_view}) {
            @Override
            protected void bindData(QuickViewHolder holder, FileInfo fileInfo, int position) {
                // The folder or type icon is set first; a thumbnail load or the special-folder
                // icon below may then replace it. A load still pending for the row's earlier file
                // is cancelled, so its thumbnail does not land on this row.
                ImageLoader.getInstance().cancelDisplayTask((ImageView) holder.getBaseViewHolder().findView(R.id.list_file_ico));
                if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                    holder.icon(R.id.list_file_ico, R.drawable.ic_folder);
                }

                if (fileInfo.getEnumFileType() == EnumFileType.file) {
                    ImageView iconView = holder.getBaseViewHolder().findView(R.id.list_file_ico);
                    holder.icon(R.id.list_file_ico, FileUtil.getFileIcon(fileInfo.getFileName()));

                    if (FileUtil.isImg(fileInfo.getFileName())) {
                        if (deviceInfo != null && deviceInfo.getDeviceType() == EnumDeviceType.external)
                            ImageLoader.getInstance().displayImage(fileInfo.getUrl(), iconView);
                        else
                            ImageLoader.getInstance().displayImage("file://" + fileInfo.getPath(), iconView);

                    } else if (FileUtil.isVideo(fileInfo.getFileName())) {
                        if (deviceInfo != null && deviceInfo.getDeviceType() == EnumDeviceType.external)
                            ImageLoader.getInstance().displayImage(fileInfo.getUrl(), iconView);
                        else
                            ImageLoader.getInstance().displayImage("file://" + fileInfo.getPath(), iconView);
                    }
                }
                holder.text(R.id.list_file_name, fileInfo.getFileName());
                // U-disk rows take date and size from the FileInfo itself, while phone rows read
                // them from the file on disk; folders get a blank size in both cases.
                if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                    // A low attribute byte of 0x27 is the same test the click handler uses before
                    // asking for a password, and it overrides any icon set above.
                    if ((fileInfo.getAttr() & 0xFF) == 0x27) {
                        holder.icon(R.id.list_file_ico, R.drawable.baseline_folder_special_24);
                    }
                    holder.text(R.id.list_file_time, fileInfo.getDataStr());

                    if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                        holder.text(R.id.list_file_size, " ");

                    } else {
                        holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(fileInfo.getFileSize(), 2));

                    }
                } else {
                    File file = new File(fileInfo.getPath());
                    // Example: a lastModified of noon on some day shows as that date followed by
                    // "12:00:00" in the yyyy-MM-dd HH:mm:ss pattern.
                    holder.text(R.id.list_file_time, DateUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                    if (file.isFile()) {
                        holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(file.length(), 2));
                    } else {
                        holder.text(R.id.list_file_size, " ");
                    }
                }
                // Resumes loading paused by navigation, so thumbnails for newly bound rows start.
                ImageLoader.getInstance().resume();
            }
        };


    }

    /**
     * Lazily reads the PageParam serialized under "title_name" and caches its title; this is also
     * the only place pageParam gets set.
     */
    @Override
    protected String getPageTitle() {
        if (title == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageParam = (PageParam) arguments.getSerializable("title_name");
                title = pageParam.getTitle();
            }
        }
        return title;
    }

    /**
     * Clears the list first so rows from the previous device never show under the new tab, then
     * fetches that tab's device and reloads it or shows the empty-device layout.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (adapter != null) {
            adapter.setList(new ArrayList<>());
        }


        if (tab.getPosition() == 0) {
            tab.setIcon(R.drawable.phone_explore_share_disk_icon_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(this);


            // The encrypt and decrypt buttons stay hidden for phone storage.
            if (binding.btnSubmit3 != null)
                binding.btnSubmit3.setVisibility(View.GONE);
            if (binding.btnSubmit4 != null)
                binding.btnSubmit4.setVisibility(View.GONE);

        }
        if (tab.getPosition() == 1) {
            tab.setIcon(R.drawable.ic_ustorage_enable);
            deviceInfo = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);

            // On the U-disk tab the encrypt and decrypt buttons appear only when the stored
            // password-status flag is true.
            boolean isOpen = MMKVUtils.getBoolean("udisk_password_status_key", false);
            if (isOpen) {


                if (binding.btnSubmit3 != null)
                    binding.btnSubmit3.setVisibility(View.VISIBLE);
                if (binding.btnSubmit4 != null)
                    binding.btnSubmit4.setVisibility(View.VISIBLE);
            }

        }

        if (adapter != null) {
            if (deviceInfo != null) {
                updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
            }
        }
        if (adapter != null && deviceInfo == null) {

            adapter.setEmptyView(R.layout.msv_layout_device_empty_view);
        }
    }


    /**
     * Puts back the disabled icons so only the selected tab shows an enabled one.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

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


    /**
     * Wires selection, editing and row clicks to the adapter, so it must run after initViews has
     * created the adapter.
     */
    @Override
    protected void initListeners() {

        // 全选
        adapter.setOnAllSelectStatusChanged(isAllSelected -> {
            if (titleBar != null) {
                if (isAllSelected)
                    titleBar.setLeftText(getString(R.string.tv_title_select_all_cancel));
                else
                    titleBar.setLeftText(getString(R.string.tv_title_select_all));
            }
        });

        // 编辑
        adapter.setEditStatusChangedListener(enabled -> {
            // Enables or disables all four edit buttons together as the adapter reports whether
            // any row can be edited.
            editStatusChanged(enabled, R.id.btn_submit1, R.id.btn_submit2, R.id.btn_submit3, R.id.btn_submit4);
        });
        // A long press outside manage mode enters it with the pressed row selected; returning true
        // stops the press from also counting as a click.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!this.adapter.isManageMode()) {
                this.adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });
        // In manage mode a tap toggles the row's selection; otherwise it opens a folder or
        // dispatches the file by its type.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_view) {
                if (this.adapter.isManageMode()) {
                    this.adapter.updateSelectStatus(position);
                    this.adapter.notifyDataSetChanged();
                } else {
                    FileInfo fileInfo = (FileInfo) adapter.getItem(position);
                    File file = new File(fileInfo.getPath());
                    if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                        if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                            FileStat fileStat = new FileStat();
                            UtilTool utilTool = UtilTool.getInstance();
                            // A zero return means the attribute read worked; if it fails, the
                            // folder opens without a password check.
                            if (utilTool.getSdk().getAttr(fileStat, fileInfo.getPath()) == 0) {
                                // 加密文件夹需要先输入密码
                                if ((fileStat.attr & 0xFF) == 0x27) {
                                    // The directory is only entered from the dialog's callback, so
                                    // cancelling leaves the current listing.
                                    new XPopup.Builder(getContext()).asCustom(new InputFilePasswordDialog(getContext(), () -> {
                                        deviceInfo.setCurrentDir(file);
                                        updateRecyclerViewData(this.adapter, deviceInfo, TYPE_FILE);
                                    })).show();
                                    return;
                                }
                            }
                        }
                        deviceInfo.setCurrentDir(file);
                        updateRecyclerViewData(this.adapter, deviceInfo, TYPE_FILE);

                    } else {
                        // Pauses thumbnail loading because every branch below leaves the list for
                        // a viewer.
                        ImageLoader.getInstance().pause();
                        String fileName = fileInfo.getFileName();
                        // Text after the last dot, lowercased: "Report.PDF" gives "pdf"; a name
                        // with no dot gives lastIndexOf -1, so the whole name is used.
                        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();


                        if (FileUtil.isImg(fileName)) {
                            ArrayList<LocalMedia> selectList = new ArrayList<>();

                            // The preview gets one media item at index 0, its path being the
                            // U-disk URL or the phone path.
                            LocalMedia localMedia = new LocalMedia();
                            if (deviceInfo.getDeviceType() == EnumDeviceType.external)
                                localMedia.setPath(fileInfo.getUrl());
                            else
                                localMedia.setPath(fileInfo.getPath());

                            localMedia.setSize(fileInfo.getFileSize());
                            localMedia.setDuration(fileInfo.getDuration());
                            selectList.add(localMedia);
                            PictureSelector.create(this)
                                    .openPreview()
                                    .setImageEngine(ImageLoaderEngine.createImageLoaderEngine())
                                    .startActivityPreview(0, false, selectList);


                        } else if (FileUtil.isVideo(fileName)) {
                            // The read-permission flag lets the external player open the
                            // file-provider URI.
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            // A U-disk file reaches the viewer through the local service's URL, a phone
                            // file through the app's file provider, readable by the viewer.
                            Uri uri = fileInfo.getUrl() != null && !fileInfo.getUrl().isEmpty() ? Uri.parse(fileInfo.getUrl())
                                    : FileProvider.getUriForFile(getContext(), "com.ellevex.idiskkplayer.provider", file);
                            intent.setDataAndType(uri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            getActivity().startActivity(intent);
                        } else if (fileType.equals("m4a") || fileType.equals("mp3") || fileType.equals("mid") ||
                                fileType.equals("xmf") || fileType.equals("ogg") || fileType.equals("wav") || fileType.equals("flac")
                                || fileType.equals("aac") || fileType.equals("ac3") || fileType.equals("amr") || fileType.equals("ape")) {
                            // The player receives a one-item list starting at position 0, so only
                            // the tapped track is queued.
                            ArrayList<FileInfo> musics = new ArrayList<>();
                            musics.add((FileInfo) adapter.getData().get(position));
                            Map<String, Object> map = new HashMap<>();
                            map.put("Music", musics);
                            map.put("position", 0);
                            ActivityUtils.startActivityWithBundle(MusicPlayerActivity.class, map);

                        } else if (fileType.equals("html")) {
                            // A U-disk page opens by its URL; a phone page opens by the
                            // file-provider URI turned into a string.
                            if (fileInfo.getUrl() != null && !fileInfo.getUrl().isEmpty())
                                XPageWebViewFragment.openUrl(this, fileInfo.getUrl());
                            else {
                                String fileHtml = FileProvider.getUriForFile(getContext(), "com.ellevex.idiskkplayer.provider", file) + "";
                                XPageWebViewFragment.openUrl(this, fileHtml);
                            }

                        } else if (fileType.equals("pdf") || fileType.equals("xlsx") || fileType.equals("docx") || fileType.equals("ppt") || fileType.equals("txt")) {

                            // A U-disk document is first copied into a local TbsReaderTemp folder,
                            // since the preview is started with a local path, and the copy runs
                            // off the UI thread behind the loading popup.
                            if (fileInfo.getUrl() != null && !fileInfo.getUrl().isEmpty()) {
                                File tempDir = new File(Environment.getExternalStorageDirectory() + "/TbsReaderTemp");
                                if (!tempDir.exists()) {
                                    tempDir.mkdirs();
                                }
                                loadingPopupView.show();
                                Thread copyThread = new Thread(() -> {
                                    FileUtil.uDiskToDevice(fileInfo.getPath(), tempDir.getPath(), (progress, msg) -> {
                                        // Only the final progress report acts; it returns to the
                                        // UI thread and opens the copy, which it expects under the
                                        // file's own name in the temp folder.
                                        if (progress == 100) {
                                            getActivity().runOnUiThread(() -> {
                                                loadingPopupView.dismiss();
                                                if (TbsFileInterfaceImpl.canOpenFileExt(fileType)) {
                                                    PreviewActivity.start(getContext(), tempDir.getPath() + File.separator + fileName, fileType);
                                                } else {
                                                    XToastUtils.error(getString(R.string.error_not_support));
                                                }
                                            });
                                        }
                                    });
                                });
                                copyThread.start();

                            } else {
                                // Phone documents open in place, if the reader accepts the
                                // extension.
                                if (TbsFileInterfaceImpl.canOpenFileExt(fileType)) {
                                    PreviewActivity.start(getContext(), fileInfo.getPath(), fileType);
                                } else {
                                    XToastUtils.error(getString(R.string.error_not_support));
                                }
                            }
                        }
                    }
                }

            }
        });

        // Copy and delete use the manage-mode selection; the encrypt, decrypt and new-folder
        // actions follow.
        findViewById(R.id.btn_submit1).setOnClickListener(this::onClickCopy);
        findViewById(R.id.btn_submit2).setOnClickListener(this::onClickDel);
        // Opens one password dialog per selected folder and encrypts that folder after its
        // password is entered; selected files are skipped.
        findViewById(R.id.btn_submit3).setOnClickListener(v -> {
            if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                List<FileInfo> selectList = getSelectList();
                for (FileInfo fileInfo : selectList) {
                    if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                        new XPopup.Builder(getContext()).asCustom(new InputFilePasswordDialog(getContext(), () -> {
                            UtilTool.getInstance().getSdk().jni_encryptfolder(fileInfo.getPath());
                            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
                        })).show();
                    }
                }
            } else {
                XToastUtils.info(getString(R.string.hint_just_udisk));
            }
        });
        // A single password dialog covers the whole selection; after it, each selected folder is
        // decrypted and the list reloads once per folder.
        findViewById(R.id.btn_submit4).setOnClickListener(v -> {
            if (deviceInfo.getDeviceType() == EnumDeviceType.external) {
                new XPopup.Builder(getContext()).asCustom(new InputFilePasswordDialog(getContext(), () -> {
                    List<FileInfo> selectList = getSelectList();
                    for (FileInfo fileInfo : selectList) {
                        if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                            UtilTool.getInstance().getSdk().jni_decryptfolder(fileInfo.getPath());
                            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
                        }
                    }
                })).show();

            } else {
                XToastUtils.info(R.string.hint_just_udisk2);
            }
        });

        findViewById(R.id.btNewFolder).setOnClickListener(v -> {
            new XPopup.Builder(getContext()).asCustom(new CreateDirDialog(getContext(), name -> {
                // The new folder path is the current directory, a separator, then the entered
                // name.
                ServerProvide.getHandle(deviceInfo.getDeviceType()).createFolder(new File(deviceInfo.getCurrentDir() + File.separator + name));
                updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
            })).show();

        });
    }

    /**
     * Sets every listed view to the same enabled state.
     */
    private void editStatusChanged(boolean enabled, int... viewIds) {
        for (int viewId : viewIds) {
            findViewById(viewId).setEnabled(enabled);
        }
    }


    /**
     * Maps the adapter's selection flags back to rows; missing keys read as false. Example: with 3
     * rows and flags {0: true, 2: true} the result holds rows 0 and 2 in list order.
     */
    private List<FileInfo> getSelectList() {
        SparseBooleanArray selectArrays = adapter.getmSparseArray();
        List<FileInfo> fileList = adapter.getData();
        List<FileInfo> selectList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            boolean isSelected = selectArrays.get(i);
            if (isSelected) {
                selectList.add(fileList.get(i));
            }
        }
        return selectList;
    }

    /**
     * Hands the selection and device to FileCopyFragment in a new activity; manage mode is left
     * even when nothing was selected.
     */
    private void onClickCopy(View view) {
        List<FileInfo> selectList = getSelectList();
        if (!selectList.isEmpty()) {
            ImageLoader.getInstance().pause();

            Bundle bundle = new Bundle();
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

    private void onClickDel(View view) {
        loadingPopupView.show();
        // Deletion runs off the UI thread, and the selection is read there too, so it reflects the
        // rows when the thread starts.
        Thread deleteThread = new Thread(() -> {
            updateDelete(ServerProvide.getHandle(deviceInfo.getDeviceType()).deleteFile(getSelectList()));
        });
        deleteThread.start();
    }

    private void updateDelete(boolean success) {
        // Back on the UI thread: show the result, reload, dismiss the loader, then leave manage
        // mode. When the page was left meanwhile, only the result shows.
        XUtil.runOnUiThread(() -> {
            if (success) {
                XToastUtils.success(R.string.toast_delete_succes);
            } else {
                XToastUtils.error(R.string.toast_delete_fail);
            }
            if (!isAdded()) return;
            updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
            loadingPopupView.dismiss();
            adapter.switchManageMode();
            refreshManageMode();
        });

    }
}
