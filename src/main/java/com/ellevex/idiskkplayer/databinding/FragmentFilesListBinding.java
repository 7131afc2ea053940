/*
 * Wraps the fragment_files_list layout in typed fields: the XUIFrameLayout root, exposed again as
 * cardView, and the scb_select SmoothCheckBox. Both inflate overloads end in bind, and because the
 * constructor is private, bind is the only way to build one.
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
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class FragmentFilesListBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final XUIFrameLayout cardView;

  @NonNull
  public final SmoothCheckBox scbSelect;

  private FragmentFilesListBinding(@NonNull XUIFrameLayout rootView,
      @NonNull XUIFrameLayout cardView, @NonNull SmoothCheckBox scbSelect) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.scbSelect = scbSelect;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, but returns the new
    // view rather than the parent, so bind gets the right root. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_files_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    XUIFrameLayout cardView = (XUIFrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.scb_select;
      SmoothCheckBox scbSelect = ViewBindings.findChildViewById(rootView, id);
      if (scbSelect == null) {
        break missingId;
      }

      return new FragmentFilesListBinding((XUIFrameLayout) rootView, cardView, scbSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
