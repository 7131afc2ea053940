/*
 * Plays one video passed in the intent: the FileInfo's url is used when it is non-empty, otherwise
 * its local path, and the vlcVideo view starts it with the control container attached. The
 * lifecycle methods pause, resume and release both video views, and back presses are offered to
 * videoView first.
 */
package com.ellevex.idiskkplayer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ellevex.idiskkplayer.core.BaseActivity;
import com.ellevex.idiskkplayer.databinding.ActivityPlayerBinding;
import com.ellevex.idiskkplayer.model.FileInfo;

/**
 * 播放视频
 *
 */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {

    @Override
    protected ActivityPlayerBinding viewBindingInflate(LayoutInflater inflater) {
        return ActivityPlayerBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.ivBack.setOnClickListener(view -> super.onBackPressed());

        FileInfo info = getIntent().getParcelableExtra("Video");

        // An empty url counts as missing, so a local file falls back to its path.
        if (info.getUrl() == null || info.getUrl().isEmpty()) {
            binding.vlcVideo.setPath(info.getPath());
        } else {
            binding.vlcVideo.setPath(info.getUrl());
        }

        binding.vlcVideo.addUIContainerView(binding.suiControl);
        binding.vlcVideo.playUrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoView.pause();
        binding.vlcVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.resume();
        binding.vlcVideo.start();
    }

    @Override
    protected void onDestroy() {
        binding.videoView.release();
        binding.vlcVideo.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When videoView reports it handled the back press, the activity stays open.
        if (!binding.videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
