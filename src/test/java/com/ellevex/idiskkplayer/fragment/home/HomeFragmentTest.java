/*
 * Exercises MainActivity's home screen through its grid tiles and device cards, starting the app
 * through AppHost with or without a temporary folder as the U-disk. Helpers find a tile by its
 * title text and click its parent, click a device card by adapter position, read a card's text
 * view, and wait for the file browser to list a name before reading its selected tab. Permission
 * grants and app-op modes are set on Robolectric's application. Every click is followed by
 * AppHost.idle before the started activity or toast is inspected. The camera test hands the
 * picture library's camera fragment a result directly and checks the files that are moved onto the
 * U-disk.
 */
package com.ellevex.idiskkplayer.fragment.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fragment.menu.MenuAddressBookFragment;
import com.ellevex.idiskkplayer.fragment.menu.MenuAudioFileFragment;
import com.ellevex.idiskkplayer.fragment.menu.MenuFileFragment;
import com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragment;
import com.ellevex.idiskkplayer.fragment.menu.MenuVideoFileFragment;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** The grid tile showing the given title (its container takes the click). */
    private static View tile(Activity activity, int title) {
        View text = AppHost.findByText(activity.getWindow().getDecorView(), activity.getString(title));
        assertNotNull("no tile " + activity.getString(title), text);
        // The title text is a child of the tile and the click listener sits on its parent
        // container, so the parent is returned.
        return (View) text.getParent();
    }

    /** Clicks the device card at the given adapter position (6: phone, 7: U-disk) and follows the page it opens. */
    private static Activity openCard(Activity activity, int position) {
        RecyclerView home = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so both cards
        // must already be bound; the content view inside the card takes the click.
        home.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_device_content).performClick();
        AppHost.idle();
        return AppHost.follow(activity);
    }

    private static String cardText(Activity activity, int position, int id) {
        RecyclerView home = activity.findViewById(R.id.recyclerView);
        return ((TextView) home.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Waits until the file browser lists the name, and returns its selected tab. */
    private static int browserTab(Activity page, String name) {
        AppHost.waitFor(() -> AppHost.findByText(page.getWindow().getDecorView(), name) != null);
        // The Files title confirms that the page is the file browser, not some other page that
        // happens to list the name.
        assertNotNull(AppHost.findByText(page.getWindow().getDecorView(), page.getString(R.string.grid_files)));
        return ((TabLayout) page.findViewById(R.id.tabs)).getSelectedTabPosition();
    }

    @Test
    public void gridTilesOpenTheirPagesWithTheirTitles() {
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        // contacts needs both contacts permissions
        tile(activity, R.string.grid_contacts).performClick();
        AppHost.idle();
        // Without the contacts permissions, the click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // titles and pages are parallel arrays: tile i must open a page whose first fragment is
        // pages[i].
        int[] titles = {R.string.grid_photos, R.string.grid_videos, R.string.grid_music, R.string.grid_files, R.string.grid_contacts};
        Class<?>[] pages = {MenuPhotoFileFragment.class, MenuVideoFileFragment.class, MenuAudioFileFragment.class,
                MenuFileFragment.class, MenuAddressBookFragment.class};
        for (int i = 0; i < titles.length; i++) {
            tile(activity, titles[i]).performClick();
            AppHost.idle();
            // follow returns the activity that the tile started, and its first fragment identifies
            // the page shown.
            FragmentActivity page = AppHost.follow(activity);
            assertEquals(pages[i], page.getSupportFragmentManager().getFragments().get(0).getClass());
            // the page's title bar shows the tile's title
            assertNotNull(AppHost.findByText(page.getWindow().getDecorView(), activity.getString(titles[i])));
        }
    }

    @Test
    public void tilesOpenNothingWithoutStoragePermissionOrUDisk() {
        AppHost.reset();
        // Started after AppHost.reset and with start rather than startWithUDisk, so no U-disk
        // folder is attached.
        MainActivity activity = AppHost.start();
        // no U-disk: the contacts and camera tiles only say so
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int title : new int[]{R.string.grid_contacts, R.string.grid_camera}) {
            // Clearing toasts for each tile makes each assertion see only that tile's toast.
            ShadowToast.reset();
            tile(activity, title).performClick();
            AppHost.idle();
            assertEquals(activity.getString(R.string.hint_connect_udisk_first), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // storage access denied: the photos tile opens nothing
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Setting all-files storage access to MODE_ERRORED makes the app see storage access as
        // denied.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tile(activity, R.string.grid_photos).performClick();
        AppHost.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneCardShowsCapacityAndOpensFileBrowserOnPhoneTab() throws Exception {
        File phone = Environment.getExternalStorageDirectory();
        Files.write(new File(phone, "phone.txt").toPath(), "p".getBytes());
        MainActivity activity = AppHost.start();
        StatFs fs = new StatFs(phone.getPath());
        // The expected strings are built from the same StatFs figures, where total and free are
        // block counts. For example, with 4096-byte blocks, 1000 in total and 400 free, Used shows
        // 600 × 4096 = 2,457,600 bytes, formatted.
        long block = fs.getBlockSizeLong(), total = fs.getBlockCountLong(), free = fs.getAvailableBlocksLong();
        // The capacity is filled in after start, so the test waits for the total before reading
        // the other two values.
        AppHost.waitFor(() -> cardText(activity, 6, R.id.tv_total_capacity).equals("Total:" + Formatter.formatFileSize(activity, total * block)));
        assertEquals("Available:" + Formatter.formatFileSize(activity, free * block), cardText(activity, 6, R.id.tv_available_capacity));
        assertEquals("Used:" + Formatter.formatFileSize(activity, (total - free) * block), cardText(activity, 6, R.id.tv_used_capacity));
        Activity page = openCard(activity, 6);
        // Tab 0 is the phone tab.
        assertEquals(0, browserTab(page, "phone.txt"));
    }

    @Test
    public void uDiskCardMountsAndShowsCapacity() throws Exception {
        Files.write(new File(udisk.getRoot(), "a.txt").toPath(), "hello".getBytes());
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        // the card now shows the folder's capacity instead of its refresh button
        assertNotNull(AppHost.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.label_home_external_name)));
        assertNotNull(activity.findViewById(R.id.tv_total_capacity));
        // The U-disk card's total comes from the folder's getTotalSpace, formatted the same way as
        // the phone's.
        assertEquals("Total:" + Formatter.formatFileSize(activity, udisk.getRoot().getTotalSpace()), cardText(activity, 7, R.id.tv_total_capacity));
        // a click on the card opens the file browser on the U-disk tab
        Activity page = openCard(activity, 7);
        // Tab 1 is the U-disk tab.
        assertEquals(1, browserTab(page, "a.txt"));
    }

    @Test
    public void uDiskCardStaysOnNoDeviceWithoutUDisk() {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        View decor = activity.getWindow().getDecorView();
        String refresh = activity.getString(R.string.but_home_refresh);
        AppHost.clickText(activity, refresh);
        // After a refresh with no U-disk, the refresh button is shown again, and the no-device tip
        // must be there as well.
        AppHost.waitFor(() -> AppHost.findByText(decor, refresh) != null);
        assertNotNull(AppHost.findByText(decor, activity.getString(R.string.tip_none_device)));
    }

    @Test
    public void cameraTileMovesCapturesToUDisk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        tile(activity, R.string.grid_camera).performClick();
        AppHost.idle();
        // PictureSelector's camera page is open; it hands back what the camera took: a photo and a video
        PictureCommonFragment camera = (PictureCommonFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PictureOnlyCameraFragment.TAG);
        assertNotNull(camera);
        // The test writes the photo and video itself in DCIM/Camera and passes them to
        // onResultEvent as LocalMedia built from their paths.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dcim.mkdirs();
        File photo = new File(dcim, "IMG_1.jpg");
        File video = new File(dcim, "VID_1.mp4");
        Files.write(photo.toPath(), "photo bytes".getBytes());
        Files.write(video.toPath(), "video bytes".getBytes());
        camera.onResultEvent(new ArrayList<>(Arrays.asList(LocalMedia.generateLocalMedia(activity, photo.getPath()),
                LocalMedia.generateLocalMedia(activity, video.getPath()))));
        AppHost.idle();
        // Captures land on the U-disk under Camera/<device model>, photos in Photo and videos in
        // Video, keeping their names. The sources must be gone from the phone afterwards, so this
        // is a move.
        File model = new File(udisk.getRoot(), "Camera/" + Build.MODEL);
        assertArrayEquals("photo bytes".getBytes(), Files.readAllBytes(new File(model, "Photo/IMG_1.jpg").toPath()));
        assertArrayEquals("video bytes".getBytes(), Files.readAllBytes(new File(model, "Video/VID_1.mp4").toPath()));
        assertFalse(photo.exists());
        assertFalse(video.exists());
    }
}
