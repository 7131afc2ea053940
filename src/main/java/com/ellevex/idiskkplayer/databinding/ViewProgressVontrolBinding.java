/*
 * Gives typed, final references to the root RelativeLayout of the view_progress_vontrol layout and
 * to nineteen child views inside it, so callers skip repeated ID lookups. Both inflate overloads
 * create the view tree and pass it to bind. bind looks up every child by resource ID and only then
 * calls the private constructor, so a binding never exists with a missing child. If any lookup
 * fails, bind throws a NullPointerException naming an absent ID. A layout edit that drops or
 * renames one of these IDs therefore fails at bind time rather than later in the player code.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.widget.video.views.SoundProgressView;

public final class ViewProgressVontrolBinding implements ViewBinding {
  /**
   * Holds the root passed to bind and returned by getRoot. When inflating without attaching, this
   * is the view the caller must add to the screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field below is final and set once in the constructor to the non-null view
   * bind found for the matching ID.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backForward;

  @NonNull
  public final SeekBar bottomProgress;

  @NonNull
  public final LinearLayout completeContainer;

  @NonNull
  public final TextView currentVideoTime;

  @NonNull
  public final Button errorBtn;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout faustBackContainer;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final TextView maxVideoTime;

  @NonNull
  public final LinearLayout progressAndTimeContainer;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ImageView resetIv;

  @NonNull
  public final SoundProgressView soundControlView;

  @NonNull
  public final ImageView startAndStop;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topUiContainer;

  @NonNull
  public final TextView type;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ViewProgressVontrolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView backForward, @NonNull SeekBar bottomProgress,
      @NonNull LinearLayout completeContainer, @NonNull TextView currentVideoTime,
      @NonNull Button errorBtn, @NonNull LinearLayout errorContainer,
      @NonNull LinearLayout faustBackContainer, @NonNull ImageView fullScreenIv,
      @NonNull TextView maxVideoTime, @NonNull LinearLayout progressAndTimeContainer,
      @NonNull ProgressBar progressView, @NonNull ImageView resetIv,
      @NonNull SoundProgressView soundControlView, @NonNull ImageView startAndStop,
      @NonNull TextView time, @NonNull TextView title, @NonNull RelativeLayout topUiContainer,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.back = back;
    this.backForward = backForward;
    this.bottomProgress = bottomProgress;
    this.completeContainer = completeContainer;
    this.currentVideoTime = currentVideoTime;
    this.errorBtn = errorBtn;
    this.errorContainer = errorContainer;
    this.faustBackContainer = faustBackContainer;
    this.fullScreenIv = fullScreenIv;
    this.maxVideoTime = maxVideoTime;
    this.progressAndTimeContainer = progressAndTimeContainer;
    this.progressView = progressView;
    this.resetIv = resetIv;
    this.soundControlView = soundControlView;
    this.startAndStop = startAndStop;
    this.time = time;
    this.title = title;
    this.topUiContainer = topUiContainer;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressVontrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressVontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs, while parent is
    // still used to build layout parameters. Attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.view_progress_vontrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressVontrolBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break jumps past the return to the error path below. The return at the end of this block
    // is the only way out of bind without throwing.
    missingId: {
      id = R.id.back;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the ID. Its generic result is cast to the declared type, so a view with this ID
      // but another class throws ClassCastException here.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_forward;
      TextView backForward = ViewBindings.findChildViewById(rootView, id);
      if (backForward == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      SeekBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.complete_container;
      LinearLayout completeContainer = ViewBindings.findChildViewById(rootView, id);
      if (completeContainer == null) {
        break missingId;
      }

      id = R.id.current_video_time;
      TextView currentVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (currentVideoTime == null) {
        break missingId;
      }

      id = R.id.error_btn;
      Button errorBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBtn == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.faust_back_Container;
      LinearLayout faustBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (faustBackContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.max_video_time;
      TextView maxVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (maxVideoTime == null) {
        break missingId;
      }

      id = R.id.progress_and_time_container;
      LinearLayout progressAndTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressAndTimeContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.reset_iv;
      ImageView resetIv = ViewBindings.findChildViewById(rootView, id);
      if (resetIv == null) {
        break missingId;
      }

      id = R.id.sound_control_view;
      SoundProgressView soundControlView = ViewBindings.findChildViewById(rootView, id);
      if (soundControlView == null) {
        break missingId;
      }

      id = R.id.start_and_stop;
      ImageView startAndStop = ViewBindings.findChildViewById(rootView, id);
      if (startAndStop == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_ui_container;
      RelativeLayout topUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (topUiContainer == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root cast is unchecked until runtime; a root of any other class throws
      // ClassCastException.
      return new ViewProgressVontrolBinding((RelativeLayout) rootView, back, backForward,
          bottomProgress, completeContainer, currentVideoTime, errorBtn, errorContainer,
          faustBackContainer, fullScreenIv, maxVideoTime, progressAndTimeContainer, progressView,
          resetIv, soundControlView, startAndStop, time, title, topUiContainer, type);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
