/*
 * Loads a DeviceInfo for one device type off the UI thread and shows the result in a
 * StatefulLayout. onPreExecute shows loading, doInBackground asks ServerProvide for the handler of
 * the type and reads the info through it, and onPostExecute either passes the info to the
 * fragment's ITaskCompleteCallback to fill the view or shows a no-device message with a refresh
 * button. When the type is external and no info came back, it also calls
 * ExternalDeviceHandler.discoverDevice. A refresh runs a new task for the same type.
 */
package com.ellevex.idiskkplayer.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.handler.IDeviceHandle;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.task.callback.ITaskCompleteCallback;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class ReadDeviceInfoTask extends AsyncTask<EnumDeviceType, Integer, DeviceInfo> {

    private RecyclerViewHolder holder;
    private StatefulLayout statefulLayout;
    private Fragment fragment;
    private EnumDeviceType deviceType;
    public ReadDeviceInfoTask(RecyclerViewHolder holder, StatefulLayout statefulLayout, Fragment fragment) {
        this.holder = holder;
        this.statefulLayout = statefulLayout;
        this.fragment = fragment;
    }

    @Override
    protected DeviceInfo doInBackground(EnumDeviceType... enumDeviceTypes) {
        DeviceInfo deviceInfo = null;
        // Only the first type passed is used. It is kept in deviceType so a retry reads the same type
        // again.
        IDeviceHandle deviceHandle = ServerProvide.getHandle(deviceType = enumDeviceTypes[0]);
        // With no handler for the type, null is returned and the no-device state is shown.
        if (deviceHandle != null) {
            deviceInfo = deviceHandle.getDeviceInfo(fragment);
            //如果是外设，添加是否需要注册磁盘权限提醒
            if (deviceType == EnumDeviceType.external && deviceInfo == null) {
                // Called on the background thread with the fragment's activity.
                ExternalDeviceHandler.discoverDevice(fragment.getActivity());

            }
        }
        return deviceInfo;
    }

    @Override
    protected void onPreExecute() {
        statefulLayout.showLoading();
    }

    @Override
    protected void onPostExecute(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            statefulLayout.showCustom(new CustomStateOptions().message(fragment.getString(R.string.tip_none_device)).buttonText(fragment.getString(R.string.but_home_refresh)).buttonClickListener(view -> {
                loadExternalDevice();
            }));
        } else {
            // The callback is found through the fragment; if none is found, the layout keeps
            // showing loading.
            ITaskCompleteCallback handle = ServerProvide.getHandle(fragment);
            if (handle != null) {
                handle.updateView(holder,fragment,statefulLayout, deviceInfo);
            }
        }
    }

    private void loadExternalDevice() {
        // A fresh task is needed because an AsyncTask instance can execute only once; deviceType
        // was set by this task's doInBackground, so the same type is read again.
        new ReadDeviceInfoTask(holder,statefulLayout,fragment).execute(deviceType);

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * These overrides only call super, so a cancelled task leaves the layout in the loading state
     * set by onPreExecute.
     */
    @Override
    protected void onCancelled(DeviceInfo deviceInfo) {
        super.onCancelled(deviceInfo);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
