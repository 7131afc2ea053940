/*
 * Loads a device's file, photo, video, audio or address-book listing off the main thread and hands
 * it to a list adapter, for the menu fragments that extend this class. updateRecyclerViewData
 * pauses the image loader, shows the loading state in the ll_stateful layout and starts a
 * DataLoadTask. The task picks the listing call from the type code, through the ServerProvide
 * handler for the device's type, and for photo and video also rebuilds mediaList. onPostExecute
 * resumes the loader and fills the adapter or sets its empty view. onItemClickListeners makes a
 * tap open a folder and reload, or toggle selection in manage mode.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.quick.FileListEditAdapter;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMenuFragment<Binding extends ViewBinding> extends BaseFragment<Binding> {


    /**
     * 默认为file类型
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_ADDRESS_BOOK = 4;
    /**
     * Built in onCreateView with back press and outside touches turned off, so code that shows it
     * must dismiss it itself.
     */
    public LoadingPopupView loadingPopupView;
    /**
     * Rebuilt from the results only for TYPE_IMG and TYPE_VIDEO loads, on the task's background
     * thread; other types leave the previous entries in place.
     */
    public ArrayList<LocalMedia> mediaList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingPopupView = new XPopup.Builder(getActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asLoading(getString(R.string.dialog_as_loading));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Needs an ll_stateful StatefulLayout in the current view. A null deviceInfo is accepted: the
     * task then shows the empty state and the adapter is cleared.
     */
    protected void updateRecyclerViewData(BaseQuickAdapter adapter, DeviceInfo deviceInfo, int type) {

        // Stays paused until onPostExecute resumes it, so no thumbnail loads start while the rows
        // are being replaced.
        ImageLoader.getInstance().pause();
        StatefulLayout statefulLayout = findViewById(R.id.ll_stateful);
        statefulLayout.showLoading(R.string.dialog_as_loading);
        // Each call starts its own task with its own parameters; the default AsyncTask.execute
        // runs tasks one after another.
        new DataLoadTask().execute(new TaskParamWrap(statefulLayout, adapter, deviceInfo, type));
    }


    /**
     * The lambda captures deviceInfo and changes its current dir, so a caller that switches device
     * must call this again with the new device.
     */
    protected void onItemClickListeners(FileListEditAdapter adapter, DeviceInfo deviceInfo) {

        // Only taps on the card_view child are handled; other child views of the row do nothing
        // here.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.card_view) {
                if (adapter.isManageMode()) {
                    adapter.updateSelectStatus(position);
                    adapter.notifyDataSetChanged();
                } else {
                    FileInfo fileInfo = (FileInfo) adapter1.getItem(position);
                    if (fileInfo.getEnumFileType() == EnumFileType.folder) {
                        // Moving into the folder changes the shared DeviceInfo itself, and
                        // FileCopyFragment's back handling later climbs from this same current
                        // dir.
                        deviceInfo.setCurrentDir(new File(fileInfo.getPath()));
                        updateRecyclerViewData(adapter, deviceInfo, TYPE_FILE);
                    } else {
                        fileInfo.getFileName();
                    }
                }
            }
        });
    }

    /**
     * Carries the four inputs in one object, because AsyncTask takes its parameters as a single
     * varargs type.
     */
    private class TaskParamWrap {
        private StatefulLayout statefulLayout;
        private BaseQuickAdapter _adapter;
        private DeviceInfo deviceInfo;
        private int type;

        public TaskParamWrap(StatefulLayout statefulLayout, BaseQuickAdapter adapter, DeviceInfo deviceInfo, int type) {
            this.statefulLayout = statefulLayout;
            this._adapter = adapter;
            this.deviceInfo = deviceInfo;
            this.type = type;
        }
    }

    /**
     * taskParamWrap is set in doInBackground and read in onPostExecute, which AsyncTask always
     * runs after doInBackground.
     */
    private class DataLoadTask extends AsyncTask<TaskParamWrap, Integer, List<FileInfo>> {
        private TaskParamWrap taskParamWrap;


        @Override
        protected List<FileInfo> doInBackground(TaskParamWrap... taskParamWraps) {
            List<FileInfo> fileInfoList;
            // Only the first parameter is used; any further ones are ignored.
            taskParamWrap = taskParamWraps[0];
            // With no device the task shows the empty state and returns an empty list, which
            // onPostExecute then treats like an empty result.
            if (taskParamWrap.deviceInfo ==null){
                XUtil.runOnUiThread(() -> taskParamWrap.statefulLayout.showEmpty());
                return new ArrayList<>();
            }
            try {
                Thread.sleep(2000);
                Log.e("jdoe", "sleep");
            } catch (InterruptedException e) {
                Log.e("jdoe", "sleep error");
            }

            EnumDeviceType enumDeviceType = taskParamWrap.deviceInfo.getDeviceType();
            // For example, TYPE_IMG on an external device lists photos and gives each LocalMedia
            // the file's URL as its path, while an inside device gives the local path.
            switch (taskParamWrap.type) {
                case TYPE_ADDRESS_BOOK:
                    fileInfoList = ServerProvide.getHandle(enumDeviceType).getAddressBook(taskParamWrap.deviceInfo);
                    break;
                case TYPE_VIDEO:
                    fileInfoList = ServerProvide.getHandle(enumDeviceType).getVideoList(taskParamWrap.deviceInfo);
                    mediaList.clear();
                    for (FileInfo fileInfo : fileInfoList) {
                        LocalMedia localMedia = new LocalMedia();
                        if (enumDeviceType == EnumDeviceType.external) localMedia.setPath(fileInfo.getUrl());
                        else localMedia.setPath(fileInfo.getPath());
                        localMedia.setSize(fileInfo.getFileSize());
                        localMedia.setDuration(fileInfo.getDuration());
                        mediaList.add(localMedia);
                    }
                    break;
                case TYPE_IMG:
                    fileInfoList = ServerProvide.getHandle(enumDeviceType).getPhotoList(taskParamWrap.deviceInfo);
                    mediaList.clear();
                    for (FileInfo fileInfo : fileInfoList) {
                        LocalMedia localMedia = new LocalMedia();
                        if (enumDeviceType == EnumDeviceType.external) localMedia.setPath(fileInfo.getUrl());
                        else localMedia.setPath(fileInfo.getPath());
                        localMedia.setSize(fileInfo.getFileSize());
                        localMedia.setDuration(fileInfo.getDuration());
                        mediaList.add(localMedia);
                    }
                    break;
                case TYPE_AUDIO:
                    fileInfoList = ServerProvide.getHandle(enumDeviceType).getAudioList(taskParamWrap.deviceInfo);;
                    break;
                // Any type code that matches no case falls here and lists the current folder, from
                // index 0 up to Integer.MAX_VALUE entries.
                case TYPE_FILE:
                default:
                    fileInfoList = ServerProvide.getHandle(enumDeviceType).getFileInfoList(taskParamWrap.deviceInfo, 0, Integer.MAX_VALUE);;
            }
            // Posted before the result is returned, so the content state can appear just before
            // onPostExecute fills the adapter.
            XUtil.runOnUiThread(() -> taskParamWrap.statefulLayout.showContent());
            return fileInfoList;
        }


        @Override
        protected void onPostExecute(List<FileInfo> fileInfoList) {
            // The loader was paused for the reload; the new rows load their thumbnails.
            ImageLoader.getInstance().resume();
            // A null or empty list clears the adapter and shows the adapter's own empty view
            // inside the content area.
            if (fileInfoList == null || fileInfoList.isEmpty()) {
                taskParamWrap._adapter.setList(null);
                taskParamWrap._adapter.notifyDataSetChanged();
                taskParamWrap._adapter.setEmptyView(R.layout.msv_layout_empty_view);
                return;
            }

            taskParamWrap._adapter.setList(fileInfoList);
            taskParamWrap._adapter.notifyDataSetChanged();
        }


    }


}
