/*
 * Acts only on a broadcast whose action is ExternalDeviceHandler.ACTION_USB_PERMISSION and whose
 * grant extra is true, then calls setupDevice with the activity given at construction; anything
 * else is ignored.
 */
package com.ellevex.idiskkplayer.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;

/**
 * Receives the answer to the USB permission request and mounts the U-disk once it is granted.
 */
public class UDiskReceiver extends BroadcastReceiver {

    private static final String TAG = "UDiskReceiver";
    private final Activity activity;

    public UDiskReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing grant extra counts as refused, because the default passed is false, and a
        // refusal leaves everything unchanged.
        if (ExternalDeviceHandler.ACTION_USB_PERMISSION.equals(intent.getAction())
                && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            ExternalDeviceHandler.setupDevice(activity);
        }
    }

}
