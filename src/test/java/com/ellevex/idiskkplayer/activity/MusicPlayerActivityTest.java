package com.ellevex.idiskkplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
        return shadowOf(player.findViewById(R.id.ivPlay).getBackground()).getCreatedFromResId();
    }

    private static void click(Activity player, int id) {
        player.findViewById(id).performClick();
        AppHost.idle();
    }

    private static void touch(SeekBar bar, int action, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void playsTheListFromTheChosenTrackWithPauseNextPreviousAndSeek() throws Exception {
        AppHost.reset();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            File track = Files.write(new File(music, name).toPath(), new byte[]{1}).toFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Activity main = AppHost.start();
        AppHost.clickText(main, main.getString(R.string.grid_music));
        Activity page = AppHost.follow(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getChildCount() == 3);
        List<?> tracks = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) names[i] = ((FileInfo) tracks.get(i)).getFileName();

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
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        int seconds = bar.getProgress() / 1000;
        assertTrue(seconds > 0);
        TextView time = player.findViewById(R.id.tvTime);
        AppHost.waitFor(() -> time.getText().toString().equals(String.format(" 00:%02d / 00:10", seconds)));
    }

    @Test
    public void nextAndPreviousWrapRoundAndSkipATrackThatCannotBeOpened() {
        ArrayList<FileInfo> tracks = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            FileInfo track = new FileInfo();
            track.setFileName(name);
            track.setPath("/music/" + name);
            tracks.add(track);
            DataSource source = DataSource.toDataSource(track.getPath());
            if (name.equals("b.mp3")) ShadowMediaPlayer.addException(source, new IOException("unreadable"));
            else ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putParcelableArrayListExtra("Music", tracks).putExtra("position", 0);
        Activity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        assertEquals("a.mp3", title(player));
        click(player, R.id.ivNext);
        assertEquals("c.mp3", title(player));
        click(player, R.id.ivNext);
        assertEquals("a.mp3", title(player));
        click(player, R.id.ivPre);
        assertEquals("c.mp3", title(player));
    }
}
