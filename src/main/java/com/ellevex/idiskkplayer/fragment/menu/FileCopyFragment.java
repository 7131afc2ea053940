/*
 * Shows a page for picking a destination folder on a device and pasting the files passed in the
 * arguments into it. The list starts on the device the inside handler reports; the user can switch
 * device from a popup, tap folders to go down, use back or the toolbar to go up, create folders
 * and paste. Paste runs a FileTransTask from the source device to the target device; on success it
 * posts a DeviceInfoEvent with the target folder and closes the page. target_deviceInfo is the
 * shared state read by row binding, navigation, folder creation and paste.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentFileCopyBinding;
import com.ellevex.idiskkplayer.dialog.CreateDirDialog;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.event.DeviceInfoEvent;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.task.FileTransTask;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.lxj.xpopup.XPopup;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Page
public class FileCopyFragment extends BaseMenuFragment<FragmentFileCopyBinding> {

    /**
     * Built in initViews with card_view as its clickable child, which the inherited click handler
     * listens for.
     */
    FileListEditAdapter adapter;
    @AutoWired(name = "file_copy_params")
    ArrayList<FileInfo> paramWrap;
    @AutoWired(name = "deviceInfo")
    DeviceInfo source_deviceInfo;
    /**
     * Stays null until setDefaultRecyclerView runs, and again whenever a handler reports no
     * device; create and paste refuse while it is null.
     */
    private DeviceInfo target_deviceInfo = null;

    @Override
    protected FragmentFileCopyBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentFileCopyBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        // The injector runs first, then the direct bundle reads under the same keys replace what
        // it set, so the parcelable and serializable values are the ones kept.
        XRouter.getInstance().inject(this);
        Bundle arguments = getArguments();
        paramWrap = arguments.getParcelableArrayList("file_copy_params");
        source_deviceInfo = (DeviceInfo) arguments.getSerializable("deviceInfo");
    }


    @Override
    protected void initViews() {
        // The list gets its own layout manager and recycled view pool.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);

        adapter = new FileListEditAdapter(R.layout.fragment_files_list, new int[]{R.id.card_view}) {
            @Override
            protected void bindData(QuickViewHolder holder, FileInfo fileInfo, int position) {

                if (fileInfo.getEnumFileType() == EnumFileType.folder) holder.icon(R.id.list_file_ico, R.drawable.ic_folder);
                if (fileInfo.getEnumFileType() == EnumFileType.file) holder.icon(R.id.list_file_ico, FileUtil.getFileIcon(fileInfo.getFileName()));


                // Time and size first come from java.io.File; for a path not on the local file
                // system, lastModified() returns 0 and isFile() is false, so the size stays blank.
                File file = new File(fileInfo.getPath());
                holder.text(R.id.list_file_time, DateUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                if (file.isFile())
                    holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(file.length(), 2));
                else
                    holder.text(R.id.list_file_size, " ");
                holder.text(R.id.list_file_name, fileInfo.getFileName());

                // target_deviceInfo is read for every row. With no device picked, rows of a listing
                // begun before the pick keep the java.io.File values.
                if (target_deviceInfo != null && target_deviceInfo.getDeviceType() == EnumDeviceType.external){
                    FileStat fileStat = new FileStat();
                    // The File values are replaced only when getAttr returns 0.
                    if (UtilTool.getInstance().getSdk().getAttr(fileStat, fileInfo.getPath()) == 0){
                        // Only the low byte of attr is compared; for example attr 0x127 keeps 0x27
                        // and gets the special folder icon.
                        int type = fileStat.attr & 0xFF;
                        if (type == 0x27){
                            holder.icon(R.id.list_file_ico, R.drawable.baseline_folder_special_24);
                        }

                        holder.text(R.id.list_file_time, FileUtil.getDateStr(fileStat));
                        if (fileStat.isDir) {
                            holder.text(R.id.list_file_size, " ");
                        }else {
                            holder.text(R.id.list_file_size, FileUtils.byte2FitMemorySize(fileStat.size, 2));
                        }
                    }
                }
            }
        };

        // Starts with an empty list so the adapter has data before the first load ends.
        adapter.setList(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        this.setDefaultRecyclerView();
    }


    /**
     * Picks the starting device from the inside handler; the label is set only when a device
     * exists, but the load and click handler run in both cases.
     */
    private void setDefaultRecyclerView() {
        target_deviceInfo = ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(this);

        if (target_deviceInfo != null) {
            String deviceName = target_deviceInfo.getDeviceType() == EnumDeviceType.external ? ResUtils.getString(R.string.label_home_external_name) : ResUtils.getString(R.string.label_home_inside_name);
            ViewUtils.setText(findViewById(R.id.tv_device_name), deviceName);
        }

        updateRecyclerViewData(adapter, target_deviceInfo, TYPE_FILE);
        onItemClickListeners(adapter, target_deviceInfo);
    }

    /**
     * Position 0 of the popup is the inside device and any other position is external; for
     * example, position 1 loads the external handler's device.
     */
    private void switchDevice(int position) {
        target_deviceInfo = ServerProvide.getHandle(position == 0 ? EnumDeviceType.inside : EnumDeviceType.external).getDeviceInfo(this);
        updateRecyclerViewData(adapter, target_deviceInfo, TYPE_FILE);
        onItemClickListeners(adapter, target_deviceInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true consumes the key after moving up one folder; false lets back close the page.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return canNotBack();
        }

        return false;
    }

    /**
     * Returns true after moving up a level and false at the base dir or with no device. The check
     * compares path strings, so the base dir must match File.getPath() form exactly.
     */
    private Boolean canNotBack() {
        // With no device there is no folder to climb.
        if (target_deviceInfo == null || target_deviceInfo .getCurrentDir().getPath().equals(target_deviceInfo.getDeviceBaseDir())) {
            return false;
        }else {
            // Goes up to the parent of the current dir and reloads that folder.
            target_deviceInfo .setCurrentDir(target_deviceInfo.getCurrentDir().getParentFile());
            updateRecyclerViewData(adapter, target_deviceInfo, TYPE_FILE);
            return true;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        Toolbar toolbar = findViewById(R.id.tool_bar_5);
        // The result is ignored here, so at the base dir the toolbar button does nothing rather
        // than closing the page.
        toolbar.setNavigationOnClickListener(v -> canNotBack());

        // The device label and its arrow both open the same device popup.
        findViewById(R.id.tv_device_name).setOnClickListener(this::showSelectPopWindow);
        findViewById(R.id.iv_arrow).setOnClickListener(this::showSelectPopWindow);
        findViewById(R.id.tv_cancle).setOnClickListener(v -> popToBack());
        findViewById(R.id.btn_paste).setOnClickListener(this::onClickPaste);
        findViewById(R.id.btn_createdir).setOnClickListener(this::onClickCreateDir);
    }

    /**
     * The new folder's path is the current dir, a separator and the entered name; for example
     * "/data" and "new" give "/data/new". The list reloads after the handler call.
     */
    private void onClickCreateDir(View v) {
        if (target_deviceInfo == null) {
            XToastUtils.error(R.string.hint_connect_udisk_first);
            return;
        }
        new XPopup.Builder(getContext())
                .asCustom(new CreateDirDialog(getContext(), name -> {
                    ServerProvide.getHandle(target_deviceInfo.getDeviceType()).createFolder(new File(target_deviceInfo.getCurrentDir() + File.separator + name));
                    updateRecyclerViewData(adapter, target_deviceInfo, TYPE_FILE);
                })).show();
    }

    private void onClickPaste(View v) {
        if (target_deviceInfo == null) {
            XToastUtils.error(R.string.hint_connect_udisk_first);
            return;
        }
        // The files go from the device passed in the arguments to the chosen target, into the
        // target's current dir as FileTransTask reads it.
        new FileTransTask(source_deviceInfo, target_deviceInfo, paramWrap, this)
                .execute(() -> {
                    // The toast comes before the activity check, so it is shown even if the page
                    // has already been left.
                    XToastUtils.success(R.string.toast_success);
                    // The page may have been left while the files were copied.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        // The event carries the target folder path and device type, and the page
                        // closes only after it is posted.
                        EventBus.getDefault().post(new DeviceInfoEvent(target_deviceInfo.getCurrentDir().getPath(), target_deviceInfo.getDeviceType()));
                        popToBack();
                    });
                });
    }

    /**
     * The popup is 170 dp wide and opens below the device label; a choice updates the label and
     * switches device.
     */
    private void showSelectPopWindow(View v) {
        new XUISimplePopup<>(getContext(), ResUtils.getStringArray(getContext(), R.array.grid_titles_device))
                .create(DensityUtils.dip2px(getContext(), 170), (adapter, item, pos) -> {
                    ViewUtils.setText(findViewById(R.id.tv_device_name), String.format("%s", item));
                    switchDevice(pos);
                })
                .setHasDivider(true)
                .showDown(findViewById(R.id.tv_device_name));
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        // The title is the inside-device label string, whichever device is selected.
        return getString(R.string.label_home_inside_name);
    }


}
