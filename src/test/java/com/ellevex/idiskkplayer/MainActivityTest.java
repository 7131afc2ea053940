/*
 * Robolectric tests of the home activity: the tile grid and bottom tabs, the app-password dialog,
 * and mounting a U-disk when the app is launched by a USB attach intent and leaving it when the
 * device is detached.
 */
package com.ellevex.idiskkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;
import com.ellevex.idiskkplayer.utils.MMKVUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    @Test
    public void startShowsSixTilesAndBothDeviceCards() {
        // Built directly rather than through AppHost, then idled so work posted during creation
        // has run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // six tiles, the phone storage card and the U-disk card
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(3, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottom_navigation)).getMenu().size());
    }

    @Test
    public void appPasswordDialogKeepsWrongPasswordAndLetsRightOneIn() {
        // Both values are stored before the activity is created, so the password dialog is up from
        // the start.
        MMKVUtils.put("app_password_key", "1234");
        MMKVUtils.put("app_password_status_key", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText password = activity.findViewById(R.id.etPassword);
        assertNotNull(password);
        // No button is pressed: the wrong password is rejected as soon as the text is set, and the
        // field stays on screen.
        password.setText("0000");
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.etPassword));
        password.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is gone once the field can no longer be found in the activity.
        assertNull(activity.findViewById(R.id.etPassword));
    }

    @Test
    public void launchedByUsbAttachMountsAndDetachReturnsHome() {
        UsbDevice device = AppHost.plugIn(udisk.getRoot());
        // The attach intent carries the device, as the platform's launch intent would.
        Intent attach = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, attach).setup().get();
        AppHost.clickText(activity, activity.getString(R.string.but_home_refresh));
        // permission came with the launch: the U-disk mounts without asking
        AppHost.waitFor(() -> ExternalDeviceHandler.deviceInfo != null);

        // The detach broadcast names the same device; the app answers with a toast and by starting
        // MainActivity again.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        AppHost.idle();
        assertEquals("设备已拔出", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
