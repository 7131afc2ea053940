/*
 * Plays a list of audio files passed in the intent, starting at the chosen index, with previous,
 * next and play/pause controls, a draggable progress bar and a time label. onCreate wires the
 * player listeners and onResume loads the first track; each later track change goes reset, then
 * setMusic, then playMusic, because setDataSource needs a reset player. playMusic prepares and
 * starts the track and runs a one-second timer that copies the position into the seek bar and the
 * time label. Tracks that end or fail move on to the next index, wrapping round the list, and
 * skipped ends the skipping once every source has failed.
 */
package com.ellevex.idiskkplayer.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.databinding.ActivityMusicPlayerBinding;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频
 *
 */
public class MusicPlayerActivity extends BaseActivity<ActivityMusicPlayerBinding> {

    private MediaPlayer mediaPlayer;
    /**
     * Index into data of the loaded track; clickPre and clickNext wrap it at both ends of the
     * list.
     */
    private int currentPosition = 0;

    /**
     * Replaced in onCreate by the intent's list, which may be null; onResume and the click
     * handlers check for that.
     */
    private List<FileInfo> data = new ArrayList<>();
    /**
     * True while playing; clickPlay uses it to choose between pausing and playing.
     */
    private boolean playState = false;
    private int currentPlayPosition;
    /**
     * Milliseconds at which playback was paused. Zero makes playMusic prepare and start the loaded
     * source afresh; any other value resumes by seeking there.
     */
    private int pausePosition;
    /**
     * Ticks every second to refresh the progress bar and time label; replaced on each fresh start
     * and cancelled in onDestroy.
     */
    private Timer timer;
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar, so the timer does not move the thumb under their
     * finger.
     */
    private boolean isSeekBarChanging;
    /**
     * Set once onResume has handed the first track to the player. The player keeps its track,
     * and its pause, when the screen comes back.
     */
    private boolean started;
    /**
     * Tracks skipped in a row because they could not be opened; reset once one plays. Stops the
     * skipping when every track of the list has failed.
     */
    private int skipped;

