/*
 * Holds the device card content layout: an XUIFrameLayout root with a HorizontalProgressView and
 * three TextViews for available, total and used capacity. The inflate methods create the tree and
 * delegate to bind, which can also bind a tree inflated elsewhere. bind requires all four
 * children. If any is missing it throws naming the first one, so a returned binding always has
 * every field set.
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
import com.xuexiang.xui.widget.layout.XUIFrameLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;

public final class LayoutDeviceCardContentBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  /**
   * Same object as rootView, reached by casting the root instead of looking up a child.
   */
  @NonNull
  public final XUIFrameLayout cardDeviceContent;

  @NonNull
  public final HorizontalProgressView hpvLanguage;

  @NonNull
  public final TextView tvAvailableCapacity;

  @NonNull
  public final TextView tvTotalCapacity;

  @NonNull
  public final TextView tvUsedCapacity;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private LayoutDeviceCardContentBinding(@NonNull XUIFrameLayout rootView,
      @NonNull XUIFrameLayout cardDeviceContent, @NonNull HorizontalProgressView hpvLanguage,
      @NonNull TextView tvAvailableCapacity, @NonNull TextView tvTotalCapacity,
      @NonNull TextView tvUsedCapacity) {
    this.rootView = rootView;
    this.cardDeviceContent = cardDeviceContent;
    this.hpvLanguage = hpvLanguage;
    this.tvAvailableCapacity = tvAvailableCapacity;
    this.tvTotalCapacity = tvTotalCapacity;
    this.tvUsedCapacity = tvUsedCapacity;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any container, and root layout_ attributes are not resolved
    // because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens in the next step, and a
    // true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_device_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceCardContentBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the root is not an XUIFrameLayout.
    XUIFrameLayout cardDeviceContent = (XUIFrameLayout) rootView;

    // Checks run in the order hpv_language, tv_available_capacity, tv_total_capacity,
    // tv_used_capacity. If only tv_total_capacity and tv_used_capacity are absent, the loop breaks
    // at the third check and only tv_total_capacity is reported.
    int id;
    missingId: {
      id = R.id.hpv_language;
      // findChildViewById searches below the root and returns null when no descendant has the id,
      // which triggers the break.
      HorizontalProgressView hpvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (hpvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_available_capacity;
      TextView tvAvailableCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCapacity == null) {
        break missingId;
      }

      id = R.id.tv_total_capacity;
      TextView tvTotalCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCapacity == null) {
        break missingId;
      }

      id = R.id.tv_used_capacity;
      TextView tvUsedCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCapacity == null) {
        break missingId;
      }

      return new LayoutDeviceCardContentBinding((XUIFrameLayout) rootView, cardDeviceContent,
          hpvLanguage, tvAvailableCapacity, tvTotalCapacity, tvUsedCapacity);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
