/*
 * Binds the service protocol layout, a LinearLayout root holding one TextView found by
 * tv_protocol_text. Both inflate overloads funnel into bind. bind either returns a binding that
 * holds that view or throws a NullPointerException that names the missing ID.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;

public final class FragmentServiceProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProtocolText;

  private FragmentServiceProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProtocolText) {
    this.rootView = rootView;
    this.tvProtocolText = tvProtocolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the root is added by hand only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result means the inflated layout has no view with this ID, and control leaves the
      // labeled block.
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, R.id.tv_protocol_text);
      if (tvProtocolText == null) {
        id = R.id.tv_protocol_text;
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type raises ClassCastException here.
      return new FragmentServiceProtocolBinding((LinearLayout) rootView, tvProtocolText);
    }
    // Reached only by a break; the resource name makes the error point at the layout ID that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
