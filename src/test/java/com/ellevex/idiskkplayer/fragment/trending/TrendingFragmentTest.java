/*
 * Tests the Backup tab, page 1 of the home ViewPager. The tab counts photos and videos on the
 * phone's external storage and compares them with copies under BackUp/Phone Backup on the U-disk.
 * It then copies the new ones, and its delete button removes phone files that are already backed
 * up. The auto-backup countdown runs on RxJava's computation scheduler. setUp swaps that scheduler
 * for a TestScheduler so tests advance time by hand, and tearDown restores the default. file and
 * phone create fixtures where only names and sizes matter. openBackupTab waits until the counts
 * are shown before any assertion.
 */
package com.ellevex.idiskkplayer.fragment.trending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** The auto-backup countdown runs on this clock. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Where the tab should put copies. It is set in setUp because the U-disk root is a new
     * temporary folder for each test.
     */
    private File backup;

    @Before
    public void setUp() {
        // Set before the app starts, so the countdown's timer is created on the test clock and
        // moves only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backup = new File(udisk.getRoot(), "BackUp/Phone Backup");
    }

    @After
    public void tearDown() {
        // Removes the handler so later tests get RxJava's real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Writes size zero bytes to dir/path and creates any missing parent folders.
     */
    private static File file(File dir, String path, int size) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static File phone(String path, int size) throws Exception {
        // Places the file under Robolectric's external storage directory, where the tab is
        // expected to look for photos and videos.
        return file(Environment.getExternalStorageDirectory(), path, size);
    }

    /** Starts the app with the U-disk, opens the Backup tab and waits for its counts. */
    private MainActivity openBackupTab() {
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The counts arrive later; until then tvNew is empty.
        AppHost.waitFor(() -> text(activity, R.id.tvNew).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsNewAndBackedUpPhotosAndVideosWithPreview() throws Exception {
        phone("DCIM/Camera/a.jpg", 10);
        phone("DCIM/b.mp4", 20);
        phone("Pictures/c.png", 2048);
        phone("DCIM/notes.txt", 5);
        file(backup, "c.png", 2048);
        MainActivity activity = openBackupTab();
        // a.jpg and b.mp4 have no copy, while c.png has one of the same size in the backup folder.
        // notes.txt is neither photo nor video and counts nowhere, which gives 2 new and 1 backed
        // up.
        assertEquals("2 new photos and videos", text(activity, R.id.tvNew));
        assertEquals("1 files are already on the U-disk", text(activity, R.id.tvDeleteSize));
        // The space to free is the size of the backed-up phone file: 2048 bytes, shown as 2.00KB.
        assertEquals("2.00KB", text(activity, R.id.tvClearSpace));
        // The preview image loads after the counts, so it is polled separately.
        AppHost.waitFor(() -> ((ImageView) activity.findViewById(R.id.ivPre)).getDrawable() != null);
        assertTrue(activity.findViewById(R.id.tvBackup).isEnabled());
    }

    @Test
    public void autoBackupCountsDownThenBacksUp() throws Exception {
        phone("DCIM/a.jpg", 10);
        phone("DCIM/b.mp4", 20);
        MainActivity activity = openBackupTab();
        assertNotNull(AppHost.findByText(activity.getWindow().getDecorView(), "2 new photos and videos to back up"));
        // The countdown starts at 5 s once there is something new to back up.
        assertNotNull(AppHost.findByText(activity.getWindow().getDecorView(), "Backup starts in 5 s"));
        // One virtual second makes it 4 s; idle lets the text update run on the main looper.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        AppHost.idle();
        assertNotNull(AppHost.findByText(activity.getWindow().getDecorView(), "Backup starts in 4 s"));
        // Five more seconds, six in all, runs past the countdown's end. The copies must then
        // appear with the phone files' sizes.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        AppHost.waitFor(() -> new File(backup, "a.jpg").length() == 10 && new File(backup, "b.mp4").length() == 20);
    }

    @Test
    public void backUpCopiesNewFilesWithProgress() throws Exception {
        phone("DCIM/a.jpg", 10);
        phone("Pictures/b.mp4", 70000);
        MainActivity activity = openBackupTab();
        // Cancel dismisses the auto-backup prompt so that only the manual backup below runs.
        AppHost.clickText(activity, "Cancel");
        activity.findViewById(R.id.tvBackup).performClick();
        // The bar is taken while the dialog is still shown, so its final progress can be read
        // after the view has left the window.
        LinearProgressIndicator bar = activity.findViewById(R.id.progress);
        AppHost.waitFor(() -> activity.findViewById(R.id.progress) == null);
        assertEquals(10, new File(backup, "a.jpg").length());
        // Files from DCIM and from Pictures land side by side in the same backup folder.
        assertEquals(70000, new File(backup, "b.mp4").length());
        // the bar ends full, the page counts both files as backed up
        assertEquals(bar.getMax(), bar.getProgress());
        // The backed-up count is refreshed after the run without reopening the tab.
        assertEquals("2 files are already on the U-disk", text(activity, R.id.tvDeleteSize));
    }

    @Test
    public void stopEndsAfterTheCurrentFile() throws Exception {
        phone("DCIM/a.jpg", 10);
        phone("DCIM/b.jpg", 10);
        phone("DCIM/c.jpg", 10);
        MainActivity activity = openBackupTab();
        AppHost.clickText(activity, "Cancel");
        // a slow U-disk: its writes wait until the stop has been clicked
        UtilTool.writeLock.lock();
        try {
            activity.findViewById(R.id.tvBackup).performClick();
            AppHost.clickText(activity, "Stop");
        } finally {
            UtilTool.writeLock.unlock();
        }
        AppHost.waitFor(() -> activity.findViewById(R.id.progress) == null);
        // Stop ends the run only after the file in progress: exactly one copy must exist.
        // backup.list() is null until the folder has been created.
        AppHost.waitFor(() -> backup.list() != null && backup.list().length == 1, 1000);
        assertEquals(1, backup.list().length);

        // backing up again copies the other two, and each file counts once
        activity.findViewById(R.id.tvBackup).performClick();
        AppHost.waitFor(() -> activity.findViewById(R.id.progress) == null);
        // The second run copies only the two that are left. The count is 3, not 4, so the file
        // copied before the stop is counted once.
        assertEquals(3, backup.list().length);
        assertEquals("3 files are already on the U-disk", text(activity, R.id.tvDeleteSize));
    }

    @Test
    public void aFileThatCouldNotBeCopiedIsNotOfferedForDeletion() throws Exception {
        File a = phone("DCIM/a.jpg", 10);
        // the U-disk holds a folder where the copy would go
        new File(backup, "a.jpg").mkdirs();
        // A folder holds a.jpg's target path, so the copy cannot be made there.
        MainActivity activity = openBackupTab();
        AppHost.clickText(activity, "Cancel");
        activity.findViewById(R.id.tvBackup).performClick();
        AppHost.waitFor(() -> activity.findViewById(R.id.progress) == null);
        // The failed copy is not counted as backed up.
        assertEquals("0 files are already on the U-disk", text(activity, R.id.tvDeleteSize));
        activity.findViewById(R.id.tvDelete).performClick();
        // Delete must then leave a.jpg alone: it is still counted as new and still exists.
        AppHost.waitFor(() -> text(activity, R.id.tvNew).startsWith("1 "));
        assertTrue(a.exists());
    }

    @Test
    public void deleteRemovesBackedUpPhoneCopiesAndReloads() throws Exception {
        File a = phone("DCIM/a.jpg", 10);
        File b = phone("DCIM/b.jpg", 10);
        // Only a.jpg has a matching copy, so delete must remove it and keep b.jpg.
        file(backup, "a.jpg", 10);
        MainActivity activity = openBackupTab();
        AppHost.clickText(activity, "Cancel");
        activity.findViewById(R.id.tvDelete).performClick();
        // The reload is done when the backed-up count has dropped to 0.
        AppHost.waitFor(() -> text(activity, R.id.tvDeleteSize).startsWith("0 "));
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals("1 new photos and videos", text(activity, R.id.tvNew));
    }

    @Test
    public void backedUpMeansSameNameAndSizeUnderTheBackupFolder() throws Exception {
        phone("DCIM/x.jpg", 10);
        phone("DCIM/y.mp4", 30);
        phone("DCIM/.h.jpg", 10);
        phone("DCIM/a/z.jpg", 5);
        phone("Pictures/b/z.jpg", 6);
        file(udisk.getRoot(), "x.jpg", 10);
        file(backup, "old/y.mp4", 30);
        file(backup, "z.jpg", 5);
        MainActivity activity = openBackupTab();
        // x.jpg outside the backup folder is new; y.mp4 in a sub-folder is backed up; of the two z.jpg
        // only the one of the backup's size is; hidden files count nowhere
        assertEquals("2 new photos and videos", text(activity, R.id.tvNew));
        assertEquals("2 files are already on the U-disk", text(activity, R.id.tvDeleteSize));
        // The space to free is the two backed-up phone files: y.mp4 at 30 bytes plus DCIM/a/z.jpg
        // at 5 makes 35 bytes, shown as 35.00B.
        assertEquals("35.00B", text(activity, R.id.tvClearSpace));
    }

    @Test
    public void cancelledAutoBackupCopiesNothing() throws Exception {
        phone("DCIM/a.jpg", 10);
        MainActivity activity = openBackupTab();
        AppHost.clickText(activity, "Cancel");
        // Ten seconds is well past the 5 s countdown, so an empty U-disk shows that Cancel stopped
        // the backup, not just delayed it.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        AppHost.idle();
        // no backup dialog, nothing on the U-disk
        assertNull(activity.findViewById(R.id.progress));
        // Not even the backup folder is created.
        assertFalse(backup.exists());
    }

    @Test
    public void withoutUDiskOnlyTheHintShows() {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppHost.idle();
        // With no U-disk the tab shows only its hint, and the content stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvHint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llContent).getVisibility());
    }
}
