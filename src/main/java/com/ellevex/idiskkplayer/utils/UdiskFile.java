/*
 * Holds the pieces for opening a USB device: init fetches the USB service and builds the broadcast
 * intent used for permission requests, and it must run before the manager is used.
 */
package com.ellevex.idiskkplayer.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

public class UdiskFile {

    private static final String ACTION_USB_PERMISSION ="39";
    private PendingIntent mPermissionIntent;
    private UsbManager mUsbManager;
    private UsbDevice mDevice;
    private UsbDeviceConnection mConnection;

    public void init(Context context){
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // FLAG_IMMUTABLE keeps the intent's contents fixed once it is created.
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);

    }

    private void test(){
        mConnection = mUsbManager.openDevice(mDevice);
    }

}
