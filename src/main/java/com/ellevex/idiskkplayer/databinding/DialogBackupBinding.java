/*
 * Binds the backup dialog layout: a LinearProgressIndicator, a position text, a progress text and
 * a stop button inside an RLinearLayout root. Each inflate path ends in bind, which resolves the
 * four children in declaration order. The first child not found ends the lookup with an exception,
 * so a returned binding holds four non-null views. Callers keep the binding and update the
 * progress and text views through its public fields.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogBackupBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RTextView tvStop;

  private DialogBackupBinding(@NonNull RLinearLayout rootView,
      @NonNull LinearProgressIndicator progress, @NonNull TextView tvPosition,
      @NonNull TextView tvProgress, @NonNull RTextView tvStop) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvPosition = tvPosition;
    this.tvProgress = tvProgress;
    this.tvStop = tvStop;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is returned unattached so the result is the inflated root, not the parent. It is
    // then added manually only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // A break carries id out of the block unchanged, so the error reports the first child absent.
    // With progress and tvPosition present but tvProgress missing, the message names tvProgress
    // and tvStop is never searched.
    missingId: {
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStop;
      RTextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      return new DialogBackupBinding((RLinearLayout) rootView, progress, tvPosition, tvProgress,
          tvStop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as text rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
