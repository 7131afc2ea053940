/*
 * Drives the video page end to end: one short file sits in the phone's Movies folder and one in a
 * temporary folder attached as the U-disk, and both are opened from the Videos tile. The play
 * helper waits for a row, clicks it and returns the VideoView of the activity that the click
 * started. The test then reads, through the Robolectric shadow, the path or URL the player was
 * given. The phone player is paused and closed before the U-disk tab is opened from the same page.
 */
package com.ellevex.idiskkplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.VideoView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** Clicks the row and returns the video view of the player it opens. */
    private static VideoView play(Activity page, String name) {
        // The list is filled after the page starts, so the click waits until a view with this
        // exact text exists in the page's window.
        AppHost.waitFor(() -> AppHost.findByText(page.getWindow().getDecorView(), name) != null);
        AppHost.clickText(page, name);
        return AppHost.follow(page).findViewById(R.id.vlcVideo);
    }

    @Test
    public void playsPhoneVideoByPathAndUDiskVideoByServiceUrl() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Two bytes are enough, because only the path handed to the player is checked and the
        // content is never decoded.
        File phoneVideo = Files.write(new File(movies, "a.mp4").toPath(), new byte[]{1, 2}).toFile();
        Files.write(udisk.newFile("u.mkv").toPath(), new byte[]{3, 4});
        Activity main = AppHost.startWithUDisk(udisk.getRoot());
        AppHost.clickText(main, main.getString(R.string.grid_videos));
        Activity page = AppHost.follow(main);

        VideoView video = play(page, "a.mp4");
        assertEquals(phoneVideo.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // the control bar's button pauses it, back closes the player
        Activity player = (Activity) video.getContext();
        player.findViewById(R.id.start_and_stop).performClick();
        assertFalse(video.isPlaying());
        // Back finishes only the player, so the video page stays usable for the U-disk half of the
        // test.
        player.findViewById(R.id.ivBack).performClick();
        assertTrue(player.isFinishing());

        // Switches the same page to the U-disk tab by clicking its label.
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        video = play(page, "u.mkv");
        // by the URL that the app's HTTP service serves
        assertEquals("http://127.0.0.1:8899/ellevex?sdpath=0%3A%2Fu.mkv", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}
