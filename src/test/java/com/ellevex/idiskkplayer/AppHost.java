/*
 * Helpers that let Robolectric tests drive the app as the platform would. reset clears the static
 * U-disk, event bus, click-time and file-provider state that would leak between tests. plugIn
 * calls reset, points the udisk.dir property at a folder and registers a mass-storage device with
 * the shadow UsbManager, so it must run before start. start and follow record each activity's
 * controller in a shared map that destroy later uses. waitFor pumps the main looper while the
 * app's background threads work, and most helpers end with idle so posted work has run before the
 * test checks the screen.
 */
package com.ellevex.idiskkplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.impl.ExternalDeviceHandler;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: starting the app, following the activities it starts, plugging
 * the U-disk in (a mass-storage device in Android's UsbManager whose volume is a folder) and
 * answering the USB permission request.
 */
public final class AppHost {

    /** The controllers of the activities started here, to close them as Android would. */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    private AppHost() {
    }

    /** Forgets a U-disk that an earlier test mounted: the app keeps it in static fields. */
    public static void reset() {
        // These static fields survive between tests in the same process, so each is set back to
        // its unmounted value.
        ExternalDeviceHandler.deviceInfo = null;
        ExternalDeviceHandler.currentDevice = -1;
        ExternalDeviceHandler.massStorageDevices = null;
        UtilTool.getInstance().setSdk(null);
        UtilTool.getInstance().setBlockDeviceDriver(null);
        // Undoes the folder setting made by plugIn.
        System.clearProperty("udisk.dir");
        // pages of earlier tests are never destroyed: a new bus keeps them from hearing this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // PictureSelector drops a tap within its double-tap time of the last one, whose time outlives the test
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // the file provider keeps the storage roots it read first, but each test has a storage folder of its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static UsbDevice plugIn(File folder) {
        reset();
        System.setProperty("udisk.dir", folder.getAbsolutePath());
        UsbInterface usbInterface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0,
                null, null, "1.0", new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
        Context context = RuntimeEnvironment.getApplication();
        // The second argument marks the device as already permitted in the shadow manager.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** The system's answer to the app's USB permission request: granted, through the app's pending intent. */
    public static void grantPermission(Activity activity, UsbDevice device) {
        // the app asks for permission once it has found the device
        waitFor(() -> ExternalDeviceHandler.massStorageDevices != null);
        // a mutable pending intent that the system fills in must name the app's package
        PendingIntent request = PendingIntent.getBroadcast(activity, 0, new Intent(ExternalDeviceHandler.ACTION_USB_PERMISSION)
                .setPackage(activity.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // FLAG_NO_CREATE makes getBroadcast return only an existing matching pending intent, so
        // null here means the app never asked with that action and package.
        assertNotNull("no permission request addressed to the app", request);
        try {
            // Sending with a fill-in intent adds the device and the granted flag to the app's own
            // broadcast, which the mutable flag allows.
            request.send(activity, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Returns only after the app has mounted the device in response.
        waitFor(() -> ExternalDeviceHandler.deviceInfo != null);
    }

    /**
     * Clicks the view while a busy U-disk holds the work it starts, then closes the activity (the
     * phone turned) and lets the U-disk go on.
     */
    public static void closeWhileUDiskBusy(Activity activity, int viewId) {
        // Holding the write lock makes the work started by the click block, so the activity can be
        // destroyed while that work is still pending.
        UtilTool.writeLock.lock();
        try {
            activity.findViewById(viewId).performClick();
            // Waits until some thread is queued on UtilTool.reentrantLock; if none ever queues,
            // waitFor fails after 10 s.
            waitFor(UtilTool.reentrantLock::hasQueuedThreads);
            destroy(activity);
        } finally {
            // Releasing in finally lets the blocked work go on after the destroy, and keeps a
            // failed assertion from leaving the lock held for later tests.
            UtilTool.writeLock.unlock();
        }
    }

    /** Android destroys an activity the user has left (or turned): its fragments are detached. */
    public static void destroy(Activity activity) {
        // Only activities created by start or follow are in the map; the lifecycle runs in the
        // platform's order before idle lets posted work finish.
        controllers.get(activity).pause().stop().destroy();
        idle();
    }

    public static MainActivity start() {
        // the phone's storage: the folder Robolectric gives as external storage, with this disk's numbers
        File storage = Environment.getExternalStorageDirectory();
        // Sizes are given in 4096-byte blocks, so 8 GiB total becomes 2097152 blocks; the app then
        // reads the host disk's numbers through StatFs.
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096), (int) (storage.getFreeSpace() / 4096),
                (int) (storage.getUsableSpace() / 4096));
        // setup runs create, start, postCreate and resume and makes the window visible, so views
        // are laid out before the test looks at them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controllers.put(activity, controller);
        idle();
        return activity;
    }

    /** Starts the app with the U-disk folder plugged in, refreshes the U-disk card and mounts it. */
    public static MainActivity startWithUDisk(File folder) {
        UsbDevice device = plugIn(folder);
        MainActivity activity = start();
        String refresh = activity.getString(R.string.but_home_refresh);
        // The refresh control may not be shown yet right after start, so the wait pumps the looper
        // until it is.
        waitFor(() -> findByText(activity.getWindow().getDecorView(), refresh) != null);
        findByText(activity.getWindow().getDecorView(), refresh).performClick();
        grantPermission(activity, device);
        // the card reads the mounted U-disk again on the mount event, then shows its capacity
        String uDisk = activity.getString(R.string.label_home_external_name);
        waitFor(() -> {
            // Climbs from the label to the direct child of the RecyclerView, the card holding it,
            // then looks in that card for its capacity text.
            View card = findByText(activity.getWindow().getDecorView(), uDisk);
            while (card != null && !(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
            TextView total = card == null ? null : card.findViewById(R.id.tv_total_capacity);
            // Done when the capacity text is filled and the refresh control has gone from the
            // screen.
            return total != null && total.length() > 0 && findByText(activity.getWindow().getDecorView(), refresh) == null;
        });
        return activity;
    }

    /** The shown view whose text is the given one, or null. */
    public static View findByText(View view, String text) {
        // GONE and INVISIBLE both stop the search, so nothing under a hidden parent is found.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Depth first in child order: the first match wins when several views show the same
            // text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with the given text, as a user would. */
    public static void clickText(Activity activity, String text) {
        View view = findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        // the click goes to the clickable view holding the text (grid tile, list row, tab)
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // If no ancestor is clickable, the climb ends at the window's top view, which gets the
        // click instead; idle then runs what the click posted.
        view.performClick();
        idle();
    }

    /** Creates the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Built with the started intent, so its extras reach the new activity.
            ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
            T activity = controller.get();
            controllers.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", waitFor(condition, 10000));
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                // The short sleep gives background threads time between looper runs; 10000 ms
                // allows about 500 rounds at most.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last run and check after the deadline, so work that finished during the final sleep
        // still counts.
        idle();
        return condition.getAsBoolean();
    }
}
