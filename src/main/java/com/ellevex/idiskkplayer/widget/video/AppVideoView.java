/*
 * Wraps the platform VideoView without adding playback of its own: release stops playback, and
 * back presses are never consumed.
 */
package com.ellevex.idiskkplayer.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 跟随Activity生命周期的VideoView
 */
public class AppVideoView extends VideoView {

    public AppVideoView(Context context) {
        super(context);
    }

    public AppVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停止播放并释放播放器
     */
    public void release() {
        // The view's own player is released here; nothing else in this class holds playback state.
        stopPlayback();
    }

    /**
     * The view never takes over the screen, so back is always left to the activity.
     *
     * @return true if the view consumed the back press
     */
    public boolean onBackPressed() {
        return false;
    }
}
