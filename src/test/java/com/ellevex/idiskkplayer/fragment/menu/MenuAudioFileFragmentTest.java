/*
 * Exercises the music page end to end under Robolectric. Audio, video and text files are written
 * to the emulated phone storage and to a temporary folder that the app is started with as its
 * U-disk. The first test follows the music tile and checks the phone and U-disk lists, the player
 * intent, and the copy and delete flows. The second test starts without a U-disk and checks a
 * delete that fails and the empty U-disk tab. The file contents, row waits and copy/delete steps
 * come from the static helpers of MenuPhotoFileFragmentTest, so changing those helpers changes
 * this test too.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.assertRowsAre;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.copiesAllThenDeletesOne;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.shown;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.waitRows;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.activity.MusicPlayerActivity;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.model.FileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.nostra13.universalimageloader.core.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class MenuAudioFileFragmentTest {
    /**
     * TemporaryFolder gives each test a fresh directory, removed afterwards, whose root is passed
     * to the app as the U-disk.
     */
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    @Test
    public void listsPlaysCopiesAndDeletesMusicOnPhoneAndUDisk() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "Music/a.mp3"));
        // The upper-case FLAC must still count as music, while c.mp4 on the next line is a video
        // and must be left out, so the phone tab expects exactly 2 rows.
        write(new File(sd, "b.FLAC"));
        write(new File(sd, "c.mp4"));
        File u = write(new File(udisk.getRoot(), "M/u.ogg"));
        write(new File(udisk.getRoot(), "w.wav"));
        // x.txt is not audio, so the U-disk tab also expects 2 rows: u.ogg from sub-folder M and
        // w.wav from the root.
        write(new File(udisk.getRoot(), "x.txt"));
        MainActivity main = AppHost.startWithUDisk(udisk.getRoot());
        AppHost.clickText(main, main.getString(R.string.grid_music));
        Activity page = AppHost.follow(main);

        // phone tab: every track, in sub-folders too
        waitRows(page, 2);
        assertTrue(shown(page, "a.mp3") && shown(page, "b.FLAC"));

        // U-disk tab: its tracks; a row plays the whole list from that track, by the service URLs
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        waitRows(page, 2);
        assertTrue(shown(page, "u.ogg") && shown(page, "w.wav"));
        assertRowsAre(page, EnumFileType.music);
        // the list is loaded: the app's image loader, paused while it loaded, runs again
        assertFalse(((AtomicBoolean) ReflectionHelpers.getField(ReflectionHelpers.getField(ImageLoader.getInstance(), "engine"), "paused")).get());
        AppHost.clickText(page, "w.wav");
        // getNextStartedActivity takes the recorded intent off Robolectric's queue, so a second
        // call would return the next start, not this one.
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<FileInfo> list = player.getParcelableArrayListExtra("Music");
        assertEquals(2, list.size());
        // position indexes the passed list, so the clicked row must map to w.wav inside it; the -1
        // default would throw if the extra were missing.
        assertEquals("w.wav", list.get(player.getIntExtra("position", -1)).getFileName());
        // The sdpath query holds the percent-encoded path beginning "0:/", so the player reaches
        // U-disk tracks through the local HTTP service and not through a file path.
        assertTrue(list.get(0).getUrl().startsWith("http://127.0.0.1:8899/ellevex?sdpath=0%3A%2F"));

        // u is the file to delete, w.wav the row that must remain, and 2 the row count before the
        // delete.
        copiesAllThenDeletesOne(page, 2, u, "w.wav");
    }

    @Test
    public void failedDeleteSaysSoAndUDiskTabWithoutUDiskSaysNoDevice() throws Exception {
        // Clears state left by earlier tests before a plain start, which gives the app no U-disk.
        AppHost.reset();
        File sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "a.mp3"));
        File gone = write(new File(sd, "b.mp3"));
        MainActivity main = AppHost.start();
        AppHost.clickText(main, main.getString(R.string.grid_music));
        Activity page = AppHost.follow(main);
        waitRows(page, 2);

        // removed behind the app's back: the delete fails, the list is read again
        assertTrue(gone.delete());
        AppHost.clickText(page, page.getString(R.string.tv_title_select_more));
        AppHost.clickText(page, "b.mp3");
        AppHost.clickText(page, page.getString(R.string.btn_delete));
        assertEquals(page.getString(R.string.toast_delete_fail), ShadowToast.getTextOfLatestToast());
        // After the failed delete the list is read from disk again, and only a.mp3 is left there.
        waitRows(page, 1);

        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        // Because the app was started with AppHost.start, the U-disk tab shows the no-device tip
        // instead of rows.
        assertTrue(shown(page, page.getString(R.string.tip_none_device)));
    }
}
