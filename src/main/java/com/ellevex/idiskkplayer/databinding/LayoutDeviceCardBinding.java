/*
 * Binds the device card layout: an XUIFrameLayout card containing a rounded device icon, a
 * StatefulLayout and a device name TextView. The inflate forms build the tree and pass it to bind,
 * and bind also works alone on an existing view. bind looks up the three children in a fixed
 * order. It returns a binding holding all of them, or throws naming the first one it could not
 * find.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class LayoutDeviceCardBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  /**
   * Same object as rootView; the card is the root itself, not a child, so it is taken by cast.
   */
  @NonNull
  public final XUIFrameLayout cardViewDevice;

  @NonNull
  public final RadiusImageView ivDevIco;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final TextView tvDeviceName;

  private LayoutDeviceCardBinding(@NonNull XUIFrameLayout rootView,
      @NonNull XUIFrameLayout cardViewDevice, @NonNull RadiusImageView ivDevIco,
      @NonNull StatefulLayout llStateful, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cardViewDevice = cardViewDevice;
    this.ivDevIco = ivDevIco;
    this.llStateful = llStateful;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the card root rather than the
    // parent, which bind needs. Attaching is then done by addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_device_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceCardBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a wrong root type fails with ClassCastException even
    // when every child is present.
    XUIFrameLayout cardViewDevice = (XUIFrameLayout) rootView;

    int id;
    // Lookups run in the order iv_dev_ico, ll_stateful, tv_device_name. For example, if the icon
    // is found but ll_stateful is not, id is left at R.id.ll_stateful and the message ends in
    // id/ll_stateful.
    missingId: {
      id = R.id.iv_dev_ico;
      RadiusImageView ivDevIco = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIco == null) {
        break missingId;
      }

      id = R.id.ll_stateful;
      StatefulLayout llStateful = ViewBindings.findChildViewById(rootView, id);
      if (llStateful == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new LayoutDeviceCardBinding((XUIFrameLayout) rootView, cardViewDevice, ivDevIco,
          llStateful, tvDeviceName);
    }
    // getResourceName may itself throw if the id has no resource entry, but every id reaching here
    // comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
