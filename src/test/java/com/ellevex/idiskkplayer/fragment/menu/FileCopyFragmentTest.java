/*
 * Drives the copy page opened from the file browser's Copy button, reusing MenuFileFragmentTest's
 * helpers to open the browser on the phone or U-disk tab, select rows and wait for names to show.
 * Each paste test optionally picks a target device from the drop-down, browses into a folder,
 * pastes and waits for the copy page to finish. It then reads the pasted file back from phone
 * storage or the temporary U-disk folder. Other tests hold UtilTool's write lock to catch a copy
 * midway, leave the page while the U-disk is busy, remove the U-disk, or delete the source before
 * pasting.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static com.ellevex.idiskkplayer.fragment.menu.MenuFileFragmentTest.shown;
import static com.ellevex.idiskkplayer.fragment.menu.MenuFileFragmentTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileCopyFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    private final File phone = Environment.getExternalStorageDirectory();
    /**
     * The browser that the copy page came from, kept so a test can check what it shows after the
     * paste.
     */
    private Activity browser;

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Selects the rows in the file browser (phone or U-disk tab), presses Copy and returns the copy page. */
    private Activity copyPage(boolean fromUDisk, String... rows) {
        browser = MenuFileFragmentTest.open(udisk.getRoot(), fromUDisk, rows[0]);
        MenuFileFragmentTest.select(browser, rows);
        browser.findViewById(R.id.btn_submit1).performClick();
        return AppHost.follow(browser);
    }

    /** Picks the target device in the drop-down of the device name: 0 phone, 1 U-disk. */
    private static void pickDevice(Activity copy, int position) {
        copy.findViewById(R.id.tv_device_name).performClick();
        // The device list is the latest popup window the app showed; clicking an item with its
        // position as both position and id picks that device.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
        AppHost.idle();
    }

    private static void paste(Activity copy) {
        copy.findViewById(R.id.btn_paste).performClick();
        // The page finishes when the paste is over, so waiting for that lets the test read the
        // result.
        AppHost.waitFor(copy::isFinishing);
    }

    @Test
    public void pastesPhoneFileIntoBrowsedPhoneFolder() throws Exception {
        write(new File(phone, "a.txt"), "phone a");
        write(new File(phone, "Dest/old.txt"), "old");
        Activity copy = copyPage(false, "a.txt");
        // With no device picked, the target is the phone, and the copy page lists the phone's
        // root.
        waitShown(copy, "Dest");
        AppHost.clickText(copy, "Dest");
        waitShown(copy, "old.txt");
        paste(copy);
        // The file is pasted into the folder browsed to, under the source's name.
        assertEquals("phone a", read(new File(phone, "Dest/a.txt")));
        assertEquals(copy.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastesPhoneFileOnUDisk() throws Exception {
        write(new File(phone, "a.txt"), "phone a");
        udisk.newFile("there.txt");
        Activity copy = copyPage(false, "a.txt");
        pickDevice(copy, 1);
        waitShown(copy, "there.txt");
        // The U-disk's label confirms that the drop-down switched the device.
        assertNotNull(shown(copy, copy.getString(R.string.label_home_external_name)));
        paste(copy);
        assertEquals("phone a", read(new File(udisk.getRoot(), "a.txt")));
        // the browser turns to the U-disk folder pasted into
        waitShown(browser, "there.txt");
        assertNotNull(shown(browser, "a.txt"));
    }

    @Test
    public void pastesUDiskFileOnPhone() throws Exception {
        write(new File(udisk.getRoot(), "u.txt"), "udisk u");
        write(new File(phone, "p.txt"), "p");
        Activity copy = copyPage(true, "u.txt");
        // No device is picked, so the target stays the phone even though the source is on the
        // U-disk.
        waitShown(copy, "p.txt");
        paste(copy);
        assertEquals("udisk u", read(new File(phone, "u.txt")));
    }

    @Test
    public void pastesUDiskFolderIntoUDiskFolder() throws Exception {
        write(new File(udisk.getRoot(), "Src/s.txt"), "udisk s");
        write(new File(udisk.getRoot(), "Dst/d.txt"), "d");
        Activity copy = copyPage(true, "Src");
        pickDevice(copy, 1);
        waitShown(copy, "Dst");
        AppHost.clickText(copy, "Dst");
        waitShown(copy, "d.txt");
        paste(copy);
        // A folder is copied together with its contents, ending up as Dst/Src/s.txt.
        assertEquals("udisk s", read(new File(udisk.getRoot(), "Dst/Src/s.txt")));
    }

    @Test
    public void stopEndsCopyAfterCurrentFile() throws Exception {
        write(new File(phone, "a.txt"), "a");
        write(new File(phone, "b.txt"), "b");
        udisk.newFile("there.txt");
        Activity copy = copyPage(false, "a.txt", "b.txt");
        pickDevice(copy, 1);
        waitShown(copy, "there.txt");
        // a busy U-disk holds the copy at its first file while Stop is pressed
        UtilTool.writeLock.lock();
        try {
            copy.findViewById(R.id.btn_paste).performClick();
            // hasQueuedThreads becomes true once the copy thread is blocked on the lock, so Stop
            // is pressed while the first file is still in progress.
            AppHost.waitFor(UtilTool.reentrantLock::hasQueuedThreads);
            AppHost.clickText(copy, copy.getString(R.string.btn_stop));
        } finally {
            // Unlocking in finally lets the held copy continue even if a step above fails, and
            // leaves the lock free for later tests.
            UtilTool.writeLock.unlock();
        }
        AppHost.waitFor(copy::isFinishing);
        // The file in progress is completed, and the second file is never started.
        assertTrue(new File(udisk.getRoot(), "a.txt").isFile());
        assertFalse(new File(udisk.getRoot(), "b.txt").exists());
    }

    @Test
    public void copyGoesOnWhenThePageIsLeft() throws Exception {
        write(new File(phone, "a.txt"), "phone a");
        udisk.newFile("there.txt");
        Activity copy = copyPage(false, "a.txt");
        pickDevice(copy, 1);
        waitShown(copy, "there.txt");
        AppHost.closeWhileUDiskBusy(copy, R.id.btn_paste);
        // The page is already gone, so the success toast is the only sign that the copy carried
        // on.
        AppHost.waitFor(() -> copy.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("phone a", read(new File(udisk.getRoot(), "a.txt")));
    }

    @Test
    public void withoutTheTargetDeviceOnlyTheHintShowsAndBackLeaves() throws Exception {
        write(new File(phone, "a.txt"), "phone a");
        Activity copy = copyPage(false, "a.txt");
        // the U-disk is gone before it is picked
        waitShown(copy, "a.txt");
        // Resetting after the page is up removes the U-disk while the copy page still lists the
        // phone.
        AppHost.reset();
        pickDevice(copy, 1);
        String hint = copy.getString(R.string.hint_connect_udisk_first);
        copy.findViewById(R.id.btn_createdir).performClick();
        AppHost.idle();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the next assertion see only the toast from the paste click.
        ShadowToast.reset();
        copy.findViewById(R.id.btn_paste).performClick();
        AppHost.idle();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Back still finishes the page when the target device is missing.
        copy.onBackPressed();
        AppHost.idle();
        assertTrue(copy.isFinishing());
    }

    @Test
    public void failedCopyIsReported() throws Exception {
        write(new File(phone, "gone.txt"), "x");
        write(new File(phone, "Dest/old.txt"), "old");
        Activity copy = copyPage(false, "gone.txt");
        waitShown(copy, "Dest");
        AppHost.clickText(copy, "Dest");
        waitShown(copy, "old.txt");
        // the file disappears before it is pasted
        assertTrue(new File(phone, "gone.txt").delete());
        paste(copy);
        // This is the exact toast text the app shows when the copy fails.
        assertTrue(ShadowToast.showedToast("读写错误！"));
        // Nothing is left at the target after the failure.
        assertFalse(new File(phone, "Dest/gone.txt").exists());
    }
}
