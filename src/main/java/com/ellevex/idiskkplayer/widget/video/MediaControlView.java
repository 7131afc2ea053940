/*
 * Drives a control bar for any MediaController.MediaPlayerControl. The play/pause button and the
 * seek bar call into the player, while a self-reposting runnable reads the position back once a
 * second. The owner sets the player first, then calls onPrepared once the media is ready. That
 * call sets the bar's range in milliseconds and starts the refresh loop, while onError and
 * updatePlayState only touch the views. The isSeeking flag is shared between the seek listener and
 * the refresh loop, so a drag in progress is not overwritten.
 */
package com.ellevex.idiskkplayer.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.databinding.ViewProgressVontrolBinding;

import java.util.Locale;

/**
 * 视频控制栏: 播放/暂停、当前时间/总时长和进度拖动
 */
public class MediaControlView extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;

    private ViewProgressVontrolBinding binding;
    private MediaController.MediaPlayerControl player;
    /**
     * True while the user drags the bar, so the periodic update does not move the thumb.
     */
    private boolean isSeeking;

    /**
     * Reposts itself after each run, so one post keeps it going until removeCallbacks; it runs on
     * the view's thread through post.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MediaControlView(Context context) {
        super(context);
        init(context);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = ViewProgressVontrolBinding.inflate(LayoutInflater.from(context), this, true);
        binding.errorContainer.setVisibility(GONE);
        binding.completeContainer.setVisibility(GONE);
        binding.startAndStop.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // The icon is set from the player's state after the call rather than toggled, so it
            // matches even if start or pause is ignored.
            updatePlayState();
        });
        binding.bottomProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only the time label follows the drag; the player seeks once, when the touch
                    // ends.
                    binding.currentVideoTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (player != null) {
                    // Progress is in milliseconds because onPrepared set the bar's max to the
                    // duration, so it passes straight to seekTo.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    public void setPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * 播放器准备完成: 隐藏加载进度, 显示总时长并开始刷新进度
     */
    public void onPrepared() {
        binding.progressView.setVisibility(GONE);
        binding.errorContainer.setVisibility(GONE);
        // player must have been set through setPlayer before this runs; it is dereferenced here
        // without a check.
        int duration = player.getDuration();
        binding.bottomProgress.setMax(duration);
        binding.maxVideoTime.setText(formatTime(duration));
        // Removing first keeps a single refresh loop when the media is prepared again.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    /**
     * 播放出错: 隐藏加载进度并显示错误信息
     */
    public void onError() {
        binding.progressView.setVisibility(GONE);
        binding.errorContainer.setVisibility(VISIBLE);
        updatePlayState();
    }

    /**
     * 按播放状态切换播放/暂停按钮的图标
     */
    public void updatePlayState() {
        boolean playing = player != null && player.isPlaying();
        binding.startAndStop.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        if (!isSeeking) {
            binding.bottomProgress.setProgress(position);
            binding.currentVideoTime.setText(formatTime(position));
        }
        updatePlayState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep reposting after the view leaves the window.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    /**
     * 毫秒转为 "mm:ss", 一小时及以上为 "h:mm:ss"
     */
    private static String formatTime(int millis) {
        // Example: 3725000 ms is 3725 s, giving 1 h, 2 min, 5 s and "1:02:05"; 65000 ms gives
        // "01:05"; negative input counts as zero.
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
