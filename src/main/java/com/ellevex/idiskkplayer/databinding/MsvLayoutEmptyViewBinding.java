/*
 * Binds the generic empty-state layout: a LinearLayout root used as the empty view, holding one
 * TextView. Both inflate methods end in bind, which can also bind an existing tree. bind fails
 * with an exception naming empty_view_tv when that child is absent.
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

public final class MsvLayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyViewTv;

  private MsvLayoutEmptyViewBinding(@NonNull LinearLayout rootView,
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
  public static MsvLayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached view whose root layout_ attributes are dropped, since there is no parent
    // to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsvLayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back for bind. Attaching is then done by
    // addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.msv_layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsvLayoutEmptyViewBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException, before the text view
    // is looked for.
    LinearLayout emptyView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.empty_view_tv;
      // Searches only below the root; if the root itself carried empty_view_tv it would not match,
      // and bind would throw.
      TextView emptyViewTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv == null) {
        break missingId;
      }

      return new MsvLayoutEmptyViewBinding((LinearLayout) rootView, emptyView, emptyViewTv);
    }
    // With a single required child, id can only be R.id.empty_view_tv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
