/*
 * Checks the video page. Videos are written to phone storage and the temporary U-disk, next to
 * non-video files. Each tab must list only the videos, every U-disk row must be typed as video,
 * and then the shared copy-then-delete helper from MenuPhotoFileFragmentTest runs on the U-disk
 * tab.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.assertRowsAre;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.copiesAllThenDeletesOne;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.shown;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.waitRows;
import static com.ellevex.idiskkplayer.fragment.menu.MenuPhotoFileFragmentTest.write;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.enums.EnumFileType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuVideoFileFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    @Test
    public void listsCopiesAndDeletesVideosOnPhoneAndUDisk() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "Movies/a.mp4"));
        write(new File(sd, "b.MKV"));
        // c.mp3 here and x.jpg below are other kinds of file, so each tab expects exactly 2 rows.
        write(new File(sd, "c.mp3"));
        File u = write(new File(udisk.getRoot(), "V/u.m4v"));
        write(new File(udisk.getRoot(), "w.3gp"));
        write(new File(udisk.getRoot(), "x.jpg"));
        MainActivity main = AppHost.startWithUDisk(udisk.getRoot());
        AppHost.clickText(main, main.getString(R.string.grid_videos));
        Activity page = AppHost.follow(main);

        // phone tab: every video, in sub-folders too (PlayerActivityTest plays them)
        waitRows(page, 2);
        assertTrue(shown(page, "a.mp4") && shown(page, "b.MKV"));

        // U-disk tab: its videos
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        waitRows(page, 2);
        assertTrue(shown(page, "u.m4v") && shown(page, "w.3gp"));
        // vedio is the enum constant's own spelling.
        assertRowsAre(page, EnumFileType.vedio);

        // u.m4v, inside sub-folder V, is the file deleted; w.3gp must remain as the single row
        // left.
        copiesAllThenDeletesOne(page, 2, u, "w.3gp");
    }
}
