/*
 * Tests the photo page and holds the static helpers that the music and video page tests import:
 * write, shown, waitRows, assertRowsAre and copiesAllThenDeletesOne. The first test follows the
 * photo tile and checks the phone and U-disk lists, the preview intent, and the copy and delete
 * flows. The second test skips the UI and calls the device handles directly to check which
 * extensions each media list accepts on both stores. Any change to a helper here affects all three
 * page tests.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.handler.IDeviceHandle;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MenuPhotoFileFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        // The three fixed bytes don't matter, because lists go by extension; the written File is
        // returned so callers can keep it for the delete check.
        return Files.write(file.toPath(), new byte[]{1, 2, 3}).toFile();
    }

    static boolean shown(Activity page, String text) {
        return AppHost.findByText(page.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the page's list holds that many rows. */
    static void waitRows(Activity page, int rows) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Both counts must match: the adapter count shows the data is loaded, and the child count
        // shows the RecyclerView has laid the rows out, so text lookups can find them.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    /** Every row of the page's list is a file of that kind. */
    static void assertRowsAre(Activity page, EnumFileType type) {
        // Casting to BaseQuickAdapter is how its data list is read; a list backed by another
        // adapter type would throw ClassCastException.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            assertEquals(type, ((FileInfo) row).getEnumFileType());
        }
    }

    /**
     * On the U-disk tab showing that many rows: select all and copy (the copy page gets them all, by their service URLs),
     * then select the deleted file's row and delete it (gone from the folder, list reloaded, manage mode left).
     */
    static void copiesAllThenDeletesOne(Activity page, int rows, File deleted, String kept) {
        AppHost.clickText(page, page.getString(R.string.tv_title_select_more));
        AppHost.clickText(page, page.getString(R.string.tv_title_select_all));
        AppHost.clickText(page, page.getString(R.string.btn_copy));
        FragmentActivity copyPage = AppHost.follow(page);
        // The copy page's first fragment carries the whole selection in its arguments under
        // "file_copy_params".
        ArrayList<FileInfo> copied = copyPage.getSupportFragmentManager().getFragments().get(0).getArguments()
                .getParcelableArrayList("file_copy_params");
        assertEquals(rows, copied.size());
        // Only the first entry's URL is checked; its sdpath is the encoded U-disk root.
        assertTrue(copied.get(0).getUrl().startsWith("http://127.0.0.1:8899/ellevex?sdpath=0%3A%2F"));

        // Manage mode is entered again so that only the file to delete is selected.
        AppHost.clickText(page, page.getString(R.string.tv_title_select_more));
        AppHost.clickText(page, deleted.getName());
        AppHost.clickText(page, page.getString(R.string.btn_delete));
        // The toast and the missing file are checked right after the click, so the delete must
        // finish before clickText returns.
        assertEquals(page.getString(R.string.toast_delete_succes), ShadowToast.getTextOfLatestToast());
        assertFalse(deleted.exists());
        waitRows(page, rows - 1);
        assertTrue(shown(page, kept));
        // manage mode is left: no row stays selected for a next delete
        assertEquals(View.GONE, page.findViewById(R.id.fl_edit).getVisibility());
    }

    @Test
    public void listsPreviewsCopiesAndDeletesPhotosOnPhoneAndUDisk() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "DCIM/a.jpg"));
        write(new File(sd, "b.PNG"));
        // c.txt is not an image and w.mp4 is a video, so each tab expects exactly 2 rows.
        write(new File(sd, "c.txt"));
        File u = write(new File(udisk.getRoot(), "Pics/u.jpeg"));
        write(new File(udisk.getRoot(), "v.gif"));
        write(new File(udisk.getRoot(), "w.mp4"));
        MainActivity main = AppHost.startWithUDisk(udisk.getRoot());
        AppHost.clickText(main, main.getString(R.string.grid_photos));
        Activity page = AppHost.follow(main);

        // phone tab: every image, in sub-folders too
        waitRows(page, 2);
        assertTrue(shown(page, "a.jpg") && shown(page, "b.PNG"));
        AppHost.clickText(page, "a.jpg");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());

        // U-disk tab: its images
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        waitRows(page, 2);
        assertTrue(shown(page, "u.jpeg") && shown(page, "v.gif"));

        copiesAllThenDeletesOne(page, 2, u, "v.gif");
    }

    /**
     * A TreeSet makes the comparison ignore order; any duplicate names would collapse into one.
     */
    private static Set<String> names(List<FileInfo> files) {
        Set<String> names = new TreeSet<>();
        for (FileInfo file : files) names.add(file.getFileName());
        return names;
    }

    @Test
    public void photoVideoAndMusicGoByExtensionAnyCaseOnPhoneAndUDisk() throws Exception {
        Set<String> photos = new TreeSet<>(Arrays.asList("i.jpg", "i.GIF", "i.png", "i.jpeg", "i.bmp"));
        Set<String> videos = new TreeSet<>(Arrays.asList("v.3gp", "v.MP4", "v.rmvb", "v.mkv", "v.m4v", "v.vob"));
        Set<String> music = new TreeSet<>(Arrays.asList("m.m4a", "m.mp3", "m.mid", "m.xmf", "m.ogg", "m.wav", "m.FLAC",
                "m.aac", "m.ac3", "m.amr", "m.ape"));
        // Near misses that no list may accept: an unlisted image or video type, a trailing
        // ".part", and a double extension whose last part is txt.
        List<String> all = new ArrayList<>(Arrays.asList("o.txt", "o.webp", "o.mp4.part", "o.jpg.txt", "o.mpeg"));
        all.addAll(photos);
        all.addAll(videos);
        all.addAll(music);
        for (String name : all) {
            write(new File(Environment.getExternalStorageDirectory(), "d/" + name));
            write(new File(udisk.getRoot(), "d/" + name));
        }
        AppHost.startWithUDisk(udisk.getRoot());
        // The phone handle takes null as its starting point, while the U-disk lists need the root
        // DeviceInfo obtained from getDeviceInfo(null).
        IDeviceHandle phone = ServerProvide.getHandle(EnumDeviceType.inside);
        IDeviceHandle uDisk = ServerProvide.getHandle(EnumDeviceType.external);
        DeviceInfo root = uDisk.getDeviceInfo(null);
        // Every file sits in sub-folder d, so equality also proves that the lists search below the
        // root.
        assertEquals(photos, names(phone.getPhotoList(null)));
        assertEquals(photos, names(uDisk.getPhotoList(root)));
        assertEquals(videos, names(phone.getVideoList(null)));
        assertEquals(videos, names(uDisk.getVideoList(root)));
        assertEquals(music, names(phone.getAudioList(null)));
        assertEquals(music, names(uDisk.getAudioList(root)));
    }
}
