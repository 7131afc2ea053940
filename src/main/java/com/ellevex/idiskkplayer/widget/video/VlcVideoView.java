/*
 * Plays a stored path or address through the platform VideoView and forwards the prepared,
 * completion and error callbacks to a MediaControlView, which in turn controls playback through
 * this view.
 */
package com.ellevex.idiskkplayer.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放视图: 播放本地路径或http地址, 并把播放状态交给控制栏
 */
public class VlcVideoView extends VideoView {

    private String path;

    public VlcVideoView(Context context) {
        super(context);
    }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VlcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param path 本地文件路径或http地址
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 绑定控制栏, 控制栏通过本视图播放、暂停和定位
     */
    public void addUIContainerView(MediaControlView controlView) {
        // Call this before playUrl so the listeners are in place when preparation ends; the
        // control view's onPrepared needs the player set here.
        controlView.setPlayer(this);
        setOnPreparedListener(mp -> controlView.onPrepared());
        setOnCompletionListener(mp -> controlView.updatePlayState());
        // Handled here, so VideoView shows no error dialog of its own.
        setOnErrorListener((mp, what, extra) -> {
            controlView.onError();
            return true;
        });
    }

    /**
     * 打开setPath给出的地址并开始播放
     */
    public void playUrl() {
        setVideoPath(path);
        // VideoView keeps start as its target state and begins playing once the media is prepared.
        start();
    }

    /**
     * 停止播放并释放播放器
     */
    public void release() {
        stopPlayback();
    }
}
