/*
 * Binds the device empty-state layout: a LinearLayout root that serves as the empty view and
 * contains one TextView. The inflate methods create the tree and delegate to bind, which also
 * binds an existing tree. bind requires the text child and throws, naming it, when it is absent.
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

public final class MsvLayoutDeviceEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; the root is the empty view, so it is taken by cast, not looked up.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyViewTv;

  private MsvLayoutDeviceEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull TextView emptyViewTv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewTv = emptyViewTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsvLayoutDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned unattached, and its root layout_ attributes are not resolved because no
    // parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsvLayoutDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done separately, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.msv_layout_device_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsvLayoutDeviceEmptyViewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before the child lookup if the root is not a LinearLayout.
    LinearLayout emptyView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.empty_view_tv;
      TextView emptyViewTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv == null) {
        break missingId;
      }

      return new MsvLayoutDeviceEmptyViewBinding((LinearLayout) rootView, emptyView, emptyViewTv);
    }
    // id is always R.id.empty_view_tv at this point, the only child checked, so the message ends
    // in id/empty_view_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
