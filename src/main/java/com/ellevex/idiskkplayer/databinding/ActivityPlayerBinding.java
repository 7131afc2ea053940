/*
 * Holds the views of the activity_player layout under its FrameLayout root. bind finds the back
 * button, the control view and both video views by id. The first one not found ends the search and
 * is reported by resource name in a NullPointerException.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.widget.video.AppVideoView;
import com.ellevex.idiskkplayer.widget.video.MediaControlView;
import com.ellevex.idiskkplayer.widget.video.VlcVideoView;

/**
 * Views of activity_player: the back button, the two video views and the control bar under the
 * FrameLayout root. All four are required.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MediaControlView suiControl;

  @NonNull
  public final AppVideoView videoView;

  @NonNull
  public final VlcVideoView vlcVideo;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull MediaControlView suiControl, @NonNull AppVideoView videoView,
      @NonNull VlcVideoView vlcVideo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.suiControl = suiControl;
    this.videoView = videoView;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs on the layout's own root. The view joins parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. For
    // example, with vlcVideo absent the message ends in id/vlcVideo.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.suiControl;
      MediaControlView suiControl = ViewBindings.findChildViewById(rootView, id);
      if (suiControl == null) {
        break missingId;
      }

      id = R.id.videoView;
      AppVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.vlcVideo;
      VlcVideoView vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a FrameLayout.
      return new ActivityPlayerBinding((FrameLayout) rootView, ivBack, suiControl, videoView,
          vlcVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means one of the four views is absent. The exception is thrown rather than
    // returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
