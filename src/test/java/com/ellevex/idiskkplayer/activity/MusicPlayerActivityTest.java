/*
 * Tests MusicPlayerActivity through its screen, with ShadowMediaPlayer told in advance what each
 * path holds. A path either has a 10000 ms duration with no preparation delay, or raises an
 * IOException when it is meant to fail. The first test reaches the player from the home grid and
 * the music list; the others start it directly with a track list extra. Small helpers read the
 * title and the play icon's resource and press buttons, idling the looper after each click so the
 * player's posted work has run.
 */
package com.ellevex.idiskkplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.model.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static int playIcon(Activity player) {
        // Compares by the drawable resource the background was created from, so tests can check
        // against R.drawable ids.
        return shadowOf(player.findViewById(R.id.ivPlay).getBackground()).getCreatedFromResId();
    }

    private static void click(Activity player, int id) {
        player.findViewById(id).performClick();
        AppHost.idle();
    }

    private static void touch(SeekBar bar, int action, float x) {
        // downTime and metaState are 0; y is the bar's vertical middle so the touch lands on the
        // track.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void playsTheListFromTheChosenTrackWithPauseNextPreviousAndSeek() throws Exception {
        AppHost.reset();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            // The file holds one byte; what the player reports for it comes from the media info
            // registered for its path.
            File track = Files.write(new File(music, name).toPath(), new byte[]{1}).toFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Activity main = AppHost.start();
        AppHost.clickText(main, main.getString(R.string.grid_music));
        Activity page = AppHost.follow(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list loads in the background, so the wait pumps the looper until three rows exist.
        AppHost.waitFor(() -> list.getChildCount() == 3);
        List<?> tracks = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        String[] names = new String[3];
        // Names are read from the adapter because the test does not assume the list's sort order.
        for (int i = 0; i < 3; i++) names[i] = ((FileInfo) tracks.get(i)).getFileName();

        // Starting from the middle track lets next and previous move within the list without
        // wrapping.
        AppHost.clickText(page, names[1]);
        Activity player = AppHost.follow(page);
        assertEquals(names[1], title(player));
        assertEquals(R.drawable.ic_pause, playIcon(player));
        click(player, R.id.ivPlay);
        assertEquals(R.drawable.ic_play, playIcon(player));
        click(player, R.id.ivNext);
        assertEquals(names[2], title(player));
        // the next track plays, and the button says so
        assertEquals(R.drawable.ic_pause, playIcon(player));
        click(player, R.id.ivPre);
        assertEquals(names[1], title(player));

        // drag the bar: the time jumps there
        SeekBar bar = player.findViewById(R.id.seekBar);
        // A press and release at the middle sets progress near half of max; if max is the 10000 ms
        // duration, that is about 5000, so seconds is 5 and the label should read " 00:05 /
        // 00:10".
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        int seconds = bar.getProgress() / 1000;
        assertTrue(seconds > 0);
        TextView time = player.findViewById(R.id.tvTime);
        // The label updates on the player's own schedule, so it is awaited rather than read at
        // once.
        AppHost.waitFor(() -> time.getText().toString().equals(String.format(" 00:%02d / 00:10", seconds)));
    }

    /** The player on the given tracks (those named in unreadable cannot be opened), from the first. */
    private static ActivityController<MusicPlayerActivity> player(List<String> unreadable, String... names) {
        ArrayList<FileInfo> tracks = new ArrayList<>();
        for (String name : names) {
            FileInfo track = new FileInfo();
            track.setFileName(name);
            // The paths exist only as keys for ShadowMediaPlayer; nothing is read from disk.
            track.setPath("/music/" + name);
            tracks.add(track);
            DataSource source = DataSource.toDataSource(track.getPath());
            // An exception registered for a source is thrown when the player is given that source,
            // so that track cannot be opened.
            if (unreadable.contains(name)) ShadowMediaPlayer.addException(source, new IOException("unreadable"));
            else ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putParcelableArrayListExtra("Music", tracks).putExtra("position", 0);
        return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
    }

    private static ShadowMediaPlayer shadowPlayer(Activity player) {
        // Reads the activity's private mediaPlayer field by reflection; renaming that field breaks
        // this helper.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer"));
    }

    @Test
    public void nextAndPreviousWrapRoundAndSkipATrackThatCannotBeOpened() {
        ActivityController<MusicPlayerActivity> controller = player(List.of("b.mp3"), "a.mp3", "b.mp3", "c.mp3");
        Activity player = controller.get();
        // a call in a state that Android refuses throws, as on a phone
        shadowPlayer(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertEquals("a.mp3", title(player));
        // From a.mp3, next skips the unreadable b.mp3 and lands on c.mp3.
        click(player, R.id.ivNext);
        assertEquals("c.mp3", title(player));
        // Next from the last track wraps to the first.
        click(player, R.id.ivNext);
        assertEquals("a.mp3", title(player));
        // Previous from the first wraps to the last.
        click(player, R.id.ivPre);
        assertEquals("c.mp3", title(player));

        // leaving the screen and coming back: the same track plays on
        controller.pause().stop().restart().start().resume();
        assertEquals("c.mp3", title(player));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer(player).getState());
        // closing it frees the player
        controller.pause().stop().destroy();
        // END is the state after release, so destroying the activity released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer(player).getState());
    }

    @Test
    public void aListOfTracksThatCannotBeOpenedStopsAfterTryingEach() {
        Activity player = player(List.of("a.mp3", "b.mp3"), "a.mp3", "b.mp3").get();
        shadowPlayer(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Next tries each track in turn and stops once every one has failed, rather than going
        // round again.
        click(player, R.id.ivNext);
        // nothing could be opened, so no track is named
        assertEquals("", title(player));
        // and play, with no track to prepare, leaves the player idle
        click(player, R.id.ivPlay);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowPlayer(player).getState());
    }
}
