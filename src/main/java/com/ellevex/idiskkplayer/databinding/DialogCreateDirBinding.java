/*
 * Binds the create directory dialog: a name edit field plus confirm and stop buttons under an
 * RLinearLayout root. Either inflate overload inflates the layout and passes its root to bind.
 * bind resolves the three children in order and throws on the first one absent, so callers get
 * either a complete binding or an exception.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogCreateDirBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final REditText etName;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final RTextView tvStop;

  private DialogCreateDirBinding(@NonNull RLinearLayout rootView, @NonNull REditText etName,
      @NonNull RTextView tvConfirm, @NonNull RTextView tvStop) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvConfirm = tvConfirm;
    this.tvStop = tvStop;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching by hand
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateDirBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // id is reassigned before each lookup, so a break leaves the id that failed. With etName found
    // and tvConfirm missing, the message names tvConfirm and tvStop is skipped.
    missingId: {
      id = R.id.etName;
      REditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvStop;
      RTextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // The root is cast to RLinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new DialogCreateDirBinding((RLinearLayout) rootView, etName, tvConfirm, tvStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