    @Override
    protected ActivityMusicPlayerBinding viewBindingInflate(LayoutInflater inflater) {
        return ActivityMusicPlayerBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置进度条的监听
        seekBar = binding.seekBar;
        seekBar.setOnSeekBarChangeListener(new MySeekBar());

        //获取所有音频信息
        data = getIntent().getParcelableArrayListExtra("Music");
        //获取选中音频的位置
        currentPosition = getIntent().getIntExtra("position", 0);


        //播放完成的监听（当前自动播放完成后，播放下一首）
        mediaPlayer = new MediaPlayer();
        // When a track ends the next one starts, wrapping from the last track to the first.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp != null) {
                clickNext(binding.ivNext);
            }
        });
        // A track that fails while playing gives way to the next one. Returning true marks the
        // error as handled, so MediaPlayer does not also call the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            clickNext(binding.ivNext);
            return true;
        });

        // The seek bar works in milliseconds: its maximum is the track length, and the timer and
        // seekTo use player positions on the same scale.
        mediaPlayer.setOnPreparedListener(mp -> seekBar.setMax(mediaPlayer.getDuration()));

        binding.ivBack.setOnClickListener(view -> super.onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setMusic indexes data without its own check, so it only runs when the intent carried a
        // non-empty list, and only on the first resume.
        if (data != null && data.size() > 0 && !started) {
            started = true;
            setMusic();
        }
    }

    /**
     * Steps back one track, wrapping from first to last: with three tracks, index 0 becomes 2.
     * reset returns the player to the idle state that setDataSource requires.
     */
    public void clickPre(View view) {
        if (data == null) {
            return;
        }
        mediaPlayer.reset();
        if (currentPosition > 0) {
            --currentPosition;
        } else {
            currentPosition = data.size() - 1;
        }
        setMusic();
    }

    /**
     * Steps forward one track, wrapping from last to first: with three tracks, index 2 becomes 0.
     * The completion and error listeners and failed sources also call it, so each failure leads on
     * to the next track.
     */
    public void clickNext(View view) {
        if (data == null) {
            return;
        }
        mediaPlayer.reset();
        if (currentPosition < (data.size() - 1)) {
            ++currentPosition;
        } else {
            currentPosition = 0;
        }
        setMusic();
    }

    //设置音频链接
    private void setMusic() {
        try {
            // Cleared so that playMusic treats the new source as a fresh start and prepares it.
            pausePosition = 0;
            // A non-empty url is preferred; otherwise the local path is opened.
            String url = data.get(currentPosition).getUrl();
            if (url == null || url.isEmpty()) {
                mediaPlayer.setDataSource(data.get(currentPosition).getPath());
            } else {
                mediaPlayer.setDataSource(url);
            }
            binding.tvTitle.setText(data.get(currentPosition).getFileName());
            playMusic();
        } catch (IOException e) {
            // With three tracks that all fail, skipped reaches 1 and 2 and moves on each time; at
            // 3 it equals the list size and the skipping stops.
            Log.e("yangyang", "e =" + e.getLocalizedMessage());
            // A source that cannot be opened is skipped for the next track, until each has failed.
            if (++skipped < data.size()) clickNext(binding.getRoot());
        }
    }


    /**
     * Chooses by playState, and sets the button to the pause icon while playing and the play icon
     * while paused.
     */
    public void clickPlay(View view) {
        if (data == null) {
            return;
        }
        if (playState) {
            binding.ivPlay.setBackgroundResource(R.drawable.ic_play);
            //音频暂停播放
            pauseMusic();
        } else {
            binding.ivPlay.setBackgroundResource(R.drawable.ic_pause);
            //音频播放
            playMusic();
        }
    }

    //音频播放
    private void playMusic() {
        // Does nothing while already playing, so repeated calls cannot restart the track.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (pausePosition == 0) {
                try {
                    // Cancelling the previous timer first keeps a single ticker writing to the
                    // seek bar.
                    if (timer != null) timer.cancel();
                    mediaPlayer.prepare();//准备
                    mediaPlayer.start();//开始播放
                    // A track that starts ends the run of skips, so a later failure counts again
                    // from zero.
                    skipped = 0;
                    timer = new Timer();
                    // Delay 0 and period 1000 run the task at once and then every second on the
                    // timer's own thread, which is why the label update goes through
                    // runOnUiThread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // seekBar 不在拖动
                            if (!isSeekBarChanging) {
                                // 获取当前播放的位置并设置播放进度
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                try {
                                    // 这里是一个UI组件，使用了监听，必须在主线程中执行
                                    runOnUiThread(() -> {
                                        //获取时间
                                        binding.tvTime.setText(String.format(" %s / %s", DateUtils.millis2String(mediaPlayer.getCurrentPosition(), new SimpleDateFormat("mm:ss")), DateUtils.millis2String(mediaPlayer.getDuration(), new SimpleDateFormat("mm:ss"))));
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    }, 0, 1000);
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                    // A source that fails to prepare is skipped like one that fails to open, and
                    // counts toward the same skipped run.
                    if (++skipped < data.size()) clickNext(binding.getRoot());
                }
            } else {
                // Resuming after pauseMusic: the saved position is sought before start.
                mediaPlayer.seekTo(pausePosition);
                mediaPlayer.start();//开始播放
            }
            playState = true;
            binding.ivPlay.setBackgroundResource(R.drawable.ic_pause);
        }

    }

    //音频暂停播放
    public void pauseMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Only a playing player is paused; the saved position is what playMusic later
                // seeks to.
                pausePosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                playState = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
        }

        // Cancelling before release stops further ticks from reading positions on the released
        // player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // The progress is in milliseconds because the bar's maximum is the track duration.
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

}
