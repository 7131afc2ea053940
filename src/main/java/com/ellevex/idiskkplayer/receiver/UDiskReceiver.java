package com.ellevex.idiskkplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This broadcast receiver's onReceive does nothing with the context or intent.
 */
public class UDiskReceiver extends BroadcastReceiver {

    private static final String TAG = "UDiskReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
