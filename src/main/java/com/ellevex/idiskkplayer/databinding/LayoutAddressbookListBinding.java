/*
 * Wraps the address book list layout, an XUIFrameLayout card that holds a SmoothCheckBox, in typed
 * fields. Both inflate methods build the view tree and hand it to bind. bind can also be called on
 * a view tree the caller already has. It checks for the one required child and either returns the
 * binding or throws, naming that child.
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

public final class LayoutAddressbookListBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  /**
   * This is the same object as rootView: the root view carries the card's id, so bind gets it by a
   * cast rather than a child lookup.
   */
  @NonNull
  public final XUIFrameLayout cardView;

  @NonNull
  public final SmoothCheckBox scbSelect;

  private LayoutAddressbookListBinding(@NonNull XUIFrameLayout rootView,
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
  public static LayoutAddressbookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressbookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added by hand below, so parent only supplies
    // layout params for the root. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_addressbook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressbookListBinding bind(@NonNull View rootView) {
    // If the root is not an XUIFrameLayout this throws ClassCastException before any child lookup
    // happens.
    XUIFrameLayout cardView = (XUIFrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.scb_select;
      SmoothCheckBox scbSelect = ViewBindings.findChildViewById(rootView, id);
      if (scbSelect == null) {
        break missingId;
      }

      return new LayoutAddressbookListBinding((XUIFrameLayout) rootView, cardView, scbSelect);
    }
    // Only reached through the break, so id still holds the child that was not found;
    // getResourceName turns it into a name such as package:id/scb_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
