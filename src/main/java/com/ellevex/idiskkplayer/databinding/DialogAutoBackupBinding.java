/*
 * Holds typed references to the auto backup dialog's progress text, stop button and title, under
 * an RLinearLayout root. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and stops at the first one absent. A binding that is returned therefore has every
 * field non-null, and callers reach the views through its final fields and getRoot.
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

import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogAutoBackupBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RTextView tvStop;

  @NonNull
  public final TextView tvTitle;

  private DialogAutoBackupBinding(@NonNull RLinearLayout rootView, @NonNull TextView tvProgress,
      @NonNull RTextView tvStop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.tvStop = tvStop;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root instead of the parent.
    // Adding it by hand afterwards means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_auto_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // id always holds the id being searched, so a break leaves the missing one in it. For example,
    // if tvProgress is found and tvStop is absent, the exception names tvStop and tvTitle is never
    // searched.
    missingId: {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is an RLinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAutoBackupBinding((RLinearLayout) rootView, tvProgress, tvStop, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
