/*
 * Watches USB attach and detach broadcasts and storage media broadcasts for one activity and keeps
 * the U-disk path stored in MMKV in step with them. getSelf hands out a single lazily made
 * instance, and registerDeviceReceiver must run before any broadcast arrives, because the
 * receiver, getUsbMass and unbindService all use the activity it stores. Attach only shows a
 * toast; detach closes the matching mass-storage device, overwrites the stored path and starts
 * MainActivity; media mounted stores the mount path when it exists.
 */
package com.ellevex.idiskkplayer.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.xuexiang.xui.utils.XToastUtils;

import java.io.File;

import me.jahnen.libaums.core.UsbMassStorageDevice;

public class ExternalDeviceRegister {
    private static ExternalDeviceRegister register;

    private Activity activity;

    /**
     * Returns the one shared instance, creating it on the first call; its activity is whichever
     * one the latest registerDeviceReceiver call stored.
     */
    public static ExternalDeviceRegister getSelf() {
        return register == null ? (register = new ExternalDeviceRegister()) : register;
    }

    public void registerDeviceReceiver(Activity context) {
        // Kept for getUsbMass, for starting MainActivity on detach and for unbindService; a second
        // call replaces it.
        activity = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The same receiver object is registered under two filters, so one unregisterReceiver call
        // later removes both.
        context.registerReceiver(mUsbReceiver, filter);
        // The media actions carry a file: uri, so they need a filter of their own with that scheme.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        context.registerReceiver(mUsbReceiver, filter);
    }

    /***
     * USB设备状态监听
     *
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Media eject and unmounted are registered but have no case here, so those broadcasts
            // pass through with nothing done.
            switch (intent.getAction()) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED: {  //携带的参数是设备
                    UsbDevice aUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (aUsbDevice != null) {
                        XToastUtils.toast("设备已插入");
                    }
                    break;
                }
                case UsbManager.ACTION_USB_DEVICE_DETACHED: {   //携带的参数是设备
                    try {
                        UsbDevice aUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        // Finds the libaums device that wraps this UsbDevice so it can be closed;
                        // when none matches, only the stored path is overwritten.
                        UsbMassStorageDevice aiDisk = getUsbMass(aUsbDevice);
                        if (aiDisk != null) {
                            aiDisk.close();
                        }
                        // Overwrites the stored path so it no longer points at the removed disk.
                        MMKVUtils.put("udisk_path_key", "");
                        XToastUtils.toast("设备已拔出");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally so MainActivity is started even when the lookup or the
                        // close throws.
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    break;
                }
                case Intent.ACTION_MEDIA_MOUNTED: {
                    // The data is the file uri matched by the second filter; its path is the mount
                    // point, stored only if that path exists on disk.
                    String mountPath = intent.getData().getPath();
                    if (new File(mountPath).exists()) {
                        MMKVUtils.put("udisk_path_key", mountPath);
                    }
                    break;
                }
            }
        }
    };

    private UsbMassStorageDevice getUsbMass(UsbDevice aUsbDevice) {
        // Lists the mass-storage devices libaums finds through the stored activity and matches by
        // UsbDevice equality, returning null when none matches.
        UsbMassStorageDevice[] usbMsDevices = UsbMassStorageDevice.getMassStorageDevices(activity);
        for (UsbMassStorageDevice tmsDevice : usbMsDevices) {
            if (aUsbDevice.equals(tmsDevice.getUsbDevice())) {
                return tmsDevice;
            }
        }
        return null;
    }


    /**
     * Must be called on the same activity that registered the receiver, which is why the stored
     * one is used.
     */
    public void unbindService() {
        activity.unregisterReceiver(mUsbReceiver);
    }
}
