/*
 * Binds the password input dialog, whose only child of interest is an MNPasswordEditText under an
 * RLinearLayout root. Both inflate overloads inflate the layout and hand its root to bind. bind
 * finds the field by id and either returns a binding with it set or throws naming the missing id.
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
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.ruffian.library.widget.RLinearLayout;

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final MNPasswordEditText etPassword;

  private DialogInputPasswordBinding(@NonNull RLinearLayout rootView,
      @NonNull MNPasswordEditText etPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as the return value; an attach afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // With a single lookup, the only way to reach the exception is etPassword being absent, so the
    // message always names etPassword.
    missingId: {
      id = R.id.etPassword;
      MNPasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      return new DialogInputPasswordBinding((RLinearLayout) rootView, etPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
